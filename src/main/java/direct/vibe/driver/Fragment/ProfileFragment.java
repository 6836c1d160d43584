/*
 * Shows a driver's profile-editing screen with three tabs (personal, vehicle and legal details)
 * over a pager. On creation it binds the views, copies the host activity and several views into
 * static fields of Common, and, when the network is up, starts two independent asynchronous
 * requests: one for the driver's cars and one for the company's car types, each stored in static
 * lists on Common. The tabs and the pager adapter are built only after the car-list request
 * returns status "true". Moving forward between tabs is gated: the vehicle tab needs the personal
 * fields held in Common to pass validation, and the legal tab needs the vehicle fields to pass.
 * The two requests can finish in either order, so the car-type lists may be filled before or after
 * the tabs appear.
 */
package direct.vibe.driver.Fragment;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import direct.vibe.driver.CustomView.ViewpagerNonSwipe;
import direct.vibe.driver.Model.CarPrefernc;
import direct.vibe.driver.Model.CarType;
import direct.vibe.driver.Model.ManageCar;
import direct.vibe.driver.R;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.MyApplication;
import direct.vibe.driver.connection.API;
import direct.vibe.driver.connection.RestAdapter;
import direct.vibe.driver.customanimation.ArcConfiguration;
import direct.vibe.driver.customanimation.SimpleArcDialog;
import direct.vibe.driver.customanimation.SimpleArcLoader;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the tab listener itself so that initTabs can register this fragment and route every
 * tab tap through onTabSelected's validation.
 */
public class ProfileFragment extends Fragment implements TabLayout.OnTabSelectedListener {

