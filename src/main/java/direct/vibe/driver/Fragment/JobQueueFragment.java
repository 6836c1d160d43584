package direct.vibe.driver.Fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import direct.vibe.driver.Adapter.JobQueueAdapter;
import direct.vibe.driver.AssignAcceptActivity;
import direct.vibe.driver.CustomView.CallbackMessage;
import direct.vibe.driver.CustomView.DialogUtils;
import direct.vibe.driver.MainActivity;
import direct.vibe.driver.Model.FindJobModel;
import direct.vibe.driver.R;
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
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the jobs assigned to the driver, page by page. It supports pull-to-refresh, opening a job,
 * and accepting or declining it from the row.
 */
public class JobQueueFragment extends Fragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.lyt_no_item)
    View lyt_no_item;
    @BindView(R.id.lyt_failed)
    View lyt_failed;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmer_view_container;
    @BindView(R.id.ll_main_upcoming)
    RelativeLayout ll_main_upcoming;
    private SharedPreferences sPref;
    List<FindJobModel> FindJobModellList;
    JobQueueAdapter adapter;
    /**
     * Holds the most recent list request, so pull-to-refresh can cancel it.
     */
    Call<JsonObject> callBooking;
    SimpleArcDialog mArcLoader;
    BroadcastReceiver myReceiver3 = null;
    Boolean myReceiverIsRegistered3 = false;
    /**
     * The page that last failed, which the Retry button requests again.
     */
    private int failed_page = 0;
    int curPage = 0;
    public boolean isFilterApply = false;
    public String filterIds;
    private Dialog dialogShowFacility;
    /**
     * Current position sent with a reject. It starts at 0.0, 0.0.
     */
    double cur_latitude = 0.0, cur_longitude = 0.0;
    /**
     * Stays "" until a list response carries companyTime, then keeps the last value received.
     */
    String companyTime="";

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
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.jobqueue_fragment, container, false);
        // Binding must happen before any bound view is used, starting with lyt_no_item on the next
        // lines.
        ButterKnife.bind(this, view);

        sPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        TextView no_item_message = (TextView) lyt_no_item.findViewById(R.id.no_item_message);
        no_item_message.setText("" + getString(R.string.nodata_assigne));
        initComponent();
        // Loads the first page as soon as the view exists, so the shimmer shows while it is
        // fetched.
        requestAction(0);
        return view;
    }

    private void initComponent() {

        //set data and list adapter
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        // Row changes do not resize the RecyclerView itself, so it can skip relayout of its own
        // bounds.
        recyclerView.setHasFixedSize(true);
        FindJobModellList = new ArrayList<>();
        adapter = new JobQueueAdapter(getActivity(), recyclerView, FindJobModellList,sPref);
        recyclerView.setAdapter(adapter);
        // The adapter decides when more pages are needed and passes the page number it wants.
        adapter.setOnLoadMoreListener(new JobQueueAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int current_page) {
                // Paging is suppressed while pull-to-refresh runs, so a later page cannot be
                // fetched alongside the page-0 reload.
                if (!swipeRefreshLayout.isRefreshing()) requestAction(current_page);
            }
        });

        adapter.setOnItemClickListener(new JobQueueAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, FindJobModel obj, int position) {

               // Jobs with status "10" do not open the detail screen.
               if(!obj.getStatus().equals("10")) {
                   Intent intent = new Intent(getActivity(), AssignAcceptActivity.class);
                   intent.putExtra("AssignJobDetails", obj);
                   SharedPreferences.Editor sid = sPref.edit();
                   // commit() writes synchronously, so the booking id is stored before
                   // AssignAcceptActivity starts.
                   sid.putString("AssignBookid", obj.getBookingId());
                   sid.commit();
                   startActivity(intent);
                   getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
               }

            }
        });

        // Accept sends only the booking id and this driver's id.
        adapter.setOnItemAccept(new JobQueueAdapter.OnItemAccept() {
            @Override
            public void onItemClickAccept(View view, FindJobModel obj, int position) {

                if (Common.isNetworkAvailable(getActivity())) {
                    requestDriver_Accept_trip(obj.getBookingId());
                } else {
                    Common.showInternetInfo(getActivity(),"");
                }

            }
        });

        // Decline collects the drop point and the first passenger's id from the JSON strings kept
        // on the model.
        adapter.setOnItemDecline(new JobQueueAdapter.OnItemDecline() {
            @Override
            public void onItemClickDecline(View view, FindJobModel obj, int position) {

                // Defaults that are sent as-is when either JSON block fails to parse.
                String droplocation = "";
                String dropLat = "";
                String dropLng = "";
                String userid = "0";


                try {
                    // A missing locationJson was stored as an empty string, which does not parse.
                    // The JSONException is caught and the drop fields keep their empty defaults,
                    // but the reject request is still sent.
                    JSONArray locations = new JSONObject(obj.getLocationJson()).getJSONArray("locations");
                    for (int j = 0; j < locations.length(); j++) {
                        JSONObject locat = locations.getJSONObject(j);
                        if (j == 0) {
                            String pickuplocation = locat.getString("address");
                            String pickuplat = locat.getString("locationLat");
                            String pickuplng = locat.getString("locationLng");
                        }

                        // The last location is taken as the drop point. With a single location,
                        // the first entry is also the last, so drop equals pickup.
                        if (locations.length() - 1 == j) {
                            droplocation = locat.getString("address");
                            dropLat = locat.getString("locationLat");
                            dropLng = locat.getString("locationLng");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                try {
                    // Only the first passenger's id is used. If userJson is missing or passengerId
                    // is absent, getString throws, the exception is caught, and userid stays "0".
                    JSONArray locations = new JSONObject(obj.getUserJson()).getJSONArray("passengerDetails");
                    for (int k = 0; k < locations.length(); k++) {
                        JSONObject locat = locations.getJSONObject(k);
                        if (k == 0) {
                            String passengerEmail = locat.getString("passengerEmail");
                            String passengerPhone = locat.getString("passengerPhone");
                            String passengerName = locat.getString("passengerName");
                            userid = locat.getString("passengerId").toString();

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The connection is checked only after parsing, right before the request.
                if (Common.isNetworkAvailable(getActivity())) {
                    requestDriver_reject_trip(obj.getBookingId(), dropLat, dropLng, obj.getIsPool(), obj.getIsDispatcher(), userid);
                } else {
                    Common.showInternetInfo(getActivity(),"");
                }

            }
        });

        // on swipe list
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Pull-to-refresh clears ShowHistory, which the reject error dialogs set to true
                // before returning to MainActivity.
                SharedPreferences.Editor editor = sPref.edit();
                editor.putBoolean("ShowHistory", false);
                editor.commit();
                // Drops any list request still in flight so a late page cannot land in the list
                // that is reset next. Retrofit reports the cancel through onFailure, and since
                // that is not a timeout, no message is shown for it.
                if (callBooking != null && callBooking.isExecuted()) callBooking.cancel();
                adapter.resetListData();
                requestAction(0);
            }
        });

    }

    private void requestDriver_reject_trip(String booking_id, String droplat, String droplng, String isPool, String isDispatcher, String userid) {
        // The progress dialog is attached to Common.mainActivity, not to this fragment's activity.
        mArcLoader = new SimpleArcDialog(Common.mainActivity);
        ArcConfiguration configuration = new ArcConfiguration(Common.mainActivity);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        mArcLoader.setConfiguration(configuration);
        mArcLoader.show();

        API api = RestAdapter.nodecreateAPI(Url.nodebaseUrl);
        // Numbers go out as text; for example, a cur_latitude of 0.0 is sent as "0.0". Drop
        // coordinates may be empty strings if parsing failed above.
        Call<JsonObject> callGetRejectBooking = api.getRejectBooking(sPref.getString("id", ""), booking_id, droplat + "", droplng + "", sPref.getString("timeZone", ""), "1",
                cur_latitude + "", cur_longitude + "", sPref.getString("cartypeid", ""), isPool, isDispatcher,
                userid, sPref.getString("drivername", ""), sPref.getString("drivermobile", ""), "en", "6");

        callGetRejectBooking.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("RejectM onResponse", "=>" + response.body());

                if (response.isSuccessful()) {

                    JsonObject jsonObject = response.body();
                    // Success dismisses the loader before the list is rebuilt. The list reload
                    // then shows its own shimmer.
                    if (jsonObject != null && jsonObject.get("success").getAsBoolean()) {
                        if (mArcLoader != null && mArcLoader.isShowing())
                            mArcLoader.dismiss();
                        // Builds a fresh adapter over a new empty list before page 0 is fetched,
                        // so the list is rebuilt from the server after the reject.
                        initComponent();
                        requestAction(0);
                    } else {
                        if (mArcLoader != null && mArcLoader.isShowing())
                            mArcLoader.dismiss();
                        // Errors "23" and "1010" differ only in the message shown. Both buttons of
                        // either dialog close it, set ShowHistory to true, and open MainActivity.
                        if (jsonObject == null) return;
                        if (jsonObject.get("error").getAsString().equals("23")) {
                            Dialog dialog = new DialogUtils(Common.mainActivity).buildDialogMessage(new CallbackMessage() {
                                @Override
                                public void onSuccess(Dialog dialog) {
                                    dialog.dismiss();
                                    Intent i = new Intent(Common.mainActivity, MainActivity.class);
                                    SharedPreferences.Editor sid = sPref.edit();
                                    sid.putBoolean("ShowHistory", true);
                                    sid.commit();
                                    startActivity(i);
                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                    Intent i = new Intent(Common.mainActivity, MainActivity.class);
                                    SharedPreferences.Editor sid = sPref.edit();
                                    sid.putBoolean("ShowHistory", true);
                                    sid.commit();
                                    startActivity(i);
                                }
                            }, getResources().getString(R.string.trip_cancelled));
                            dialog.show();
                        } else if (jsonObject.get("error").getAsString().equals("1010")) {
                            Dialog dialog = new DialogUtils(Common.mainActivity).buildDialogMessage(new CallbackMessage() {
                                @Override
                                public void onSuccess(Dialog dialog) {
                                    dialog.dismiss();
                                    Intent i = new Intent(Common.mainActivity, MainActivity.class);
                                    SharedPreferences.Editor sid = sPref.edit();
                                    sid.putBoolean("ShowHistory", true);
                                    sid.commit();
                                    startActivity(i);
                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                    Intent i = new Intent(Common.mainActivity, MainActivity.class);
                                    SharedPreferences.Editor sid = sPref.edit();
                                    sid.putBoolean("ShowHistory", true);
                                    sid.commit();
                                    startActivity(i);
                                }
                            }, getResources().getString(R.string.trip_cancel));
                            dialog.show();

                        } else {
                            Common.showMkError(Common.mainActivity, jsonObject.get("error").getAsString());
                        }
                    }
                } else {
                    if (mArcLoader != null && mArcLoader.isShowing()) mArcLoader.dismiss();
                    // Any non-2xx reply is reported with the network-unavailable message.
                    Common.showInternetInfo(Common.mainActivity, "Network is not available");
                }


            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (mArcLoader != null && mArcLoader.isShowing())
                    mArcLoader.dismiss();
                // Only timeouts produce a message; other failures just close the progress dialog.
                if (t instanceof SocketTimeoutException) {
                    String message = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(Common.mainActivity, message);
                }
            }
        });
    }


    //Api call to driver accept trip
    private void requestDriver_Accept_trip(String booking_id) {


        mArcLoader = new SimpleArcDialog(Common.mainActivity);
        ArcConfiguration configuration = new ArcConfiguration(Common.mainActivity);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        mArcLoader.setConfiguration(configuration);
        mArcLoader.show();


        JsonObject object = new JsonObject();
        object.addProperty("bookingId", booking_id);
        object.addProperty("driverId", sPref.getString("id", ""));
        API api = RestAdapter.nodecreateAPI(Url.nodebaseUrl);
        Call<JsonObject> callAcknowledgeBooking = api.acknowledgeBooking(object);
        callAcknowledgeBooking.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("acknowledgeBooking Resp", "=>" + response.body());
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    if (jsonObject != null && jsonObject.get("success").getAsBoolean()) {
                        // Local decrement of the badge count, floored at 0: 3 becomes 2, and 0
                        // stays 0. The page-0 reload that follows overwrites it with the server's
                        // jobCount.
                        int count = sPref.getInt("jobCount", 0);
                        if (count > 0) {
                            int jobCount = count - 1;
                            SharedPreferences.Editor jobCountsPref = sPref.edit();
                            jobCountsPref.putInt("jobCount", jobCount);
                            jobCountsPref.commit();
                        }
                        // The progress dialog stays up on this path; the list reload started below
                        // dismisses it once its response or failure arrives.
                        initComponent();
                        requestAction(0);
                    } else {
                        // On a failed accept, the dialog closes and the server's error code is
                        // shown.
                        if (mArcLoader != null && mArcLoader.isShowing())
                            mArcLoader.dismiss();
                        if (jsonObject != null)
                            Common.showMkError(Common.mainActivity, jsonObject.get("error").getAsString());
                    }
                } else {
                    if (mArcLoader != null && mArcLoader.isShowing()) mArcLoader.dismiss();
                    Common.showInternetInfo(Common.mainActivity, "Network is not available");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (mArcLoader != null && mArcLoader.isShowing())
                    mArcLoader.dismiss();
                if (t instanceof SocketTimeoutException) {
                    String message = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(Common.mainActivity, message);
                }

            }
        });
    }

    private void requestAction(final int page_no) {
        // Page 0 shows the shimmer placeholder, or the pull-to-refresh spinner if that is already
        // running. Later pages show the adapter's loading row instead.
        if (page_no == 0) {
            if (!swipeRefreshLayout.isRefreshing()) {
                Tools.showHideShimmer(shimmer_view_container, true);
            } else {
                swipeProgress(true);
            }
        } else {
            adapter.setLoading();
        }

        // When offline, no request is made: the connection notice is shown and the page fails.
        if (Common.isNetworkAvailable(getActivity())) {
            requestListOrder(page_no, isFilterApply);
        } else {
            if (mArcLoader != null && mArcLoader.isShowing())
                mArcLoader.dismiss();
            Tools.showHideShimmer(shimmer_view_container, false);
            Common.showInternetInfo(getActivity(),"");
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    onFailRequest(page_no);
                }
            });
        }


    }

    //Api call to get Assign List
    private void requestListOrder(int page_no, boolean isFilter) {
        Log.e(Common.TAG, "Userid:" + sPref.getString("id", "") + "page no." + page_no + "Filter option." + isFilter + ":" + filterIds);
        API api = RestAdapter.nodecreateAPI(Url.nodebaseUrl);
        // The page number is sent as text, for example 2 becomes "2". The literal "1,10" is passed
        // unchanged.
        callBooking = api.getAssignBookings(sPref.getString("id", ""), page_no + "", sPref.getString("companyId", ""), "1,10",sPref.getString("timeZone", ""));
        callBooking.enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The body is null when the response is not 2xx, and then nothing is handled.
                JsonObject resp = response.body();
                Log.e(Common.TAG, "onResponse-GetAssignJob" + resp);
                if (resp != null ) {
                    // The status is compared as text, so a JSON boolean true and the string "true"
                    // both match. Any other value, or a missing key, skips both branches.
                    if(resp.get("status").getAsString().equals("true"))
                    {
                        if (mArcLoader != null && mArcLoader.isShowing())
                            mArcLoader.dismiss();
                        Tools.showHideShimmer(shimmer_view_container, false);
                        if (resp.has("companyTime") && !resp.get("companyTime").isJsonNull() )
                            companyTime = resp.get("companyTime").getAsString();

                        // A missing or null jobCount stores 0, replacing any value kept locally.
                        int jobCount = 0;
                        if (resp.has("jobCount") && !resp.get("jobCount").isJsonNull() )
                            jobCount = resp.get("jobCount").getAsInt();

                        SharedPreferences.Editor jobCountsPref = sPref.edit();
                        jobCountsPref.putInt("jobCount", jobCount);
                        jobCountsPref.commit();
                        // The count is stored on every page, but the badge in MainActivity is
                        // refreshed only for page 0.
                        if(page_no==0)
                        {
                            MainActivity.getInstance().UpdateJobCount();
                        }


                        JsonArray jsonArray = null;
                        // Anything other than an array under "data" is treated as an empty page.
                        if (resp.has("data") && resp.get("data").isJsonArray())
                            jsonArray = resp.get("data").getAsJsonArray();

                        ArrayList<FindJobModel> upcominglist = new ArrayList<>();
                        if (jsonArray != null && jsonArray.size() > 0) {
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();

                                FindJobModel UpComingModel = new FindJobModel();

                                // Every field below falls back when its key is missing or JSON
                                // null. Amount, time, count and flag fields such as isPool,
                                // multiplier, baseFare, pickupTime, paymentStatus and
                                // isAcknowledge fall back to "0", and the rest to "". Scalars go
                                // through getAsString, so a number 12.5 is stored as "12.5".
                                if (jsonObject.has("bookingId") && !jsonObject.get("bookingId").isJsonNull())
                                    UpComingModel.setBookingId(jsonObject.get("bookingId").getAsString());
                                else UpComingModel.setBookingId("");

                                if (jsonObject.has("driverId") && !jsonObject.get("driverId").isJsonNull())
                                    UpComingModel.setDriverId(jsonObject.get("driverId").getAsString());
                                else UpComingModel.setDriverId("");

                                if (jsonObject.has("companyId") && !jsonObject.get("companyId").isJsonNull())
                                    UpComingModel.setCompanyId(jsonObject.get("companyId").getAsString());
                                else UpComingModel.setCompanyId("");

                                if (jsonObject.has("corporateId") && !jsonObject.get("corporateId").isJsonNull())
                                    UpComingModel.setCorporateId(jsonObject.get("corporateId").getAsString());
                                else UpComingModel.setCorporateId("");

                                if (jsonObject.has("dispatcherId") && !jsonObject.get("dispatcherId").isJsonNull())
                                    UpComingModel.setDispatcherId(jsonObject.get("dispatcherId").getAsString());
                                else UpComingModel.setDispatcherId("");


                                if (jsonObject.has("zoneId") && !jsonObject.get("zoneId").isJsonNull())
                                    UpComingModel.setZoneId(jsonObject.get("zoneId").getAsString());
                                else UpComingModel.setZoneId("");


                                if (jsonObject.has("accountId") && !jsonObject.get("accountId").isJsonNull())
                                    UpComingModel.setAccountId(jsonObject.get("accountId").getAsString());
                                else UpComingModel.setAccountId("");

                                if (jsonObject.has("taxiType") && !jsonObject.get("taxiType").isJsonNull())
                                    UpComingModel.setTaxiType(jsonObject.get("taxiType").getAsString());
                                else UpComingModel.setTaxiType("");

                                if (jsonObject.has("carTypeId") && !jsonObject.get("carTypeId").isJsonNull())
                                    UpComingModel.setCarTypeId(jsonObject.get("carTypeId").getAsString());
                                else UpComingModel.setCarTypeId("");

                                if (jsonObject.has("companyCarId") && !jsonObject.get("companyCarId").isJsonNull())
                                    UpComingModel.setCompanyCarId(jsonObject.get("companyCarId").getAsString());
                                else UpComingModel.setCompanyCarId("");


                                if (jsonObject.has("status") && !jsonObject.get("status").isJsonNull())
                                    UpComingModel.setStatus(jsonObject.get("status").getAsString());
                                else UpComingModel.setStatus("");

                                if (jsonObject.has("promoCode") && !jsonObject.get("promoCode").isJsonNull())
                                    UpComingModel.setPromoCode(jsonObject.get("promoCode").getAsString());
                                else UpComingModel.setPromoCode("");


                                if (jsonObject.has("bookCreateDateTime") && !jsonObject.get("bookCreateDateTime").isJsonNull())
                                    UpComingModel.setBookCreateDateTime(jsonObject.get("bookCreateDateTime").getAsString());
                                else UpComingModel.setBookCreateDateTime("");


                                if (jsonObject.has("isDevice") && !jsonObject.get("isDevice").isJsonNull())
                                    UpComingModel.setIsDevice(jsonObject.get("isDevice").getAsString());
                                else UpComingModel.setIsDevice("");

                                if (jsonObject.has("totalApproxTime") && !jsonObject.get("totalApproxTime").isJsonNull())
                                    UpComingModel.setTotalApproxTime(jsonObject.get("totalApproxTime").getAsString());
                                else UpComingModel.setTotalApproxTime("");

                                if (jsonObject.has("totalActualTime") && !jsonObject.get("totalActualTime").isJsonNull())
                                    UpComingModel.setTotalActualTime(jsonObject.get("totalActualTime").getAsString());
                                else UpComingModel.setTotalActualTime("");


                                if (jsonObject.has("beforeDiscountTotalAmount") && !jsonObject.get("beforeDiscountTotalAmount").isJsonNull())
                                    UpComingModel.setBeforeDiscountTotalAmount(jsonObject.get("beforeDiscountTotalAmount").getAsString());
                                else UpComingModel.setBeforeDiscountTotalAmount("");

                                if (jsonObject.has("afterDiscountTotalAmount") && !jsonObject.get("afterDiscountTotalAmount").isJsonNull())
                                    UpComingModel.setAfterDiscountTotalAmount(jsonObject.get("afterDiscountTotalAmount").getAsString());
                                else UpComingModel.setAfterDiscountTotalAmount("");


                                if (jsonObject.has("totalBags") && !jsonObject.get("totalBags").isJsonNull())
                                    UpComingModel.setTotalBags(jsonObject.get("totalBags").getAsString());
                                else UpComingModel.setTotalBags("");

                                if (jsonObject.has("totalPerson") && !jsonObject.get("totalPerson").isJsonNull())
                                    UpComingModel.setTotalPerson(jsonObject.get("totalPerson").getAsString());
                                else UpComingModel.setTotalPerson("");

                                if (jsonObject.has("paymentType") && !jsonObject.get("paymentType").isJsonNull())
                                    UpComingModel.setPaymentType(jsonObject.get("paymentType").getAsString());
                                else UpComingModel.setPaymentType("");


                                if (jsonObject.has("transactionId") && !jsonObject.get("transactionId").isJsonNull())
                                    UpComingModel.setTransactionId(jsonObject.get("transactionId").getAsString());
                                else UpComingModel.setTransactionId("");


                                if (jsonObject.has("actualKm") && !jsonObject.get("actualKm").isJsonNull())
                                    UpComingModel.setActualKm(jsonObject.get("actualKm").getAsString());
                                else UpComingModel.setActualKm("");

                                if (jsonObject.has("timeType") && !jsonObject.get("timeType").isJsonNull())
                                    UpComingModel.setTimeType(jsonObject.get("timeType").getAsString());
                                else UpComingModel.setTimeType("");

                                if (jsonObject.has("websiteCommision") && !jsonObject.get("websiteCommision").isJsonNull())
                                    UpComingModel.setWebsiteCommision(jsonObject.get("websiteCommision").getAsString());
                                else UpComingModel.setWebsiteCommision("");

                                if (jsonObject.has("driverCommision") && !jsonObject.get("driverCommision").isJsonNull())
                                    UpComingModel.setDriverCommision(jsonObject.get("driverCommision").getAsString());
                                else UpComingModel.setDriverCommision("");

                                if (jsonObject.has("displayTime") && !jsonObject.get("displayTime").isJsonNull())
                                    UpComingModel.setDisplayTime(jsonObject.get("displayTime").getAsString());
                                else UpComingModel.setDisplayTime("");

                                if (jsonObject.has("handicappedTotal") && !jsonObject.get("handicappedTotal").isJsonNull())
                                    UpComingModel.setHandicappedTotal(jsonObject.get("handicappedTotal").getAsString());
                                else UpComingModel.setHandicappedTotal("");

                                if (jsonObject.has("isPool") && !jsonObject.get("isPool").isJsonNull())
                                    UpComingModel.setIsPool(jsonObject.get("isPool").getAsString());
                                else UpComingModel.setIsPool("0");

                                if (jsonObject.has("bookingType") && !jsonObject.get("bookingType").isJsonNull())
                                    UpComingModel.setBookingType(jsonObject.get("bookingType").getAsString());
                                else UpComingModel.setBookingType("");

                                if (jsonObject.has("assignTime") && !jsonObject.get("assignTime").isJsonNull())
                                    UpComingModel.setAssignTime(jsonObject.get("assignTime").getAsString());
                                else UpComingModel.setAssignTime("");

                                if (jsonObject.has("userComment") && !jsonObject.get("userComment").isJsonNull())
                                    UpComingModel.setUserComment(jsonObject.get("userComment").getAsString());
                                else UpComingModel.setUserComment("");

                                if (jsonObject.has("driverComment") && !jsonObject.get("driverComment").isJsonNull())
                                    UpComingModel.setDriverComment(jsonObject.get("driverComment").getAsString());
                                else UpComingModel.setDriverComment("");

                                if (jsonObject.has("reason") && !jsonObject.get("reason").isJsonNull())
                                    UpComingModel.setReason(jsonObject.get("reason").getAsString());
                                else UpComingModel.setReason("");

                                if (jsonObject.has("multiplier") && !jsonObject.get("multiplier").isJsonNull())
                                    UpComingModel.setMultiplier(jsonObject.get("multiplier").getAsString());
                                else UpComingModel.setMultiplier("0");

                                if (jsonObject.has("baseFare") && !jsonObject.get("baseFare").isJsonNull())
                                    UpComingModel.setBaseFare(jsonObject.get("baseFare").getAsString());
                                else UpComingModel.setBaseFare("0");

                                if (jsonObject.has("waitTime") && !jsonObject.get("waitTime").isJsonNull())
                                    UpComingModel.setWaitTime(jsonObject.get("waitTime").getAsString());
                                else UpComingModel.setWaitTime("0");

                                if (jsonObject.has("tripDistancePrice") && !jsonObject.get("tripDistancePrice").isJsonNull())
                                    UpComingModel.setTripDistancePrice(jsonObject.get("tripDistancePrice").getAsString());
                                else UpComingModel.setTripDistancePrice("0");

                                if (jsonObject.has("tripTimePrice") && !jsonObject.get("tripTimePrice").isJsonNull())
                                    UpComingModel.setTripTimePrice(jsonObject.get("tripTimePrice").getAsString());
                                else UpComingModel.setTripTimePrice("0");

                                if (jsonObject.has("tripWaitTimePrice") && !jsonObject.get("tripWaitTimePrice").isJsonNull())
                                    UpComingModel.setTripWaitTimePrice(jsonObject.get("tripWaitTimePrice").getAsString());
                                else UpComingModel.setTripWaitTimePrice("0");

                                if (jsonObject.has("estimatedKm") && !jsonObject.get("estimatedKm").isJsonNull())
                                    UpComingModel.setEstimatedKm(jsonObject.get("estimatedKm").getAsString());
                                else UpComingModel.setEstimatedKm("0");

                                if (jsonObject.has("pickupTime") && !jsonObject.get("pickupTime").isJsonNull())
                                    UpComingModel.setPickupTime(jsonObject.get("pickupTime").getAsString());
                                else UpComingModel.setPickupTime("0");

                                if (jsonObject.has("dropTime") && !jsonObject.get("dropTime").isJsonNull())
                                    UpComingModel.setDropTime(jsonObject.get("dropTime").getAsString());
                                else UpComingModel.setDropTime("");

                                if (jsonObject.has("paymentStatus") && !jsonObject.get("paymentStatus").isJsonNull())
                                    UpComingModel.setPaymentStatus(jsonObject.get("paymentStatus").getAsString());
                                else UpComingModel.setPaymentStatus("0");

                                if (jsonObject.has("estimatedAmount") && !jsonObject.get("estimatedAmount").isJsonNull())
                                    UpComingModel.setEstimatedAmount(jsonObject.get("estimatedAmount").getAsString());
                                else UpComingModel.setEstimatedAmount("0");

                                if (jsonObject.has("estimatedAmountAfterDiscount") && !jsonObject.get("estimatedAmountAfterDiscount").isJsonNull())
                                    UpComingModel.setEstimatedAmountAfterDiscount(jsonObject.get("estimatedAmountAfterDiscount").getAsString().toString());
                                else UpComingModel.setEstimatedAmountAfterDiscount("0");

                                if (jsonObject.has("finalAmount") && !jsonObject.get("finalAmount").isJsonNull())
                                    UpComingModel.setFinalAmount(jsonObject.get("finalAmount").getAsString());
                                else UpComingModel.setFinalAmount("0");

                                if (jsonObject.has("discountAmount") && !jsonObject.get("discountAmount").isJsonNull())
                                    UpComingModel.setDiscountAmount(jsonObject.get("discountAmount").getAsString());
                                else UpComingModel.setDiscountAmount("0");

                                if (jsonObject.has("couponCode") && !jsonObject.get("couponCode").isJsonNull())
                                    UpComingModel.setCouponCode(jsonObject.get("couponCode").getAsString());
                                else UpComingModel.setCouponCode("");

                                if (jsonObject.has("couponCodeType") && !jsonObject.get("couponCodeType").isJsonNull())
                                    UpComingModel.setCouponCodeType(jsonObject.get("couponCodeType").getAsString());
                                else UpComingModel.setCouponCodeType("");

                                if (jsonObject.has("couponCodeAmount") && !jsonObject.get("couponCodeAmount").isJsonNull())
                                    UpComingModel.setCouponCodeAmount(jsonObject.get("couponCodeAmount").getAsString());
                                else UpComingModel.setCouponCodeAmount("");

                                if (jsonObject.has("couponCodeMaxAmount") && !jsonObject.get("couponCodeMaxAmount").isJsonNull())
                                    UpComingModel.setCouponCodeMaxAmount(jsonObject.get("couponCodeMaxAmount").getAsString());
                                else UpComingModel.setCouponCodeMaxAmount("");

                                if (jsonObject.has("couponId") && !jsonObject.get("couponId").isJsonNull())
                                    UpComingModel.setCouponId(jsonObject.get("couponId").getAsString());
                                else UpComingModel.setCouponId("");

                                if (jsonObject.has("estimatedRidesMin") && !jsonObject.get("estimatedRidesMin").isJsonNull())
                                    UpComingModel.setEstimatedRidesMin(jsonObject.get("estimatedRidesMin").getAsString());
                                else UpComingModel.setEstimatedRidesMin("");

                                if (jsonObject.has("ridesMin") && !jsonObject.get("ridesMin").isJsonNull())
                                    UpComingModel.setRidesMin(jsonObject.get("ridesMin").getAsString());
                                else UpComingModel.setRidesMin("");

                                if (jsonObject.has("tax") && !jsonObject.get("tax").isJsonNull())
                                    UpComingModel.setTax(jsonObject.get("tax").getAsString());
                                else UpComingModel.setTax("");

                                // These three keys are kept only when they hold a JSON object, and
                                // then they are stored as serialized text. Any other value becomes
                                // "". userJson and locationJson are parsed again from that text
                                // when a job is declined.
                                if (jsonObject.has("taxJson") && jsonObject.get("taxJson").isJsonObject())
                                    UpComingModel.setTaxJson(jsonObject.get("taxJson").getAsJsonObject().toString());
                                else UpComingModel.setTaxJson("");

                                if (jsonObject.has("userJson") && jsonObject.get("userJson").isJsonObject())
                                    UpComingModel.setUserJson(jsonObject.get("userJson").getAsJsonObject().toString());
                                else UpComingModel.setUserJson("");

                                if (jsonObject.has("locationJson") && jsonObject.get("locationJson").isJsonObject())
                                    UpComingModel.setLocationJson(jsonObject.get("locationJson").getAsJsonObject().toString());
                                else UpComingModel.setLocationJson("");

                                if (jsonObject.has("duration") && !jsonObject.get("duration").isJsonNull())
                                    UpComingModel.setDuration(jsonObject.get("duration").getAsString());
                                else UpComingModel.setDuration("");

                                if (jsonObject.has("durationAmount") && !jsonObject.get("durationAmount").isJsonNull())
                                    UpComingModel.setDurationAmount(jsonObject.get("durationAmount").getAsString());
                                else UpComingModel.setDurationAmount("");

                                if (jsonObject.has("flightNo") && !jsonObject.get("flightNo").isJsonNull())
                                    UpComingModel.setFlightNo(jsonObject.get("flightNo").getAsString());
                                else UpComingModel.setFlightNo("");

                                if (jsonObject.has("roomNo") && !jsonObject.get("roomNo").isJsonNull())
                                    UpComingModel.setRoomNo(jsonObject.get("roomNo").getAsString());
                                else UpComingModel.setRoomNo("");

                                if (jsonObject.has("otp") && !jsonObject.get("otp").isJsonNull())
                                    UpComingModel.setOtp(jsonObject.get("otp").getAsString());
                                else UpComingModel.setOtp("");

                                if (jsonObject.has("acceptedTime") && !jsonObject.get("acceptedTime").isJsonNull())
                                    UpComingModel.setAcceptedTime(jsonObject.get("acceptedTime").getAsString());
                                else UpComingModel.setAcceptedTime("");

                                if (jsonObject.has("arrivedTime") && !jsonObject.get("arrivedTime").isJsonNull())
                                    UpComingModel.setArrivedTime(jsonObject.get("arrivedTime").getAsString());
                                else UpComingModel.setArrivedTime("");

                                if (jsonObject.has("beginTime") && !jsonObject.get("beginTime").isJsonNull())
                                    UpComingModel.setBeginTime(jsonObject.get("beginTime").getAsString());
                                else UpComingModel.setBeginTime("");

                                if (jsonObject.has("completeTime") && !jsonObject.get("completeTime").isJsonNull())
                                    UpComingModel.setCompleteTime(jsonObject.get("completeTime").getAsString());
                                else UpComingModel.setCompleteTime("");

                                if (jsonObject.has("isDispatcher") && !jsonObject.get("isDispatcher").isJsonNull())
                                    UpComingModel.setIsDispatcher(jsonObject.get("isDispatcher").getAsString());
                                else UpComingModel.setIsDispatcher("");

                                if (jsonObject.has("carCount") && !jsonObject.get("carCount").isJsonNull())
                                    UpComingModel.setCarCount(jsonObject.get("carCount").getAsString());
                                else UpComingModel.setCarCount("");

                                if (jsonObject.has("tarrif") && !jsonObject.get("tarrif").isJsonNull())
                                    UpComingModel.setTarrif(jsonObject.get("tarrif").getAsString());
                                else UpComingModel.setTarrif("");

                                if (jsonObject.has("durationType") && !jsonObject.get("durationType").isJsonNull())
                                    UpComingModel.setDurationType(jsonObject.get("durationType").getAsString());
                                else UpComingModel.setDurationType("");

                                if (jsonObject.has("isRepet") && !jsonObject.get("isRepet").isJsonNull())
                                    UpComingModel.setIsRepet(jsonObject.get("isRepet").getAsString());
                                else UpComingModel.setIsRepet("");

                                if (jsonObject.has("repetTicks") && !jsonObject.get("repetTicks").isJsonNull())
                                    UpComingModel.setRepetTicks(jsonObject.get("repetTicks").getAsString());
                                else UpComingModel.setRepetTicks("");

                                if (jsonObject.has("laterBookingTimeDifference") && !jsonObject.get("laterBookingTimeDifference").isJsonNull())
                                    UpComingModel.setLaterBookingTimeDifference(jsonObject.get("laterBookingTimeDifference").getAsString());
                                else UpComingModel.setLaterBookingTimeDifference("");

                                if (jsonObject.has("tarrifValue") && !jsonObject.get("tarrifValue").isJsonNull())
                                    UpComingModel.setTarrifValue(jsonObject.get("tarrifValue").getAsString());
                                else UpComingModel.setTarrifValue("");

                                if (jsonObject.has("tillDate") && !jsonObject.get("tillDate").isJsonNull())
                                    UpComingModel.setTillDate(jsonObject.get("tillDate").getAsString());
                                else UpComingModel.setTillDate("");

                                if (jsonObject.has("days") && !jsonObject.get("days").isJsonNull())
                                    UpComingModel.setDays(jsonObject.get("days").getAsString());
                                else UpComingModel.setDays("");

                                if (jsonObject.has("priority") && !jsonObject.get("priority").isJsonNull())
                                    UpComingModel.setPriority(jsonObject.get("priority").getAsString());
                                else UpComingModel.setPriority("");


                                if (jsonObject.has("isAcknowledge") && !jsonObject.get("isAcknowledge").isJsonNull())
                                    UpComingModel.setIsAcknowledge(jsonObject.get("isAcknowledge").getAsString());
                                else UpComingModel.setIsAcknowledge("0");


                                upcominglist.add(UpComingModel);
                            }
                        }

                        // A page with no rows is handled as a failure rather than as data. Online,
                        // that stops paging and shows a snackbar, even on page 0.
                        if (upcominglist.size() > 0) {
                            displayApiResult(upcominglist);

                        } else {
                            onFailRequest(page_no);
                        }


                        // When the response carries an offset, it is recorded in curPage.
                        if (resp.has("offset") && !resp.get("offset").isJsonNull()) {
                            curPage = resp.get("offset").getAsInt();
                        }
                    }
                    else if(resp.get("status").getAsString().equals("false"))
                    {

                        // Whenever the status is "false", the badge count is zeroed and refreshed,
                        // whatever page was asked for.
                        SharedPreferences.Editor jobCountsPref = sPref.edit();
                        jobCountsPref.putInt("jobCount", 0);
                        jobCountsPref.commit();
                        MainActivity.getInstance().UpdateJobCount();

                        if (mArcLoader != null && mArcLoader.isShowing())
                            mArcLoader.dismiss();
                        Tools.showHideShimmer(shimmer_view_container, false);
                        // Error "1" leaves the screen as it is, "501" shows the empty view, and
                        // any other error goes through the paging-failure path.
                        if (resp.has("error") && resp.get("error").getAsString().equals("1")) {
                            // error "1" needs no further handling
                        } else if (resp.has("error") && resp.get("error").getAsString().equals("501")) {
                            dataNotFound();
                        } else {
                            onFailRequest(page_no);
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (mArcLoader != null && mArcLoader.isShowing())
                    mArcLoader.dismiss();
                Tools.showHideShimmer(shimmer_view_container, false);
                // This one reports through getActivity(), while the accept and reject calls use
                // Common.mainActivity.
                if (t instanceof SocketTimeoutException) {
                    String message = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(getActivity(), message);
                }
                if (!call.isCanceled()) onFailRequest(page_no);

            }
        });
    }


    /**
     * Toggles the empty view on whether the adapter holds any items.
     */
    private void upcomingEmpty() {
        if (adapter.getItemCount() == 0) {
            lyt_no_item.setVisibility(View.VISIBLE);
        } else {
            lyt_no_item.setVisibility(View.GONE);
        }
    }

    /**
     * Used for error "501": stops the refresh spinner and shows the empty message in place of the
     * list.
     */
    private void dataNotFound() {
        swipeProgress(false);
        showNoItemView(true);
    }

    private void displayApiResult(final List<FindJobModel> items) {

        // The latest companyTime is handed to the adapter before the new rows are inserted.
        adapter.Servertime(companyTime);
        adapter.insertData(items);

        // Load-more stays on only once the adapter holds at least 10 items. For example, a first
        // page of 7 rows turns scrolling off and no page 1 is requested, while 10 rows leaves it
        // on.
        if (adapter.getItemCount() < 10) {
            adapter.setScroll(false);
        } else {
            adapter.setScroll(true);
        }

        swipeProgress(false);
        showNoItemView(false);
        if (items.size() == 0) {
            showNoItemView(true);
        }

    }


    /**
     * Hiding is applied at once. Showing is posted to the view's queue, because a direct
     * setRefreshing(true) issued while the view is still being set up may not display the spinner.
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
     * The list and the empty view are shown one at a time, never both.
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
     * The failed view and the list are never visible together. The Retry listener is set again on
     * each call, replacing the previous one, and always requests failed_page.
     */
    private void showFailedView(boolean show, String message) {
        TextView failed_message = (TextView) lyt_failed.findViewById(R.id.failed_message);
        failed_message.setText(message);
        if (show) {
            recyclerView.setVisibility(View.GONE);
            lyt_failed.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            lyt_failed.setVisibility(View.GONE);
        }
        Button failed_retry = (Button) lyt_failed.findViewById(R.id.failed_retry);
        failed_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFailedView(false, "");
                requestAction(failed_page);
            }
        });
    }

    /**
     * Records the page so Retry can request it again, and clears the adapter's loading row.
     * Online, the failure is taken as the end of data: paging stops and a snackbar is shown.
     * Offline, the failed view with Retry replaces the list.
     */
    private void onFailRequest(int page_no) {
        failed_page = page_no;
        adapter.setLoaded();
        swipeProgress(false);
        if (getActivity() == null) return;
        if (Common.isNetworkAvailable(getActivity())) {
            adapter.setScroll(false);
            Snackbar.make(getActivity().findViewById(android.R.id.content), R.string.no_item, Snackbar.LENGTH_SHORT).show();
        } else {
            showFailedView(true, getString(R.string.no_internet_text));
        }
    }
}
