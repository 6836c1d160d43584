/*
 * Shows the driver's wallet screen: a balance line read from shared preferences, plus a ViewPager
 * with all, debit and credit pages driven by a TabLayout. onCreateView binds the views, loads the
 * preferences, then sets up the toolbar, the filter bar and the tabs in that order. The balance
 * text is refreshed whenever a matching broadcast arrives, but only between onResume and onPause,
 * when the receiver is registered. The filter dialog and the payout request copy filter values
 * from preferences into the shared Common.wallerFilterDataitem object. They then set the same
 * adapter again so the ViewPager repopulates its pages.
 */
package direct.vibe.driver.Fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;

import direct.vibe.driver.CustomView.CallbackMessage;
import direct.vibe.driver.CustomView.CallbackWalletFilter;
import direct.vibe.driver.CustomView.DialogUtils;
import direct.vibe.driver.Model.wallet.WallerFilterData;
import direct.vibe.driver.R;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.MyApplication;
import direct.vibe.driver.Utils.Tools;
import direct.vibe.driver.connection.API;
import direct.vibe.driver.connection.RestAdapter;
import direct.vibe.driver.customanimation.ArcConfiguration;
import direct.vibe.driver.customanimation.SimpleArcDialog;
import direct.vibe.driver.customanimation.SimpleArcLoader;

