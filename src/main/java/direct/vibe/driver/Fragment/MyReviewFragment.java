/*
 * Shows the signed-in driver's profile header, trip totals, average rating and a paged list of
 * rider reviews. The review list loads one page per request, starting at page 0 on open and on
 * swipe-to-refresh, and the adapter's scroll listener asks for later pages. requestAction picks
 * the loading indicator and checks connectivity, then requestListOrder runs the signed request and
 * sorts each reply into list data, the empty view, the failed view or an error message. An
 * inactive-account reply can take the driver offline and unsubscribe the device, then log the
 * driver out to the sign-in screen.
 */
package direct.vibe.driver.Fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.siyamed.shapeimageview.HexagonImageView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import direct.vibe.driver.ActivitySignIn;
import direct.vibe.driver.Adapter.ReviewsAdapter;
import direct.vibe.driver.CustomView.CallbackInActive;
import direct.vibe.driver.CustomView.DialogUtils;
import direct.vibe.driver.Model.ReviewsData;
import direct.vibe.driver.R;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.MyApplication;
import direct.vibe.driver.Utils.SimpleRatingBar;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every bound view comes from the activity_user_myreviews layout and is valid only after
 * ButterKnife.bind in onCreateView.
 */
public class MyReviewFragment extends Fragment {
    @BindView(R.id.properRatingbar)
    SimpleRatingBar properRatingbar;
    @BindView(R.id.img_add_image)
    HexagonImageView img_add_image;
    @BindView(R.id.txtMobileNo)
    TextView txtMobileNo;
    @BindView(R.id.tv_driver_name)
    TextView tv_driver_name;
    @BindView(R.id.txt_sucessfull)
    direct.vibe.driver.View.TextView txt_sucessfull;
    @BindView(R.id.txt_cancelled)
    direct.vibe.driver.View.TextView txt_cancelled;
    @BindView(R.id.txt_rating)
    TextView txt_rating;
    @BindView(R.id.layoutEdit)
    RelativeLayout layoutEdit;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmer_view_container;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.lyt_failed)
    View lyt_failed;
    @BindView(R.id.lyt_no_item)
    View lyt_no_item;
    @BindView(R.id.rlMainView)
    RelativeLayout rlMainView;
    @BindView(R.id.rl_review)
    RelativeLayout rl_review;
    @BindView(R.id.layout_review)
    View layout_review;

    /**
     * Created only by requestNodemanagedriver, so it stays null until then; every dismiss in this
     * class checks for null first.
     */
    SimpleArcDialog mArcLoader;
    private ReviewsAdapter adapter;
    /**
     * The same list object is handed to the adapter, so a refresh clears both the adapter and this
     * list.
     */
    ArrayList<ReviewsData> reviewsArray = new ArrayList<>();
    private SharedPreferences sPref;
    private String userMobile, userName, userImage;
    /**
     * Page to request again when the failed view's retry button is pressed; onFailRequest sets it.
     */
    private int failed_page = 0;
    String driverId;
    /**
     * Set from the reply's offset field on success.
     */
    int currentPage = 0;
    /**
     * Holds the latest review request so a swipe refresh can cancel it while it is still running.
     */
    Call<JsonObject> callReviewAll;
    /**
     * Inflates and binds the views and sets up the list, then starts loading page 0 at once.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_user_myreviews, container, false);
        ButterKnife.bind(this, view);

        // Preferences are read through the shared main activity, not this fragment's own context.
        sPref = MyApplication.getPreferences(Common.mainActivity);

        // Must run before requestAction, because the page request and its callbacks use the
        // adapter that initComponent creates.
        initComponent();
        requestAction(0);
        return view;
    }


    /**
     * Fills the header from stored driver data and wires the list adapter, paging and
     * pull-to-refresh.
     */
    private void initComponent() {


        // Each key falls back to an empty string, so none of these fields is null.
        userImage = sPref.getString("driverimage", "");
        userName = sPref.getString("drivername", "");
        userMobile = sPref.getString("drivermobile", "");

        // Spaces in the stored file name are encoded for the URL, so "my pic.jpg" becomes
        // "my%20pic.jpg".
        String imageUrl = Url.DRIVER_IMAGE_URL + userImage.replaceAll(" ", "%20");
        Tools.loadProfileImage(getActivity(), imageUrl, img_add_image);

        // Only the first word of the name is shown, so "Ana Maria" displays as "Ana".
        if (userName != null && !userName.trim().equals("")) {
            String[] name = userName.split(" ");
                 if (name != null && name.length > 0) {
                    tv_driver_name.setText(name[0]);
            } else {
                tv_driver_name.setText(userName);
            }
        }
        txtMobileNo.setText(userMobile);

        //set data and list adapter
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(Common.mainActivity.getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new ReviewsAdapter(Common.mainActivity, sPref, recyclerView, reviewsArray);
        recyclerView.setAdapter(adapter);

        // The adapter reports the next page number to load. Requests are skipped while a
        // pull-to-refresh is running, so later pages do not mix with a page-0 reload.
        adapter.setOnLoadMoreListener(new ReviewsAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int current_page) {
                if (!swipeRefreshLayout.isRefreshing()) {
                    requestAction(current_page);
                }
            }
        });


        // on swipe list
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cancelling the running call makes its onFailure see isCanceled() as true, so the
                // refresh is not followed by a failed-page notice.
                if (callReviewAll != null && callReviewAll.isExecuted())
                    callReviewAll.cancel();
                // Resets the adapter's own state and the shared backing list before reloading from
                // page 0.
                adapter.resetListData();
                reviewsArray.clear();
                requestAction(0);
            }
        });

    }

    /**
     * Page 0 shows the shimmer on a first load, or the swipe spinner while refreshing. Later pages
     * add the adapter's loading row. Offline, no request is made; the indicators are hidden and the
     * internet notice is shown.
     */
    private void requestAction(final int page_no) {
        if (page_no == 0) {
            if (!swipeRefreshLayout.isRefreshing()) {
                Tools.showHideShimmer(shimmer_view_container,true);
            } else {
                swipeProgress(true);
            }
        } else {
            adapter.setLoading();
        }
        // With no network, requestListOrder is never called.
        if (Common.isNetworkAvailable(Common.mainActivity)) {
            requestListOrder(page_no);
        } else {
            Common.showInternetInfo(Common.mainActivity,"");
            Tools.showHideShimmer(shimmer_view_container,false);
            // The adapter and refresh changes are posted to the view's queue, so they run after
            // any posted change from swipeProgress(true) above.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    adapter.setLoaded();
                    swipeProgress(false);
                }
            });
        }
    }

    /**
     * Runs the signed review request for one page and turns the reply into list data and view
     * changes.
     */
    private void requestListOrder(final int page_no) {

        Log.e(Common.TAG,"Userid:" +sPref.getString("id", "") +"page no."+page_no);

        // A new random salt is made for each call. The MD5 of the key, driver id and salt goes out
        // as the signature, with the salt sent next to it.
        String salt = Tools.getRandomNumber();
        String sign = Tools.createMD5("YOUR_API_KEY" + sPref.getString("id", "") + salt);
        API api = RestAdapter.createAPI();
        // The page number is sent as a string, so page 3 goes as "3".
        callReviewAll = api.getMyReview(sPref.getString("id", ""), ""+page_no, sign, salt);



        callReviewAll.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Rows for this page are collected here first and then handed to the adapter
                // together.
                ArrayList<ReviewsData> tempReviewsArray = new ArrayList<>();
                JsonObject resp = response.body();
                Log.e("", "onResponse-Review" + resp);
                // Retrofit gives a null body when the reply is not successful, and that case goes
                // to the last branch.
                if (resp != null ) {

                    if (resp.get("status").getAsString().equals("success") ) {

                        // The trip totals and average come as strings and are shown as given.
                        String usrSuccess = resp.get("driver_successful_trips").getAsString();
                        String usrCancel = resp.get("driver_cancelled_trips").getAsString();
                        String usrRating = resp.get("rating_average").getAsString();


                        txt_sucessfull.setText(usrSuccess);
                        txt_cancelled.setText(usrCancel);

                        // The average is cut to three characters for display, so "4.567" shows as
                        // "4.5". A value of three characters or fewer is shown unchanged.
                        if(usrRating.length()>3){
                            String temp = usrRating.substring (0, 3);
                            Log.i("String",temp);
                            txt_rating.setText(temp);
                        }else {
                            txt_rating.setText(usrRating);
                        }

                       // An empty average is skipped, because parseFloat would throw on it.
                       // Otherwise the same value drives both the star images and the rating bar.
                       if (!usrRating.equals("")) {
                            setReating(Float.parseFloat(usrRating.toString()));
                           properRatingbar.setRating( Float.parseFloat(usrRating.toString()));
                        }




                        // Reviews for this page, one JSON object each.
                        JsonArray usrTranscationArray = resp.get("driver_rate_detail").getAsJsonArray();

                        if (usrTranscationArray.size() > 0) {

                            for (int i = 0; i < usrTranscationArray.size(); i++) {

                                JsonObject jsonObject = usrTranscationArray.get(i).getAsJsonObject();
                                ReviewsData reviewsData = new ReviewsData();

                                // Each field is copied only when the key is present, not JSON null
                                // and not empty; otherwise it becomes "", so the adapter never
                                // gets a null string.
                                if (jsonObject.has("driverRateId")&&!jsonObject.get("driverRateId").isJsonNull()&&!jsonObject.get("driverRateId").getAsString().equals("")){
                                    reviewsData.driver_rate_id = jsonObject.get("driverRateId").getAsString();
                                } else {
                                    reviewsData.driver_rate_id = "";
                                }
                                if (jsonObject.has("driverRateDriverId")&&!jsonObject.get("driverRateDriverId").isJsonNull()&&!jsonObject.get("driverRateDriverId").getAsString().equals("")){
                                    reviewsData.driver_id = jsonObject.get("driverRateDriverId").getAsString();
                                } else {
                                    reviewsData.driver_id = "";
                                }
                                if (jsonObject.has("driverRateUserId")&&!jsonObject.get("driverRateUserId").isJsonNull()&&!jsonObject.get("driverRateUserId").getAsString().equals("")){
                                    reviewsData.user_id = jsonObject.get("driverRateUserId").getAsString();
                                } else {
                                    reviewsData.user_id = "";
                                }
                                if (jsonObject.has("userName")&&!jsonObject.get("userName").isJsonNull()&&!jsonObject.get("userName").getAsString().equals("")){
                                    reviewsData.user_name = jsonObject.get("userName").getAsString();
                                } else {
                                    reviewsData.user_name="";
                                }

                                if (jsonObject.has("userImage")&&!jsonObject.get("userImage").isJsonNull()&&!jsonObject.get("userImage").getAsString().equals("")){
                                    reviewsData.user_image= jsonObject.get("userImage").getAsString();
                                } else {
                                    reviewsData.user_image = "";
                                }

                                if (jsonObject.has("driverRateUserComment")&&!jsonObject.get("driverRateUserComment").isJsonNull()&&!jsonObject.get("driverRateUserComment").getAsString().equals("")){
                                    reviewsData.user_comment = jsonObject.get("driverRateUserComment").getAsString();
                                } else {
                                    reviewsData.user_comment = "";
                                }
                                if (jsonObject.has("driverRateRating")&&!jsonObject.get("driverRateRating").isJsonNull()&&!jsonObject.get("driverRateRating").getAsString().equals("")){
                                    reviewsData.driver_rate = jsonObject.get("driverRateRating").getAsString();
                                } else {
                                    reviewsData.driver_rate = "";
                                }

                                if (jsonObject.has("time")&&!jsonObject.get("time").isJsonNull()&&!jsonObject.get("time").getAsString().equals("")){
                                    reviewsData.driver_time = jsonObject.get("time").getAsString();
                                } else {
                                    reviewsData.driver_time = "";
                                }
                                tempReviewsArray.add(reviewsData);
                            }
                            // Only a non-empty page reaches the adapter. An empty array goes to
                            // onFailRequest instead, which stops further paging while online.
                            displayApiResult(tempReviewsArray);
                            Log.e(Common.TAG,"Wallet Size"+reviewsArray.size());

                        } else {
                            onFailRequest(page_no);
                        }

                        // The loader and shimmer are hidden whether the page had rows or not.
                        if (mArcLoader != null)
                            if (mArcLoader.isShowing())
                                mArcLoader.dismiss();
                        Tools.showHideShimmer(shimmer_view_container,false);

                        // The offset is read only when the reply has one, so currentPage keeps its
                        // old value otherwise.
                        if (resp.has("offset")) {
                            currentPage = resp.get("offset").getAsInt();
                        }

                    }
                      else {
                        // A "false" status is sorted by its error code, and each branch below
                        // handles one code.
                        if (resp.get("status").getAsString().equals("false")) {
                            if (mArcLoader != null)
                                if (mArcLoader.isShowing())
                                    mArcLoader.dismiss();
                            Tools.showHideShimmer(shimmer_view_container, false);
                            // Error "1" opens the inactive-account dialog. Confirming it starts
                            // the logout flow.
                            if (resp.has("error")&& resp.get("error").getAsString().equals("1")){
                                Dialog dialog = new DialogUtils(Common.mainActivity).buildDialogInActive(new CallbackInActive() {
                                    @Override
                                    public void onSuccess(Dialog dialog) {
                                        dialog.dismiss();
                                        // With a stored DriverStatus of 0 the device is
                                        // unsubscribed right away. Any other value first sets the
                                        // driver offline through requestNodemanagedriver, and that
                                        // call then unsubscribes.
                                        if (sPref.getInt("DriverStatus",0)==0) {
                                            requestUnSubscripe();
                                        }else {
                                            requestNodemanagedriver(sPref.getString("id", ""), sPref.getString("drivername", ""), "", "", sPref.getString("cartypeid", ""), "0", "Inactive");
                                        }
                                    }

                                },getResources().getString(R.string.InActive_msg));
                                dialog.show();
                            }  else if (resp.has("error")&& resp.get("error").getAsString().equals("501")){

                                // Error "501" shows the empty view whatever the list already
                                // holds.
                                dataNotFound();

                            }else  {
                                // Error "16" on an empty list shows the empty view. On a list that
                                // has rows it is handled like an end of pages by onFailRequest.
                                if (resp.get("error").getAsString().equals("16")) {
                                    if (adapter.getItemCount() == 0) {
                                        swipeProgress(false);
                                        showNoItemView(true);
                                    } else {
                                        onFailRequest(page_no);
                                    }
                                } else {
                                    // Any other code is shown to the driver as an error message.
                                    Common.showMkError(Common.mainActivity,resp.get("error").getAsString());
                                }

                            }

                        } else {
                            // The "failed" status uses the same error "16" handling. A reply with
                            // no error field goes to onFailRequest.
                            if (resp.get("status").getAsString().equals("failed")) {
                                if (mArcLoader != null)
                                    if (mArcLoader.isShowing())
                                        mArcLoader.dismiss();
                                Tools.showHideShimmer(shimmer_view_container,false);

                                if (resp.has("error")) {



                                    if (resp.get("error").getAsString().equals("16")) {
                                        if (adapter.getItemCount() == 0) {
                                            swipeProgress(false);
                                            showNoItemView(true);
                                        } else {
                                            onFailRequest(page_no);
                                        }
                                    } else {
                                        Common.showMkError(Common.mainActivity,resp.get("error").getAsString());
                                    }

                                } else {
                                    onFailRequest(page_no);
                                }
                            }
                        }
                    }
                } else {
                    // A missing body is handled like a failed page.
                    if (mArcLoader != null)
                        if (mArcLoader.isShowing())
                            mArcLoader.dismiss();
                    Tools.showHideShimmer(shimmer_view_container,false);
                    onFailRequest(page_no);
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (mArcLoader != null)
                    if (mArcLoader.isShowing())
                        mArcLoader.dismiss();
                Tools.showHideShimmer(shimmer_view_container,false);
                // A call cancelled by pull-to-refresh is not reported as a failure.
                if (!call.isCanceled()) {
                    onFailRequest(page_no);
                }

                // Only timeouts show the time-out message. Every failure except a cancel also goes
                // through onFailRequest.
                if (t instanceof SocketTimeoutException){
                    String message="Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(Common.mainActivity,message);

                }

            }
        });
    }

    /**
     * Adds one page of rows to the adapter and decides whether more pages may load.
     */
    private void displayApiResult(final List<ReviewsData> items) {
        Log.e(Common.TAG,"ListSize"+items.size()+"Adapter"+adapter.getItemCount());
        adapter.insertData(items);
        // A page of fewer than 10 rows is taken as the last one: 7 rows turn paging off, 10 rows
        // keep it on.
        if (items.size() < 10) {
            adapter.setScroll(false);
        } else {
            adapter.setScroll(true);
        }
        swipeProgress(false);
        // Having rows means the empty view is hidden and the list is shown.
        showNoItemView(false);
        if (items.size() == 0) {
            Snackbar.make(rl_review, R.string.no_item, Snackbar.LENGTH_SHORT).show();

        }
    }

    /**
     * Stops the refresh spinner and shows the empty view in place of the list.
     */
    private void dataNotFound() {
        swipeProgress(false);
        showNoItemView(true);
    }


    /**
     * Hiding takes effect at once. Showing is posted to the view's queue, so it runs after the
     * current layout pass.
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
     * Shows either the list or the empty-state layout, never both.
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
     * The message is set even when hiding. The retry listener is attached again on each call; it
     * hides this view and requests failed_page again.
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
     * Records the page for retry and clears the adapter's loading row. Online, paging stops and a
     * short no-item notice appears. Offline, the failed view with its retry button is shown.
     */
    private void onFailRequest(int page_no) {
        failed_page = page_no;
        adapter.setLoaded();
        swipeProgress(false);
        if (Common.isNetworkAvailable(Common.mainActivity)) {
            adapter.setScroll(false);

            Snackbar.make(rl_review, R.string.no_item, Snackbar.LENGTH_SHORT).show();
        } else {
            showFailedView(true, getString(R.string.no_internet_text));
        }
    }


    /**
     * Shows a blocking loader, then sends the driver's on/off update with the given status. If the
     * server accepts it, the device is unsubscribed, which leads to logout.
     */
    private void requestNodemanagedriver(String driverid, String drivername, String cur_latitude, String cur_longitude, String cartype, String driverstatus, String socket_status) {

        mArcLoader = new SimpleArcDialog(Common.mainActivity);
        ArcConfiguration configuration = new ArcConfiguration(Common.mainActivity);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        mArcLoader.setConfiguration(configuration);
        mArcLoader.show();

        API api = RestAdapter.createAPI();

        // Company, time zone, car type and car number come from stored preferences, not from the
        // parameters.
        String companyId = sPref.getString("companyId", "");
        String timeZone = sPref.getString("timeZone", "");
        String car_company_cartype = sPref.getString("carCompanyCarTypeId", "");
        String car_no = sPref.getString("car_no", "");


        // The two coordinate arguments fill both coordinate pairs, and the current shift is sent
        // as a string.
        Call<JsonObject> callDriverOnOff = api.DriverOnOff(companyId, driverid, drivername, "" + cur_latitude, "" + cur_longitude,
                "" + cur_latitude, "" + cur_longitude, cartype, timeZone, car_no, Common.driverShift.toString(),driverstatus,"2");
        callDriverOnOff.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                Log.e("managedriver onResponse", "=>" + response.body());
                JsonObject jsonObject = response.body();
                // With a null body the loader is closed and nothing more happens, so the driver
                // stays logged in.
                if (jsonObject == null) {
                    if (mArcLoader != null)
                        if (mArcLoader.isShowing())
                            mArcLoader.dismiss();
                    return;
                }
                // On success the loader stays open, and the unsubscribe response dismisses it.
                if (jsonObject.get("status").getAsBoolean()) {

                    requestUnSubscripe();
                } else {
                    if (mArcLoader != null)
                        if (mArcLoader.isShowing())
                            mArcLoader.dismiss();
                    Common.showMkError(Common.mainActivity,jsonObject.get("error").getAsString());
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A failed call only closes the loader and shows a message on timeout. No logout
                // follows.
                if (mArcLoader != null)
                    if (mArcLoader.isShowing())
                        mArcLoader.dismiss();
                if (t instanceof SocketTimeoutException){
                    String message="Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(Common.mainActivity,message);
                }
            }
        });
    }



    /**
     * Unsubscribes this driver's device from the node server, then logs out whether that call
     * works or not.
     */
    private void requestUnSubscripe() {

            API api = RestAdapter.nodecreateAPI(Url.nodebaseUrl);
            // Sends the stored driver id and the current device token, which must still be
            // readable at this point, before the preferences are cleared.
            Call<JsonObject> callbackUnSubscripe = api.driverUnsubscribe(sPref.getString("id", ""), Common.device_token, "1");
            callbackUnSubscripe.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Log.e("UnSubscripe onResponse", "=>");
                    if (mArcLoader != null)
                        if (mArcLoader.isShowing())
                            mArcLoader.dismiss();
                    // The stored username, password and id are emptied and committed before the
                    // sign-in screen opens.
                    SharedPreferences.Editor editor = sPref.edit();
                    editor.putString("username", "");
                    editor.putString("password", "");
                    editor.putString("id", "");
                    editor.commit();
                    editor.clear();
                    Intent logInt = new Intent(Common.mainActivity, ActivitySignIn.class);
                    // Together these flags start a new task that holds only the sign-in activity,
                    // so Back cannot return to this screen.
                    logInt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    logInt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    logInt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(logInt);
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // A failed call leads to the same logout as success.
                    if (mArcLoader != null)
                        if (mArcLoader.isShowing())
                            mArcLoader.dismiss();
                    SharedPreferences.Editor editor = sPref.edit();
                    editor.putString("username", "");
                    editor.putString("password", "");
                    editor.putString("id", "");
                    editor.commit();
                    editor.clear();
                    Intent logInt = new Intent(Common.mainActivity, ActivitySignIn.class);
                    logInt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    logInt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    logInt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(logInt);
                }
            });

    }

    /**
     * Turns the average into filled and empty star images in the review header.
     */
    private void setReating(float rating) {

        ImageView img_star1 = (ImageView) layout_review.findViewById(R.id.img_star1);
        ImageView img_star2 = (ImageView) layout_review.findViewById(R.id.img_star2);
        ImageView img_star3 = (ImageView) layout_review.findViewById(R.id.img_star3);
        ImageView img_star4 = (ImageView) layout_review.findViewById(R.id.img_star4);
        ImageView img_star5 = (ImageView) layout_review.findViewById(R.id.img_star5);

        // Each star is lit for any part of its step, so 3.5 lights four stars and 4.2 lights all
        // five.
        if (rating > 4){
            img_star1.setBackgroundResource(R.drawable.star_on);
            img_star2.setBackgroundResource(R.drawable.star_on);
            img_star3.setBackgroundResource(R.drawable.star_on);
            img_star4.setBackgroundResource(R.drawable.star_on);
            img_star5.setBackgroundResource(R.drawable.star_on);
        }
        else if (rating > 3&&rating <= 4){
            img_star1.setBackgroundResource(R.drawable.star_on);
            img_star2.setBackgroundResource(R.drawable.star_on);
            img_star3.setBackgroundResource(R.drawable.star_on);
            img_star4.setBackgroundResource(R.drawable.star_on);
            img_star5.setBackgroundResource(R.drawable.star_off);
        }
        else if (rating > 2&&rating <= 3){
            img_star1.setBackgroundResource(R.drawable.star_on);
            img_star2.setBackgroundResource(R.drawable.star_on);
            img_star3.setBackgroundResource(R.drawable.star_on);
            img_star4.setBackgroundResource(R.drawable.star_off);
            img_star5.setBackgroundResource(R.drawable.star_off);
        }
        else if (rating > 1&&rating <= 2) {
            img_star1.setBackgroundResource(R.drawable.star_on);
            img_star2.setBackgroundResource(R.drawable.star_on);
            img_star3.setBackgroundResource(R.drawable.star_off);
            img_star4.setBackgroundResource(R.drawable.star_off);
            img_star5.setBackgroundResource(R.drawable.star_off);
        }
        else if (rating > 0&&rating <= 1){
            img_star1.setBackgroundResource(R.drawable.star_on);
            img_star2.setBackgroundResource(R.drawable.star_off);
            img_star3.setBackgroundResource(R.drawable.star_off);
            img_star4.setBackgroundResource(R.drawable.star_off);
            img_star5.setBackgroundResource(R.drawable.star_off);
        }
        else if (rating == 0){
            img_star1.setBackgroundResource(R.drawable.star_off);
            img_star2.setBackgroundResource(R.drawable.star_off);
            img_star3.setBackgroundResource(R.drawable.star_off);
            img_star4.setBackgroundResource(R.drawable.star_off);
            img_star5.setBackgroundResource(R.drawable.star_off);
        }
    }

}
