/*
 * Shows the signed-in driver's past bookings as a paged list loaded from the booking API.
 * onCreateView binds the views, initComponent wires the adapter, the load-more, item-click and
 * pull-to-refresh listeners, and then page 0 is requested. requestAction chooses a loading
 * indicator and either calls requestListOrder or takes the offline failure path. requestListOrder
 * builds a Retrofit call, keeps it in callBooking and enqueues it. The callback turns each booking
 * JSON object into a HistoryModel and routes the page to displayApiResult, dataNotFound or
 * onFailRequest. Shared state includes callBooking (cancelled by refresh and by filtering),
 * failed_page (reused by the retry button), the filter fields set through onFilterClick, and the
 * static Common.historyModelList that the adapter is built on.
 */
package direct.vibe.driver.Fragment;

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

import direct.vibe.driver.Adapter.HistoryAdapter;
import direct.vibe.driver.HistoryDetailsActivity;
import direct.vibe.driver.Model.HistoryModel;
import direct.vibe.driver.R;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.Tools;
import direct.vibe.driver.connection.API;
import direct.vibe.driver.connection.RestAdapter;
import direct.vibe.driver.customanimation.SimpleArcDialog;
import direct.vibe.driver.shimmer.ShimmerFrameLayout;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * As a BookingsFragment.UpcomingClickListener it receives filter selections through onFilterClick,
 * which switches the request between filtered and unfiltered mode and restarts loading from page
 * 0.
 */
