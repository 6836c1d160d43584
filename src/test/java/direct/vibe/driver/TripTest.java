/*
 * Runs booked trips through UpcomingDetailsActivity, from arrival through an OTP or meter start,
 * driving and ending, to payment collection and review, plus cancellation, rider chat and pushed
 * notices. setUp resets the backend, signs in and places the driver at the pickup with
 * AppRun.grantAndLocate; open then builds the details screen for one booking the way the upcoming
 * list does. Assertions read both the screens and the backend's live JSON, which standIn reaches
 * by reflection and booking, riderOtp and lastRiderMessage search. Slide controls are driven by
 * swipe, dialogs are awaited by view id and text with dialog, and GPS positions are fed with move,
 * which updates both the last known location and the screen's listener.
 */
package direct.vibe.driver;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import direct.vibe.driver.Database.DatabaseManager;
import direct.vibe.driver.Model.UpcomingModel;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.MyApplication;
import direct.vibe.driver.Utils.SimpleRatingBar;
import stub.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A trip from arrival to review, opened as the upcoming list opens a booking. */
@RunWith(RobolectricTestRunner.class)
public class TripTest {
    /**
     * The drop latitude is 0.0901 degrees north of the pickup on the same longitude, about 10 km.
     */
    private static final double PICKUP_LAT = 40.7506, PICKUP_LNG = -73.9935, DROP_LAT = 40.8407;

