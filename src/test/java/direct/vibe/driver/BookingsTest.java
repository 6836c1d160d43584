/*
 * Robolectric tests drive the driver app's bookings screens against the in-memory Backend records,
 * reset before each test. Each test first edits those records (copying bookings, offering one to
 * driver 7 or flagging one) and then signs in or opens the bookings tab, so the app fetches the
 * edited data. They then read the app's lists and popups or the records the app's answers changed.
 * The helpers share one way of waiting: they lay the root view out at a fixed size and let the
 * main looper run, so the app's posted work and callbacks land before a check.
 */
package direct.vibe.driver;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import direct.vibe.driver.Fragment.BookingsFragment;
import direct.vibe.driver.Fragment.HistoryFragment;
import direct.vibe.driver.Fragment.UpcomingFragment;
import direct.vibe.driver.Model.HistoryModel;
import direct.vibe.driver.Model.UpcomingModel;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.MyApplication;
import stub.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookingsTest {

    @Before
    public void setUp() {
        // Each test starts from a fresh copy of the records, so a booking changed in one test does
        // not leak into the next.
        AppRun.freshBackend();
        // The request popup rings R.raw.music; the shadow player needs to know the sound.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://direct.vibe.driver/" + R.raw.music),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /**
     * The two copies add one booking of status 8 and one of status 7, and the count pattern takes
     * in status 3 too, so the list must hold the seeded status 3 bookings plus both copies.
     */
    @Test
    public void upcomingListsAcceptedArrivedAndOnTripBookingsAndOpensOne() {
        copyBooking("1004", "6008", "8", "2030-06-04 10:00:00");
        copyBooking("1004", "6007", "7", "2030-06-04 11:00:00");
        MainActivity main = AppRun.signIn();
        RecyclerView list = openList(main, BookingsFragment.TAB_UPCOMING);

        // The pattern is a regex character class, so it counts driver 7's bookings whose status is
        // exactly 3, 7 or 8.
        assertEquals(driverBookings("[378]"), list.getAdapter().getItemCount());
        // Earliest pickup first: on trip, arrived, then accepted.
        assertEquals(main.getString(R.string.driver_on_trip), rowText(list, 0, R.id.txtStatus));
        // Row 1 is the 11:00 copy 6007, the one opened below.
        assertEquals(main.getString(R.string.driver_arrived), rowText(list, 1, R.id.txtStatus));
        assertEquals(main.getString(R.string.accepted), rowText(list, 2, R.id.txtStatus));
        assertEquals("Sedan", rowText(list, 0, R.id.tv_carname));

        // The row's root is its click area (the adapter renumbers its id).
        row(list, 1).performClick();
        // The tap both starts the details screen with the row's model and stores that booking's id
        // in the app's preferences.
        Intent trip = shadowOf(main).getNextStartedActivity();
        assertEquals(UpcomingDetailsActivity.class.getName(), trip.getComponent().getClassName());
        assertEquals("6007", ((UpcomingModel) trip.getSerializableExtra("UpcomingDetails")).getBookingId());
        assertEquals("6007", MyApplication.getPreferences(main).getString("booking_id", ""));
    }

    /**
     * The popup appears only after the bookings fetch that opening the Upcoming tab triggers finds
     * the booking offered to driver 7.
     */
    @Test
    public void aNewBookingRingsInThePopupAndAcceptOpensTheTrip() {
        MainActivity main = AppRun.signIn();
        offer("1003");
        openList(main, BookingsFragment.TAB_UPCOMING);
        DriverMapPopupActivity popup = AppRun.next(main, DriverMapPopupActivity.class);
        assertTrue(AppRun.text(popup, R.id.tv_booking_id).endsWith("1003"));
        assertEquals("Alice Rider", AppRun.text(popup, R.id.txt_user_name));
        // The countdown is read right after the popup opens, so anything from 00:25 up to 00:30
        // passes, allowing for time spent before the check.
        assertTrue(AppRun.text(popup, R.id.txt_timer).matches("00:(2[5-9]|30)"));

        AppRun.click(popup, R.id.txt_accept);
        // The trip opens a second after the stand-in's answer.
        AppRun.waitFor("the trip", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(popup).peekNextStartedActivity() != null;
        });
        // Accepting leaves the record with status 3.
        assertEquals("3", booking("1003").get("status").getAsString());
        Intent trip = shadowOf(popup).getNextStartedActivity();
        assertEquals(UpcomingDetailsActivity.class.getName(), trip.getComponent().getClassName());
        assertEquals("1003", ((UpcomingModel) trip.getSerializableExtra("UpcomingDetails")).getBookingId());
        assertTrue(popup.isFinishing());

        // A popup whose booking is no longer in the app's list (the app was restarted) opens the Upcoming tab.
        copyBooking("1003", "1013", "0", booking("1003").get("pickupTime").getAsString());
        // The copy 1013 is made with status 0, and offer then sets it to 1 for driver 7 like a new
        // request.
        offer("1013");
        openList(main, BookingsFragment.TAB_UPCOMING);
        AppRun.waitFor("the popup", () -> shadowOf(main).peekNextStartedActivity() != null);
        // Emptying the shared list before the accept is what makes the popup find no matching
        // booking and fall back to the main screen.
        Common.upcomingModelList = new ArrayList<>();
        DriverMapPopupActivity restarted = AppRun.next(main, DriverMapPopupActivity.class);
        AppRun.click(restarted, R.id.txt_accept);
        MainActivity back = AppRun.next(restarted, MainActivity.class);
        assertTrue(back.getSupportFragmentManager().findFragmentById(R.id.layout_item) instanceof BookingsFragment);
        assertEquals("3", booking("1013").get("status").getAsString());
        assertTrue(restarted.isFinishing());
    }

    /**
     * The first half declines by tap; the second half lets the countdown run out without any tap.
     */
    @Test
    public void declineOrACountdownRunningOutRejectsTheBooking() {
        MainActivity main = AppRun.signIn();
        offer("1003");
        openList(main, BookingsFragment.TAB_UPCOMING);
        DriverMapPopupActivity popup = AppRun.next(main, DriverMapPopupActivity.class);
        AppRun.click(popup, R.id.txt_decline);
        // Declining clears the booking's driver id in the records, so the driver is no longer
        // assigned.
        AppRun.waitFor("the rejection", () -> booking("1003").get("driverId").getAsString().isEmpty());
        AppRun.waitFor("the popup to close", popup::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(popup).getNextStartedActivity().getComponent().getClassName());

        offer("1003");
        openList(main, BookingsFragment.TAB_UPCOMING);
        popup = AppRun.next(main, DriverMapPopupActivity.class);
        // After 20 simulated seconds the countdown has not lapsed and the booking is still driver
        // 7's.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("7", booking("1003").get("driverId").getAsString());
        // Another 11 seconds brings the total to 31, past the 30 second start of the countdown, so
        // the lapse clears the driver id.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        AppRun.waitFor("the lapse", () -> booking("1003").get("driverId").getAsString().isEmpty());
    }

    /**
     * The history list loads ten rows per page, and the filter dialog narrows it to the checked
     * statuses.
     */
    @Test
    public void historyListsFinishedBookingsPageByPageAndTheFilterNarrowsIt() {
        MainActivity main = AppRun.signIn();
        final RecyclerView list = openList(main, BookingsFragment.TAB_HISTORY);
        // Every driver 7 booking whose status is 9, 2, 4 or 5 counts as finished here; the test
        // needs more than ten to see a second page.
        final int finished = driverBookings("[9245]");
        assertTrue("the seed has more than a page", finished > 10);
        assertEquals(10, list.getAdapter().getItemCount());
        // Reaching the last row asks for the next page.
        list.scrollToPosition(9);
        AppRun.waitFor("the second page", () -> {
            // Each pass lets 50 ms of looper time run so the next page's response is delivered and
            // appended.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return list.getAdapter().getItemCount() == finished;
        });

        BookingsFragment bookings = (BookingsFragment) main.getSupportFragmentManager().findFragmentById(R.id.layout_item);
        bookings.getView().findViewById(R.id.txt_bookings_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        LinearLayout options = (LinearLayout) filter.findViewById(R.id.ll_dialog_filter_options);
        // Only the user-cancelled box ends up checked, whatever each box's earlier state.
        for (int i = 0; i < options.getChildCount(); i++) {
            CheckBox box = (CheckBox) options.getChildAt(i);
            box.setChecked(box.getText().toString().equals(main.getString(R.string.user_cancelled)));
        }
        filter.findViewById(R.id.btn_dialog_ok).performClick();
        // The list is looked up again because applying the filter may rebuild the history page and
        // its view.
        final RecyclerView filtered = historyList(main);
        // The filtered count must equal driver 7's bookings with status 4.
        AppRun.waitFor("the filtered list", () -> filtered.getAdapter().getItemCount() == driverBookings("4"));
        layout(filtered);
        assertEquals(main.getString(R.string.user_cancelled), rowText(filtered, 0, R.id.txtStatus));
        row(filtered, 0).findViewById(R.id.layoutClick).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(HistoryDetailsActivity.class.getName(), details.getComponent().getClassName());
        HistoryModel trip = (HistoryModel) details.getSerializableExtra("HistoryDetails");
        assertEquals("4", trip.getStatus());
        // The row's id text ends with a space and the booking id, the same match openHistoryRow
        // relies on.
        assertTrue(rowText(filtered, 0, R.id.tv_booking_id).endsWith(" " + trip.getBookingId()));
    }

    @Test
    public void pastTripDetailsShowFaresPassengerReceiptAndMoreDetails() {
        // The flag is set before sign-in, so the history the app fetches already marks 1006 as a
        // dispatcher trip.
        booking("1006").addProperty("isDispatcher", "1");
        MainActivity main = AppRun.signIn();
        HistoryDetailsActivity completed = openHistoryRow(main, "1005");
        assertEquals("USD 5.00", AppRun.text(completed, R.id.txt_base_fare_value));
        assertEquals("USD 36.41", AppRun.text(completed, R.id.txt_distance_value));
        assertEquals("USD 15.90", AppRun.text(completed, R.id.txt_trip_time_value));
        assertEquals("USD 5.09", AppRun.text(completed, R.id.txt_tax_value));
        // The subtotal is the sum of the four lines above: 5.00 + 36.41 + 15.90 + 5.09 = 62.40.
        assertEquals("USD 62.40", AppRun.text(completed, R.id.txt_sub_total_value));
        assertEquals(main.getString(R.string.Card), AppRun.text(completed, R.id.txt_payment_type_value));
        assertEquals(main.getString(R.string.history_completed), AppRun.text(completed, R.id.txt_trip_status));

        // The navigation icon is tapped before each entry below is reached.
        AppRun.click(completed, R.id.img_navigation);
        AppRun.click(completed, R.id.txt_view_passenger_details);
        Dialog passenger = ShadowDialog.getLatestDialog();
        assertEquals("Alice Rider", ((TextView) passenger.findViewById(R.id.txt_dialog_passenger_name)).getText().toString());
        passenger.findViewById(R.id.btn_dialog_call).performClick();
        Intent dial = shadowOf(completed).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550001111", dial.getDataString());
        // Tapping call both starts the dialer with the passenger's number and closes the dialog.
        assertFalse(passenger.isShowing());

        AppRun.click(completed, R.id.img_navigation);
        AppRun.click(completed, R.id.txt_show_receipt);
        Dialog receipt = ShadowDialog.getLatestDialog();
        assertEquals("USD 62.40", ((TextView) receipt.findViewById(R.id.txt_receipt_total)).getText().toString());
        // The receipt needs at least two line views, not an exact count.
        assertTrue(((LinearLayout) receipt.findViewById(R.id.ll_receipt_lines)).getChildCount() >= 2);
        receipt.findViewById(R.id.btn_dialog_ok).performClick();
        assertFalse(receipt.isShowing());

        // A cancelled dispatcher trip: no receipt, no passenger entry, but its more details.
        HistoryDetailsActivity cancelled = openHistoryRow(main, "1006");
        AppRun.click(cancelled, R.id.img_navigation);
        // For the cancelled dispatcher trip both the receipt and passenger entries are hidden.
        assertEquals(View.GONE, cancelled.findViewById(R.id.lr_show_receipt).getVisibility());
        assertEquals(View.GONE, cancelled.findViewById(R.id.txt_view_passenger_details).getVisibility());
        AppRun.click(cancelled, R.id.lr_more_details);
        TripMoreDetails more = AppRun.next(cancelled, TripMoreDetails.class);
        assertEquals("Times Square, New York, NY", AppRun.text(more, R.id.tv_pickup_loc));
        assertEquals("card", AppRun.text(more, R.id.tv_payment_type));
        // The more-details screen shows one passenger block for this trip.
        assertEquals(1, ((LinearLayout) more.findViewById(R.id.ll_passenger_info)).getChildCount());
    }

    /**
     * Signs in by hand as a driver with no finished bookings, since openList would wait forever
     * for a first row.
     */
    @Test
    public void anEmptyHistoryShowsTheEmptyView() {
        ActivitySignIn signIn = AppRun.launch();
        AppRun.type(signIn, R.id.edtEmail, "maria.lopez@vibedriver.test");
        AppRun.type(signIn, R.id.edtPassword, "drive2024");
        AppRun.click(signIn, R.id.txtLogin);
        MainActivity main = AppRun.next(signIn, MainActivity.class);
        // The ShowHistory extra selects the History tab, as openList does.
        main.openItem(R.id.nav_bookings, "ShowHistory");
        AppRun.idle();
        final Fragment history = page(main, HistoryFragment.class);
        // The empty view shows only after the history response arrives, so the check waits for it.
        AppRun.waitFor("the empty view", () -> history.getView().findViewById(R.id.lyt_no_item).getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.nodata_history),
                ((TextView) history.getView().findViewById(R.id.no_item_message)).getText().toString());
        // With no rows the list itself is hidden, not only left empty.
        assertEquals(View.GONE, history.getView().findViewById(R.id.recyclerView).getVisibility());
    }

    // ---------------- Helpers ----------------

    /** Opens the bookings on the tab and waits for its list's first page. */
    private static RecyclerView openList(MainActivity main, int tab) {
        // As the drawer opens the bookings, or a screen that sets ShowHistory before it returns to the main screen.
        main.openItem(R.id.nav_bookings, tab == BookingsFragment.TAB_HISTORY ? "ShowHistory" : null);
        // Runs the fragment transaction and the pager's setup so the page fragments exist before
        // they are looked up.
        AppRun.idle();
        final RecyclerView list = tab == BookingsFragment.TAB_HISTORY ? historyList(main)
                : (RecyclerView) page(main, UpcomingFragment.class).getView().findViewById(R.id.recyclerView);
        // Waits for at least one row, so it cannot be used on a list that stays empty.
        AppRun.waitFor("the list", () -> list.getAdapter().getItemCount() > 0);
        layout(list);
        return list;
    }

    /**
     * Looked up again on each call, so a history page rebuilt by the filter gives its current
     * list.
     */
    private static RecyclerView historyList(MainActivity main) {
        return (RecyclerView) page(main, HistoryFragment.class).getView().findViewById(R.id.recyclerView);
    }

    /** Taps the history row of the booking (after loading every page) and opens its details. */
    private static HistoryDetailsActivity openHistoryRow(MainActivity main, String bookingId) {
        // The count is re-read on each pass, so rows of a page that arrives while scrolling to the
        // last row are also checked.
        RecyclerView list = openList(main, BookingsFragment.TAB_HISTORY);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            layout(list);
            TextView id = (TextView) row(list, i).findViewById(R.id.tv_booking_id);
            // The leading space stops id 1005 from matching a longer id such as 11005.
            if (id.getText().toString().endsWith(" " + bookingId)) {
                row(list, i).findViewById(R.id.layoutClick).performClick();
                return AppRun.next(main, HistoryDetailsActivity.class);
            }
        }
        throw new AssertionError("no history row for " + bookingId);
    }

    /** The page of the bookings' pager holding a fragment of the type. */
    private static Fragment page(MainActivity main, Class<? extends Fragment> type) {
        // The bookings fragment sits in the main layout, and its tabs are child fragments.
        Fragment bookings = main.getSupportFragmentManager().findFragmentById(R.id.layout_item);
        for (Fragment f : bookings.getChildFragmentManager().getFragments()) {
            // The view check skips pager fragments that exist but have not built their views.
            if (type.isInstance(f) && f.getView() != null) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " page");
    }

    /**
     * Measures and lays out the whole window at exactly 480 by 600 so the RecyclerView places
     * rows, then runs 20 ms of looper time for posted work.
     */
    private static void layout(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** The row at the position, scrolled into view and laid out. */
    private static View row(final RecyclerView list, final int position) {
        // A one-slot array carries the holder's view out of the lambda, which can only assign
        // effectively final locals through an object.
        final View[] found = new View[1];
        // Scrolling and layout are repeated until the position is bound, because its page or a
        // rebound adapter may arrive late.
        AppRun.waitFor("row " + position, () -> {
            list.scrollToPosition(position);
            layout(list);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            found[0] = holder == null ? null : holder.itemView;
            return found[0] != null;
        });
        return found[0];
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** The stand-in's record of the booking. */
    private static JsonObject booking(String bookingId) {
        // Searches the records in order and gives the first with a matching id; an absent id fails
        // the test.
        for (JsonElement e : Backend.records("bookings")) {
            if (e.getAsJsonObject().get("bookingId").getAsString().equals(bookingId)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no booking " + bookingId);
    }

    /** How many of the seeded driver's bookings on the stand-in have a status matching the pattern. */
    private static int driverBookings(String statuses) {
        // String.matches must match the whole status, so "[378]" accepts "3" but not "33".
        int count = 0;
        for (JsonElement e : Backend.records("bookings")) {
            JsonObject b = e.getAsJsonObject();
            // Only driver 7's bookings count, the driver AppRun.signIn uses in these tests.
            if (b.get("driverId").getAsString().equals("7") && b.get("status").getAsString().matches(statuses)) {
                count++;
            }
        }
        return count;
    }

    /** A copy of a booking under a new id, status and pickup time. */
    private static void copyBooking(String fromId, String newId, String status, String pickupTime) {
        // A deep copy keeps the new record's fields apart from the source's, so changing its id
        // and status leaves the source booking as it was.
        JsonObject copy = booking(fromId).deepCopy();
        copy.addProperty("bookingId", newId);
        copy.addProperty("status", status);
        copy.addProperty("pickupTime", pickupTime);
        Backend.records("bookings").add(copy);
    }

    /** The dispatch side offers the booking to the driver now, as a new ride request (status 1). */
    private static void offer(String bookingId) {
        // The assign time is written as New York wall-clock time in this pattern, e.g. 2030-06-04
        // 10:00:00, with the current moment.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("America/New_York"));
        JsonObject b = booking(bookingId);
        b.addProperty("driverId", "7");
        b.addProperty("status", "1");
        b.addProperty("driverJobAssignTime", f.format(new Date()));
    }
}