public class HistoryFragment extends Fragment implements BookingsFragment.UpcomingClickListener {
    @BindView(R.id.ll_main_upcoming)
    LinearLayout ll_main_upcoming;
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmer_view_container;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.lyt_no_item)
    View lyt_no_item;
    @BindView(R.id.lyt_failed)
    View lyt_failed;
    /**
     * Created in initComponent on top of Common.historyModelList; every page that loads
     * successfully is handed to it through insertData.
     */
    HistoryAdapter adapter;
    /**
     * Holds the most recent request. It is replaced on each requestListOrder call, and refresh and
     * filter cancel it so the response of an older query is not added to a reset list.
     */
    Call<JsonObject> callBooking;
    SimpleArcDialog mArcLoader;

    /**
     * Default shared preferences, read for "companyId" and "id" when each request is built, and
     * passed to the adapter.
     */
    private SharedPreferences sPref;
    /**
     * The page number of the last request that reached onFailRequest. The retry button in the
     * failed layout requests this page again.
     */
    private int failed_page = 0;

    /**
     * Set from the "offset" field of a successful response when the server includes one.
     */
    int curPage=0;
   /**
    * The id string from the last onFilterClick. It is sent to the API only while isFilterApply is
    * true; otherwise "0" goes in its place.
    */
   public String filterIds;
    /**
     * True when the last onFilterClick received a non-empty id string, false for "".
     */
    public boolean isFilterApply=false;


    /**
     * These lifecycle overrides only call super. All setup happens in onCreateView, so a new view
     * gets a fresh adapter and a new page-0 request.
     */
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated without attaching it to the container, because the fragment
        // manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.upcoming_fragment, container, false);
        // Binding has to come first, because lyt_no_item is used on the next lines and
        // initComponent uses the other bound fields.
        ButterKnife.bind(this, view);

        // Loaded before initComponent, because the adapter constructor takes sPref and the first
        // request reads "companyId" and "id" from it.
        sPref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // The message view sits inside the empty-state layout, so it is found under lyt_no_item
        // rather than the root view. It is set to the history-specific no-data text.
        TextView no_item_message = (TextView) lyt_no_item.findViewById(R.id.no_item_message);
        no_item_message.setText(""+getString(R.string.nodata_history));

        // initComponent must run before requestAction(0), since requestAction calls into the
        // adapter and the swipe layout's listeners, and these must be in place.
        initComponent();
        requestAction(0);

        return view;
    }


    private void initComponent() {

        // The layout manager takes the application context, so it does not hold onto the activity.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);

        // A new static list is created on every view creation and the same list object is handed
        // to the adapter, so any other code reading Common.historyModelList sees this fragment's
        // current list.
        Common.historyModelList = new ArrayList<>();
        adapter = new HistoryAdapter(getActivity(), recyclerView, Common.historyModelList, sPref);
        recyclerView.setAdapter(adapter);
        // The adapter calls this with the next page number. Requests are skipped while a
        // pull-to-refresh is running, so a page-0 reload and a later page never overlap on the
        // same list.
        adapter.setOnLoadMoreListener(new HistoryAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int current_page) {
                if (!swipeRefreshLayout.isRefreshing()) {
                    requestAction(current_page);
                }
            }
        });


        // A tapped row opens the detail screen with the whole HistoryModel as the "HistoryDetails"
        // extra. Passing it through putExtra means HistoryModel has to be Serializable or
        // Parcelable.
        adapter.setOnItemClickListener(new HistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view,HistoryModel obj, int position) {

                    Intent intent=new Intent(getActivity(),HistoryDetailsActivity.class);
                    intent.putExtra("HistoryDetails",obj);
                    startActivity(intent);
                    // overridePendingTransition applies to the transition just started, so it has
                    // to follow startActivity directly.
                    getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);


            }
        });

        // isExecuted is true once the call has been enqueued. Cancelling it makes Retrofit report
        // it through onFailure with isCanceled true, and that path skips onFailRequest. The list
        // is then reset and reloaded from page 0.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (callBooking != null && callBooking.isExecuted())
                {
                    callBooking.cancel();
                }
                adapter.resetListData();
                requestAction(0);

            }
        });

    }


    /**
     * Shows the loader that fits the page, then requests it. For page 0 the shimmer is used on
     * first load, or the swipe spinner during a pull-to-refresh. For example, a pull sets
     * isRefreshing, so swipeProgress(true) runs instead of the shimmer. For later pages the
     * adapter's own loading state is used.
     */
    private void requestAction(final int page_no) {
        if (page_no == 0) {
            if(!swipeRefreshLayout.isRefreshing())
            {
                Tools.showHideShimmer(shimmer_view_container,true);
            }else
            {
                swipeProgress(true);
            }

        } else {
            adapter.setLoading();
        }

        // The request is sent only when Common.isNetworkAvailable reports a connection. Otherwise
        // the shimmer is hidden straight away, because no callback will come to hide it.
        if (Common.isNetworkAvailable(getActivity())) {
            requestListOrder(page_no,isFilterApply);
        }else
        {
            Common.showInternetInfo(getActivity(),"");
            Tools.showHideShimmer(shimmer_view_container,false);
            // onFailRequest is posted to the swipe layout's queue, so it runs after the current
            // call stack. On the first load from onCreateView, that means after the view has been
            // returned and attached.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    onFailRequest(page_no);
                }
            });
        }
    }

    /**
     * Builds one page request and handles its result asynchronously. page_no is sent as a decimal
     * string with a fixed page size of "10", and the company and driver ids are read fresh from
     * sPref on every call.
     */
    private void requestListOrder(final int page_no,boolean isFilter) {


        Log.e(Common.TAG,"Userid:"+sPref.getString("id", "")+"page no."+page_no+"Filter option."+isFilter+":"+filterIds);


        // A new API instance is made on every request.
        API api = RestAdapter.createAPI();

        // The two calls differ only in the fifth argument: filterIds when a filter is active, and
        // "0" when it is not.
        if(isFilter)
        {
            callBooking = api.getHistoryBookings(
                    sPref.getString("companyId", ""),
                    page_no+"",
                    "10",
                    sPref.getString("id", ""),
                    filterIds,
                    "1"
            );
        }else
        {
            callBooking = api.getHistoryBookings(
                   sPref.getString("companyId", ""),
                   page_no+"",
                    "10",
                    sPref.getString("id", ""),
                    "0",
                    "1"
            );
        }



        // On Android, Retrofit delivers enqueue callbacks on the main thread, so the view and
        // adapter updates below run on the UI thread.
        callBooking.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The body is null for non-2xx responses and for bodies that don't parse. That
                // case goes to the last branch below, which hides the loaders and calls
                // onFailRequest.
                JsonObject resp = response.body();

                Log.e(Common.TAG, "onResponse-Getbooking" + resp);

                if (resp != null) {
                    // A "status" of "true" means the body carries a "bookings" array. "false" is
                    // handled further down, and any other value ends the response without updating
                    // the UI.
                    if (resp.get("status").getAsString().equals("true")) {
                        JsonArray jsonArray = resp.get("bookings").getAsJsonArray();


                        // Collects the parsed models for this page only. They reach the adapter
                        // together through displayApiResult.
                        ArrayList<HistoryModel> upcominglist = new ArrayList<>();

                        for (int i = 0; i < jsonArray.size(); i++) {

                            JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();

                            Log.e(Common.TAG, "onResponse-Getbooking" + jsonObject.toString());

                            // Each field below follows the same rule: a key that is present and
                            // not JSON null is copied with getAsString, and a missing or null key
                            // gets a default. Fields that are read as amounts, counts or flags
                            // default to "0" or "0.0", and text and time fields default to "".
                            HistoryModel UpComingModel = new HistoryModel();



                            // getAsString returns numbers and booleans as text, so "bookingId": 42
                            // is stored as "42".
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
                                // The value is stored as the raw server string, with no date
                                // parsing.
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
                                UpComingModel.setMultiplier("");
                            }

                            // baseFare defaults to "0", not "", so code that parses the number
                            // gets a valid zero when the key is missing.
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
                                // estimatedKm also defaults to "0". The amount fields below do the
                                // same, except discountAmount and couponCodeAmount, which default
                                // to "0.0".
                                UpComingModel.setEstimatedKm(jsonObject.get("estimatedKm").getAsString());
                            } else {
                                UpComingModel.setEstimatedKm("0");
                            }

                            if (jsonObject.has("pickupTime") && !jsonObject.get("pickupTime").isJsonNull()) {
                                UpComingModel.setPickupTime(jsonObject.get("pickupTime").getAsString());
                            } else {
                                UpComingModel.setPickupTime("");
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

                            if (jsonObject.has("discountAmount") && !jsonObject.get("discountAmount").isJsonNull()) {
                                UpComingModel.setDiscountAmount(jsonObject.get("discountAmount").getAsString());
                            } else {
                                // The two discount-type amounts default to the decimal form "0.0",
                                // unlike the other amounts, which default to "0".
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

                            // taxJson is checked with isJsonObject, so only an object is kept,
                            // serialized back to JSON text with toString. A null, a string or an
                            // array gives "".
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

                            // flightNo defaults to "0" rather than "", even though it is an
                            // identifier.
                            if (jsonObject.has("flightNo") && !jsonObject.get("flightNo").isJsonNull()) {
                                UpComingModel.setFlightNo(jsonObject.get("flightNo").getAsString());
                            } else {
                                UpComingModel.setFlightNo("0");
                            }

                            // An empty string also counts as absent here. For example, "roomNo":
                            // "" is stored as "0", and "roomNo": "12" is stored as "12".
                            if (jsonObject.has("roomNo") && !jsonObject.get("roomNo").isJsonNull() && !jsonObject.get("roomNo").getAsString().equals("")) {
                                UpComingModel.setRoomNo(jsonObject.get("roomNo").getAsString());
                            } else {
                                UpComingModel.setRoomNo("0");
                            }

                            // otp uses the same rule as roomNo: missing, null or "" becomes "0".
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

                            // userJson keeps a JSON object as text, but anything else becomes "0",
                            // not "" like taxJson and locationJson.
                            if (jsonObject.has("userJson") && jsonObject.get("userJson").isJsonObject()) {
                                UpComingModel.setUserJson(jsonObject.get("userJson").getAsJsonObject().toString());
                            } else {
                                UpComingModel.setUserJson("0");
                            }

                            // A non-object locationJson becomes "", so any consumer has to handle
                            // an empty string before parsing it as JSON.
                            if (jsonObject.has("locationJson") && jsonObject.get("locationJson").isJsonObject()) {
                                UpComingModel.setLocationJson(jsonObject.get("locationJson").getAsJsonObject().toString());
                            } else {
                                UpComingModel.setLocationJson("");
                            }


                            if (jsonObject.has("carNumberPlate") && !jsonObject.get("carNumberPlate").isJsonNull()) {
                                UpComingModel.setCarNumberPlate(jsonObject.get("carNumberPlate").getAsString());
                            } else {
                                UpComingModel.setCarNumberPlate("");
                            }

                            if (jsonObject.has("carType") && !jsonObject.get("carType").isJsonNull()) {
                                UpComingModel.setCarType(jsonObject.get("carType").getAsString());
                            } else {
                                UpComingModel.setCarType("");
                            }
                            if (jsonObject.has("carIcon") && !jsonObject.get("carIcon").isJsonNull()) {
                                UpComingModel.setCarIcon(jsonObject.get("carIcon").getAsString());
                            } else {
                                UpComingModel.setCarIcon("");
                            }
                            if (jsonObject.has("carActiveSideIcon") && !jsonObject.get("carActiveSideIcon").isJsonNull()) {
                                UpComingModel.setCarActiveSideIcon(jsonObject.get("carActiveSideIcon").getAsString());
                            } else {
                                UpComingModel.setCarActiveSideIcon("");
                            }
                            if (jsonObject.has("carSideIcon") && !jsonObject.get("carSideIcon").isJsonNull()) {
                                UpComingModel.setCarSideIcon(jsonObject.get("carSideIcon").getAsString());
                            } else {
                                UpComingModel.setCarSideIcon("");
                            }

                            if (jsonObject.has("miscCharge") && !jsonObject.get("miscCharge").isJsonNull()) {
                                UpComingModel.setMiscCharge(jsonObject.get("miscCharge").getAsString());
                            } else {
                                UpComingModel.setMiscCharge("");
                            }
                            // The server key "isTipGiven" is stored through setTipCharge, so the
                            // model's tip charge holds whatever that key carries.
                            if (jsonObject.has("isTipGiven") && !jsonObject.get("isTipGiven").isJsonNull()) {
                                UpComingModel.setTipCharge(jsonObject.get("isTipGiven").getAsString());
                            } else {
                                UpComingModel.setTipCharge("");
                            }
                            if (jsonObject.has("tollCharge") && !jsonObject.get("tollCharge").isJsonNull()) {
                                UpComingModel.setTollCharge(jsonObject.get("tollCharge").getAsString());
                            } else {
                                UpComingModel.setTollCharge("");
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
                            if (jsonObject.has("driverAllowance") && !jsonObject.get("driverAllowance").isJsonNull()) {
                                UpComingModel.setDriverAllowance(jsonObject.get("driverAllowance").getAsString());
                            } else {
                                UpComingModel.setDriverAllowance("0");
                            }
                            if (jsonObject.has("nightAllowance") && !jsonObject.get("nightAllowance").isJsonNull()) {
                                UpComingModel.setNightAllowance(jsonObject.get("nightAllowance").getAsString());
                            } else {
                                UpComingModel.setNightAllowance("0");
                            }

                            // Models are added in array order, so the list keeps the server's
                            // ordering within the page.
                            upcominglist.add(UpComingModel);
                        }

                        // A successful response with an empty bookings array is treated like a
                        // failed page. With page 3 it goes to onFailRequest(3), which records
                        // failed_page 3 and stops paging while online.
                        if(upcominglist.size()>0)
                        {
                            displayApiResult(upcominglist);
                        }
                        else
                        {
                            onFailRequest(page_no);
                        }

                        // Loaders are cleared after the page has been handed on, on both the data
                        // and the empty outcomes.
                        if (mArcLoader != null && mArcLoader.isShowing()){
                            mArcLoader.dismiss();
                        }
                        Tools.showHideShimmer(shimmer_view_container,false);

                        // getAsInt needs a numeric or numeric-string "offset"; the field is read
                        // only when the key is present.
                        if (resp.has("offset")) {
                            curPage=resp.get("offset").getAsInt();
                        }

                    } else if (resp.get("status").getAsString().equals("false")) {

                        if (mArcLoader != null && mArcLoader.isShowing())
                        {
                            mArcLoader.dismiss();
                        }
                        Tools.showHideShimmer(shimmer_view_container,false);

                        // Error "501" is the one case shown as the empty-history view through
                        // dataNotFound. Any other error goes through onFailRequest with the
                        // requested page.
                        if(resp.has("error") && resp.get("error").getAsString().equals("501"))
                        {
                            dataNotFound();
                        }else
                        {
                            onFailRequest(page_no);
                        }
                    }

                } else {


                    // A null body clears the shimmer and the arc loader, then goes through
                    // onFailRequest like any other failed page.
                    if (mArcLoader != null && mArcLoader.isShowing()){
                        mArcLoader.dismiss();
                    }
                    Tools.showHideShimmer(shimmer_view_container,false);
                    onFailRequest(page_no);

                }
            }

            // Retrofit also reports calls cancelled by refresh or filter through here. Only a
            // socket timeout shows a message; other errors, unless cancelled, go through
            // onFailRequest.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                if (mArcLoader != null && mArcLoader.isShowing()){
                    mArcLoader.dismiss();
                }
                Tools.showHideShimmer(shimmer_view_container,false);
                if (t instanceof SocketTimeoutException) {
                    String message="Socket Time out. Please try again.";

                    // The timeout message is shown through Common.ShowHttpErrorMessage with the
                    // current activity.
                    Common.ShowHttpErrorMessage(getActivity(),message);
                } else if (!call.isCanceled()) {
                    onFailRequest(page_no);
                }


            }
        });
    }

    private void upcomingEmpty() {
        if (adapter.getItemCount() == 0) {
            lyt_no_item.setVisibility(View.VISIBLE);
        } else {
            lyt_no_item.setVisibility(View.GONE);
        }

    }

    /**
     * Used when the server reports error "501": the swipe spinner stops and the empty layout
     * replaces the list.
     */
    private void dataNotFound() {
        swipeProgress(false);
        showNoItemView(true);
    }

    /**
     * Appends a page and decides whether more pages may load. The adapter's total item count is
     * compared with the page size of 10. For example, a first page of 7 gives 7 < 10, so scrolling
     * for more is turned off. A first page of 10 gives 10, so it stays on.
     */
    private void displayApiResult(List<HistoryModel> items) {

        adapter.insertData(items);
        if (adapter.getItemCount() < 10) {
            adapter.setScroll(false);
        }else
        {
            adapter.setScroll(true);
        }
        // The spinner stops and the list is shown again, undoing an earlier empty state from
        // dataNotFound or a filter with no results.
        swipeProgress(false);
        showNoItemView(false);
        if (items.size() == 0 ) {
            showNoItemView(true);
        }
    }

    /**
     * Hiding takes effect at once. Showing is posted to the layout's queue, so setRefreshing(true)
     * runs after the current pass, for example when requestAction starts from a refresh or during
     * view creation.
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

    /**
     * Swaps the list and the empty layout. lyt_failed is not touched here; showFailedView handles
     * it.
     */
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
     * The message is set even when hiding; the retry path passes "". A new retry listener replaces
     * the old one on each call. It hides the failed layout and then requests failed_page again
     * through requestAction, so the loader and network check run again.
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
        ((Button) lyt_failed.findViewById(R.id.failed_retry)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFailedView(false, "");
                requestAction(failed_page);
            }
        });
    }


    /**
     * Common end point for a page that did not load. It records the page for retry, clears the
     * adapter's loading state and stops the spinner before checking the activity, so these steps
     * also run after the fragment has been detached.
     */
    private void onFailRequest(int page_no) {

        failed_page = page_no;
        adapter.setLoaded();
        swipeProgress(false);
        // The rest needs an attached activity for the network check and getString, so a callback
        // arriving after detach stops here.
        if (getActivity() == null) return;
        // Online, the page is treated as the end of the data: further load-more is turned off and
        // a short Snackbar is shown. Offline, the failed layout with its retry button replaces the
        // list.
        if (Common.isNetworkAvailable(getActivity())) {
            adapter.setScroll(false);
            Snackbar.make(ll_main_upcoming, R.string.no_item, Snackbar.LENGTH_SHORT).show();
        } else {
            showFailedView(true, getString(R.string.no_internet_text));
        }

    }




    /**
     * Called by the bookings screen with the selected ids. "" clears the filter, and any other
     * value turns filtering on and is sent as the filter argument.
     */
    @Override
    public void onFilterClick(String ids) {

        Log.e(Common.TAG,"Filter Apply :-"+ids);
        filterIds=ids;
        if(ids.equals(""))
        {
            isFilterApply=false;
        }else
        {
            isFilterApply=true;
        }
        // The running request is cancelled first, so its result, built under the old filter, is
        // not inserted after the reset.
        if (callBooking != null && callBooking.isExecuted()){
            callBooking.cancel();
        }
        // Scrolling is turned off after the reset, so the adapter does not request a later page of
        // the old query before page 0 of the new one arrives.
        adapter.resetListData();
        adapter.setScroll(false);

        // Page 0 is requested only when the adapter reports no items after the reset.
        if(adapter.getItemCount()==0)
        {
            requestAction(0);
        }
    }

}
