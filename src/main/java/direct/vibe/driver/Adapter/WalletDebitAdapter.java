/*
 * Drives a RecyclerView list of wallet debit transactions with paged loading. Real rows bind a
 * WalletDebitModel, and null entries in the same list become loading rows. A scroll listener,
 * attached in the constructor, calls OnLoadMoreListener when the last row becomes visible. The
 * caller then calls setLoading to append a loading row, and later insertData to replace it with
 * the next page. The loading flag and isScrollEnabled are shared between the scroll listener and
 * these methods, and gate repeat requests.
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

import direct.vibe.driver.Model.wallet.WalletDebitModel;
import direct.vibe.driver.R;
import direct.vibe.driver.Utils.Tools;
import direct.vibe.driver.View.TextView;
import direct.vibe.driver.customanimation.SimpleArcLoader;

import java.util.ArrayList;
import java.util.List;

public class WalletDebitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's list reference as given, so adds and removes here also change the
     * caller's list, until resetListData swaps in a new one.
     */
    List<WalletDebitModel> listWalletAll;
    private OnItemClickListener onItemClickListener;
    private SharedPreferences sharedPreferences;
    private Activity ctx;
    String prevDate = "";

    /**
     * View type codes returned by getItemViewType and read back by onCreateViewHolder.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    //params to handle loading more
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Set true when a load-more starts (from setLoading or the scroll listener) and cleared by
     * setLoaded, so scrolling does not fire onLoadMore again while a page is pending.
     */
    private boolean loading;
    private RecyclerView recyclerView;
    /**
     * When false, the scroll listener never requests more pages; setScroll changes it and
     * resetListData turns it back on.
     */
    private boolean isScrollEnabled = true;

    /**
     * The scroll listener is attached only if the RecyclerView already has a LinearLayoutManager
     * here, so the layout manager must be set before this adapter is constructed.
     */
    public WalletDebitAdapter(Activity activity, SharedPreferences pref, RecyclerView recyclerView, List<WalletDebitModel> items) {
        this.ctx = activity;
        this.sharedPreferences = pref;
        this.listWalletAll = items;
        lastItemViewDetector(recyclerView);
        this.recyclerView = recyclerView;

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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loading rows need no binding, so only real items are filled in.
        if (holder instanceof OriginalViewHolder) {

            final OriginalViewHolder vItem = (OriginalViewHolder) holder;
            final WalletDebitModel c = listWalletAll.get(position);

            // The currency label comes from the "currency" preference and is empty when it is
            // unset.
            vItem.txtCurrency.setText(sharedPreferences.getString("currency", ""));

            // An empty date string hides the date header, so only rows that carry a date show one.
            if (c.walletAll_date.equals("")) {
                vItem.layout_date.setVisibility(View.GONE);
            } else {
                vItem.layout_date.setVisibility(View.VISIBLE);
                vItem.txt_date.setText(c.walletAll_date);
            }

            // For example, amount "12.50" and currency "USD" give "12.50 USD". That text is
            // wrapped by Tools.getColoredSpanned in the grey colour and parsed as HTML so the
            // colour shows.
            String strAddedPrice = Tools.getColoredSpanned(c.walletAll_amount + " " + sharedPreferences.getString("currency", ""), "#a1a1a3");
            vItem.txtAmount.setText(Html.fromHtml(strAddedPrice));

            String strNewPrice = Tools.getColoredSpanned(c.walletAll_current_balance + " " + sharedPreferences.getString("currency", ""), "#a1a1a3");
            vItem.tv_new_balance.setText(Html.fromHtml(strNewPrice));

            // Each transaction type code picks a caption, the outgoing icon, a label and a
            // reference line. Types 2 and 15 show the booking id, types 5 and 6 show the
            // transaction id, and type 20 shows the comment.
            if (c.walletAll_transaction_type.equals("2")) {
                vItem.txtOrder.setVisibility(View.VISIBLE);
                vItem.caption_added_amount.setText(ctx.getResources().getString(R.string.diduct_amount));
                vItem.imgInOut.setImageDrawable(ctx.getResources().getDrawable((R.drawable.out_transaction)));
                vItem.txtLocation.setText(ctx.getResources().getString(R.string.comission_diduction));
                vItem.txtOrder.setText(ctx.getResources().getString(R.string.booking_id) + c.walletAll_booking_id);
            } else if (c.walletAll_transaction_type.equals("6")) {
                vItem.caption_added_amount.setText(ctx.getResources().getString(R.string.withdraw_amount1));
                vItem.imgInOut.setImageDrawable(ctx.getResources().getDrawable((R.drawable.out_transaction)));
                vItem.txtLocation.setText(ctx.getResources().getString(R.string.withdraw_amount));
                vItem.txtOrder.setVisibility(View.VISIBLE);
                vItem.txtOrder.setText(ctx.getResources().getString(R.string.txn_id) + c.walletAll_transaction_id);
            } else if (c.walletAll_transaction_type.equals("5")) {
                vItem.caption_added_amount.setText(ctx.getResources().getString(R.string.withdraw_amount1));
                vItem.imgInOut.setImageDrawable(ctx.getResources().getDrawable((R.drawable.out_transaction)));
                vItem.txtLocation.setText(ctx.getResources().getString(R.string.withdraw_amount_request));
                vItem.txtOrder.setVisibility(View.VISIBLE);
                vItem.txtOrder.setText(ctx.getResources().getString(R.string.txn_id) + c.walletAll_transaction_id);
            } else if (c.walletAll_transaction_type.equals("15")) {
                vItem.txtOrder.setVisibility(View.VISIBLE);
                vItem.caption_added_amount.setText(ctx.getResources().getString(R.string.diduct_amount));
                vItem.imgInOut.setImageDrawable(ctx.getResources().getDrawable((R.drawable.out_transaction)));
                vItem.txtLocation.setText(ctx.getResources().getString(R.string.tax_amount));
                vItem.txtOrder.setText(ctx.getResources().getString(R.string.booking_id) + c.walletAll_booking_id);
            } else if (c.walletAll_transaction_type.equals("20")) {
                vItem.txtOrder.setVisibility(View.VISIBLE);
                vItem.caption_added_amount.setText(ctx.getResources().getString(R.string.diduct_amount));
                vItem.imgInOut.setImageDrawable(ctx.getResources().getDrawable((R.drawable.out_transaction)));
                vItem.txtLocation.setText(ctx.getResources().getString(R.string.Dispatcher_Deduct_Amount));
                vItem.txtOrder.setText(c.walletAll_comment);
            }
            // The created date is reformatted according to the "Date_flag" preference (default
            // "0"). An empty date clears the field, so a recycled holder does not keep an older
            // row's date.
            if (!c.walletAll_created_date.equals("")) {
                String str_pickupdate = Tools.convertDateFormate(c.walletAll_created_date, sharedPreferences.getString("Date_flag", "0"));
                vItem.tv_trans_date.setText(str_pickupdate);
            } else {
                vItem.tv_trans_date.setText("");
            }

            // The bind-time position is stored as the view's tag and parsed back to an int on
            // click. With no listener set, clicks do nothing.
            vItem.layout_allwallet.setTag(position);
            vItem.layout_allwallet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, c, Integer.parseInt(v.getTag().toString()));
                    }

                }
            });
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    // a null entry stands for the loading row
    @Override
    public int getItemViewType(int position) {
        return listWalletAll.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    /**
     * Does nothing on an empty list, so no loading row is shown before the first page. The insert
     * notification is posted to the RecyclerView rather than sent at once, because RecyclerView
     * rejects adapter changes made during a scroll or layout pass, and this may be called from
     * onLoadMore. For example, with 10 items the null lands at index 10 and index 10 is reported.
     */
    public void setLoading() {
        if (getItemCount() != 0) {
            this.listWalletAll.add(null);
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
     * Replaces the list with a new empty one and re-enables paging for a fresh load.
     */
    public void resetListData() {
        isScrollEnabled = true;
        this.listWalletAll = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setItems(List<WalletDebitModel> items) {
        this.listWalletAll = items;
        notifyDataSetChanged();
    }

    /**
     * Loading rows are removed first so the new range starts right after the last real item. For
     * example, 10 items plus a loading row become 10 items, then adding 5 reports positions 10 to
     * 14.
     */
    public void insertData(List<WalletDebitModel> items) {
        setLoaded();
        int positionStart = getItemCount();
        int itemCount = items.size();
        listWalletAll.addAll(items);
        notifyItemRangeInserted(positionStart, itemCount);
    }

    /**
     * The size is re-read on each pass because removals shrink the list. The i-- re-checks the
     * index that the next element shifts into, so consecutive null rows are all removed.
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
        return listWalletAll.size();
    }

    /**
     * current_page receives the adapter's item count when the load is triggered, not a page index.
     */
    public interface OnLoadMoreListener {
        void onLoadMore(int current_page);
    }

    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * obj is the model bound to the clicked row and pos is its position at bind time.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, WalletDebitModel obj, int pos);
    }

    /**
     * Looks up each child view once per holder so binding does no view searches.
     */
    public class OriginalViewHolder extends RecyclerView.ViewHolder {

        public TextView txtCurrency, txtLocation, txtOrder, txtAmount, tv_trans_date, tv_new_balance, caption_added_amount, txt_date;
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


    public static class ProgressViewHolder extends RecyclerView.ViewHolder {

        public SimpleArcLoader arc_loader;

        public ProgressViewHolder(View v) {
            super(v);

            arc_loader = (SimpleArcLoader) v.findViewById(R.id.arc_loader);
        }
    }


    /**
     * Fires when the last visible position equals the last index, nothing is loading, a listener
     * is set and paging is enabled. For example, with 20 rows showing position 19 it calls
     * onLoadMore(20), then sets loading so later scroll events are ignored until setLoaded or
     * insertData.
     */
    private void lastItemViewDetector(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int lastPos = layoutManager.findLastVisibleItemPosition();
                    if (!loading && lastPos == getItemCount() - 1 && onLoadMoreListener != null && isScrollEnabled) {
                        if (onLoadMoreListener != null) {
                            int current_page = getItemCount();
                            onLoadMoreListener.onLoadMore(current_page);
                        }
                        loading = true;
                    }
                }
            });
        }
    }

    /**
     * Passing false stops further load-more requests, for example once the last page has arrived.
     */
    public void setScroll(boolean b) {
        isScrollEnabled = b;
    }
}