    /**
     * The signed-in hub; open uses it as the context for the preferences and the details intent.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        AppRun.freshBackend();
        main = AppRun.signIn();
        AppRun.grantAndLocate(PICKUP_LAT, PICKUP_LNG);
    }

    @Test
    public void aCashRideRunsFromArrivalToReview() throws Exception {
        UpcomingDetailsActivity trip = open("2001");
        // Booking 2001 is a daily ride shown with the car type Sedan.
        assertEquals("Sedan", AppRun.text(trip, R.id.tv_cartype));
        // 0.01 degree of latitude north is about 1112 m, the distance the arrival refusal reports.
        AppRun.grantAndLocate(PICKUP_LAT + 0.01, PICKUP_LNG);
        swipe(trip, R.id.layout_arrived);
        // The message puts the distance, here 1112.0, between the two strings.
        click(dialog(R.id.txt_dialog_message, trip.getString(R.string.opps_you_are_about) + " 1112.0 "
                + trip.getString(R.string.away_from_pickup)), R.id.btn_dialog_ok);
        AppRun.grantAndLocate(PICKUP_LAT + 0.000225, PICKUP_LNG); // about 25 m away
        // At about 25 m the arrival goes as far as the confirmation, which this time is cancelled.
        swipe(trip, R.id.layout_arrived);
        click(dialog(R.id.txt_dialog_message, trip.getString(R.string.sure_arrived)), R.id.btn_dialog_cancel);
        // Cancelling leaves the arrival slider in place and the booking's status at 3 in the
        // backend.
        assertEquals(View.VISIBLE, trip.findViewById(R.id.layout_arrived).getVisibility());
        assertEquals("3", booking("2001").get("status").getAsString());

        AppRun.grantAndLocate(PICKUP_LAT, PICKUP_LNG);
        // arriveAndBegin also enters a wrong OTP first and checks that the error shows.
        arriveAndBegin(trip);
        // Two GPS positions on the way, halfway and at the drop, which the screen keeps in the
        // local database.
        move(trip, 40.7956, PICKUP_LNG);
        move(trip, DROP_LAT, PICKUP_LNG);
        assertEquals(2, storedFixes());
        swipe(trip, R.id.layout_endtrip);
        click(dialog(R.id.txt_dialog_message, trip.getString(R.string.sure_endtrip)), R.id.btn_dialog_ok);

        ActivityCollectPayment collect = AppRun.next(trip, ActivityCollectPayment.class);
        // By now the local positions are gone and the backend's first driver track holds the same
        // two points.
        assertEquals(0, storedFixes());
        assertEquals(2, standIn().getAsJsonArray("driverTracks").get(0).getAsJsonObject().getAsJsonArray("points").size());
        assertEquals("USD 18.54", AppRun.text(collect, R.id.txt_totalfare));
        assertEquals("USD 12.03", AppRun.text(collect, R.id.txt_distanceamount));
        assertEquals("USD 1.51", AppRun.text(collect, R.id.txt_taxamount));
        AppRun.click(collect, R.id.txt_collect_payment);
        // Collecting opens a payout dialog whose amount field shows the total, 18.54; OK confirms
        // it.
        click(dialog(R.id.edt_payout_amount, "18.54"), R.id.btn_dialog_ok);

        ActivityAddReview review = AppRun.next(collect, ActivityAddReview.class);
        assertEquals("Alice", AppRun.text(review, R.id.txt_username));
        AppRun.click(review, R.id.layout_submit);
        // A submit without a rating shows R.string.enterrevire in the subtitle; three seconds let
        // delayed updates run before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(review.getString(R.string.enterrevire), AppRun.text(review, R.id.subtitle));
        // The reviews count is taken before the rated submit so it can be compared afterwards.
        int reviews = standIn().getAsJsonArray("reviews").size();
        ((SimpleRatingBar) review.findViewById(R.id.add_rating)).setRating(4);
        // With 4 stars set, the submit goes through, returns to MainActivity and finishes the
        // review screen.
        AppRun.click(review, R.id.layout_submit);
        AppRun.next(review, MainActivity.class);
        assertTrue(review.isFinishing());
        JsonObject done = booking("2001");
        // The rating is stored on the booking as "4.0" and the tax as "1.51", alongside the
        // payment status.
        assertEquals("1", done.get("paymentStatus").getAsString());
        assertEquals("4.0", done.get("userRating").getAsString());
        assertEquals("1.51", done.get("tax").getAsString());
        // The rider's rating is not one of the driver's own reviews.
        assertEquals(reviews, standIn().getAsJsonArray("reviews").size());
    }

    @Test
    public void aDeclinedCardChargeNotifiesTheRiderThenTheFareIsCollected() throws Exception {
        // Booking 2002 is paid by card, and the charge at trip end is declined by the backend.
        UpcomingDetailsActivity trip = open("2002");
        arriveAndBegin(trip);
        move(trip, DROP_LAT, PICKUP_LNG);
        swipe(trip, R.id.layout_endtrip);
        click(dialog(R.id.txt_dialog_message, trip.getString(R.string.sure_endtrip)), R.id.btn_dialog_ok);
        // The decline shows the card error message; its OK moves on to collection.
        click(dialog(R.id.txt_dialog_message, "Your card was declined."), R.id.btn_dialog_ok);

        ActivityCollectPayment collect = AppRun.next(trip, ActivityCollectPayment.class);
        // The rider of this booking, user 502, gets a notice naming the failed amount.
        assertTrue(lastRiderMessage("502").startsWith("Your card could not be charged 18.54"));
        assertEquals("Card", AppRun.text(collect, R.id.txt_paymenttype));
        AppRun.click(collect, R.id.txt_collect_payment);
        // Collecting this fare first asks for acknowledgement with R.string.acknowledge_payment.
        click(dialog(R.id.txt_dialog_message, collect.getString(R.string.acknowledge_payment)), R.id.btn_dialog_ok);
        AppRun.next(collect, ActivityAddReview.class);
        // After collection the booking's paymentType is "0", though the screen showed Card.
        assertEquals("0", booking("2002").get("paymentType").getAsString());
        assertEquals("1", booking("2002").get("paymentStatus").getAsString());
    }

    @Test
    public void rentalAndOutstationRidesEndOnTheirMeterReadings() throws Exception {
        // Booking 2003 is a rental, started with a 12000 reading and the rider's OTP.
        UpcomingDetailsActivity rental = open("2003");
        meterStart(rental, "12000");
        swipe(rental, R.id.layout_endtrip);
        // 11990 is below the 12000 start, so the end reading is refused with the meter error.
        type(dialog(R.id.txt_dialog_title, rental.getString(R.string.end_meter_title)), "11990");
        String rejected = rental.getString(R.string.meter_error1) + " km " + rental.getString(R.string.meter_error2);
        click(dialog(R.id.txt_dialog_message, rejected), R.id.btn_dialog_ok);
        // 12050 lies 50 km above the start and is accepted.
        meterEnd(rental, "12050");
        ActivityCollectPayment collect = AppRun.next(rental, ActivityCollectPayment.class);
        assertEquals("USD 78.39", AppRun.text(collect, R.id.txt_totalfare));
        assertEquals(collect.getString(R.string.rentals), AppRun.text(collect, R.id.txt_rentals));

        // Booking 2004 is an outstation ride, run from 5000 to 5100.
        UpcomingDetailsActivity outstation = open("2004");
        meterStart(outstation, "5000");
        meterEnd(outstation, "5100");
        collect = AppRun.next(outstation, ActivityCollectPayment.class);
        assertEquals("USD 190.49", AppRun.text(collect, R.id.txt_totalfare));
        assertEquals("15.00", AppRun.text(collect, R.id.txt_driverAllowance));
        // actualKm records the difference, 5100 minus 5000, as "100.00".
        assertEquals("100.00", booking("2004").get("actualKm").getAsString());
    }

    @Test
    public void theDriverCancelsWithAReasonAtEachStage() throws Exception {
        // Cancelling a daily ride before arrival: without a reason the dialog shows
        // R.string.reason_required and stays open.
        UpcomingDetailsActivity daily = open("2001");
        Dialog cancel = openCancel(daily);
        click(cancel, R.id.btn_dialog_ok);
        assertEquals(daily.getString(R.string.reason_required), ((TextView) cancel.findViewById(R.id.txt_dialog_error)).getText().toString());
        click(cancel, R.id.rb_reason_1);
        click(cancel, R.id.btn_dialog_ok);
        // A cancelled ride moves on to review, and the booking gets status 5 and the chosen
        // reason's text.
        AppRun.next(daily, ActivityAddReview.class);
        assertEquals("5", booking("2001").get("status").getAsString());
        assertEquals(daily.getString(R.string.reason_no_show), booking("2001").get("reason").getAsString());

        UpcomingDetailsActivity rental = open("2003");
        arrive(rental);
        Dialog rentalCancel = openCancel(rental);
        ((EditText) rentalCancel.findViewById(R.id.edt_cancel_reason)).setText("Rider changed plans");
        // For the arrived rental the reason is typed into the free-text field instead of picked.
        click(rentalCancel, R.id.btn_dialog_ok);
        AppRun.next(rental, ActivityAddReview.class);
        assertEquals("5", booking("2003").get("status").getAsString());

        UpcomingDetailsActivity outstation = open("2004");
        meterStart(outstation, "5000");
        // On the running outstation ride, cancelling leads into the end-meter dialog, which
        // meterEnd then finds already showing; 5000 to 5040 is 40 km.
        Dialog outCancel = openCancel(outstation);
        click(outCancel, R.id.rb_reason_2);
        click(outCancel, R.id.btn_dialog_ok);
        meterEnd(outstation, "5040");
        ActivityCollectPayment collect = AppRun.next(outstation, ActivityCollectPayment.class);
        assertEquals("USD 92.50", AppRun.text(collect, R.id.txt_totalfare));
        assertEquals("5", booking("2004").get("status").getAsString());
    }

    @Test
    public void passengerFacilityMoreDetailsAndNavigation() throws Exception {
        UpcomingDetailsActivity trip = open("2001");
        // The facility row stays hidden for this booking.
        assertEquals(View.GONE, trip.findViewById(R.id.lr_show_facility).getVisibility());
        AppRun.click(trip, R.id.layout_more);
        assertEquals(View.VISIBLE, trip.findViewById(R.id.lr_dialoge).getVisibility());
        AppRun.click(trip, R.id.txt_view_passenger_details);
        Dialog passenger = dialog(R.id.txt_dialog_passenger_name, "Alice Rider");
        click(passenger, R.id.btn_dialog_call);
        // Call starts a dial intent with the rider's number as a tel Uri.
        assertEquals("tel:5550001111", shadowOf(trip).getNextStartedActivity().getData().toString());
        AppRun.click(trip, R.id.txt_view_passenger_details);
        click(dialog(R.id.txt_dialog_passenger_name, "Alice Rider"), R.id.btn_dialog_message);
        // Message starts the rider chat screen.
        assertEquals(Activity_User_chat.class.getName(), shadowOf(trip).getNextStartedActivity().getComponent().getClassName());

        AppRun.click(trip, R.id.lr_more_details);
        UpcomingTripMoreDetails more = AppRun.next(trip, UpcomingTripMoreDetails.class);
        assertEquals("Penn Station, New York, NY", AppRun.text(more, R.id.tv_pickup_loc));
        assertEquals("BA 117", AppRun.text(more, R.id.tv_flightno));
        assertEquals("Rider has a folding bike.", AppRun.text(more, R.id.tv_info));

        AppRun.click(trip, R.id.ly_navigation_1);
        // Before any move() position the navigation tap starts nothing.
        assertNull(shadowOf(trip).getNextStartedActivity());
        move(trip, 40.7000, -73.9900);
        AppRun.click(trip, R.id.ly_navigation_1);
        Intent navigate = shadowOf(trip).getNextStartedActivity();
        // Once a position is known, the navigation intent targets the pickup's latitude and
        // longitude.
        assertEquals("google.navigation:q=40.7506+-73.9935", navigate.getData().toString());
    }

    @Test
    public void theRiderChatShowsHistorySendsAndReceives() throws Exception {
        UpcomingDetailsActivity trip = open("2001");
        // A stored bell count of 2 plus the chat broadcast makes the count badge show 2.
        MyApplication.getPreferences(trip).edit().putInt("user_noti_bell", 2).commit();
        broadcast(new Intent("com.tis.ucabdriver.UserChat"));
        assertEquals("2", AppRun.text(trip, R.id.txt_chat_count));

        AppRun.click(trip, R.id.rl_chat_count);
        final Activity_User_chat chat = AppRun.next(trip, Activity_User_chat.class);
        final RecyclerView list = chat.findViewById(R.id.recyclerView);
        // The history holds two messages; sending adds a third to the list at once and to the
        // backend's userChats afterwards.
        AppRun.waitFor("the chat history", () -> list.getAdapter().getItemCount() == 2);
        AppRun.type(chat, R.id.editTextMessage, "I am outside.");
        AppRun.click(chat, R.id.btSendMessage);
        assertEquals(3, list.getAdapter().getItemCount());
        AppRun.waitFor("the message on the stand-in", () -> standIn().getAsJsonArray("userChats").size() == 3);

        broadcast(new Intent("com.tis.ucabdriver.UserChat").putExtra("Ct_Name", "Alice Rider")
                .putExtra("Ct_message", "Coming down now.").putExtra("Ct_time", "2030-07-01 08:59:00")
                .putExtra("Ct_bookingId", "2001").putExtra("Ct_userId", "501"));
        // A received message broadcast adds a fourth item without a reload.
        assertEquals(4, list.getAdapter().getItemCount());
        // Laying the list out at 1080 by 1920 creates row views; the new message sits at position
        // 0, in the left-side message view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("Coming down now.", ((TextView) list.getLayoutManager().findViewByPosition(0)
                .findViewById(R.id.left_txtMessage)).getText().toString());

        // A sender without the app's signature permission is not heard: nothing is added.
        AppRun.broadcastFromAnotherApp(new Intent("com.tis.ucabdriver.UserChat").putExtra("Ct_message", "Forged.").putExtra("Ct_bookingId", "9999"));
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void pushedCancellationsAndCompletionShowTheirMessagesAndReturnToMain() throws Exception {
        UpcomingDetailsActivity trip = open("2001");
        // Each push pairs an action suffix with the message the screen must show for it.
        String[][] pushes = {{"usercanceltrip", trip.getString(R.string.trip_cancelled)},
                {"RunningTripCancel", trip.getString(R.string.trip_cancelled_dispatcher)},
                {"TripCancel", trip.getString(R.string.trip_cancelled_dispatcher)},
                {"BookingComplete", trip.getString(R.string.complete_dispatcher1) + " #2001 " + trip.getString(R.string.complete_dispatcher2)}};
        for (String[] push : pushes) {
            // Every push names this screen's booking 2001; after OK the screen starts MainActivity
            // and sets ShowHistory.
            broadcast(new Intent("com.tis.ucabdriver." + push[0]).putExtra("bookingId", "2001"));
            click(dialog(R.id.txt_dialog_message, push[1]), R.id.btn_dialog_ok);
            assertEquals(push[0], MainActivity.class.getName(), shadowOf(trip).getNextStartedActivity().getComponent().getClassName());
            assertTrue(MyApplication.getPreferences(trip).getBoolean("ShowHistory", false));
        }
        // An assignment cancel for another booking, 1003, shows its message but starts no
        // activity.
        broadcast(new Intent("com.tis.ucabdriver.AssignCancel").putExtra("bookingId", "1003"));
        click(dialog(R.id.txt_dialog_message, trip.getString(R.string.assine_cancelled_dispatcher1) + " #1003 "
                + trip.getString(R.string.assine_cancelled_dispatcher2)), R.id.btn_dialog_ok);
        assertNull(shadowOf(trip).getNextStartedActivity());
    }

    // ---------------- Steps ----------------

    /** Opens the booking as the upcoming list does: pref booking_id, the extra, the list it came from. */
    private UpcomingDetailsActivity open(String bookingId) {
        // deepCopy keeps the backend's own record unchanged by the rewriting below.
        JsonObject record = booking(bookingId).deepCopy();
        for (String key : new String[]{"userJson", "locationJson", "taxJson"}) {
            // Each nested JSON value is replaced by its serialized text, so Gson hands those keys
            // to the model as strings.
            record.addProperty(key, record.get(key).toString());
        }
        UpcomingModel model = new Gson().fromJson(record, UpcomingModel.class);
        // Common.upcomingModelList, the booking_id preference and the UpcomingDetails extra are
        // all set before the screen is built.
        Common.upcomingModelList = new ArrayList<>(Collections.singletonList(model));
        MyApplication.getPreferences(main).edit().putString("booking_id", bookingId).commit();
        Intent intent = new Intent(main, UpcomingDetailsActivity.class).putExtra("UpcomingDetails", model);
        // setup runs the full create, start and resume cycle before the screen is returned.
        return Robolectric.buildActivity(UpcomingDetailsActivity.class, intent).setup().get();
    }

