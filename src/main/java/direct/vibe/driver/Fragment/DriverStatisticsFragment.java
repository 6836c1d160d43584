/*
 * Shows a driver's earnings or ride counts for a chosen year and month, fetched from the REST API
 * and drawn both as a line chart and as a list. The year and month spinners and the Earnings/Rides
 * tabs all lead to getDriverEarning or getDriverRides, and the flag isEarningSelected decides
 * which of the two runs. Each reply is parsed into model lists; fillDataOfChartArray* then turns
 * those lists into the shared values and xValue arrays, and setDataOfChart draws from them. The
 * axis label formatter reads xValue live, so those two arrays must stay the same length. A payout
 * request flow with a loader dialog also uses the shared mArcLoader field.
 */
package direct.vibe.driver.Fragment;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import direct.vibe.driver.Adapter.DriverEarningAdapter;
import direct.vibe.driver.Adapter.DriverRideAdapter;
import direct.vibe.driver.CustomView.CallbackMessage;
import direct.vibe.driver.CustomView.DialogUtils;
import direct.vibe.driver.Model.DriverEarning;
import direct.vibe.driver.Model.DriverRides;
import direct.vibe.driver.R;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.MyApplication;
import direct.vibe.driver.Utils.Tools;
import direct.vibe.driver.View.TextView;
import direct.vibe.driver.connection.API;
import direct.vibe.driver.connection.RestAdapter;
import direct.vibe.driver.customanimation.ArcConfiguration;
import direct.vibe.driver.customanimation.SimpleArcDialog;
import direct.vibe.driver.customanimation.SimpleArcLoader;
import direct.vibe.driver.shimmer.ShimmerFrameLayout;

import java.net.SocketTimeoutException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment whose views are bound by ButterKnife in onCreateView; every listener and request below
 * assumes those bindings and userPref are already set.
 */
public class DriverStatisticsFragment extends Fragment {

    @BindView(R.id.sp_year)
    Spinner sp_year;
    @BindView(R.id.sp_month)
    Spinner sp_month;
    @BindView(R.id.tv_earning)
    TextView tv_earning;
    @BindView(R.id.tv_rides)
    TextView tv_rides;
    @BindView(R.id.lineChart)
    LineChart chart;
    @BindView(R.id.tv_total_value)
    TextView tv_total_value;
    @BindView(R.id.txt_total)
    TextView txt_total;
    @BindView(R.id.layout_requestpayout)
    RelativeLayout layout_requestpayout;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmer_view_container;

    /**
     * Preferences that hold the driver "id", "companyId" and "currency" values read for each
     * request and total label.
     */
    private SharedPreferences userPref;
    /**
     * Lets the first month-spinner selection pass without a fetch; it turns false on that first
     * callback and never goes back to true.
     */
    private boolean isFirstTime = true;
    /**
     * True while the Earnings tab is active and false for Rides; the spinner listeners read it to
     * pick which endpoint to call.
     */
    private boolean isEarningSelected = true;
    private ArrayList<String> arrYear;
    private ArrayList<DriverEarning> arrDriverEarning;
    private ArrayList<DriverRides> arrDriverRide;
    private String[] arrMonth;
    /**
     * Chart points rebuilt from the model lists; x is the entry's index and y is the commission or
     * booking count.
     */
    private ArrayList<Entry> values;
    /**
     * Axis labels kept parallel to values, so xValue.get(i) labels the point at x = i.
     */
    private ArrayList<String> xValue;
    private DriverEarningAdapter driverEarningAdapter;
    private DriverRideAdapter driverRideAdapter;
    /**
     * Loader dialog created only by requestCreatepayout; other handlers dismiss it only when it is
     * non-null and showing.
     */
    SimpleArcDialog mArcLoader;

