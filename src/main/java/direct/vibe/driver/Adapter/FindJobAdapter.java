/*
 * A RecyclerView adapter that pages through a list of bookings and shows a loading row while the
 * next page is fetched. Each row shows the booking id, vehicle type, formatted pickup time, the
 * first and last addresses from a JSON string, and a status label coloured by a status code. A
 * null entry in the list stands for the loading row and is inflated with a progress layout. When
 * the last row is visible, a scroll listener fires the load-more callback and sets `loading`. The
 * caller then appends rows through `insertData`, whose `setLoaded` call removes the loading rows
 * and clears the flag.
 */
package direct.vibe.driver.Adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import direct.vibe.driver.Model.FindJobModel;
import direct.vibe.driver.R;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.Tools;
import direct.vibe.driver.View.TextView;
import direct.vibe.driver.customanimation.SimpleArcLoader;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindJobAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Identifying the ViewHolder Types by Constants
    private final int VIEW_ITEM = 1;
    /**
     * The view type is chosen only by whether the list entry is null (`VIEW_PROG`) or not
     * (`VIEW_ITEM`).
     */
    private final int VIEW_PROG = 0;
    /**
     * The constructor and `setItems` keep the list object they are given, so the add and remove
     * calls below change that same list.
     */
    List<FindJobModel> listUpcoming;
    // For load more
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Gates the load-more trigger; `resetListData` turns it back on and `setScroll(false)` turns
     * it off, for example when no further pages exist.
     */
    private boolean isScrollEnabled = true;
    private Activity activity;
    private OnItemClickListener onItemClickListener;
    private OnItemClickOption onItemClickOption;
    private RecyclerView recyclerView;
    private SharedPreferences sharedPreferences;
    /**
     * True from a load-more trigger or `setLoading` until `setLoaded`, which keeps scroll events
     * from firing the callback again while a page is pending.
     */
    private boolean loading;

    /**
     * on load more listener
     *
     * @param onLoadMoreListener interface
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries are the loading rows, so they map to the progress layout.
        return listUpcoming.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    public void setLoading() {
        // On an empty list nothing happens and `loading` stays unchanged. This means no loading
        // row can appear before the first rows arrive.
        if (getItemCount() != 0) {
            // The insert notice is posted so that it runs after the current scroll or layout pass
            // rather than inside it. The footer is added together with its notice when the
            // runnable runs, and only if loading is still set and the list still has rows.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // `loading` was set to true right after posting. If `setLoaded` ran before
                    // this runnable, the flag is false and no loading row is added.
                    if (loading && getItemCount() != 0) {
                        listUpcoming.add(null);
                        // The loading row goes at the new last index; with 10 rows it is added and
                        // announced at position 10.
                        notifyItemInserted(getItemCount() - 1);
                    }
                }
            });
            // The flag is set at once, not inside the runnable, so the scroll listener is blocked
            // from the moment `setLoading` returns.
            loading = true;
        }
    }

    /**
     * Swaps in a fresh empty list that is separate from the caller's list. The `loading` flag is
     * left as it is.
     */
    public void resetListData() {
        this.isScrollEnabled = true;
        this.listUpcoming = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void changeTripStatus(String status) {
        // Changes only the first entry, so it needs at least one row and a non-null first entry.
        // Otherwise `get(0)` or `setStatus` throws.
        listUpcoming.get(0).setStatus(status);
        notifyDataSetChanged();
    }

    public void setItems(List<FindJobModel> items) {
        this.listUpcoming = items;
        notifyDataSetChanged();
    }

    public void insertData(List<FindJobModel> items) {
        // Loading rows are removed before `positionStart` is read, so new rows go right after the
        // real ones. For example, with 10 rows plus a loading row, 5 new items are inserted at
        // positions 10 to 14.
        setLoaded();
        int positionStart = getItemCount();
        int itemCount = items.size();
        this.listUpcoming.addAll(items);
        notifyItemRangeInserted(positionStart, itemCount);
    }

    public void setLoaded() {
        loading = false;
        // The bound is re-read each pass because removals shrink the list. The `i--` makes the
        // element that moves into slot `i` get checked too, so back-to-back null entries are all
        // removed.
        for (int i = 0; i < getItemCount(); i++) {
            if (listUpcoming.get(i) == null) {
                listUpcoming.remove(i);
                notifyItemRemoved(i);
                i--;
            }
        }
    }

    public void setScroll(boolean isEnabled) {
        this.isScrollEnabled = isEnabled;
    }

    public FindJobAdapter(Activity activity, RecyclerView recyclerView, List<FindJobModel> items, SharedPreferences sharedPreferences) {
        this.listUpcoming = items;
        this.activity = activity;
        this.sharedPreferences = sharedPreferences;
        // The scroll listener only works if the RecyclerView already has a `LinearLayoutManager`
        // when the adapter is built; with any other layout manager, load-more never fires.
        lastItemViewDetector(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.findjob_adapter, parent, false);
            vh = new OriginalViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder1, int position) {

        if (holder1 instanceof OriginalViewHolder) {
            OriginalViewHolder vItem = (OriginalViewHolder) holder1;
            final FindJobModel c = listUpcoming.get(position);

            // The caption and booking id are both wrapped by `Tools.getColoredSpanned`, joined
            // with a space, and rendered through `Html.fromHtml`.
            String captionBookingId = Tools.getColoredSpanned(activity.getResources().getString(R.string.caption_booking_id), "#ffffff") ;

            String bookingId = Tools.getColoredSpanned(c.getBookingId(), "#ffffff");

            vItem.tv_booking_id.setText(Html.fromHtml(captionBookingId + " " + bookingId));
            vItem.tv_carname.setText(c.getTaxiType());
            // The date format is chosen by the preference "Date_flag", which defaults to "0" when
            // unset.
            String str_pickupdate = Tools.convertDateFormate(c.getPickupTime(), sharedPreferences.getString("Date_flag", "0"));
            vItem.txtDateTime.setText(str_pickupdate);
            // Both location views are reset first because row views are recycled. If the JSON does
            // not parse, pickup stays empty and the destination shows the not-available text.
            vItem.txtPic_location.setText("");
            vItem.txtDestination_location.setText(activity.getResources().getString(R.string.Not_Available));
            try {

                JSONObject jsonObject = new JSONObject(c.getLocationJson());
                JSONArray locations = jsonObject.getJSONArray("locations");

                // The first location gives the pickup and the last gives the drop. With a single
                // location, both come from the same entry, and an empty drop address shows the
                // not-available text.
                for (int i = 0; i < locations.length(); i++) {
                    JSONObject locat = locations.getJSONObject(i);
                    if (i == 0) {

                        String pickup = locat.getString("address");
                        vItem.txtPic_location.setText(pickup);
                    }

                    if (locations.length() - 1 == i) {

                        String drop = locat.getString("address");
                        if (drop.equals(""))
                            vItem.txtDestination_location.setText(activity.getResources().getString(R.string.Not_Available));
                        else
                            vItem.txtDestination_location.setText(drop);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The `ll_driver` section is hidden by default and shown again only for status codes
            // 2, 4, 5 and 9.
            vItem.ll_driver.setVisibility(View.GONE);
            if (c.getIsPool().equalsIgnoreCase("1")) {

                NumberFormat nf = NumberFormat.getInstance();
                nf.setMaximumFractionDigits(1);
                try {
                    nf.format(Double.parseDouble(c.getEstimatedKm()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject jsonObject = new JSONObject(c.getUserJson());
                    JSONArray locations = jsonObject.getJSONArray("passengerDetails");

                    for (int k = 0; k < locations.length(); k++) {

                        JSONObject locat = locations.getJSONObject(k);
                        if (k == 0) {
                            String pickup = locat.getString("passengerName");
                        }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Codes 1 to 8 set a colour and label and hide the price, while 9 also shows the
            // price. For a code outside 1 to 9, none of these branches runs, so the status views
            // keep what the recycled holder last showed.
            if (c.getStatus().equals("1")) {
                vItem.tv_total_price.setVisibility(View.INVISIBLE);
                vItem.layout_status.setBackgroundColor(activity.getResources().getColor(R.color.pending));
                vItem.txtStatus.setTextColor(activity.getResources().getColor(R.color.pending));
                vItem.txtStatus.setText(activity.getResources().getString(R.string.pending));
            } else if (c.getStatus().equals("2")) {
                vItem.ll_driver.setVisibility(View.VISIBLE);
                vItem.tv_total_price.setVisibility(View.INVISIBLE);
                vItem.layout_status.setBackgroundColor(activity.getResources().getColor(R.color.red));
                vItem.txtStatus.setTextColor(activity.getResources().getColor(R.color.red));
                vItem.txtStatus.setText(activity.getResources().getString(R.string.dispatcher_cancelled));
            } else if (c.getStatus().equals("3")) {
                vItem.tv_total_price.setVisibility(View.INVISIBLE);
                vItem.layout_status.setBackgroundColor(activity.getResources().getColor(R.color.accepted));
                vItem.txtStatus.setTextColor(activity.getResources().getColor(R.color.accepted));
                vItem.txtStatus.setText(activity.getResources().getString(R.string.accepted));
            } else if (c.getStatus().equals("4")) {
                vItem.ll_driver.setVisibility(View.VISIBLE);
                vItem.tv_total_price.setVisibility(View.INVISIBLE);
                vItem.layout_status.setBackgroundColor(activity.getResources().getColor(R.color.red));
                vItem.txtStatus.setTextColor(activity.getResources().getColor(R.color.red));
                vItem.txtStatus.setText(activity.getResources().getString(R.string.user_cancelled));
            } else if (c.getStatus().equals("5")) {
                vItem.ll_driver.setVisibility(View.VISIBLE);
                vItem.tv_total_price.setVisibility(View.INVISIBLE);
                vItem.layout_status.setBackgroundColor(activity.getResources().getColor(R.color.red));
                vItem.txtStatus.setTextColor(activity.getResources().getColor(R.color.red));
                vItem.txtStatus.setText(activity.getResources().getString(R.string.driver_cancelled));
            } else if (c.getStatus().equals("6")) {
                vItem.tv_total_price.setVisibility(View.INVISIBLE);
                vItem.layout_status.setBackgroundColor(activity.getResources().getColor(R.color.red));
                vItem.txtStatus.setTextColor(activity.getResources().getColor(R.color.red));
                vItem.txtStatus.setText(activity.getResources().getString(R.string.driver_unavailable));
            } else if (c.getStatus().equals("7")) {
                vItem.tv_total_price.setVisibility(View.INVISIBLE);
                vItem.layout_status.setBackgroundColor(activity.getResources().getColor(R.color.arrived));
                vItem.txtStatus.setTextColor(activity.getResources().getColor(R.color.arrived));
                vItem.txtStatus.setText(activity.getResources().getString(R.string.driver_arrived));
            } else if (c.getStatus().equals("8")) {
                vItem.tv_total_price.setVisibility(View.INVISIBLE);
                vItem.layout_status.setBackgroundColor(activity.getResources().getColor(R.color.ontrip));
                vItem.txtStatus.setTextColor(activity.getResources().getColor(R.color.ontrip));
                vItem.txtStatus.setText(activity.getResources().getString(R.string.driver_on_trip));
            } else if (c.getStatus().equals("9")) {
                vItem.layout_status.setBackgroundColor(activity.getResources().getColor(R.color.completed));
                vItem.txtStatus.setTextColor(activity.getResources().getColor(R.color.completed));
                vItem.txtStatus.setText(activity.getResources().getString(R.string.driver_completed));
                vItem.ll_driver.setVisibility(View.VISIBLE);
                // An empty amount clears the price text. A non-numeric amount makes
                // Float.valueOf throw.
                if (!c.getAfterDiscountTotalAmount().equals("")) {

                    Log.e(Common.TAG, "AmountAfterDiscount-->" + c.getAfterDiscountTotalAmount());
                    // The currency prefix comes from preferences, defaulting to empty. The amount
                    // is printed with two decimals in the default locale, so "12.5" becomes
                    // "12.50".
                    String amountAfterDiscount = Tools.getColoredSpanned(sharedPreferences.getString("currency", "")+ " "+String.format("%.2f", Float.valueOf(c.getAfterDiscountTotalAmount())), "#000000");
                    vItem.tv_total_price.setText(Html.fromHtml(amountAfterDiscount));
                } else {
                    vItem.tv_total_price.setText("");
                }
                vItem.tv_total_price.setVisibility(View.VISIBLE);
            }

            // The bound position is stored as both the tag and the view id. A click passes the
            // model captured at bind time and that position, read back through `view.getId()`.
            vItem.layoutClick.setTag(position);
            vItem.layoutClick.setId(position);
            vItem.layoutClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) onItemClickListener.onItemClick(view, c, view.getId());
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // The count includes any null loading rows, which is why the load-more check and
        // `insertData` positions count them until `setLoaded` removes them.
        return listUpcoming.size();
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.onItemClickListener = mItemClickListener;
    }

    public void setOnItemClickOption(final OnItemClickOption onItemClickOption) {
        this.onItemClickOption = onItemClickOption;
    }

    private void lastItemViewDetector(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The callback fires only when the last adapter position (a real row or a
                    // loading row) is visible, no load is pending, a listener is set and scrolling
                    // is enabled.
                    int lastPos = layoutManager.findLastVisibleItemPosition();
                    if (!loading && lastPos == getItemCount() - 1 && onLoadMoreListener != null && isScrollEnabled) {
                        if (onLoadMoreListener != null) {
                            // The value passed to the callback is the current row count, not a
                            // page number; for example, with 20 rows the call is `onLoadMore(20)`.
                            int current_page = getItemCount();
                            onLoadMoreListener.onLoadMore(current_page);
                        }
                        // Set after the callback returns, so further scroll events are ignored
                        // until `setLoaded` clears it.
                        loading = true;
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        /**
         * `pos` receives the adapter position stored as the clicked view's id when the row was
         * bound.
         */
        void onItemClick(View view, FindJobModel obj, int pos);
    }

    public interface OnItemClickOption {
        void onOption(View view, FindJobModel obj, int pos);
    }

    public interface OnLoadMoreListener {
        /**
         * `current_page` receives the number of rows in the list when the trigger fired.
         */
        void onLoadMore(int current_page);
    }

    /**
     * Looks up every view of a booking row once when the row is inflated, so binding can reuse the
     * references when the holder is recycled.
     */
    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public TextView txtDateTime;
        public TextView txtStatus;
        public ImageView iv_driver_icon;
        public TextView txtPic_location;
        public TextView txtDestination_location;
        public LinearLayout layoutClick;
        public LinearLayout layout_status;
        public TextView tv_total_price, tv_carname;

        LinearLayout ll_driver;
        TextView tv_booking_id;

        public OriginalViewHolder(View v) {
            super(v);
            txtDateTime = (TextView) v.findViewById(R.id.txtDateTime);
            txtStatus = (TextView) v.findViewById(R.id.txtStatus);
            ll_driver = (LinearLayout) v.findViewById(R.id.ll_driver);
            iv_driver_icon = (ImageView) v.findViewById(R.id.iv_driver_icon);
            txtPic_location = (TextView) v.findViewById(R.id.txtPic_location);
            txtDestination_location = (TextView) v.findViewById(R.id.txtDestination_location);
            layoutClick = (LinearLayout) v.findViewById(R.id.layoutClick);
            tv_booking_id = (TextView) v.findViewById(R.id.tv_booking_id);
            layout_status = (LinearLayout) v.findViewById(R.id.layout_status);
            tv_total_price = (TextView) v.findViewById(R.id.tv_total_price);
            tv_carname = (TextView) v.findViewById(R.id.tv_carname);
        }
    }

    /**
     * Holds the loader view of the loading row; `onBindViewHolder` sets nothing on this holder.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public SimpleArcLoader arc_loader;

        public ProgressViewHolder(View v) {
            super(v);
            arc_loader = (SimpleArcLoader) v.findViewById(R.id.arc_loader);
        }
    }
}
