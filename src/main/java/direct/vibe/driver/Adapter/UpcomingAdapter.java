/*
 * Shows a driver's upcoming bookings in a RecyclerView with paged loading, where a null entry is
 * drawn as a spinner row. A scroll listener attached in the constructor asks the
 * OnLoadMoreListener for more when the last row is visible. It blocks repeat requests through the
 * loading flag until insertData or setLoaded clears it. Binding decodes each booking's location
 * JSON into pickup and drop addresses and picks labels, colours and an icon from the booking flag
 * and status code. Taps on a row go to the OnItemClickListener with the booking and its bind-time
 * position.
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

import com.squareup.picasso.Picasso;

import direct.vibe.driver.Model.UpcomingModel;
import direct.vibe.driver.R;
import direct.vibe.driver.Utils.CircleTransform;
import direct.vibe.driver.Utils.Tools;
import direct.vibe.driver.View.TextView;
import direct.vibe.driver.customanimation.SimpleArcLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpcomingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, so the caller's list sees the placeholders and pages added here until
     * setItems or resetListData replace it.
     */
    List<UpcomingModel>listUpcoming;
    private OnLoadMoreListener onLoadMoreListener;
    private Activity activity;
    /**
     * True from the moment a page is requested or a placeholder is added until setLoaded runs.
     */
    private boolean loading;

    private RecyclerView recyclerView;

    /**
     * View type ids: 1 for a booking row and 0 for the spinner row.
     */
    private final int VIEW_ITEM =1;
    private final int VIEW_PROG = 0;
    private SharedPreferences sharedPreferences;
    private boolean isScrollEnabled=true;


    /**
     * Non-static inner class holding the views of one booking row, typed with the app's own
     * TextView.
     */
    public class OriginalViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_driver;
        public   LinearLayout layoutClick,layout_status;

        public   TextView tv_total_price;
        public TextView txtDateTime,txtDestination_location,txtPic_location,txtStatus,txt_bookingType, tv_carname;
        TextView tv_booking_id;
        public ImageView iv_driver_icon;
        public OriginalViewHolder(View v) {
            super(v);
            txtDateTime  = (TextView) v.findViewById(R.id.txtDateTime);
            txtStatus  = (TextView) v.findViewById(R.id.txtStatus);

            ll_driver = (LinearLayout) v.findViewById(R.id.ll_driver);
            iv_driver_icon = (ImageView)v.findViewById(R.id.iv_driver_icon);
            txtPic_location= (TextView) v.findViewById(R.id.txtPic_location);
            txtDestination_location =(TextView) v.findViewById(R.id.txtDestination_location);
            layoutClick= (LinearLayout) v.findViewById(R.id.layoutClick);
            tv_booking_id = (TextView) v.findViewById(R.id.tv_booking_id);
            layout_status = (LinearLayout) v.findViewById(R.id.layout_status);
            tv_total_price = (TextView) v.findViewById(R.id.tv_total_price);
            tv_carname= (TextView) v.findViewById(R.id.tv_carname);
            txt_bookingType= (TextView) v.findViewById(R.id.txt_bookingType);


        }
    }

    /**
     * Spinner row holder; arc_loader is looked up here but not otherwise touched by this adapter.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public SimpleArcLoader arc_loader;

        public ProgressViewHolder(View v) {
            super(v);
            arc_loader = (SimpleArcLoader) v.findViewById(R.id.arc_loader);
        }
    }

    /**
     * Null entries are the loading placeholders added by setLoading.
     */
    @Override
    public int getItemViewType(int position) {
        return listUpcoming.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }
    /**
     * The RecyclerView needs its layout manager set before this, because the scroll listener is
     * added only for a LinearLayoutManager.
     */
    public UpcomingAdapter(final Activity activity, RecyclerView view, List<UpcomingModel> listUpcoming

            , SharedPreferences sharedPreferences) {
        this.listUpcoming = listUpcoming;
        this.activity=activity;
        this.sharedPreferences=sharedPreferences;


        lastItemViewDetector(view);
        recyclerView = view;
    }


    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * The null row is added to the list at once, but the insert notification is posted so it runs
     * outside the current layout or scroll pass. Nothing happens on an empty list.
     */
    public void setLoading() {
        if (getItemCount() != 0) {
            this.listUpcoming.add(null);

            recyclerView.post(new Runnable() {
                public void run() {
                    UpcomingAdapter.this.notifyItemInserted(UpcomingAdapter.this.getItemCount() - 1);
                }
            });


            loading = true;
        }
    }

    /**
     * A fresh empty list replaces the current one and scroll requests are enabled again; the old
     * list is no longer touched.
     */
    public void resetListData() {
        isScrollEnabled = true;
        this.listUpcoming = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Updates only the booking at position 0 and redraws every row, so the list must be non-empty
     * and start with a real booking.
     */
    public void changeTripStatus(String status) {

        listUpcoming.get(0).setStatus(status);
        notifyDataSetChanged();
    }


    /**
     * The given list is kept by reference, not copied.
     */
    public void setItems(List<UpcomingModel> items) {
        this.listUpcoming = items;
        notifyDataSetChanged();
    }

    /**
     * setLoaded removes placeholders before the start position is read. For example, 10 bookings
     * plus a spinner row become 10, and 5 new bookings are announced at positions 10 to 14.
     */
    public void insertData(List<UpcomingModel> items) {
        setLoaded();
        int positionStart = getItemCount();
        int itemCount = items.size();
        listUpcoming.addAll(items);
        notifyItemRangeInserted(positionStart, itemCount);
    }

    // This is trigerred when data is finally loaded
    public void setLoaded() {
        loading = false;
        for (int i = 0; i < getItemCount(); i++) {
            if (listUpcoming.get(i) == null) {
                listUpcoming.remove(i);
                notifyItemRemoved(i);
                // Stepping back re-checks the index that the next element has moved into.
                i--;
            }
        }
    }

    // For scrollListener if page end was reached
    public interface OnLoadMoreListener {
        void onLoadMore(int current_page);
    }

    // Use it when you dont want any more data to be loaded
    public void setScroll(boolean val) {
        isScrollEnabled = val;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.upcoming_adapter, parent, false);
            vh = new OriginalViewHolder(v);
        } else {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof  OriginalViewHolder) {
            final OriginalViewHolder vItem = (OriginalViewHolder) holder;
            final UpcomingModel c=listUpcoming.get(position);
            // The caption and the booking id are each passed through Tools.getColoredSpanned with
            // white and joined by a space. The result is then rendered by Html.fromHtml.
            String caption_booking_id=Tools.getColoredSpanned(activity.getResources().getString(R.string.caption_booking_id), "#FFFFFF");

            String bkid=Tools.getColoredSpanned(c.getBookingId(), "#FFFFFF");

            vItem.tv_booking_id.setText(Html.fromHtml(caption_booking_id+" "+bkid));

            String datetime=c.getPickupTime();

            // The pickup time is reformatted using the Date_flag preference, which defaults to "0"
            // when unset.
            String str_pickupdate = Tools.convertDateFormate(datetime, sharedPreferences.getString("Date_flag", "0"));

            vItem.txtDateTime.setText(str_pickupdate);

            // Pickup and destination texts are reset first, so malformed location JSON, which is
            // only logged, leaves the Not_Available text instead of the reused row's addresses.
            vItem.txtPic_location.setText(activity.getResources().getString(R.string.Not_Available));
            vItem.txtDestination_location.setText(activity.getResources().getString(R.string.Not_Available));
            try {
                JSONObject pickup_addr = new JSONObject(c.getLocationJson());
                // Index 0 of locations gives the pickup and the last index gives the drop. With
                // three stops the pickup is entry 0 and the drop is entry 2; with one entry, both
                // come from it.
                JSONArray jarrsy=pickup_addr.getJSONArray("locations");
                for (int j=0;j<jarrsy.length();j++){

                    JSONObject locat= jarrsy.getJSONObject(j);

                    if (j==0){

                        String pickup_area=locat.getString("address");

                        vItem.txtPic_location.setText(pickup_area);
                    }

                    // For booking flag "1", the destination line shows the user comment instead of
                    // an address, set to the same value on every loop pass.
                    if (c.getBookingFlag().equals("1")) {


                        vItem.txtDestination_location.setText(c.getUserComment());


                    }else {

                        if (jarrsy.length() - 1 == j) {
                            String drop_addr = locat.getString("address");
                            if (drop_addr.equals("")) {
                                vItem.txtDestination_location.setText(activity.getResources().getString(R.string.Not_Available));
                            } else {
                                vItem.txtDestination_location.setText(drop_addr);
                            }
                        }
                    }
                }



            } catch (JSONException e) {
                e.printStackTrace();
            }


            // The driver block is hidden by default and shown again, with its icon, only for flags
            // "1" and "2", so a reused row does not keep an earlier icon block.
            vItem.ll_driver.setVisibility(View.GONE);
            vItem.tv_carname.setText(c.getTaxiType());

            // Flag "1" gets the rentals label and flag "2" the outstation label, each in its own
            // colour; any other flag hides the label.
            if(c.getBookingFlag().equals("1")){
                vItem.txt_bookingType.setVisibility(View.VISIBLE);
                vItem.txt_bookingType.setText(activity.getResources().getString(R.string.rentals));
                vItem.txt_bookingType.setTextColor(activity.getResources().getColor(R.color.yellow1));

            }else if(c.getBookingFlag().equals("2")){
                vItem.txt_bookingType.setVisibility(View.VISIBLE);
                vItem.txt_bookingType.setText(activity.getResources().getString(R.string.outstation));
                vItem.txt_bookingType.setTextColor(activity.getResources().getColor(R.color.blu));
            }else{
                vItem.txt_bookingType.setVisibility(View.GONE);

            }


            // Statuses "1", "3", "7" and "8" each set the status text and colour and hide the
            // price. For flags "1" and "2", the strip takes the booking type colour instead of the
            // status colour. Other status values change none of these views.
            if (c.getStatus().equals("1")) {
                vItem.tv_total_price.setVisibility(View.INVISIBLE);
                vItem.txtStatus.setTextColor(activity.getResources().getColor(R.color.pending));
                vItem.txtStatus.setText(activity.getResources().getString(R.string.pending));
                if(c.getBookingFlag().equals("1")){
                    vItem.layout_status.setBackgroundColor(activity.getResources().getColor(R.color.yellow1));
                }else if(c.getBookingFlag().equals("2")){
                    vItem.layout_status.setBackgroundColor(activity.getResources().getColor(R.color.blu));
                }else{
                    vItem.layout_status.setBackgroundColor(activity.getResources().getColor(R.color.pending));

                }
            }  else if (c.getStatus().equals("3")) {
                vItem.tv_total_price.setVisibility(View.INVISIBLE);
                vItem.txtStatus.setTextColor(activity.getResources().getColor(R.color.accepted));
                vItem.txtStatus.setText(activity.getResources().getString(R.string.accepted));
                if(c.getBookingFlag().equals("1")){
                    vItem.layout_status.setBackgroundColor(activity.getResources().getColor(R.color.yellow1));
                }else if(c.getBookingFlag().equals("2")){
                    vItem.layout_status.setBackgroundColor(activity.getResources().getColor(R.color.blu));
                }else{
                    vItem.layout_status.setBackgroundColor(activity.getResources().getColor(R.color.accepted));

                }

            } else if (c.getStatus().equals("7")) {
                vItem.tv_total_price.setVisibility(View.INVISIBLE);
                vItem.txtStatus.setTextColor(activity.getResources().getColor(R.color.arrived));
                vItem.txtStatus.setText(activity.getResources().getString(R.string.driver_arrived));
                if(c.getBookingFlag().equals("1")){
                    vItem.layout_status.setBackgroundColor(activity.getResources().getColor(R.color.yellow1));
                }else if(c.getBookingFlag().equals("2")){
                    vItem.layout_status.setBackgroundColor(activity.getResources().getColor(R.color.blu));
                }else{
                    vItem.layout_status.setBackgroundColor(activity.getResources().getColor(R.color.arrived));

                }

            }
            else if (c.getStatus().equals("8")) {
                vItem.tv_total_price.setVisibility(View.INVISIBLE);
                vItem.txtStatus.setTextColor(activity.getResources().getColor(R.color.ontrip));
                vItem.txtStatus.setText(activity.getResources().getString(R.string.driver_on_trip));
                if(c.getBookingFlag().equals("1")){
                    vItem.layout_status.setBackgroundColor(activity.getResources().getColor(R.color.yellow1));
                }else if(c.getBookingFlag().equals("2")){
                    vItem.layout_status.setBackgroundColor(activity.getResources().getColor(R.color.blu));
                }else{
                    vItem.layout_status.setBackgroundColor(activity.getResources().getColor(R.color.ontrip));

                }

            }



            // The icon is resized to 100 by 100 and cropped by CircleTransform.
            if(c.getBookingFlag().equals("1")){
                Picasso.with(activity).load(R.drawable.rental )
                        .resize(100, 100).transform(new CircleTransform()).into(vItem.iv_driver_icon);
                vItem.ll_driver.setVisibility(View.VISIBLE);

            }else if(c.getBookingFlag().equals("2")){
                Picasso.with(activity).load(R.drawable.outstation )
                        .resize(100, 100).transform(new CircleTransform()).into(vItem.iv_driver_icon);
                vItem.ll_driver.setVisibility(View.VISIBLE);
            }
            // The position is stored as the view id so the click handler can read it back. It is
            // the position at bind time and does not change if rows shift without a rebind.
            vItem.layoutClick.setTag(position);
            vItem.layoutClick.setId(position);
            vItem.layoutClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, c, v.getId());
                    }

                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return listUpcoming.size();
    }

    /**
     * Only one listener is kept at a time; with none set, taps do nothing.
     */
    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.onItemClickListener = mItemClickListener;
    }

    private OnItemClickListener onItemClickListener;


    public interface OnItemClickListener {
        void onItemClick(View view, UpcomingModel obj, int position);
    }

    private void lastItemViewDetector(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // When the last adapter position is visible and no page is pending, the row
                    // count is passed as current_page, so 15 rows give onLoadMore(15). loading is
                    // then set so further scroll events do not repeat the request.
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

}
