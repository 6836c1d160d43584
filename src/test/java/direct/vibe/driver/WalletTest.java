/*
 * Robolectric tests that sign a driver in and check the wallet, statistics and my-reviews screens
 * against the stub backend, which setUp resets before each test. Each test opens a screen through
 * AppRun, then reads its lists through helpers. The list helper lays out the view pager on each
 * check and finds the wallet page's RecyclerView among the child fragments. The row helper scrolls
 * to a position and lays the window out so the row's view holder is bound before its text is read.
 * Backend records are read, and sometimes changed before sign-in, through record and booking.
 */
package direct.vibe.driver;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import direct.vibe.driver.Fragment.WalletAllFragment;
import direct.vibe.driver.Fragment.WalletCreditFragment;
import direct.vibe.driver.Fragment.WalletDebitFragment;
import direct.vibe.driver.Utils.MyApplication;
import stub.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The qualifiers fix a 360 by 640 dp window, so the layout helper, which measures the root at its
 * own width and height, works with a real size rather than zero.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class WalletTest {

    @Before
    public void setUp() {
        // A fresh backend per test keeps changes such as the isDispatcher flag or the removed
        // reviews from reaching other tests.
        AppRun.freshBackend();
    }

    @Test
    public void walletListsEachKindFiltersByDateAndRedrawsTheBalance() {
        MainActivity main = AppRun.signIn();
        AppRun.open(main, R.id.nav_wallet);
        assertEquals("USD 125.50", AppRun.text(main, R.id.txtWallet_Amount));
        // The All page must reach 10 rows before it is read; its newest row is a withdrawal.
        RecyclerView all = list(main, WalletAllFragment.class, 10);
        assertEquals(main.getString(R.string.withdraw_amount), rowText(all, 0, R.id.txtLocation));

        // These are regex alternations of resource strings, and String.matches needs the whole
        // label to match, so each debit row must be exactly one of two labels and each credit row
        // one of four.
        String out = main.getString(R.string.comission_diduction) + "|" + main.getString(R.string.withdraw_amount);
        String in = main.getString(R.string.received_card) + "|" + main.getString(R.string.received_case) + "|"
                + main.getString(R.string.added_to_wallet) + "|" + main.getString(R.string.added_to_bonus);
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Tab 1 is the debit page and tab 2 the credit page; each holds 10 rows.
        RecyclerView debit = list(main, WalletDebitFragment.class, 10);
        for (int i = 0; i < 10; i++) {
            assertTrue(rowText(debit, i, R.id.txtLocation).matches(out));
        }
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(2).select();
        RecyclerView credit = list(main, WalletCreditFragment.class, 10);
        for (int i = 0; i < 10; i++) {
            assertTrue(rowText(credit, i, R.id.txtLocation).matches(in));
        }

        // Apply needs both days; then 2 to 9 April 2024 leaves the six rows of trips 1106 to 1108.
        main.findViewById(R.id.layout_filter).performClick();
        // The latest dialog is the filter just opened by the click on layout_filter.
        Dialog filter = ShadowDialog.getLatestDialog();
        // Month 3 means April, since pickDay takes months from 0.
        pickDay(filter, R.id.txt_wallet_filter_from, 2024, 3, 2);
        filter.findViewById(R.id.btn_dialog_ok).performClick();
        // With only the from-day set, OK shows the need-dates error inside the dialog instead of
        // applying.
        assertEquals(main.getString(R.string.filter_need_dates), ((TextView) filter.findViewById(R.id.txt_wallet_filter_error)).getText().toString());
        pickDay(filter, R.id.txt_wallet_filter_to, 2024, 3, 9);
        filter.findViewById(R.id.btn_dialog_ok).performClick();
        // layout_applyfilter becoming visible is the sign that a filter is in force.
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_applyfilter).getVisibility());
        RecyclerView filtered = list(main, WalletAllFragment.class, 6);
        for (int i = 0; i < 6; i++) {
            // Order labels may carry any prefix, so the pattern only checks that each ends in
            // 1106, 1107 or 1108.
            assertTrue(rowText(filtered, i, R.id.txtOrder).matches(".*110[678]"));
        }

        main.findViewById(R.id.layout_filter).performClick();
        // Reset in the reopened dialog hides the filter marker, and the All page goes back to 10
        // rows.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_wallet_filter_reset).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.layout_applyfilter).getVisibility());
        list(main, WalletAllFragment.class, 10);
        AppRun.waitFor("the newest balance", () -> AppRun.text(main, R.id.txtWallet_Amount).equals("USD 125.50"));

        // The push service's Updatebalance redraws the balance from the stored one.
        MyApplication.getPreferences(main).edit().putString("currentbalance", "140.00").commit();
        // The balance is committed to preferences before the broadcast, so the receiver reads
        // 140.00 when it runs during the idle that follows.
        main.sendBroadcast(new Intent("com.tis.ucabdriver.Updatebalance"));
        AppRun.idle();
        assertEquals("USD 140.00", AppRun.text(main, R.id.txtWallet_Amount));
    }

    @Test
    public void aTransactionWithABookingOpensItsTripAndMoreDetails() {
        // Set on booking 1005 before sign-in, so the app loads the record with the flag.
        booking("1005").addProperty("isDispatcher", "1");
        MainActivity main = AppRun.signIn();
        AppRun.open(main, R.id.nav_wallet);
        RecyclerView all = list(main, WalletAllFragment.class, 10);
        row(all, 0).findViewById(R.id.layout_allwallet).performClick();
        // Row 0 is the withdrawal, and tapping it starts no activity.
        assertNull("a withdrawal has no trip", shadowOf(main).getNextStartedActivity());
        row(all, 1).findViewById(R.id.layout_allwallet).performClick();
        // Row 1 is booking 1005's transaction, and tapping it opens the trip screen.
        HistoryDetailsInWalletActivity trip = AppRun.next(main, HistoryDetailsInWalletActivity.class);
        // rl_view turning visible marks the trip as loaded; the fields below are read only after
        // that.
        AppRun.waitFor("the trip", () -> trip.findViewById(R.id.rl_view).getVisibility() == View.VISIBLE);
        assertEquals("1005", AppRun.text(trip, R.id.txt_booking_id));
        assertEquals("USD 62.40", AppRun.text(trip, R.id.txt_sub_total_value));
        assertEquals(trip.getString(R.string.Card), AppRun.text(trip, R.id.txt_payment_type_value));

        AppRun.click(trip, R.id.img_navigation);
        AppRun.click(trip, R.id.txt_show_receipt);
        // The receipt dialog's total equals the sub-total shown on the trip, USD 62.40.
        assertEquals("USD 62.40", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_receipt_total)).getText().toString());
        AppRun.click(trip, R.id.img_navigation);
        assertEquals(View.VISIBLE, trip.findViewById(R.id.lr_more_details).getVisibility());
        AppRun.click(trip, R.id.lr_more_details);
        // lr_more_details starts the more-details screen, which shows the booking's pickup and
        // drop-off.
        TripMoreDetailsInWallete more = AppRun.next(trip, TripMoreDetailsInWallete.class);
        assertEquals("JFK Airport Terminal 4, Queens, NY", AppRun.text(more, R.id.tv_pickup_loc));
        assertEquals("Penn Station, New York, NY", AppRun.text(more, R.id.tv_drop_loc));
    }

    @Test
    public void statisticsShowEarningsThenRidesForAYearAndMonth() {
        MainActivity main = AppRun.signIn();
        AppRun.open(main, R.id.nav_statistics);
        RecyclerView rows = (RecyclerView) main.findViewById(R.id.rv_list);
        // This month has nothing: a zero total and no list.
        layout(rows);
        layout(rows);
        // Statistics totals have no space after the currency, unlike wallet amounts and list rows;
        // a month with nothing also leaves the list without an adapter.
        AppRun.waitFor("this month", () -> AppRun.text(main, R.id.tv_total_value).equals("USD0.00"));
        assertNull(rows.getAdapter());

        choose(main, R.id.sp_year, "2024");
        // Picking only the year keeps a month with no earnings, so the total stays zero.
        AppRun.waitFor("December 2024", () -> AppRun.text(main, R.id.tv_total_value).equals("USD0.00"));
        choose(main, R.id.sp_month, "April");
        AppRun.waitFor("April's earnings", () -> rows.getAdapter() != null);
        assertEquals("USD149.05", AppRun.text(main, R.id.tv_total_value));
        // April 2024 gives five rows, newest first, so row 0 is 30 April; row totals do have a
        // space after the currency.
        assertEquals(5, rows.getAdapter().getItemCount());
        assertEquals("30-Apr-2024", rowText(rows, 0, R.id.tv_date));
        assertEquals("USD 54.27", rowText(rows, 4, R.id.tv_total_value));

        // On the rides tab the year is chosen again. Whole year then gives one row per month with
        // rides: three months, newest May, 11 rides in all, with 5 bookings in the last row.
        AppRun.click(main, R.id.tv_rides);
        choose(main, R.id.sp_year, "2024");
        choose(main, R.id.sp_month, "Whole year");
        AppRun.waitFor("2024's rides", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        assertEquals("11", AppRun.text(main, R.id.tv_total_value));
        assertEquals("May-2024", rowText(rows, 0, R.id.tv_date));
        assertEquals(main.getString(R.string.bookings_colon) + " 5", rowText(rows, 2, R.id.tv_total_value));

        // The payout request shows the payout message in a dialog.
        AppRun.click(main, R.id.layout_requestpayout);
        assertEquals(main.getString(R.string.payout_msg),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_message)).getText().toString());

        // Leaving while a month loads does no harm: April is picked and the wallet opened before either runs.
        ShadowDialog.getLatestDialog().dismiss();
        ((Spinner) main.findViewById(R.id.sp_month)).setSelection(3);
        // This repeats the layout helper without its idle, so the spinner takes April but nothing
        // queued runs before the wallet replaces the statistics screen.
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        main.openItem(R.id.nav_wallet, null);
        // Waiting 1.5 seconds of wall time gives April's reply a chance to arrive after the screen
        // is gone; the test passes if that raises nothing.
        long late = System.currentTimeMillis() + 1500;
        AppRun.waitFor("April's late reply", () -> System.currentTimeMillis() > late);
    }

    @Test
    public void myReviewsShowTheDriverAndPageThroughReviews() {
        MainActivity main = AppRun.signIn();
        AppRun.open(main, R.id.nav_my_review);
        JsonObject driver = record("drivers", "driverId", "7");
        assertEquals("John", AppRun.text(main, R.id.tv_driver_name));
        // The phone is compared with the stored driver 7 record, not a literal.
        assertEquals(driver.get("driverPhone").getAsString(), AppRun.text(main, R.id.txtMobileNo));
        RecyclerView reviews = (RecyclerView) main.findViewById(R.id.recyclerView);
        // The first page holds 10 reviews.
        AppRun.waitFor("the first page", () -> reviews.getAdapter().getItemCount() == 10);
        assertEquals("4.4", AppRun.text(main, R.id.txt_rating));
        // The expected count is taken from the backend: bookings of driver 7 whose status is "9".
        int completed = 0;
        for (JsonElement b : Backend.records("bookings")) {
            if (b.getAsJsonObject().get("driverId").getAsString().equals("7") && b.getAsJsonObject().get("status").getAsString().equals("9")) {
                completed++;
            }
        }
        assertEquals(String.valueOf(completed), AppRun.text(main, R.id.txt_sucessfull));
        assertEquals("Alice", rowText(reviews, 0, R.id.tv_driver_name));
        // Scrolling to the last of the 10 rows lets the list ask for the next page.
        reviews.scrollToPosition(9);
        AppRun.waitFor("the second page", () -> {
            // Each check advances the main looper by 50 ms, so delayed work on it can run between
            // checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // An eleventh item whose view type is not 0 marks the second page as arrived.
            return reviews.getAdapter().getItemCount() == 11 && reviews.getAdapter().getItemViewType(10) != 0;
        });

        // Removing from the last index down keeps the remaining indexes valid while the list
        // shrinks.
        for (int i = Backend.records("reviews").size() - 1; i >= 0; i--) {
            Backend.records("reviews").remove(i);
        }
        // Reopening the screen loads reviews again, and with none stored the empty view shows.
        AppRun.open(main, R.id.nav_my_review);
        AppRun.waitFor("the empty view", () -> main.findViewById(R.id.lyt_no_item).getVisibility() == View.VISIBLE);
    }

    // ---------------- Helpers ----------------

    /** The list of the wallet page of the type once it holds that many rows. */
    private static RecyclerView list(MainActivity main, Class<? extends Fragment> type, int count) {
        // Each check lays out the view pager first, since a page's fragment and view may not exist
        // until a layout pass; until then pageList gives null.
        AppRun.waitFor(type.getSimpleName() + " rows", () -> {
            layout(main.findViewById(R.id.viewPager));
            RecyclerView list = pageList(main, type);
            return list != null && list.getAdapter().getItemCount() == count;
        });
        return pageList(main, type);
    }

    private static RecyclerView pageList(MainActivity main, Class<? extends Fragment> type) {
        // The wallet fragment sits in layout_item, and its pages are its child fragments.
        Fragment wallet = main.getSupportFragmentManager().findFragmentById(R.id.layout_item);
        for (Fragment f : wallet.getChildFragmentManager().getFragments()) {
            // The class must match exactly, and the fragment must be added and have a view, or its
            // RecyclerView cannot be found.
            if (type == f.getClass() && f.isAdded() && f.getView() != null) {
                return (RecyclerView) f.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    /** Taps the date field and sets the day (month from 0) in the picker it opens. */
    private static void pickDay(Dialog filter, int field, int year, int month, int day) {
        filter.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        // Confirming the picker sets the field; the idle lets its listener run before the next
        // click.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
    }

    /** Selects the spinner's entry and lets its listener run. */
    private static void choose(MainActivity main, int spinner, String entry) {
        Spinner s = (Spinner) main.findViewById(spinner);
        // The loop does not stop at a match, so if an entry appears twice the last one is
        // selected; the entry must equal the spinner item itself.
        for (int i = 0; i < s.getCount(); i++) {
            if (entry.equals(s.getItemAtPosition(i))) {
                s.setSelection(i);
            }
        }
        layout(s);
    }

    /** Lays the window out at its size, as a frame would. */
    private static void layout(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        // Idling after the pass lets work posted during layout, such as selection callbacks, run.
        AppRun.idle();
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Without this pass the scrolled-to row has no bound holder, and
        // findViewHolderForAdapterPosition returns null.
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private static JsonObject booking(String bookingId) {
        return record("bookings", "bookingId", bookingId);
    }

    private static JsonObject record(String list, String key, String value) {
        for (JsonElement e : Backend.records(list)) {
            // The first record whose key has that value is returned; none at all fails the test
            // with an AssertionError naming the list and value.
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no " + list + " record " + value);
    }
}
