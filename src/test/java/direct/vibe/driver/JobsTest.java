/*
 * Robolectric tests of the job screens: the find-jobs list with its zip and radius filter and
 * claiming, the job queue with its count, acknowledge and decline, AssignAcceptActivity's accept
 * and reject, and the popups that job broadcasts open. Each test starts from a fresh backend, a
 * MediaPlayer that knows the popup sound's length, and a signed-in MainActivity. Results are
 * checked on screen through ids, which reads the booking ids a list draws, and on the backend
 * through the api field, whose synchronous calls booking and assigned search by bookingId. claim
 * puts a job into driver 7's queue on the backend directly, so a test can set up its queue without
 * going through the find-jobs screen.
 */
package direct.vibe.driver;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import direct.vibe.driver.Adapter.JobQueueAdapter;
import direct.vibe.driver.Model.FindJobModel;
import direct.vibe.driver.Utils.MyApplication;
import direct.vibe.driver.Utils.Url;
import direct.vibe.driver.connection.API;
import direct.vibe.driver.connection.RestAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Find jobs, the job queue, the assigned-job screens and the popups for pushed jobs. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    private MainActivity main;
    private SharedPreferences prefs;
    /**
     * A node API client the tests use to read and change backend state directly, outside the app.
     */
    private final API api = RestAdapter.nodecreateAPI(Url.nodebaseUrl);

    @Before
    public void setUp() {
        AppRun.freshBackend();
        // The popups ring res/raw/music; Robolectric's player needs to be told the sound's length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        main = AppRun.signIn();
        prefs = MyApplication.getPreferences(main);
    }

    @Test
    public void findJobsFilterByZipAndClaimOne() throws Exception {
        // Opens the drawer item and returns the fragment's list.
        RecyclerView list = open(R.id.nav_find_job);
        // The car type's open jobs within 10 km of the driver, a pool job (1201) among them.
        AppRun.waitFor("the open jobs", () -> ids(list).equals(Arrays.asList("1001", "1002", "1201")));

        // A 1 km radius around 10001.
        filter("10001", "1");
        AppRun.waitFor("the jobs within 1 km of 10001", () -> ids(list).equals(Arrays.asList("1001")));

        // 99999 is a zip the backend does not accept, so an error dialog opens.
        filter("99999", "5");
        AppRun.waitFor("the invalid zip message", () -> main.getString(R.string.Enter_valid_zipcode).equals(dialogMessage()));
        // OK closes the error; the next latest dialog offers Reset, which brings back the full
        // list.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_reset).performClick();
        AppRun.waitFor("all open jobs again", () -> ids(list).size() == 3);

        // Claim 1001, to be assigned 30 minutes before its pickup.
        row(list, 0).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_dialog_items)).performItemClick(null, 1, 1);
        // started consumes the start of MainActivity; ShowAssign is set for it.
        AppRun.waitFor("the main screen", () -> started(main, MainActivity.class));
        assertTrue(prefs.getBoolean("ShowAssign", false));
        // Item 1 of the chooser stores an assignTime 30 minutes before the job's pickup.
        assertEquals("2030-06-01 09:00:00", assigned("1001").get("assignTime").getAsString());
    }

    @Test
    public void claimingATakenJobOrBeyondTheQueueLimitIsRefused() throws Exception {
        RecyclerView list = open(R.id.nav_find_job);
        AppRun.waitFor("the open jobs", () -> ids(list).size() == 3);

        // 1001 is claimed on the backend after the list has drawn it, so the app's claim of row 0
        // fails.
        claim("1001");
        row(list, 0).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_dialog_items)).performItemClick(null, 0, 0);
        AppRun.waitForPanel(main.getString(R.string.error_1011));
        // After the refusal the list reloads and no longer shows 1001.
        AppRun.waitFor("the list reloaded once", () -> ids(list).equals(Arrays.asList("1002", "1201")));

        // The company allows 3 queued jobs: 1003, 1001 and now 1002.
        RecyclerView fresh = open(R.id.nav_find_job);
        AppRun.waitFor("the open jobs left", () -> ids(fresh).equals(Arrays.asList("1002", "1201")));
        claim("1002");
        // Row 1 is 1201; with 1003, 1001 and 1002 queued, claiming it reaches the limit.
        row(fresh, 1).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_dialog_items)).performItemClick(null, 0, 0);
        AppRun.waitFor("the queue limit message", () -> main.getString(R.string.find_job_limit).equals(dialogMessage()));
        // 1201 still has an empty driverId on the backend, so the refused claim changed nothing.
        assertEquals("", booking(api.GetFindJob("1", "40.7128", "-74.0060", "10", "1", "", "0"), "1201").get("driverId").getAsString());
    }

    @Test
    public void jobQueueCountAcknowledgeAndDecline() throws Exception {
        // The fresh backend already queues 1003, so claiming 1001 makes the queue 1001 and 1003.
        claim("1001");
        RecyclerView list = open(R.id.nav_job_queue);
        AppRun.waitFor("the assigned jobs", () -> ids(list).equals(Arrays.asList("1001", "1003")));
        // The count shows the 2 queued jobs.
        assertEquals("2", AppRun.text(main, R.id.txt_job_count));

        // Accept on row 1 (1003) keeps the row but hides its acknowledge bar, and the backend's
        // isAcknowledge becomes 1.
        holder(list, 1).txt_accept.performClick();
        AppRun.waitFor("1003 acknowledged", () -> ids(list).size() == 2
                && holder(list, 1).rl_acknowladge.getVisibility() == View.GONE);
        assertEquals("1", assigned("1003").get("isAcknowledge").getAsString());

        // Declining 1001 takes it off the queue and the count and gives it back to the open jobs
        // with an empty driverId.
        holder(list, 0).txt_decline.performClick();
        AppRun.waitFor("1001 declined", () -> ids(list).equals(Arrays.asList("1003")));
        assertEquals("1", AppRun.text(main, R.id.txt_job_count));
        assertEquals("", booking(api.GetFindJob("1", "40.7128", "-74.0060", "10", "1", "", "0"), "1001").get("driverId").getAsString());
    }

    @Test
    public void anAssignedJobOpensToBeAcceptedOrRejected() throws Exception {
        claim("1002");
        RecyclerView list = open(R.id.nav_job_queue);
        AppRun.waitFor("the assigned jobs", () -> ids(list).equals(Arrays.asList("1002", "1003")));

        // Row 1 is 1003.
        AssignAcceptActivity assign = openAssigned(list, 1);
        assertEquals("Times Square, New York, NY", AppRun.text(assign, R.id.txt_address_pickup));
        AppRun.click(assign, R.id.txt_accept);
        AppRun.waitFor("the accepted job to close", assign::isFinishing);
        // After acceptance, 1003 is listed among the upcoming bookings with status 3.
        JsonObject upcoming = booking(api.DriverUpcomingBookings("7", "1", "0", "3,7,8"), "1003");
        assertEquals("3", upcoming.get("status").getAsString());

        // Row 0 is 1002, which is rejected.
        AssignAcceptActivity other = openAssigned(list, 0);
        AppRun.click(other, R.id.txt_reject);
        AppRun.waitFor("the rejected job to close", other::isFinishing);
        assertTrue(started(other, MainActivity.class));
        // The queue query now answers with error 501, the same reply the popup test expects after
        // a rejection.
        assertEquals("501", api.getAssignBookings("7", "0", "1", "1,10", "").execute().body().get("error").getAsString());
    }

    @Test
    public void pushedAndEditedJobPopups() throws Exception {
        // The dispatcher edits accepted booking 1004 while the driver looks at assigned job 1003.
        RecyclerView list = open(R.id.nav_job_queue);
        AppRun.waitFor("the assigned job", () -> ids(list).equals(Arrays.asList("1003")));
        AssignAcceptActivity assign = openAssigned(list, 0);
        // The EditJob broadcast carrying the edited booking's id opens PopupEditJob over the
        // assign screen.
        assign.sendBroadcast(new Intent("com.tis.ucabdriver.EditJob").putExtra("bookingId", "1004"));
        PopupEditJob edited = AppRun.next(assign, PopupEditJob.class);
        assertEquals(main.getString(R.string.booking_id) + "#1004", AppRun.text(edited, R.id.tv_booking_id));
        AppRun.click(edited, R.id.txt_accept);
        // Accepting the edit starts MainActivity.
        assertTrue(started(edited, MainActivity.class));

        // The intent MainActivity's com.tis.ucabdriver.AssignJob receiver builds from the pushed job.
        PopupAssignDriver popup = assignPopup();
        // The popup shows only the first word of the passenger's name.
        assertEquals("Alice", AppRun.text(popup, R.id.txt_user_name));
        AppRun.click(popup, R.id.txt_accept);
        AppRun.waitFor("the acknowledged popup to close", popup::isFinishing);
        // Accepting the popup acknowledges 1003 on the backend.
        assertEquals("1", assigned("1003").get("isAcknowledge").getAsString());

        // A second popup for the same job, rejected this time.
        popup = assignPopup();
        AppRun.click(popup, R.id.txt_reject);
        AppRun.waitFor("the rejected popup to close", popup::isFinishing);
        assertEquals("501", api.getAssignBookings("7", "0", "1", "1,10", "").execute().body().get("error").getAsString());
    }

    @Test
    public void cancelBroadcastsOnAnAssignedJobReturnToMain() {
        RecyclerView list = open(R.id.nav_job_queue);
        AppRun.waitFor("the assigned job", () -> ids(list).equals(Arrays.asList("1003")));
        AssignAcceptActivity assign = openAssigned(list, 0);
        // Each pair holds the action suffix and the dialog text the screen must show for it; two
        // of the texts have the booking id #1003 built in.
        String[][] cases = {
                {"TripCancel", main.getString(R.string.trip_cancelled_dispatcher)},
                {"AssignCancel", main.getString(R.string.assine_cancelled_dispatcher1) + " #1003 "
                        + main.getString(R.string.assine_cancelled_dispatcher2)},
                {"BookingComplete", main.getString(R.string.complete_dispatcher1) + " #1003 "
                        + main.getString(R.string.complete_dispatcher2)},
                {"usercanceltrip", main.getString(R.string.trip_cancelled)}};
        // The same assign screen takes all four broadcasts in turn, and after each OK MainActivity
        // must start with ShowHistory set.
        for (String[] c : cases) {
            assign.sendBroadcast(new Intent("com.tis.ucabdriver." + c[0]).putExtra("bookingId", "1003"));
            AppRun.idle();
            assertEquals(c[1], dialogMessage());
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
            // The action name is the failure message, so a failing case names itself.
            assertTrue(c[0], started(assign, MainActivity.class));
            assertTrue(prefs.getBoolean("ShowHistory", false));
        }
    }

    // ---------------- helpers ----------------

    private RecyclerView open(int itemId) {
        Fragment fragment = AppRun.open(main, itemId);
        return (RecyclerView) fragment.getView().findViewById(R.id.recyclerView);
    }

    /** Opens the find-jobs filter, types the zip code and radius and applies them. */
    private void filter(String zip, String km) {
        AppRun.click(main, R.id.layout_filter);
        // The filter dialog the click just opened.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_dialog_zipcode)).setText(zip);
        ((EditText) dialog.findViewById(R.id.edt_dialog_radius)).setText(km);
        dialog.findViewById(R.id.btn_dialog_ok).performClick();
    }

    /** Taps the queue's row and returns the assigned-job screen it opens. */
    private AssignAcceptActivity openAssigned(RecyclerView list, int position) {
        // Tapping a queue row starts the assign screen from main.
        row(list, position).performClick();
        return AppRun.next(main, AssignAcceptActivity.class);
    }

    /** Booking 1003 as a push delivers it, opened as MainActivity's assign receiver opens it. */
    private PopupAssignDriver assignPopup() {
        // A FindJobModel filled as the pushed job is: status 1, a pickup time, and the locations
        // and passengers as the JSON strings the push carries.
        FindJobModel job = new FindJobModel();
        job.setBookingId("1003");
        job.setStatus("1");
        job.setPickupTime("2030-06-03 08:15:00");
        job.setLocationJson("{\"locations\":[{\"address\":\"Times Square, New York, NY\",\"locationLat\":\"40.758000\","
                + "\"locationLng\":\"-73.985500\"},{\"address\":\"Central Park South, New York, NY\","
                + "\"locationLat\":\"40.765000\",\"locationLng\":\"-73.976000\"}]}");
        job.setUserJson("{\"passengerDetails\":[{\"passengerId\":\"501\",\"passengerName\":\"Alice Rider\","
                + "\"passengerEmail\":\"alice@rider.test\",\"passengerPhone\":\"1 5550001111\"}]}");
        // MainActivity's receiver reads the AssignJobDetails extra and starts the popup.
        main.sendBroadcast(new Intent("com.tis.ucabdriver.AssignJob").putExtra("AssignJobDetails", job));
        return AppRun.next(main, PopupAssignDriver.class);
    }

    /** Puts an open job in the driver's queue on the stand-in (as claiming it elsewhere would). */
    private void claim(String bookingId) throws Exception {
        JsonObject reply = api.SetMyJob(bookingId, "7", "0", "", "", "3").execute().body();
        // A status of "true" confirms the backend took the claim; otherwise the test stops here.
        assertEquals("true", reply.get("status").getAsString());
    }

    /** The stand-in's record of a job in the driver's queue. */
    private JsonObject assigned(String bookingId) throws Exception {
        // Looks the booking up in driver 7's queue.
        return booking(api.getAssignBookings("7", "0", "1", "1,10", ""), bookingId);
    }

    private static JsonObject booking(retrofit2.Call<JsonObject> call, String bookingId) throws Exception {
        // Runs the call once and scans its data array for the bookingId.
        for (JsonElement e : call.execute().body().getAsJsonArray("data")) {
            if (e.getAsJsonObject().get("bookingId").getAsString().equals(bookingId)) {
                return e.getAsJsonObject();
            }
        }
        // Throws rather than returning null, so a missing booking fails with its id.
        throw new AssertionError("booking " + bookingId + " not in the reply");
    }

    /** Whether the activity's next started activity is of the class (it is taken off the list). */
    private static boolean started(android.app.Activity from, Class<?> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Matches on the started component's class name; a null intent gives false.
        return next != null && next.getComponent().getClassName().equals(type.getName());
    }

    private static String dialogMessage() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns an empty string instead of throwing when there is no dialog or no message view,
        // because it is polled inside waitFor before the dialog exists.
        TextView message = dialog == null ? null : (TextView) dialog.findViewById(R.id.txt_dialog_message);
        return message == null ? "" : message.getText().toString();
    }

    /** The booking ids the list's rows show, in order. */
    private static List<String> ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        // Before the adapter is set the count is 0, so while loading the result is an empty list.
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            // \D strips everything but digits, so a label ending in #1001 becomes 1001.
            ids.add(((TextView) row(list, i).findViewById(R.id.tv_booking_id)).getText().toString().replaceAll("\\D", ""));
        }
        return ids;
    }

    private static JobQueueAdapter.OriginalViewHolder holder(RecyclerView list, int position) {
        // Lays the list out first so the holder exists, then casts it to the adapter's holder to
        // reach its buttons.
        row(list, position);
        return (JobQueueAdapter.OriginalViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /** The row at the position, laying the list out first when it has not been drawn. */
    private static View row(RecyclerView list, int position) {
        // Same on-demand layout as elsewhere, but up to 8000 tall, so more rows get holders.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
