/*
 * Shows a paged, pull-to-refresh list of open jobs near the driver and lets the driver claim one.
 * The search centre is either the device position (kept in latitude/longitude by GPSTracker and
 * the fused location callbacks) or a postal code that Get_Latlog geocodes into
 * ziplatitude/ziplongitude, and zipflag picks which pair requestListOrder sends along with the
 * radius str_km. Filter choices are committed to SharedPreferences, and JobFilterdata reads them
 * back to start each page-0 load. requestAction picks the loading indicator and calls
 * requestListOrder, whose parsed rows go to the adapter through displayApiResult or to
 * onFailRequest. A row tap confirms and calls requestMyBooking, while an inactive-account reply
 * leads through requestNodemanagedriver and requestUnSubscripe to the sign-in screen.
 */
package direct.vibe.driver.Fragment;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import direct.vibe.driver.ActivitySignIn;
import direct.vibe.driver.Adapter.FindJobAdapter;
import direct.vibe.driver.CustomView.CallbackAssignjob;
import direct.vibe.driver.CustomView.CallbackFindJobFilter;
import direct.vibe.driver.CustomView.CallbackInActive;
import direct.vibe.driver.CustomView.CallbackMessage;
import direct.vibe.driver.CustomView.DialogUtils;
import direct.vibe.driver.MainActivity;
import direct.vibe.driver.Model.FindJobModel;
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
import direct.vibe.driver.gMap.GPSTracker;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the Play services connection and location listener, so the fused client's
 * callbacks write straight into the latitude/longitude fields that the next list request reads.
 */
