/*
 * Shows the driver's upcoming bookings in a paged list with pull to refresh. Each page comes from
 * a node API, and every JSON booking becomes an UpcomingModel, with a fixed default for any
 * missing field. onCreateView binds the views, builds an adapter over the shared
 * Common.upcomingModelList and asks for page 0. The load-more listener and the refresh gesture
 * also go through requestAction, which shows progress and then either calls requestListOrder or,
 * when offline, goes to onFailRequest. A booking with status "1" that was assigned less than 60
 * seconds before the server time opens a map popup, at most one per page. A "false" reply with
 * error "1" offers an inactive dialog that can report the driver inactive, unsubscribe, clear the
 * stored login fields and return to sign-in.
 */
package direct.vibe.driver.Fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import direct.vibe.driver.ActivitySignIn;
import direct.vibe.driver.Adapter.UpcomingAdapter;
import direct.vibe.driver.CustomView.CallbackInActive;
import direct.vibe.driver.CustomView.DialogUtils;
import direct.vibe.driver.DriverMapPopupActivity;
import direct.vibe.driver.MainActivity;
import direct.vibe.driver.Model.UpcomingModel;
import direct.vibe.driver.R;
import direct.vibe.driver.UpcomingDetailsActivity;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.Tools;
import direct.vibe.driver.Utils.Url;
import direct.vibe.driver.connection.API;
import direct.vibe.driver.connection.RestAdapter;
import direct.vibe.driver.customanimation.ArcConfiguration;
import direct.vibe.driver.customanimation.SimpleArcDialog;
import direct.vibe.driver.customanimation.SimpleArcLoader;
import direct.vibe.driver.shimmer.ShimmerFrameLayout;

import java.net.SocketTimeoutException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementing BookingsFragment.UpcomingClickListener lets a BookingsFragment hand filter ids to
 * this list through onFilterClick. Request state lives in instance fields, and driver identity and
 * job counts live in the default SharedPreferences. Both are read and written from the Retrofit
 * callbacks below, which Retrofit delivers on the Android main thread.
 */
public class UpcomingFragment extends Fragment implements BookingsFragment.UpcomingClickListener {

