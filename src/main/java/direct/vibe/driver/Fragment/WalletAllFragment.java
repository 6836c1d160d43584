/*
 * Shows the driver's wallet transactions as a paged list with pull-to-refresh, a retry view and a
 * no-item view. onCreateView binds the views, builds the RecyclerView and its WalletAllAdapter in
 * initComponent, then asks for page 0. requestAction picks the loading indicator and, when the
 * network is up, hands over to requestListOrder, which signs the request, parses the reply into
 * WalletAllModel rows and appends them through displayApiResult. The fields prevDate, mArcLoader
 * and callWalletAll are shared by the callbacks, and prevDate carries from page to page so a date
 * label is shown only when the day changes. Every failure path ends in onFailRequest. A second
 * chain, requestNodemanagedriver then requestUnSubscripe, switches the driver off, clears the
 * stored login and opens sign-in.
 */
package direct.vibe.driver.Fragment;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import direct.vibe.driver.ActivitySignIn;
import direct.vibe.driver.Adapter.WalletAllAdapter;
import direct.vibe.driver.HistoryDetailsInWalletActivity;
import direct.vibe.driver.Model.wallet.WalletAllModel;
import direct.vibe.driver.R;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.MyApplication;
import direct.vibe.driver.Utils.Tools;
import direct.vibe.driver.Utils.Url;
import direct.vibe.driver.connection.API;
import direct.vibe.driver.connection.RestAdapter;
import direct.vibe.driver.customanimation.ArcConfiguration;
import direct.vibe.driver.customanimation.SimpleArcDialog;
import direct.vibe.driver.customanimation.SimpleArcLoader;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletAllFragment extends Fragment {

    @BindView(R.id.ll_wallet_all)
    LinearLayout ll_wallet_all;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.lyt_no_item)
    View lyt_no_item;

    @BindView(R.id.lyt_failed)
    View lyt_failed;

    @BindView(R.id.custom_line)
    LinearLayout custom_line;

    @BindView(R.id.progress_line1)
    SmoothProgressBar progress_line1;


    /**
     * Page number of the last request that failed; the retry button in the failed view asks for
     * this page again.
     */
    private int failed_page = 0;

    /**
     * The transaction call in flight, kept so onDestroyView and pull-to-refresh can cancel it;
     * each request replaces it.
     */
    Call<JsonObject> callWalletAll;

    WalletAllAdapter adapter;
    /**
     * The same list instance is handed to the adapter, and refresh clears it together with the
     * adapter's data.
     */
    List<WalletAllModel> walletAllList;
    /**
     * Set from the response's "offset" field whenever the reply carries one.
     */
    int currentPage = 0;
    /**
     * Filter range sent with every transaction request; both are empty strings when no wallet
     * filter is applied.
     */
    String startdate, enddate;

    SharedPreferences sPref;

    /**
     * Blocking progress dialog for first-page loads and for the driver on/off call; a new instance
     * replaces the old one each time, so the dismiss checks act on the latest dialog.
     */
    SimpleArcDialog mArcLoader;

    /**
     * Formatted date of the last listed row, kept across pages so a new page hides its first date
     * when it matches the end of the previous page; refresh sets it back to "" so the first row
     * always shows its date.
     */
    String prevDate = "";



    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.wallet_all_fragment, container, false);

        // Binding has to happen before initComponent, which uses recyclerView and
        // swipeRefreshLayout at once.
        ButterKnife.bind(WalletAllFragment.this,view);

         // Preferences must be loaded before initComponent passes sPref to the adapter and before
         // any request reads the driver "id".
         sPref = MyApplication.getPreferences(getActivity());

        initComponent();

        // The list is still empty and no pull refresh is running, so this first load shows the arc
        // dialog.
        requestAction(0);

        return view;
    }

    @Override
    public void onDestroyView() {
        // A canceled call reaches onFailure with isCanceled() true, which skips onFailRequest, so
        // no view is touched after the views are gone.
        if (callWalletAll != null) {
            callWalletAll.cancel();
        }
        // Dismissing here keeps the dialog from outliving the activity window it is attached to.
        if (mArcLoader != null && mArcLoader.isShowing()) {
            mArcLoader.dismiss();
        }
        super.onDestroyView();
    }


    private void initComponent() {
        // The layout manager is built with the application context, so it holds no reference to
        // the activity.
        final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);

        walletAllList = new ArrayList<>();
        adapter = new WalletAllAdapter(getActivity(), sPref, recyclerView, walletAllList);
        recyclerView.setAdapter(adapter);

        // detect when scroll reach bottom
        adapter.setOnLoadMoreListener(new WalletAllAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int current_page) {
                // A later page is not requested while a pull refresh reloads page 0; otherwise
                // rows from the two replies could mix in the reset list.
                if (!swipeRefreshLayout.isRefreshing()) {
                    requestAction(current_page);
                }
            }
        });

        // detect event item click
        adapter.setOnItemClickListener(new WalletAllAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, WalletAllModel obj, int position) {
                // Parsing stores "" when a row has no booking id, so a click on such a row does
                // nothing.
                if (!obj.walletAll_booking_id.equals("")) {
                    Intent intent = new Intent(getActivity(), HistoryDetailsInWalletActivity.class);
                    // The booking id travels through shared preferences under "bookid", not as an
                    // intent extra; commit() writes it synchronously, before the activity is
                    // started.
                    SharedPreferences.Editor hsid = sPref.edit();
                    hsid.putString("bookid", obj.walletAll_booking_id);
                    hsid.commit();
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                }
            }
        });

        // on swipe list
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Canceling first keeps a stale reply from adding rows after the reset; the
                // canceled call's onFailure skips onFailRequest.
                if (callWalletAll != null && callWalletAll.isExecuted()) {
                    callWalletAll.cancel();
                }
                // Adapter data, backing list and prevDate are reset together, so page 0 is rebuilt
                // from nothing and its first row gets a date label.
                adapter.resetListData();
                walletAllList.clear();
                prevDate = "";
                requestAction(0);
            }
        });


    }

    /**
     * Three cases: page 0 with no pull refresh shows a new arc dialog, page 0 during a pull
     * refresh shows the swipe spinner, and any later page shows the adapter's loading state. When
     * offline it shows the no-internet notice, dismisses the dialog and posts the failure
     * handling.
     */
    private void requestAction(final int page_no) {
        if (page_no == 0) {
            if (!swipeRefreshLayout.isRefreshing()) {
                mArcLoader = new SimpleArcDialog(getActivity());
                ArcConfiguration configuration = new ArcConfiguration(getActivity());
                configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
                mArcLoader.setConfiguration(configuration);
                mArcLoader.show();
            } else {
                swipeProgress(true);
            }
        } else {
            adapter.setLoading();
        }

        if (Common.isNetworkAvailable(getActivity())) {
            requestListOrder(page_no);
        } else {
            Common.showInternetInfo(getActivity(), "");
            if (mArcLoader != null && mArcLoader.isShowing()) {
                mArcLoader.dismiss();
            }
            // Posting puts onFailRequest behind the setRefreshing(true) that swipeProgress(true)
            // already posted, so the spinner is turned off after it was turned on, not before.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    onFailRequest(page_no);
                }
            });
        }
    }

    private void requestListOrder(final int page_no) {

        // Shared filter state held in Common decides whether the request carries a date range.
        if(Common.wallerFilterDataitem.isFilterapply()){
            startdate = Common.wallerFilterDataitem.getStartdate();
            enddate = Common.wallerFilterDataitem.getEnddate();
        }else {
            startdate = "";
            enddate = "";
        }

        Log.e(Common.TAG, "Userid:" + sPref.getString("id", "") + "page no." + page_no);
        // A fresh random salt on every call; the signature is the MD5 of driver id, a fixed key
        // string and that salt, and is sent together with the salt.
        String salt = Tools.getRandomNumber();
        String sign = Tools.createMD5(sPref.getString("id", "") +
                "API_KEY_PLACEHOLDER" + salt);

        API api = RestAdapter.createAPI();
        // Arguments in order: signature, salt, driver id, page number as a string, an empty
        // string, start date, end date.
        callWalletAll = api.getDriverTransaction(
                sign, salt,
                sPref.getString("id", "") ,
                page_no + "",
                "",startdate,enddate
        );
        callWalletAll.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {



                JsonObject resp = response.body();
                Log.e(Common.TAG, "onResponse-Wallet-All" + resp);
                // Retrofit gives a null body for a non-2xx reply, which is handled below as a
                // failure.
                if (resp != null) {

                    String status = resp.get("status").getAsString();
                    if(status.equals("true")){
                        JsonArray usrTranscationArray = resp.get("transactions").getAsJsonArray();
                        // An empty "transactions" array goes to onFailRequest, which shows the
                        // no-item snackbar and stops further paging.
                        if (usrTranscationArray.size() > 0) {

                            List<WalletAllModel> tmpwalletAllList = new ArrayList<>();
                            for (int i = 0; i < usrTranscationArray.size(); i++) {
                                JsonObject jsonObject = usrTranscationArray.get(i).getAsJsonObject();

                                // Only the first row of page 0 sets the balance: it is stored
                                // under "currentbalance" ("0" when the field is missing, JSON null
                                // or empty) and a balance-update broadcast is sent; getActivity()
                                // is checked because the fragment may already be detached when the
                                // reply arrives.
                                if(i==0 && page_no==0)
                                {
                                    String current_balance = "";
                                    if (jsonObject.has("dtransactionCurrentBalance") && !jsonObject.get("dtransactionCurrentBalance").isJsonNull() && !jsonObject.get("dtransactionCurrentBalance").getAsString().equals("")) {
                                        current_balance = jsonObject.get("dtransactionCurrentBalance").getAsString();
                                    }else {
                                        current_balance = "0";
                                    }
                                    SharedPreferences.Editor currentbalance = sPref.edit();
                                    currentbalance.putString("currentbalance",current_balance);
                                    currentbalance.commit();

                                    Intent iReceiver = new Intent("com.tis.ucabdriver.Updatebalance");
                                    if (getActivity() != null) {
                                        getActivity().sendBroadcast(iReceiver);
                                    }

                                }

                                // Every field below follows one rule: it takes the JSON string
                                // when the key is present, not JSON null and not empty, and ""
                                // otherwise.
                                WalletAllModel walletAllModel = new WalletAllModel();

                                if (jsonObject.has("dtransactionId") && !jsonObject.get("dtransactionId").isJsonNull() && !jsonObject.get("dtransactionId").getAsString().equals("")) {
                                    walletAllModel.walletAll_id = jsonObject.get("dtransactionId").getAsString();
                                }else {
                                    walletAllModel.walletAll_id = "";
                                }
                                if (jsonObject.has("dtransactionTransactionId") && !jsonObject.get("dtransactionTransactionId").isJsonNull() && !jsonObject.get("dtransactionTransactionId").getAsString().equals("")) {
                                    walletAllModel.walletAll_transaction_id = jsonObject.get("dtransactionTransactionId").getAsString();
                                }else {
                                    walletAllModel.walletAll_transaction_id = "";
                                }
                                if (jsonObject.has("dtransactionBookingId") && !jsonObject.get("dtransactionBookingId").isJsonNull() && !jsonObject.get("dtransactionBookingId").getAsString().equals("")) {
                                    walletAllModel.walletAll_booking_id = jsonObject.get("dtransactionBookingId").getAsString();
                                }else {
                                    walletAllModel.walletAll_booking_id = "";
                                }
                                if (jsonObject.has("dtransactionCurrentBalance") && !jsonObject.get("dtransactionCurrentBalance").isJsonNull() && !jsonObject.get("dtransactionCurrentBalance").getAsString().equals("")) {
                                    walletAllModel.walletAll_current_balance = jsonObject.get("dtransactionCurrentBalance").getAsString();
                                }else {
                                    walletAllModel.walletAll_current_balance = "";
                                }
                                // The amount is parsed as a float and stored without its sign as
                                // Float's text form, so "-12.50" becomes "12.5" and "10" becomes
                                // "10.0"; a value that is not a number makes Float.parseFloat
                                // throw NumberFormatException.
                                if (jsonObject.has("dtransactionAmount") && !jsonObject.get("dtransactionAmount").isJsonNull() && !jsonObject.get("dtransactionAmount").getAsString().equals("")) {
                                    String amt_bal = jsonObject.get("dtransactionAmount").getAsString();
                                    if(!amt_bal.equals("")) {
                                        float bal = Float.parseFloat(amt_bal);
                                        walletAllModel.walletAll_amount = "" + Math.abs(bal);
                                    }else {
                                        walletAllModel.walletAll_amount = jsonObject.get("dtransactionAmount").getAsString();
                                    }
                                }else {
                                    walletAllModel.walletAll_amount = "";
                                }
                                if (jsonObject.has("dtransactionDescription") && !jsonObject.get("dtransactionDescription").isJsonNull() && !jsonObject.get("dtransactionDescription").getAsString().equals("")) {
                                    walletAllModel.walletAll_description = jsonObject.get("dtransactionDescription").getAsString();
                                }else {
                                    walletAllModel.walletAll_description = "";
                                }
                                if (jsonObject.has("dtransactionComment") && !jsonObject.get("dtransactionComment").isJsonNull() && !jsonObject.get("dtransactionComment").getAsString().equals("")) {
                                    walletAllModel.walletAll_comment = jsonObject.get("dtransactionComment").getAsString();
                                }else {
                                    walletAllModel.walletAll_comment = "";
                                }
                                if (jsonObject.has("dtransactionTransactionType") && !jsonObject.get("dtransactionTransactionType").isJsonNull() && !jsonObject.get("dtransactionTransactionType").getAsString().equals("")) {
                                    walletAllModel.walletAll_transaction_type =jsonObject.get("dtransactionTransactionType").getAsString();
                                }else {
                                    walletAllModel.walletAll_transaction_type = "";
                                }
                                if (jsonObject.has("dtransactionCreatedDate") && !jsonObject.get("dtransactionCreatedDate").isJsonNull() && !jsonObject.get("dtransactionCreatedDate").getAsString().equals("")) {
                                    walletAllModel.walletAll_created_date =jsonObject.get("dtransactionCreatedDate").getAsString();
                                }else {
                                    walletAllModel.walletAll_created_date = "";
                                }
                                if (jsonObject.has("dtransactionUpdateDate") && !jsonObject.get("dtransactionUpdateDate").isJsonNull() && !jsonObject.get("dtransactionUpdateDate").getAsString().equals("")) {
                                    walletAllModel.walletAll_updated_date =jsonObject.get("dtransactionUpdateDate").getAsString();
                                }else {
                                    walletAllModel.walletAll_updated_date = "";
                                }


                                // Date labels: the created date is formatted with the "Date_flag"
                                // preference (default "0") and shown only when it differs from
                                // prevDate. Rows on day A, day A, day B get labels A, "" and B.
                                if (!walletAllModel.walletAll_created_date.equals("")) {
                                    String date = Tools.convertDateFormateForWallet(walletAllModel.walletAll_created_date,sPref.getString("Date_flag","0"));
                                    if (prevDate.equals(""))
                                    {
                                        walletAllModel.walletAll_date = date;
                                    }
                                    else
                                    {
                                        if (!prevDate.equals(date)) {
                                            //display date in list if prevDate != date
                                            walletAllModel.walletAll_date = date;
                                        } else {
                                            //hide date in list if prevDate == date
                                            walletAllModel.walletAll_date = "";
                                        }
                                    }
                                    // prevDate moves forward only for rows that will be listed
                                    // (type not "0"), so a dropped row cannot hide the label of
                                    // the next visible row.
                                    if (jsonObject.has("dtransactionTransactionType") && !jsonObject.get("dtransactionTransactionType").getAsString().equals("0")) {
                                        prevDate = date;
                                    }

                                }
                                // Rows whose transaction type is "0", or that have no type field,
                                // are dropped from the list.
                                if (jsonObject.has("dtransactionTransactionType") && !jsonObject.get("dtransactionTransactionType").getAsString().equals("0")) {
                                    tmpwalletAllList.add(walletAllModel);
                                }
                                // On the last row the filtered list is shown, then paging is set
                                // from the raw array size, which overrides displayApiResult's
                                // choice. With 10 rows of which 2 have type "0", displayApiResult
                                // turns scrolling off because 8 < 10, and this line turns it back
                                // on because 10 >= 10.
                                if (i == usrTranscationArray.size() - 1) {
                                    displayApiResult(tmpwalletAllList);
                                    adapter.setScroll(usrTranscationArray.size() >= 10);
                                }
                            }

                        } else {
                            onFailRequest(page_no);
                        }

                        // The dialog is dismissed for both a filled and an empty page, since
                        // onFailRequest does not dismiss it.
                        if (mArcLoader != null) {
                            if (mArcLoader.isShowing()) {

                                mArcLoader.dismiss();

                            }
                        }


                        // "offset" is read only when present; getAsInt expects a number in it.
                        if (resp.has("offset")) {
                            currentPage = resp.get("offset").getAsInt();

                        }

                    }else if(resp.get("status").getAsString().equals("false")) {


                        if (mArcLoader != null) {
                            if (mArcLoader.isShowing()) {
                                mArcLoader.dismiss();

                            }
                        }

                        // A "false" status is handled like an empty page: the dialog is dismissed,
                        // then onFailRequest runs.
                        onFailRequest(page_no);


                    }

                } else {
                    if (mArcLoader != null && mArcLoader.isShowing()) {
                        mArcLoader.dismiss();
                    }
                    // A null body (HTTP error or empty reply) takes the same failure path.
                    onFailRequest(page_no);
                }


            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (mArcLoader != null) {
                    if (mArcLoader.isShowing()) {
                        mArcLoader.dismiss();

                    }
                }
                // A timeout also shows a message of its own, on top of the usual failure handling
                // below.
                if (t instanceof SocketTimeoutException) {


                    String message = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(getActivity(), message);

                }
                // Calls canceled by onDestroyView or by pull-to-refresh end here; skipping
                // onFailRequest for them avoids a snackbar and any use of views during teardown or
                // reset.
                if (!call.isCanceled()) {
                    onFailRequest(page_no);
                }
            }
        });
    }

    /**
     * Shows the no-item layout when the adapter has no items at all, and hides it otherwise.
     */
    private void orderListEmpty() {
        if (adapter.getItemCount() == 0) {
            lyt_no_item.setVisibility(View.VISIBLE);
        } else {
            lyt_no_item.setVisibility(View.GONE);
        }
    }

    /**
     * Appends a page through the adapter and allows more loading only when it holds at least 10
     * rows; the caller may still override the scroll flag afterwards.
     */
    private void displayApiResult(final List<WalletAllModel> items) {
        adapter.insertData(items);
        if (items.size() < 10) {
            adapter.setScroll(false);
        } else {
            adapter.setScroll(true);
        }
        swipeProgress(false);
    }

    /**
     * Hiding the spinner applies at once; showing it is posted to the view's queue, so it runs
     * after work that is already queued there.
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
     * Switches between the list and the no-item layout; the two are never shown together.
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
     * Sets the failure message, switches between list and failed layout, and attaches the retry
     * listener again on every call, replacing the old one; retry hides the failed view and asks
     * for failed_page once more.
     */
    private void showFailedView(boolean show, String message) {
        TextView tv_message = (TextView) lyt_failed.findViewById(R.id.failed_message);
        tv_message.setText(message);
        if (show) {
            recyclerView.setVisibility(View.GONE);
            lyt_failed.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);

            lyt_failed.setVisibility(View.GONE);
        }
        ((Button) lyt_failed.findViewById(R.id.failed_retry)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFailedView(false, "");
                requestAction(failed_page);
            }
        });
    }

    /**
     * Shared end point for every failed or empty request: it records the page, clears the
     * adapter's loading state and stops the spinner. When the network is up it stops paging and
     * shows a short "no item" snackbar; when it is down it shows the failed view with retry.
     */
    private void onFailRequest(int page_no) {
        failed_page = page_no;
        adapter.setLoaded();
        swipeProgress(false);
        if (Common.isNetworkAvailable(getActivity())) {
            adapter.setScroll(false);


            Snackbar.make(ll_wallet_all, R.string.no_item, Snackbar.LENGTH_SHORT).show();
        } else {
            showFailedView(true, getString(R.string.no_internet_text));
        }
    }

    /**
     * Shows the dialog and sends the driver on/off request built from the arguments and from
     * company, time zone and car number stored in preferences; on a true status it goes on to
     * requestUnSubscripe, which dismisses the dialog, and on false it shows the server's "error"
     * text.
     */
    private void requestNodemanagedriver(String driverid, String drivername, String cur_latitude, String cur_longitude, final String cartype, String driverstatus, String socket_status) {

        mArcLoader = new SimpleArcDialog(getActivity());
        ArcConfiguration configuration = new ArcConfiguration(getActivity());
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        mArcLoader.setConfiguration(configuration);
        mArcLoader.show();
        API api = RestAdapter.createAPI();
        String companyId = sPref.getString("companyId", "");
        String timeZone = sPref.getString("timeZone", "");
        String carCompanyCarTypeId = sPref.getString("carCompanyCarTypeId", "");
        String car_no = sPref.getString("car_no", "");
        // The current latitude and longitude are passed twice, filling both coordinate pairs the
        // call takes.
        Call<JsonObject> callDriverOnOff = api.DriverOnOff(companyId, driverid, drivername, ""+cur_latitude, ""+cur_longitude, ""+cur_latitude, ""+cur_longitude, cartype,timeZone,car_no,Common.driverShift.toString(), driverstatus, "2");
        callDriverOnOff.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                Log.e("managedriver onResponse", "=>" + String.valueOf(response.body()));
                JsonObject jsonObject = response.body();
                if (jsonObject == null) {
                    if (mArcLoader != null && mArcLoader.isShowing()) {
                        mArcLoader.dismiss();
                    }
                    // A null body only dismisses the dialog; no message is shown.
                    return;
                }
                // The dialog stays open here and is dismissed by requestUnSubscripe's callbacks.
                if (jsonObject.get("status").getAsBoolean()) {
                    requestUnSubscripe();

                } else {
                    if (mArcLoader != null) {
                        if (mArcLoader.isShowing()) {

                            mArcLoader.dismiss();

                        }
                    }
                    Common.showMkError(getActivity(), jsonObject.get("error").getAsString());
                }


            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (mArcLoader != null) {
                    if (mArcLoader.isShowing()) {

                        mArcLoader.dismiss();

                    }
                }
                if (t instanceof SocketTimeoutException) {


                    String message = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(getActivity(), message);

                }


            }
        });

    }

    /**
     * Sends the unsubscribe request to the node service with driver id, device token and "1";
     * success and failure end the same way, clearing stored login data and opening sign-in.
     */
    private void requestUnSubscripe() {
        API api = RestAdapter.nodecreateAPI(Url.nodebaseUrl);
        Call<JsonObject> callbackUnSubscripe = api.driverUnsubscribe(
                sPref.getString("id", ""),
                Common.device_token,
                "1"
        );
        callbackUnSubscripe.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("UnSubscripe onResponse", "=>");
                if (mArcLoader != null) {
                    if (mArcLoader.isShowing()) {

                        mArcLoader.dismiss();

                    }
                }
                // username, password and id are blanked and committed before sign-in starts, so
                // the new screen finds no stored login.
                SharedPreferences.Editor currentbalance = sPref.edit();
                currentbalance.putString("username", "");
                currentbalance.putString("password", "");
                currentbalance.putString("id", "");
                currentbalance.commit();
                currentbalance.clear();
                Intent logInt = new Intent(getActivity(), ActivitySignIn.class);
                // NEW_TASK with CLEAR_TASK makes sign-in the root of a fresh task, so Back cannot
                // return to the wallet.
                logInt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                logInt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                logInt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(logInt);

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (mArcLoader != null) {
                    if (mArcLoader.isShowing()) {

                        mArcLoader.dismiss();

                    }
                }
                // A failed unsubscribe still logs the driver out, in the same way as a successful
                // one.
                SharedPreferences.Editor currentbalance = sPref.edit();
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