import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletFragment extends Fragment implements TabLayout.OnTabSelectedListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.txtWallet_Amount)
    TextView txtWallet_Amount;
    @BindView(R.id.layout_applyfilter)
    RelativeLayout layout_applyfilter;

    @BindView(R.id.layout_filter)
    RelativeLayout layout_filter;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsing_toolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;

    @BindView(R.id.fab_filte)
    FloatingActionButton fab_filte;

    /**
     * Built once in initData and reused by every later setAdapter call in the filter and payout
     * callbacks.
     */
    Pager adapter;
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog toDatePickerDialog;
    String str_startdate = "", str_enddate = "";
    private Dialog dialog;
    SharedPreferences sPref;
    String str_day = "30";
    /**
     * Created fresh on each payout request; both network callbacks check it for null and isShowing
     * before dismissing it.
     */
    SimpleArcDialog mArcLoader;

    /**
     * Registered in onResume and unregistered in onPause. The flag keeps each call to at most
     * once, since unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    BroadcastReceiver myReceiver3=null;
    Boolean myReceiverIsRegistered3 = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wallet_balance_fragment, container, false);
        ButterKnife.bind(this, view);
         // Must run before the init methods, because initAppBar, initData and the receiver all
         // read from sPref.
         sPref = MyApplication.getPreferences(getActivity());
        // Locale.US keeps the day-month-four-digit-year digits in ASCII whatever the device
        // language is.
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        initToolbar();
        inintAppBar();
        initData();

        // commit writes synchronously, so the cleared "wallete" flag is on disk before the view is
        // returned.
        SharedPreferences.Editor editor = sPref.edit();
        editor.putBoolean("wallete", false);
        editor.commit();


        // Only reads preferences, so a sender must store "currency" and "currentbalance" before
        // broadcasting. For example, "$" and "12.50" display as "$ 12.50". It is created here but
        // not registered until onResume.
        myReceiver3  = new BroadcastReceiver(){
            @Override public void onReceive(Context context, Intent intent) {
                Log.e(Common.TAG,"onReceive-user");
                try {
                    txtWallet_Amount.setText(sPref.getString("currency","")+" "+ sPref.getString("currentbalance", ""));

                }catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        };

        return view;
    }

    private void initToolbar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setTitle("");
    }

    private void inintAppBar() {

        // The filter state lives in a shared static object, so a filter applied earlier still
        // shows its banner when this fragment is recreated.
        if (Common.wallerFilterDataitem.isFilterapply()) {
            layout_applyfilter.setVisibility(View.VISIBLE);
        } else {
            layout_applyfilter.setVisibility(View.GONE);
        }

        layout_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog = new DialogUtils(getActivity()).buildDialogWalletFilter(new CallbackWalletFilter() {
                    @Override
                    public void onSuccess(final Dialog dialog) {
                        dialog.dismiss();
                        // Missing keys fall back to empty strings and false, which leaves the
                        // shared filter with empty dates and not applied.
                        String str_stdate = sPref.getString("w_startdate", "");
                        String str_eddate = sPref.getString("w_enddate", "");
                        String str_check = sPref.getString("w_check", "");
                        final boolean w_apply = sPref.getBoolean("w_apply", false);

                        Common.wallerFilterDataitem.setEnddate(str_eddate);
                        Common.wallerFilterDataitem.setStartdate(str_stdate);
                        Common.wallerFilterDataitem.setFilterapply(w_apply);

                        // The same adapter is set again so the ViewPager tears down and
                        // repopulates its pages. TabLayout rebuilds its tabs from the page titles
                        // on adapter change, so the custom font has to be applied again.
                        viewPager.setAdapter(adapter);
                        changeTabsFont();

                        if (Common.wallerFilterDataitem.isFilterapply()) {
                            layout_applyfilter.setVisibility(View.VISIBLE);
                        } else {
                            layout_applyfilter.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onCancel(final Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onReset(final Dialog dialog) {
                        // Replaces the shared object instead of clearing its fields, so any code
                        // still holding the old reference keeps the old values. The filter keys in
                        // preferences are left unchanged.
                        Common.wallerFilterDataitem = new WallerFilterData();
                        dialog.dismiss();
                        layout_applyfilter.setVisibility(View.GONE);
                        viewPager.setAdapter(adapter);
                        changeTabsFont();
                    }
                }, getResources().getString(R.string.wallate_filter1), sPref.getString("today", ""));
                dialog.show();
            }
        });
    }

    private void initData() {

        // These three tabs only size the adapter (tabCount 3). setupWithViewPager below removes
        // them and recreates the tabs from Pager.getPageTitle.
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.all_wallet)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.debit)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.credit)));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        txtWallet_Amount.setText(sPref.getString("currency", "")+" "+ sPref.getString("currentbalance", ""));

        // Uses the child fragment manager because the pages are nested inside this fragment.
        adapter = new Pager(getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        changeTabsFont();
        tabLayout.setOnTabSelectedListener(this);

    }


    // Applies the custom font to every tab's text view
    private void changeTabsFont() {

        // Assumes the TabLayout's first child is the strip holding one ViewGroup per tab. The
        // typeface is created inside the loop, so three tabs with one TextView each load the asset
        // three times.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    Typeface customFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + getString(R.string.karla_regular));
                    ((TextView) tabViewChild).setTypeface(customFont, Typeface.NORMAL);
                }
            }
        }
    }

    /**
     * Declared as an inner class so its field initializer can call the fragment's getString.
     * Titles and getItem must use the same positions: 0 all, 1 debit, 2 credit.
     */
    public class Pager extends FragmentStatePagerAdapter {
        int tabCount;
        /**
         * Resolved when the Pager is constructed, so the fragment must already be attached at that
         * point.
         */
        private String[] tabTitles = new String[]{getString(R.string.all_wallet), getString(R.string.debit), getString(R.string.credit)};

        //Constructor to the class
        public Pager(FragmentManager fm, int tabCount) {
            super(fm);
            //Initializing tab count
            this.tabCount = tabCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any position above 2 would throw ArrayIndexOutOfBoundsException, but getCount keeps
            // positions within 0 to tabCount-1.
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {

            // Returns a new instance each time. FragmentStatePagerAdapter calls this only when no
            // fragment exists for the position, as happens after setAdapter discards the pages. A
            // count above 3 would reach the null default.
            switch (position) {
                case 0:
                    return new WalletAllFragment();
                case 1:
                    return new WalletDebitFragment();
                case 2:
                    return new WalletCreditFragment();
                default:
                    return null;
            }
        }


        @Override
        public int getCount() {
            return tabCount;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Keeps the pager in step with the tapped tab, alongside the sync that setupWithViewPager
        // already installs.
        viewPager.setCurrentItem(tab.getPosition());

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }


    @Override
    public void onResume() {
        Log.e(Common.TAG, "onResume-Wallet Fragment");
        // The balance text is not refreshed here, so a broadcast sent while the fragment was
        // paused is not reflected until the next one arrives.
        if (!myReceiverIsRegistered3) {
            getActivity().registerReceiver(myReceiver3, new IntentFilter("com.tis.ucabdriver.Updatebalance"));
            myReceiverIsRegistered3 = true;
        }
        super.onResume();
    }

    @Override
    public void onPause() {

        if (myReceiverIsRegistered3) {
            getActivity().unregisterReceiver(myReceiver3);
            myReceiverIsRegistered3 = false;
        }
        super.onPause();
    }



    private void requestCreatepayout(final String amount) {

        // The loader is shown before the call is queued and is dismissed in both onResponse and
        // onFailure.
        mArcLoader = new SimpleArcDialog(getActivity());
        ArcConfiguration configuration = new ArcConfiguration(getActivity());
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        mArcLoader.setConfiguration(configuration);
        mArcLoader.show();

        // Request signature: MD5 of the API key, the driver id and a random salt
        String salt = Tools.getRandomNumber();
        String sign = Tools.createMD5("YOUR_API_KEY" + sPref.getString("id", "") + salt);
        API api = RestAdapter.createAPI();

        // Argument order is signature, salt, company id, driver id, amount, and the same salt that
        // went into the hash is sent with it.
        Call<JsonObject> callbackpayout = api.getRequestpayout(sign, salt, sPref.getString("companyId", ""), sPref.getString("id", ""), amount);
        callbackpayout.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(final Call<JsonObject> call, Response<JsonObject> response) {
                // On Android, Retrofit runs these callbacks on the main thread, which is why views
                // and dialogs are touched directly.
                Log.e("Req payout onResponse", "=>" + response.body());
                JsonObject jsonObject = response.body();
                if (mArcLoader != null && mArcLoader.isShowing()) {
                    mArcLoader.dismiss();
                }


                // A null body, as with an unsuccessful HTTP status, ends here with only the loader
                // closed. "status" is read as a string, and any value other than "true" shows
                // nothing.
                if (jsonObject != null) {

                    if (jsonObject.get("status").getAsString().equals("true")) {

                        // Both buttons of the success message do the same work: copy the filter
                        // keys into the shared object and set the adapter again, so the pages are
                        // rebuilt after the payout.
                        dialog = new DialogUtils(getActivity()).buildDialogMessage(new CallbackMessage() {
                            @Override
                            public void onSuccess(final Dialog dialog) {
                                dialog.dismiss();

                                String str_stdate = sPref.getString("w_startdate", "");
                                String str_eddate = sPref.getString("w_enddate", "");

                                boolean w_apply = sPref.getBoolean("w_apply", false);



                                Common.wallerFilterDataitem.setEnddate(str_eddate);
                                Common.wallerFilterDataitem.setStartdate(str_stdate);

                                Common.wallerFilterDataitem.setFilterapply(w_apply);

                                viewPager.setAdapter(adapter);
                                changeTabsFont();


                            }

                            @Override
                            public void onCancel(final Dialog dialog) {
                                dialog.dismiss();

                                String str_stdate = sPref.getString("w_startdate", "");
                                String str_eddate = sPref.getString("w_enddate", "");
                                boolean w_apply = sPref.getBoolean("w_apply", false);

                                Common.wallerFilterDataitem.setEnddate(str_eddate);
                                Common.wallerFilterDataitem.setStartdate(str_stdate);

                                Common.wallerFilterDataitem.setFilterapply(w_apply);

                                viewPager.setAdapter(adapter);
                                changeTabsFont();

                            }
                        }, getResources().getString(R.string.payout_success));
                        dialog.show();

                    }

                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                if (mArcLoader != null && mArcLoader.isShowing()) {
                    mArcLoader.dismiss();
                }
                // Only timeouts produce a message; any other failure just closes the loader.
                if (t instanceof SocketTimeoutException) {
                    String message = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(getActivity(), message);
                }
            }
        });

    }

}
