/*
 * Shows the driver's home screen: a map centred on the current position, a header with the
 * driver's id, profile image and active car, and an online/offline toggle. Location fixes come
 * from the network and GPS providers through onLocationChanged, which stores the coordinates and
 * redraws the marker once onMapReady has supplied the map. The toggle and the car-change action
 * send the driver status request. Its response writes DriverStatus and a next-switch time into the
 * shared preferences and broadcasts an action that myReceiver3 uses to redraw the toggle. Car
 * details fetched at creation are kept in Common.manageCarsList, which the new-car action checks
 * before opening the add-car screen.
 */
package direct.vibe.driver.Fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import direct.vibe.driver.ActivityAddCar;
import direct.vibe.driver.CustomView.CallbackChangecar;
import direct.vibe.driver.CustomView.CallbackMessage;
import direct.vibe.driver.CustomView.DialogUtils;
import direct.vibe.driver.Model.ManageCar;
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

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements three callbacks: LocationListener for fixes from both providers registered in
 * onCreateView, OnMapReadyCallback for the map requested in initMap, and
 * SettingFragment.HomeClickListener, whose onOptionShow reopens the information panel.
 */
public class HomeFragment extends Fragment implements LocationListener, OnMapReadyCallback,SettingFragment.HomeClickListener {

    @BindView(R.id.layout_id)
    LinearLayout layout_id;
    @BindView(R.id.rl_information)
    RelativeLayout rl_information;
    @BindView(R.id.img_profile)
    ImageView img_profile;
    @BindView(R.id.img_cancel)
    ImageView img_cancel;
    @BindView(R.id.txt_username)
    TextView txt_username;
    @BindView(R.id.txt_driverid)
    TextView txt_driverid;
    @BindView(R.id.txt_desc)
    TextView txt_desc;
    @BindView(R.id.txt_change)
    TextView txt_change;
    @BindView(R.id.ll_slider_view1)
    RelativeLayout ll_slider_view1;
    @BindView(R.id.txt_status)
    TextView txt_status;

    View view;
    /**
     * Holds the most recently built message or car dialog; several listeners overwrite it, so it
     * refers only to the last dialog shown, while each callback dismisses the Dialog it is handed.
     */
    private Dialog dialog;
    @BindView(R.id.layout_item)
    FrameLayout layout_item;

    /**
     * Preference store shared by every method here. It supplies the driver id, name, car details,
     * balance and flags, and receives DriverStatus, DriverSwithTime, blockStatus, Mapzoom, Carflag
     * and the EditCar keys.
     */
    SharedPreferences sPref;

    /**
     * Progress dialog shown while a status request is in flight; it is replaced on each request
     * and dismissed in both the response and failure callbacks.
     */
    SimpleArcDialog mArcLoader;
    private GoogleMap mMap;
    /**
     * Last known position. Both values stay 0 until GPSTracker or onLocationChanged sets them, so
     * a status request sent before any fix carries 0.0 coordinates, and onMapReady would centre
     * the map on 0,0.
     */
    double cur_latitude = 0d;
    double cur_longitude = 0d;
    /**
     * Marker for the current position; onLocationChanged removes it before a new one is added, so
     * only one pin stays on the map.
     */
    Marker mCurrLocationMarker;
    private SupportMapFragment mapFragment;
    /**
     * Zoom used when no Mapzoom value has been saved yet; once the camera moves, the stored value
     * takes over.
     */
    private float gmZoomLevel = 15;
    /**
     * Provider states are read once in onCreateView and decide which providers get update
     * requests; nothing shown here refreshes them afterwards.
     */
    boolean isGPSEnabled = false;
    boolean isNetworkEnabled = false;

    /**
     * Zero time and zero distance ask each provider for updates as often as it produces them, with
     * no throttling by elapsed time or movement.
     */
    private static final long MIN_TIME_BW_UPDATES = 0;
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 0;

    /**
     * Assigned in onCreateView; onDestroyView checks it for null before removing this listener
     * from every provider it was registered with.
     */
    private LocationManager mLocationManager = null;

