package direct.vibe.driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import direct.vibe.driver.Fragment.FindJobFragment;
import direct.vibe.driver.Fragment.AddMoneyFragment;
import direct.vibe.driver.Fragment.BookingsFragment;
import direct.vibe.driver.Fragment.ChangePasswordFragment;
import direct.vibe.driver.Fragment.DispatcherMessageFragment;
import direct.vibe.driver.Fragment.DriverStatisticsFragment;
import direct.vibe.driver.Fragment.HomeFragment;
import direct.vibe.driver.Fragment.JobQueueFragment;
import direct.vibe.driver.Fragment.ManageCardFragment;
import direct.vibe.driver.Fragment.MyReviewFragment;
import direct.vibe.driver.Fragment.ProfileFragment;
import direct.vibe.driver.Fragment.SettingFragment;
import direct.vibe.driver.Fragment.WalletFragment;
import direct.vibe.driver.Model.CarPrefernc;
import direct.vibe.driver.Model.CarType;
import direct.vibe.driver.Model.FindJobModel;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.MyApplication;
import direct.vibe.driver.Utils.Tools;
import direct.vibe.driver.Utils.Url;
import direct.vibe.driver.connection.RestAdapter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The screen every other screen returns to once the driver is signed in. Its message panel views are static so that other
 * screens can show messages in it. A navigation drawer opens each screen in the container R.id.layout_item, Home first.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        AddMoneyFragment.OnNewsItemWallete {
    public static RelativeLayout rlMainView;
    public static TextView tvTitle;
    private static MainActivity instance;
    private TextView txtJobCount;
    private TextView txtHeaderTitle;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;

    /**
     * Flags other screens store just before they open this one, checked in this order; each opens the drawer item at the
     * same place in RETURN_ITEMS and is cleared once read.
     */
    private static final String[] RETURN_FLAGS = {"ShowAssign", "ShowHistory", "BacktoUpcomeing", "wallete", "BacktoSos"};
    private static final int[] RETURN_ITEMS = {R.id.nav_job_queue, R.id.nav_bookings, R.id.nav_bookings, R.id.nav_wallet,
            R.id.nav_dispatcher};

    /**
     * A job the dispatcher assigned, pushed as com.tis.ucabdriver.AssignJob: it is remembered as AssignBookid and shown
     * in PopupAssignDriver to acknowledge or reject.
     */
    private final BroadcastReceiver myAssigneReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            FindJobModel job = (FindJobModel) intent.getSerializableExtra("AssignJobDetails");
            if (job != null) {
                MyApplication.getPreferences(MainActivity.this).edit().putString("AssignBookid", job.getBookingId()).commit();
                Intent popup = new Intent(MainActivity.this, PopupAssignDriver.class);
                popup.putExtra("AssignJobDetails", job);
                startActivity(popup);
            }
        }
    };

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.layout_header));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        instance = this;
        Common.mainActivity = this;
        rlMainView = (RelativeLayout) findViewById(R.id.rlMainView);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        txtJobCount = (TextView) findViewById(R.id.txt_job_count);
        txtHeaderTitle = (TextView) findViewById(R.id.txt_header_title);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        findViewById(R.id.txt_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });
        showDriver();
        UpdateJobCount();
        if (Common.isNetworkAvailable(this)) {
            requestCarTypes();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Comes to the front: this instance becomes the one other screens reach, a return flag opens its item, and with
     * nothing open yet Home opens (again after a car was saved from Home, so it shows the new car list).
     */
    @Override
    protected void onResume() {
        super.onResume();
        instance = this;
        Common.mainActivity = this;
        rlMainView = (RelativeLayout) findViewById(R.id.rlMainView);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        UpdateJobCount();
        if (!Common.myAssigneReceiverIsRegistered) {
            registerReceiver(myAssigneReceiver, new IntentFilter("com.tis.ucabdriver.AssignJob"));
            Common.myAssigneReceiverIsRegistered = true;
        }
        SharedPreferences sPref = MyApplication.getPreferences(this);
        String flag = takeReturnFlag();
        boolean opened = false;
        if (flag != null) {
            for (int i = 0; i < RETURN_FLAGS.length; i++) {
                if (RETURN_FLAGS[i].equals(flag)) {
                    opened = openItem(RETURN_ITEMS[i], flag);
                }
            }
        }
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.layout_item);
        if (!opened && shown == null) {
            openItem(R.id.nav_home, null);
        } else if (!opened && shown instanceof HomeFragment && sPref.getBoolean("Carflag", false)) {
            // A car was added from Home: Home opens again so its car list is reloaded.
            sPref.edit().putBoolean("Carflag", false).commit();
            openItem(R.id.nav_home, null);
        }
    }

    @Override
    protected void onPause() {
        if (Common.myAssigneReceiverIsRegistered) {
            unregisterReceiver(myAssigneReceiver);
            Common.myAssigneReceiverIsRegistered = false;
        }
        super.onPause();
    }

    /**
     * The first return flag that is set, or null; every flag is cleared, so each is used once.
     */
    private String takeReturnFlag() {
        SharedPreferences sPref = MyApplication.getPreferences(this);
        String found = null;
        SharedPreferences.Editor editor = sPref.edit();
        for (String flag : RETURN_FLAGS) {
            if (sPref.getBoolean(flag, false)) {
                if (found == null) {
                    found = flag;
                }
                editor.putBoolean(flag, false);
            }
        }
        editor.commit();
        return found;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        boolean opened = openItem(item.getItemId(), null);
        drawerLayout.closeDrawer(GravityCompat.START);
        return opened;
    }

    /**
     * Opens the screen of a drawer item in layout_item and marks the item; flag is the return flag that asked for it
     * (e.g. "ShowHistory" for the bookings' history), null from the drawer. False for an item whose screen is not in
     * the build yet.
     */
    boolean openItem(int itemId, String flag) {
        Fragment fragment;
        switch (itemId) {
            case R.id.nav_home:
                fragment = new HomeFragment();
                break;
            case R.id.nav_settings:
                fragment = new SettingFragment();
                break;
            case R.id.nav_find_job:
                fragment = new FindJobFragment();
                break;
            case R.id.nav_job_queue:
                fragment = new JobQueueFragment();
                break;
            case R.id.nav_profile:
                // The tabs load the stored driver afresh, not the edits of an earlier visit.
                Common.editparsanal = false;
                Common.editvehical = false;
                Common.editlegal = false;
                Common.userimage = null;
                Common.editstruserImage = null;
                fragment = new ProfileFragment();
                break;
            case R.id.nav_change_password:
                fragment = new ChangePasswordFragment();
                break;
            case R.id.nav_add_money:
                fragment = new AddMoneyFragment();
                break;
            case R.id.nav_manage_card:
                fragment = new ManageCardFragment();
                break;
            case R.id.nav_dispatcher:
                fragment = new DispatcherMessageFragment();
                break;
            case R.id.nav_bookings:
                fragment = BookingsFragment.newInstance("ShowHistory".equals(flag) ? BookingsFragment.TAB_HISTORY
                        : BookingsFragment.TAB_UPCOMING);
                break;
            case R.id.nav_wallet:
                fragment = new WalletFragment();
                break;
            case R.id.nav_statistics:
                fragment = new DriverStatisticsFragment();
                break;
            case R.id.nav_my_review:
                fragment = new MyReviewFragment();
                break;
            default:
                return false;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_item, fragment).commit();
        MenuItem item = navigationView.getMenu().findItem(itemId);
        item.setChecked(true);
        txtHeaderTitle.setText(item.getTitle());
        return true;
    }

    /**
     * Money was added: the wallet shows the new balance.
     */
    @Override
    public void onNewsWallete() {
        openItem(R.id.nav_wallet, null);
    }

    /**
     * Back closes the drawer, then returns to Home from any other screen, and leaves from Home.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (!(getSupportFragmentManager().findFragmentById(R.id.layout_item) instanceof HomeFragment)) {
            openItem(R.id.nav_home, null);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shows the job count that the queue and upcoming lists store before calling this.
     */
    public void UpdateJobCount() {
        SharedPreferences sPref = MyApplication.getPreferences(this);
        txtJobCount.setText(String.valueOf(sPref.getInt("jobCount", 0)));
    }

    /** The signed-in driver's photo, name and email in the drawer's header. */
    private void showDriver() {
        SharedPreferences sPref = MyApplication.getPreferences(this);
        View header = navigationView.getHeaderView(0);
        ((TextView) header.findViewById(R.id.txt_nav_driver_name)).setText(sPref.getString("drivername", ""));
        ((TextView) header.findViewById(R.id.txt_nav_driver_email)).setText(sPref.getString("driverEmail", ""));
        String image = sPref.getString("driverimage", "");
        Tools.loadProfileImage(this, image.equals("") ? "" : Url.DRIVER_IMAGE_URL + image.replaceAll(" ", "%20"),
                (ImageView) header.findViewById(R.id.img_nav_driver));
    }

    /**
     * Loads the company's car types into Common.list_cartype and Common.list_CarPreference, which the change-car dialog
     * and the car form read. A failed call leaves the lists as they were.
     */
    private void requestCarTypes() {
        String companyId = MyApplication.getPreferences(this).getString("companyId", "");
        Call<JsonObject> call = RestAdapter.createCarTypeAPI().getCartype(companyId);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject body = response.body();
                if (body == null || !body.has("Car_Type") || !body.get("status").getAsString().equals("true")) {
                    return;
                }
                JsonArray types = body.getAsJsonArray("Car_Type");
                ArrayList<CarType> cartypes = new ArrayList<>();
                ArrayList<CarPrefernc> preferences = new ArrayList<>();
                for (int i = 0; i < types.size(); i++) {
                    if (types.get(i).isJsonNull()) {
                        continue;
                    }
                    JsonObject type = types.get(i).getAsJsonObject();
                    CarType carType = new CarType();
                    carType.setCabid(type.get("carTypeId").getAsString());
                    carType.setCartype(type.get("carType").getAsString());
                    carType.setCaricon(type.get("carIcon").getAsString());
                    carType.setCarsideicon(type.get("carSideIcon").getAsString());
                    carType.setIs_pool(type.get("carIsPool").getAsString());
                    carType.setActive_side_icon(type.get("carActiveSideIcon").getAsString());
                    carType.setCarCompanyCarTypeId(type.get("carCompanyCarTypeId").getAsString());
                    cartypes.add(carType);

                    CarPrefernc preference = new CarPrefernc();
                    preference.setCabid(carType.getCabid());
                    preference.setCartype(carType.getCartype());
                    preference.setCaricon(carType.getCaricon());
                    preference.setCarsideicon(carType.getCarsideicon());
                    preference.setIs_pool(carType.getIs_pool());
                    preference.setActive_side_icon(carType.getActive_side_icon());
                    preference.setCarCompanyCarTypeId(type.get("carCompanyCarTypeId").getAsString());
                    preferences.add(preference);
                }
                Common.list_cartype = cartypes;
                Common.list_CarPreference = preferences;
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e(Common.TAG, "getCartype failed: " + t);
            }
        });
    }
}