    @BindView(R.id.layout_info_panel)
    RelativeLayout layout_info_panel;
    @BindView(R.id.rlMainView)
    RelativeLayout rlMainView;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.subtitle)
    TextView subtitle;
    @BindView(R.id.viewPager)
    ViewpagerNonSwipe viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    /**
     * Created only in initTabs, so it stays null until the car-list request succeeds.
     */
    Pager adapter;
    /**
     * Set in onCreateView before any request runs; supplies the "id" and "companyId" values, each
     * falling back to "" when not stored.
     */
    private SharedPreferences userPref;
    /**
     * Progress dialog used only by the car-list request; both of its callbacks dismiss it, and the
     * isShowing check skips dismissal when it is already closed.
     */
    SimpleArcDialog mArcLoader;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.profile_fragment, container, false);
        // Binding has to come before initData, which copies the bound views into Common, and
        // before initTabs, which uses tabLayout and viewPager.
        ButterKnife.bind(this, view);
        userPref = MyApplication.getPreferences(getActivity());
        initData();
        return view;
    }

    /**
     * Shows the loader, fetches the stored driver's cars, turns each non-null array element into a
     * ManageCar in Common.manageCarsList, and then builds the tabs.
     */
    private void requestDriverCarList() {
        mArcLoader = new SimpleArcDialog(getActivity());
        ArcConfiguration configuration = new ArcConfiguration(getActivity());
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        mArcLoader.setConfiguration(configuration);
        mArcLoader.show();
        API api = RestAdapter.createAPI();
        // When no id is stored, an empty string is sent as the driver id.
        Call<JsonObject> callmanagecar = api.getDriverCar(userPref.getString("id", ""));
        callmanagecar.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject resp = response.body();
                // The loader is closed before the body is looked at, so it goes away whether or
                // not the body is usable.
                if (mArcLoader!=null && mArcLoader.isShowing())
                    mArcLoader.dismiss();

                Log.e(Common.TAG, "onResponse-DriverCar" + resp);
                // The status is compared as a string, so both a JSON boolean true and the string
                // "true" pass, since Gson renders both as "true".
                if (resp != null && resp.get("status").getAsString().equals("true")) {

                    JsonArray cars = resp.get("cars").getAsJsonArray();
                    // With an empty array Common.manageCarsList is not replaced and keeps whatever
                    // it held before, possibly null.
                    if (cars != null && cars.size() > 0) {
                        // A fresh list on each successful load means a reload replaces the old
                        // cars instead of appending duplicates.
                        Common.manageCarsList = new ArrayList<>();
                        for (int i = 0; i < cars.size(); i++) {
                            // JSON null elements are skipped, so the list can be shorter than the
                            // array.
                            if (!cars.get(i).isJsonNull()) {
                                JsonObject carobject = cars.get(i).getAsJsonObject();
                                ManageCar managecar = new ManageCar();

                                // Each scalar field below becomes "" when missing or JSON null, so
                                // these getters never return null; the flag check further down
                                // relies on this.
                                if (carobject.has("carTypeId") && !carobject.get("carTypeId").isJsonNull()) {
                                    // The car type id is stored through setId, while the car's own
                                    // id goes through setDcarsId below.
                                    managecar.setId(carobject.get("carTypeId").getAsString());
                                } else {
                                    managecar.setId("");
                                }

                                if (carobject.has("dcarsDriverId") && !carobject.get("dcarsDriverId").isJsonNull()) {
                                    managecar.setDriver_id(carobject.get("dcarsDriverId").getAsString());
                                } else {
                                    managecar.setDriver_id("");
                                }

                                if (carobject.has("dcarsLicencePlate") && !carobject.get("dcarsLicencePlate").isJsonNull()) {
                                    managecar.setLicense_plate(carobject.get("dcarsLicencePlate").getAsString());
                                } else {
                                    managecar.setLicense_plate("");
                                }

                                if (carobject.has("dcarsTransmissionType") && !carobject.get("dcarsTransmissionType").isJsonNull()) {
                                    managecar.setTransmission_type(carobject.get("dcarsTransmissionType").getAsString());
                                } else {
                                    managecar.setTransmission_type("");
                                }

                                if (carobject.has("dcarsCreatedDate") && !carobject.get("dcarsCreatedDate").isJsonNull()) {
                                    managecar.setCreated_date(carobject.get("dcarsCreatedDate").getAsString());
                                } else {
                                    managecar.setCreated_date("");
                                }

                                if (carobject.has("dcarsUpdatedDate") && !carobject.get("dcarsUpdatedDate").isJsonNull()) {
                                    managecar.setUpdated_date(carobject.get("dcarsUpdatedDate").getAsString());
                                } else {
                                    managecar.setUpdated_date("");
                                }

                                if (carobject.has("dcarsIsActive") && !carobject.get("dcarsIsActive").isJsonNull()) {
                                    managecar.setIsActive(carobject.get("dcarsIsActive").getAsString());
                                } else {
                                    managecar.setIsActive("");
                                }

                                if (carobject.has("dcarsCurrentCarFlag") && !carobject.get("dcarsCurrentCarFlag").isJsonNull()) {
                                    managecar.setCurrentCarFlag(carobject.get("dcarsCurrentCarFlag").getAsString());
                                } else {
                                    managecar.setCurrentCarFlag("");
                                }
                                if (carobject.has("dcarsModel") && !carobject.get("dcarsModel").isJsonNull()) {
                                    managecar.setModel(carobject.get("dcarsModel").getAsString());
                                } else {
                                    managecar.setModel("");
                                }
                                // dcarsVehicleModelYear is read here and again further down, so
                                // vehicleYear and dcarsVehicleModelYear end up holding the same
                                // value.
                                if (carobject.has("dcarsVehicleModelYear") && !carobject.get("dcarsVehicleModelYear").isJsonNull()) {
                                    managecar.setVehicleYear(carobject.get("dcarsVehicleModelYear").getAsString());
                                } else {
                                    managecar.setVehicleYear("");
                                }
                                if (carobject.has("dcarsColor") && !carobject.get("dcarsColor").isJsonNull()) {
                                    managecar.setColor(carobject.get("dcarsColor").getAsString());
                                } else {
                                    managecar.setColor("");
                                }
                                if (carobject.has("dcarsCarMake") && !carobject.get("dcarsCarMake").isJsonNull()) {
                                    managecar.setCar_make(carobject.get("dcarsCarMake").getAsString());
                                } else {
                                    managecar.setCar_make("");
                                }
                                if (carobject.has("dcarsCarYear") && !carobject.get("dcarsCarYear").isJsonNull()) {
                                    managecar.setCar_year(carobject.get("dcarsCarYear").getAsString());
                                } else {
                                    managecar.setCar_year("");
                                }
                                if (carobject.has("dcarsCarType") && !carobject.get("dcarsCarType").isJsonNull()) {
                                    managecar.setCar_type(carobject.get("dcarsCarType").getAsString());
                                } else {
                                    managecar.setCar_type("");
                                }
                                if (carobject.has("dcarsSeatCapacity") && !carobject.get("dcarsSeatCapacity").isJsonNull()) {
                                    managecar.setSeat_capacity(carobject.get("dcarsSeatCapacity").getAsString());
                                } else {
                                    managecar.setSeat_capacity("");
                                }
                                if (carobject.has("dcarsCarTypeName") && !carobject.get("dcarsCarTypeName").isJsonNull()) {
                                    managecar.setCartypename(carobject.get("dcarsCarTypeName").getAsString());
                                } else {
                                    managecar.setCartypename("");
                                }
                                if (carobject.has("dcarsRegNumber") && !carobject.get("dcarsRegNumber").isJsonNull()) {
                                    managecar.setDcarsRegNumber(carobject.get("dcarsRegNumber").getAsString());
                                } else {
                                    managecar.setDcarsRegNumber("");
                                }
                                if (carobject.has("dcarsId") && !carobject.get("dcarsId").isJsonNull()) {
                                    managecar.setDcarsId(carobject.get("dcarsId").getAsString());
                                } else {
                                    managecar.setDcarsId("");
                                }
                                if (carobject.has("dcarsVehicleModelYear") && !carobject.get("dcarsVehicleModelYear").isJsonNull()) {
                                    managecar.setDcarsVehicleModelYear(carobject.get("dcarsVehicleModelYear").getAsString());
                                } else {
                                    managecar.setDcarsVehicleModelYear("");
                                }
                                // Only the exact string "1" marks the car as selected: "1" gives
                                // true, while "0", "true" or "" give false.
                                if(managecar.getCurrentCarFlag().equals("1"))
                                {
                                    managecar.setIsselect(true);
                                } else {
                                    managecar.setIsselect(false);
                                }

                                // The image fields have no else branch, so a missing or null image
                                // leaves that ManageCar field at its default.
                                if (carobject.has("dCarRegistrationImage") && !carobject.get("dCarRegistrationImage").isJsonNull()) {
                                    managecar.setdCarRegistrationImage(carobject.get("dCarRegistrationImage").getAsString());
                                }
                                if (carobject.has("dCarInsuranceCardImage") && !carobject.get("dCarInsuranceCardImage").isJsonNull()) {
                                    managecar.setdCarInsuranceCardImage(carobject.get("dCarInsuranceCardImage").getAsString());
                                }
                                if (carobject.has("dCarLicensePlateImage") && !carobject.get("dCarLicensePlateImage").isJsonNull()) {
                                    managecar.setdCarLicensePlateImage(carobject.get("dCarLicensePlateImage").getAsString());
                                }
                                if (carobject.has("dCarFrontImage") && !carobject.get("dCarFrontImage").isJsonNull()) {
                                    managecar.setdCarFrontImage(carobject.get("dCarFrontImage").getAsString());
                                }
                                if (carobject.has("dCarDriverSideImage") && !carobject.get("dCarDriverSideImage").isJsonNull()) {
                                    managecar.setdCarDriverSideImage(carobject.get("dCarDriverSideImage").getAsString());
                                }
                                if (carobject.has("dCarPassengerSideImage") && !carobject.get("dCarPassengerSideImage").isJsonNull()) {
                                    managecar.setdCarPassengerSideImage(carobject.get("dCarPassengerSideImage").getAsString());
                                }
                                if (carobject.has("dCarRearImage") && !carobject.get("dCarRearImage").isJsonNull()) {
                                    managecar.setdCarRearImage(carobject.get("dCarRearImage").getAsString());
                                }
                                if (carobject.has("dCarInteriorFrontImage") && !carobject.get("dCarInteriorFrontImage").isJsonNull()) {
                                    managecar.setdCarInteriorFrontImage(carobject.get("dCarInteriorFrontImage").getAsString());
                                }
                                if (carobject.has("dCarBackSeatImage") && !carobject.get("dCarBackSeatImage").isJsonNull()) {
                                    managecar.setdCarBackSeatImage(carobject.get("dCarBackSeatImage").getAsString());
                                }
                                Common.manageCarsList.add(managecar);
                            }
                        }
                    }
                    // Tabs are built only when the body is non-null and status is "true", and this
                    // screen is still shown. They are built even when the cars array is empty. On a
                    // null body, another status or a failed call, the tab strip stays empty and no
                    // pager adapter is set.
                    if (isAdded()) {
                        // isAdded guards initTabs, which calls getString, getResources and
                        // getChildFragmentManager; those need an attached fragment, and the
                        // response can arrive after the user has left.
                        initTabs();
                    }
                }
            }

            // Only a timeout is reported to the user; any other failure just closes the loader,
            // and no tabs are built either way.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (mArcLoader!=null && mArcLoader.isShowing())
                    mArcLoader.dismiss();
                if (t instanceof SocketTimeoutException) {
                    String message = "Socket Time out. Please try again.";
                    // Uses Common.mainActivity, which initData set before this request was
                    // started.
                    Common.ShowHttpErrorMessage(Common.mainActivity, message);
                }
            }
        });
    }

    /**
     * Runs without a loader and fills two lists from the same Car_Type array: the car types and
     * the car preferences.
     */
    private void requestCartype() {

        String companyId = userPref.getString("companyId", "");
        // Uses a separate adapter from the car-list call, createCarTypeAPI.
        API api = RestAdapter.createCarTypeAPI();
        Call<JsonObject> callbackCartype = api.getCartype(companyId);
        callbackCartype.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("cartype onResponse", "=>" + response.body());
                JsonObject jsonObject = response.body();
                // A null body, which Retrofit gives for an unsuccessful HTTP response, is ignored
                // and the lists are left untouched.
                if (jsonObject != null) {
                    String status = jsonObject.get("status").getAsString();
                    if (status.equals("true")) {
                        JsonArray Car_Type = jsonObject.get("Car_Type").getAsJsonArray();
                        if (Car_Type != null && Car_Type.size() > 0) {
                            // Both lists are recreated together and filled in the same order, so
                            // index i in list_cartype and in list_CarPreference describes the same
                            // car type; skipping null elements keeps them aligned.
                            Common.list_cartype = new ArrayList<>();
                            Common.list_CarPreference = new ArrayList<>();
                            for (int i = 0; i < Car_Type.size(); i++) {
                                if (!Car_Type.get(i).isJsonNull()) {
                                    JsonObject cartypeobject = Car_Type.get(i).getAsJsonObject();
                                    CarType carTypeitem = new CarType();
                                    // Unlike the car list, these keys are read without presence
                                    // checks: an absent key makes get return null and getAsString
                                    // throw, leaving the lists partly filled.
                                    carTypeitem.setCabid(cartypeobject.get("carTypeId").getAsString());
                                    carTypeitem.setCartype(cartypeobject.get("carType").getAsString());
                                    carTypeitem.setCaricon(cartypeobject.get("carIcon").getAsString());
                                    carTypeitem.setCarsideicon(cartypeobject.get("carSideIcon").getAsString());
                                    carTypeitem.setActive_side_icon(cartypeobject.get("carActiveSideIcon").getAsString());
                                    carTypeitem.setCarCompanyCarTypeId(cartypeobject.get("carCompanyCarTypeId").getAsString());
                                    Common.list_cartype.add(carTypeitem);
                                    // Repeats the CarType fields and also stores carIsPool.
                                    CarPrefernc carPrefernc = new CarPrefernc();
                                    carPrefernc.setCabid(cartypeobject.get("carTypeId").getAsString());
                                    carPrefernc.setCartype(cartypeobject.get("carType").getAsString());
                                    carPrefernc.setCaricon(cartypeobject.get("carIcon").getAsString());
                                    carPrefernc.setCarsideicon(cartypeobject.get("carSideIcon").getAsString());
                                    carPrefernc.setIs_pool(cartypeobject.get("carIsPool").getAsString());
                                    carPrefernc.setActive_side_icon(cartypeobject.get("carActiveSideIcon").getAsString());
                                    carPrefernc.setCarCompanyCarTypeId(cartypeobject.get("carCompanyCarTypeId").getAsString());
                                    Common.list_CarPreference.add(carPrefernc);
                                }
                            }
                        }
                    }
                }
            }

            // A failed call changes nothing, so the lists keep their earlier contents.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });

    }

    /**
     * Copies the activity and views into Common before any request starts, because the validation
     * error panels and the failure callback read them from there.
     */
    private void initData() {
        Common.mainActivity = getActivity();
        Common.rlEditMainView = rlMainView;
        Common.editTabLayout = tabLayout;
        Common.tvEditTitle = tvTitle;
        Common.editviewPager = viewPager;
        if (Common.isNetworkAvailable(getActivity())) {
            // Both requests are started back to back, and nothing orders their responses.
            requestDriverCarList();
            requestCartype();

        } else {
            // Without a network neither request runs, so the tab strip stays empty and only this
            // message is shown.
            Common.showInternetInfo(getActivity(), "Network is not available");
        }
    }

    /**
     * Adds the three tabs, styles the strip, sets the adapter and listener, and then swaps in the
     * custom tab views; setupTabIcons relies on the three tabs added here.
     */
    private void initTabs() {

        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.personaldetails)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.vehicalDetails)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.legalDetails)));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Child 0 of the TabLayout is its internal strip that holds the tab views; the cast to
        // LinearLayout depends on that structure.
        ViewGroup viewGroup = ((ViewGroup) tabLayout.getChildAt(0));
        LinearLayout linearLayout = (LinearLayout) viewGroup;
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        // A 1x1 gray drawable serves as a thin divider between tabs; setDividerPadding(20) trims
        // 20 pixels from each end of it.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getResources().getColor(R.color.custom_gray));
        drawable.setSize(1, 1);

        linearLayout.setDividerPadding(20);
        linearLayout.setDividerDrawable(drawable);

        // Runs before setupTabIcons, so it styles the default tab TextViews only; the custom views
        // set afterwards are not touched by it.
        changeTabsFont();

        // Here the tab count is 3. The pages go into this screen's child FragmentManager.
        adapter = new Pager(getChildFragmentManager(), tabLayout.getTabCount());
        // The tabs and pager are not linked by setupWithViewPager, so the pager changes page only
        // through onTabSelected.
        this.viewPager.setAdapter(adapter);

        // The listener is registered after the tabs exist, so adding the tabs above does not run
        // any validation.
        tabLayout.setOnTabSelectedListener(this);
        setupTabIcons();
    }


    /**
     * Replaces each tab's content with a TextView from custom_tab; indexes 0 to 2 exist only
     * because initTabs added three tabs first, otherwise getTabAt returns null.
     */
    private void setupTabIcons() {

        // Inflating with a null parent means the layout_* attributes on the root of custom_tab are
        // not applied.
        TextView tabOne = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
        tabOne.setText(getString(R.string.personaldetails));
        tabLayout.getTabAt(0).setCustomView(tabOne);

        TextView tabTwo = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
        tabTwo.setText(getString(R.string.vehicalDetails));
        tabLayout.getTabAt(1).setCustomView(tabTwo);

        TextView tabThree = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
        tabThree.setText(getString(R.string.legalDetails));
        tabLayout.getTabAt(2).setCustomView(tabThree);

    }

    /**
     * Walks every tab view in the strip and its direct children, giving each TextView found the
     * font named by the karla_regular string.
     */
    private void changeTabsFont() {

        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    // The asset path is "fonts/" followed by the string resource value, and a
                    // Typeface is loaded for each TextView found.
                    Typeface customFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + getString(R.string.karla_regular));
                    ((TextView) tabViewChild).setTypeface(customFont, Typeface.NORMAL);
                }
            }
        }
    }

    /**
     * Maps the tab position to the pager page, checking only the tab just before the target:
     * tapping tab 2 while on tab 0 runs only the vehicle check.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        if (tab.getPosition() == 0) {
            viewPager.setCurrentItem(tab.getPosition());
        } else if (tab.getPosition() == 1) {

            if (checkValidationForPersonal()) {
                viewPager.setCurrentItem(tab.getPosition());
            } else {
                // Selecting the previous tab calls onTabSelected again for it. If tab 2 fails, tab
                // 1 is selected, which reruns the personal check; if that also fails, tab 0 is
                // selected and the pager moves to page 0.
                tabLayout.getTabAt(tab.getPosition() - 1).select();
            }
        } else if (tab.getPosition() == 2) {

            if (checkValidationForVehicle()) {
                viewPager.setCurrentItem(tab.getPosition());
            } else {
                tabLayout.getTabAt(tab.getPosition() - 1).select();
            }
        }
    }

    /**
     * Checks the personal fields in Common in a fixed order and shows the message for the first
     * one that fails, then returns false; only when every check passes does it return true. Each
     * field must be non-null, because equals is called on it.
     */
    private boolean checkValidationForPersonal() {
        boolean flag = false;
        if (Common.name.equals("")) {
            Common.showMKPanelError(Common.mainActivity, getResources().getString(R.string.please_enter_name), Common.rlEditMainView, Common.tvEditTitle);
        } else if (Common.lastname.equals("")) {
            Common.showMKPanelError(Common.mainActivity, getResources().getString(R.string.please_enter_lastname), Common.rlEditMainView, Common.tvEditTitle);
        } else if (!Common.repid.equals("") && (!(Common.repid.length() == 8))) {
            Common.showMKPanelError(Common.mainActivity, getResources().getString(R.string.rep_msg), Common.rlEditMainView, Common.tvEditTitle);
        } else if (!Common.myrepid.equals("") && (!(Common.myrepid.length() == 8))) {
            Common.showMKPanelError(Common.mainActivity, getResources().getString(R.string.my_rep_msg), Common.rlEditMainView, Common.tvEditTitle);
        } else if (Common.email.equals("")) {
            Common.showMKPanelError(Common.mainActivity, getResources().getString(R.string.please_enter_email), Common.rlEditMainView, Common.tvEditTitle);
        } else if (!isValidEmail(Common.email)) {
            Common.showMKPanelError(Common.mainActivity, getResources().getString(R.string.please_enter_valid_email), Common.rlEditMainView, Common.tvEditTitle);
        } else if (Common.mobile.equals("")) {
            Common.showMKPanelError(Common.mainActivity, getResources().getString(R.string.please_enter_mobile), Common.rlEditMainView, Common.tvEditTitle);
        } else if (!(Common.mobile.length()==10))  {
            Common.showMKPanelError(Common.mainActivity, getResources().getString(R.string.please_enter_validmobile), Common.rlEditMainView, Common.tvEditTitle);
        } else if (Common.dob.equals("")) {
            // The date of birth, gender and image errors use showMkErrorMessage without the panel
            // views, unlike the other fields.
            Common.showMkErrorMessage(Common.mainActivity, getResources().getString(R.string.please_enter_dob));
        } else if (Common.gender.equals("")) {
            Common.showMkErrorMessage(Common.mainActivity, getResources().getString(R.string.please_enter_gender));
        } else if (Common.address.equals("")) {
            Common.showMKPanelError(Common.mainActivity, getResources().getString(R.string.please_enter_address), Common.rlEditMainView, Common.tvEditTitle);
        } else if (Common.userimage == null && Common.strUserimage.equals("")) {
            Common.showMkErrorMessage(Common.mainActivity, getResources().getString(R.string.please_enter_userimage));
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Same first-failure-wins pattern as the personal check, applied to the vehicle fields in
     * Common.
     */
    private boolean checkValidationForVehicle() {

        boolean flag = false;

        if (Common.vehicalmake.equals("")) {
            Common.showMKPanelError(Common.mainActivity, getResources().getString(R.string.please_entervihicalmake), Common.rlEditMainView, Common.tvEditTitle);
        } else if (Common.vehicalmodel.equals("")) {
            Common.showMKPanelError(Common.mainActivity, getResources().getString(R.string.please_entervihicalmodel), Common.rlEditMainView, Common.tvEditTitle);
        } else if (Common.vehicalyear.equals(getString(R.string.vehicalyear))) {
            Common.showMkErrorMessage(Common.mainActivity, getResources().getString(R.string.please_selectvihicalyear));
        } else if (Common.vehicaltype.equals("")) {
            Common.showMkErrorMessage(Common.mainActivity, getResources().getString(R.string.please_entervihicaltype));
        } else if (Common.vehicalno.equals("")) {
            Common.showMKPanelError(Common.mainActivity, getResources().getString(R.string.entercaridentificationnum), Common.rlEditMainView, Common.tvEditTitle);
        } else if (!Common.vehicalno.equals("") && (!(Common.vehicalno.length()==17)) ) {
            Common.showMKPanelError(Common.mainActivity, getResources().getString(R.string.entervalidcaridentificationnum), Common.rlEditMainView, Common.tvEditTitle);
        }
        else if (Common.vehicalcapacity.equals("")) {
            Common.showMKPanelError(Common.mainActivity, getResources().getString(R.string.please_enterloadingcapacity), Common.rlEditMainView, Common.tvEditTitle);
        } else {

            flag = true;
        }
        return flag;

    }

    /**
     * Returns false for null or empty input; otherwise the whole string has to match the
     * platform's email pattern.
     */
    public static final boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * An inner class, so that getString and this fragment's bound views can be reached from it.
     */
    public class Pager extends FragmentStatePagerAdapter {

        //integer to count number of tabs
        int tabCount;
        /**
         * Built when the Pager is constructed, which needs an attached fragment; getPageTitle
         * indexes this array, so only positions 0 to 2 are valid.
         */
        private String[] tabTitles = {getString(R.string.personaldetails), getString(R.string.vehicalDetails), getString(R.string.legalDetails)};

        public Pager(FragmentManager fm, int tabCount) {
            super(fm);
            //Initializing tab count
            this.tabCount = tabCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return tabTitles[position];
        }

        /**
         * Each page receives the activity and this fragment's shared panel and title views so its
         * messages appear in the same place; only the legal page also receives the pager.
         */
        @Override
        public Fragment getItem(int position) {

            //Returning the current tabs
            switch (position) {

                case 0:
                    EditPersonalDetailsFragment tab1 = new EditPersonalDetailsFragment();
                    // newInstance is called on a freshly made object and its return value replaces
                    // it.
                    tab1 = tab1.newInstance(getActivity(), layout_info_panel, subtitle, rlMainView, tvTitle);
                    return tab1;

                case 1:
                    EditVehicalDetailsFragment tab2 = new EditVehicalDetailsFragment();
                    tab2 = tab2.newInstance(getActivity(), layout_info_panel, subtitle, rlMainView, tvTitle);
                    return tab2;

                case 2:
                    EditLegalDetailsFragment tab3 = new EditLegalDetailsFragment();
                    tab3 = tab3.newInstance(getActivity(), layout_info_panel, subtitle, rlMainView, tvTitle, viewPager);
                    return tab3;

                // Not reached while the count is 3.
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return tabCount;
        }

    }

    /**
     * Empty, so leaving a tab does nothing.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Empty, so tapping the current tab again runs no validation.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
