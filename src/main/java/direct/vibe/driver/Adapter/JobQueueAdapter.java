/*
 * Binds a driver's job queue to a RecyclerView, one card per FindJobModel, and pages in more jobs
 * as the user scrolls. A null entry in the list stands for a loading footer and gets a progress
 * row instead of a card. The scroll listener added in the constructor calls onLoadMore when the
 * last row shows and no load is pending. The caller then uses setLoading to add a footer and
 * insertData to strip it and append the next page. Each card's remaining-time text is measured
 * against the server time passed to Servertime, so that call must come before rows are bound.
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

import direct.vibe.driver.Model.FindJobModel;
import direct.vibe.driver.R;
import direct.vibe.driver.Utils.Tools;
import direct.vibe.driver.View.TextView;
import direct.vibe.driver.customanimation.SimpleArcLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JobQueueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    /**
     * Backing list, used by reference rather than copied; a null entry marks the loading footer,
     * and setItems or resetListData replace the whole list.
     */
    List<FindJobModel> listUpcoming;
    private OnItemClickListener onItemClickListener;
    private OnItemDecline onItemDecline;
    private OnItemAccept onItemAccept;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * View type codes returned by getItemViewType and used by onCreateViewHolder to choose between
     * the card layout and the loading layout.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    /**
     * Set by the scroll listener and by setLoading, cleared only by setLoaded, so onLoadMore is
     * not requested again until the previous page has been handled.
     */
    private boolean loading;
    /**
     * Server's current time in "yyyy-MM-dd HH:mm:ss" form, used as the reference point for each
     * card's remaining-time text.
     */
    String companyTime;
    SharedPreferences sPref;
    /**
     * Extra gate on load-more requests that callers switch with setScroll; resetListData turns it
     * back on.
     */
    private boolean isScrollEnabled = true;


    private RecyclerView recyclerView;

    /**
     * The load-more listener is installed only if the view already has a LinearLayoutManager here,
     * so the layout manager must be set before the adapter is built.
     */
    public JobQueueAdapter(Activity activity, RecyclerView view, List<FindJobModel> items, SharedPreferences sPref) {
        listUpcoming = items;
        this.activity = activity;
        lastItemViewDetector(view);
        this.sPref = sPref;

        recyclerView=view;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry becomes the progress row, so the footer can sit in the same list as real
        // jobs.
        return listUpcoming.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }


    /**
     * Adds the footer only to a non-empty list. The list changes at once, but the insert
     * notification is posted to the view so it runs after the current scroll or layout pass rather
     * than inside it.
     */
    public void setLoading() {
        if (getItemCount() != 0) {
            listUpcoming.add(null);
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
     * Swaps in a fresh empty list, so later appends no longer touch the list the caller passed in.
     */
    public void resetListData() {
        isScrollEnabled = true;
        listUpcoming = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Changes only the first job, so the list must not be empty.
     */
    public void changeTripStatus(String status) {
        listUpcoming.get(0).setStatus(status);
        notifyDataSetChanged();
    }

    public void setItems(List<FindJobModel> listUpcomings) {
        listUpcoming = listUpcomings;
        notifyDataSetChanged();
    }

    public void Servertime(String comp_currenttime) {
        companyTime = comp_currenttime;

    }


    /**
     * Removes the footer first so positionStart counts real jobs only. For example, with 10 jobs
     * plus a footer, setLoaded drops the footer, positionStart is 10, and adding 5 jobs notifies
     * positions 10 to 14.
     */
    public void insertData(List<FindJobModel> items) {
        setLoaded();
        int positionStart = getItemCount();
        int itemCount = items.size();
        listUpcoming.addAll(items);
        notifyItemRangeInserted(positionStart, itemCount);
    }

    /**
     * getItemCount is read again on every pass and i is stepped back after each removal, so the
     * entry that shifts into the freed slot is checked too and adjacent footers are all removed.
     */
    public void setLoaded() {
        loading = false;
        for (int i = 0; i < getItemCount(); i++) {
            if (listUpcoming.get(i) == null) {
                listUpcoming.remove(i);
                notifyItemRemoved(i);
                i--;
            }
        }
    }

    public void setScroll(boolean isScroll) {
        isScrollEnabled = isScroll;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.assign_adapter, parent, false);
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
            final FindJobModel c = listUpcoming.get(position);


            // Both parts are wrapped as white coloured spans by Tools and rendered together
            // through Html.fromHtml.
            String captionBookingId = Tools.getColoredSpanned(activity.getResources().getString(R.string.caption_booking_id),"#ffffff");
            String bookingId = Tools.getColoredSpanned(c.getBookingId(), "#ffffff");
vItem.tv_booking_id.setText(Html.fromHtml(captionBookingId+" "+bookingId));



            vItem.tv_carname.setText(c.getTaxiType());

            // The format flag defaults to "0" when no preference has been saved.
            String str_pickupdate = Tools.convertDateFormate(c.getPickupTime(),sPref.getString("Date_flag","0"));
            vItem.txtDateTime.setText(str_pickupdate);
            // With one location, pickup and drop both come from that entry. If the JSON fails to
            // parse, both addresses are left blank.
            vItem.txtPic_location.setText("");
            vItem.txtDestination_location.setText("");
            try {
                JSONObject jsonObject = new JSONObject(c.getLocationJson());
                JSONArray locations = jsonObject.getJSONArray("locations");
                // Only the first entry sets the pickup and only the last sets the drop, so stops
                // in between are never shown; an empty drop address shows the Not_Available text
                // instead.
                for (int i = 0; i < locations.length(); i++) {
                    JSONObject locat = locations.getJSONObject(i);
                    if (i == 0) {
                        String pickup = locat.getString("address");
                        vItem.txtPic_location.setText(pickup);
                    } if(locations.length() - 1 == i){
                        String drop = locat.getString("address");
                        if (drop.equals("")) {
                            vItem.txtDestination_location.setText(activity.getResources().getString(R.string.Not_Available));
                        } else {
                            vItem.txtDestination_location.setText(drop);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Hidden by default because holders are recycled; only statuses 4 and 9 show it again
            // below.
            vItem.ll_driver.setVisibility(View.GONE);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date assigndate = format.parse(c.getAssignTime());
                Date servdate = format.parse(companyTime);

                // time left until the assignment, relative to the server time
                long different = assigndate.getTime() - servdate.getTime();

                long secondsInMilli = 1000;
                long minutesInMilli = secondsInMilli * 60;
                long hoursInMilli = minutesInMilli * 60;
                long daysInMilli = hoursInMilli * 24;

                // Each step takes the whole units and keeps the remainder for the next. For
                // example, 90,061,000 ms gives 1 day with 3,661,000 left, then 1 hour with 61,000,
                // then 1 minute and 1 second. When the assign time has already passed, every
                // quotient is zero or negative.
                long elapsedDays = different / daysInMilli;
                different = different % daysInMilli;

                long elapsedHours = different / hoursInMilli;
                different = different % hoursInMilli;

                long elapsedMinutes = different / minutesInMilli;
                different = different % minutesInMilli;

                long elapsedSeconds = different / secondsInMilli;

                // Only the two largest units are shown: days and hours, hours and minutes, or
                // minutes alone. With nothing positive, as for a past assign time, the waiting
                // text is shown.
                if (elapsedDays > 0) {
                    vItem.txt_remining.setText("" + activity.getResources().getString(R.string.remain_time) + " " + elapsedDays + " " + activity.getResources().getString(R.string.remain_d) + " " + elapsedHours + " " + activity.getResources().getString(R.string.remain_h));
                } else if (elapsedHours > 0) {
                    vItem.txt_remining.setText("" + activity.getResources().getString(R.string.remain_time) + " " + elapsedHours + " " + activity.getResources().getString(R.string.remain_h) + " " + elapsedMinutes + " " + activity.getResources().getString(R.string.remain_min));
                } else if (elapsedMinutes > 0) {
                    vItem.txt_remining.setText("" + activity.getResources().getString(R.string.remain_time) + " " + elapsedMinutes + " " + activity.getResources().getString(R.string.remain_min));
                } else {
                    vItem.txt_remining.setText("" + activity.getResources().getString(R.string.remain_wait));
                }
                // Writes the breakdown to standard output; the screen text does not depend on it.
                System.out.printf(
                        "%d days, %d hours, %d minutes, %d seconds%n",
                        elapsedDays,
                        elapsedHours, elapsedMinutes, elapsedSeconds);

            } catch (ParseException e) {
                e.printStackTrace();
            }


            // The acknowledgement panel appears only for a pending job ("1") that has an
            // acknowledge flag of "0".
            if (c.getStatus().equals("1") && c.getIsAcknowledge().equals("0")) {
                vItem.rl_acknowladge.setVisibility(View.VISIBLE);
            } else {
                vItem.rl_acknowladge.setVisibility(View.GONE);
            }

            // Each known status code sets a matching colour and label. Codes not handled here
            // leave the status views as the recycled holder last had them.
            if (c.getStatus().equals("1")) {
                vItem.layout_status.setBackgroundColor(activity.getResources().getColor(R.color.pending));
                vItem.txtStatus.setTextColor(activity.getResources().getColor(R.color.pending));
                vItem.txtStatus.setText(activity.getResources().getString(R.string.pending));
            } else if (c.getStatus().equals("3")) {
                vItem.layout_status.setBackgroundColor(activity.getResources().getColor(R.color.accepted));
                vItem.txtStatus.setTextColor(activity.getResources().getColor(R.color.accepted));
                vItem.txtStatus.setText(activity.getResources().getString(R.string.accepted));
            }  else if (c.getStatus().equals("4")) {
                vItem.ll_driver.setVisibility(View.VISIBLE);
                vItem.layout_status.setBackgroundColor(activity.getResources().getColor(R.color.red));
                vItem.txtStatus.setTextColor(activity.getResources().getColor(R.color.red));
                vItem.txtStatus.setText(activity.getResources().getString(R.string.user_cancelled));
            } else if (c.getStatus().equals("6")) {
                vItem.layout_status.setBackgroundColor(activity.getResources().getColor(R.color.red));
                vItem.txtStatus.setTextColor(activity.getResources().getColor(R.color.red));
                vItem.txtStatus.setText(activity.getResources().getString(R.string.driver_unavailable));
            } else if (c.getStatus().equals("7")) {
                vItem.layout_status.setBackgroundColor(activity.getResources().getColor(R.color.arrived));
                vItem.txtStatus.setTextColor(activity.getResources().getColor(R.color.arrived));
                vItem.txtStatus.setText(activity.getResources().getString(R.string.driver_arrived));
            } else if (c.getStatus().equals("8")) {
                vItem.layout_status.setBackgroundColor(activity.getResources().getColor(R.color.ontrip));
                vItem.txtStatus.setTextColor(activity.getResources().getColor(R.color.ontrip));
                vItem.txtStatus.setText(activity.getResources().getString(R.string.driver_on_trip));
            } else if (c.getStatus().equals("9")) {
                vItem.layout_status.setBackgroundColor(activity.getResources().getColor(R.color.completed));
                vItem.txtStatus.setTextColor(activity.getResources().getColor(R.color.completed));
                vItem.txtStatus.setText(activity.getResources().getString(R.string.driver_completed));
                vItem.ll_driver.setVisibility(View.VISIBLE);
            }

            // The bound position is stored as the view's id and tag; the click handler passes the
            // id as the position, together with the job captured at bind time.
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

            // Decline works like the card click: it reports the job and the position stored at
            // bind time, and does nothing while no decline listener is set.
            vItem.txt_decline.setTag(position);
            vItem.txt_decline.setId(position);
            vItem.txt_decline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemDecline != null) {
                        onItemDecline.onItemClickDecline(v, c, v.getId());
                    }
                }
            });

            // Accept uses the same scheme, routed to the OnItemAccept listener.
            vItem.txt_accept.setTag(position);
            vItem.txt_accept.setId(position);
            vItem.txt_accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemAccept != null) {
                        onItemAccept.onItemClickAccept(v, c, v.getId());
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
     * Holder for the footer row; it only keeps a reference to the arc loader from the loading
     * layout.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public SimpleArcLoader arc_loader;

        public ProgressViewHolder(View v) {
            super(v);
            arc_loader = (SimpleArcLoader) v.findViewById(R.id.arc_loader);
        }
    }

    /**
     * Holder for a job card, keeping references to the views onBindViewHolder fills or toggles.
     */
    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public TextView txtDateTime, txtStatus;
        public ImageView iv_driver_icon;
        public TextView txtPic_location, txtDestination_location,txt_accept, txt_decline;
        public LinearLayout layoutClick, layout_status;
        public TextView txt_remining;
        public RelativeLayout rl_acknowladge;
        public TextView tv_carname,tv_booking_id;
        LinearLayout ll_driver;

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
            txt_remining = (TextView) v.findViewById(R.id.txt_remining);
            tv_carname = (TextView) v.findViewById(R.id.tv_carname);
            layout_status = (LinearLayout) v.findViewById(R.id.layout_status);
            rl_acknowladge = (RelativeLayout) v.findViewById(R.id.rl_acknowladge);
            txt_decline = (TextView) v.findViewById(R.id.txt_decline);
            txt_accept = (TextView) v.findViewById(R.id.txt_accept);
        }
    }

    /**
     * The position argument is the value stored in the clicked view's id when the row was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, FindJobModel upcomingModel, int position);
    }

    public interface OnItemDecline {
        void onItemClickDecline(View view, FindJobModel upcomingModel, int position);
    }

    public interface OnItemAccept {
        void onItemClickAccept(View view, FindJobModel upcomingModel, int position);
    }

    /**
     * current_page receives the item count at the moment the last row came into view, not a page
     * number.
     */
    public interface OnLoadMoreListener {
        void onLoadMore(int current_page);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.onItemClickListener = mItemClickListener;
    }

    /**
     * A load is requested when the last visible position is the last index. For example, with 20
     * jobs and row 19 visible, onLoadMore(20) is called and loading becomes true, which blocks
     * further calls until setLoaded runs. This happens even if the load-more listener is missing.
     */
    private void lastItemViewDetector(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    int lastPos = layoutManager.findLastVisibleItemPosition();
                    // All four conditions must hold: no load pending, the last row visible, a
                    // listener set, and scrolling enabled through setScroll.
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

    public void setOnItemAccept(final OnItemAccept onItemAccept) {
        this.onItemAccept = onItemAccept;
    }

    public void setOnItemDecline(final OnItemDecline onItemDecline) {
        this.onItemDecline = onItemDecline;
    }
}
