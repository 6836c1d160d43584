/*
 * Shows the chat between the driver and one user for a booking, and sends the driver's messages to
 * the node API. onCreate reads the driver, booking and user ids from shared preferences, bindViews
 * builds the views, adapter and broadcast receiver, and requestAction(0) loads the first page of
 * history. All messages live in the static list Common.userchatarray, which ChatUserAdapter
 * displays. Loaded pages, typed messages and broadcast messages all go into that list. Typed and
 * broadcast messages are inserted at index 0, which the reversed layout draws at the bottom. The
 * receiver is built in bindViews, registered in onResume and unregistered in onPause, so bindViews
 * must run before the first onResume.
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
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import direct.vibe.driver.Adapter.ChatUserAdapter;
import direct.vibe.driver.Model.UserChatData;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.MyApplication;
import direct.vibe.driver.Utils.Tools;
import direct.vibe.driver.Utils.Url;
import direct.vibe.driver.View.TextView;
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
import retrofit2.Response;

/**
 * The activity is its own click listener: onClick tells the back arrow and the send button apart
 * by view id.
 */
public class Activity_User_chat extends AppCompatActivity implements View.OnClickListener {
    private View contentRoot;
    private EmojiconEditText edMessage;
    private ImageView btSendMessage;

    private TextView txt_username;
    private RelativeLayout layout_back_arrow;
    private RecyclerView recyclerView;
    ChatUserAdapter adapter;
    private LinearLayoutManager mLinearLayoutManager;
    private SharedPreferences sPref;
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmer_view_container;
    @BindView(R.id.lyt_failed)
    View lyt_failed;
    @BindView(R.id.lyt_no_item)
    View lyt_no_item;
    /**
     * The loader is only checked here; it is dismissed when it is non-null and showing.
     */
    SimpleArcDialog mArcLoader;
    /**
     * Holds the page number passed to the last onFailRequest call.
     */
    private int failed_page = 0;
    /**
     * Takes the server's "offset" value after a successful history page, but only when the
     * response carries that field.
     */
    int curPage = 0;
    String message = "";
    BroadcastReceiver myReceiverUserChat = null;
    /**
     * Guards receiver registration so onResume registers once and onPause unregisters once;
     * unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    Boolean UserChatReceiverIsRegistered = false;
    /**
     * bookingId and userId start from preferences, but the broadcast receiver overwrites them, so
     * later sends and loads use the ids of the last broadcast.
     */
    String bookingId = "";
    String username = "";
    String userId = "";

