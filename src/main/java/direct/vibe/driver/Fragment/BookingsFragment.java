package direct.vibe.driver.Fragment;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import direct.vibe.driver.CustomView.CallbackUpcomingFilter;
import direct.vibe.driver.CustomView.DialogUtils;
import direct.vibe.driver.R;
import direct.vibe.driver.Utils.MyApplication;

/**
 * The driver's bookings: the Upcoming and History lists as two tabs, and a filter whose chosen
 * ids (booking statuses, comma separated, "" for all) go to the list on the selected tab through
 * {@link UpcomingClickListener#onFilterClick(String)}.
 * The first tab shown is the one passed to {@link #newInstance(int)}; without one, History when
 * the "ShowHistory" flag is set, else Upcoming. The "ShowHistory" and "BacktoUpcomeing" flags are
 * cleared once read.
 */
public class BookingsFragment extends Fragment {

    public static final int TAB_UPCOMING = 0;
    public static final int TAB_HISTORY = 1;
    private static final String ARG_TAB = "tab";

    /** Statuses each tab can be narrowed to, with their labels: accepted, arrived, on trip. */
    private static final String[] UPCOMING_IDS = {"3", "7", "8"};
    private static final int[] UPCOMING_NAMES = {R.string.accepted, R.string.driver_arrived, R.string.driver_on_trip};
    /** Completed, cancelled by the passenger, by the driver, by the dispatcher. */
    private static final String[] HISTORY_IDS = {"9", "4", "5", "2"};
    private static final int[] HISTORY_NAMES = {R.string.driver_completed, R.string.user_cancelled,
            R.string.driver_cancelled, R.string.dispatcher_cancelled};

    /** A list on one of the tabs; ids is the chosen filter, "" when none. */
    public interface UpcomingClickListener {
        void onFilterClick(String ids);
    }

    private ViewPager viewPager;
    private Pager pager;
    /** The filter chosen on each tab, so the dialog opens with it ticked. */
    private final String[] filterIds = {"", ""};
    private Dialog filterDialog;

    /** A bookings screen that opens on the given tab (TAB_UPCOMING or TAB_HISTORY). */
    public static BookingsFragment newInstance(int tab) {
        BookingsFragment fragment = new BookingsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TAB, tab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bookings_fragment, container, false);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_bookings);
        viewPager = (ViewPager) view.findViewById(R.id.pager_bookings);

        pager = new Pager(getChildFragmentManager());
        viewPager.setAdapter(pager);
        tabLayout.setupWithViewPager(viewPager);
        if (savedInstanceState == null) {
            viewPager.setCurrentItem(firstTab(), false);
        }

        view.findViewById(R.id.txt_bookings_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilter(viewPager.getCurrentItem());
            }
        });
        return view;
    }

    private int firstTab() {
        SharedPreferences sPref = MyApplication.getPreferences(getActivity());
        int tab = sPref.getBoolean("ShowHistory", false) ? TAB_HISTORY : TAB_UPCOMING;
        if (getArguments() != null && getArguments().containsKey(ARG_TAB)) {
            tab = getArguments().getInt(ARG_TAB) == TAB_HISTORY ? TAB_HISTORY : TAB_UPCOMING;
        }
        SharedPreferences.Editor editor = sPref.edit();
        editor.putBoolean("ShowHistory", false);
        editor.putBoolean("BacktoUpcomeing", false);
        editor.commit();
        return tab;
    }

    /** Offers the tab's statuses; Apply hands the ticked ones to that tab's list. */
    private void openFilter(final int tab) {
        if (filterDialog != null && filterDialog.isShowing()) {
            return;
        }
        String[] ids = tab == TAB_HISTORY ? HISTORY_IDS : UPCOMING_IDS;
        int[] nameIds = tab == TAB_HISTORY ? HISTORY_NAMES : UPCOMING_NAMES;
        String[] names = new String[nameIds.length];
        for (int i = 0; i < nameIds.length; i++) {
            names[i] = getString(nameIds[i]);
        }
        filterDialog = new DialogUtils(getActivity()).buildDialogUpcomingFilter(new CallbackUpcomingFilter() {
            @Override
            public void onFilterOption(Dialog dialog) {
                filterIds[tab] = checkedIds(dialog);
                dialog.dismiss();
                // The pager hands back the tab's existing fragment.
                UpcomingClickListener list = (UpcomingClickListener) pager.instantiateItem(viewPager, tab);
                pager.finishUpdate(viewPager);
                list.onFilterClick(filterIds[tab]);
            }

            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }
        }, getString(R.string.filter_title), names, ids, filterIds[tab]);
        filterDialog.show();
    }

    /** The ids of the ticked choices, comma separated ("" when none). */
    private static String checkedIds(Dialog dialog) {
        LinearLayout options = (LinearLayout) dialog.findViewById(R.id.ll_dialog_filter_options);
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < options.getChildCount(); i++) {
            CheckBox box = (CheckBox) options.getChildAt(i);
            if (box.isChecked()) {
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(box.getTag());
            }
        }
        return ids.toString();
    }

    /** The two lists, created by the pager as their tabs come into view. */
    private class Pager extends FragmentPagerAdapter {

        Pager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return position == TAB_HISTORY ? new HistoryFragment() : new UpcomingFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(position == TAB_HISTORY ? R.string.tab_history : R.string.tab_upcoming);
        }
    }
}
