/*
 * Shows the signed-in driver's cars in a swipeable list and lets the driver open the add-car
 * screen. Loading always takes two chained network calls: requestCartype fetches the company's car
 * types into Common.list_cartype and Common.list_CarPreference, and only when that reply has
 * status "true" does requestDriverCarList fetch the driver's cars into Common.manageCarsList and
 * rebuild the adapter. The proflag field records which path started the load: true for a swipe
 * refresh, whose spinner the callbacks stop, and false for the first load or a resume, which shows
 * the shimmer placeholder instead. The shared lists live in Common, so other screens see each
 * reload.
 */
package direct.vibe.driver.Fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.loopeer.itemtouchhelperextension.ItemTouchHelperExtension;

import direct.vibe.driver.ActivityAddCar;
import direct.vibe.driver.Adapter.ManageCarAdapter;
import direct.vibe.driver.CustomView.CallbackMessage;
import direct.vibe.driver.CustomView.DialogUtils;
import direct.vibe.driver.Model.CarPrefernc;
import direct.vibe.driver.Model.CarType;
import direct.vibe.driver.Model.ManageCar;
import direct.vibe.driver.R;
import direct.vibe.driver.SwipeRow.DividerItemDecoration;
import direct.vibe.driver.SwipeRow.ItemTouchHelperCallback;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.MyApplication;
import direct.vibe.driver.Utils.Tools;
import direct.vibe.driver.connection.API;
import direct.vibe.driver.connection.RestAdapter;
import direct.vibe.driver.customanimation.SimpleArcDialog;
import direct.vibe.driver.shimmer.ShimmerFrameLayout;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManagecarFragment extends Fragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.lyt_no_item)
    View lyt_no_item;

    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmer_view_container;

    @BindView(R.id.fab_addcar)
    FloatingActionButton fab_addcar;

    @BindView(R.id.img_addcar)
    ImageView img_addcar;

    @BindView(R.id.ll_managecar)
    LinearLayout ll_managecar;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    SimpleArcDialog mArcLoader = null;

    /**
     * Built again on every successful car-list load around the new Common.manageCarsList; onResume
     * calls its resetListData before a reload.
     */
    private ManageCarAdapter mAdapter;

    //Manual itemTouchHelper
    public ItemTouchHelperExtension.Callback mCallback;
    /**
     * Swipe helper for the rows. Each load detaches the old helper from the RecyclerView before
     * attaching a new one, so only one helper is attached at a time.
     */
    public ItemTouchHelperExtension mItemTouchHelper;
    /**
     * Kept so that the previous divider can be removed before a new one is added. Without that,
     * each reload would add another decoration and the dividers would stack.
     */
    private RecyclerView.ItemDecoration mDivider;
    /**
     * True when a load was started by the swipe-refresh gesture, so the callbacks stop that
     * spinner. False on the first load and on resume, where requestCartype shows the shimmer
     * instead.
     */
    private boolean proflag=true;

    SharedPreferences sPref;
    /**
     * Holds the latest message dialog built through DialogUtils, either the car limit notice or
     * the empty car-type notice. Each new message replaces the reference.
     */
    private Dialog dialog;

    /**
     * The views must be bound before initComponent runs, because it attaches listeners to the
     * bound fields. sPref must also be set by then, because the click handlers and both requests
     * read it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.managecar_fragment, container, false);
        ButterKnife.bind(this,view);
        sPref = MyApplication.getPreferences(Common.mainActivity);
        initComponent();
        return view;
    }

    /**
     * Only wiring happens here: the layout manager, the refresh listener and the two add-car click
     * listeners. No data is requested; the first request comes from onActivityCreated.
     */
    private void initComponent() {
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(Common.mainActivity.getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        // Rows do not change the RecyclerView's own size, so the list skips a full layout pass
        // when items change.
        recyclerView.setHasFixedSize(true);


        // on swipe action
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A refresh with no network shows a message and starts no request. The
                        // swipe spinner is stopped here.
                        if(Common.isNetworkAvailable(Common.mainActivity)){
                            // Marks this as a refresh so that requestCartype skips the shimmer and
                            // the callbacks stop the swipe spinner when the request ends.
                            proflag=true;
                            requestCartype();
                        }
                        else{
                            swipeRefreshLayout.setRefreshing(false);
                            Common.showInternetInfo(Common.mainActivity,"Network is not available");
                        }
                    }
                }
        );

        // This button opens the add-car screen with no check on how many cars already exist.
        img_addcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent add_car = new Intent(getActivity(), ActivityAddCar.class);
                // Stores EditCar as false and EditCarPosition as 0 before the add-car screen
                // starts. commit() writes synchronously, so both values are saved by the time
                // startActivity runs.
                SharedPreferences.Editor sid = sPref.edit();
                sid.putBoolean("EditCar", false);
                sid.putInt("EditCarPosition", 0);
                sid.commit();

                startActivity(add_car);
                getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
        });


        fab_addcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding is allowed only while the loaded list holds fewer than five cars. With
                // four cars the add screen opens; with five, or when no list has loaded yet
                // (null), the maximum_car message is shown instead.
                if(Common.manageCarsList!=null && Common.manageCarsList.size()<5){
                    Intent add_car = new Intent(getActivity(), ActivityAddCar.class);
                    SharedPreferences.Editor sid = sPref.edit();
                    sid.putBoolean("EditCar", false);
                    sid.putInt("EditCarPosition", 0);
                    sid.commit();

                    startActivity(add_car);
                    getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                }
                else{
                    // Both dialog buttons simply dismiss it; the driver has no way to add a car
                    // from this branch.
                    dialog=new DialogUtils(Common.mainActivity).buildDialogMessage(new CallbackMessage() {
                        @Override
                        public void onSuccess(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }
                    },getResources().getString(R.string.maximum_car));
                    dialog.show();
                }
            }
        });

    }

    /**
     * Runs the first load once the host activity exists. proflag is false, so the shimmer shows in
     * place of the swipe spinner.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(Common.isNetworkAvailable(Common.mainActivity)){
            proflag=false;
            requestCartype();
        }
        else{
            // With no network nothing is requested, so the list stays empty until a refresh or
            // resume.
            Common.showInternetInfo(Common.mainActivity,"Network is not available");
        }

    }

    /**
     * First of the two chained requests. It has to finish with status "true" before the driver's
     * cars are asked for, since that call is only made from inside this success branch.
     */
    private void requestCartype() {
        // The shimmer is shown only for the first load or a resume; a swipe refresh already shows
        // its own spinner.
        if(!proflag){
            Tools.showHideShimmer(shimmer_view_container,true);
        }
        // The company id comes from preferences and defaults to an empty string when none is
        // stored; it is passed to the API as given.
        String companyId = sPref.getString("companyId", "");
        API api = RestAdapter.createCarTypeAPI();
        Call<JsonObject> callbackCartype = api.getCartype(companyId);

        callbackCartype.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("cartype onResponse", "=>" + response.body());
                JsonObject jsonObject = response.body();
                // Status is compared as a string, so only the literal "true" counts as success. A
                // null body falls through to the else branch and only clears the loading
                // indicators.
                if (jsonObject != null && jsonObject.get("status").getAsString().equals("true")) {
                    JsonArray Car_Type = jsonObject.get("Car_Type").getAsJsonArray();
                    if (Car_Type != null && Car_Type.size() > 0) {

                        // Both shared lists are replaced rather than appended to, so a reload
                        // never duplicates car types. This happens only when the reply has at
                        // least one entry; otherwise the old lists are kept.
                        Common.list_cartype = new ArrayList<>();
                        Common.list_CarPreference = new ArrayList<>();

                        // JSON null entries are skipped. For example, an array of three items
                        // whose second is null yields two entries in each list.
                        for (int i = 0; i < Car_Type.size(); i++) {
                            if (!(Car_Type.get(i).isJsonNull())) {
                                JsonObject cartypeobject = Car_Type.get(i).getAsJsonObject();
                                CarType carTypeitem = new CarType();
                                carTypeitem.setCabid(cartypeobject.get("carTypeId").getAsString());
                                carTypeitem.setCartype(cartypeobject.get("carType").getAsString());
                                carTypeitem.setCaricon(cartypeobject.get("carIcon").getAsString());
                                carTypeitem.setCarsideicon(cartypeobject.get("carSideIcon").getAsString());
                                carTypeitem.setIs_pool(cartypeobject.get("carIsPool").getAsString());
                                carTypeitem.setActive_side_icon(cartypeobject.get("carActiveSideIcon").getAsString());
                                carTypeitem.setCarCompanyCarTypeId(cartypeobject.get("carCompanyCarTypeId").getAsString());

                                Common.list_cartype.add(carTypeitem);

                                // A second object is filled from the same seven keys.
                                // Common.list_cartype and Common.list_CarPreference therefore hold
                                // matching entries in the same order, but as separate objects.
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
                    } else {
                        // An empty or missing Car_Type array only produces a notice. The car list
                        // is still requested just below.
                        dialog=new DialogUtils(Common.mainActivity).buildDialogMessage(new CallbackMessage() {
                            @Override
                            public void onSuccess(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                            }
                        },Common.mainActivity.getResources().getString(R.string.cartypedata));
                        dialog.show();
                    }

                    // The car list is loaded after the car types whether or not any types came
                    // back, as long as the status was "true". The loading indicators are cleared
                    // by that second request, not here.
                    requestDriverCarList();

                }

                else{
                    // A failed status ends the chain here, so every indicator is cleared now. The
                    // spinner is stopped only for a swipe refresh, and the shimmer is hidden in
                    // either case.
                    if(proflag){
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    if (mArcLoader != null && mArcLoader.isShowing()) {
                        mArcLoader.dismiss();
                    }
                    Tools.showHideShimmer(shimmer_view_container,false);

                }

            }

            // Network failure ends the chain without loading cars. Only a socket timeout shows a
            // message; any other failure just clears the indicators without a notice.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if(proflag){
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (mArcLoader != null && mArcLoader.isShowing()) {
                    mArcLoader.dismiss();
                }
                Tools.showHideShimmer(shimmer_view_container,false);


                if (t instanceof SocketTimeoutException) {
                    String message = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(Common.mainActivity, message);

                }
            }
        });
    }



    /**
     * Second request of the chain, keyed by the driver id stored under "id" (an empty string if
     * none). It rebuilds Common.manageCarsList and the whole RecyclerView setup from the reply.
     */
    private void requestDriverCarList() {
        Log.e(Common.TAG, "Userid:" + sPref.getString("id",""));
        API api = RestAdapter.createAPI();
        Call<JsonObject> callmanagecar = api.getDriverCar(sPref.getString("id",""));


        callmanagecar.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject resp = response.body();
                Log.e(Common.TAG, "onResponse-DriverCar" + resp);
                // The same string check applies as for car types: only a non-null body with status
                // "true" gets here. Indicators are cleared first, so the list and any later
                // message appear without a loading overlay.
                if (resp != null && resp.get("status").getAsString().equals("true")) {

                    if(proflag){
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    if (mArcLoader != null && mArcLoader.isShowing()) {
                        mArcLoader.dismiss();
                    }
                    Tools.showHideShimmer(shimmer_view_container,false);
                    JsonArray cars = resp.get("cars").getAsJsonArray();
                    // A non-empty array hides the empty-state view and replaces the shared list.
                    // An empty array instead shows the no_data dialog and leaves
                    // Common.manageCarsList unchanged.
                    if(cars != null && cars.size()>0){
                        lyt_no_item.setVisibility(View.GONE);
                        Common.manageCarsList = new ArrayList<>();
                        for (int i = 0; i < cars.size(); i++) {
                            // Null entries are skipped, so the shared list can hold fewer cars
                            // than the array; this count is what the five-car limit on the add
                            // button checks.
                            if (!(cars.get(i).isJsonNull())) {
                                JsonObject carobject = cars.get(i).getAsJsonObject();

                                ManageCar managecar=new ManageCar();
                                // Each text field is read only when the key exists and is not JSON
                                // null; otherwise it is set to "". Getters for these fields can
                                // then be called without null checks, as the current-car test
                                // below does.
                                if(carobject.has("carTypeId") && !carobject.get("carTypeId").isJsonNull()) {
                                    managecar.setId(carobject.get("carTypeId").getAsString());
                                }
                                else {
                                    managecar.setId("");
                                }
                                if(carobject.has("dcarsDriverId") && !carobject.get("dcarsDriverId").isJsonNull()) {
                                    managecar.setDriver_id(carobject.get("dcarsDriverId").getAsString());
                                }
                                else{
                                    managecar.setDriver_id("");
                                }
                                if(carobject.has("carCompanyCarTypeId") && !carobject.get("carCompanyCarTypeId").isJsonNull()) {
                                    managecar.setCarCompanyCarTypeId(carobject.get("carCompanyCarTypeId").getAsString());
                                }
                                else {
                                    managecar.setCarCompanyCarTypeId("");
                                }
                                if(carobject.has("dcarsLicencePlate") && !carobject.get("dcarsLicencePlate").isJsonNull()) {
                                    managecar.setLicense_plate(carobject.get("dcarsLicencePlate").getAsString());
                                }
                                else{
                                    managecar.setLicense_plate("");
                                }
                                if(carobject.has("dcarsTransmissionType") && !carobject.get("dcarsTransmissionType").isJsonNull()) {
                                    managecar.setTransmission_type(carobject.get("dcarsTransmissionType").getAsString());
                                }
                                else{
                                    managecar.setTransmission_type("");
                                }
                                if(carobject.has("dcarsCreatedDate") && !carobject.get("dcarsCreatedDate").isJsonNull()) {
                                    managecar.setCreated_date(carobject.get("dcarsCreatedDate").getAsString());
                                }
                                else{
                                    managecar.setCreated_date("");
                                }
                                if(carobject.has("dcarsUpdatedDate") && !carobject.get("dcarsUpdatedDate").isJsonNull()) {
                                    managecar.setUpdated_date(carobject.get("dcarsUpdatedDate").getAsString());
                                }
                                else{
                                    managecar.setUpdated_date("");
                                }
                                if(carobject.has("dcarsIsActive") && !carobject.get("dcarsIsActive").isJsonNull()) {
                                    managecar.setIsActive(carobject.get("dcarsIsActive").getAsString());
                                }
                                else{
                                    managecar.setIsActive("");
                                }
                                if(carobject.has("dcarsCurrentCarFlag") && !carobject.get("dcarsCurrentCarFlag").isJsonNull()) {
                                    managecar.setCurrentCarFlag(carobject.get("dcarsCurrentCarFlag").getAsString());
                                }
                                else{
                                    managecar.setCurrentCarFlag("");
                                }
                                if(carobject.has("dcarsModel") && !carobject.get("dcarsModel").isJsonNull()) {
                                    managecar.setModel(carobject.get("dcarsModel").getAsString());
                                }
                                else{
                                    managecar.setModel("");
                                }
                                if(carobject.has("dcarsVehicleModelYear") && !carobject.get("dcarsVehicleModelYear").isJsonNull()) {
                                    managecar.setVehicleYear(carobject.get("dcarsVehicleModelYear").getAsString());
                                }
                                else{
                                    managecar.setVehicleYear("");
                                }
                                if(carobject.has("dcarsColor") && !carobject.get("dcarsColor").isJsonNull()) {
                                    managecar.setColor(carobject.get("dcarsColor").getAsString());
                                }
                                else{
                                    managecar.setColor("");
                                }
                                if(carobject.has("dcarsCarMake") && !carobject.get("dcarsCarMake").isJsonNull()) {
                                    managecar.setCar_make(carobject.get("dcarsCarMake").getAsString());
                                }
                                else{
                                    managecar.setCar_make("");
                                }
                                if(carobject.has("dcarsCarMonth") && !carobject.get("dcarsCarMonth").isJsonNull()) {
                                    managecar.setCar_month(carobject.get("dcarsCarMonth").getAsString());
                                }
                                else{
                                    managecar.setCar_month("");
                                }
                                if(carobject.has("dcarsCarYear") && !carobject.get("dcarsCarYear").isJsonNull()) {
                                    managecar.setCar_year(carobject.get("dcarsCarYear").getAsString());
                                }
                                else{
                                    managecar.setCar_year("");
                                }
                                if(carobject.has("dcarsCarType") && !carobject.get("dcarsCarType").isJsonNull()) {
                                    managecar.setCar_type(carobject.get("dcarsCarType").getAsString());
                                }
                                else{
                                    managecar.setCar_type("");
                                }
                                if(carobject.has("dcarsSeatCapacity") && !carobject.get("dcarsSeatCapacity").isJsonNull()) {
                                    managecar.setSeat_capacity(carobject.get("dcarsSeatCapacity").getAsString());
                                }
                                else{
                                    managecar.setSeat_capacity("");
                                }
                                if(carobject.has("dcarsCarTypeName") && !carobject.get("dcarsCarTypeName").isJsonNull()) {
                                    managecar.setCartypename(carobject.get("dcarsCarTypeName").getAsString());
                                }
                                else{
                                    managecar.setCartypename("");
                                }

                                if(carobject.has("dcarsRegNumber") && !carobject.get("dcarsRegNumber").isJsonNull()) {
                                    managecar.setDcarsRegNumber(carobject.get("dcarsRegNumber").getAsString());
                                }
                                else{
                                    managecar.setDcarsRegNumber("");
                                }
                                if(carobject.has("dcarsId") && !carobject.get("dcarsId").isJsonNull()) {
                                    managecar.setDcarsId(carobject.get("dcarsId").getAsString());
                                }
                                else{
                                    managecar.setDcarsId("");
                                }
                                // The same dcarsVehicleModelYear key also filled the vehicle year
                                // above, so both model fields end up with the same value.
                                if(carobject.has("dcarsVehicleModelYear") && !carobject.get("dcarsVehicleModelYear").isJsonNull()) {
                                    managecar.setDcarsVehicleModelYear(carobject.get("dcarsVehicleModelYear").getAsString());
                                }
                                else{
                                    managecar.setDcarsVehicleModelYear("");
                                }
                                // Image fields have no else branch; when a key is absent or null,
                                // the setter is not called and the model keeps whatever default it
                                // has.
                                if(carobject.has("dCarRegistrationImage") && !carobject.get("dCarRegistrationImage").isJsonNull()) {
                                    managecar.setdCarRegistrationImage(carobject.get("dCarRegistrationImage").getAsString());
                                }
                                if(carobject.has("dCarInsuranceCardImage") && !carobject.get("dCarInsuranceCardImage").isJsonNull()) {
                                    managecar.setdCarInsuranceCardImage(carobject.get("dCarInsuranceCardImage").getAsString());
                                }
                                if(carobject.has("dCarLicensePlateImage") && !carobject.get("dCarLicensePlateImage").isJsonNull()) {
                                    managecar.setdCarLicensePlateImage(carobject.get("dCarLicensePlateImage").getAsString());
                                }
                                if(carobject.has("dCarFrontImage") && !carobject.get("dCarFrontImage").isJsonNull()) {
                                    managecar.setdCarFrontImage(carobject.get("dCarFrontImage").getAsString());
                                }
                                if(carobject.has("dCarDriverSideImage") && !carobject.get("dCarDriverSideImage").isJsonNull()) {
                                    managecar.setdCarDriverSideImage(carobject.get("dCarDriverSideImage").getAsString());
                                }
                                if(carobject.has("dCarPassengerSideImage") && !carobject.get("dCarPassengerSideImage").isJsonNull()) {
                                    managecar.setdCarPassengerSideImage(carobject.get("dCarPassengerSideImage").getAsString());
                                }
                                if(carobject.has("dCarRearImage") && !carobject.get("dCarRearImage").isJsonNull()) {
                                    managecar.setdCarRearImage(carobject.get("dCarRearImage").getAsString());
                                }
                                if(carobject.has("dCarInteriorFrontImage") && !carobject.get("dCarInteriorFrontImage").isJsonNull()) {
                                    managecar.setdCarInteriorFrontImage(carobject.get("dCarInteriorFrontImage").getAsString());
                                }
                                if(carobject.has("dCarBackSeatImage") && !carobject.get("dCarBackSeatImage").isJsonNull()) {
                                    managecar.setdCarBackSeatImage(carobject.get("dCarBackSeatImage").getAsString());
                                }

                                // Only the exact string "1" marks the current car. Any other
                                // value, including the "" default for a missing flag, leaves the
                                // row unselected.
                                if (managecar.getCurrentCarFlag().equals("1")) {
                                    managecar.setIsselect(true);
                                } else {
                                    managecar.setIsselect(false);
                                }
                                Common.manageCarsList.add(managecar);
                            }
                        }
                        // A new layout manager and adapter are set each time, so the adapter
                        // always wraps the list object just built rather than an earlier one.
                        recyclerView.setLayoutManager(new LinearLayoutManager(Common.mainActivity));
                        mAdapter = new ManageCarAdapter(Common.mainActivity, Common.manageCarsList);
                        recyclerView.setAdapter(mAdapter);
                        // The previous divider is removed before the new one is added, so repeated
                        // loads leave exactly one divider decoration.
                        if (mDivider != null) {
                            recyclerView.removeItemDecoration(mDivider);
                        }
                        mDivider = new DividerItemDecoration(Common.mainActivity);
                        recyclerView.addItemDecoration(mDivider);

                        // Attaching to null detaches the old helper from the RecyclerView before a
                        // new one with a fresh callback is attached. Without this, two helpers
                        // would handle the same swipes.
                        if (mItemTouchHelper != null) {
                            mItemTouchHelper.attachToRecyclerView(null);
                        }
                        mCallback = new ItemTouchHelperCallback();
                        mItemTouchHelper = new ItemTouchHelperExtension(mCallback);
                        mItemTouchHelper.attachToRecyclerView(recyclerView);

                        if (mArcLoader != null && mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }
                    }
                    else{
                        DialogMessage(Common.mainActivity.getResources().getString(R.string.no_data));
                    }
                    Tools.showHideShimmer(shimmer_view_container,false);
                } else {
                    // Covers both a null body and a status other than "true". Indicators are
                    // cleared and the no_data dialog is shown, but the empty-state view keeps its
                    // current visibility.
                    if(proflag){
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    if (mArcLoader != null && mArcLoader.isShowing()) {
                        mArcLoader.dismiss();
                    }
                    Tools.showHideShimmer(shimmer_view_container,false);
                    DialogMessage(Common.mainActivity.getResources().getString(R.string.no_data));

                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if(proflag){
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (mArcLoader != null && mArcLoader.isShowing()) {
                    mArcLoader.dismiss();
                }
                Tools.showHideShimmer(shimmer_view_container,false);
                // Only a transport failure shows the empty-state view. A reply that is simply
                // empty shows the no_data dialog instead.
                lyt_no_item.setVisibility(View.VISIBLE);
                if (t instanceof SocketTimeoutException) {
                    String message = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(Common.mainActivity, message);

                }
            }
        });
    }

    /**
     * Builds a full-screen dialog with a transparent background around the dialog_alert layout and
     * shows it with the given text. Touching outside does not close it; the only visible way out
     * is the txt_cancleclass_send view.
     */
    public void DialogMessage(String message) {

        final Dialog dialog = new Dialog(Common.mainActivity, R.style.DialogLevelCompleted);
        dialog.setContentView(R.layout.dialog_alert);
        dialog.setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The window's current attributes are copied first, so only the width and height change to
        // MATCH_PARENT.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation1;

        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.layoutClose);
        ImageView image_close = (ImageView) dialog.findViewById(R.id.image_close);
        // The close image is hidden, so its click listener below cannot fire while it stays
        // hidden.
        image_close.setVisibility(View.GONE);
        image_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView txt_msg = (TextView) dialog.findViewById(R.id.txt_msg);
        txt_msg.setText(message);

        TextView txt_cancleclass_send = (TextView) dialog.findViewById(R.id.txt_cancleclass_send);
        txt_cancleclass_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Reloads only when the "Carflag" preference is true. Nothing in this class sets that flag
     * back to false, so every resume reloads for as long as it stays true.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (sPref.getBoolean("Carflag", false)) {
            if (Common.isNetworkAvailable(Common.mainActivity)) {
                proflag=false;
                // The shared list and the adapter's data are cleared before the request, so stale
                // cars are not shown during the shimmer. proflag is false here, so the shimmer is
                // used.
                Common.manageCarsList = new ArrayList<>();
                if (mAdapter != null) {
                    mAdapter.resetListData();
                }
                requestCartype();
            } else {
                Common.showInternetInfo(Common.mainActivity, "Network is not available");
            }
        }
    }


}