    /**
     * Locale.ENGLISH keeps the digits ASCII on every device locale; this format stamps createdAt
     * on messages the driver sends from this screen.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_chat);
        ButterKnife.bind(this);
        sPref = MyApplication.getPreferences(this);

        // Missing preference keys give empty strings, which then go unchanged into the API calls.
        bookingId = sPref.getString("booking_id", "");
        username = sPref.getString("uname", "");
        userId = sPref.getString("userid", "");

        // bindViews must come first because requestAction and its callbacks use the adapter and
        // RecyclerView it creates.
        bindViews();
        requestAction(0);
    }

    private void bindViews() {
        // Opening the chat resets the unread "user_noti_bell" counter to 0; commit writes the
        // value synchronously before the views are set up.
        SharedPreferences.Editor editor = sPref.edit();
        editor.putInt("user_noti_bell", 0);
        editor.commit();

        txt_username = (TextView)findViewById(R.id.txt_username);
        // Only the first space-separated word of the name is shown, so "first last" displays as
        // "first"; a blank name leaves the view's existing text.
        if (username != null && !username.trim().equals("")) {
            String[] name = username.split(" ");
            if (name != null && name.length > 0) {
                txt_username.setText(name[0]);
            } else {
                txt_username.setText(username);
            }
        }

        contentRoot = findViewById(R.id.contentRoot);
        edMessage = (EmojiconEditText) findViewById(R.id.editTextMessage);
        btSendMessage = (ImageView) findViewById(R.id.btSendMessage);
        btSendMessage.setOnClickListener(this);

        layout_back_arrow = (RelativeLayout)findViewById(R.id.layout_back_arrow);
        layout_back_arrow.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        mLinearLayoutManager = new LinearLayoutManager(this);
        // Reverse layout puts index 0 at the bottom, and stackFromEnd anchors short lists there,
        // so inserting at index 0 makes a message appear as the newest line.
        mLinearLayoutManager.setReverseLayout(true);
        mLinearLayoutManager.setStackFromEnd(true);

        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setHasFixedSize(true);

        // A new list is created for each screen so old messages do not carry over; the adapter,
        // the receiver and the send path all change this same shared list.
        Common.userchatarray = new ArrayList<>();
        Common.userchatarray.clear();

        adapter = new ChatUserAdapter(Activity_User_chat.this, recyclerView, Common.userchatarray, sPref);
        recyclerView.setAdapter(adapter);

        // The adapter supplies the page number to load next, and requestAction fetches that page.
        adapter.setOnLoadMoreListener(new ChatUserAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int current_page) {
                requestAction(current_page);
            }
        });


        // Each broadcast becomes one incoming message at the bottom of the chat; the receiver is
        // only active between onResume and onPause.
        myReceiverUserChat = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e(Common.TAG, "onReceive-userchat");
                Bundle bundle = intent.getExtras();

                if (bundle != null) {
                    String Ct_Name = bundle.getString("Ct_Name");

                    String Ct_message = "";
                    String Ct_time = bundle.getString("Ct_time");
                    Ct_message = bundle.getString("Ct_message");
                    // These overwrite the activity's fields, so replies sent afterwards go to the
                    // booking and user named in the broadcast.
                    bookingId = bundle.getString("Ct_bookingId");
                    userId = bundle.getString("Ct_userId");

                    SharedPreferences.Editor editor = sPref.edit();
                    editor.putInt("user_noti_bell", 0);
                    editor.commit();

                    UserChatData UpComingModel = new UserChatData();
                    UpComingModel.setDriverId("" + sPref.getString("id", ""));
                    UpComingModel.setUserId(userId);
                    UpComingModel.setBookingId(bookingId);
                    UpComingModel.setCompanyId("" + sPref.getString("companyId", ""));
                    UpComingModel.setMessage(Ct_message);
                    UpComingModel.setCreatedAt("" + Ct_time);
                    UpComingModel.setDriverName("" + sPref.getString("drivername", ""));
                    UpComingModel.setUserName("" + Ct_Name);
                    // sendBy 0 marks a message from the user; messages typed here use 1.
                    UpComingModel.setSendBy(0);

                    // Index 0 is the bottom of the reversed list, and scrollToPosition(0) brings
                    // the new message into view.
                    Common.userchatarray.add(0, UpComingModel);



                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        recyclerView.scrollToPosition(0);
                    }


                }
            }
        };
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.layout_back_arrow:
                finish();
                overridePendingTransition(R.anim.left_to_right_back, R.anim.right_to_left_back);
                break;
            case R.id.btSendMessage:
                // Text that is empty or only whitespace is rejected with a toast, and nothing is
                // sent.
                if (!edMessage.getText().toString().trim().equals("")) {
                    String message = edMessage.getText().toString().trim();

                    // The message is shown before the server confirms it. If the request fails,
                    // the entry stays in the list and only an error is shown.
                    UserChatData UpComingModel = new UserChatData();

                    String currentDateandTime = sdf.format(new Date());

                    UpComingModel.setDriverId("" + sPref.getString("id", ""));
                    UpComingModel.setUserId(userId);
                    UpComingModel.setBookingId(bookingId);
                    UpComingModel.setCompanyId("" + sPref.getString("companyId", ""));
                    UpComingModel.setMessage(message);
                    UpComingModel.setCreatedAt(currentDateandTime);
                    UpComingModel.setDriverName("" + sPref.getString("drivername", ""));
                    UpComingModel.setUserName(username);
                    UpComingModel.setSendBy(1);

                    Common.userchatarray.add(0, UpComingModel);

                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        recyclerView.scrollToPosition(0);
                    }

                    // The input is cleared before the network call, so the trimmed text passed to
                    // SendMessage is the only copy kept.
                    edMessage.setText("");
                    SendMessage(message);
                }else{
                    Toast.makeText(this, "please enter message", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void SendMessage(String msg) {
        // Sends driver id, user id, booking id, company id, text, time zone and driver name, all
        // but the text taken from preferences or fields.
        API api = RestAdapter.nodecreateAPI(Url.nodebaseUrl);
        Call<JsonObject> callbacksendmessage = api.sendUserMessage(sPref.getString("id", ""), userId, bookingId,
                sPref.getString("companyId", ""), msg, sPref.getString("timeZone", ""),
                sPref.getString("drivername", ""));


        callbacksendmessage.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The response body is only logged, and no status in it is checked.
                Log.e("callRepaire", "=>" + String.valueOf(response.body()));
                JsonObject object = response.body();


            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A timeout gets its own retry message; any other failure shows a generic "could
                // not be sent" error.
                if (t instanceof SocketTimeoutException) {
                    String message = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(Activity_User_chat.this, message);
                } else {
                    Common.showMkErrorMessage(Activity_User_chat.this, "The message could not be sent. Please try again.");
                }

            }
        });

    }

    private void requestAction(int page_no) {
        // Page 0 shows the shimmer placeholder; later pages put the adapter into its loading state
        // instead.
        if (page_no == 0) {
            Tools.showHideShimmer(shimmer_view_container, true);
        } else {
            adapter.setLoading();
        }

        if (Common.isNetworkAvailable(this)) {
            requestListOrder(page_no);
        } else {
            Common.showInternetInfo(this, "");
            Tools.showHideShimmer(shimmer_view_container, false);
            // With no network, setLoaded is posted to run later on the UI thread. This keeps the
            // adapter change out of the current call, which may be the adapter's own load-more
            // callback.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.setLoaded();
                }
            });
        }
    }

    private void requestListOrder(int page_no) {

        API api = RestAdapter.nodecreateAPI(Url.nodebaseUrl);
        // The page number goes to the API as a string, e.g. page 2 is sent as "2".
        Call<JsonObject> callBooking = api.getUserChatDriver(sPref.getString("id", ""), bookingId, "" + page_no);

        callBooking.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject resp = response.body();
                Log.e(Common.TAG, "onResponse-Getbooking" + resp);
                if (resp != null) {
                    // true + "" is "true", so this branch runs only when the status string equals
                    // "true".
                    if (resp.get("status").getAsString().equals(true + "")) {
                        JsonArray jsonArray = resp.get("data").getAsJsonArray();
                        ArrayList<UserChatData> upcominglist = new ArrayList<UserChatData>();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();

                            UserChatData UpComingModel = new UserChatData();
                            // Every field uses the same pattern: a missing key or JSON null gives
                            // an empty string, so the model never holds null from the server.
                            if (jsonObject.has("driverId") && !(jsonObject.get("driverId") instanceof JsonNull)) {
                                UpComingModel.setDriverId(jsonObject.get("driverId").getAsString());
                            } else {
                                UpComingModel.setDriverId("");
                            }

                            if (jsonObject.has("userId") && !(jsonObject.get("userId") instanceof JsonNull)) {
                                UpComingModel.setUserId(jsonObject.get("userId").getAsString());
                            } else {
                                UpComingModel.setUserId("");
                            }
                            if (jsonObject.has("bookingId") && !(jsonObject.get("bookingId") instanceof JsonNull)) {
                                UpComingModel.setBookingId(jsonObject.get("bookingId").getAsString());
                            } else {
                                UpComingModel.setBookingId("");
                            }

                            if (jsonObject.has("companyId") && !(jsonObject.get("companyId") instanceof JsonNull)) {
                                UpComingModel.setCompanyId(jsonObject.get("companyId").getAsString());
                            } else {
                                UpComingModel.setCompanyId("");
                            }
                            if (jsonObject.has("message") && !(jsonObject.get("message") instanceof JsonNull)) {
                                UpComingModel.setMessage(jsonObject.get("message").getAsString());
                            } else {
                                UpComingModel.setMessage("");
                            }

                            if (jsonObject.has("createdAt") && !(jsonObject.get("createdAt") instanceof JsonNull)) {
                                UpComingModel.setCreatedAt(jsonObject.get("createdAt").getAsString());
                            } else {
                                UpComingModel.setCreatedAt("");
                            }

                            if (jsonObject.has("driverName") && !(jsonObject.get("driverName") instanceof JsonNull)) {
                                UpComingModel.setDriverName(jsonObject.get("driverName").getAsString());
                            } else {
                                UpComingModel.setDriverName("");
                            }

                            if (jsonObject.has("userName") && !(jsonObject.get("userName") instanceof JsonNull)) {
                                UpComingModel.setUserName(jsonObject.get("userName").getAsString());
                            } else {
                                UpComingModel.setUserName("");
                            }

                            // A missing or null sendBy counts as 0, the same value used for
                            // incoming messages.
                            if (jsonObject.has("sendBy") && !(jsonObject.get("sendBy") instanceof JsonNull)) {
                                UpComingModel.setSendBy(jsonObject.get("sendBy").getAsInt());
                            } else {
                                UpComingModel.setSendBy(0);
                            }

                            upcominglist.add(UpComingModel);
                        }

                        // An empty data array goes to onFailRequest, which turns off further
                        // paging, so an empty page ends the history.
                        if (upcominglist.size() > 0) {
                            displayApiResult(upcominglist, page_no);
                        } else {
                            onFailRequest(page_no);
                        }

                        if (mArcLoader != null && mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }

                        Tools.showHideShimmer(shimmer_view_container, false);

                        // The offset is read after the list is handled; responses without it leave
                        // curPage as it was.
                        if (resp.has("offset")) {
                            curPage = resp.get("offset").getAsInt();
                        }
                    } else if (resp.get("status").getAsString().equals("false")) {
                        if (mArcLoader != null && mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }
                        Tools.showHideShimmer(shimmer_view_container, false);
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
                    // A null body, which Retrofit returns for unsuccessful HTTP responses, hides
                    // the shimmer and ends paging.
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
                // setLoaded clears the loading state so another load can start. Only a timeout
                // shows a message; other failures only reset the UI.
                adapter.setLoaded();
                if (t instanceof SocketTimeoutException) {
                    String message = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(Activity_User_chat.this, message);
                }
            }
        });
    }

    /**
     * Adds the page through the adapter and enables paging only when the adapter reports at least
     * 10 items. For example, a first page of 7 messages gives a count of 7, which is under 10, so
     * setScroll(false) stops further loads.
     */
    private void displayApiResult(final List<UserChatData> items, final int curPage) {
        adapter.insertData(items);
        if (adapter.getItemCount()<10) {
            adapter.setScroll(false);
        }
        else
        {
            adapter.setScroll(true);
        }
        // curPage here is the parameter, the requested page, not the field. After 500 ms, only a
        // first-page load scrolls back to the newest message at index 0.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(curPage==0)
                    recyclerView.scrollToPosition(0);
            }
        },500);
    }

    /**
     * Records the failed page, ends the loading state and disables scrolling loads, so no more
     * pages are requested after a failure.
     */
    private void onFailRequest(int page_no) {
        this.failed_page = page_no;

        adapter.setLoaded();
        adapter.setScroll(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!UserChatReceiverIsRegistered) {
            // Passing the app's C2D_MESSAGE permission means only senders holding it can deliver
            // the "com.tis.ucabdriver.UserChat" broadcast to this receiver.
            registerReceiver(myReceiverUserChat, new IntentFilter("com.tis.ucabdriver.UserChat"), Manifest.permission.C2D_MESSAGE, null);
            UserChatReceiverIsRegistered = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (UserChatReceiverIsRegistered) {
            unregisterReceiver(myReceiverUserChat);
            UserChatReceiverIsRegistered = false;
        }
    }

    @Override
    public void onBackPressed() {
        // Uses the same exit animation as the on-screen back arrow, so both ways out look the
        // same.
        finish();
        overridePendingTransition(R.anim.left_to_right_back, R.anim.right_to_left_back);
    }
}