public class FindJobFragment extends Fragment implements View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener {
    /**
     * These views are injected by ButterKnife.bind in onCreateView and stay null before it, so
     * InitComponent, JobFilterdata and every request callback below depend on the view having been
     * created.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.lyt_no_item)
    View lyt_no_item;
    @BindView(R.id.lyt_failed)
    View lyt_failed;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_main_findjob)
    RelativeLayout ll_main_findjob;
    @BindView(R.id.layout_filter)
    RelativeLayout layout_filter;
    @BindView(R.id.layout_applyfilter)
    RelativeLayout layout_applyfilter;
    private Dialog dialogShowFacility;
    View view;
    /**
     * The adapter is handed the instance created in InitComponent. Later reassignments give this
     * field a new list and leave the adapter's own reference unchanged, so rows are cleared on
     * screen through adapter.resetListData and added through adapter.insertData.
     */
    List<FindJobModel> FindjobList = new ArrayList<>();
    /**
     * Postal-code centre, filled by Get_Latlog or read back from preferences in JobFilterdata;
     * requestListOrder sends it only while zipflag is true. It stays 0,0 until one of those sets
     * it.
     */
    double ziplatitude = 0, ziplongitude = 0;
    /**
     * Device centre, written by GPSTracker in JobFilterdata and by onConnected and
     * onLocationChanged. If no source has delivered a fix it stays 0,0, and that value is still
     * sent with the request.
     */
    double latitude = 0, longitude = 0;
    /**
     * Search radius sent unchanged to GetFindJob. It is kept as a string because it comes from,
     * and is stored back to, preference key near_km with default "10".
     */
    String str_km = "10";
    /**
     * Page of the last failed request, stored by onFailRequest so that the retry button set up in
     * showFailedView reloads that same page.
     */
    private int failed_page = 0;
    /**
     * Mirrors the offset field of the last successful list response that carried one.
     */
    private int curPage = 0;
    /**
     * Picks the centre for requestListOrder: true sends ziplatitude/ziplongitude and false sends
     * latitude/longitude. JobFilterdata and ZipDailog set it from the job_flag choice.
     */
    boolean zipflag = false;
    /**
     * Server clock from the last successful list response, parsed as yyyy-MM-dd HH:mm:ss in the
     * item click handler. While it is still empty that parse throws ParseException, and the claim
     * stops with the generic error message.
     */
    String companyTime = "";
    SharedPreferences sPref;
    /**
     * Latest list request. requestListOrder overwrites it each time, so pull-to-refresh can only
     * cancel the most recent call.
     */
    Call<JsonObject> callBooking;
    FindJobAdapter adapter;
    ArrayList<PendingIntent> intentArray;
    private SimpleDateFormat mFormatter1 = new SimpleDateFormat("dd/MM/yyyy HH:mm");
    /**
     * One modal loader field shared by every request. Each request that opens a loader stores a
     * new instance here, and each callback dismisses whatever instance the field holds when that
     * callback runs.
     */
    SimpleArcDialog mArcLoader;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code handed to the Play services error dialog for its resolution screen.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Binds the views and preferences first because InitComponent and JobFilterdata read both. The
     * Play services client is built only when checkPlayServices succeeds; otherwise
     * mGoogleApiClient stays null and a toast is shown instead.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.findjob_fragment, container, false);
        ButterKnife.bind(this, view);
        sPref = MyApplication.getPreferences(getActivity());
        // The empty-state panel is reused across screens, so its text is set here to the find-job
        // message.
        final TextView no_item_message = (TextView) lyt_no_item.findViewById(R.id.no_item_message);
        no_item_message.setText("" + getString(R.string.nodata_findjob));
        if (checkPlayServices()) {
            buildGoogleApiClient();
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.location_not_supported), Toast.LENGTH_SHORT).show();
        }
        // InitComponent runs before onStart connects the fused client, so the first page is
        // requested with the GPSTracker position, or with 0,0 when GPSTracker gives no fix.
        InitComponent();
        return view;
    }

    /**
     * Wires the list, the adapter callbacks and pull-to-refresh. JobFilterdata runs first and
     * already issues requestAction(0); for page 0 that call touches only the loader and the swipe
     * layout synchronously, and the adapter is assigned below before this method returns.
     */
    public void InitComponent() {
        JobFilterdata();
        layout_filter.setOnClickListener(this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        FindjobList = new ArrayList<>();
        adapter = new FindJobAdapter(getActivity(), recyclerView, FindjobList, sPref);

        recyclerView.setAdapter(adapter);
        // The adapter passes in the page it wants next. The request is skipped while the swipe
        // spinner shows, because a refresh is about to reset the list and a page appended now
        // would mix with the new results.
        adapter.setOnLoadMoreListener(new FindJobAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int current_page) {
                if (!swipeRefreshLayout.isRefreshing()) {
                    requestAction(current_page);
                }
            }
        });

        // on item list clicked
        adapter.setOnItemClickListener(new FindJobAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final FindJobModel obj, int position) {
                // There are two claim paths. Rows whose isDispatcher is exactly "1" only ask for
                // confirmation. All other rows ask the driver for a time in minutes and check it
                // against how far the pickup is from the server clock.
                if (obj.getIsDispatcher().equals("1")) {
                    // Only the clock part of pickupTime goes into the message, so a pickup at
                    // 14:30:00 on any day shows as 14:30:00. If parsing fails, date stays empty
                    // and the dialog still opens with just the two text parts.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date PickDate1 = null;
                    String date = "";
                    try {
                        PickDate1 = dateFormat.parse(obj.getPickupTime());
                        SimpleDateFormat dateFormat1 = new SimpleDateFormat("HH:mm:ss");
                        date = dateFormat1.format(PickDate1);
                    } catch (ParseException e1) {
                        e1.printStackTrace();
                    }
                    Dialog dialog = new DialogUtils(getActivity()).buildDialogFindjob(new CallbackMessage() {
                        @Override
                        public void onSuccess(Dialog dialog) {
                            dialog.dismiss();
                            // Dispatcher rows are claimed with time "0" and the raw pickupTime
                            // string, with no minutes check against the server clock.
                            requestMyBooking(obj.getBookingId(), "0", obj.getPickupTime(), "", "1");
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }
                    }, getActivity().getResources().getString(R.string.findjob1) + " "
                            + date + " " +
                            getActivity().getResources().getString(R.string.findjob2));
                    dialog.show();
                } else {
                    Dialog dialog = new DialogUtils(getActivity()).buildDialogjobTime(new CallbackAssignjob() {
                        @Override
                        public void onSuccess(Dialog dialog, String time, String assigntime) {
                            dialog.dismiss();
                            java.util.Date PickDate1 = null, ServDate1 = null;
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            // Both the pickup time and the server time must parse. A failure,
                            // including an empty companyTime before any list response, shows the
                            // generic error and ends the claim before any request is sent.
                            try {
                                PickDate1 = dateFormat.parse(obj.getPickupTime());
                                ServDate1 = dateFormat.parse(companyTime);

                            } catch (ParseException e) {
                                e.printStackTrace();
                                Common.showMkErrorMessage(getActivity(), getString(R.string.error));
                                return;
                            }
                            // leftMins is the whole number of minutes from server time to pickup,
                            // truncated toward zero. For example, a pickup at 10:45:30 against a
                            // server time of 10:00:00 gives 2,730,000 ms, which is 45 minutes.
                            long leftmills = PickDate1.getTime() - ServDate1.getTime();
                            long secondsInMilli = 1000;
                            long minutesInMilli = secondsInMilli * 60;
                            long hoursInMilli = minutesInMilli * 60;
                            long daysInMilli = hoursInMilli * 24;
                            int leftMins = (int) (leftmills / minutesInMilli);
                            // A non-numeric entry makes Integer.parseInt throw
                            // NumberFormatException, and nothing in this handler catches it.
                            int myTime = Integer.parseInt(time);

                            // The claim proceeds only when the pickup is after server time and at
                            // least time minutes away. With 45 minutes left, an entry of 45 passes
                            // and 46 is refused. Both refusal branches show the same
                            // Job_applie_time dialog.
                            if (PickDate1.after(ServDate1)) {
                                if (leftMins >= myTime) {
                                    // Network is checked only here, after the time checks pass, so
                                    // a refused time shows its dialog even when offline.
                                    if (Common.isNetworkAvailable(getActivity())) {
                                        String strPickup = "";
                                        // Parses and re-formats pickupTime with the same pattern,
                                        // which zero-pads each field. The same string already
                                        // parsed above, so strPickup is filled here rather than
                                        // left empty.
                                        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        try {
                                            Date date = dateformat.parse(obj.getPickupTime());
                                            strPickup = dateformat.format(date);
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        // Unlike the dispatcher path, this sends the driver's
                                        // minutes and the normalised pickup string.
                                        requestMyBooking(obj.getBookingId(), time, strPickup, assigntime, "0");
                                    } else {
                                        Common.showInternetInfo(getActivity(), "Network is not available");
                                    }

                                } else {
                                    Dialog dialog1 = new DialogUtils(getActivity()).buildDialogMessage(new CallbackMessage() {
                                        @Override
                                        public void onSuccess(Dialog dialog) {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onCancel(Dialog dialog) {
                                            dialog.dismiss();
                                        }
                                    }, getActivity().getResources().getString(R.string.Job_applie_time));
                                    dialog1.show();
                                }
                            } else {
                                Dialog dialog1 = new DialogUtils(getActivity()).buildDialogMessage(new CallbackMessage() {
                                    @Override
                                    public void onSuccess(Dialog dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onCancel(Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                }, getActivity().getResources().getString(R.string.Job_applie_time));
                                dialog1.show();
                            }
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });

        adapter.setOnItemClickOption(new FindJobAdapter.OnItemClickOption() {
            @Override
            public void onOption(View view, FindJobModel obj, int position) {
            }
        });

        // on swipe list
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A call that has been enqueued reports isExecuted() as true. Cancelling it keeps
                // a stale page from being inserted into the list that is reset next. Retrofit
                // reports the cancel through onFailure, which stays silent here for a canceled
                // call.
                if (callBooking != null && callBooking.isExecuted()) {
                    callBooking.cancel();
                }
                // Empties the adapter before JobFilterdata rereads the filter and issues page 0.
                // The spinner is already showing at this point, so requestAction takes its
                // swipeProgress branch instead of opening the modal loader.
                adapter.resetListData();
                JobFilterdata();
            }
        });
        // Stores the AlarmManager in a static field of Common, where other code shares it. This
        // call needs the fragment to be attached to an activity.
        Common.mgrAlarm = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Restores the filter from preferences and starts page 0. With job_filterapply and job_flag
     * set, the stored geocoded point is used. Otherwise the current GPSTracker position is used,
     * and if canGetLocation is false the previous latitude/longitude are kept.
     */
    public void JobFilterdata() {
        // The apply-filter badge follows job_filterapply, so it stays in step with what ZipDailog
        // last committed.
        boolean job_filterapply = sPref.getBoolean("job_filterapply", false);
        if (job_filterapply) {
            layout_applyfilter.setVisibility(View.VISIBLE);
        } else {
            layout_applyfilter.setVisibility(View.GONE);
        }
        if (job_filterapply) {
            str_km = sPref.getString("near_km", "10");
            boolean job_flag = sPref.getBoolean("job_flag", false);
            if (job_flag) {
                String zipcode = sPref.getString("zipcode", "");
                // Get_Latlog stores these coordinates as strings. The "0" defaults give 0,0 when
                // no geocode has succeeded, and malformed text would make Double.parseDouble throw
                // NumberFormatException.
                String str_lat = sPref.getString("ziplatitude", "0");
                String str_long = sPref.getString("ziplongitude", "0");
                zipflag = true;
                ziplatitude = Double.parseDouble(str_lat);
                ziplongitude = Double.parseDouble(str_long);
                FindjobList = new ArrayList<>();
                FindjobList.clear();
                requestAction(0);
            } else {
                zipflag = false;
                GPSTracker gpsTracker = new GPSTracker(getActivity());
                if (gpsTracker.canGetLocation()) {
                    latitude = gpsTracker.getLatitude();
                    longitude = gpsTracker.getLongitude();
                }
                FindjobList = new ArrayList<>();
                FindjobList.clear();
                requestAction(0);
            }
        } else {
            // With no active filter, str_km is left as it is: "10" at start or after a reset in
            // ZipDailog, or the last applied radius otherwise.
            GPSTracker gpsTracker = new GPSTracker(getActivity());
            if (gpsTracker.canGetLocation()) {
                latitude = gpsTracker.getLatitude();
                longitude = gpsTracker.getLongitude();
            }
            FindjobList = new ArrayList<>();
            FindjobList.clear();
            requestAction(0);
        }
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
    public void onClick(View v) {
        if (v.getId() == R.id.layout_filter) {
            ZipDailog();
        }
    }

    /**
     * Opens the filter dialog. On apply, the choice is committed to preferences before any reload,
     * so a later JobFilterdata call sees the same filter. A postal-code choice waits for
     * Get_Latlog to geocode before reloading, while a radius-only choice reloads at once around
     * the device position.
     */
    public void ZipDailog() {
        Dialog dialog = new DialogUtils(getActivity()).buildDialogFindjob(new CallbackFindJobFilter() {
            @Override
            public void onSuccess(Dialog dialog, String code, String value, boolean flag) {
                dialog.dismiss();
                layout_applyfilter.setVisibility(View.VISIBLE);
                SharedPreferences.Editor filter = sPref.edit();
                filter.putString("zipcode", code);
                filter.putString("near_km", value);
                filter.putBoolean("job_flag", flag);
                filter.putBoolean("job_filterapply", true);
                // commit writes synchronously, so the values are on disk before Get_Latlog or
                // requestAction runs below.
                filter.commit();
                if (flag) {
                    str_km = value;
                    zipflag = true;
                    if (Common.isNetworkAvailable(getActivity())) {
                        // For a postal code, the reload happens in Get_Latlog.onPostExecute once
                        // the coordinates are known. Offline, nothing reloads: the list keeps its
                        // rows while zipflag is already true and ziplatitude/ziplongitude still
                        // hold the previous point.
                        new Get_Latlog(code).execute();
                    } else {
                        Common.showInternetInfo(getActivity(), "Network is not available");
                    }
                } else {
                    zipflag = false;
                    str_km = value;
                    FindjobList = new ArrayList<>();
                    FindjobList.clear();
                    // Clears the adapter and turns load-more off. The reload below runs only when
                    // the adapter then reports zero items.
                    adapter.resetListData();
                    adapter.setScroll(false);
                    if (adapter.getItemCount() == 0) {
                        requestAction(0);
                    }

                }
            }

            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            // Restores the values JobFilterdata treats as "no filter": an empty postal code,
            // radius 10 and both flags false. Any stored ziplatitude/ziplongitude stay in
            // preferences and are overwritten by the next successful geocode.
            @Override
            public void onReset(Dialog dialog) {
                dialog.dismiss();
                layout_applyfilter.setVisibility(View.GONE);
                SharedPreferences.Editor filter = sPref.edit();
                filter.putString("zipcode", "");
                filter.putString("near_km", "10");
                filter.putBoolean("job_flag", false);
                filter.putBoolean("job_filterapply", false);
                filter.commit();
                str_km = "10";
                zipflag = false;
                FindjobList = new ArrayList<>();
                FindjobList.clear();
                adapter.resetListData();
                adapter.setScroll(false);
                if (adapter.getItemCount() == 0) {
                    requestAction(0);
                }
            }
        });
        dialog.show();
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS. For user-recoverable codes it also shows the
     * Play services resolution dialog, but it still returns false, so this fragment instance does
     * not build the client even if the user resolves the problem.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, getActivity(),
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            return false;
        }
        return true;
    }

    /**
     * Builds the fused location client and asks for a location-settings check straight away. The
     * check is issued before onStart connects the client.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity()).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
        locationChecker(mGoogleApiClient, getActivity());
    }


    /**
     * Copies the fix into latitude/longitude and removes this listener from fused updates, so
     * later fixes no longer arrive here. Any exception in between is printed and ignored. A new
     * value affects only the next list request.
     */
    @Override
    public void onLocationChanged(Location location) {
        // Assign the new location
        try {
            Log.e("Okayswiss", "Location change:" + location.getLatitude() + ">" + location.getLongitude());

            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires fine or coarse location permission; with neither granted, it does nothing.
     * getLastLocation returns null when no fix is cached, which leaves the previous coordinates in
     * place. The page already on screen is not reloaded with the new position.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            android.location.Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            if (mLastLocation != null) {
                LatLng curr_latlang = new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude());
                latitude = mLastLocation.getLatitude();
                longitude = mLastLocation.getLongitude();
                Log.e("FindJob L", "Lat :-" + latitude + " Long :-" + longitude);
            }
        }
    }

    /**
     * Reconnects immediately after a suspension, so a later connection brings onConnected and a
     * fresh last-known location.
     */
    @Override
    public void onConnectionSuspended(int i) {
        Log.e("Taxibooking", "Connection suspended");
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Static helper that asks whether the current device settings satisfy a high-accuracy request,
     * with a 30 s interval and a 5 s fastest interval. The request is used only for this check.
     * setAlwaysShow(true) asks Play services to show the enable-location dialog without its
     * "never" choice.
     */
    public static void locationChecker(GoogleApiClient mGoogleApiClient, final Activity activity) {
        com.google.android.gms.location.LocationRequest locationRequest = com.google.android.gms.location.LocationRequest.create();
        locationRequest.setPriority(com.google.android.gms.location.LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> resutl = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        resutl.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final com.google.android.gms.common.api.Status status = result.getStatus();
                final LocationSettingsStates state = result.getLocationSettingsStates();
                // Only RESOLUTION_REQUIRED acts: it opens the system dialog with request code
                // 1000, and the answer goes to the activity. Every other status, including
                // success, is ignored, and a SendIntentException is swallowed.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            status.startResolutionForResult(activity, 1000);
                        } catch (IntentSender.SendIntentException i) {
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Connects the fused client on every start. When checkPlayServices failed the field is null,
     * and the resulting exception is caught and printed.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            mGoogleApiClient.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pairs with onStart. Only a built and connected client is disconnected, so a null client from
     * a failed Play services check is skipped.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Chooses the loading indicator by page. Page 0 shows a modal arc loader, or the swipe spinner
     * if a pull-to-refresh is already running, and later pages show the adapter's loading row.
     * Without network, the request is skipped and these indicators are undone.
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
            // The undo is posted to the swipe layout, so it runs after the current call finishes.
            // setLoaded is called only for pages above 0, matching the branch that called
            // setLoading.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeProgress(false);
                    if (page_no != 0) {
                        adapter.setLoaded();
                    }
                }
            });
        }
    }


    /**
     * Sends one page request with company id, centre, radius, car type, time zone and page number,
     * all as strings, with the centre pair chosen by zipflag. The call is stored in callBooking
     * before it is enqueued, so onRefresh can cancel it.
     */
    private void requestListOrder(final int page_no) {
        Log.e(Common.TAG, "Userid:" + sPref.getString("id", "") + "page no." + page_no);
        Log.e("FindJob call L", "Lat :-" + latitude + " Long :-" + longitude);
        API api = RestAdapter.nodecreateAPI(Url.nodebaseUrl);
        if (zipflag) {
            callBooking = api.GetFindJob(sPref.getString("companyId", ""), ziplatitude + "", ziplongitude + "",
                    str_km, sPref.getString("cartypeid", ""), sPref.getString("timeZone", ""),
                    "" + page_no);
        } else {
            callBooking = api.GetFindJob(sPref.getString("companyId", ""), latitude + "", longitude + "",
                    str_km, sPref.getString("cartypeid", ""), sPref.getString("timeZone", ""),
                    "" + page_no);
        }
        callBooking.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // response.body() is null for HTTP error responses, which dismiss the loader and
                // go to onFailRequest. The top-level status is read as a string, so a body without
                // status makes resp.get return null and getAsString throw.
                JsonObject resp = response.body();
                Log.e(Common.TAG, "onResponse-Getbooking" + resp);
                if (resp != null) {
                    if (resp.get("status").getAsString().equals("true")) {
                        if (mArcLoader != null && mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }
                        JsonArray jsonArray = null;
                        // companyTime is refreshed only when present and not JSON null. Otherwise
                        // the value from an earlier page stays in place for the claim check.
                        if (resp.has("companyTime") && !resp.get("companyTime").isJsonNull()) {
                            companyTime = resp.get("companyTime").getAsString();
                        }
                        // data must be a JSON array. Otherwise jsonArray stays null and the page
                        // is treated as having no rows.
                        if (resp.has("data") && resp.get("data").isJsonArray()) {
                            jsonArray = resp.get("data").getAsJsonArray();

                        }
                        // Each row is copied field by field. A missing or JSON-null key gets a
                        // default: "" for text fields, and "0" for isPool, multiplier, the fare,
                        // time and distance prices, estimatedKm, pickupTime, paymentStatus and the
                        // amount fields.
                        ArrayList<FindJobModel> upcominglist = new ArrayList<>();
                        if (jsonArray != null && jsonArray.size() > 0) {
                            for (int i = 0; i < jsonArray.size(); i++) {
                                // getAsJsonObject throws IllegalStateException if an array element
                                // is not an object, and that ends the whole response handler.
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                FindJobModel UpComingModel = new FindJobModel();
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
                                // This is the booking's own status field, separate from the
                                // top-level status that was checked above.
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
                                    UpComingModel.setTotalApproxTime(jsonObject.get("totalApproxTime").getAsString());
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
                                    UpComingModel.setIsPool("0");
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
                                    UpComingModel.setMultiplier("0");
                                }
                                if (jsonObject.has("baseFare") && !jsonObject.get("baseFare").isJsonNull()) {
                                    UpComingModel.setBaseFare(jsonObject.get("baseFare").getAsString());
                                } else {
                                    UpComingModel.setBaseFare("0");
                                }
                                if (jsonObject.has("waitTime") && !jsonObject.get("waitTime").isJsonNull()) {
                                    UpComingModel.setWaitTime(jsonObject.get("waitTime").getAsString());
                                } else {
                                    UpComingModel.setWaitTime("0");
                                }
                                if (jsonObject.has("tripDistancePrice") && !jsonObject.get("tripDistancePrice").isJsonNull()) {
                                    UpComingModel.setTripDistancePrice(jsonObject.get("tripDistancePrice").getAsString());
                                } else {
                                    UpComingModel.setTripDistancePrice("0");
                                }
                                if (jsonObject.has("tripTimePrice") && !jsonObject.get("tripTimePrice").isJsonNull()) {
                                    UpComingModel.setTripTimePrice(jsonObject.get("tripTimePrice").getAsString());
                                } else {
                                    UpComingModel.setTripTimePrice("0");
                                }
                                if (jsonObject.has("tripWaitTimePrice") && !jsonObject.get("tripWaitTimePrice").isJsonNull()) {
                                    UpComingModel.setTripWaitTimePrice(jsonObject.get("tripWaitTimePrice").getAsString());
                                } else {
                                    UpComingModel.setTripWaitTimePrice("0");
                                }
                                if (jsonObject.has("estimatedKm") && !jsonObject.get("estimatedKm").isJsonNull()) {
                                    UpComingModel.setEstimatedKm(jsonObject.get("estimatedKm").getAsString());
                                } else {
                                    UpComingModel.setEstimatedKm("0");
                                }
                                // A missing pickupTime becomes "0", which the yyyy-MM-dd HH:mm:ss
                                // parse in the click handler rejects. The timed path then stops
                                // with the error message, while the dispatcher path still sends
                                // "0" as the pickup.
                                if (jsonObject.has("pickupTime") && !jsonObject.get("pickupTime").isJsonNull()) {
                                    UpComingModel.setPickupTime(jsonObject.get("pickupTime").getAsString());
                                } else {
                                    UpComingModel.setPickupTime("0");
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
                                    UpComingModel.setEstimatedAmountAfterDiscount(jsonObject.get("estimatedAmountAfterDiscount").getAsString().toString());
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
                                    UpComingModel.setDiscountAmount("0");
                                }
                                if (jsonObject.has("couponCode") && !jsonObject.get("couponCode").isJsonNull()) {
                                    UpComingModel.setCouponCode(jsonObject.get("couponCode").getAsString());
                                } else {
                                    UpComingModel.setCouponCode("");
                                }
                                if (jsonObject.has("couponCodeType") && !jsonObject.get("couponCodeType").isJsonNull()) {
                                    UpComingModel.setCouponCodeType(jsonObject.get("couponCodeType").getAsString());
                                } else {
                                    UpComingModel.setCouponCodeType("");
                                }
                                if (jsonObject.has("couponCodeAmount") && !jsonObject.get("couponCodeAmount").isJsonNull()) {
                                    UpComingModel.setCouponCodeAmount(jsonObject.get("couponCodeAmount").getAsString());
                                } else {
                                    UpComingModel.setCouponCodeAmount("");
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
                                // The three nested JSON fields are accepted only as objects and
                                // stored as their JSON text. Any other type, including a string,
                                // becomes "".
                                if (jsonObject.has("taxJson") && jsonObject.get("taxJson").isJsonObject()) {
                                    UpComingModel.setTaxJson(jsonObject.get("taxJson").getAsJsonObject().toString());
                                } else {
                                    UpComingModel.setTaxJson("");
                                }
                                if (jsonObject.has("userJson") && jsonObject.get("userJson").isJsonObject()) {
                                    UpComingModel.setUserJson(jsonObject.get("userJson").getAsJsonObject().toString());
                                } else {
                                    UpComingModel.setUserJson("");
                                }
                                if (jsonObject.has("locationJson") && jsonObject.get("locationJson").isJsonObject()) {
                                    UpComingModel.setLocationJson(jsonObject.get("locationJson").getAsJsonObject().toString());
                                } else {
                                    UpComingModel.setLocationJson("");
                                }


                                if (jsonObject.has("duration") && !jsonObject.get("duration").isJsonNull()) {
                                    UpComingModel.setDuration(jsonObject.get("duration").getAsString());
                                } else {
                                    UpComingModel.setDuration("");
                                }
                                if (jsonObject.has("durationAmount") && !jsonObject.get("durationAmount").isJsonNull()) {
                                    UpComingModel.setDurationAmount(jsonObject.get("durationAmount").getAsString());
                                } else {
                                    UpComingModel.setDurationAmount("");
                                }
                                if (jsonObject.has("flightNo") && !jsonObject.get("flightNo").isJsonNull()) {
                                    UpComingModel.setFlightNo(jsonObject.get("flightNo").getAsString());
                                } else {
                                    UpComingModel.setFlightNo("");
                                }
                                if (jsonObject.has("roomNo") && !jsonObject.get("roomNo").isJsonNull()) {
                                    UpComingModel.setRoomNo(jsonObject.get("roomNo").getAsString());
                                } else {
                                    UpComingModel.setRoomNo("");
                                }
                                if (jsonObject.has("otp") && !jsonObject.get("otp").isJsonNull()) {
                                    UpComingModel.setOtp(jsonObject.get("otp").getAsString());
                                } else {
                                    UpComingModel.setOtp("");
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
                                // Only the exact string "1" later selects the dispatcher claim
                                // dialog; the default "" selects the timed one.
                                if (jsonObject.has("isDispatcher") && !jsonObject.get("isDispatcher").isJsonNull()) {
                                    UpComingModel.setIsDispatcher(jsonObject.get("isDispatcher").getAsString());
                                } else {
                                    UpComingModel.setIsDispatcher("");
                                }
                                if (jsonObject.has("carCount") && !jsonObject.get("carCount").isJsonNull()) {
                                    UpComingModel.setCarCount(jsonObject.get("carCount").getAsString());
                                } else {
                                    UpComingModel.setCarCount("");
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
                                    UpComingModel.setIsRepet("");
                                }
                                if (jsonObject.has("repetTicks") && !jsonObject.get("repetTicks").isJsonNull()) {
                                    UpComingModel.setRepetTicks(jsonObject.get("repetTicks").getAsString());
                                } else {
                                    UpComingModel.setRepetTicks("");
                                }
                                if (jsonObject.has("laterBookingTimeDifference") && !jsonObject.get("laterBookingTimeDifference").isJsonNull()) {
                                    UpComingModel.setLaterBookingTimeDifference(jsonObject.get("laterBookingTimeDifference").getAsString());
                                } else {
                                    UpComingModel.setLaterBookingTimeDifference("");
                                }
                                if (jsonObject.has("tarrifValue") && !jsonObject.get("tarrifValue").isJsonNull()) {
                                    UpComingModel.setTarrifValue(jsonObject.get("tarrifValue").getAsString());
                                } else {
                                    UpComingModel.setTarrifValue("");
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
                                    UpComingModel.setPriority("");
                                }


                                upcominglist.add(UpComingModel);
                            }
                        }
                        // A true status with no rows is handled like a failure. onFailRequest
                        // records the page and, when online, turns off load-more and shows the
                        // no_item snackbar. The no-item panel is not shown in that case.
                        if (upcominglist.size()>0){
                         displayApiResult(upcominglist);
                        }else{
                            onFailRequest(page_no);
                        }
                        // offset is read after the rows are handed to the adapter; a non-numeric
                        // value makes getAsInt throw.
                        if (resp.has("offset") && !resp.get("offset").isJsonNull()) {
                            curPage = resp.get("offset").getAsInt();
                        }
                    } else if (resp.get("status").getAsString().equals("false")) {
                        if (mArcLoader != null && mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }
                        // Error "1" shows the inactive dialog, whose only action signs the driver
                        // out. When preference DriverStatus is 0 it unsubscribes directly;
                        // otherwise it first calls requestNodemanagedriver with status "0" and
                        // "Inactive", which unsubscribes on success.
                        if (resp.has("error") && resp.get("error").getAsString().equals("1")) {
                            Dialog dialog = new DialogUtils(getActivity()).buildDialogInActive(new CallbackInActive() {
                                @Override
                                public void onSuccess(Dialog dialog) {
                                    dialog.dismiss();
                                    if (sPref.getInt("DriverStatus", 0) == 0) {
                                        requestUnSubscripe();
                                    } else {
                                        requestNodemanagedriver(sPref.getString("id", ""),
                                                sPref.getString("drivername", ""), "", "",
                                                sPref.getString("cartypeid", ""),
                                                "0", "Inactive");
                                    }

                                }
                            }, getResources().getString(R.string.InActive_msg));
                            dialog.show();
                        } else if (resp.has("error") && resp.get("error").getAsString().equals("501")) {
                            // Error "501" stops the spinner and swaps the list for the empty-state
                            // panel without recording a failed page.
                            dataNotFound();
                        } else {
                            onFailRequest(page_no);
                        }
                    }
                } else {
                    if (mArcLoader != null && mArcLoader.isShowing()) {
                        mArcLoader.dismiss();
                    }
                    onFailRequest(page_no);
                }
            }

            // Only a socket timeout produces a message. Other failures clear the loading state
            // through onFailRequest, while a cancel from pull-to-refresh just dismisses the loader.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                if (mArcLoader != null && mArcLoader.isShowing()) {
                    mArcLoader.dismiss();
                }
                String message = "";
                if (t instanceof SocketTimeoutException) {
                    message = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(getActivity(), message);
                }
                // A call cancelled by onRefresh skips onFailRequest, so it does not overwrite
                // failed_page or switch off load-more for the list the refresh is rebuilding.
                if (!call.isCanceled()) {
                    onFailRequest(page_no);
                }
            }
        });

    }

    /**
     * Appends a page and decides whether the adapter may ask for more. getItemCount is read after
     * insertData, so the threshold applies to the running total: a first page of 7 rows turns
     * paging off, while a second page that brings the total to 14 keeps it on.
     */
    private void displayApiResult(final List<FindJobModel> items) {
        adapter.insertData(items);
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
     * Stops the spinner and shows the empty message. The adapter's loading state and its rows are
     * left as they are, only hidden.
     */
    private void dataNotFound() {
        swipeProgress(false);
        showNoItemView(true);

    }

    /**
     * Turning the spinner off takes effect immediately. Turning it on is posted to the layout and
     * runs after the current call stack, so an off call made later in the same stack would be
     * overridden by the posted on.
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
     * Keeps the list and the empty-state panel mutually exclusive, with exactly one of the two
     * visible.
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
     * Sets the message and swaps the list for the failure panel. The retry listener is reattached
     * on every call; it hides the panel and reloads failed_page, so a failed page 0 brings back
     * the modal loader.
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
            public void onClick(View view) {
                int page_no = failed_page;
                showFailedView(false, "");
                requestAction(page_no);
            }
        });

    }

    /**
     * Records the page for retry, then clears the adapter's loading row and the spinner. It
     * returns early when the fragment is detached, because the checks below need an activity.
     * Online, it stops paging and shows a no_item snackbar; offline, it shows the failure panel
     * with retry.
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

    /**
     * Claims a booking by sending bookingid, time and pickup_date_time together with the stored
     * driver id, timeZone and maximumAssign. It opens its own loader, which replaces whatever
     * mArcLoader held before.
     */
    private void requestMyBooking(String bookingid, String time, String pickup_date_time, String assigntime, String isDispatch) {
        mArcLoader = new SimpleArcDialog(getActivity());
        ArcConfiguration configuration = new ArcConfiguration(getActivity());
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        mArcLoader.setConfiguration(configuration);
        mArcLoader.show();
        API api = RestAdapter.nodecreateAPI(Url.nodebaseUrl);
        Call<JsonObject> callSetMyJob = api.SetMyJob(bookingid, sPref.getString("id", ""),
                time, pickup_date_time, sPref.getString("timeZone", ""), sPref.getString("maximumAssign", ""));
        callSetMyJob.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("User rate Response", "=>" + String.valueOf(response.body()));

                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    if (jsonObject != null && jsonObject.get("status").getAsString().equals("true")) {
                        if (mArcLoader != null && mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }

                        // ShowAssign is committed before startActivity, so MainActivity can read
                        // it as soon as it starts.
                        Intent i = new Intent(getActivity(), MainActivity.class);
                        SharedPreferences.Editor sid = sPref.edit();
                        sid.putBoolean("ShowAssign", true);
                        sid.commit();
                        startActivity(i);
                    } else {
                        if (mArcLoader != null && mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }
                        // Error "1012" only shows the find_job_limit message and leaves the list
                        // unchanged.
                        if (jsonObject.get("error").getAsString().equals("1012")) {
                            Dialog dialog = new DialogUtils(getActivity()).buildDialogMessage(new CallbackMessage() {
                                @Override
                                public void onSuccess(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            }, getResources().getString(R.string.find_job_limit));
                            dialog.show();

                        } else if (jsonObject.get("error").getAsString().equals("1011")) {
                            FindjobList = new ArrayList<>();
                            FindjobList.clear();
                            adapter.resetListData();
                            adapter.setScroll(false);
                            adapter.notifyDataSetChanged();
                            JobFilterdata();
                            Common.showMkErrorMessage(getActivity(), getString(R.string.error_1011));
                        } else {
                            // Any other code is passed to Common.showMkError as the raw error
                            // string.
                            Common.showMkError(getActivity(), (jsonObject.get("error").getAsString()));
                        }
                    }
                } else {

                    if (mArcLoader != null && mArcLoader.isShowing()) {
                        mArcLoader.dismiss();
                    }
                    Common.showMkErrorMessage(getActivity(), getString(R.string.error));
                }
            }

            // Only socket timeouts produce a message. Other failures just dismiss the loader, and
            // the list stays as it is.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (mArcLoader != null && mArcLoader.isShowing()) {
                    mArcLoader.dismiss();
                }
                String message = "";
                if (t instanceof SocketTimeoutException) {
                    message = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(getActivity(), message);
                }
            }
        });
    }

    /**
     * Sends the driver's on/off state through RestAdapter.createAPI, not the node base used by the
     * other calls here. Empty coordinates are passed in both coordinate pairs, and
     * Common.driverShift must be non-null for toString.
     */
    private void requestNodemanagedriver(String driverid, String drivername, String cur_latitude, String cur_longitude,
                                         String cartype,
                                         String driverstatus, String socket_status) {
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
        Call<JsonObject> callDriverOnOff = api.DriverOnOff(companyId, driverid, drivername, cur_latitude + "", cur_longitude + "",
                cur_latitude + "", cur_longitude + "", cartype, timeZone,
                car_no, Common.driverShift.toString(), driverstatus, "2");
        callDriverOnOff.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("managedriver onResponse", "=>" + String.valueOf(response.body()));
                JsonObject jsonObject = response.body();
                if (jsonObject == null) {
                    if (mArcLoader != null && mArcLoader.isShowing()) {
                        mArcLoader.dismiss();
                    }
                    Common.showMkErrorMessage(getActivity(), getString(R.string.error));
                    return;
                }
                // getAsBoolean accepts a JSON true or a string equal to true ignoring case; a
                // numeric 1 counts as false. On success the loader stays up until
                // requestUnSubscripe dismisses it.
                if (jsonObject.get("status").getAsBoolean()) {
                    requestUnSubscripe();
                } else {
                    if (mArcLoader != null && mArcLoader.isShowing()) {
                        mArcLoader.dismiss();
                    }
                    Common.showMkError(getActivity(), (jsonObject.get("error").getAsString()));
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (mArcLoader != null && mArcLoader.isShowing()) {
                    mArcLoader.dismiss();
                }
                String message = "";
                if (t instanceof SocketTimeoutException) {
                    message = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(getActivity(), message);
                }
            }
        });
    }

    /**
     * Unregisters this driver's device token, then signs out whatever the outcome. Both callbacks
     * blank username, password and id and open ActivitySignIn with CLEAR_TASK plus NEW_TASK, which
     * replaces the current task.
     */
    private void requestUnSubscripe() {
        API api = RestAdapter.nodecreateAPI(Url.nodebaseUrl);
        Call<JsonObject> callbackUnSubscripe = api.driverUnsubscribe(sPref.getString("id", ""), Common.device_token, "1");
        callbackUnSubscripe.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("UnSubscripe onResponse", "=>");
                if (mArcLoader != null && mArcLoader.isShowing()) {
                    mArcLoader.dismiss();
                }
                // This runs for any HTTP reply, including error codes, because the response is not
                // inspected.
                SharedPreferences.Editor currentbalance = sPref.edit();
                currentbalance.putString("username", "");
                currentbalance.putString("password", "");
                currentbalance.putString("id", "");
                currentbalance.commit();
                currentbalance.clear();
                Intent logInt = new Intent(getActivity(), ActivitySignIn.class);
                logInt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                logInt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                logInt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(logInt);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (mArcLoader != null && mArcLoader.isShowing()) {
                    mArcLoader.dismiss();
                }
                SharedPreferences.Editor currentbalance = sPref.edit();
                currentbalance.putString("username", "");
                currentbalance.putString("password", "");
                currentbalance.putString("id", "");
                currentbalance.commit();
                currentbalance.clear();
                Intent logInt = new Intent(getActivity(), ActivitySignIn.class);
                logInt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                logInt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                logInt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(logInt);

            }
        });
    }

    /**
     * Returns true when any running service reported by ActivityManager has exactly the given
     * class name, and false otherwise.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Geocodes a postal code to coordinates with the Geocoding web service at Url.mapsUrl, then
     * reloads the list around that point.
     */
    class Get_Latlog extends AsyncTask<String, String, String> {
        /**
         * Postal code typed in the filter dialog. The geocoded point is stored only after the
         * service answers OK.
         */
        String postalcode;

        public Get_Latlog(String postalcode) {
            this.postalcode = postalcode;

        }

        /**
         * Opens a fresh loader in the shared field before the background request starts;
         * onPostExecute dismisses it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mArcLoader = new SimpleArcDialog(getActivity());
            ArcConfiguration configuration = new ArcConfiguration(getActivity());
            configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
            mArcLoader.setConfiguration(configuration);
            mArcLoader.show();
        }

        /**
         * Builds the Geocoding URL from the URL-encoded postal code, with the stored country
         * string appended raw straight after it, plus the key from resources. It sends a POST and
         * reads the body. Any IOException, including the one getInputStream throws for an HTTP
         * error status, leaves the result empty.
         */
        @Override
        protected String doInBackground(String... params) {
            String response = "";
            try {
                URL url = new URL(Url.mapsUrl + "geocode/json?sensor=false&address=" + URLEncoder.encode(postalcode, "UTF-8") + sPref.getString("country", "") + "&key=" + getActivity().getResources().getString(R.string.google_distance_key));
                Log.e("PostalCode", "PostalCode=" + postalcode);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                InputStream in = new BufferedInputStream(connection.getInputStream());
                response = Tools.convertStreamToString(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }

        /**
         * An empty or non-JSON response makes the JSONObject constructor throw. That exception is
         * only printed, so nothing reloads and no dialog appears. Status OK with an empty results
         * array also throws at getJSONObject(0) and ends the same way.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (mArcLoader != null && mArcLoader.isShowing()) {
                mArcLoader.dismiss();
            }
            try {
                JSONObject object = new JSONObject(s);
                if (object.getString("status").equalsIgnoreCase("OK")) {
                    JSONObject location = object.getJSONArray("results").getJSONObject(0).getJSONObject("geometry").getJSONObject("location");
                    ziplatitude = location.getDouble("lat");
                    ziplongitude = location.getDouble("lng");
                    // The point is saved so that JobFilterdata can reuse it on later refreshes
                    // without geocoding again.
                    SharedPreferences.Editor filter = sPref.edit();
                    filter.putString("ziplatitude", ziplatitude + "");
                    filter.putString("ziplongitude", ziplongitude + "");
                    filter.commit();
                    Log.d("zipcode LatLon", ziplatitude + " " + ziplongitude);
                    FindjobList = new ArrayList<>();
                    FindjobList.clear();
                    adapter.resetListData();
                    adapter.setScroll(false);
                    // As in ZipDailog, page 0 is requested only when resetListData left the
                    // adapter reporting zero items.
                    if (adapter.getItemCount() == 0) {
                        requestAction(0);
                    }
                } else {
                    // Any status other than OK asks for a valid code and reopens the filter
                    // dialog, whichever button is pressed.
                    Dialog dialog = new DialogUtils(getActivity()).buildDialogMessage(new CallbackMessage() {
                        @Override
                        public void onSuccess(Dialog dialog) {
                            dialog.dismiss();
                            ZipDailog();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                            ZipDailog();
                        }
                    }, getResources().getString(R.string.Enter_valid_zipcode));
                    dialog.show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }
}
