/*
 * Robolectric tests that sign a driver in on MainActivity and then exercise the Home screen, the
 * online/offline toggle, the change-car dialog, the manage-cars list with its add/edit form, and
 * the balance broadcast. Each test checks both the drawn views and the records the backend keeps.
 * setUp resets the backend and the static Common lists and flag, signs in, and waits until both
 * the cars and the car types have loaded, so every test starts from the same loaded Home screen.
 * The helpers read the shown fragment and the latest dialog's message, and find RecyclerView rows,
 * laying a list out on demand so rows exist before they are tapped. currentCarOnServer asks the
 * backend directly through RestAdapter, so the asserts see what was saved and not only what is
 * drawn.
 */
package direct.vibe.driver;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import direct.vibe.driver.Fragment.HomeFragment;
import direct.vibe.driver.Fragment.ManagecarFragment;
import direct.vibe.driver.Fragment.SettingFragment;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.MyApplication;
import direct.vibe.driver.connection.RestAdapter;
import stub.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's Home, going online, changing and managing cars. */
@RunWith(RobolectricTestRunner.class)
public class CarsTest {

    /**
     * The signed-in activity every test drives, replaced in each setUp.
     */
    private MainActivity main;
    /**
     * The app's preferences, where the tests read back the online status (DriverStatus, 1 online
     * and 0 offline), the last switch time and the current plate.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        AppRun.freshBackend();
        // The Common fields are static and outlive a test, so they are cleared before signing in;
        // otherwise the wait below could pass on lists left over from an earlier test.
        Common.manageCarsList = null;
        Common.list_cartype = null;
        // When true, driverflag makes the app refuse to go offline (see
        // goOnlineThenOfflineWithItsRules), so each test starts with it off.
        Common.driverflag = false;
        main = AppRun.signIn();
        prefs = MyApplication.getPreferences(main);
        // Later steps read Common.manageCarsList directly and open the change-car dialog, so both
        // lists must be present before any test body runs.
        AppRun.waitFor("the cars and car types", () -> Common.manageCarsList != null && Common.list_cartype != null);
    }

    @Test
    public void homeShowsTheDriverAndTheDrawerReachesItsScreens() {
        // Right after sign-in, layout_item holds Home, whose header fields come from the driver's
        // record and current car.
        assertTrue(shown() instanceof HomeFragment);
        assertEquals("DRV007", AppRun.text(main, R.id.txt_driverid));
        assertEquals("ABC1234", AppRun.text(main, R.id.txt_username));
        assertEquals("Sedan - Camry", AppRun.text(main, R.id.txt_desc));
        NavigationView nav = (NavigationView) main.findViewById(R.id.nav_view);
        assertEquals("John Carter", ((TextView) nav.getHeaderView(0).findViewById(R.id.txt_nav_driver_name)).getText().toString());

        // performIdentifierAction runs the drawer menu's own item handler as a tap would; idle
        // lets the fragment transaction finish before the check.
        nav.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        AppRun.idle();
        assertTrue(shown() instanceof SettingFragment);
        assertEquals("Status check", AppRun.text(main, R.id.txt_header_title));
        nav.getMenu().performIdentifierAction(R.id.nav_home, 0);
        AppRun.idle();
        assertTrue(shown() instanceof HomeFragment);
    }

    @Test
    public void goOnlineThenOfflineWithItsRules() {
        toggle();
        // The new status reaches prefs asynchronously, so the test waits for it rather than
        // checking at once.
        AppRun.waitFor("online", () -> prefs.getInt("DriverStatus", 0) == 1);
        assertEquals(main.getString(R.string.GO_OFFLINE), AppRun.text(main, R.id.txt_status));

        // A second switch within 10 s is refused by the app.
        toggle();
        // Only the start of the refusal is compared, because the text after the space is not
        // checked.
        assertTrue(dialogMessage().startsWith(main.getString(R.string.Offline1) + " "));
        // A refused switch leaves the stored status as it was.
        assertEquals(1, prefs.getInt("DriverStatus", 0));

        // While a trip is upcoming the driver cannot go offline.
        prefs.edit().putString("DriverSwithTime", "").commit();
        Common.driverflag = true;
        toggle();
        assertEquals(main.getString(R.string.cannotGoOffline), dialogMessage());
        Common.driverflag = false;

        toggle();
        // The default here is 1, so a missing key cannot satisfy a wait for 0.
        AppRun.waitFor("offline", () -> prefs.getInt("DriverStatus", 1) == 0);
        assertEquals(main.getString(R.string.GO_ONLINE), AppRun.text(main, R.id.txt_status));

        // Without balance (and no negative-balance booking) an offline driver stays offline.
        prefs.edit().putString("DriverSwithTime", "").putString("currentbalance", "0").commit();
        toggle();
        assertEquals(main.getString(R.string.cur_balance_offline), dialogMessage());
        // The status is read with a default of 1, so 0 means it was really stored as offline.
        assertEquals(0, prefs.getInt("DriverStatus", 1));
    }

    @Test
    public void changeCarFromHomeAfterGoingOffline() throws Exception {
        // The driver goes online first, so that tapping Change offers to go offline instead of
        // listing the cars.
        toggle();
        AppRun.waitFor("online", () -> prefs.getInt("DriverStatus", 0) == 1);

        AppRun.click(main, R.id.txt_change);
        // This dialog is kept so that its own OK button is the one pressed.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.currentCarCannotChange1), dialogMessage());
        // Accepting the offer takes the driver offline.
        offer.findViewById(R.id.btn_dialog_ok).performClick();
        AppRun.waitFor("offline", () -> prefs.getInt("DriverStatus", 1) == 0);

        // Once offline, the same link opens the list of cars.
        AppRun.click(main, R.id.txt_change);
        final Dialog change = ShadowDialog.getLatestDialog();
        RecyclerView cars = (RecyclerView) change.findViewById(R.id.list_dialog_cars);
        // Tapping row 1, the second car, makes it current: license_plate and Home change, and the
        // dialog closes.
        row(cars, 1).performClick();
        AppRun.waitFor("the change-car dialog to close", () -> !change.isShowing());
        assertEquals("XYZ9876", prefs.getString("license_plate", ""));
        assertEquals("XYZ9876", AppRun.text(main, R.id.txt_username));
        // 22 is the dcarsId of the record the backend now flags as current.
        assertEquals("22", currentCarOnServer());

        // With no car current on the server none is ticked, and ticking one makes it current.
        for (JsonElement car : Backend.records("driverCars")) {
            // The backend's records are edited in place, not through the app.
            car.getAsJsonObject().addProperty("dcarsCurrentCarFlag", "0");
        }
        AppRun.open(main, R.id.nav_home);
        // Reopening Home reloads the cars; the wait ends once row 1, ticked after the earlier
        // change, is no longer ticked.
        AppRun.waitFor("the reloaded cars", () -> !Common.manageCarsList.get(1).isselect());
        AppRun.click(main, R.id.txt_change);
        final Dialog again = ShadowDialog.getLatestDialog();
        row((RecyclerView) again.findViewById(R.id.list_dialog_cars), 1).performClick();
        AppRun.waitFor("the change-car dialog to close", () -> !again.isShowing());
        // The same car is made current again from the unflagged state, so the id is the same.
        assertEquals("22", currentCarOnServer());
    }

    @Test
    public void manageCars() throws Exception {
        ManagecarFragment fragment = openManageCars();
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.recyclerView);
        // The fresh backend holds 3 cars for this driver.
        AppRun.waitFor("the car list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);

        // Add: the form checks itself first, then the new car appears in the list.
        fragment.getView().findViewById(R.id.fab_addcar).performClick();
        // The add form is the activity the main screen started.
        ActivityAddCar form = AppRun.next(main, ActivityAddCar.class);
        // Saving the empty form shows the car-type chooser instead of saving.
        AppRun.click(form, R.id.txt_addcar);
        assertEquals(form.getString(R.string.choose_car_type), AppRun.text(form, R.id.tvTitle));
        // Item 1 of the car-type list, drawn later as SUV in the row.
        pick(form, R.id.text_cartype, 1);
        AppRun.type(form, R.id.edt_carmake, "Toyota");
        AppRun.type(form, R.id.edt_modelofthecar, "Prius");
        ((Spinner) form.findViewById(R.id.spYear)).setSelection(2);
        pick(form, R.id.text_car_color, 0);
        AppRun.type(form, R.id.edt_licenseplate, "NEW5555");
        AppRun.type(form, R.id.edt_brand, "NYC1005");
        AppRun.type(form, R.id.edt_seatingcapacity, "6");
        AppRun.click(form, R.id.txt_addcar);
        // Waits for the form to finish and brings main back to the front.
        backFrom(form);
        AppRun.waitFor("the added car", () -> list.getAdapter().getItemCount() == 4);
        // The new car is drawn last, at row 3 of 4.
        assertEquals("NEW5555", text(row(list, 3), R.id.txt_carplatno));
        assertEquals("SUV", text(row(list, 3), R.id.txt_cartypename));

        // Edit it.
        row(list, 3).findViewById(R.id.view_list_repo_action_update).performClick();
        // The update action opens the same form filled with that car's values.
        form = AppRun.next(main, ActivityAddCar.class);
        assertEquals("NEW5555", AppRun.text(form, R.id.edt_licenseplate));
        AppRun.type(form, R.id.edt_modelofthecar, "Corolla");
        AppRun.click(form, R.id.txt_addcar);
        backFrom(form);
        // The count stays at 4, so editing replaced the car rather than adding one.
        AppRun.waitFor("the edited car", () -> list.getAdapter().getItemCount() == 4
                && "Corolla".equals(text(row(list, 3), R.id.txt_carmodel)));

        // Two deletes in a row, each of the row tapped (the added car was drawn as row 3); the current car
        // still cannot be deleted.
        row(list, 2).findViewById(R.id.view_list_repo_action_delete).performClick();
        // OK on the confirmation dialog carries out the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
        AppRun.waitFor("the deleted car", () -> list.getAdapter().getItemCount() == 3);
        row(list, 2).findViewById(R.id.view_list_repo_action_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
        AppRun.waitFor("the second deleted car", () -> list.getAdapter().getItemCount() == 2);
        // Of the cars left, XYZ9876 is at row 1, after the current car at row 0.
        assertEquals("XYZ9876", text(row(list, 1), R.id.txt_carplatno));
        row(list, 0).findViewById(R.id.view_list_repo_action_delete).performClick();
        // Deleting the current car shows a refusal in place of the confirmation.
        assertEquals(main.getString(R.string.currentCarCannotDelete), dialogMessage());

        // Set another car current (the adapter gives each row's checkbox its position as id).
        ((ViewGroup) row(list, 1).findViewById(R.id.view_list_main_content)).getChildAt(0).performClick();
        // Making the car current is seen through the stored plate, and then on the backend.
        AppRun.waitFor("the new current car", () -> "XYZ9876".equals(prefs.getString("license_plate", "")));
        assertEquals("22", currentCarOnServer());
    }

    @Test
    public void updatebalanceBroadcastRedrawsTheToggle() {
        // The status is written to prefs directly; the broadcast then makes MainActivity redraw
        // the toggle from it, with the tag 1 marking online.
        prefs.edit().putInt("DriverStatus", 1).commit();
        main.sendBroadcast(new Intent("com.tis.ucabdriver.Updatebalance"));
        AppRun.idle();
        assertEquals(main.getString(R.string.GO_OFFLINE), AppRun.text(main, R.id.txt_status));
        assertEquals("1", main.findViewById(R.id.ll_slider_view1).getTag().toString());

        prefs.edit().putInt("DriverStatus", 0).commit();
        main.sendBroadcast(new Intent("com.tis.ucabdriver.Updatebalance"));
        AppRun.idle();
        assertEquals(main.getString(R.string.GO_ONLINE), AppRun.text(main, R.id.txt_status));
        // For offline, the tag only has to be something other than 1.
        assertFalse("1".equals(main.findViewById(R.id.ll_slider_view1).getTag().toString()));
    }

    // ---------------- helpers ----------------

    private Fragment shown() {
        // layout_item is the container MainActivity swaps screens into; the result is null when it
        // holds nothing.
        return main.getSupportFragmentManager().findFragmentById(R.id.layout_item);
    }

    private void toggle() {
        // The slider view is the online/offline toggle.
        AppRun.click(main, R.id.ll_slider_view1);
    }

    private static String dialogMessage() {
        // Reads only the newest dialog, and throws NullPointerException when there is no dialog or
        // it has no message view.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_message)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Home's change-car dialog, then its Manage cars button (the list opens half a second later). */
    private ManagecarFragment openManageCars() {
        AppRun.click(main, R.id.txt_change);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_manage).performClick();
        // idleFor moves the main looper's clock 600 ms ahead, just past the half-second delay, so
        // the delayed switch to the list runs without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(shown() instanceof ManagecarFragment);
        return (ManagecarFragment) shown();
    }

    /** Opens the form's list dialog behind the field and picks the item at the position. */
    private static void pick(ActivityAddCar form, int field, int position) {
        AppRun.click(form, field);
        ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_dialog_items);
        // No view is passed, and the position doubles as the row id.
        items.performItemClick(null, position, position);
        AppRun.idle();
    }

    /** The form closes after saving and the main screen comes back to the front. */
    private void backFrom(final ActivityAddCar form) {
        // isFinishing turns true once the form calls finish after saving.
        AppRun.waitFor("the form to close", form::isFinishing);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        // Pausing and resuming main by hand replays what Android does when the form leaves, so
        // main's onPause and onResume run as on a real return.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        AppRun.idle();
    }

    /** The row at the position, laying the list out first when it has not been drawn. */
    private static View row(RecyclerView list, int position) {
        // Only laid-out rows have a holder, so the list is measured 1080 wide and at most 4000
        // tall, then laid out at that size.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
        }
        // A row that still has no holder, one beyond the 4000-pixel height for example, makes this
        // throw NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The id of the car the stand-in holds as the driver's current one. */
    private static String currentCarOnServer() throws Exception {
        // A synchronous call for driver 7's cars, made outside the app.
        JsonObject reply = RestAdapter.createAPI().getDriverCar("7").execute().body();
        for (JsonElement car : reply.getAsJsonArray("cars")) {
            // The current car carries the flag as the string "1".
            if ("1".equals(car.getAsJsonObject().get("dcarsCurrentCarFlag").getAsString())) {
                return car.getAsJsonObject().get("dcarsId").getAsString();
            }
        }
        // With no car flagged the result is empty, which the asserts report as a mismatch.
        return "";
    }
}
