/*
 * Runs a status screen that shows three results: whether the GPS provider is on, whether a push
 * token is available, and whether the server accepts a driver status call. Creating the view binds
 * the widgets and asks for location permissions and Play services. When both are present it builds
 * a location client, then clicks the check row once. Each check, from that click or a later tap,
 * waits two seconds and then marks the GPS and token icons with a success or fail image and a tag
 * of "1" or "0". The server call runs only when GPS is on and the network is up, and it sends the
 * latitude and longitude that the location client's callbacks fill in.
 */
package direct.vibe.driver.Fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.wang.avi.AVLoadingIndicatorView;

import direct.vibe.driver.R;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.MyApplication;
import direct.vibe.driver.Utils.Url;
import direct.vibe.driver.connection.API;
import direct.vibe.driver.connection.RestAdapter;
import direct.vibe.driver.customanimation.SimpleArcDialog;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingFragment extends Fragment implements  GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Implemented by the home screen: onOptionShow shows its information panel again.
     */
    public interface HomeClickListener {
        void onOptionShow();
    }

    /**
     * Static, so one value is shared by every instance. The settings callback sets it false when
     * location cannot be used as requested, and onLocationChanged sets it true once a fix arrives.
     */
    static boolean isLocationAvailable = false;
    /**
     * 0.0 means no fix yet. onConnected treats a zero in either coordinate as missing, and the
     * server call sends whatever values are held, zeros included.
     */
    double latitude = 0.0, longitude = 0.0;
    SimpleArcDialog mArcLoader;
    @BindView(R.id.rl_check_status)
    RelativeLayout rl_check_status;
    @BindView(R.id.iv_gps_status)
    ImageView iv_gps_status;
    @BindView(R.id.iv_push_message_status)
    ImageView iv_push_message_status;
    @BindView(R.id.iv_driver_status)
    ImageView iv_driver_status;
    @BindView(R.id.tv_gps_status)
    TextView tv_gps_status;
    @BindView(R.id.tv_push_message_status)
    TextView tv_push_message_status;
    @BindView(R.id.tv_driver_status)
    TextView tv_driver_status;
    @BindView(R.id.avi1)
    AVLoadingIndicatorView avi1;
    @BindView(R.id.avi2)
    AVLoadingIndicatorView avi2;
    @BindView(R.id.avi3)
    AVLoadingIndicatorView avi3;
    String refreshedToken;
    SharedPreferences sPref;
    /**
     * Request code passed with the Play services error dialog, so a result from that dialog can be
     * told apart from other results.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private GoogleApiClient mGoogleApiClient;
    AddressResultReceiver mResultReceiver;
    /**
     * Kept so that a new GPS prompt is not stacked on one already showing.
     */
    private AlertDialog mGpsAlert;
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
        // ButterKnife.bind must come before the indicator calls below, since the bound fields are
        // null until then.
        View view = inflater.inflate(R.layout.activity_setting, container, false);
        ButterKnife.bind(this, view);

        // Every context here comes from Common.mainActivity, so it must be set before this view is
        // created.
        sPref = MyApplication.getPreferences(Common.mainActivity);
        refreshedToken = FirebaseInstanceId.getInstance().getToken();
        avi1.hide();
        avi2.hide();
        avi3.hide();
        // The Handler is created on the thread running onCreateView, so results sent to this
        // receiver are delivered on that thread.
        mResultReceiver = new AddressResultReceiver(new Handler());
        // checkAndRequestPermissions runs first. If any location permission is missing, it starts
        // the system request and returns false, and then neither the Play services check nor the
        // client build happens in this pass.
        if(checkAndRequestPermissions() && checkPlayServices()) {
            buildGoogleApiClient();
        }
        // Registers the tap handler and fires one check immediately.
        initComponet();
        return view;
    }

    public void initComponet() {


        // Each tap hides the three result icons and shows the spinners, then runs the check two
        // seconds later on this thread's looper. Repeated taps each schedule their own check.
        rl_check_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_gps_status.setVisibility(View.GONE);
                iv_push_message_status.setVisibility(View.GONE);
                iv_driver_status.setVisibility(View.GONE);
                avi1.show();
                avi2.show();
                avi3.show();
                android.os.Handler handler = new android.os.Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkDriverStatus();
                    }
                }, 2000);

            }
        });
        // Simulates a tap so that the check runs once as soon as the view is created.
        rl_check_status.performClick();
    }

    /**
     * Decides the three results in order: GPS from the LocationManager provider state, push from a
     * non-empty token, then driver status from the server. The server is asked only when the GPS
     * tag is "1" and the network is available; every other path marks driver status as failed
     * right away.
     */
    private void checkDriverStatus() {
        refreshedToken = FirebaseInstanceId.getInstance().getToken();
        LocationManager manager = (LocationManager) Common.mainActivity.getSystemService(Context.LOCATION_SERVICE);
        // When GPS is off, the fail icon is shown and the enable prompt is raised. The tag records
        // the result for the driver status check below.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            avi1.hide();
            iv_gps_status.setImageResource(R.drawable.statusfail);
            buildAlertMessageNoGps();
            iv_gps_status.setTag("0");
        } else {
            avi1.hide();
            iv_gps_status.setImageResource(R.drawable.statussuccess);
            iv_gps_status.setTag("1");
        }
        iv_gps_status.setVisibility(View.VISIBLE);
        // A null or empty token counts as failed. A usable token is also copied into both Common
        // token fields, and the server call reads device_token.
        if (refreshedToken != null && !refreshedToken.equals("")) {
            avi2.hide();
            Common.device_token=refreshedToken;
            Common.device_refresh_token=refreshedToken;
            iv_push_message_status.setImageResource(R.drawable.statussuccess);
            iv_push_message_status.setTag("1");
        } else {
            avi2.hide();
            iv_push_message_status.setImageResource(R.drawable.statusfail);
            iv_push_message_status.setTag("0");
        }
        iv_push_message_status.setVisibility(View.VISIBLE);

        // Reads the tag set above, so this decision follows the GPS result of this same run.
        if (iv_gps_status.getTag().toString().equals("1")) {
            if(Common.isNetworkAvailable(Common.mainActivity)){
                requestcallRepaire();
            }else{
                Common.showInternetInfo(Common.mainActivity,"Network is not available");
                showDriverStatusFail();
            }

        } else {
            showDriverStatusFail();
        }
    }

    /**
     * Shared end state for every driver status failure path: stops the third spinner and shows the
     * fail icon with tag "0".
     */
    private void showDriverStatusFail() {
        avi3.hide();
        iv_driver_status.setImageResource(R.drawable.statusfail);
        iv_driver_status.setTag("0");
        iv_driver_status.setVisibility(View.VISIBLE);
    }

    /**
     * Returns at once when the prompt is already on screen. Otherwise it builds a non-cancelable
     * dialog whose Yes opens the system location settings and whose No only closes it.
     */
    private void buildAlertMessageNoGps() {
        if (mGpsAlert != null && mGpsAlert.isShowing()) {
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(Common.mainActivity);
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.cancel();
                    }
                });
        mGpsAlert = builder.create();
        mGpsAlert.show();
    }

    /**
     * Collects each location permission not yet granted, fine before coarse, and returns true when
     * the list is empty. Otherwise it requests them all at once with request code 1 on
     * Common.mainActivity and returns false, leaving the answer to that activity's permission
     * callback.
     */
    private  boolean checkAndRequestPermissions()
    {
        int permissionSendMessage = ContextCompat.checkSelfPermission(Common.mainActivity, Manifest.permission.ACCESS_COARSE_LOCATION);
        int locationPermission =ContextCompat.checkSelfPermission(Common.mainActivity, Manifest.permission.ACCESS_FINE_LOCATION);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (locationPermission != PackageManager.PERMISSION_GRANTED){
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (permissionSendMessage != PackageManager.PERMISSION_GRANTED) {

            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (!listPermissionsNeeded.isEmpty())
        {
            ActivityCompat.requestPermissions(Common.mainActivity,listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),1);
            return false;
        }
        return true;
    }
    /**
     * Returns true only when Play services report SUCCESS. For a recoverable error it also shows
     * the system dialog tagged with PLAY_SERVICES_RESOLUTION_REQUEST; any other error returns
     * false with no dialog.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(Common.mainActivity);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, Common.mainActivity, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            return false;
        }
        return true;
    }
    /**
     * Builds the client with this fragment as its connection and failure callbacks. Connecting
     * happens in onStart, not here, while the settings check below is issued on this client right
     * away.
     */
    protected synchronized void buildGoogleApiClient() {

        mGoogleApiClient = new GoogleApiClient.Builder(Common.mainActivity)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        locationChecker(mGoogleApiClient, Common.mainActivity);


    }

    /**
     * Asks whether the device settings allow a low-power request with a 30 second interval and a 5
     * second fastest interval. setAlwaysShow asks for the prompt to be shown when settings need
     * changing. The outcome arrives in the callback rather than as a return value.
     */
    public static void locationChecker(GoogleApiClient mGoogleApiClient, final Activity activity) {

        final LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                result.getLocationSettingsStates();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied.
                        Log.e("DriverLocation", "Location SUCCESS");
                        break;
                    // The resolution dialog is started on the given activity with request code
                    // 1000, so the user's answer goes to that activity's onActivityResult. A
                    // failure to send the intent is dropped.
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user
                        // a dialog.
                        try {
                            isLocationAvailable = false;

                            // Show the dialog by calling startResolutionForResult().
                            status.startResolutionForResult(
                                    activity,
                                    1000
                            );
                        } catch (IntentSender.SendIntentException e) {
                            // Ignore the error.
                        }
                        break;
                    // The settings cannot be changed from here, so only the flag is cleared and no
                    // prompt is shown.
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        isLocationAvailable = false;
                        break;
                }
            }
        });
    }

    /**
     * Works as a one-shot listener: it stores the first fix it gets, sets the shared flag, then
     * removes itself so no further updates arrive. Exceptions are printed and swallowed.
     */
    @Override
    public void onLocationChanged(Location location) {
        try {
            Log.e("DriverLocation", "Location change:" + location.getLatitude() + ">" + location.getLongitude());

            if (location != null) {
                isLocationAvailable = true;
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Needs either location permission; without both, nothing is read or requested. It starts from
     * the last known location. When either coordinate is still exactly zero, for example a last
     * fix of latitude 12.5 and longitude 0.0, or no fix at all, it requests low-power updates
     * every 10 seconds, at most every 5. onLocationChanged ends those updates after the first fix.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if (ActivityCompat.checkSelfPermission(Common.mainActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(Common.mainActivity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

            if (mLastLocation != null) {
                latitude = mLastLocation.getLatitude();
                longitude = mLastLocation.getLongitude();
            }
            if (((latitude == 0 || longitude == 0))) {
                try {
                    LocationRequest mLocationRequest = new LocationRequest();
                    mLocationRequest.setInterval(10 * 1000)        // 10 seconds, in milliseconds
                            .setFastestInterval(5 * 1000)
                            .setPriority(LocationRequest.PRIORITY_LOW_POWER);

                    // Request location updates
                    if (ActivityCompat.checkSelfPermission(Common.mainActivity, Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(Common.mainActivity, Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
                    }

                }catch (Exception ex){
                    ex.printStackTrace();
                }

            }
        }
    }
    /**
     * Connects each time the fragment starts. The client exists only if onCreateView built it, and
     * any exception from connect is printed while the start goes on.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            mGoogleApiClient.connect();
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }
    /**
     * Disconnects only a client that exists and is connected, pairing with the connect in onStart.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                mGoogleApiClient.disconnect();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }



    }


    /**
     * Reconnects right away whenever the connection is suspended, whatever the cause code.
     */
    @Override
    public void onConnectionSuspended(int i) {
        mGoogleApiClient.connect();
    }

    /**
     * A failed connection is only logged, so latitude and longitude keep their last values.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.e("DriverLocation", "onConnectionFailed");
    }




    /**
     * Receives an address and a coordinate pair as strings in a Bundle and logs them. It is
     * created in onCreateView with a Handler on that thread.
     */
    class AddressResultReceiver extends ResultReceiver {
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // Joins the lines of the address with commas and drops the trailing one: "12 Main
            // St\nTown" becomes "12 Main St,Town," and then "12 Main St,Town". The coordinate
            // string needs at least one comma so that split[1] exists.
            String myAddress = "";
            String mAddressOutput = resultData.getString("com.taxibooking.RESULT_DATA_KEY");
            String[] splitresult = mAddressOutput.split("\n");
            if (splitresult.length > 0) {
                for (int i = 0; i < splitresult.length; i++) {
                    myAddress += splitresult[i] + ",";
                }
                myAddress = myAddress.substring(0, myAddress.length() - 1);
            }

            String latlongs = resultData.getString("com.taxibooking.LOCATION_Data_LATLONG");
            String[] split = latlongs.split(",");

            Log.e("DriverLocation", myAddress + ",Location:" + split[0] + "," + split[1] + "\n");



        }
    }

    /**
     * Sends the stored driver id (empty when none is saved), the current coordinates, the token
     * set by checkDriverStatus and the fixed value "1" to the node API asynchronously. The
     * callbacks update the third status row.
     */
    private void requestcallRepaire() {
        API anInterface = RestAdapter.nodecreateAPI(Url.nodebaseUrl);
        Call<JsonObject> callRepaire = anInterface.CallRepaire(sPref.getString("id", ""),latitude,longitude,Common.device_token,"1");
        callRepaire.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("callRepaire", "=>" + String.valueOf(response.body()));
                // Only a successful reply with status "true" marks the driver status as success.
                JsonObject jsonObject = response.body();
                // For example, a 2xx reply with body {"status":true} passes, because getAsString
                // turns the boolean into "true". A body of {"status":"false"}, a missing status
                // key, a null body or a non-2xx code all lead to the fail icon.
                if (!response.isSuccessful() || jsonObject == null || !jsonObject.has("status")
                        || !jsonObject.get("status").getAsString().equals("true")) {
                    showDriverStatusFail();
                    return;
                }
                avi3.hide();

                iv_driver_status.setImageResource(R.drawable.statussuccess);
                iv_driver_status.setTag("1");
                iv_driver_status.setVisibility(View.VISIBLE);
            }

            // Called for transport failures such as timeouts or no connection, not for HTTP error
            // codes, which reach onResponse.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                showDriverStatusFail();
                // Only timeouts show a message.
                if (t instanceof SocketTimeoutException) {
                    String message = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(Common.mainActivity,message);
                }
            }
        });
    }

}
