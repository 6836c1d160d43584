/*
 * Shows wallet transactions in a RecyclerView and pages more in as the user scrolls. A scroll
 * listener, attached in the constructor, calls OnLoadMoreListener when the last row becomes
 * visible. The caller then typically calls setLoading, which appends a null entry that renders as
 * a spinner row, and later insertData, which strips those null entries and appends the next batch.
 * The list, the loading flag and isScrollEnabled are the state that these calls and the scroll
 * listener share. Binding maps each transaction type code to a caption, an icon, a label and a
 * reference text.
 */
package direct.vibe.driver.Adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import direct.vibe.driver.Model.wallet.WalletAllModel;
import direct.vibe.driver.R;
import direct.vibe.driver.Utils.Tools;
import direct.vibe.driver.View.TextView;
import direct.vibe.driver.customanimation.SimpleArcLoader;

import java.util.ArrayList;
import java.util.List;

public class WalletAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType: a null list entry gets VIEW_PROG and any other
     * entry gets VIEW_ITEM.
     */
    private final int VIEW_PROG = 0, VIEW_ITEM = 1;
    /**
     * Backing list, which may hold null placeholder entries. The constructor and setItems keep the
     * caller's reference, so setLoading, insertData and setLoaded change the caller's list too.
     */
    List<WalletAllModel> listWalletAll;
    /**
     * loading blocks repeated onLoadMore calls while a request is pending. isScrollEnabled lets
     * the owner switch paging off and back on.
     */
    private boolean loading, isScrollEnabled = true;
    private RecyclerView recyclerView;
    private SharedPreferences sharedPreferences;
    private Activity activity;
    String prevDate = "";

    /**
     * The scroll listener is attached only if the RecyclerView already has a LinearLayoutManager,
     * so set the layout manager before building this adapter. lastItemViewDetector takes the
     * parameter, which is why it can run before the field is assigned.
     */
    public WalletAllAdapter(Activity ctx,SharedPreferences sPref, RecyclerView recyclerView, List<WalletAllModel> list) {
        this.sharedPreferences = sPref;
        this.listWalletAll = list;
        this.activity = ctx;
        lastItemViewDetector(recyclerView);
        this.recyclerView = recyclerView;
    }


    /**
     * Inflates the transaction row layout for VIEW_ITEM and the loading layout for every other
     * view type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallet_all_adapter, parent, false);
            vh = new OriginalViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        // Progress rows have nothing to bind, so only transaction holders are filled in here.
        if (viewholder instanceof OriginalViewHolder) {
            final OriginalViewHolder vItem = (OriginalViewHolder) viewholder;
            final  WalletAllModel c = listWalletAll.get(position);

            // The currency comes from preferences and falls back to an empty string when none is
            // stored.
            vItem.txtCurrency.setText(sharedPreferences.getString("currency",""));


            // Holders are recycled, so both branches set the date header's visibility, which stops
            // a header from carrying over to a row without a date.
            if (c.walletAll_date.equals("")) {
                vItem.layout_date.setVisibility(View.GONE);
            } else {
                vItem.layout_date.setVisibility(View.VISIBLE);
                vItem.txt_date.setText(c.walletAll_date);
            }
            // The text from getColoredSpanned goes through Html.fromHtml, so it is shown as markup
            // rather than plain text. For example, amount "50" with currency "USD" becomes "50
            // USD", coloured #a1a1a3.
            String strAddedPrice = Tools.getColoredSpanned(c.walletAll_amount + " " + sharedPreferences.getString("currency", ""),"#a1a1a3");
            vItem.txtAmount.setText(Html.fromHtml(strAddedPrice));

            String strNewPrice = Tools.getColoredSpanned(c.walletAll_current_balance + " " + sharedPreferences.getString("currency", ""),"#a1a1a3");
            vItem.tv_new_balance.setText(Html.fromHtml(strNewPrice));

            // Type "1" has three cases. A non-empty transaction id shows the added-to-wallet label
            // with that id. Otherwise a comment equal to "cash" (case ignored) picks the
            // received_case label, and any other comment picks received_card. Both of those show
            // the booking id.
            if (c.walletAll_transaction_type.equals("1")) {
                vItem.txtOrder.setVisibility(View.VISIBLE);
                vItem.imgInOut.setImageDrawable(activity.getResources().getDrawable(R.drawable.in_transaction));
                vItem.caption_added_amount.setText(activity.getResources().getString(R.string.added_amount));
                if(!c.walletAll_transaction_id.equals("")) {
                    vItem.txtLocation.setText(activity.getResources().getString(R.string.added_to_wallet));
                    vItem.txtOrder.setText(activity.getResources().getString(R.string.txn_id) + c.walletAll_transaction_id);
                }else if(c.walletAll_comment.equalsIgnoreCase("cash")){
                    vItem.txtLocation.setText(activity.getResources().getString(R.string.received_case));
                    vItem.txtOrder.setText(activity.getResources().getString(R.string.booking_id) + c.walletAll_booking_id);
                }else{
                    vItem.txtLocation.setText(activity.getResources().getString(R.string.received_card));
                    vItem.txtOrder.setText(activity.getResources().getString(R.string.booking_id) + c.walletAll_booking_id);
                }
            } else if (c.walletAll_transaction_type.equals("2")) {
                vItem.txtOrder.setVisibility(View.VISIBLE);
                vItem.caption_added_amount.setText(activity.getResources().getString(R.string.diduct_amount));
                vItem.imgInOut.setImageDrawable(activity.getResources().getDrawable(R.drawable.out_transaction));
                vItem.txtLocation.setText(activity.getResources().getString(R.string.comission_diduction));
                vItem.txtOrder.setText(activity.getResources().getString(R.string.booking_id) + c.walletAll_booking_id);
            } else if (c.walletAll_transaction_type.equals("9")) {
                vItem.txtOrder.setVisibility(View.VISIBLE);
                vItem.caption_added_amount.setText(activity.getResources().getString(R.string.added_amount));
                vItem.imgInOut.setImageDrawable(activity.getResources().getDrawable(R.drawable.in_transaction));
                vItem.txtLocation.setText(activity.getResources().getString(R.string.added_to_bonus));
                vItem.txtOrder.setText(activity.getResources().getString(R.string.booking_id) + c.walletAll_booking_id);
            } else if (c.walletAll_transaction_type.equals("6")) {
                vItem.caption_added_amount.setText(activity.getResources().getString(R.string.withdraw_amount1));
                vItem.imgInOut.setImageDrawable(activity.getResources().getDrawable(R.drawable.out_transaction));
                vItem.txtLocation.setText(activity.getResources().getString(R.string.withdraw_amount));
                vItem.txtOrder.setVisibility(View.VISIBLE);
                vItem.txtOrder.setText(activity.getResources().getString(R.string.txn_id) + c.walletAll_transaction_id);

            } else if (c.walletAll_transaction_type.equals("5")) {

                vItem.caption_added_amount.setText(activity.getResources().getString(R.string.withdraw_amount1));
                vItem.imgInOut.setImageDrawable(activity.getResources().getDrawable(R.drawable.out_transaction));
                vItem.txtLocation.setText(activity.getResources().getString(R.string.withdraw_amount_request));
                vItem.txtOrder.setVisibility(View.VISIBLE);
                vItem.txtOrder.setText(activity.getResources().getString(R.string.txn_id) + c.walletAll_transaction_id);

            } else if (c.walletAll_transaction_type.equals("10")) {
                vItem.txtOrder.setVisibility(View.VISIBLE);
                vItem.imgInOut.setImageDrawable(activity.getResources().getDrawable(R.drawable.in_transaction));
                vItem.caption_added_amount.setText(activity.getResources().getString(R.string.added_amount));
                vItem.txtLocation.setText(activity.getResources().getString(R.string.credit_admin));
                vItem.txtOrder.setText(c.walletAll_comment);
            } else if (c.walletAll_transaction_type.equals("11")) {
                vItem.txtOrder.setVisibility(View.VISIBLE);
                vItem.caption_added_amount.setText(activity.getResources().getString(R.string.added_amount));
                vItem.imgInOut.setImageDrawable(activity.getResources().getDrawable(R.drawable.in_transaction));
                vItem.txtLocation.setText(activity.getResources().getString(R.string.is_acct_job));
                vItem.txtOrder.setText(activity.getResources().getString(R.string.booking_id) + c.walletAll_booking_id);
            } else if (c.walletAll_transaction_type.equals("15")) {
                vItem.txtOrder.setVisibility(View.VISIBLE);
                vItem.caption_added_amount.setText(activity.getResources().getString(R.string.diduct_amount));
                vItem.imgInOut.setImageDrawable(activity.getResources().getDrawable(R.drawable.out_transaction));
                vItem.txtLocation.setText(activity.getResources().getString(R.string.tax_amount));
                vItem.txtOrder.setText(activity.getResources().getString(R.string.booking_id) + c.walletAll_booking_id);
            } else if (c.walletAll_transaction_type.equals("17") || c.walletAll_transaction_type.equals("19")) {
                vItem.txtOrder.setVisibility(View.VISIBLE);
                vItem.txtLocation.setText(activity.getResources().getString(R.string.driverAllowance));
                vItem.caption_added_amount.setText(activity.getResources().getString(R.string.added_amount));
                vItem.imgInOut.setImageDrawable(activity.getResources().getDrawable(R.drawable.in_transaction));
                vItem.txtOrder.setText(activity.getResources().getString(R.string.booking_id) + c.walletAll_booking_id);
            }else if (c.walletAll_transaction_type.equals("16") || c.walletAll_transaction_type.equals("18")) {
                vItem.txtOrder.setVisibility(View.VISIBLE);
                vItem.txtLocation.setText(activity.getResources().getString(R.string.nightAllowance));
                vItem.caption_added_amount.setText(activity.getResources().getString(R.string.added_amount));
                vItem.imgInOut.setImageDrawable(activity.getResources().getDrawable(R.drawable.in_transaction));
                vItem.txtOrder.setText(activity.getResources().getString(R.string.booking_id) + c.walletAll_booking_id);
            }else if(c.walletAll_transaction_type.equals("20")){
                vItem.txtOrder.setVisibility(View.VISIBLE);
                vItem.caption_added_amount.setText(activity.getResources().getString(R.string.diduct_amount));
                vItem.imgInOut.setImageDrawable(activity.getResources().getDrawable(R.drawable.out_transaction));
                vItem.txtLocation.setText(activity.getResources().getString(R.string.Dispatcher_Deduct_Amount));
                vItem.txtOrder.setText(c.walletAll_comment);
            }else if(c.walletAll_transaction_type.equals("21")){
                vItem.txtOrder.setVisibility(View.VISIBLE);
                vItem.caption_added_amount.setText(activity.getResources().getString(R.string.added_amount));
                vItem.imgInOut.setImageDrawable(activity.getResources().getDrawable(R.drawable.in_transaction));
                vItem.txtLocation.setText(activity.getResources().getString(R.string.Dispatcher_Credit_Amoun));
                vItem.txtOrder.setText(c.walletAll_comment);
            } else {
                vItem.caption_added_amount.setText("");
                vItem.imgInOut.setImageDrawable(null);
                vItem.txtLocation.setText("");
                vItem.txtOrder.setText("");
            }

            // When the created date is empty, tv_trans_date is cleared.
            if (!c.walletAll_created_date.equals("")) {
                // The stored Date_flag value, "0" by default, is passed to
                // Tools.convertDateFormate to choose the output format.
                String str_pickupdate = Tools.convertDateFormate(c.walletAll_created_date,sharedPreferences.getString("Date_flag","0"));
                vItem.tv_trans_date.setText(str_pickupdate);
            } else {
                vItem.tv_trans_date.setText("");
            }

            // The tag holds the position from the last bind, and that position is what the click
            // handler reports.
            vItem.layout_allwallet.setTag(position);
            vItem.layout_allwallet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click listener is optional, and clicks are ignored until one is set.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, c, Integer.parseInt(v.getTag().toString()));
                    }
                }
            });

        }

    }

    /**
     * Holder for the placeholder row. It only keeps a reference to the arc loader view.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public SimpleArcLoader arc_loader;

        public ProgressViewHolder(View v) {
            super(v);
            arc_loader = (SimpleArcLoader) v.findViewById(R.id.arc_loader);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries are the loading placeholders added by setLoading.
        return listWalletAll.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    /**
     * Does nothing on an empty list, so the first page never shows a spinner row. The insert
     * notification is posted to the RecyclerView's queue so it is not sent from inside a scroll or
     * layout pass, where RecyclerView rejects adapter changes. loading is set right away, before
     * the posted call runs.
     */
    public void setLoading() {
        if (getItemCount() != 0) {
            listWalletAll.add(null);
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notifyItemInserted(getItemCount() - 1);
                }
            });
            loading = true;
        }
    }

    /**
     * Swaps in a new empty list, so the caller's earlier list is no longer referenced, and turns
     * paging back on. The loading flag is left unchanged.
     */
    public void resetListData() {
        isScrollEnabled = true;
        this.listWalletAll = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setItems(List<WalletAllModel> listitem) {
        this.listWalletAll = listitem;
        notifyDataSetChanged();
    }

    /**
     * setLoaded runs first so that positionStart counts only real items. For example, 10 items
     * plus one null placeholder become 10 items, and 5 new items are then reported as inserted at
     * positions 10 to 14.
     */
    public void insertData(List<WalletAllModel> items) {
        setLoaded();
        int positionStart = getItemCount();
        int itemCount = items.size();
        listWalletAll.addAll(items);
        notifyItemRangeInserted(positionStart, itemCount);
    }

    /**
     * Clears loading and removes every null placeholder. After each removal the loop steps i back,
     * because remove shifts the later entries down one index. getItemCount is read again on each
     * pass, so the bound shrinks with the list.
     */
    public void setLoaded() {
        loading = false;
        for (int i = 0; i < getItemCount(); i++) {
            if (listWalletAll.get(i) == null) {
                listWalletAll.remove(i);
                notifyItemRemoved(i);
                i--;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count includes placeholder entries.
        return listWalletAll.size();
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, WalletAllModel viewModel, int pos);
    }

    public void setOnItemClickListener(final WalletAllAdapter.OnItemClickListener mItemClickListener) {
        this.onItemClickListener = mItemClickListener;
    }

    private OnLoadMoreListener onLoadMoreListener;

    /**
     * Only a LinearLayoutManager is supported. With any other layout manager no listener is added
     * and onLoadMore is never called.
     */
    private void lastItemViewDetector(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // A load fires when the last visible position is the final index, for example
                    // position 19 in a list of 20 entries. No load is already pending, a listener
                    // must be set and paging must be enabled.
                    int lastPos = layoutManager.findLastVisibleItemPosition();
                    if (!loading && lastPos == getItemCount() - 1 && onLoadMoreListener != null && isScrollEnabled) {
                        if (onLoadMoreListener != null) {
                            // The value passed to onLoadMore is the current entry count, not a
                            // counter that this adapter keeps.
                            int current_page = getItemCount();
                            onLoadMoreListener.onLoadMore(current_page);
                        }
                        // Setting loading here blocks further scroll events from firing again
                        // until setLoaded or insertData clears it.
                        loading = true;
                    }
                }
            });
        }
    }

    /**
     * Passing false stops onLoadMore calls until true is passed again or resetListData runs.
     */
    public void setScroll(boolean isScroll) {
        this.isScrollEnabled = isScroll;
    }


    /**
     * Looks up the row's views once at creation, so binding does not search the view tree again.
     */
    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public TextView txtCurrency, txtOrder, txtLocation, txtAmount, tv_trans_date,tv_new_balance,caption_added_amount,txt_date;
        public ImageView imgInOut;
        public RelativeLayout layout_date;
        public LinearLayout layout_allwallet;
        public OriginalViewHolder(View v) {
            super(v);

            txtCurrency = (TextView) v.findViewById(R.id.txtCurrency);
            txtLocation = (TextView) v.findViewById(R.id.txtLocation);
            txtOrder = (TextView) v.findViewById(R.id.txtOrder);
            txtAmount = (TextView) v.findViewById(R.id.txtAmount);
            imgInOut = (ImageView) v.findViewById(R.id.imgInOut);
            tv_trans_date = (TextView) v.findViewById(R.id.tv_trans_date);
            tv_new_balance = (TextView) v.findViewById(R.id.tv_new_balance);
            caption_added_amount = (TextView) v.findViewById(R.id.caption_added_amount);
            txt_date = (TextView) v.findViewById(R.id.txt_date);
            layout_date = (RelativeLayout) v.findViewById(R.id.layout_date);
            layout_allwallet = (LinearLayout) v.findViewById(R.id.layout_allwallet);
        }
    }

    /**
     * Called from the scroll listener with the current entry count when more rows are needed.
     */
    public interface OnLoadMoreListener {
        void onLoadMore(int current_page);
    }

}
