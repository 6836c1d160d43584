/*
 * Shows a driver's wallet transactions in a RecyclerView and pages in more rows as the user
 * scrolls. Each non-null list entry becomes a transaction row. A null entry becomes a loading
 * footer row. A scroll listener, installed in the constructor, calls OnLoadMoreListener when the
 * last row comes into view and no load is running. The caller then shows the footer with
 * setLoading and hands over the next page with insertData. insertData first calls setLoaded, which
 * strips every footer and clears the loading flag. Currency text and the date format come from
 * SharedPreferences on every bind.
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

import direct.vibe.driver.Model.wallet.WalletCreditModel;
import direct.vibe.driver.R;
import direct.vibe.driver.Utils.Tools;
import direct.vibe.driver.View.TextView;
import direct.vibe.driver.customanimation.SimpleArcLoader;

import java.util.ArrayList;
import java.util.List;

public class WalletCreditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity ctx;
    /**
     * Backing list, used by reference as the caller passed it until setItems or resetListData
     * replaces it; null entries stand for loading footer rows.
     */
    List<WalletCreditModel> listWalletAll;
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder; any type
     * other than VIEW_ITEM gets the footer layout.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    private OnLoadMoreListener onLoadMoreListener;
    private OnItemClickListener onItemClickListener;
    /**
     * True from the moment a page is requested until setLoaded runs; the scroll listener asks for
     * no new page while it is true, and the posted footer insert only runs while it stays true.
     */
    private boolean loading;
    /**
     * When false the scroll listener never requests another page; only setScroll or resetListData
     * changes it.
     */
    private boolean isScrollEnabled = true;

    private SharedPreferences sharedPreferences;
    private RecyclerView recyclerView;
    String prevDate = "";

    public interface OnItemClickListener {
        void onItemClick(View view, WalletCreditModel obj, int pos);
    }

    /**
     * The scroll listener is attached to v here, so load-more works only if v already has a
     * LinearLayoutManager at construction time.
     */
    public WalletCreditAdapter(Activity ctx, SharedPreferences sPref, RecyclerView v, List<WalletCreditModel> items) {
        this.ctx = ctx;
        this.sharedPreferences = sPref;
        listWalletAll = items;
        lastItemViewDetector(v);
        recyclerView = v;
    }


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
    public void onBindViewHolder(final RecyclerView.ViewHolder viewholder, int position) {
        if (viewholder instanceof OriginalViewHolder) {
            final OriginalViewHolder vItem = (OriginalViewHolder) viewholder;
            final WalletCreditModel c = listWalletAll.get(position);

            vItem.txtCurrency.setText(sharedPreferences.getString("currency", ""));
            // An empty date string hides the date header, so only rows carrying a date show one.
            if (c.walletAll_date.equals("")) {
                vItem.layout_date.setVisibility(View.GONE);
            } else {
                vItem.layout_date.setVisibility(View.VISIBLE);
                vItem.txt_date.setText(c.walletAll_date);
            }
            // Amount and new balance get the currency suffix and a grey color span built as HTML
            // by Tools, then Html.fromHtml turns the markup into styled text.
            String strAddedPrice = Tools.getColoredSpanned(c.walletAll_amount + " " + sharedPreferences.getString("currency", ""), "#a1a1a3");
            vItem.txtAmount.setText(Html.fromHtml(strAddedPrice));
            String strNewPrice = Tools.getColoredSpanned(c.walletAll_current_balance + " " + sharedPreferences.getString("currency", ""), "#a1a1a3");
            vItem.tv_new_balance.setText(Html.fromHtml(strNewPrice));

            // The transaction type string picks the caption, the in or out icon, the description
            // and the second line; a type matching no branch sets none of these views, so they
            // keep whatever the recycled holder showed last.
            if (c.walletAll_transaction_type.equals("1")) {
                vItem.imgInOut.setImageDrawable(ctx.getResources().getDrawable(R.drawable.in_transaction));
                vItem.caption_added_amount.setText(ctx.getResources().getString(R.string.added_amount));
                // A type "1" row with a transaction id shows the wallet top-up text and that id;
                // without an id it is a booking payment, split by whether the comment is "cash",
                // ignoring case.
                if(!c.walletAll_transaction_id.equals("")) {
                    vItem.txtLocation.setText(ctx.getResources().getString(R.string.added_to_wallet));
                    vItem.txtOrder.setText(ctx.getResources().getString(R.string.txn_id) + c.walletAll_transaction_id);
                }else {
                    if (c.walletAll_comment.equalsIgnoreCase("cash")) {
                        vItem.txtLocation.setText(ctx.getResources().getString(R.string.received_case));
                        vItem.txtOrder.setText(ctx.getResources().getString(R.string.booking_id) + c.walletAll_booking_id);
                    } else {
                        vItem.txtLocation.setText(ctx.getResources().getString(R.string.received_card));
                        vItem.txtOrder.setText(ctx.getResources().getString(R.string.booking_id) + c.walletAll_booking_id);
                    }
                }
            } else if (c.walletAll_transaction_type.equals("2")) {
                vItem.caption_added_amount.setText(ctx.getResources().getString(R.string.diduct_amount));
                vItem.imgInOut.setImageDrawable(ctx.getResources().getDrawable(R.drawable.out_transaction));
                vItem.txtLocation.setText(ctx.getResources().getString(R.string.comission_diduction));
                vItem.txtOrder.setText(ctx.getResources().getString(R.string.booking_id) + c.walletAll_booking_id);

            } else if (c.walletAll_transaction_type.equals("9")) {//bonus
                vItem.caption_added_amount.setText(ctx.getResources().getString(R.string.added_amount));
                vItem.imgInOut.setImageDrawable(ctx.getResources().getDrawable(R.drawable.in_transaction));
                vItem.txtLocation.setText(ctx.getResources().getString(R.string.added_to_bonus));
                vItem.txtOrder.setText(ctx.getResources().getString(R.string.booking_id) + c.walletAll_booking_id);
            } else if (c.walletAll_transaction_type.equals("10")) {//credit amount
                vItem.txtOrder.setVisibility(View.VISIBLE);
                vItem.imgInOut.setImageDrawable(ctx.getResources().getDrawable(R.drawable.in_transaction));
                vItem.caption_added_amount.setText(ctx.getResources().getString(R.string.added_amount));
                vItem.txtLocation.setText(ctx.getResources().getString(R.string.credit_admin));
                // For this type the second line shows the free-text comment rather than a booking
                // id.
                vItem.txtOrder.setText(c.walletAll_comment);
            } else if (c.walletAll_transaction_type.equals("11")) {//credit amount
                vItem.txtOrder.setVisibility(View.VISIBLE);
                vItem.caption_added_amount.setText(ctx.getResources().getString(R.string.added_amount));
                vItem.imgInOut.setImageDrawable(ctx.getResources().getDrawable(R.drawable.in_transaction));
                vItem.txtLocation.setText(ctx.getResources().getString(R.string.is_acct_job));
                vItem.txtOrder.setText(ctx.getResources().getString(R.string.booking_id) + c.walletAll_booking_id);
            } else if (c.walletAll_transaction_type.equals("15")) {//Diduct amount
                vItem.txtOrder.setVisibility(View.VISIBLE);
                vItem.caption_added_amount.setText(ctx.getResources().getString(R.string.diduct_amount));
                vItem.imgInOut.setImageDrawable(ctx.getResources().getDrawable(R.drawable.out_transaction));
                vItem.txtLocation.setText(ctx.getResources().getString(R.string.tax_amount));
                vItem.txtOrder.setText(ctx.getResources().getString(R.string.booking_id) + c.walletAll_booking_id);
            } else if (c.walletAll_transaction_type.equals("17") || c.walletAll_transaction_type.equals("19")) {//driver allowance
                vItem.txtOrder.setVisibility(View.VISIBLE);
                vItem.txtLocation.setText(ctx.getResources().getString(R.string.driverAllowance));
                vItem.caption_added_amount.setText(ctx.getResources().getString(R.string.added_amount));
                vItem.imgInOut.setImageDrawable(ctx.getResources().getDrawable(R.drawable.in_transaction));
                vItem.txtOrder.setText(ctx.getResources().getString(R.string.booking_id) + c.walletAll_booking_id);
            } else if (c.walletAll_transaction_type.equals("16") || c.walletAll_transaction_type.equals("18")) {//night allowance
                vItem.txtOrder.setVisibility(View.VISIBLE);
                vItem.txtLocation.setText(ctx.getResources().getString(R.string.nightAllowance));
                vItem.caption_added_amount.setText(ctx.getResources().getString(R.string.added_amount));
                vItem.imgInOut.setImageDrawable(ctx.getResources().getDrawable(R.drawable.in_transaction));
                vItem.txtOrder.setText(ctx.getResources().getString(R.string.booking_id) + c.walletAll_booking_id);
            } else if (c.walletAll_transaction_type.equals("21")) {//Dispatcher
                vItem.txtOrder.setVisibility(View.VISIBLE);
                vItem.caption_added_amount.setText(ctx.getResources().getString(R.string.added_amount));
                vItem.imgInOut.setImageDrawable(ctx.getResources().getDrawable(R.drawable.in_transaction));
                vItem.txtLocation.setText(ctx.getResources().getString(R.string.Dispatcher_Credit_Amoun));
                vItem.txtOrder.setText(c.walletAll_comment);
            }
            // The creation date is reformatted using the "Date_flag" preference, which defaults to
            // "0"; an empty date leaves the text view unchanged.
            if (!c.walletAll_created_date.equals("")) {
                String str_pickupdate = Tools.convertDateFormate(c.walletAll_created_date, sharedPreferences.getString("Date_flag", "0"));
                vItem.tv_trans_date.setText(str_pickupdate);
            }

            // The position is stored on the view at bind time and read back in the click handler,
            // so the reported position is the one from the last bind.
            vItem.layout_allwallet.setTag(position);

            vItem.layout_allwallet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The tag is stored as an Integer, so toString and parseInt give back that
                        // same position; clicks are ignored when no listener is set.
                        onItemClickListener.onItemClick(v, c, Integer.parseInt(v.getTag().toString()));
                    }
                }
            });
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry means a footer, so a list of 20 rows plus a footer reports VIEW_ITEM for
        // positions 0 to 19 and VIEW_PROG for 20.
        return listWalletAll.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    /**
     * Does nothing on an empty list, so no footer is ever shown before the first page arrives.
     */
    public void setLoading() {
        if (getItemCount() != 0) {
            // The footer and its insert notice are posted so they run after the current scroll or layout pass.
            // setLoading may be called from onLoadMore inside onScrolled, and RecyclerView rejects
            // change notices made during a scroll callback.
            recyclerView.post(new Runnable() {
                public void run() {
                    if (loading) {
                        listWalletAll.add(null);
                        notifyItemInserted(getItemCount() - 1);
                    }
                }
            });
            // Set at once, not in the posted task, so if setLoaded runs before that task the flag
            // is already false and the footer is skipped.
            loading = true;
        }
    }


    /**
     * Drops the current list, not just its contents, and turns paging back on, so a list given
     * earlier by the caller is no longer touched.
     */
    public void resetListData() {
        this.isScrollEnabled = true;
        this.listWalletAll = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Adopts the caller's list directly; later changes the caller makes to it show up only after
     * another notify call.
     */
    public void setItems(List<WalletCreditModel> items) {
        this.listWalletAll = items;
        notifyDataSetChanged();
    }

    /**
     * Footers are removed before positionStart is read so the new rows go right after the real
     * ones: with 20 rows and a footer, setLoaded leaves 20, then 10 items give an insert at 20
     * with count 10.
     */
    public void insertData(List<WalletCreditModel> items) {
        setLoaded();
        int positionStart = getItemCount();
        int itemCount = items.size();
        listWalletAll.addAll(items);
        notifyItemRangeInserted(positionStart, itemCount);
    }

    /**
     * Removes every null footer and reports each removal; getItemCount is read again each pass
     * because the list shrinks.
     */
    public void setLoaded() {
        loading = false;
        for (int i = 0; i < getItemCount(); i++) {
            if (listWalletAll.get(i) == null) {
                listWalletAll.remove(i);
                notifyItemRemoved(i);
                // Stepping back rechecks the same index, which now holds the next entry; for [a,
                // null, null] both nulls at index 1 are removed in turn.
                i--;
            }
        }
    }

    @Override
    public int getItemCount() {
        return listWalletAll.size();
    }


    /**
     * Holder for the footer row; it only keeps a reference to the loader view.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public SimpleArcLoader arc_loader;

        public ProgressViewHolder(View v) {
            super(v);
            arc_loader = (SimpleArcLoader) v.findViewById(R.id.arc_loader);
        }
    }

    /**
     * Holder for a transaction row; each view is looked up once here so binding does no
     * findViewById calls.
     */
    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public TextView txtLocation, txtOrder, txtAmount, tv_trans_date, tv_new_balance, caption_added_amount, txtCurrency, txt_date;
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
     * The argument is the adapter's item count when the request fires, so with 20 rows loaded the
     * listener receives 20, an offset rather than a page number.
     */
    public interface OnLoadMoreListener {
        void onLoadMore(int current_page);
    }

    public void setOnItemClickListener(final WalletCreditAdapter.OnItemClickListener mItemClickListener) {
        this.onItemClickListener = mItemClickListener;
    }

    /**
     * With any layout manager other than LinearLayoutManager no scroll listener is added and
     * load-more never fires.
     */
    private void lastItemViewDetector(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int lastPos = layoutManager.findLastVisibleItemPosition();
                    // A request fires only when the last adapter position is visible, no load is
                    // running, a listener exists and paging is enabled.
                    if (!loading && lastPos == getItemCount() - 1 && onLoadMoreListener != null && isScrollEnabled) {
                        if (onLoadMoreListener != null) {
                            int current_page = getItemCount();
                            onLoadMoreListener.onLoadMore(current_page);
                        }
                        // Marks the load as running so that further scroll events at the bottom do
                        // not repeat the request before the data arrives.
                        loading = true;
                    }
                }
            });
        }
    }

    /**
     * Passing false stops further page requests, for example once no more data is expected;
     * resetListData sets it back to true.
     */
    public void setScroll(boolean isScrollEnabled) {
        this.isScrollEnabled = isScrollEnabled;
    }
}