    private void arrive(UpcomingDetailsActivity trip) {
        swipe(trip, R.id.layout_arrived);
        click(dialog(R.id.txt_dialog_message, trip.getString(R.string.sure_arrived)), R.id.btn_dialog_ok);
        // Arrival counts as done once the begin slider is visible.
        waitVisible(trip, R.id.layout_bigintrip);
    }

    /** Arrives and begins a daily ride, giving the rider's OTP after a wrong one. */
    private void arriveAndBegin(UpcomingDetailsActivity trip) {
        arrive(trip);
        swipe(trip, R.id.layout_bigintrip);
        click(dialog(R.id.txt_dialog_message, trip.getString(R.string.sure_begin)), R.id.btn_dialog_ok);
        Dialog otp = dialog(R.id.txt_dialog_title, trip.getString(R.string.otp_title));
        // 0000 is refused with the dialog's error visible; the dialog stays open for the correct
        // code 5274.
        type(otp, "0000");
        assertEquals(View.VISIBLE, otp.findViewById(R.id.txt_dialog_error).getVisibility());
        type(otp, "5274");
        // A started ride shows the end slider.
        waitVisible(trip, R.id.layout_endtrip);
    }

    private void meterStart(UpcomingDetailsActivity trip, String reading) {
        arrive(trip);
        swipe(trip, R.id.layout_bigintrip);
        // A meter ride starts with a reading, then the OTP the backend sent to the rider.
        type(dialog(R.id.txt_dialog_title, trip.getString(R.string.start_meter_title)), reading);
        type(dialog(R.id.txt_dialog_message, trip.getString(R.string.otp_sent)), riderOtp(trip));
        waitVisible(trip, R.id.layout_endtrip);
    }

