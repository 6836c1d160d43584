/*
 * Shows the driver's chat with the dispatcher as a bottom-anchored list backed by the shared
 * Common.chatarray, which the ChatDispatchAdapter also holds. onCreate binds the views and builds
 * that list, then loads page 0 through requestAction; older pages arrive through the adapter's
 * load-more callback into the same method. requestAction calls requestListOrder, which parses the
 * server rows into DisptchData and passes them to displayApiResult, or to onFailRequest when
 * nothing came back. Messages the driver types are added at index 0 and posted with SendMessage.
 * Dispatcher messages arrive as broadcasts and are added at index 0 by a receiver registered in
 * onResume and unregistered in onPause.
 */
package direct.vibe.driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import direct.vibe.driver.Adapter.ChatDispatchAdapter;
import direct.vibe.driver.Model.DisptchData;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.MyApplication;
import direct.vibe.driver.Utils.Tools;
import direct.vibe.driver.Utils.Url;
import direct.vibe.driver.connection.API;
import direct.vibe.driver.connection.RestAdapter;
import direct.vibe.driver.customanimation.SimpleArcDialog;
import direct.vibe.driver.shimmer.ShimmerFrameLayout;

import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_disptch_chat extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmer_view_container;
    @BindView(R.id.lyt_no_item)
    View lyt_no_item;
    @BindView(R.id.lyt_failed)
    View lyt_failed;


    private View contentRoot;
    private EmojiconEditText edMessage;
    private ImageView btSendMessage;
    private RecyclerView recyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    ChatDispatchAdapter adapter;
    private RelativeLayout layout_back_arrow,layout_sosmsg;
    private SharedPreferences sPref;
    /**
     * Page number of the last request that returned no rows or failed; it is written only by
     * onFailRequest.
     */
    private int failed_page = 0;
    /**
     * Overwritten with the server's "offset" value after each successful page load.
     */
    int curPage = 0;
    SimpleArcDialog mArcLoader;
    String message = "";


    /**
     * Built in bindViews, which onCreate runs before onResume, so the receiver is never null when
     * it is registered.
     */
    BroadcastReceiver myReceiverDispatcherChat = null;
    /**
     * Tracks registration so onResume never registers twice and onPause never unregisters a
     * receiver that is not registered, which would make unregisterReceiver throw
     * IllegalArgumentException.
     */
    Boolean DispatcherChatReceiverIsRegistered = false;

    /**
     * Formats the timestamp of locally sent messages; Locale.ENGLISH keeps the digits and
     * separators fixed whatever the device language.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disptch_chat);
        ButterKnife.bind(this);
        sPref = MyApplication.getPreferences(this);
        // bindViews must run before requestAction, because requestAction uses the adapter and the
        // RecyclerView that bindViews creates.
        bindViews();
        requestAction(0);
    }



    private void bindViews() {
        contentRoot = findViewById(R.id.contentRoot);
        edMessage = (EmojiconEditText) findViewById(R.id.editTextMessage);
        btSendMessage = (ImageView) findViewById(R.id.btSendMessage);
        btSendMessage.setOnClickListener(this);

        layout_back_arrow=(RelativeLayout)findViewById(R.id.layout_back_arrow);
        layout_back_arrow.setOnClickListener(this);
        layout_sosmsg=(RelativeLayout)findViewById(R.id.layout_sosmsg);
        layout_sosmsg.setOnClickListener(this);


        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mLinearLayoutManager = new LinearLayoutManager(this);
        // Reverse layout with stack-from-end puts index 0 at the bottom, so a message added at
        // index 0 appears as the newest line and scrollToPosition(0) brings it into view.
        mLinearLayoutManager.setReverseLayout(true);
        mLinearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // A fresh list replaces the static one on each creation, so rows from an earlier chat
        // screen are not shown; the adapter gets this same reference, so later adds to
        // Common.chatarray appear after notifyDataSetChanged.
        Common.chatarray = new ArrayList<>();
        Common.chatarray.clear();

        adapter = new ChatDispatchAdapter(this, recyclerView, Common.chatarray, sPref);
        recyclerView.setAdapter(adapter);
        // The adapter calls this with the page to load when the user scrolls towards older
        // messages; the page number goes straight into requestAction.
        adapter.setOnLoadMoreListener(new ChatDispatchAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int current_page) {
                requestAction(current_page);
            }
        });



        myReceiverDispatcherChat = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e(Common.TAG, "onReceive-user-main");
                Bundle bundle = intent.getExtras();
                // Only broadcasts that carry extras produce a row; an intent without extras is
                // ignored.
                if (bundle != null) {
                    // Resets the "noti_bell" counter to 0 for each dispatcher message received
                    // while the receiver is registered.
                    SharedPreferences.Editor editor = sPref.edit();
                    editor.putInt("noti_bell", 0);
                    editor.commit();
                    String dispatcherName = bundle.getString("dispatcherName");
                    String dispatchertime = bundle.getString("dispatchertime");
                    String dispatchermessage = bundle.getString("dispatchermessage");


                    DisptchData UpComingModel = new DisptchData();
                    UpComingModel.setDriverId("" + sPref.getString("id", ""));
                    UpComingModel.setDispatcherId("");
                    UpComingModel.setCompanyId("" + sPref.getString("companyId", ""));
                    UpComingModel.setMessage(dispatchermessage);
                    UpComingModel.setCreatedAt("" + dispatchertime);
                    UpComingModel.setDriverName("" + sPref.getString("drivername", ""));
                    UpComingModel.setDispatcherName("" + dispatcherName);
                    // sendBy is 0 for rows written by the dispatcher and 1 for rows the driver
                    // sent, as set in initData and onClick.
                    UpComingModel.setSendBy(0);
                    Common.chatarray.add(0, UpComingModel);

                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        recyclerView.scrollToPosition(0);
                    }

                }
            }
        };
    }

    /**
     * Reads the "Disp_message" extra and, when it is not empty, adds it at index 0 as a driver row
     * with an empty timestamp, then posts it to the server.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            message = intent.getStringExtra("Disp_message");
            if (!message.equals("")) {
                DisptchData UpComingModel = new DisptchData();
                UpComingModel.setDriverId("" + sPref.getString("id", ""));
                UpComingModel.setDispatcherId("");
                UpComingModel.setCompanyId("" + sPref.getString("companyId", ""));
                UpComingModel.setMessage(message);
                UpComingModel.setCreatedAt("");
                UpComingModel.setDriverName("" + sPref.getString("drivername", ""));
                UpComingModel.setDispatcherName("");
                UpComingModel.setSendBy(1);
                Common.chatarray.add(0, UpComingModel);
                SendMessage(message);
            }
        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.layout_back_arrow:
                finish();
                overridePendingTransition(R.anim.left_to_right_back, R.anim.right_to_left_back);
                break;
            // Sets BacktoSos to true and clears the two other flags before opening MainActivity;
            // commit writes synchronously, so the values are stored before startActivity runs.
            case R.id.layout_sosmsg:
                SharedPreferences.Editor myflag=sPref.edit();
                myflag.putBoolean("BacktoUpcomeing",false);
                myflag.putBoolean("wallete",false);
                myflag.putBoolean("BacktoSos",true);
                myflag.commit();
                Intent i = new Intent(this, MainActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.left_to_right_back, R.anim.right_to_left_back);
                break;
            case R.id.btSendMessage:
                // The text is trimmed, so a message of only spaces counts as empty and shows the
                // toast instead of being sent.
                if (!edMessage.getText().toString().trim().equals("")) {
                    String message = edMessage.getText().toString().trim();
                    DisptchData UpComingModel = new DisptchData();
                    String currentDateandTime = sdf.format(new Date());
                    UpComingModel.setDriverId("" + sPref.getString("id", ""));
                    UpComingModel.setDispatcherId("");
                    UpComingModel.setCompanyId("" + sPref.getString("companyId", ""));
                    UpComingModel.setMessage(message);
                    UpComingModel.setCreatedAt("" +currentDateandTime);
                    UpComingModel.setDriverName("" + sPref.getString("drivername", ""));
                    UpComingModel.setDispatcherName("XYZ");
                    UpComingModel.setSendBy(1);
                    // The row is added and shown before the network call. If SendMessage fails,
                    // only an error is shown and the row stays in the list.
                    Common.chatarray.add(0, UpComingModel);

                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        recyclerView.scrollToPosition(0);
                    }

                    // The input is cleared right away, so the text can no longer be edited if
                    // sending fails.
                    edMessage.setText("");
                    SendMessage(message);

                } else {
                    Toast.makeText(Activity_disptch_chat.this, "please enter message", Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Posts the message with the driver id, company id, time zone and driver name from
     * preferences. The response body is only logged, and a timeout shows a different error than
     * any other failure.
     */
    private void  SendMessage(String msg) {
        API api = RestAdapter.nodecreateAPI(Url.nodebaseUrl);
        Call<JsonObject> callbacksendmessage = api.sendDispatcherChatMessage(sPref.getString("id", ""),sPref.getString("companyId", ""),msg,sPref.getString("timeZone",""),sPref.getString("drivername",""));
        callbacksendmessage.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("callRepaire", "=>" + String.valueOf(response.body()));
                final JsonObject object = response.body();


            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                String msg = "";
                if (t instanceof SocketTimeoutException) {
                    msg = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(Activity_disptch_chat.this, msg);
                } else {
                    Common.showMkErrorMessage(Activity_disptch_chat.this, "The message could not be sent. Please try again.");
                }
            }
        });
    }


    /**
     * For page 0 the shimmer placeholder covers the list; for later pages the adapter shows its
     * loading state. When offline, the loading state is cleared through recyclerView.post, which
     * queues the call rather than making it directly.
     */
    private void requestAction(final int page_no) {
        if (page_no == 0) {
            Tools.showHideShimmer(shimmer_view_container, true);
        } else {
            adapter.setLoading();
        }
        if (Common.isNetworkAvailable(Activity_disptch_chat.this)) {
            requestListOrder(page_no);
        } else {
            Common.showInternetInfo(Activity_disptch_chat.this, "");
            Tools.showHideShimmer(shimmer_view_container, false);
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.setLoaded();
                }
            });
        }
    }


    /**
     * Fetches one page of chat history for the stored driver id and routes the result to
     * displayApiResult or onFailRequest; the shimmer and any arc loader are hidden on each path.
     */
    private void requestListOrder(final int page_no) {
        Log.e(Common.TAG, "Userid:" + sPref.getString("id", "") + "page no." + page_no);
        API api = RestAdapter.nodecreateAPI(Url.nodebaseUrl);
        Call<JsonObject> callBooking = api.getDriverChat(sPref.getString("id", ""), "" + page_no);
        callBooking.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject resp = response.body();
                Log.e(Common.TAG, "onResponse-Getbooking" + resp);
                if (resp != null) {
                    // status is compared as the strings "true" and "false", so it is read with
                    // getAsString rather than as a boolean.
                    if (resp.get("status").getAsString().equals("true")) {
                        JsonArray jsonArray = resp.get("data").getAsJsonArray();
                        ArrayList<DisptchData> upcominglist = new ArrayList<DisptchData>();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                            DisptchData UpComingModel = new DisptchData();

                            // Each field falls back to "" when it is missing or JSON null, and
                            // sendBy falls back to 0, so no null reaches DisptchData from this
                            // parser.
                            if (jsonObject.has("driverId") && !jsonObject.get("driverId").isJsonNull()) {
                                UpComingModel.setDriverId(jsonObject.get("driverId").getAsString());
                            } else {
                                UpComingModel.setDriverId("");
                            }
                            if (jsonObject.has("dispatcherId") && !jsonObject.get("dispatcherId").isJsonNull()) {
                                UpComingModel.setDispatcherId(jsonObject.get("dispatcherId").getAsString());
                            } else {
                                UpComingModel.setDispatcherId("");
                            }
                            if (jsonObject.has("companyId") && !jsonObject.get("companyId").isJsonNull()) {
                                UpComingModel.setCompanyId(jsonObject.get("companyId").getAsString());
                            } else {
                                UpComingModel.setCompanyId("");
                            }
                            if (jsonObject.has("message") && !jsonObject.get("message").isJsonNull()) {
                                UpComingModel.setMessage(jsonObject.get("message").getAsString());
                            } else {
                                UpComingModel.setMessage("");
                            }
                            if (jsonObject.has("createdAt") && !jsonObject.get("createdAt").isJsonNull()) {
                                UpComingModel.setCreatedAt(jsonObject.get("createdAt").getAsString());
                            } else {
                                UpComingModel.setCreatedAt("");
                            }
                            if (jsonObject.has("driverName") && !jsonObject.get("driverName").isJsonNull()) {
                                UpComingModel.setDriverName(jsonObject.get("driverName").getAsString());
                            } else {
                                UpComingModel.setDriverName("");
                            }
                            if (jsonObject.has("dispatcherName") && !jsonObject.get("dispatcherName").isJsonNull()) {
                                UpComingModel.setDispatcherName(jsonObject.get("dispatcherName").getAsString());
                            } else {
                                UpComingModel.setDispatcherName("");
                            }
                            if (jsonObject.has("sendBy") && !jsonObject.get("sendBy").isJsonNull()) {
                                UpComingModel.setSendBy(jsonObject.get("sendBy").getAsInt());
                            } else {
                                UpComingModel.setSendBy(0);
                            }
                            upcominglist.add(UpComingModel);

                        }
                        // A successful response with an empty data array is handled like a
                        // failure: onFailRequest turns off further load-more.
                        if (upcominglist.size() > 0) {
                            displayApiResult(upcominglist, page_no);
                        } else {
                            onFailRequest(page_no);
                        }
                        if (mArcLoader != null && mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }
                        Tools.showHideShimmer(shimmer_view_container, false);
                        // The server's offset replaces curPage only when the key is present;
                        // otherwise the previous value is kept.
                        if (resp.has("offset")) {
                            curPage = resp.get("offset").getAsInt();
                        }
                    } else if (resp.get("status").getAsString().equals("false")) {

                        if (mArcLoader != null && mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }
                        Tools.showHideShimmer(shimmer_view_container, false);
                        // Whatever the error value is, the page is handled by onFailRequest.
                        if (resp.has("error")) {
                            if (resp.get("error").getAsString().equals("16")) {
                                onFailRequest(page_no);
                            } else {
                                onFailRequest(page_no);
                            }
                        } else {
                            onFailRequest(page_no);
                        }
                    }

                } else {
                    Tools.showHideShimmer(shimmer_view_container, false);
                    onFailRequest(page_no);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (mArcLoader != null && mArcLoader.isShowing()) {
                    mArcLoader.dismiss();
                }
                Tools.showHideShimmer(shimmer_view_container, false);
                adapter.setLoaded();

                String msg = "";
                if (t instanceof SocketTimeoutException) {
                    msg = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(Activity_disptch_chat.this, msg);
                } else {
                    Common.showMkErrorMessage(Activity_disptch_chat.this, getString(R.string.dispatch_chat_failed));
                }
            }
        });
    }


    /**
     * Adds the page to the adapter and turns load-more off while the adapter holds fewer than 10
     * items. For example, a first page of 7 rows gives a count of 7, so no further page is
     * requested, while a count of 10 or more keeps it on.
     */
    private void displayApiResult(final List<DisptchData> items, final int curPage) {
        adapter.insertData(items);
        if (adapter.getItemCount() < 10) {
            adapter.setScroll(false);
        } else {
            adapter.setScroll(true);
        }
        Handler handler = new Handler();
        // After 500 ms, and only for page 0, jumps to the newest row; older pages keep the user's
        // position. curPage here is the parameter, which hides the field of the same name.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (curPage == 0) {
                    recyclerView.scrollToPosition(0);
                }
            }
        }, 500);
    }

    /**
     * Clears the loading state and turns off load-more, so the adapter stops asking for more pages
     * after an empty or failed page.
     */
    private void onFailRequest(int page_no) {
        failed_page = page_no;
        adapter.setLoaded();
        adapter.setScroll(false);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (!DispatcherChatReceiverIsRegistered) {
            // Registered with a broadcast permission, so only senders holding that permission can
            // deliver to this receiver.
            registerReceiver(myReceiverDispatcherChat, new IntentFilter("com.tis.ucabdriver.DispatcherChat"), Manifest.permission.C2D_MESSAGE, null);
            DispatcherChatReceiverIsRegistered = true;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (DispatcherChatReceiverIsRegistered) {
            unregisterReceiver(myReceiverDispatcherChat);
            DispatcherChatReceiverIsRegistered = false;
        }
    }



    @Override
    public void onBackPressed() {
        // The back key behaves like the back arrow, with the same exit animation.
        finish();
        overridePendingTransition(R.anim.left_to_right_back, R.anim.right_to_left_back);
    }
}