    /**
     * Order matters here. Preferences are loaded first because the receiver, header and map all
     * read them. The coordinates are seeded before initComponent, which can send a status request
     * using them. The car list request starts before the listeners exist and fills
     * Common.manageCarsList later, asynchronously.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.home_fragment, container, false);
        ButterKnife.bind(this, view);

        sPref = MyApplication.getPreferences(Common.mainActivity);

        // Redraws the toggle from the stored DriverStatus when the status broadcast arrives. Tag 1
        // with green and the go-offline text means online; tag 0 with red and the go-online text
        // means offline. The tag is an Integer, which the click listener compares as text. Any
        // exception while redrawing is printed and otherwise ignored.
        myReceiver3 = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e(Common.TAG, "onReceive-user");
                try {
                    if (sPref.getInt("DriverStatus", 0) == 1) {  //1 Available 0 offline
                        ll_slider_view1.setTag(1);
                        ll_slider_view1.setBackgroundColor(getResources().getColor(R.color.popatigreen));
                        txt_status.setText(getResources().getString(R.string.GO_OFFLINE));

                    } else {
                        ll_slider_view1.setTag(0);
                        ll_slider_view1.setBackgroundColor(getResources().getColor(R.color.red));
                        txt_status.setText(getResources().getString(R.string.GO_ONLINE));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // Concatenating with an empty string keeps the text a String; a missing driverCustomId
        // shows as blank.
        txt_driverid.setText(""+sPref.getString("driverCustomId",""));
        // Seeds the coordinates once from GPSTracker; if it reports no location, they stay at 0,0
        // until the first provider fix.
        GPSTracker gpsTracker = new GPSTracker(Common.mainActivity);
        if (gpsTracker.canGetLocation()) {
            cur_latitude = gpsTracker.getLatitude();
            cur_longitude = gpsTracker.getLongitude();
        }
        // Without a network the car list is not requested, so Common.manageCarsList keeps its
        // earlier value. That value may be null, which the new-car action treats the same as
        // having no room for another car.
        if (Common.isNetworkAvailable(Common.mainActivity)) {
            requestDriverCarList();
        } else {
            Common.showInternetInfo(Common.mainActivity, "Network is not available");
        }

        //Location Manager instance
        mLocationManager = (LocationManager) Common.mainActivity.getSystemService(Context.LOCATION_SERVICE);

        // getting network status
        isNetworkEnabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // if network is enabled

        if (isNetworkEnabled) {

            // Only ACCESS_FINE_LOCATION is checked here. With just coarse permission, neither
            // provider is registered and the position comes only from GPSTracker, although
            // onMapReady still draws the marker.
            if (ActivityCompat.checkSelfPermission(Common.mainActivity, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mLocationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER,
                    MIN_TIME_BW_UPDATES,
                    MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
            }
        }

        // getting GPS status
        isGPSEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        // if GPS Enabled get lat/long using GPS Services

        if (isGPSEnabled) {
            // Both providers report to this same listener, so the latest fix from either one wins;
            // removeUpdates in onDestroyView clears both registrations at once.
            if (ActivityCompat.checkSelfPermission(Common.mainActivity, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mLocationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    MIN_TIME_BW_UPDATES,
                    MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
            }
        }

        // The map loads asynchronously and onMapReady runs later, so mMap stays null until then
        // and onLocationChanged returns early for fixes that arrive first.
        initMap();

        initComponent();
        return view;
    }

    /**
     * Looks up the map among this fragment's children, so R.id.map must be a SupportMapFragment
     * inside home_fragment; getMapAsync then delivers the map to onMapReady.
     */
    private void initMap() {
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }


    /**
     * Fills the header from preferences, sets the toggle's first state and wires the click
     * handlers. Every branch below sets a tag on ll_slider_view1, which the toggle listener relies
     * on when it reads v.getTag().
     */
    private void initComponent() {
        // Spaces in the stored file name are escaped for the URL, so "a b.jpg" becomes
        // "a%20b.jpg"; other characters are left as they are.
        String imageUrl = Url.DRIVER_IMAGE_URL + sPref.getString("driverimage","").replaceAll(" ", "%20");
        Tools.loadProfileImage(getActivity(), imageUrl, img_profile);
        txt_username.setText(sPref.getString("license_plate",""));
        txt_desc.setText(sPref.getString("cartypename","") + " - " + sPref.getString("model",""));

        // The listener does nothing, but attaching it makes the panel clickable, so taps on it are
        // consumed by the panel instead of reaching views behind it.
        rl_information.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });
        // Hides the panel; onOptionShow is the only path shown that makes it visible again.
        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_information.setVisibility(View.GONE);
            }
        });

        // An empty currentbalance counts as zero. Any other value is parsed as a float, and a
        // value that is not a number throws NumberFormatException.
        float cur_bal = 0;
        if (!sPref.getString("currentbalance", "").equals("")) {
            cur_bal = Float.parseFloat(sPref.getString("currentbalance", "0"));
        }
        // When negativeBalanceBooking is "1", the balance is ignored and the toggle simply mirrors
        // the stored DriverStatus.
        if(sPref.getString("negativeBalanceBooking","0").equals("1")){
            if (sPref.getInt("DriverStatus", 0) == 1) {  //1 Available 0 offline

                ll_slider_view1.setTag(1);
                ll_slider_view1.setBackgroundColor(getResources().getColor(R.color.popatigreen));
                txt_status.setText(getResources().getString(R.string.GO_OFFLINE));
            } else {
                ll_slider_view1.setTag(0);
                ll_slider_view1.setBackgroundColor(getResources().getColor(R.color.red));
                txt_status.setText(getResources().getString(R.string.GO_ONLINE));
            }
        }else {
            // Without negative-balance booking, a balance of zero or less keeps the driver
            // offline. For example, currentbalance "0" with DriverStatus 1 draws the offline state
            // and sends driverstatus "0" to the server, whose reply then rewrites DriverStatus.
            // With DriverStatus 0, only the view is set and no request is sent.
            if (cur_bal <= 0) {
                if (sPref.getInt("DriverStatus", 0) == 1) {
                    ll_slider_view1.setTag(0);
                    ll_slider_view1.setBackgroundColor(getResources().getColor(R.color.red));
                    txt_status.setText(getResources().getString(R.string.GO_ONLINE));
                    requestNodemanagedriver(sPref.getString("id", ""), sPref.getString("drivername", ""), cur_latitude+"", cur_longitude+"", sPref.getString("cartypeid", ""), "0");
                } else {
                    ll_slider_view1.setTag(0);
                    ll_slider_view1.setBackgroundColor(getResources().getColor(R.color.red));
                    txt_status.setText(getResources().getString(R.string.GO_ONLINE));
                }
            } else {
                // A positive balance, such as "12.5", lets the toggle follow the stored
                // DriverStatus unchanged.
                if (sPref.getInt("DriverStatus", 0) == 1) {  //Available
                    ll_slider_view1.setTag(1);
                    ll_slider_view1.setBackgroundColor(getResources().getColor(R.color.popatigreen));
                    txt_status.setText(getResources().getString(R.string.GO_OFFLINE));
                } else {
                    ll_slider_view1.setTag(0);
                    ll_slider_view1.setBackgroundColor(getResources().getColor(R.color.red));
                    txt_status.setText(getResources().getString(R.string.GO_ONLINE));
                }
            }
        }

        // Each tap first checks the switch cooldown, then applies the same balance rules as above,
        // and finally flips the state. The view changes before the server answers. The response
        // broadcast then redraws it from the DriverStatus the server returned, so a reply with
        // driverStatus 0 turns the toggle back to red even after a tap to go online.
        ll_slider_view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // DriverSwithTime is written by the status response; until then it is empty, sec
                // stays 0 and the tap proceeds. Common.CheckTime compares it with the current
                // time, and any positive result blocks the tap and is shown to the driver inside
                // the Offline1/Offline2 message.
                int sec = 0;
                if(!sPref.getString("DriverSwithTime","").equals("")) {
                    sec = Common.CheckTime(sPref.getString("DriverSwithTime",""), new Date().toString());
                }

                if(sec > 0){
                    dialog = new DialogUtils(Common.mainActivity).buildDialogMessage(new CallbackMessage() {
                        @Override
                        public void onSuccess(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }
                    }, getResources().getString(R.string.Offline1)+" " + sec +" "+getResources().getString(R.string.Offline2));
                    dialog.show();
                }
                else {
                    // Re-reads the balance on every tap, so a balance changed since the view was
                    // built is taken into account.
                    float cur_bal = 0;
                    if (!sPref.getString("currentbalance", "").equals(""))
                        cur_bal = Float.parseFloat(sPref.getString("currentbalance", "0"));
                    if (sPref.getString("negativeBalanceBooking", "0").equals("1")) {
                        // While Common.driverflag is set, the toggle is forced to the online look
                        // and the cannotGoOffline message is shown; no request is sent.
                        if (Common.driverflag) {
                            ll_slider_view1.setTag(1);
                            ll_slider_view1.setBackgroundColor(getResources().getColor(R.color.popatigreen));
                            txt_status.setText(getResources().getString(R.string.GO_OFFLINE));

                            dialog = new DialogUtils(Common.mainActivity).buildDialogMessage(new CallbackMessage() {
                                @Override
                                public void onSuccess(Dialog dialog) {
                                    dialog.dismiss();
                                }
                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            }, getResources().getString(R.string.cannotGoOffline));
                            dialog.show();

                        } else {
                            // The tag is an Integer, so comparing its text with "0" works. Tag 0
                            // (offline) becomes tag 1 and sends "1"; tag 1 becomes tag 0 and sends
                            // "0".
                            if (v.getTag().toString().equals("0")) {
                                ll_slider_view1.setTag(1);
                                ll_slider_view1.setBackgroundColor(getResources().getColor(R.color.popatigreen));
                                txt_status.setText(getResources().getString(R.string.GO_OFFLINE));
                                requestNodemanagedriver(sPref.getString("id", ""), sPref.getString("drivername", ""), cur_latitude + "", cur_longitude + "", sPref.getString("cartypeid", ""), "1");
                            } else {
                                ll_slider_view1.setTag(0);
                                ll_slider_view1.setBackgroundColor(getResources().getColor(R.color.red));
                                txt_status.setText(getResources().getString(R.string.GO_ONLINE));
                                requestNodemanagedriver(sPref.getString("id", ""), sPref.getString("drivername", ""), cur_latitude + "", cur_longitude + "", sPref.getString("cartypeid", ""), "0");
                            }
                        }
                    } else {
                        // With no negative-balance booking and a balance of zero or less, a tap
                        // can only take the driver offline. An online driver is sent "0"; an
                        // offline one stays offline and is shown the cur_balance_offline message.
                        if (cur_bal <= 0) {
                            if (sPref.getInt("DriverStatus", 0) == 1) {
                                ll_slider_view1.setTag(0);
                                ll_slider_view1.setBackgroundColor(getResources().getColor(R.color.red));
                                txt_status.setText(getResources().getString(R.string.GO_ONLINE));
                                requestNodemanagedriver(sPref.getString("id", ""), sPref.getString("drivername", ""), cur_latitude + "", cur_longitude + "", sPref.getString("cartypeid", ""), "0");

                            } else {
                                ll_slider_view1.setTag(0);
                                ll_slider_view1.setBackgroundColor(getResources().getColor(R.color.red));
                                txt_status.setText(getResources().getString(R.string.GO_ONLINE));

                                // Built as a local dialog, so the shared dialog field keeps
                                // pointing at whichever dialog was shown before.
                                Dialog dialog_status = new DialogUtils(Common.mainActivity).buildDialogMessage(new CallbackMessage() {
                                    @Override
                                    public void onSuccess(Dialog dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onCancel(Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                }, Common.mainActivity.getResources().getString(R.string.cur_balance_offline));
                                dialog_status.show();
                            }
                        } else {
                            // Same driverflag rule and toggle as the negative-balance branch,
                            // applied here once the balance is positive.
                            if (Common.driverflag) {
                                ll_slider_view1.setTag(1);
                                ll_slider_view1.setBackgroundColor(getResources().getColor(R.color.popatigreen));
                                txt_status.setText(getResources().getString(R.string.GO_OFFLINE));

                                dialog = new DialogUtils(Common.mainActivity).buildDialogMessage(new CallbackMessage() {
                                    @Override
                                    public void onSuccess(Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                    @Override
                                    public void onCancel(Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                }, getResources().getString(R.string.cannotGoOffline));
                                dialog.show();
                            } else {
                                if (v.getTag().toString().equals("0")) {
                                    ll_slider_view1.setTag(1);
                                    ll_slider_view1.setBackgroundColor(getResources().getColor(R.color.popatigreen));
                                    txt_status.setText(getResources().getString(R.string.GO_OFFLINE));
                                    requestNodemanagedriver(sPref.getString("id", ""), sPref.getString("drivername", ""), cur_latitude + "", cur_longitude + "", sPref.getString("cartypeid", ""), "1");
                                } else {
                                    ll_slider_view1.setTag(0);
                                    ll_slider_view1.setBackgroundColor(getResources().getColor(R.color.red));
                                    txt_status.setText(getResources().getString(R.string.GO_ONLINE));
                                    requestNodemanagedriver(sPref.getString("id", ""), sPref.getString("drivername", ""), cur_latitude + "", cur_longitude + "", sPref.getString("cartypeid", ""), "0");
                                }
                            }
                        }
                    }
                }

            }
        });



        // Changing the car is refused while Common.driverflag is set. An online driver is offered
        // a dialog whose confirmation takes them offline. Only an offline driver gets the
        // change-car dialog with its manage and add options.
        txt_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Common.driverflag){
                    dialog = new DialogUtils(Common.mainActivity).buildDialogMessage(new CallbackMessage() {
                        @Override
                        public void onSuccess(Dialog dialog) {
                            dialog.dismiss();
                        }
                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }
                    }, getResources().getString(R.string.currentCarCannotChange));
                    dialog.show();
                }
                else {
                    if (sPref.getInt("DriverStatus", 0) == 1) {  //Available
                        dialog = new DialogUtils(Common.mainActivity).buildDialogManageCars(new CallbackMessage() {
                            @Override
                            public void onSuccess(Dialog dialog) {
                                dialog.dismiss();
                                // Only the offline request is sent here and the car is not changed
                                // in this callback; the change-car dialog opens on a later tap
                                // once DriverStatus is 0.
                                requestNodemanagedriver(sPref.getString("id", ""), sPref.getString("drivername", ""), cur_latitude+"", cur_longitude+"", sPref.getString("cartypeid", ""), "0");
                            }

                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                            }
                        }, getResources().getString(R.string.currentCarCannotChange1));
                        dialog.show();
                    } else {
                        dialog = new DialogUtils(Common.mainActivity).buildDialogChangeCar(new CallbackChangecar() {
                            @Override
                            public void onSuccess(Dialog dialog) {
                                dialog.dismiss();
                            }

                            // Re-reads plate, type name and model from preferences when the dialog
                            // is cancelled, so the header shows whatever those keys hold at that
                            // point.
                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                                txt_username.setText(sPref.getString("license_plate", ""));
                                txt_desc.setText(sPref.getString("cartypename", "") + " - " + sPref.getString("model", ""));
                            }

                            @Override
                            public void onManage(Dialog dialog) {
                                dialog.dismiss();
                                // The fragment swap runs 500 ms after the dialog is dismissed. The
                                // Runnable calls getActivity() at that moment, so the fragment
                                // must still be attached then.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        SharedPreferences.Editor currentbalance = sPref.edit();
                                        currentbalance.putBoolean("Carflag", false);
                                        currentbalance.commit();

                                        ManagecarFragment fragmentManagecar = new ManagecarFragment();
                                        FragmentManager carFragmentManager = getActivity().getSupportFragmentManager();
                                        // Replaces whatever fragment sits in the activity's
                                        // R.id.layout_item container with ManagecarFragment, using
                                        // the activity's fragment manager rather than this
                                        // fragment's child manager.
                                        carFragmentManager.beginTransaction().replace(R.id.layout_item, fragmentManagecar).commit();

                                    }
                                }, 500);

                            }

                            @Override
                            public void onNewcar(Dialog dialog) {
                                dialog.dismiss();
                                // Adding a car is allowed only when the list is loaded and holds
                                // fewer than five cars. With four cars the add screen opens; with
                                // five, or with a null list, the maximum_car message is shown.
                                // EditCar false and EditCarPosition 0 are committed before the
                                // screen starts.
                                if (Common.manageCarsList != null && Common.manageCarsList.size() < 5) {
                                    Intent add_car = new Intent(Common.mainActivity, ActivityAddCar.class);
                                    SharedPreferences.Editor sid1 = sPref.edit();
                                    sid1.putBoolean("EditCar", false);
                                    sid1.putInt("EditCarPosition", 0);
                                    sid1.commit();

                                    startActivity(add_car);

                                } else {
                                    Dialog dialog1 = new DialogUtils(Common.mainActivity).buildDialogMessage(new CallbackMessage() {
                                        @Override
                                        public void onSuccess(Dialog dialog2) {
                                            dialog2.dismiss();
                                        }

                                        @Override
                                        public void onCancel(Dialog dialog2) {
                                            dialog2.dismiss();
                                        }
                                    }, getResources().getString(R.string.maximum_car));
                                    dialog1.show();

                                }

                            }
                        }, getResources().getString(R.string.transmissiontype));
                        dialog.show();
                    }
                }
            }
        });
    }

    /**
     * Keeps the map and logs camera moves. With either fine or coarse permission, it places the
     * pin at the stored coordinates and restores the last saved zoom. Without either permission,
     * the map is shown with no pin and no camera move.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        // These two listeners only log; removing them changes no behaviour shown here.
        mMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int i) {

                Log.e(Common.TAG, "Map-CameraMoveStarted");
            }
        });
        mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {

                Log.e(Common.TAG, "Map-onCameraIdle");
            }
        });
        if (ActivityCompat.checkSelfPermission(Common.mainActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(Common.mainActivity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // Mapzoom defaults to gmZoomLevel, 15; a saved value such as 17.5 is used
                    // instead.
                    float zoomleve = sPref.getFloat("Mapzoom",gmZoomLevel);
                    LatLng latLng = new LatLng(cur_latitude, cur_longitude);
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(latLng);
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_green));


                    mCurrLocationMarker = mMap.addMarker(markerOptions);

                    CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(zoomleve).build();
                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                    // Every camera change commits the current zoom to Mapzoom, including changes
                    // from the animation started just above. The saved zoom therefore follows
                    // whatever the driver last zoomed to, and it is restored on the next map open
                    // or location update.
                    mMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                        @Override
                        public void onCameraChange(CameraPosition cameraPosition) {
                            float zoom = cameraPosition.zoom;
                            SharedPreferences.Editor sid = sPref.edit();
                            sid.putFloat("Mapzoom", zoom);
                            sid.commit();
                        }
                    });
        }

    }

    /**
     * Stores the new fix in the coordinate fields even before the map exists, so later status
     * requests use it; drawing waits for mMap.
     */
    @Override
    public void onLocationChanged(Location location) {
        // The old pin is removed immediately, while the new one is added only in the map-loaded
        // callback below, so the map can briefly show no pin.
        if (mCurrLocationMarker != null) {
            mCurrLocationMarker.remove();
        }
        cur_latitude = location.getLatitude();
        cur_longitude = location.getLongitude();
        // Before onMapReady has run, only the coordinates are updated.
        if (mMap == null) {
            return;
        }
        //Showing Current Location Marker on Map
        final LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        final float zoomleve = sPref.getFloat("Mapzoom",gmZoomLevel);

        // Marker and camera work is deferred to a map-loaded callback. Setting that callback again
        // replaces the earlier one, so each new fix replaces the previous pending draw. The zoom
        // is read from preferences now, at fix time, not when the callback runs.
        mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_green));
                mCurrLocationMarker = mMap.addMarker(markerOptions);

                CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(zoomleve).build();
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        });
    }

    /**
     * The provider status callbacks are empty: enabling or disabling a provider after onCreateView
     * neither adds nor removes update requests.
     */
    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    /**
     * Fetches the driver's cars and rebuilds Common.manageCarsList from the response; this is the
     * only place in this class that fills that list. The call is asynchronous, so the list may
     * still hold its old contents when the car dialogs open.
     */
    private void requestDriverCarList() {
        Log.e(Common.TAG, "Userid:" + sPref.getString("id", ""));
        API api = RestAdapter.createAPI();
        Call<JsonObject> callmanagecar = api.getDriverCar(sPref.getString("id", ""));
        callmanagecar.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject resp = response.body();
                Log.e(Common.TAG, "onResponse-DriverCar" + resp);
                if (resp != null) {
                    // The status field is compared as a string, so both true and "true" in the
                    // JSON pass.
                    if (resp.get("status").getAsString().equals("true")) {
                        JsonArray cars = resp.get("cars").getAsJsonArray();
                        // The list is replaced only when the response holds at least one car; an
                        // empty or unsuccessful response leaves the previous list untouched.
                        if (cars != null && cars.size() > 0) {

                            Common.manageCarsList = new ArrayList<>();
                            for (int i = 0; i < cars.size(); i++) {
                                // JSON null entries are skipped, so the list can be shorter than
                                // the cars array.
                                if (!cars.get(i).isJsonNull()) {
                                    JsonObject carobject = cars.get(i).getAsJsonObject();
                                    ManageCar managecar = new ManageCar();
                                    // Each text field follows the same rule: a missing or
                                    // JSON-null key sets the field to "" rather than leaving it
                                    // unset. For example, a car without dcarsColor gets color "".
                                    if (carobject.has("carTypeId") && !carobject.get("carTypeId").isJsonNull())
                                        managecar.setId(carobject.get("carTypeId").getAsString());
                                    else
                                        managecar.setId("");

                                    if (carobject.has("dcarsDriverId") && !carobject.get("dcarsDriverId").isJsonNull())
                                        managecar.setDriver_id(carobject.get("dcarsDriverId").getAsString());
                                    else
                                        managecar.setDriver_id("");

                                    if (carobject.has("dcarsLicencePlate") && !carobject.get("dcarsLicencePlate").isJsonNull())
                                        managecar.setLicense_plate(carobject.get("dcarsLicencePlate").getAsString());
                                    else
                                        managecar.setLicense_plate("");

                                    if (carobject.has("dcarsTransmissionType") && !carobject.get("dcarsTransmissionType").isJsonNull())
                                        managecar.setTransmission_type(carobject.get("dcarsTransmissionType").getAsString());
                                    else
                                        managecar.setTransmission_type("");

                                    if (carobject.has("dcarsCreatedDate") && !carobject.get("dcarsCreatedDate").isJsonNull())
                                        managecar.setCreated_date(carobject.get("dcarsCreatedDate").getAsString());
                                    else
                                        managecar.setCreated_date("");

                                    if (carobject.has("dcarsUpdatedDate") && !carobject.get("dcarsUpdatedDate").isJsonNull())
                                        managecar.setUpdated_date(carobject.get("dcarsUpdatedDate").getAsString());
                                    else
                                        managecar.setUpdated_date("");

                                    if (carobject.has("dcarsIsActive") && !carobject.get("dcarsIsActive").isJsonNull())
                                        managecar.setIsActive(carobject.get("dcarsIsActive").getAsString());
                                    else
                                        managecar.setIsActive("");

                                    if (carobject.has("dcarsCurrentCarFlag") && !carobject.get("dcarsCurrentCarFlag").isJsonNull())
                                        managecar.setCurrentCarFlag(carobject.get("dcarsCurrentCarFlag").getAsString());
                                    else
                                        managecar.setCurrentCarFlag("");

                                    if (carobject.has("dcarsModel") && !carobject.get("dcarsModel").isJsonNull())
                                        managecar.setModel(carobject.get("dcarsModel").getAsString());
                                    else
                                        managecar.setModel("");

                                    if (carobject.has("dcarsVehicleModelYear") && !carobject.get("dcarsVehicleModelYear").isJsonNull())
                                        managecar.setVehicleYear(carobject.get("dcarsVehicleModelYear").getAsString());
                                    else
                                        managecar.setVehicleYear("");

                                    if (carobject.has("dcarsColor") && !carobject.get("dcarsColor").isJsonNull())
                                        managecar.setColor(carobject.get("dcarsColor").getAsString());
                                    else
                                        managecar.setColor("");

                                    if (carobject.has("dcarsCarMake") && !carobject.get("dcarsCarMake").isJsonNull())
                                        managecar.setCar_make(carobject.get("dcarsCarMake").getAsString());
                                    else
                                        managecar.setCar_make("");

                                    if (carobject.has("dcarsCarYear") && !carobject.get("dcarsCarYear").isJsonNull())
                                        managecar.setCar_year(carobject.get("dcarsCarYear").getAsString());
                                    else
                                        managecar.setCar_year("");

                                    if (carobject.has("dcarsCarType") && !carobject.get("dcarsCarType").isJsonNull())
                                        managecar.setCar_type(carobject.get("dcarsCarType").getAsString());
                                    else
                                        managecar.setCar_type("");

                                    if (carobject.has("dcarsSeatCapacity") && !carobject.get("dcarsSeatCapacity").isJsonNull())
                                        managecar.setSeat_capacity(carobject.get("dcarsSeatCapacity").getAsString());
                                    else
                                        managecar.setSeat_capacity("");

                                    if (carobject.has("dcarsCarTypeName") && !carobject.get("dcarsCarTypeName").isJsonNull()) {
                                        managecar.setCartypename(carobject.get("dcarsCarTypeName").getAsString());
                                    } else
                                        managecar.setCartypename("");

                                    if (carobject.has("dcarsRegNumber") && !carobject.get("dcarsRegNumber").isJsonNull())
                                        managecar.setDcarsRegNumber(carobject.get("dcarsRegNumber").getAsString());
                                    else
                                        managecar.setDcarsRegNumber("");

                                    if (carobject.has("dcarsId") && !carobject.get("dcarsId").isJsonNull())
                                        managecar.setDcarsId(carobject.get("dcarsId").getAsString());
                                    else
                                        managecar.setDcarsId("");

                                    // dcarsVehicleModelYear feeds both setVehicleYear above and
                                    // setDcarsVehicleModelYear here, so the two values always come
                                    // from the same key.
                                    if (carobject.has("dcarsVehicleModelYear") && !carobject.get("dcarsVehicleModelYear").isJsonNull())
                                        managecar.setDcarsVehicleModelYear(carobject.get("dcarsVehicleModelYear").getAsString());
                                    else
                                        managecar.setDcarsVehicleModelYear("");

                                    // Only the exact string "1" marks the car as selected; "" from
                                    // a missing flag, "0" or any other value leaves it unselected.
                                    if (managecar.getCurrentCarFlag().equals("1"))
                                        managecar.setIsselect(true);
                                    else
                                        managecar.setIsselect(false);
                                    // Image fields are set only when present and non-null. Unlike
                                    // the fields above, they get no "" default, so they keep
                                    // whatever value a new ManageCar starts with.
                                    if (carobject.has("dCarRegistrationImage") && !carobject.get("dCarRegistrationImage").isJsonNull())
                                        managecar.setdCarRegistrationImage(carobject.get("dCarRegistrationImage").getAsString());
                                    if (carobject.has("dCarInsuranceCardImage") && !carobject.get("dCarInsuranceCardImage").isJsonNull())
                                        managecar.setdCarInsuranceCardImage(carobject.get("dCarInsuranceCardImage").getAsString());
                                    if (carobject.has("dCarLicensePlateImage") && !carobject.get("dCarLicensePlateImage").isJsonNull())
                                        managecar.setdCarLicensePlateImage(carobject.get("dCarLicensePlateImage").getAsString());
                                    if (carobject.has("dCarFrontImage") && !carobject.get("dCarFrontImage").isJsonNull())
                                        managecar.setdCarFrontImage(carobject.get("dCarFrontImage").getAsString());
                                    if (carobject.has("dCarDriverSideImage") && !carobject.get("dCarDriverSideImage").isJsonNull())
                                        managecar.setdCarDriverSideImage(carobject.get("dCarDriverSideImage").getAsString());
                                    if (carobject.has("dCarPassengerSideImage") && !carobject.get("dCarPassengerSideImage").isJsonNull())
                                        managecar.setdCarPassengerSideImage(carobject.get("dCarPassengerSideImage").getAsString());
                                    if (carobject.has("dCarRearImage") && !carobject.get("dCarRearImage").isJsonNull())
                                        managecar.setdCarRearImage(carobject.get("dCarRearImage").getAsString());
                                    if (carobject.has("dCarInteriorFrontImage") && !carobject.get("dCarInteriorFrontImage").isJsonNull())
                                        managecar.setdCarInteriorFrontImage(carobject.get("dCarInteriorFrontImage").getAsString());
                                    if (carobject.has("dCarBackSeatImage") && !carobject.get("dCarBackSeatImage").isJsonNull())
                                        managecar.setdCarBackSeatImage(carobject.get("dCarBackSeatImage").getAsString());
                                    Common.manageCarsList.add(managecar);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Only a socket timeout shows a message; any other failure leaves the list
                // unchanged with no notice.
                if (t instanceof SocketTimeoutException) {
                    String message = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(Common.mainActivity, message);
                }
            }
        });

    }

    //-----------------Check DriverOnOff---------------
    private void requestNodemanagedriver(String driverid, String drivername, String cur_latitude, String cur_longitude, String cartype, final String driverstatus) {

        // Sends the driver's online ("1") or offline ("0") state to the server with the given
        // position and car type, plus company, time zone and car number from preferences. The
        // cur_latitude and cur_longitude parameters shadow the fields, so the strings passed in
        // are what is sent. A loader blocks the screen until either callback dismisses it.
        mArcLoader = new SimpleArcDialog(Common.mainActivity);
        ArcConfiguration configuration1 = new ArcConfiguration(Common.mainActivity);
        configuration1.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        mArcLoader.setConfiguration(configuration1);
        mArcLoader.show();

        API api = RestAdapter.createAPI();
        String companyId = sPref.getString("companyId", "");
        String timeZone = sPref.getString("timeZone","");
        String carCompanyCarTypeId = sPref.getString("carCompanyCarTypeId","");
        String car_no = sPref.getString("car_no","");
        // The position strings are passed twice, filling two pairs of coordinate parameters with
        // the same values. The shift comes from Common.driverShift, and the final "2" is passed
        // unchanged on every call.
        Call<JsonObject> callDriverOnOff = api.DriverOnOff(companyId, driverid, drivername, cur_latitude+"", cur_longitude+"", cur_latitude+"", cur_longitude+"", cartype,timeZone,car_no,Common.driverShift.toString(),driverstatus,"2");
        callDriverOnOff.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("managedriver onResponse","=>"+String.valueOf(response.body()));
                // The loader is dismissed before the body is checked, so it closes even when the
                // body is null and nothing else happens.
                if (mArcLoader != null && mArcLoader.isShowing()) {
                    mArcLoader.dismiss();
                }
                JsonObject jsonObject = response.body();
                if (jsonObject == null) {
                    return;
                }



                // Here status is read as a boolean, unlike the string comparison in
                // requestDriverCarList.
                if (jsonObject.get("status").getAsBoolean()) {

                    // A missing or null driverStatus or blockStatus defaults to 0, so a success
                    // reply without them stores the driver as offline.
                    int driverstatus = 0;
                    int blockStatus = 0;
                    if(jsonObject.has("driverStatus") && !jsonObject.get("driverStatus").isJsonNull())
                        driverstatus = jsonObject.get("driverStatus").getAsInt();
                    if(jsonObject.has("blockStatus") && !jsonObject.get("blockStatus").isJsonNull())
                        blockStatus = jsonObject.get("blockStatus").getAsInt();

                    // next switch is allowed 10 seconds from now
                    Calendar now = Calendar.getInstance();
                    // The next allowed time is saved with Date.toString, the same format the
                    // toggle listener passes to Common.CheckTime alongside new Date().toString().
                    final Calendar tmp = (Calendar) now.clone();
                    tmp.add(Calendar.SECOND,10);

                    //<!------Get Preference edit status-------->
                    SharedPreferences.Editor currentbalance = sPref.edit();
                    // commit writes synchronously, so the values are in place before the broadcast
                    // below makes the receiver read DriverStatus.
                    currentbalance.putInt("DriverStatus", driverstatus);
                    currentbalance.putString("DriverSwithTime", tmp.getTime().toString());
                    currentbalance.putInt("blockStatus",blockStatus);
                    currentbalance.commit();
                    Intent iReceiver = new Intent(
                            "com.tis.ucabdriver.Updatebalance");
                    // This action string matches the filter registered in onResume. A reply that
                    // arrives while this fragment is paused updates the preferences but not the
                    // toggle.
                    Common.mainActivity.sendBroadcast(iReceiver);



                } else {
                    // A false status shows the server's error text; the preferences and the toggle
                    // keep the state set by the tap.
                    Common.showMkError(Common.mainActivity, jsonObject.get("error").getAsString());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (mArcLoader != null && mArcLoader.isShowing()) {
                    mArcLoader.dismiss();
                }
                // As with the car list, only a timeout is reported; the toggle keeps the look set
                // by the tap.
                if (t instanceof SocketTimeoutException) {
                    String message = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(Common.mainActivity, message);
                }
            }
        });
    }

    //<!------Broadcast to Show Status-------->

    BroadcastReceiver myReceiver3 = null;
    /**
     * Tracks registration so onResume and onPause never register or unregister myReceiver3 twice.
     */
    Boolean myReceiverIsRegistered3 = false;

    /**
     * myReceiver3 is created in onCreateView, which runs before onResume in the fragment
     * lifecycle, so the receiver registered here is the one built there, not the null initial
     * value.
     */
    @Override
    public void onResume() {
        if (!myReceiverIsRegistered3) {
            Common.mainActivity.registerReceiver(myReceiver3, new IntentFilter("com.tis.ucabdriver.Updatebalance"));
            myReceiverIsRegistered3 = true;
        }

        super.onResume();
    }

    /**
     * Unregisters on every pause, so status broadcasts are received only while this fragment is
     * resumed.
     */
    @Override
    public void onPause() {
        if (myReceiverIsRegistered3) {
            Common.mainActivity.unregisterReceiver(myReceiver3);
            myReceiverIsRegistered3 = false;
        }
        super.onPause();

    }

    /**
     * Stops both provider registrations when the view is destroyed; if the view is created again,
     * onCreateView registers them anew.
     */
    @Override
    public void onDestroyView() {
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(this);
        }
        super.onDestroyView();
    }

    /**
     * Reopens the information panel when the settings screen calls back, undoing a tap on
     * img_cancel.
     */
    @Override
    public void onOptionShow() {
        rl_information.setVisibility(View.VISIBLE);

    }
}