    /**
     * Inflates the layout, binds the views and loads preferences before initComponet, which needs
     * all three.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.driver_statistics_fragment, container, false);
        ButterKnife.bind(this, view);
        userPref = MyApplication.getPreferences(getActivity());

        initComponet();

        return view;
    }

    /**
     * Fills the spinners, builds empty working lists and wires the listeners; it calls no fetch
     * itself, so data first loads when the spinner selection callbacks fire.
     */
    public void initComponet() {

        chart.clear();
        arrYear = new ArrayList<>();
        arrDriverEarning = new ArrayList<>();
        arrDriverRide = new ArrayList<>();
        values = new ArrayList<>();
        xValue = new ArrayList<>();
        // The months array also drives the month parameter: its last position is sent as month "0"
        // and every other position p as p+1.
        arrMonth = getResources().getStringArray(R.array.months);

        ArrayAdapter<String> adaptermonth = new ArrayAdapter<String>(getActivity(), R.layout.row_spinner, arrMonth);
        adaptermonth.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_month.setAdapter(adaptermonth);

        // The year list runs newest first over ten years, e.g. current year Y gives Y, Y-1, …,
        // Y-9, so position 0 is always the current year.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        int previousYear = currentYear - 9;

        for (int i = currentYear; i >= previousYear; i--) {
            arrYear.add(String.valueOf(i));
        }
        ArrayAdapter<String> adapteryear = new ArrayAdapter<String>(getActivity(), R.layout.row_spinner, arrYear);
        adapteryear.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_year.setAdapter(adapteryear);

        // Changing the year snaps the month back to the current calendar month; the fetch then
        // happens here or through the month listener.
        sp_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Calendar.MONTH is zero-based, so it lines up with spinner positions 0–11; e.g.
                // March is 2 and matches position 2.
                int month = Calendar.getInstance().get(Calendar.MONTH);
                int selectedMonth = sp_month.getSelectedItemPosition();
                // If the month already shows the current month, setSelection would not fire the
                // month listener, so the fetch has to happen here.
                if (month == selectedMonth) {
                    Log.v("Call api", "from year");
                    if (isEarningSelected) {
                        tv_total_value.setText(userPref.getString("currency", "") + " " + 0);
                        getDriverEarning();
                    } else {
                        tv_total_value.setText(0 + "");
                        getDriverRides();
                    }
                } else {
                    // Moving the month spinner fires its own listener, and that listener runs the
                    // fetch, so this branch needs no direct call.
                    sp_month.setSelection(month);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Any month change refetches the active tab's data for the chosen year and month, except
        // for the first callback.
        sp_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!isFirstTime) {
                    Log.v("Call api", "from month");
                    if (isEarningSelected) {
                        tv_total_value.setText(userPref.getString("currency", "") + " " + 0);
                        getDriverEarning();
                    } else {
                        tv_total_value.setText(0 + "");
                        getDriverRides();
                    }
                } else {
                    // Only clears the flag; the first callback, such as the one a spinner sends
                    // when it is first laid out, triggers no request.
                    isFirstTime = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        tv_earning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickEarning();
            }
        });

        tv_rides.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickRide();
            }
        });


        layout_requestpayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestPayout();
            }
        });

        // A vertical list layout; its adapter is replaced after each successful fetch and set to
        // null while a request is pending.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        rv_list.setLayoutManager(mLayoutManager);
        rv_list.setHasFixedSize(true);
    }

    /**
     * Switches to the Earnings tab: it drops all cached data, restyles both tabs and resets the
     * total to the currency plus 0 before loading again.
     */
    private void clickEarning() {
        chart.clear();
        arrDriverEarning.clear();
        arrDriverRide.clear();
        values.clear();
        xValue.clear();
        isEarningSelected = true;
        tv_earning.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        tv_earning.setBackgroundResource(R.drawable.white_earning_bg);
        txt_total.setText(getString(R.string.total_earnings));
        tv_total_value.setText(userPref.getString("currency", "") + " " + 0);

        tv_rides.setBackgroundResource(0);
        tv_rides.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));

        // With the newest year already selected, the fetch runs directly; since the flag was just
        // set true, this path calls getDriverEarning.
        int selectPos = sp_year.getSelectedItemPosition();
        if (selectPos == 0) {
            if (isEarningSelected) {
                getDriverEarning();
            } else {
                getDriverRides();
            }
        } else {
            // Resetting the year fires the year listener, which then fetches either directly or
            // through the month reset.
            sp_year.setSelection(0);
        }
    }

    /**
     * Counterpart of clickEarning for the Rides tab; the total is a plain count with no currency
     * prefix.
     */
    private void clickRide() {
        chart.clear();
        arrDriverEarning.clear();
        arrDriverRide.clear();
        values.clear();
        xValue.clear();
        isEarningSelected = false;
        tv_rides.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        tv_rides.setBackgroundResource(R.drawable.white_ride_bg);
        txt_total.setText(getString(R.string.total_rides));
        tv_total_value.setText(0 + "");

        tv_earning.setBackgroundResource(0);
        tv_earning.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));

        // The flag was just set false here, so a direct fetch from this branch goes to
        // getDriverRides.
        int selectPos = sp_year.getSelectedItemPosition();
        if (selectPos == 0) {
            if (isEarningSelected) {
                getDriverEarning();
            } else {
                getDriverRides();
            }
        } else {
            sp_year.setSelection(0);
        }
    }

    /**
     * Shows a cancel-style dialog with the payout message; both of its callbacks only dismiss it
     * and send no request.
     */
    private void requestPayout() {
        Dialog dialog = new DialogUtils(getActivity()).buildDialogCancel(new CallbackMessage() {
            @Override
            public void onSuccess(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }
        }, getResources().getString(R.string.payout_msg));
        dialog.show();
    }

    /**
     * Sends a payout request for the given amount while a loader dialog is shown; the loader is
     * kept in mArcLoader so the callbacks can close it.
     */
    private void requestCreatepayout(String amount) {
        mArcLoader = new SimpleArcDialog(getActivity());
        ArcConfiguration configuration = new ArcConfiguration(getActivity());
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        mArcLoader.setConfiguration(configuration);
        mArcLoader.show();

        // A random salt goes with each call, and the sign is an MD5 of a fixed prefix, the driver
        // id and that salt, so the sign changes with every request.
        String salt = Tools.getRandomNumber();
        String sign = Tools.createMD5("API_KEY_PLACEHOLDER" + userPref.getString("id", "") + salt);
        API api = RestAdapter.createAPI();
        // Uses the company id and driver id from preferences; if they are missing they go as empty
        // strings.
        Call<JsonObject> callbackpayout = api.getRequestpayout(sign, salt, userPref.getString("companyId", ""), userPref.getString("id", ""), amount);
        callbackpayout.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("Req payout onResponse", "=>" + String.valueOf(response.body()));
                JsonObject jsonObject = response.body();

                // The loader closes before the body is checked, so it closes for every HTTP reply,
                // including a null body.
                if (mArcLoader != null && mArcLoader.isShowing())
                    mArcLoader.dismiss();

               // A success dialog appears only for a non-null body whose status is "true", while
               // this screen is still shown. Any other body only closes the loader.
               if (isAdded() && jsonObject != null && jsonObject.get("status").getAsString().equals("true")) {

                        // The message dialog's positive and cancel callbacks both only dismiss it.
                        Dialog dialog = new DialogUtils(getActivity()).buildDialogMessage(new CallbackMessage() {
                            @Override
                            public void onSuccess(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                            }
                        }, getResources().getString(R.string.payout_success));
                        dialog.show();
                    }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                if (mArcLoader != null && mArcLoader.isShowing())
                    mArcLoader.dismiss();

                // Only a timeout gets a message; any other failure just closes the loader.
                if (t instanceof SocketTimeoutException) {
                    String message = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(getActivity(), message);
                }
            }
        });
    }

    /**
     * Loads earnings for the chosen year and month: it clears the chart, detaches the list adapter
     * and shows the shimmer until a reply comes back.
     */
    private void getDriverEarning() {
        chart.clear();
        rv_list.setAdapter(null);
        Tools.showHideShimmer(shimmer_view_container, true);
        String id = userPref.getString("id", "");
        final API api = RestAdapter.createAPI();

        // Year comes from the same position in arrYear, e.g. position 0 gives the current year as
        // text.
        String year = arrYear.get(sp_year.getSelectedItemPosition());
        String month;
        // Selecting the last month entry sends "0"; position 0 sends "1", and so on.
        if (sp_month.getSelectedItemPosition() == arrMonth.length - 1) {
            month = "0";
        } else {
            month = String.valueOf((sp_month.getSelectedItemPosition() + 1));
        }
        Call<JsonObject> callbackearning = api.getDriverEarning(id, year, month);
        callbackearning.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject jsonObject = response.body();
                // A reply that arrives after the screen is left is dropped.
                if (!isAdded()) {
                    return;
                }
                // Three outcomes: HTTP success with status "true" fills the views; HTTP success
                // with any other status shows the body's "error" text; an HTTP error shows the
                // generic error string.
                if (response.isSuccessful()) {
                    if (jsonObject != null && jsonObject.get("status").getAsString().equals("true")) {

                        if (mArcLoader != null && mArcLoader.isShowing())
                            mArcLoader.dismiss();

                        Tools.showHideShimmer(shimmer_view_container, false);

                        // The total is shown with the currency prefix and two decimals and no
                        // space, e.g. currency "$" and total 12.5 give "$12.50"; without a total
                        // the earlier "currency 0" text stays.
                        if (jsonObject.has("total") && !jsonObject.get("total").isJsonNull()) {
                            float totalval = jsonObject.get("total").getAsFloat();
                            tv_total_value.setText(String.format(userPref.getString("currency", "") + "%.2f", totalval));
                        }

                        // An empty or missing earnInfo array leaves the chart cleared and the list
                        // without an adapter, with only the total updated.
                        if (jsonObject.has("earnInfo") && jsonObject.get("earnInfo").isJsonArray()) {
                            JsonArray earnInfo = jsonObject.get("earnInfo").getAsJsonArray();
                            if (earnInfo != null && earnInfo.size() > 0) {
                                // A fresh list replaces the previous results instead of being
                                // added to them.
                                arrDriverEarning = new ArrayList<DriverEarning>();
                                for (int i = 0; i < earnInfo.size(); i++) {
                                    DriverEarning driverEarning = new DriverEarning();
                                    JsonObject objEarnInfo = earnInfo.get(i).getAsJsonObject();

                                    if (objEarnInfo.has("driverCommision") && !objEarnInfo.get("driverCommision").isJsonNull()) {
                                        driverEarning.setDriverCommision(objEarnInfo.get("driverCommision").getAsString());
                                    }
                                    if (objEarnInfo.has("createDate") && !objEarnInfo.get("createDate").isJsonNull()) {
                                        // For the whole-year selection the server's createDate is
                                        // used unchanged as both label and list date; for a single
                                        // month it is parsed and reformatted.
                                        if (sp_month.getSelectedItemPosition() == arrMonth.length - 1) {
                                            driverEarning.setCreateDate(objEarnInfo.get("createDate").getAsString());
                                            driverEarning.setCreatDateXvalue(objEarnInfo.get("createDate").getAsString());
                                        } else {
                                            // Expects "yyyy-MM-dd HH:mm:ss" input; the output is a
                                            // short "dd-MMM" axis label and a "dd-MMM-yyyy" list
                                            // date.
                                            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                            Date date1 = null;
                                            try {
                                                date1 = dateFormat.parse(objEarnInfo.get("createDate").getAsString());
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                            DateFormat df = new SimpleDateFormat("dd-MMM");
                                            DateFormat df1 = new SimpleDateFormat("dd-MMM-yyyy");
                                            String dateXVal = df.format(date1);
                                            String date = df1.format(date1);

                                            driverEarning.setCreatDateXvalue(dateXVal);
                                            driverEarning.setCreateDate(date);
                                        }
                                    }
                                    arrDriverEarning.add(driverEarning);
                                }
                                // Only reached when at least one entry was parsed; it rebuilds the
                                // chart and the list together.
                                fillDataOfChartArrayEarning();
                            }
                        }
                    } else {

                        if (mArcLoader != null && mArcLoader.isShowing())
                            mArcLoader.dismiss();

                        Tools.showHideShimmer(shimmer_view_container, false);
                        // The body is non-null when this line runs only if status was present but
                        // not "true", and then the server's "error" string is shown.
                        Common.showMkError(getActivity(), jsonObject.get("error").getAsString());
                    }
                } else {
                    Log.e(Common.TAG, "Error=true");
                    if (mArcLoader != null && mArcLoader.isShowing())
                        mArcLoader.dismiss();
                    Tools.showHideShimmer(shimmer_view_container, false);
                    Common.showMkErrorMessage(getActivity(), getString(R.string.error));
                }
            }

            // A network failure only hides the shimmer, and the earlier cleared chart and empty
            // list stay on screen.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Tools.showHideShimmer(shimmer_view_container, false);
            }
        });
    }

    /**
     * Same flow as getDriverEarning but against the rides endpoint; it reads "total" as a plain
     * string and each entry's "totalBooking" in place of "driverCommision".
     */
    private void getDriverRides() {
        chart.clear();
        rv_list.setAdapter(null);
        Tools.showHideShimmer(shimmer_view_container, true);
        String id = userPref.getString("id", "");
        final API api = RestAdapter.createAPI();

        String year = arrYear.get(sp_year.getSelectedItemPosition());
        String month;
        if (sp_month.getSelectedItemPosition() == arrMonth.length - 1) {
            month = "0";
        } else {
            month = String.valueOf((sp_month.getSelectedItemPosition() + 1));
        }
        // Sends the same id, year and month parameters as the earnings call, so the month rule
        // there applies here too.
        Call<JsonObject> callbackearning = api.getDriverRide(id, year, month);
        callbackearning.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject jsonObject = response.body();
                // A reply that arrives after the screen is left is dropped.
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccessful()) {
                    if (jsonObject != null && jsonObject.get("status").getAsString().equals("true")) {

                        if (mArcLoader != null && mArcLoader.isShowing())
                            mArcLoader.dismiss();

                        Tools.showHideShimmer(shimmer_view_container, false);
                        if (jsonObject.has("total") && !jsonObject.get("total").isJsonNull()) {
                            // The ride total is shown as the server sends it, with no currency
                            // prefix or decimal formatting.
                            tv_total_value.setText(jsonObject.get("total").getAsString());
                        }

                        if (jsonObject.has("info") && jsonObject.get("info").isJsonArray()) {
                            JsonArray info = jsonObject.get("info").getAsJsonArray();
                            if (info != null && info.size() > 0) {
                                // Replaces arrDriverRide with a new list so that earlier results
                                // are dropped.
                                arrDriverRide= new ArrayList<DriverRides>();
                                for (int i = 0; i < info.size(); i++) {
                                    DriverRides driverRides = new DriverRides();
                                    JsonObject objInfo = info.get(i).getAsJsonObject();

                                    if (objInfo.has("totalBooking") && !objInfo.get("totalBooking").isJsonNull()) {
                                        driverRides.setTotalBooking(objInfo.get("totalBooking").getAsString());
                                    }
                                    if (objInfo.has("createDate") && !objInfo.get("createDate").isJsonNull()) {
                                        // Uses the same whole-year versus single-month date rule
                                        // as the earnings parser.
                                        if (sp_month.getSelectedItemPosition() == arrMonth.length - 1) {
                                            driverRides.setCreateDate(objInfo.get("createDate").getAsString());
                                            driverRides.setCreatDateXvalue(objInfo.get("createDate").getAsString());

                                        } else {
                                            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                            Date date1 = null;
                                            try {
                                                date1 = dateFormat.parse(objInfo.get("createDate").getAsString());
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                            DateFormat df = new SimpleDateFormat("dd-MMM");
                                            DateFormat df1 = new SimpleDateFormat("dd-MMM-yyyy");
                                            String dateXVal = df.format(date1);
                                            String date = df1.format(date1);

                                            driverRides.setCreatDateXvalue(dateXVal);
                                            driverRides.setCreateDate(date);
                                        }
                                    }
                                    arrDriverRide.add(driverRides);
                                }
                                // Only runs for a non-empty info array; otherwise the chart stays
                                // cleared and no list adapter is set.
                                fillDataOfChartArrayRiding();
                            }
                        }
                    } else {
                        if (mArcLoader != null && mArcLoader.isShowing())
                            mArcLoader.dismiss();

                        Tools.showHideShimmer(shimmer_view_container, false);
                        Common.showMkError(getActivity(), jsonObject.get("error").getAsString());
                    }
                } else {
                    Log.e(Common.TAG, "Error=true");
                    if (mArcLoader != null && mArcLoader.isShowing())
                        mArcLoader.dismiss();
                    Tools.showHideShimmer(shimmer_view_container, false);
                    Common.showMkErrorMessage(getActivity(), getString(R.string.error));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Tools.showHideShimmer(shimmer_view_container, false);
            }
        });
    }


    /**
     * Builds chart points from arrDriverEarning in server order, draws them, then shows the same
     * entries in a list.
     */
    private void fillDataOfChartArrayEarning() {
        values.clear();
        xValue.clear();
        for (int i = 0; i < arrDriverEarning.size(); i++) {
            xValue.add(arrDriverEarning.get(i).getCreatDateXvalue());
            // Point i is (i, commission), so x is a position rather than a date; each commission
            // must be a numeric string because Float.parseFloat throws on null or non-numeric
            // text.
            values.add(new Entry(i, Float.parseFloat(arrDriverEarning.get(i).getDriverCommision())));
        }
        setDataOfChart();
        // create driver earning adapter
        ArrayList<DriverEarning> arrayList = new ArrayList<DriverEarning>();
        // The copy is reversed so the list runs opposite to the chart, e.g. chart points A, B, C
        // are listed as C, B, A.
        arrayList.addAll(arrDriverEarning);
        Collections.reverse(arrayList);
        driverEarningAdapter = new DriverEarningAdapter(getActivity(), userPref, rv_list, arrayList);
        rv_list.setAdapter(driverEarningAdapter);
    }

    /**
     * Same as fillDataOfChartArrayEarning, with the booking count as each point's y value.
     */
    private void fillDataOfChartArrayRiding() {
        values.clear();
        xValue.clear();
        for (int i = 0; i < arrDriverRide.size(); i++) {
            xValue.add(arrDriverRide.get(i).getCreatDateXvalue());
            // Each totalBooking must be a numeric string for Float.parseFloat, e.g. "3" becomes
            // 3.0.
            values.add(new Entry(i, Float.parseFloat(arrDriverRide.get(i).getTotalBooking())));
        }
        setDataOfChart();
        // create driver ride  adapter
        ArrayList<DriverRides> arrayList = new ArrayList<DriverRides>();
        arrayList.addAll(arrDriverRide);
        // The list again runs in reverse of the chart's order.
        Collections.reverse(arrayList);
        driverRideAdapter = new DriverRideAdapter(getActivity(), userPref, rv_list, arrayList);
        rv_list.setAdapter(driverRideAdapter);
    }

    /**
     * Draws values as one white line with circle markers and value labels, runs a 500 ms animation
     * on both axes, sets up the axes, then hands off to setDataOfChart1.
     */
    private void setDataOfChart() {
        chart.clear();
        LineDataSet set1;
        // create a dataset and give it a type
        set1 = new LineDataSet(values, "");

        set1.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set1.setColor(ContextCompat.getColor(getActivity(), R.color.white));
        set1.setCircleColor(ContextCompat.getColor(getActivity(), R.color.white));
        set1.setLineWidth(2f);
        set1.setCircleRadius(5f);
        set1.setCircleHoleRadius(2f);
        set1.setCircleHoleColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        set1.setFillAlpha(0);
        set1.setFillColor(ContextCompat.getColor(getActivity(), R.color.white));
        set1.setDrawCircleHole(true);
        set1.setDrawCircles(true);
        set1.setDrawFilled(true);

        // create a data object with the data sets
        LineData data = new LineData(set1);
        data.setValueTextColor(Color.WHITE);
        data.setValueTextSize(9f);
        data.setDrawValues(true);

        // set data
        chart.setData(data);
        // Both animation durations are in milliseconds.
        chart.animateXY(500, 500);

        // xValue
        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLimitLinesBehindData(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Granularity 1 keeps the x labels on whole indices, which the formatter below needs in
        // order to look them up in xValue.
        xAxis.setGranularity(1f);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setLabelRotationAngle(50f);
        xAxis.setYOffset(5f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, AxisBase axisBase) {

                // Maps an x position to its label: any v below the size returns xValue.get((int)
                // v); with a single label, label 0 is always returned; anything else gives "",
                // e.g. size 3 and v = 3 gives "".
                return xValue.size() > v ? xValue.size() == 1 ? xValue.get(0) : xValue.get((int) v) : "";
            }
        });

        // yValue
        YAxis yAxis = chart.getAxisLeft();
        yAxis.setDrawAxisLine(false);
        yAxis.setDrawZeroLine(false);
        yAxis.setDrawGridLines(false);
        yAxis.setTextColor(Color.WHITE);
        yAxis.setXOffset(20f);


        // chart interaction and layout
        chart.setDragEnabled(true);
        // Only the left axis is drawn, and it is styled above.
        chart.getAxisRight().setEnabled(false);
        chart.setScaleEnabled(true);
        chart.setExtraBottomOffset(5f);
        // At most six points are visible at once; longer series are reached by dragging, because
        // every zoom gesture is turned off below.
        chart.setVisibleXRangeMaximum(6);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleXEnabled(false);
        chart.setScaleYEnabled(false);

        chart.getLegend().setEnabled(false);
        Description description = new Description();
        description.setText("");
        chart.setDescription(description);

        // The final chart state comes from setDataOfChart1, which clears and rebuilds the chart
        // with the same settings but no animateXY call.
        setDataOfChart1();
    }

    /**
     * Clears the chart and sets it again from the current values and xValue with the same styling
     * and axis setup as setDataOfChart.
     */
    private void setDataOfChart1() {
        chart.clear();
        LineDataSet set1;
        // create a dataset and give it a type
        set1 = new LineDataSet(values, "");

        set1.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set1.setColor(ContextCompat.getColor(getActivity(), R.color.white));
        set1.setCircleColor(ContextCompat.getColor(getActivity(), R.color.white));
        set1.setLineWidth(2f);
        set1.setCircleRadius(5f);
        set1.setCircleHoleRadius(2f);
        set1.setCircleHoleColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        set1.setFillAlpha(0);
        set1.setFillColor(ContextCompat.getColor(getActivity(), R.color.white));
        set1.setDrawCircleHole(true);
        set1.setDrawCircles(true);
        set1.setDrawFilled(true);

        // create a data object with the data sets
        LineData data = new LineData(set1);
        data.setValueTextColor(Color.WHITE);
        data.setValueTextSize(9f);
        data.setDrawValues(true);

        // set data
        chart.setData(data);

        // xValue
        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLimitLinesBehindData(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setLabelRotationAngle(50f);
        xAxis.setYOffset(5f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, AxisBase axisBase) {

                // Same index-to-label lookup as in setDataOfChart: values of v past the last label
                // give an empty string.
                return xValue.size() > v ? xValue.size() == 1 ? xValue.get(0) : xValue.get((int) v) : "";
            }
        });


        // yValue
        YAxis yAxis = chart.getAxisLeft();
        yAxis.setDrawAxisLine(false);
        yAxis.setDrawZeroLine(false);
        yAxis.setDrawGridLines(false);
        yAxis.setTextColor(Color.WHITE);
        yAxis.setXOffset(20f);


        // chart interaction and layout
        chart.setDragEnabled(true);
        chart.getAxisRight().setEnabled(false);
        // Scaling is turned on here, but the X, Y, pinch and double-tap zoom settings that follow
        // turn off every zoom gesture.
        chart.setScaleEnabled(true);
        chart.setExtraBottomOffset(5f);
        chart.setVisibleXRangeMaximum(6);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleXEnabled(false);
        chart.setScaleYEnabled(false);

        chart.getLegend().setEnabled(false);
        Description description = new Description();
        description.setText("");
        // An empty description leaves no caption text on the chart.
        chart.setDescription(description);
    }

}
