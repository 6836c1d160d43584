package direct.vibe.driver;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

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
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.model.LatLng;
import direct.vibe.driver.CustomView.CallbackPayout;
import direct.vibe.driver.CustomView.DialogUtils;
import direct.vibe.driver.Model.MultiStop;
import direct.vibe.driver.Model.MultiStopUserDetails;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.Tools;
import direct.vibe.driver.View.TextView;
import direct.vibe.driver.customanimation.SimpleArcDialog;
import java.util.ArrayList;
import java.util.List;

/**
 * This screen shows a trip's details and passengers, tracks device location through the fused
 * provider for navigation, and listens for trip-event broadcasts while it is in the foreground.
 */
public class UpcomingDetailsActivity extends AppCompatActivity implements View.OnClickListener,GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener,LocationListener ,android.location.LocationListener{

    @BindView(R.id.layout_back_arrow)
    RelativeLayout layout_back_arrow;

    SimpleArcDialog mArcLoader;
    @BindView(R.id.lr_dialoge)
    LinearLayout lr_dialoge;

    @BindView(R.id.img_point)
    ImageView img_point;

    @BindView(R.id.layout_arrived)
    RelativeLayout layout_arrived;
    @BindView(R.id.layout_bigintrip)
    RelativeLayout layout_bigintrip;
    @BindView(R.id.layout_endtrip)
    RelativeLayout layout_endtrip;
    private GoogleApiClient mGoogleApiClient;
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        // The settings check is issued here, before onStart connects the client.
        locationChecker(mGoogleApiClient, this);
    }
    double pickup_latitude,pickup_logitude,drop_latitude,drop_longitude;
    private double cur_latitude,cur_longitude;
    SharedPreferences sPref;
    @BindView(R.id.ll_passenger_info)
    LinearLayout ll_passenger_info;
    /**
     * Empty-string defaults let the equals checks run before any value is loaded.
     */
    String status = "";
    String otp_flag;
    String is_dispatcher = "";
    String csv_type = "";
    String strProxyPhoneNumber = "";

    public void setUserdetailslist(List<MultiStopUserDetails> userDetailsArrayList) {
        // Clearing first means calling this again replaces the rows rather than appending a second
        // set.
        ll_passenger_info.removeAllViews();
        for (int i = 0; i < userDetailsArrayList.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.row_passenger_details, null, false);
            TextView txt_username = (TextView) view.findViewById(R.id.txt_username);
            TextView txt_user_email = (TextView) view.findViewById(R.id.txt_user_email);
            TextView txt_in = (TextView) view.findViewById(R.id.txt_in);
            TextView txt_out = (TextView) view.findViewById(R.id.txt_out);
            TextView txt_phoneno = (TextView) view.findViewById(R.id.txt_phoneno);
            LinearLayout ll_phone= (LinearLayout) view.findViewById(R.id.ll_phone);
            MultiStopUserDetails data = userDetailsArrayList.get(i);
            if (!data.getPassengerName().equals("")) {
                // Only the text before the first space is shown. An empty name falls to the NA
                // branch instead.
                txt_username.setText(data.getPassengerName().split(" ")[0]);
            } else {
                txt_username.setText(getString(R.string.NA));
            }

            if (!data.getPassengerEmail().equals("")) {
                txt_user_email.setText(data.getPassengerEmail());
            } else {
                txt_user_email.setText(getString(R.string.NA));
            }
            // Only the first row is made visible with the proxy number, and later rows show NA.
            // Every row's click handler still dials the proxy number whenever it is set.
            if(!strProxyPhoneNumber.equals("")){
                if(i==0) {
                    ll_phone.setVisibility(View.VISIBLE);
                    txt_phoneno.setText(strProxyPhoneNumber);
                }else {
                    txt_phoneno.setText(getString(R.string.NA));
                }
            }else {
                txt_phoneno.setText(getString(R.string.NA));
            }
            if (!data.getPassengerIn().toString().equals("")) {
                // A non-empty in value must be an integer string, because parseInt throws
                // NumberFormatException otherwise. Index 0 is shown as "First Stop" and any other
                // value as a numbered stop.
                if(Integer.parseInt(data.getPassengerIn())==0){
                    txt_in.setText("First Stop");
                }else {
                    txt_in.setText(getString(R.string.stop) +" " + data.getPassengerIn());
                }
            } else {
                txt_in.setText(getString(R.string.NA));
            }

            if (!data.getPassengerOut().toString().equals("")) {
                // With no intermediate stops, every non-empty out value is shown as "Last Stop",
                // whatever its number.
                if(multiStopList.size()>0) {
                // The last stop index is the number of intermediate stops plus one, because index
                // 0 is the first stop. With 3 entries in multiStopList, a passenger out value of
                // "4" shows "Last Stop", and "2" shows the stop label followed by 2.
                if(multiStopList.size()+2-1==Integer.parseInt(data.getPassengerOut())){
                    txt_out.setText("Last Stop");
                }else {
                    txt_out.setText(getString(R.string.stop) + " " + data.getPassengerOut());
                }
                }else {
                    txt_out.setText("Last Stop");
                }
            } else {
                txt_out.setText(getString(R.string.NA));
            }
            ll_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!strProxyPhoneNumber.equals("")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", strProxyPhoneNumber, null));
                        startActivity(intent);
                    }
                }
            });

            ll_passenger_info.addView(view);
        }
    }

    private void SlideToBegin_DailyRide(){
        // Dispatcher trips never ask for an OTP. For other trips, otp_flag must be non-null here,
        // because it has no default value.
        if (is_dispatcher.equals("1")) {
            if (Common.isNetworkAvailable(UpcomingDetailsActivity.this)) {
                requestDriver_On_trip("");
            } else {
                Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
            }
        } else {
            if (otp_flag.equals("1")) {
                openShowOTPDialog();
            } else {
                if (Common.isNetworkAvailable(UpcomingDetailsActivity.this)) {
                    requestDriver_On_trip("");
                } else {
                    Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
                }
            }
        }
    }
    /**
     * For a rental start, the meter reading is collected first, and "1" is passed for the start.
     * Cancelling only closes the dialog and sends no request.
     */
    private void SlideToBegin_Rental(){

        final Dialog dialogShowrideMeter = new DialogUtils(this).buildDialogStart_RideMeter(new CallbackPayout() {
            @Override
            public void onSuccess(Dialog dialog, String ridingmeter) {
                dialog.dismiss();
                if (Common.isNetworkAvailable(UpcomingDetailsActivity.this)) {
                    requestSend_Otp(ridingmeter,"1");
                } else {
                    Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
                }

            }

            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }
        });
        dialogShowrideMeter.show();
    }

    /**
     * This mirrors the rental start, but "2" is passed for the end.
     */
    private void SlideToEnd_Rental(){

        final Dialog dialogShowrideMeter = new DialogUtils(this).buildDialogEnd_RideMeter(new CallbackPayout() {
            @Override
            public void onSuccess(Dialog dialog, String ridingmeter) {
                dialog.dismiss();
                if (Common.isNetworkAvailable(UpcomingDetailsActivity.this)) {
                    requestSend_Otp(ridingmeter,"2");
                } else {
                    Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
                }
            }

            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }
        });
        dialogShowrideMeter.show();
    }

    private boolean checkPlayServices() {
        boolean status1 = true;
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            status1 = false;
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                // The dialog result comes back with request code 9000. This returns false whenever
                // services are unavailable, even when no dialog can be shown.
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        9000).show();
            }
        }
        return status1;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

        if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) || (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            // This may be null, and then the previous coordinates are kept (0.0 until a fix
            // arrives).
            Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            if (mLastLocation != null) {
                cur_latitude = mLastLocation.getLatitude();
                cur_longitude = mLastLocation.getLongitude();

            }
            // A coordinate of exactly 0.0 is treated as "no fix yet". If either value is zero,
            // periodic low-power updates are requested every 10 s, with 5 s as the fastest rate.
            if (cur_latitude == 0.0 || cur_longitude == 0.0) {

                try {
                    LocationRequest mLocationRequest = new LocationRequest();
                    mLocationRequest.setInterval(10000);
                    mLocationRequest.setFastestInterval(5000);
                    mLocationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);

                    if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) || (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {

                        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
                        // The last location is read again right away. Later fixes arrive through
                        // onLocationChanged.
                        Location mLastLocation1 = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                        if (mLastLocation1 != null) {
                            new LatLng(mLastLocation1.getLatitude(), mLastLocation1.getLongitude());
                            cur_latitude = mLastLocation1.getLatitude();
                            cur_longitude = mLastLocation1.getLongitude();

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * This checks whether device location settings allow a low-power request at a 30 s interval.
     * setAlwaysShow(true) asks that the resolution dialog be shown whenever a fix is possible.
     */
    public static void locationChecker(GoogleApiClient mGoogleApiClient, final Activity activity) {

        // Create the location request to start receiving updates
        LocationRequest mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);

        mLocationRequest.setInterval(30 * 1000);
        mLocationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest);

        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                final LocationSettingsStates state = result.getLocationSettingsStates();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied.
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied, but can be fixed by showing the user
                        // a dialog.
                        try {
                            // The user's answer comes back to the activity's onActivityResult with
                            // request code 1000.
                            status.startResolutionForResult(
                                    activity, 1000);
                        } catch (IntentSender.SendIntentException e) {
                            // Ignore the error.
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied and cannot be fixed here.
                        break;
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // This throws if buildGoogleApiClient has not run yet, and the catch only logs it.
            mGoogleApiClient.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The null check covers a client that was never built, and disconnect runs only while
        // connected.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    BroadcastReceiver myReceiverUserCanceltrip = null;
    Boolean UserCanceltripmyReceiverIsRegistered = false;

    BroadcastReceiver myReceiverDispRunCancle = null;
    Boolean DispRunCanclemyReceiverIsRegistered = false;

    BroadcastReceiver myReceiverAssigneCancle = null;
    Boolean AssigneCanclemyReceiverIsRegistered = false;

    BroadcastReceiver myReceiverBookingComplete = null;
    Boolean BookingCompletemyReceiverIsRegistered = false;
    BroadcastReceiver myReceiverTripCancle = null;
    Boolean TripCanclemyReceiverIsRegistered = false;
    BroadcastReceiver myReceiverUserChat = null;
    Boolean UserChatReceiverIsRegistered = false;


    List<MultiStop> multiStopList=new ArrayList<>();
    @Override
    protected void onResume() {
        // Each Boolean flag keeps register and unregister paired. Registering a receiver twice
        // would leave an extra registration behind, and unregistering one that is not registered
        // throws IllegalArgumentException.
        if(!UserCanceltripmyReceiverIsRegistered) {
            registerReceiver(myReceiverUserCanceltrip, new IntentFilter("com.tis.ucabdriver.usercanceltrip"));
            UserCanceltripmyReceiverIsRegistered = true;
        }
        if(!DispRunCanclemyReceiverIsRegistered) {
            registerReceiver(myReceiverDispRunCancle, new IntentFilter("com.tis.ucabdriver.RunningTripCancel"));
            DispRunCanclemyReceiverIsRegistered = true;
        }
        if(!AssigneCanclemyReceiverIsRegistered) {
            registerReceiver(myReceiverAssigneCancle, new IntentFilter("com.tis.ucabdriver.AssignCancel"));
            AssigneCanclemyReceiverIsRegistered = true;
        }

        if(!BookingCompletemyReceiverIsRegistered) {
            registerReceiver(myReceiverBookingComplete, new IntentFilter("com.tis.ucabdriver.BookingComplete"));
            BookingCompletemyReceiverIsRegistered = true;
        }
        if(!TripCanclemyReceiverIsRegistered) {
            registerReceiver(myReceiverTripCancle, new IntentFilter("com.tis.ucabdriver.TripCancel"));
            TripCanclemyReceiverIsRegistered = true;
        }
        if(!UserChatReceiverIsRegistered) {
            registerReceiver(myReceiverUserChat, new IntentFilter("com.tis.ucabdriver.UserChat"));
            UserChatReceiverIsRegistered = true;
        }
        // Chat messages are fetched again on every resume.
        GetUserChatMsg();
        super.onResume();
    }
    @Override
    protected void onPause() {
        if(UserCanceltripmyReceiverIsRegistered){
            unregisterReceiver(myReceiverUserCanceltrip);
            UserCanceltripmyReceiverIsRegistered = false;
        }
        if(DispRunCanclemyReceiverIsRegistered){
            unregisterReceiver(myReceiverDispRunCancle);
            DispRunCanclemyReceiverIsRegistered = false;
        }
        if(AssigneCanclemyReceiverIsRegistered){
            unregisterReceiver(myReceiverAssigneCancle);
            AssigneCanclemyReceiverIsRegistered = false;
        }

        if(BookingCompletemyReceiverIsRegistered){
            unregisterReceiver(myReceiverBookingComplete);
            BookingCompletemyReceiverIsRegistered = false;
        }
        if(TripCanclemyReceiverIsRegistered){
            unregisterReceiver(myReceiverTripCancle);
            TripCanclemyReceiverIsRegistered = false;
        }
        if(UserChatReceiverIsRegistered){
            unregisterReceiver(myReceiverUserChat);
            UserChatReceiverIsRegistered = false;
        }
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        // After a normal onPause these flags are already false, so this only acts for these two
        // receivers if they are still registered.
        if(DispRunCanclemyReceiverIsRegistered){
            unregisterReceiver(myReceiverDispRunCancle);
            DispRunCanclemyReceiverIsRegistered = false;
        }
        if(AssigneCanclemyReceiverIsRegistered){
            unregisterReceiver(myReceiverAssigneCancle);
            AssigneCanclemyReceiverIsRegistered = false;
        }
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {

        try {
            Log.e("Okayswiss","Location change:"+location.getLatitude()+">"+location.getLongitude());
            if (location != null) {
                cur_latitude = location.getLatitude();
                cur_longitude = location.getLongitude();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }
    public void openMapDirection(double start_latitude,double start_logitude,double end_latitude,double end_logitude) {
        if(Common.isNetworkAvailable(UpcomingDetailsActivity.this)) {
            // The navigation URI carries only the end point, as latitude and longitude joined by
            // '+'. For example, an end point of 47.37, 8.54 gives google.navigation:q=47.37+8.54.
            String mapUrl = "google.navigation:q=" + end_latitude + "+" + end_logitude;
            Log.e("Collect & Deliver", "MAP URL" + mapUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mapUrl));
            // The intent is pinned to the maps app first. If that activity is missing, it is
            // retried without a class name so any handler can open it, and a toast is shown only
            // when none exists.
            intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException innerEx) {
                try {
                    Intent unrestrictedIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mapUrl));
                    startActivity(unrestrictedIntent);

                } catch (ActivityNotFoundException e) {
                    Toast.makeText(UpcomingDetailsActivity.this, "Please install a maps application", Toast.LENGTH_LONG).show();
                }
            }
        }else{
            Common.showInternetInfo(UpcomingDetailsActivity.this,"Network is not available");
        }
    }
    @Override
    public void onBackPressed() {
        freeMemory();
        // Back takes the same path as the on-screen arrow, so the stored flag and the MainActivity
        // navigation stay identical. super.onBackPressed is never called here.
        layout_back_arrow.performClick();
    }



    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.layout_back_arrow){
            freeMemory();
            // commit writes synchronously, so the flag is stored before MainActivity is started.
            SharedPreferences.Editor currentbalance = sPref.edit();
            currentbalance.putBoolean("BacktoUpcomeing", true);
            currentbalance.commit();
            Intent i = new Intent(UpcomingDetailsActivity.this, MainActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.left_to_right_back, R.anim.right_to_left_back);
        }
        else if(v.getId()==R.id.img_sos){
            // SOS clears the other two flags so that only BacktoSos is left set.
            SharedPreferences.Editor myflag = sPref.edit();
            myflag.putBoolean("BacktoUpcomeing", false);
            myflag.putBoolean("wallete", false);
            myflag.putBoolean("BacktoSos", true);
            myflag.commit();
            Intent i = new Intent(UpcomingDetailsActivity.this, MainActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        }
        else if (v.getId() == R.id.layout_navigation) {
            // The target follows the visible stage layout: the arrived stage goes to pickup, and
            // the begin-trip or end-trip stages go to drop. Any zero coordinate counts as unset,
            // and the tap then does nothing.
            if (layout_arrived.getVisibility() == View.VISIBLE) {
                if (cur_latitude!= 0 && cur_longitude != 0 && pickup_latitude != 0 && pickup_logitude!= 0 ) {
                    openMapDirection(cur_latitude,cur_longitude,pickup_latitude,pickup_logitude);
                }
            } else if (layout_bigintrip.getVisibility() == View.VISIBLE) {
                if (cur_latitude != 0 && cur_longitude != 0 && drop_latitude != 0 && drop_longitude != 0) {
                    openMapDirection(cur_latitude,cur_longitude,drop_latitude,drop_longitude);
                }
            } else if (layout_endtrip.getVisibility() == View.VISIBLE) {
                if (cur_latitude != 0 && cur_longitude != 0 && drop_latitude != 0 && drop_longitude != 0) {
                    openMapDirection(cur_latitude,cur_longitude,drop_latitude,drop_longitude);
                }
            }
        }else if (v.getId() == R.id.ly_navigation_1) {
                if (cur_latitude!= 0 && cur_longitude != 0 && pickup_latitude != 0 && pickup_logitude!= 0 ) {
                    openMapDirection(cur_latitude,cur_longitude,pickup_latitude,pickup_logitude);
                }
        }else if (v.getId() == R.id.ly_navigation_2) {
                if (cur_latitude != 0 && cur_longitude != 0 && drop_latitude != 0 && drop_longitude != 0) {
                    openMapDirection(cur_latitude,cur_longitude,drop_latitude,drop_longitude);
                }
        }
        else if(v.getId()==R.id.layout_more){
            img_point.setVisibility(View.VISIBLE);
            lr_dialoge.setVisibility(View.VISIBLE);
        }else if(v.getId()==R.id.txt_view_passenger_details){
            img_point.setVisibility(View.GONE);
            lr_dialoge.setVisibility(View.GONE);
            openViewPassengerDetails();
        }
        else if(v.getId()==R.id.txt_show_receipt){
            img_point.setVisibility(View.GONE);
            lr_dialoge.setVisibility(View.GONE);
            openShowCancelTripDiloag();
        }else if(v.getId()==R.id.lr_show_facility){
            img_point.setVisibility(View.GONE);
            lr_dialoge.setVisibility(View.GONE);
            openShowFacility(csv_type);
        }else if(v.getId()==R.id.lr_more_details){
            img_point.setVisibility(View.GONE);
            lr_dialoge.setVisibility(View.GONE);
            freeMemory();
            Intent i=new Intent(this,UpcomingTripMoreDetails.class);
            startActivity(i);
        }else if(v.getId()==R.id.rl_chat_count){
            // Chat opens only for "0". With the default empty value, the tap does nothing.
            if(is_dispatcher.equals("0")) {
                Intent i = new Intent(UpcomingDetailsActivity.this, Activity_User_chat.class);
                startActivity(i);
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
        }
    }
    public void getDistanseForArrivedTrip() {
        if(Common.isNetworkAvailable(UpcomingDetailsActivity.this)) {
            LatLng currentLatLng = new LatLng(cur_latitude, cur_longitude);
            LatLng pickUpLatLng = new LatLng(pickup_latitude, pickup_logitude);
            String url_getBookingTime = Tools.getDistanceUrl(this, currentLatLng, pickUpLatLng);
            BookingDistanceForArrived download = new BookingDistanceForArrived();
            download.execute(url_getBookingTime);
        }else {
            // The loader is dismissed here because no download runs to close it when the network
            // is missing.
            if (mArcLoader != null) {
                if (mArcLoader.isShowing()) {
                    mArcLoader.dismiss();
                }
            }
            Common.showInternetInfo(UpcomingDetailsActivity.this, "");

        }
    }

}
