/*
 * Drives a RecyclerView that lists booking history rows and grows page by page as the user
 * scrolls. The adapter works directly on one list of HistoryModel entries in which a null entry
 * stands for a loading-footer row, so every position maps to either a booking row or a spinner
 * row. A scroll listener asks the OnLoadMoreListener for more data when the last row comes into
 * view and sets the shared loading flag. setLoading appends the footer placeholder. insertData
 * first clears loading and all placeholders through setLoaded, then appends the new page.
 * isScrollEnabled can switch off further requests until resetListData turns it back on.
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

import com.squareup.picasso.Picasso;

import direct.vibe.driver.Model.HistoryModel;
import direct.vibe.driver.R;
import direct.vibe.driver.Utils.CircleTransform;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.Tools;
import direct.vibe.driver.View.TextView;
import direct.vibe.driver.customanimation.SimpleArcLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * RecyclerView Adapter
 */
public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; 1 selects
     * a booking row and 0 a loading row.
     */
    private int VIEW_ITEM = 1;
    private int VIEW_PROG = 0;
    List<HistoryModel> listUpcoming;
    /**
     * True while a page request is outstanding; it blocks the scroll listener from firing again
     * until setLoaded clears it.
     */
    private boolean loading;
    private Activity activity;
    private OnItemClickListener onItemClickListener;
    private OnLoadMoreListener onLoadMoreListener;
    private SharedPreferences sharedPreferences;
    private RecyclerView recyclerView;
    private boolean isScrollEnabled = true;

    /**
     * The scroll listener is attached here, so the RecyclerView must already have a
     * LinearLayoutManager; otherwise no load-more requests are ever made. The list reference is
     * kept as given, so later add and remove calls change the caller's list too.
     */
    public HistoryAdapter(Activity activity, RecyclerView recyclerView, List<HistoryModel> items, SharedPreferences sharedPreferences) {
        this.listUpcoming = items;
        this.activity = activity;
        this.sharedPreferences = sharedPreferences;
        lastItemViewDetector(recyclerView);
        this.recyclerView = recyclerView;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is the loading placeholder added by setLoading, so it becomes a progress
        // row.
        return listUpcoming.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    /**
     * Does nothing on an empty list, so the first page never shows a footer. The insert
     * notification is posted to run later rather than sent at once, so it reports whatever the
     * last index is when it runs.
     */
    public void setLoading() {
        if (getItemCount() != 0) {
            this.listUpcoming.add(null);
            recyclerView.post(new Runnable() {
                public void run() {

                    notifyItemInserted(getItemCount() - 1);
                }
            });
            loading = true;
        }
    }

    /**
     * Swaps in a fresh empty list instead of clearing the old one, so the caller's list is no
     * longer referenced. It also re-enables load-more requests.
     */
    public void resetListData() {
        this.isScrollEnabled = true;
        this.listUpcoming = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setItems(List<HistoryModel> listUpcoming) {
        this.listUpcoming = listUpcoming;
        notifyDataSetChanged();
    }

    /**
     * setLoaded must run first so placeholders are gone before positionStart is read. For example,
     * 10 bookings plus a null footer become 10 entries, and 5 new items are then reported at
     * positions 10 to 14.
     */
    public void insertData(List<HistoryModel> listUpcoming) {
        setLoaded();
        int positionStart = getItemCount();
        int itemCount = listUpcoming.size();
        this.listUpcoming.addAll(listUpcoming);
        notifyItemRangeInserted(positionStart, itemCount);
    }

    /**
     * Removes every null placeholder and notifies each removal.
     */
    public void setLoaded() {
        loading = false;
        for (int i = 0; i < getItemCount(); i++) {
            if (listUpcoming.get(i) == null) {
                listUpcoming.remove(i);
                notifyItemRemoved(i);
                // Stepping back one re-checks the same index, because the removal shifted the next
                // entry into it. With [A, null, null], both nulls at index 1 are removed in turn.
                i--;
            }
        }
    }

    /**
     * Passing false stops the scroll listener from requesting more pages until setScroll(true) or
     * resetListData.
     */
    public void setScroll(boolean isScroll) {
        this.isScrollEnabled = isScroll;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_adapter, parent, false);
            vh = new OriginalViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OriginalViewHolder) {
            OriginalViewHolder vItem = (OriginalViewHolder) holder;

            final HistoryModel c = listUpcoming.get(position);

            // Caption and id are both wrapped as white spans and joined, then parsed together with
            // Html.fromHtml.
            String captionBookingId = Tools.getColoredSpanned(activity.getResources().getString(R.string.caption_booking_id), "#FFFFFF");
            String bookingId = Tools.getColoredSpanned(c.getBookingId(), "#FFFFFF");

            vItem.tv_booking_id.setText(Html.fromHtml(captionBookingId + " " + bookingId));

            // The date is reformatted according to the "Date_flag" preference, which defaults to
            // "0".
            String str_pickupdate = Tools.convertDateFormate(c.getPickupTime(), sharedPreferences.getString("Date_flag", "0"));

            vItem.txtDateTime.setText(str_pickupdate);
            // Cleared first because holders are recycled, and the JSON parse below may fail or set
            // nothing.
            vItem.txtPic_location.setText("");
            vItem.txtDestination_location.setText("");

            JSONArray locations;
            try {
                JSONObject jsonObject = new JSONObject(c.getLocationJson());
                locations = jsonObject.getJSONArray("locations");
                // The first entry's address is the pickup. The destination is the user comment for
                // flag "1"; otherwise it is the last entry's address, or the Not_Available string
                // when that address is empty. With one location, index 0 is also the last, so
                // pickup and drop come from the same entry.
                for (int i = 0; i < locations.length(); i++) {
                    JSONObject locat = locations.getJSONObject(i);
                    if (i == 0) {
                        String pickup = locat.getString("address");
                        vItem.txtPic_location.setText(pickup);
                    }
                    if (c.getBookingFlag().equals("1")) {
                        vItem.txtDestination_location.setText(c.getUserComment());
                    } else if (locations.length() - 1 == i) {
                        String drop = locat.getString("address");
                        if (drop.equals("")) {
                            vItem.txtDestination_location.setText(activity.getResources().getString(R.string.Not_Available));
                        } else {
                            vItem.txtDestination_location.setText(drop);
                        }
                    }
                }
            } catch (JSONException e) {
                // On malformed JSON the error is only printed, and the location fields keep
                // whatever was set before the failure.
                e.printStackTrace();
            }

            vItem.tv_carname.setText(c.getCarType());

            // Hidden by default. Most later branches make it visible again, depending on status
            // and flag.
            vItem.ll_driver.setVisibility(View.GONE);

            // The bind-time position is stored in the tag and parsed back on click. It reflects
            // the position when the row was last bound, not any later move.
            vItem.layoutClick.setTag(position);

            vItem.layoutClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, c, Integer.parseInt(v.getTag().toString()));
                    }
                }
            });

            // Booking-type label: flag "1" shows rentals in yellow1, "2" shows outstation in blu,
            // and any other flag hides the label.
            if (c.getBookingFlag().equals("1")) {
                vItem.txt_bookingType.setVisibility(View.VISIBLE);
                vItem.txt_bookingType.setText(activity.getResources().getString(R.string.rentals));
                vItem.txt_bookingType.setTextColor(activity.getResources().getColor(R.color.yellow1));
            } else if (c.getBookingFlag().equals("2")) {
                vItem.txt_bookingType.setVisibility(View.VISIBLE);
                vItem.txt_bookingType.setText(activity.getResources().getString(R.string.outstation));
                vItem.txt_bookingType.setTextColor(activity.getResources().getColor(R.color.blu));
            } else {
                vItem.txt_bookingType.setVisibility(View.GONE);
            }

            // Reset for recycled holders. Statuses not handled below leave the status text and
            // price empty.
            vItem.txtStatus.setText("");
            vItem.tv_total_price.setText("");
            // Statuses "2", "4" and "5" show the dispatcher, user and driver cancelled strings in
            // red with the price hidden. The status-bar background follows the booking flag, with
            // red for plain bookings.
            if (c.getStatus().equals("2")) {
                vItem.ll_driver.setVisibility(View.VISIBLE);
                vItem.tv_total_price.setVisibility(View.INVISIBLE);
                vItem.txtStatus.setTextColor(activity.getResources().getColor(R.color.red));
                vItem.txtStatus.setText(activity.getResources().getString(R.string.dispatcher_cancelled));

                if (c.getBookingFlag().equals("1")) {
                    vItem.layout_status.setBackgroundColor(activity.getResources().getColor(R.color.yellow1));
                } else if (c.getBookingFlag().equals("2")) {
                    vItem.layout_status.setBackgroundColor(activity.getResources().getColor(R.color.blu));
                } else {
                    vItem.layout_status.setBackgroundColor(activity.getResources().getColor(R.color.red));
                }

            } else if (c.getStatus().equals("4")) {
                vItem.ll_driver.setVisibility(View.VISIBLE);
                vItem.tv_total_price.setVisibility(View.INVISIBLE);
                vItem.txtStatus.setTextColor(activity.getResources().getColor(R.color.red));
                vItem.txtStatus.setText(activity.getResources().getString(R.string.user_cancelled));

                if (c.getBookingFlag().equals("1")) {
                    vItem.layout_status.setBackgroundColor(activity.getResources().getColor(R.color.yellow1));
                } else if (c.getBookingFlag().equals("2")) {
                    vItem.layout_status.setBackgroundColor(activity.getResources().getColor(R.color.blu));
                } else {
                    vItem.layout_status.setBackgroundColor(activity.getResources().getColor(R.color.red));
                }
            } else if (c.getStatus().equals("5")) {
                vItem.ll_driver.setVisibility(View.VISIBLE);
                vItem.tv_total_price.setVisibility(View.INVISIBLE);
                vItem.txtStatus.setTextColor(activity.getResources().getColor(R.color.red));
                vItem.txtStatus.setText(activity.getResources().getString(R.string.driver_cancelled));

                if (c.getBookingFlag().equals("1")) {
                    vItem.layout_status.setBackgroundColor(activity.getResources().getColor(R.color.yellow1));
                } else if (c.getBookingFlag().equals("2")) {
                    vItem.layout_status.setBackgroundColor(activity.getResources().getColor(R.color.blu));
                } else {
                    vItem.layout_status.setBackgroundColor(activity.getResources().getColor(R.color.red));
                }

            } else if (c.getStatus().equals("9")) {

                if (c.getBookingFlag().equals("1")) {
                    vItem.layout_status.setBackgroundColor(activity.getResources().getColor(R.color.yellow1));
                } else if (c.getBookingFlag().equals("2")) {
                    vItem.layout_status.setBackgroundColor(activity.getResources().getColor(R.color.blu));
                } else {
                    vItem.layout_status.setBackgroundColor(activity.getResources().getColor(R.color.completed));
                }

                vItem.txtStatus.setTextColor(activity.getResources().getColor(R.color.completed));
                vItem.txtStatus.setText(activity.getResources().getString(R.string.driver_completed));

                vItem.ll_driver.setVisibility(View.VISIBLE);
                vItem.tv_total_price.setVisibility(View.VISIBLE);

                // An empty amount leaves the price blank.
                if (!c.getAfterDiscountTotalAmount().equals("")) {
                    Log.e(Common.TAG, "AmountAfterDiscount-->" + c.getAfterDiscountTotalAmount());

                    // The amount is parsed as a float and shown with two decimals after the
                    // "currency" preference. For example, "150" with currency "$" shows "$ 150.00"
                    // in green.
                    String amountAfterDiscount = Tools.getColoredSpanned(sharedPreferences.getString("currency", "") + " " + String.format("%.2f", Float.valueOf(c.getAfterDiscountTotalAmount())), "#6BD873");
                    vItem.tv_total_price.setText(Html.fromHtml(amountAfterDiscount));
                }
            }

            // Picks the round 100x100 icon. Cancelled statuses show rental, outstation or
            // cancelled by flag. Status "6" uses the same icons but hides ll_driver for plain
            // bookings. All other statuses show rental, outstation or completed.
            if (c.getStatus().equals("4") || c.getStatus().equals("5") || c.getStatus().equals("2")) {
                if (c.getBookingFlag().equals("1")) {

                    Picasso.with(activity).load(R.drawable.rental).resize(100, 100)
                            .transform(new CircleTransform()).into(vItem.iv_driver_icon);
                    vItem.ll_driver.setVisibility(View.VISIBLE);

                } else if (c.getBookingFlag().equals("2")) {

                    Picasso.with(activity).load(R.drawable.outstation).resize(100, 100)
                            .transform(new CircleTransform()).into(vItem.iv_driver_icon);
                    vItem.ll_driver.setVisibility(View.VISIBLE);

                } else {

                    Picasso.with(activity).load(R.drawable.cancelled).resize(100, 100)
                            .transform(new CircleTransform()).into(vItem.iv_driver_icon);
                    vItem.ll_driver.setVisibility(View.VISIBLE);

                }
            } else if (c.getStatus().equals("6")) {
                if (c.getBookingFlag().equals("1")) {

                    Picasso.with(activity).load(R.drawable.rental).resize(100, 100)
                            .transform(new CircleTransform()).into(vItem.iv_driver_icon);
                    vItem.ll_driver.setVisibility(View.VISIBLE);

                } else if (c.getBookingFlag().equals("2")) {

                    Picasso.with(activity).load(R.drawable.outstation).resize(100, 100)
                            .transform(new CircleTransform()).into(vItem.iv_driver_icon);
                    vItem.ll_driver.setVisibility(View.VISIBLE);

                } else {

                    Picasso.with(activity).load(R.drawable.cancelled).resize(100, 100)
                            .transform(new CircleTransform()).into(vItem.iv_driver_icon);
                    // INVISIBLE, not GONE, so the row keeps its space.
                    vItem.ll_driver.setVisibility(View.INVISIBLE);
                }
            } else {
                if (c.getBookingFlag().equals("1")) {

                    Picasso.with(activity).load(R.drawable.rental).resize(100, 100)
                            .transform(new CircleTransform()).into(vItem.iv_driver_icon);
                    vItem.ll_driver.setVisibility(View.VISIBLE);

                } else if (c.getBookingFlag().equals("2")) {

                    Picasso.with(activity).load(R.drawable.outstation).resize(100, 100)
                            .transform(new CircleTransform()).into(vItem.iv_driver_icon);
                    vItem.ll_driver.setVisibility(View.VISIBLE);

                } else {

                    Log.e(Common.TAG, "Driver image not avail.");

                    Picasso.with(activity).load(R.drawable.completed).resize(100, 100)
                            .transform(new CircleTransform())
                            .into(vItem.iv_driver_icon);
                    vItem.ll_driver.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        return listUpcoming.size();
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.onItemClickListener = mItemClickListener;
    }

    /**
     * Fires when the last visible position is the final index, no request is pending, a listener
     * is set and scrolling is enabled.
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
                            // The value passed as current_page is the current item count, not a
                            // page number. With 20 rows loaded, 20 is passed.
                            int current_page = getItemCount();
                            onLoadMoreListener.onLoadMore(current_page);
                        }
                        // Set right away so further scroll events do not repeat the request. Only
                        // setLoaded, directly or through insertData, clears it.
                        loading = true;
                    }
                }
            });
        }
    }

    /**
     * Receives the number of entries already in the list when more data is wanted.
     */
    public interface OnLoadMoreListener {
        void onLoadMore(int current_page);
    }

    public interface OnItemClickListener {
        /**
         * Receives the clicked view, its booking and the position stored in the view's tag at bind
         * time.
         */
        void onItemClick(View view, HistoryModel obj, int pos);
    }

    /**
     * Looks up the history_adapter row views once per holder, so binding does no view searches.
     */
    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public TextView txtDateTime, txtStatus, txtPic_location, txtDestination_location,
                tv_carname, tv_total_price, txt_bookingType;
        public ImageView iv_driver_icon;
        public LinearLayout layoutClick, layout_status;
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
            txt_bookingType = (TextView) v.findViewById(R.id.txt_bookingType);
        }
    }

    /**
     * Holder for the item_loading row that is shown for null placeholder entries.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public SimpleArcLoader arc_loader;

        public ProgressViewHolder(View v) {
            super(v);
            arc_loader = (SimpleArcLoader) v.findViewById(R.id.arc_loader);
        }
    }

}