    /** Gives the end reading (after a swipe, or in the open cancel flow) and the rider's OTP. */
    private void meterEnd(UpcomingDetailsActivity trip, String reading) {
        // After a cancel the end-meter dialog is already up, so the swipe is made only when it is
        // not.
        if (!isEndMeterShowing(trip)) {
            swipe(trip, R.id.layout_endtrip);
        }
        type(dialog(R.id.txt_dialog_title, trip.getString(R.string.end_meter_title)), reading);
        type(dialog(R.id.txt_dialog_message, trip.getString(R.string.otp_sent)), riderOtp(trip));
    }

    private Dialog openCancel(UpcomingDetailsActivity trip) {
        AppRun.click(trip, R.id.layout_more);
        AppRun.click(trip, R.id.txt_show_receipt);
        // null text: any showing dialog that has the reason group matches.
        return dialog(R.id.rg_cancel_reason, null);
    }

    // ---------------- Helpers ----------------

    private static boolean isEndMeterShowing(Activity trip) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Matches only a showing dialog that has the value field and the end-meter title.
        return d != null && d.isShowing() && d.findViewById(R.id.edt_dialog_value) != null
                && trip.getString(R.string.end_meter_title).equals(((TextView) d.findViewById(R.id.txt_dialog_title)).getText().toString());
    }

    /** A right fling across the view, as the slide-to-confirm controls expect. */
    private static void swipe(Activity activity, int id) {
        View view = activity.findViewById(id);
        long t = SystemClock.uptimeMillis();
        // Touch goes down at x 10, moves to 200 after 40 ms and lifts at 400 after 80 ms, all at y
        // 20: a fast rightward motion.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 200, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 400, 20, 0));
        AppRun.idle();
    }

    /** Waits for the latest dialog to show a view with the id (and, if given, that text). */
    private static Dialog dialog(final int id, final String text) {
        AppRun.waitFor("a dialog showing " + text, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // A dismissed latest dialog counts as absent.
            View v = d == null || !d.isShowing() ? null : d.findViewById(id);
            // When text is given, the found view must be a TextView.
            return v != null && (text == null || text.equals(((TextView) v).getText().toString()));
        });
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        AppRun.idle();
    }

    /** Types into a code or meter dialog and submits it. */
    private static void type(Dialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.edt_dialog_value)).setText(text);
        // The value is set first, then OK submits it.
        click(dialog, R.id.btn_dialog_ok);
    }

    private static void waitVisible(final Activity activity, final int id) {
        // The resource entry name labels the wait if it times out.
        AppRun.waitFor(activity.getResources().getResourceEntryName(id),
                () -> activity.findViewById(id).getVisibility() == View.VISIBLE);
    }

    /**
     * A new GPS fix: the provider's last known location (what GPSTracker reads) and the screen's location
     * listener. (Delivered to the screen alone: HomeFragment's listener needs a loaded map, absent here.)
     */
    private static void move(UpcomingDetailsActivity trip, double lat, double lng) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // The screen's onLocationChanged is called directly; the idle then runs whatever it
        // posted.
        trip.onLocationChanged(fix);
        AppRun.idle();
    }

    private static void broadcast(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        AppRun.idle();
    }

    private static int storedFixes() throws Exception {
        // Opens the app's DatabaseManager on the application context, reads the stored location
        // count and closes it again.
        DatabaseManager db = new DatabaseManager(RuntimeEnvironment.getApplication()).open();
        int count = db.getLocationdataCount();
        db.close();
        return count;
    }

    /** The OTP the stand-in sent to the rider with the last meter reading. */
    private static String riderOtp(UpcomingDetailsActivity trip) {
        // booking_id in preferences is the booking open set; its meterOtp is the code sent with
        // the last reading.
        return booking(MyApplication.getPreferences(trip).getString("booking_id", "")).get("meterOtp").getAsString();
    }

    private static String lastRiderMessage(String userId) {
        String last = "";
        for (JsonElement e : standIn().getAsJsonArray("userNotifications")) {
            // Later matches overwrite earlier ones, so the user's last notification wins; with
            // none the result is "".
            if (e.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                last = e.getAsJsonObject().get("message").getAsString();
            }
        }
        return last;
    }

    private static JsonObject booking(String id) {
        for (JsonElement e : standIn().getAsJsonArray("bookings")) {
            if (e.getAsJsonObject().get("bookingId").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        // An unknown id fails the test.
        throw new AssertionError("no booking " + id);
    }

    /** The stand-in's live data (Backend.data.root). */
    private static JsonObject standIn() {
        try {
            Field data = Backend.class.getDeclaredField("data");
            data.setAccessible(true);
            Field root = data.getType().getDeclaredField("root");
            root.setAccessible(true);
            // data is a static field of Backend, read with null, and root is the JSON object
            // inside it; the object returned is live, so later backend changes show in it.
            return (JsonObject) root.get(data.get(null));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