    /**
     * ButterKnife.bind in onCreateView injects the views below. They stay null until that call, so
     * initComponent and every request path must run after the bind.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The empty-state layout. It holds the no_item_message TextView, which gets its text once in
     * onCreateView. showNoItemView swaps it with the RecyclerView.
     */
    @BindView(R.id.lyt_no_item)
    View lyt_no_item;
    /**
     * The error layout, shown only when a request fails while offline. Its failed_message text and
     * failed_retry button are set again on each showFailedView call.
     */
    @BindView(R.id.lyt_failed)
    View lyt_failed;
    /**
     * Covers the list while page 0 loads, unless the load began from a swipe refresh. It is hidden
     * again on every outcome of a page request except a cancelled one.
     */
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmer_view_container;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_main_upcoming)
    LinearLayout ll_main_upcoming;
    /**
     * Page number of the last request that failed. The retry button in the failed view requests
     * this page again, so a failure on page 3 retries page 3, not page 0.
     */
    private int failed_page = 0;
    /**
     * Set from the "offset" field of a successful response. When the field is absent it keeps its
     * previous value.
     */
    int curPage = 0;
    UpcomingAdapter adapter;
    /**
     * Public, so the hosting screen can read or set it. requestAction hands it to requestListOrder
     * on each request.
     */
    public boolean isFilterApply = false;
    /**
     * Created and shown only in requestNodemanagedriver. Every other place that dismisses it
     * checks for null and isShowing first, since a page request may finish before the loader was
     * ever made.
     */
    SimpleArcDialog mArcLoader;
    private SharedPreferences sPref;
    /**
     * The most recent page request. It is kept so that a swipe refresh can cancel it before the
     * list is reset and page 0 is requested again.
     */
    Call<JsonObject> callBooking;
    public String filterIds;
    /**
     * Never assigned elsewhere in this class, so they stay 0.0 here. The inactive dialog sends
     * them as text to requestNodemanagedriver.
     */
    double cur_latitude = 0.0, cur_longitude = 0.0;

    /**
     * Android re-creates fragments through a public no-argument constructor, so this one must stay
     * even though it does nothing.
     */
    public UpcomingFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * The order here matters. The views are bound first, then the preferences are loaded because
     * the adapter takes sPref. initComponent runs before requestAction(0) because requestAction
     * uses the adapter and the refresh layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.upcoming_fragment, container, false);
        ButterKnife.bind(this, view);
        sPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        TextView no_item_message = ((TextView) lyt_no_item.findViewById(R.id.no_item_message));
        // The no-data text is set once here. It is not changed again, so every empty state shows
        // the upcoming-bookings message.
        no_item_message.setText(""+getString(R.string.nodata_upcoming));
        initComponent();
        // The first load runs each time the view is created. Because initComponent has just
        // replaced the shared list, the fragment starts from an empty list on every re-creation.
        requestAction(0);
        return view;
    }

    /**
     * Wires the RecyclerView, the adapter and its two listeners, and the refresh gesture. It must
     * run after the views are bound and sPref is set, and before the first request.
     */
    private void initComponent() {
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        // A new shared list replaces any older one on each call. The adapter gets this same list,
        // the item click reads bookings from it by position, and the popup path adds to it.
        Common.upcomingModelList = new ArrayList<>();
        //set data and list adapter
        adapter = new UpcomingAdapter(getActivity(), recyclerView, Common.upcomingModelList, sPref);
        recyclerView.setAdapter(adapter);
        // detect when scroll reach bottom
        adapter.setOnLoadMoreListener(new UpcomingAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int current_page) {
                if (!swipeRefreshLayout.isRefreshing()) {
                    requestAction(current_page);
                }
            }
        });

        adapter.setOnItemClickListener(new UpcomingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, UpcomingModel obj, int position) {
                // The booking is taken from the shared list by the clicked position, while the
                // extra carries obj. The id in preferences therefore comes from the shared list,
                // and the screen gets the clicked object.
                UpcomingModel UpcomingDetails = Common.upcomingModelList.get(position);
                Intent intent = new Intent(getActivity(), UpcomingDetailsActivity.class);
                // commit writes synchronously, so booking_id is stored before the details screen
                // starts.
                SharedPreferences.Editor sid = sPref.edit();
                sid.putString("booking_id", UpcomingDetails.getBookingId());
                sid.commit();
                intent.putExtra("UpcomingDetails", obj);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // ShowHistory is cleared on every pull to refresh, before any reload starts.
                SharedPreferences.Editor editor = sPref.edit();
                editor.putBoolean("ShowHistory", false);
                editor.commit();

                // Only a call that has already been enqueued is cancelled. Its onFailure then sees
                // isCanceled and skips onFailRequest, so a stale failure cannot mark the new load
                // as failed.
                if (callBooking != null) {
                    if (callBooking.isExecuted()) {
                        callBooking.cancel();
                    }
                }

                // The adapter data is reset before page 0 is requested, so the refreshed page does
                // not append to the old rows. requestAction sees that isRefreshing is true and
                // uses the swipe spinner instead of the shimmer.
                adapter.resetListData();
                requestAction(0);
            }
        });

    }

    /**
     * Starts loading a page and shows progress. Page 0 shows the shimmer, or the swipe spinner
     * during a pull to refresh. Later pages show the adapter's loading row. When offline the
     * internet notice is shown, the progress is cleared and the failed view offers a retry.
     */
    private void requestAction(final int page_no) {
        if (page_no == 0) {
            if (!swipeRefreshLayout.isRefreshing()) {
                Tools.showHideShimmer(shimmer_view_container, true);
            } else {
                swipeProgress(true);
            }
        } else {
            adapter.setLoading();
        }

        // The connectivity check comes before any call is built, so offline loads never reach
        // requestListOrder.
        if (Common.isNetworkAvailable(getActivity())) {
            requestListOrder(page_no, isFilterApply);
        } else {
            Common.showInternetInfo(getActivity(),"");
            Tools.showHideShimmer(shimmer_view_container, false);
            // swipeProgress(true) above posts its setRefreshing call to this same view's queue.
            // Posting onFailRequest after it keeps the order, so its setRefreshing(false) runs
            // after the earlier true. The spinner therefore ends up off instead of being switched
            // back on.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    onFailRequest(page_no);
                }
            });
        }

    }

    /**
     * Builds the bookings call from the stored driver id and company id, the page number as text
     * and a fixed status list. The call is stored in callBooking so a refresh can cancel it, then
     * enqueued.
     */
    private void requestListOrder(final int page_no, boolean isFilter) {
        // This list of booking status values goes to the server exactly as written. The parsed
        // items can still carry other status values, such as "1", which the popup check below
        // tests for.
        String status = "3,7,8";
        API api = RestAdapter.nodecreateAPI(Url.nodebaseUrl);
        // Missing preference values go out as empty strings rather than stopping the request.
        callBooking = api.DriverUpcomingBookings(
                sPref.getString("id", ""),
                sPref.getString("companyId", ""),
                page_no + "",
                status);

        callBooking.enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Retrofit returns a null body for non-success HTTP codes, and also when the body
                // could not be read as a JsonObject. Both take the null branch at the end.
                JsonObject resp = response.body();
                Log.e(Common.TAG, "onResponse-Getbooking" + resp);
                if (resp != null) {
                    // A status that is neither true nor the string "false" falls through both
                    // branches and leaves the shimmer and loader as they are. A null body, such as
                    // an HTTP error, hides the shimmer and goes through onFailRequest.
                    if (resp.get("status").getAsBoolean()) {
                        // If the server time is missing, this stays empty. Parsing it then fails,
                        // so no booking on this page can open the popup.
                        String server_time = "";
                        if (resp.has("serverTime") && !resp.get("serverTime").isJsonNull()) {
                            server_time = resp.get("serverTime").getAsString();
                        }

                        // intervalSnd is shared by all items of the page. It is set anew only for
                        // items whose status is "1".
                        int intervalSnd = 0, jobCount = 0;
                        //Driver App will get total count of booking so that driver app will update count of current job
                        if (resp.has("jobCount") && !resp.get("jobCount").isJsonNull()) {
                            jobCount = resp.get("jobCount").getAsInt();
                        }
                        // The count is committed before MainActivity is asked to update. It is 0
                        // when jobCount is absent or null.
                        SharedPreferences.Editor jobCountsPref = sPref.edit();
                        jobCountsPref.putInt("jobCount", jobCount);
                        jobCountsPref.commit();

                        MainActivity.getInstance().UpdateJobCount();
                        Common.driverflag = true;
                        JsonArray jsonArray;
                        // When data is absent or not an array, the page is handled as empty.
                        // driverflag becomes false and onFailRequest runs.
                        if (resp.has("data") && resp.get("data").isJsonArray()) {
                            jsonArray = resp.get("data").getAsJsonArray();
                        } else {
                            jsonArray = null;
                        }
                        // Collects only this page's bookings. They are appended to the adapter in
                        // one insertData call after the loop.
                        ArrayList<UpcomingModel> upcominglist = new ArrayList<>();
                        if (jsonArray != null && jsonArray.size() > 0) {
                            int i = 0;
                            // Set by the first booking that opens the popup. It blocks any further
                            // popup and the details screen for the rest of this page.
                            boolean popupOpened = false;
                            for (i = 0; i < jsonArray.size(); i++) {
                                // Each element must be a JSON object, because Gson's
                                // getAsJsonObject throws IllegalStateException for any other
                                // element type.
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                UpcomingModel UpComingModel = new UpcomingModel();
                                // Every field below follows the same rule. A present, non-null
                                // value is copied with getAsString, which gives the text form of
                                // numbers and booleans too. Otherwise the field gets a fixed
                                // default, either an empty string or a numeric string such as "0".
                                if (jsonObject.has("bookingId") && !jsonObject.get("bookingId").isJsonNull()) {
                                    UpComingModel.setBookingId(jsonObject.get("bookingId").getAsString());
                                } else {
                                    UpComingModel.setBookingId("");
                                }

                                if (jsonObject.has("driverId") && !jsonObject.get("driverId").isJsonNull()) {
                                    UpComingModel.setDriverId(jsonObject.get("driverId").getAsString());
                                } else {
                                    UpComingModel.setDriverId("");
                                }

                                if (jsonObject.has("companyId") && !jsonObject.get("companyId").isJsonNull()) {
                                    UpComingModel.setCompanyId(jsonObject.get("companyId").getAsString());
                                } else {
                                    UpComingModel.setCompanyId("");
                                }

                                if (jsonObject.has("corporateId") && !jsonObject.get("corporateId").isJsonNull()) {
                                    UpComingModel.setCorporateId(jsonObject.get("corporateId").getAsString());
                                } else {
                                    UpComingModel.setCorporateId("");
                                }

                                if (jsonObject.has("dispatcherId") && !jsonObject.get("dispatcherId").isJsonNull()) {
                                    UpComingModel.setDispatcherId(jsonObject.get("dispatcherId").getAsString());
                                } else {
                                    UpComingModel.setDispatcherId("");
                                }

                                if (jsonObject.has("zoneId") && !jsonObject.get("zoneId").isJsonNull()) {
                                    UpComingModel.setZoneId(jsonObject.get("zoneId").getAsString());
                                } else {
                                    UpComingModel.setZoneId("");
                                }

                                if (jsonObject.has("accountId") && !jsonObject.get("accountId").isJsonNull()) {
                                    UpComingModel.setAccountId(jsonObject.get("accountId").getAsString());
                                } else {
                                    UpComingModel.setAccountId("");
                                }

                                if (jsonObject.has("taxiType") && !jsonObject.get("taxiType").isJsonNull()) {
                                    UpComingModel.setTaxiType(jsonObject.get("taxiType").getAsString());
                                } else {
                                    UpComingModel.setTaxiType("");
                                }

                                if (jsonObject.has("carTypeId") && !jsonObject.get("carTypeId").isJsonNull()) {
                                    UpComingModel.setCarTypeId(jsonObject.get("carTypeId").getAsString());
                                } else {
                                    UpComingModel.setCarTypeId("");
                                }

                                if (jsonObject.has("companyCarId") && !jsonObject.get("companyCarId").isJsonNull()) {
                                    UpComingModel.setCompanyCarId(jsonObject.get("companyCarId").getAsString());
                                } else {
                                    UpComingModel.setCompanyCarId("");
                                }

                                if (jsonObject.has("status") && !jsonObject.get("status").isJsonNull()) {
                                    UpComingModel.setStatus(jsonObject.get("status").getAsString());
                                } else {
                                    UpComingModel.setStatus("");
                                }

                                if (jsonObject.has("promoCode") && !jsonObject.get("promoCode").isJsonNull()) {
                                    UpComingModel.setPromoCode(jsonObject.get("promoCode").getAsString());
                                } else {
                                    UpComingModel.setPromoCode("");
                                }

                                if (jsonObject.has("bookCreateDateTime") && !jsonObject.get("bookCreateDateTime").isJsonNull()) {
                                    UpComingModel.setBookCreateDateTime(jsonObject.get("bookCreateDateTime").getAsString());
                                } else {
                                    UpComingModel.setBookCreateDateTime("");
                                }

                                if (jsonObject.has("isDevice") && !jsonObject.get("isDevice").isJsonNull()) {
                                    UpComingModel.setIsDevice(jsonObject.get("isDevice").getAsString());
                                } else {
                                    UpComingModel.setIsDevice("");
                                }

                                if (jsonObject.has("totalApproxTime") && !jsonObject.get("totalApproxTime").isJsonNull()) {
                                    // The time is stored exactly as the server sent it. Nothing is
                                    // parsed here.
                                    String myStrDate = jsonObject.get("totalApproxTime").getAsString();
                                    UpComingModel.setTotalApproxTime(myStrDate);
                                } else {
                                    UpComingModel.setTotalApproxTime("");
                                }

                                if (jsonObject.has("totalActualTime") && !jsonObject.get("totalActualTime").isJsonNull()) {
                                    UpComingModel.setTotalActualTime(jsonObject.get("totalActualTime").getAsString());
                                } else {
                                    UpComingModel.setTotalActualTime("");
                                }

                                if (jsonObject.has("beforeDiscountTotalAmount") && !jsonObject.get("beforeDiscountTotalAmount").isJsonNull()) {
                                    UpComingModel.setBeforeDiscountTotalAmount(jsonObject.get("beforeDiscountTotalAmount").getAsString());
                                } else {
                                    UpComingModel.setBeforeDiscountTotalAmount("");
                                }

                                if (jsonObject.has("afterDiscountTotalAmount") && !jsonObject.get("afterDiscountTotalAmount").isJsonNull()) {
                                    UpComingModel.setAfterDiscountTotalAmount(jsonObject.get("afterDiscountTotalAmount").getAsString());
                                } else {
                                    UpComingModel.setAfterDiscountTotalAmount("");
                                }

                                if (jsonObject.has("totalBags") && !jsonObject.get("totalBags").isJsonNull()) {
                                    UpComingModel.setTotalBags(jsonObject.get("totalBags").getAsString());
                                } else {
                                    UpComingModel.setTotalBags("");
                                }

                                if (jsonObject.has("totalPerson") && !jsonObject.get("totalPerson").isJsonNull()) {
                                    UpComingModel.setTotalPerson(jsonObject.get("totalPerson").getAsString());
                                } else {
                                    UpComingModel.setTotalPerson("");
                                }

                                if (jsonObject.has("paymentType") && !jsonObject.get("paymentType").isJsonNull()) {
                                    UpComingModel.setPaymentType(jsonObject.get("paymentType").getAsString());
                                } else {
                                    UpComingModel.setPaymentType("");
                                }

                                if (jsonObject.has("transactionId") && !jsonObject.get("transactionId").isJsonNull()) {
                                    UpComingModel.setTransactionId(jsonObject.get("transactionId").getAsString());
                                } else {
                                    UpComingModel.setTransactionId("");
                                }

                                if (jsonObject.has("actualKm") && !jsonObject.get("actualKm").isJsonNull()) {
                                    UpComingModel.setActualKm(jsonObject.get("actualKm").getAsString());
                                } else {
                                    UpComingModel.setActualKm("");
                                }

                                if (jsonObject.has("timeType") && !jsonObject.get("timeType").isJsonNull()) {
                                    UpComingModel.setTimeType(jsonObject.get("timeType").getAsString());
                                } else {
                                    UpComingModel.setTimeType("");
                                }

                                if (jsonObject.has("websiteCommision") && !jsonObject.get("websiteCommision").isJsonNull()) {
                                    UpComingModel.setWebsiteCommision(jsonObject.get("websiteCommision").getAsString());
                                } else {
                                    UpComingModel.setWebsiteCommision("");
                                }

                                if (jsonObject.has("driverCommision") && !jsonObject.get("driverCommision").isJsonNull()) {
                                    UpComingModel.setDriverCommision(jsonObject.get("driverCommision").getAsString());
                                } else {
                                    UpComingModel.setDriverCommision("");
                                }

                                if (jsonObject.has("displayTime") && !jsonObject.get("displayTime").isJsonNull()) {
                                    UpComingModel.setDisplayTime(jsonObject.get("displayTime").getAsString());
                                } else {
                                    UpComingModel.setDisplayTime("");
                                }

                                if (jsonObject.has("pickupTime") && !jsonObject.get("pickupTime").isJsonNull()) {
                                    UpComingModel.setPickupTime(jsonObject.get("pickupTime").getAsString());
                                } else {
                                    UpComingModel.setPickupTime("");
                                }

                                if (jsonObject.has("handicappedTotal") && !jsonObject.get("handicappedTotal").isJsonNull()) {
                                    UpComingModel.setHandicappedTotal(jsonObject.get("handicappedTotal").getAsString());
                                } else {
                                    UpComingModel.setHandicappedTotal("");
                                }

                                if (jsonObject.has("isPool") && !jsonObject.get("isPool").isJsonNull()) {
                                    UpComingModel.setIsPool(jsonObject.get("isPool").getAsString());
                                } else {
                                    UpComingModel.setIsPool("");
                                }

                                if (jsonObject.has("bookingType") && !jsonObject.get("bookingType").isJsonNull()) {
                                    UpComingModel.setBookingType(jsonObject.get("bookingType").getAsString());
                                } else {
                                    UpComingModel.setBookingType("");
                                }

                                if (jsonObject.has("assignTime") && !jsonObject.get("assignTime").isJsonNull()) {
                                    UpComingModel.setAssignTime(jsonObject.get("assignTime").getAsString());
                                } else {
                                    UpComingModel.setAssignTime("");
                                }

                                if (jsonObject.has("userComment") && !jsonObject.get("userComment").isJsonNull()) {
                                    UpComingModel.setUserComment(jsonObject.get("userComment").getAsString());
                                } else {
                                    UpComingModel.setUserComment("");
                                }

                                if (jsonObject.has("driverComment") && !jsonObject.get("driverComment").isJsonNull()) {
                                    UpComingModel.setDriverComment(jsonObject.get("driverComment").getAsString());
                                } else {
                                    UpComingModel.setDriverComment("");
                                }

                                if (jsonObject.has("reason") && !jsonObject.get("reason").isJsonNull()) {
                                    UpComingModel.setReason(jsonObject.get("reason").getAsString());
                                } else {
                                    UpComingModel.setReason("");
                                }

                                if (jsonObject.has("multiplier") && !jsonObject.get("multiplier").isJsonNull()) {
                                    UpComingModel.setMultiplier(jsonObject.get("multiplier").getAsString());
                                } else {
                                    // A missing multiplier becomes "1", unlike most amounts, which
                                    // default to "0" or "".
                                    UpComingModel.setMultiplier("1");
                                }

                                if (jsonObject.has("baseFare") && !jsonObject.get("baseFare").isJsonNull()) {
                                    UpComingModel.setBaseFare(jsonObject.get("baseFare").getAsString());
                                } else {
                                    UpComingModel.setBaseFare("0");
                                }

                                if (jsonObject.has("waitTime") && !jsonObject.get("waitTime").isJsonNull()) {
                                    UpComingModel.setWaitTime(jsonObject.get("waitTime").getAsString());
                                } else {
                                    UpComingModel.setWaitTime("");
                                }

                                if (jsonObject.has("tripDistancePrice") && !jsonObject.get("tripDistancePrice").isJsonNull()) {
                                    UpComingModel.setTripDistancePrice(jsonObject.get("tripDistancePrice").getAsString());
                                } else {
                                    UpComingModel.setTripDistancePrice("");
                                }

                                if (jsonObject.has("tripTimePrice") && !jsonObject.get("tripTimePrice").isJsonNull()) {
                                    UpComingModel.setTripTimePrice(jsonObject.get("tripTimePrice").getAsString());
                                } else {
                                    UpComingModel.setTripTimePrice("");
                                }

                                if (jsonObject.has("tripWaitTimePrice") && !jsonObject.get("tripWaitTimePrice").isJsonNull()) {
                                    UpComingModel.setTripWaitTimePrice(jsonObject.get("tripWaitTimePrice").getAsString());
                                } else {
                                    UpComingModel.setTripWaitTimePrice("");
                                }

                                if (jsonObject.has("estimatedKm") && !jsonObject.get("estimatedKm").isJsonNull()) {
                                    UpComingModel.setEstimatedKm(jsonObject.get("estimatedKm").getAsString());
                                } else {
                                    UpComingModel.setEstimatedKm("0");
                                }

                                if (jsonObject.has("dropTime") && !jsonObject.get("dropTime").isJsonNull()) {
                                    UpComingModel.setDropTime(jsonObject.get("dropTime").getAsString());
                                } else {
                                    UpComingModel.setDropTime("");
                                }

                                if (jsonObject.has("paymentStatus") && !jsonObject.get("paymentStatus").isJsonNull()) {
                                    UpComingModel.setPaymentStatus(jsonObject.get("paymentStatus").getAsString());
                                } else {
                                    UpComingModel.setPaymentStatus("0");
                                }

                                if (jsonObject.has("estimatedAmount") && !jsonObject.get("estimatedAmount").isJsonNull()) {
                                    UpComingModel.setEstimatedAmount(jsonObject.get("estimatedAmount").getAsString());
                                } else {
                                    UpComingModel.setEstimatedAmount("0");
                                }

                                if (jsonObject.has("estimatedAmountAfterDiscount") && !jsonObject.get("estimatedAmountAfterDiscount").isJsonNull()) {
                                    UpComingModel.setEstimatedAmountAfterDiscount(jsonObject.get("estimatedAmountAfterDiscount").getAsString());
                                } else {
                                    UpComingModel.setEstimatedAmountAfterDiscount("0");
                                }

                                if (jsonObject.has("finalAmount") && !jsonObject.get("finalAmount").isJsonNull()) {
                                    UpComingModel.setFinalAmount(jsonObject.get("finalAmount").getAsString());
                                } else {
                                    UpComingModel.setFinalAmount("0");
                                }

                                // Discount amounts default to "0.0", while the other amounts
                                // nearby default to "0".
                                if (jsonObject.has("discountAmount") && !jsonObject.get("discountAmount").isJsonNull()) {
                                    UpComingModel.setDiscountAmount(jsonObject.get("discountAmount").getAsString());
                                } else {
                                    UpComingModel.setDiscountAmount("0.0");
                                }

                                if (jsonObject.has("couponCode") && !jsonObject.get("couponCode").isJsonNull()) {
                                    UpComingModel.setCouponCode(jsonObject.get("couponCode").getAsString());
                                } else {
                                    UpComingModel.setCouponCode("");
                                }

                                if (jsonObject.has("couponCodeType") && !jsonObject.get("couponCodeType").isJsonNull()) {
                                    UpComingModel.setCouponCodeType(jsonObject.get("couponCodeType").getAsString());
                                } else {
                                    UpComingModel.setCouponCodeType("0");
                                }

                                if (jsonObject.has("couponCodeAmount") && !jsonObject.get("couponCodeAmount").isJsonNull()) {
                                    UpComingModel.setCouponCodeAmount(jsonObject.get("couponCodeAmount").getAsString());
                                } else {
                                    UpComingModel.setCouponCodeAmount("0.0");
                                }

                                if (jsonObject.has("couponCodeMaxAmount") && !jsonObject.get("couponCodeMaxAmount").isJsonNull()) {
                                    UpComingModel.setCouponCodeMaxAmount(jsonObject.get("couponCodeMaxAmount").getAsString());
                                } else {
                                    UpComingModel.setCouponCodeMaxAmount("");
                                }

                                if (jsonObject.has("couponId") && !jsonObject.get("couponId").isJsonNull()) {
                                    UpComingModel.setCouponId(jsonObject.get("couponId").getAsString());
                                } else {
                                    UpComingModel.setCouponId("");
                                }

                                if (jsonObject.has("estimatedRidesMin") && !jsonObject.get("estimatedRidesMin").isJsonNull()) {
                                    UpComingModel.setEstimatedRidesMin(jsonObject.get("estimatedRidesMin").getAsString());
                                } else {
                                    UpComingModel.setEstimatedRidesMin("");
                                }

                                if (jsonObject.has("ridesMin") && !jsonObject.get("ridesMin").isJsonNull()) {
                                    UpComingModel.setRidesMin(jsonObject.get("ridesMin").getAsString());
                                } else {
                                    UpComingModel.setRidesMin("");
                                }

                                if (jsonObject.has("tax") && !jsonObject.get("tax").isJsonNull()) {
                                    UpComingModel.setTax(jsonObject.get("tax").getAsString());
                                } else {
                                    UpComingModel.setTax("");
                                }

                                // Only a JSON object is accepted here, and it is stored as its
                                // serialized JSON text. An array or a plain string gives ""
                                // instead.
                                if (jsonObject.has("taxJson") && jsonObject.get("taxJson").isJsonObject()) {
                                    UpComingModel.setTaxJson(jsonObject.get("taxJson").getAsJsonObject().toString());
                                } else {
                                    UpComingModel.setTaxJson("");
                                }

                                if (jsonObject.has("duration") && !jsonObject.get("duration").isJsonNull()) {
                                    UpComingModel.setDuration(jsonObject.get("duration").getAsString());
                                } else {
                                    UpComingModel.setDuration("");
                                }

                                if (jsonObject.has("durationAmount") && !jsonObject.get("durationAmount").isJsonNull()) {
                                    UpComingModel.setDurationAmount(jsonObject.get("durationAmount").getAsString());
                                } else {
                                    UpComingModel.setDurationAmount("0");
                                }

                                if (jsonObject.has("flightNo") && !jsonObject.get("flightNo").isJsonNull()) {
                                    UpComingModel.setFlightNo(jsonObject.get("flightNo").getAsString());
                                } else {
                                    UpComingModel.setFlightNo("0");
                                }

                                // An empty-string roomNo is treated the same as a missing one and
                                // becomes "0". otp below follows the same rule.
                                if (jsonObject.has("roomNo") && !jsonObject.get("roomNo").isJsonNull() && !jsonObject.get("roomNo").getAsString().equals("")) {
                                    UpComingModel.setRoomNo(jsonObject.get("roomNo").getAsString());
                                } else {
                                    UpComingModel.setRoomNo("0");
                                }

                                if (jsonObject.has("otp") && !jsonObject.get("otp").isJsonNull() && !jsonObject.get("otp").getAsString().equals("")) {
                                    UpComingModel.setOtp(jsonObject.get("otp").getAsString());
                                } else {
                                    UpComingModel.setOtp("0");
                                }

                                if (jsonObject.has("acceptedTime") && !jsonObject.get("acceptedTime").isJsonNull()) {
                                    UpComingModel.setAcceptedTime(jsonObject.get("acceptedTime").getAsString());
                                } else {
                                    UpComingModel.setAcceptedTime("");
                                }

                                if (jsonObject.has("arrivedTime") && !jsonObject.get("arrivedTime").isJsonNull()) {
                                    UpComingModel.setArrivedTime(jsonObject.get("arrivedTime").getAsString());
                                } else {
                                    UpComingModel.setArrivedTime("");
                                }

                                if (jsonObject.has("beginTime") && !jsonObject.get("beginTime").isJsonNull()) {
                                    UpComingModel.setBeginTime(jsonObject.get("beginTime").getAsString());
                                } else {
                                    UpComingModel.setBeginTime("");
                                }

                                if (jsonObject.has("completeTime") && !jsonObject.get("completeTime").isJsonNull()) {
                                    UpComingModel.setCompleteTime(jsonObject.get("completeTime").getAsString());
                                } else {
                                    UpComingModel.setCompleteTime("");
                                }

                                if (jsonObject.has("isDispatcher") && !jsonObject.get("isDispatcher").isJsonNull()) {
                                    UpComingModel.setIsDispatcher(jsonObject.get("isDispatcher").getAsString());
                                } else {
                                    UpComingModel.setIsDispatcher("0");
                                }

                                if (jsonObject.has("carCount") && !jsonObject.get("carCount").isJsonNull()) {
                                    UpComingModel.setCarCount(jsonObject.get("carCount").getAsString());
                                } else {
                                    UpComingModel.setCarCount("0");
                                }

                                if (jsonObject.has("tarrif") && !jsonObject.get("tarrif").isJsonNull()) {
                                    UpComingModel.setTarrif(jsonObject.get("tarrif").getAsString());
                                } else {
                                    UpComingModel.setTarrif("");
                                }

                                if (jsonObject.has("durationType") && !jsonObject.get("durationType").isJsonNull()) {
                                    UpComingModel.setDurationType(jsonObject.get("durationType").getAsString());
                                } else {
                                    UpComingModel.setDurationType("");
                                }

                                if (jsonObject.has("isRepet") && !jsonObject.get("isRepet").isJsonNull()) {
                                    UpComingModel.setIsRepet(jsonObject.get("isRepet").getAsString());
                                } else {
                                    UpComingModel.setIsRepet("0");
                                }

                                if (jsonObject.has("repetTicks") && !jsonObject.get("repetTicks").isJsonNull()) {
                                    UpComingModel.setRepetTicks(jsonObject.get("repetTicks").getAsString());
                                } else {
                                    UpComingModel.setRepetTicks("");
                                }

                                if (jsonObject.has("laterBookingTimeDifference") && !jsonObject.get("laterBookingTimeDifference").isJsonNull()) {
                                    UpComingModel.setLaterBookingTimeDifference(jsonObject.get("laterBookingTimeDifference").getAsString());
                                } else {
                                    UpComingModel.setLaterBookingTimeDifference("0");
                                }

                                if (jsonObject.has("tarrifValue") && !jsonObject.get("tarrifValue").isJsonNull()) {
                                    UpComingModel.setTarrifValue(jsonObject.get("tarrifValue").getAsString());
                                } else {
                                    UpComingModel.setTarrifValue("0");
                                }

                                if (jsonObject.has("tillDate") && !jsonObject.get("tillDate").isJsonNull()) {
                                    UpComingModel.setTillDate(jsonObject.get("tillDate").getAsString());
                                } else {
                                    UpComingModel.setTillDate("");
                                }

                                if (jsonObject.has("days") && !jsonObject.get("days").isJsonNull()) {
                                    UpComingModel.setDays(jsonObject.get("days").getAsString());
                                } else {
                                    UpComingModel.setDays("");
                                }

                                if (jsonObject.has("priority") && !jsonObject.get("priority").isJsonNull()) {
                                    UpComingModel.setPriority(jsonObject.get("priority").getAsString());
                                } else {
                                    UpComingModel.setPriority("0");
                                }

                                // A missing or non-object userJson is stored as "0", while
                                // locationJson below falls back to "".
                                if (jsonObject.has("userJson") && jsonObject.get("userJson").isJsonObject()) {
                                    UpComingModel.setUserJson(jsonObject.get("userJson").getAsJsonObject().toString());
                                } else {
                                    UpComingModel.setUserJson("0");
                                }

                                if (jsonObject.has("locationJson") && jsonObject.get("locationJson").isJsonObject()) {
                                    UpComingModel.setLocationJson(jsonObject.get("locationJson").getAsJsonObject().toString());
                                } else {
                                    UpComingModel.setLocationJson("");
                                }

                                if (jsonObject.has("driverJobAssignTime") && !jsonObject.get("driverJobAssignTime").isJsonNull()) {
                                    UpComingModel.setDriverJobAssignTime(jsonObject.get("driverJobAssignTime").getAsString());
                                } else {
                                    UpComingModel.setDriverJobAssignTime("");
                                }

                                if (jsonObject.has("driverJobElapsedTime") && !jsonObject.get("driverJobElapsedTime").isJsonNull()) {
                                    UpComingModel.setDriverJobElapsedTime(jsonObject.get("driverJobElapsedTime").getAsString());
                                } else {
                                    UpComingModel.setDriverJobElapsedTime("");
                                }

                                if (jsonObject.has("bookingFlag") && !jsonObject.get("bookingFlag").isJsonNull()) {
                                    UpComingModel.setBookingFlag(jsonObject.get("bookingFlag").getAsString());
                                } else {
                                    UpComingModel.setBookingFlag("0");
                                }

                                if (jsonObject.has("packageId") && !jsonObject.get("packageId").isJsonNull()) {
                                    UpComingModel.setPackageId(jsonObject.get("packageId").getAsString());
                                } else {
                                    UpComingModel.setPackageId("0");
                                }

                                if (jsonObject.has("proxyNumber") && !jsonObject.get("proxyNumber").isJsonNull()) {
                                    UpComingModel.setProxyNumber(jsonObject.get("proxyNumber").getAsString());
                                } else {
                                    UpComingModel.setProxyNumber("");
                                }

                                // The booking is added to the page before the popup checks, so
                                // every parsed booking is shown, whatever its status.
                                upcominglist.add(UpComingModel);
                                // A missing status was stored as "", so such bookings never match
                                // "1".
                                String status = UpComingModel.getStatus();

                                if (status.equals("1")) {
                                    String id = UpComingModel.getBookingId();
                                    String start_time = UpComingModel.getDriverJobAssignTime();
                                    // Both times use this pattern. Text that does not match it,
                                    // including an empty string, throws ParseException and leaves
                                    // that date null.
                                    DateFormat dateFormat = new SimpleDateFormat(
                                            "yyyy-MM-dd HH:mm:ss");
                                    Date stardate = null;
                                    Date serverdate = null;
                                    try {
                                        stardate = dateFormat.parse(start_time);
                                        serverdate = dateFormat.parse(server_time);
                                    } catch (ParseException e1) {
                                        e1.printStackTrace();
                                    }
                                    if (stardate != null && serverdate != null) {
                                        // The second count is kept within -1 to 60. For example,
                                        // an assign time of 10:00:00 and a server time of
                                        // 10:01:05 give 65 seconds, so intervalSnd is 60. A server
                                        // time earlier than the assign time gives -1. In both
                                        // cases the check below then skips the popup.
                                        long firstIntervalSnd = (serverdate.getTime() - stardate.getTime()) / 1000;
                                        intervalSnd = (int) Math.max(-1, Math.min(firstIntervalSnd, 60));
                                    } else {
                                        // unparseable times: no popup
                                        intervalSnd = -1;
                                    }
                                    Log.e(Common.TAG, "Interval time:- " + intervalSnd);
                                    // The clamp above maps anything over 60 seconds to 60, so this
                                    // range of 0 to 59 passes only bookings assigned within the
                                    // last minute. For example, 45 seconds passes and 65 seconds
                                    // does not.
                                    if (!popupOpened && intervalSnd >= 0 && intervalSnd < 60 && status.equals("1")) {
                                        Common.upcomingModelList.add(UpComingModel);
                                        if (Common.upcomingModelList != null && Common.upcomingModelList.size() > 0) {
                                            Intent Ipopup = new Intent(getActivity(), DriverMapPopupActivity.class);
                                            // The id and interval are committed synchronously
                                            // before the popup starts, so both values are already
                                            // stored when it opens.
                                            SharedPreferences.Editor sid = sPref.edit();
                                            sid.putString("booking_id", id);
                                            sid.putInt("booking_interval", intervalSnd);
                                            sid.commit();
                                            startActivity(Ipopup);
                                            // Only one popup opens per page; the items after this
                                            // one are still parsed and shown. The popup booking
                                            // itself goes into the shared list and also into
                                            // upcominglist.
                                            popupOpened = true;
                                        }
                                    }
                                }
                                // When IsOpenBooking is "1", a details screen is started only for
                                // the first parsed item of the page, unless it opened the popup.
                                if (sPref.getString("IsOpenBooking", "0").equals("1")) {
                                    // This check runs inside the loop, so it can fire only while
                                    // the first booking is being handled. IsOpenBooking is not
                                    // cleared in this class, so later page loads with it still set
                                    // can open details again.
                                    if (upcominglist.size() == 1 && !popupOpened) {
                                        Intent intent = new Intent(getActivity(), UpcomingDetailsActivity.class);
                                        SharedPreferences.Editor sid = sPref.edit();
                                        sid.putString("booking_id", UpComingModel.getBookingId());
                                        sid.commit();
                                        intent.putExtra("UpcomingDetails", UpComingModel);
                                        startActivity(intent);
                                        getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                                    }
                                }

                            }

                        } else {
                            // driverflag is cleared for an empty or missing data array. The empty
                            // page then goes to onFailRequest just below.
                            Common.driverflag = false;
                        }
                        // A non-empty page is appended. An empty one goes to onFailRequest, which
                        // while online stops further paging and shows the no-item Snackbar.
                        if (upcominglist.size() > 0) {
                            displayApiResult(upcominglist);
                        } else {
                            onFailRequest(page_no);
                        }

                        if (mArcLoader != null && mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }
                        Tools.showHideShimmer(shimmer_view_container, false);
                        // The offset is copied into curPage only when the server sends it. A page
                        // without it leaves curPage unchanged.
                        if (resp.has("offset")) {
                            curPage = resp.get("offset").getAsInt();
                        }
                    } else if (resp.get("status").getAsString().equals("false")) {
                        Common.driverflag = false;
                        Tools.showHideShimmer(shimmer_view_container, false);

                        if (mArcLoader != null && mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }
                        // Error "1" opens the inactive dialog. The rest of the list state is left
                        // as it was, apart from the shimmer and the loader hidden just above.
                        if (resp.has("error") && resp.get("error").getAsString().equals("1")) {
                            new DialogUtils(getActivity()).buildDialogInActive(
                                    new CallbackInActive() {
                                        @Override
                                        public void onSuccess(Dialog dialog) {
                                            dialog.dismiss();
                                            // When the stored DriverStatus is 0, the driver is
                                            // unsubscribed right away. Otherwise the driver is
                                            // first reported inactive, and requestNodemanagedriver
                                            // unsubscribes only after the server confirms.
                                            if (sPref.getInt("DriverStatus", 0) == 0) {
                                                requestUnSubscripe();
                                            } else {
                                                requestNodemanagedriver(sPref.getString("id", ""),
                                                        sPref.getString("drivername", ""),
                                                        "" + cur_latitude, "" + cur_longitude,
                                                        sPref.getString("cartypeid", ""),
                                                        "0", "Inactive");
                                            }
                                        }
                                    }, getResources().getString(R.string.InActive_msg)
                            ).show();
                        } else if (resp.has("error") && resp.get("error").getAsString().equals("501")) {
                            // Error "501" shows the empty view, then updates the job count the
                            // same way the success path does. A missing jobCount stores 0.
                            dataNotFound();
                            int jobCount1 = 0;
                            if (resp.has("jobCount") && !resp.get("jobCount").isJsonNull()) {
                                jobCount1 = resp.get("jobCount").getAsInt();
                            }
                            SharedPreferences.Editor jobCountsPref = sPref.edit();
                            jobCountsPref.putInt("jobCount", jobCount1);
                            jobCountsPref.commit();
                            MainActivity.getInstance().UpdateJobCount();

                        }else {
                            // Any other error, or a false status without an error field, takes the
                            // normal failure path with the current page number.
                            onFailRequest(page_no);
                        }
                    }

                } else {
                    // This null-body path hides the shimmer here because onFailRequest does not
                    // hide it itself.
                    Tools.showHideShimmer(shimmer_view_container, false);
                    onFailRequest(page_no);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // The loader is dismissed on every failure, including a cancelled call.
                if (mArcLoader != null && mArcLoader.isShowing()) {
                    mArcLoader.dismiss();
                }
                // A failed request hides the shimmer and ends the loading state, unless it was
                // cancelled by a refresh. The timeout message is shown only for
                // SocketTimeoutException.
                if (!call.isCanceled() && isAdded()) {
                    Tools.showHideShimmer(shimmer_view_container, false);
                    onFailRequest(page_no);
                }
                // driverflag is cleared even when the failure came from a refresh cancelling the
                // call.
                Common.driverflag = false;
                // A timeout also gets its own message, on top of the failure handling above. Any
                // other exception type shows nothing extra.
                if (t instanceof SocketTimeoutException) {
                    String message = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(getActivity(), message);
                }
            }
        });
    }

    /**
     * Shows the empty layout when the adapter reports no rows and hides it otherwise. Unlike
     * showNoItemView, it does not change the RecyclerView's visibility.
     */
    private void upcomingEmpty() {
        if (adapter.getItemCount() == 0) {
            lyt_no_item.setVisibility(View.VISIBLE);
        } else {
            lyt_no_item.setVisibility(View.GONE);
        }
    }

    /**
     * Stops the swipe spinner and replaces the list with the empty layout. The adapter data is
     * kept.
     */
    private void dataNotFound() {
        swipeProgress(false);
        showNoItemView(true);
    }

    /**
     * Appends a page, then decides whether more pages may be loaded. After the first page, a count
     * of 7 rows is under 10, so setScroll(false) stops further loading, while 10 or more leaves it
     * on.
     */
    private void displayApiResult(final List<UpcomingModel> items) {
        adapter.insertData(items);
        if (adapter.getItemCount() < 10) {
            adapter.setScroll(false);
        } else {
            adapter.setScroll(true);
        }
        swipeProgress(false);
        showNoItemView(false);
        // The caller passes only non-empty lists, so the check that follows does not change the
        // result of the showNoItemView(false) above for those calls.
        if (items.size() == 0) {
            showNoItemView(true);
        }
    }

    /**
     * Turning the spinner off happens at once. Turning it on is posted to the layout's message
     * queue, so it runs after the current work on the main thread.
     */
    private void swipeProgress(final boolean show) {
        if (!show) {
            swipeRefreshLayout.setRefreshing(show);
            return;
        }
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(show);
            }
        });
    }

    private void showNoItemView(boolean show) {
        if (show) {
            recyclerView.setVisibility(View.GONE);
            lyt_no_item.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            lyt_no_item.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the message, then swaps the list and the failed layout. The retry listener is set again
     * on every call; a retry hides the failed view and requests failed_page.
     */
    private void showFailedView(boolean show, String message) {
        ((TextView) lyt_failed.findViewById(R.id.failed_message)).setText(message);
        if (show) {
            recyclerView.setVisibility(View.GONE);
            lyt_failed.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            lyt_failed.setVisibility(View.GONE);
        }
        ((Button) lyt_failed.findViewById(R.id.failed_retry)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showFailedView(false, "");
                        requestAction(failed_page);
                    }
                });

    }

    /**
     * Records the page for retry, ends the adapter's loading row and stops the spinner. If the
     * device is online, paging is turned off and a short Snackbar appears. If offline, the failed
     * view with its retry button is shown. For example, going offline while loading page 2 leaves
     * failed_page at 2.
     */
    private void onFailRequest(int page_no) {
        failed_page = page_no;
        adapter.setLoaded();
        swipeProgress(false);
        if (Common.isNetworkAvailable(getActivity())) {
            adapter.setScroll(false);
            Snackbar.make(getActivity().findViewById(android.R.id.content), R.string.no_item, Snackbar.LENGTH_SHORT).show();
        } else {
            showFailedView(true, getString(R.string.no_internet_text));
        }
    }

    @Override
    public void onFilterClick(String ids) {
        Log.e(Common.TAG, "Filter Apply :-" + ids);
        filterIds = ids;
        if (ids.equals("")) {
            isFilterApply = false;
        } else {
            isFilterApply = false;
        }
    }

    /**
     * Shows the arc loader, then reports the driver's state through the DriverOnOff API. It uses
     * RestAdapter.createAPI, not the node API used for bookings. The same latitude and longitude
     * are sent twice, together with the car type, stored time zone, car number, driver shift text,
     * driver_status and the fixed value "2".
     */
    private void requestNodemanagedriver(final String id, final String driver_name,
                                         final String cur_latitude, final String cur_longitude, final String cartypeid,
                                         final String driver_status, final String socket_status) {

        // This is the only place mArcLoader is created. Each call makes a new dialog and replaces
        // the field.
        mArcLoader = new SimpleArcDialog(getActivity());
        ArcConfiguration configuration = new ArcConfiguration(getActivity());
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        mArcLoader.setConfiguration(configuration);
        mArcLoader.show();
        API api = RestAdapter.createAPI();

        String companyId = sPref.getString("companyId", "");
        String timeZone = sPref.getString("timeZone", "");
        sPref.getString("carCompanyCarTypeId", "");

        String car_no = sPref.getString("car_no", "");

        Call<JsonObject> callDriverOnOff = api.DriverOnOff(
                companyId,
                id,
                driver_name,
                "" + cur_latitude,
                "" + cur_longitude,
                "" + cur_latitude,
                "" + cur_longitude,
                cartypeid,
                timeZone,
                car_no,
                Common.driverShift.toString(),
                driver_status,
                "2"
        );

        callDriverOnOff.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("managedriver onResponse", "=>" + response.body());
                JsonObject jsonObject = response.body();
                // With no body, the loader is dismissed and the driver stays signed in. Nothing
                // else is shown.
                if (jsonObject == null) {
                    if (mArcLoader != null && mArcLoader.isShowing()) {
                        mArcLoader.dismiss();
                    }
                    return;
                }
                // On success the loader stays up. requestUnSubscripe dismisses it in both of its
                // callbacks.
                if (jsonObject.get("status").getAsBoolean()) {
                    requestUnSubscripe();
                } else {
                    if (mArcLoader != null && mArcLoader.isShowing()) {
                        mArcLoader.dismiss();
                    }
                    // A false status shows the server's error text. The error field must be
                    // present, because getAsString is called on it directly.
                    Common.showMkError(getActivity(), jsonObject.get("error").getAsString());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (mArcLoader != null && mArcLoader.isShowing()) {
                    mArcLoader.dismiss();
                }
                if (t instanceof SocketTimeoutException) {
                    String message = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(getActivity(), message);
                }
            }
        });
    }

    /**
     * Sends the driver id, the device token and the fixed value "1" to the unsubscribe endpoint.
     * Both callbacks do the same local sign-out, so a failed network call still blanks the stored
     * login fields and opens the sign-in screen.
     */
    private void requestUnSubscripe() {
        API api = RestAdapter.nodecreateAPI(Url.nodebaseUrl);
        Call<JsonObject> callbackUnSubscripe = api.driverUnsubscribe(
                sPref.getString("id", ""),
                Common.device_token,
                "1");

        callbackUnSubscripe.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("UnSubscripe onResponse", "=>");
                if (mArcLoader != null && mArcLoader.isShowing()) {
                    mArcLoader.dismiss();
                }
                // Blank values are written under username, password and id, then committed
                // synchronously before the sign-in screen starts. The default preferences are not
                // wiped as a whole.
                final SharedPreferences.Editor currentbalance = sPref.edit();
                currentbalance.putString("username", "");
                currentbalance.putString("password", "");
                currentbalance.putString("id", "");
                currentbalance.commit();
                currentbalance.clear();
                Intent logInt = new Intent(getActivity(), ActivitySignIn.class);
                // NEW_TASK together with CLEAR_TASK starts sign-in in a fresh task and removes the
                // current activities, so Back does not return to this list.
                logInt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                logInt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                logInt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(logInt);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (mArcLoader != null && mArcLoader.isShowing()) {
                    mArcLoader.dismiss();
                }
                // Same as the success path: the stored login fields are blanked and the sign-in
                // screen opens even though the unsubscribe call failed.
                final SharedPreferences.Editor currentbalance = sPref.edit();
                currentbalance.putString("username", "");
                currentbalance.putString("password", "");
                currentbalance.putString("id", "");
                currentbalance.commit();
                currentbalance.clear();
                Intent logInt = new Intent(getActivity(), ActivitySignIn.class);
                logInt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                logInt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                logInt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(logInt);
            }
        });
    }
}
