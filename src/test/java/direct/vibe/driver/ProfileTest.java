/*
 * Drives the driver's profile, password change and status check screens of a signed-in
 * MainActivity under Robolectric, asserting on what the screens show and on what is saved. Each
 * test starts from AppRun.freshBackend() and signs in through AppRun, so the stored values read
 * back (first name, car make, licence number) come from that fresh data. The profile's three tabs
 * are child fragments of the ProfileFragment in R.id.layout_item; page and waitForPage find them
 * there, and the text, type and click helpers act on their views. Every click is followed by
 * AppRun.idle(), so queued main-thread work such as a tab change or a dialog has happened before
 * the next assertion.
 */
package direct.vibe.driver;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import direct.vibe.driver.Fragment.ChangePasswordFragment;
import direct.vibe.driver.Fragment.EditLegalDetailsFragment;
import direct.vibe.driver.Fragment.EditPersonalDetailsFragment;
import direct.vibe.driver.Fragment.EditVehicalDetailsFragment;
import direct.vibe.driver.Fragment.ProfileFragment;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.MyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Seventeen characters, the length the vehicle tab accepts; the car number already stored is
     * refused for not having it.
     */
    private static final String VIN = "1HGCM82633A004352";

    @Before
    public void setUp() {
        AppRun.freshBackend();
    }

    @Test
    public void editProfileSavesTheDriverAndTheCurrentCar() throws Exception {
        MainActivity main = AppRun.signIn();
        // Leaving the profile before its car list arrives does no harm.
        AppRun.waitFor("home's car list", () -> Common.manageCarsList != null && !Common.manageCarsList.isEmpty());
        // Clearing the list means the wait below is met only once the profile's own request
        // refills it, not by home's earlier load.
        Common.manageCarsList = null;
        // Opening the profile and then the wallet at once leaves the profile while its car request
        // is still out, so the reply lands with the profile gone.
        main.openItem(R.id.nav_profile, null);
        main.openItem(R.id.nav_wallet, null);
        AppRun.waitFor("the profile's car list", () -> Common.manageCarsList != null);
        // Lets the rest of that reply's callbacks run before the profile is opened again.
        AppRun.idle();

        ProfileFragment profile = openProfile(main);
        // The pager is read from the profile's own view; its current item tells which tab is
        // shown: 0 personal, 1 vehicle, 2 legal.
        ViewPager pager = profile.getView().findViewById(R.id.viewPager);
        Fragment personal = page(main, EditPersonalDetailsFragment.class);
        assertEquals("John", text(personal, R.id.edt_fullname));
        // Only the first name changes; the full name saved later joins it with the stored last
        // name.
        type(personal, R.id.edt_fullname, "Johnny");
        click(personal, R.id.txt_next);
        assertEquals(1, pager.getCurrentItem());

        // The stored car number is not a 17-character VIN: the vehicle tab's message, and the tab stays.
        Fragment vehicle = page(main, EditVehicalDetailsFragment.class);
        assertEquals("Toyota", text(vehicle, R.id.edt_vehicalmake));
        click(vehicle, R.id.txt_next);
        // The refusal is shown in tvTitle, which belongs to the profile fragment's view rather
        // than the tab's, so it is read from the profile.
        assertEquals(main.getString(R.string.entervalidcaridentificationnum), text(profile, R.id.tvTitle));
        assertEquals(1, pager.getCurrentItem());
        type(vehicle, R.id.edt_vehicalno, VIN);
        click(vehicle, R.id.txt_next);
        assertEquals(2, pager.getCurrentItem());

        // The legal tab may not have its view yet when the pager moves, so this polls until page
        // finds it.
        Fragment legal = waitForPage(main, EditLegalDetailsFragment.class);
        assertEquals("D12345678", text(legal, R.id.edt_drivinglicense));
        type(legal, R.id.edt_drivinglicense, "D98765432");
        click(legal, R.id.text_licenseexpirydate);
        // The expiry field opens a DatePickerDialog, which is then the latest dialog Robolectric
        // tracks.
        DatePickerDialog expiry = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based, so 0 is January and the saved expiry reads back with month 01.
        expiry.updateDate(2031, 0, 31);
        expiry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        click(legal, R.id.txt_signup);
        // The preferences are read only after the success dialog has shown, so the save has
        // completed by then.
        Dialog done = waitForDialog(main.getString(R.string.Profilesuccess));
        SharedPreferences prefs = MyApplication.getPreferences(main);
        assertEquals("Johnny Carter", prefs.getString("drivername", ""));
        assertEquals(VIN, prefs.getString("car_no", ""));
        done.findViewById(R.id.btn_dialog_ok).performClick();
        AppRun.next(main, MainActivity.class);

        // The stand-in kept them: a new sign-in gets them back.
        AppRun.signIn();
        // These lists are read after a fresh sign-in, so they show what the backend kept rather
        // than what the screen last held.
        assertEquals("Johnny", Common.driverDetailsList.get(0).getFirstname());
        assertEquals("D98765432", Common.driverDetailsList.get(0).getLicense_no());
        assertEquals("01/31/2031", Common.driverDetailsList.get(0).getLicense_expiry_date());
        assertEquals(VIN, Common.currentCarList.get(0).getDcarsRegNumber());
    }

    @Test
    public void aPickedPhotoCountsForADriverWithoutAStoredOne() throws Exception {
        ActivitySignIn signIn = AppRun.launch();
        AppRun.type(signIn, R.id.edtEmail, "maria.lopez@vibedriver.test");
        AppRun.type(signIn, R.id.edtPassword, "drive2024");
        AppRun.click(signIn, R.id.txtLogin);
        MainActivity main = AppRun.next(signIn, MainActivity.class);
        ProfileFragment profile = openProfile(main);
        Fragment personal = page(main, EditPersonalDetailsFragment.class);

        // Gallery access is granted before the tap, so the photo tap opens the camera/gallery
        // dialog instead of asking for permission.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        click(personal, R.id.image_user);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_open_gallery).performClick();
        // Takes the gallery intent the app started, so a result can be answered to that same
        // request.
        Intent pick = shadowOf(main).getNextStartedActivity();
        // A 40 by 40 JPEG written to the cache directory serves as the picked picture.
        File photo = new File(main.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries the file Uri as its data, the way a gallery pick returns it.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        click(personal, R.id.txt_next);
        assertEquals(1, ((ViewPager) profile.getView().findViewById(R.id.viewPager)).getCurrentItem());
        // Common.userimage is the file the app made from the pick; its name is compared with the
        // saved driverimage preference.
        String picked = Common.userimage.getName();
        // The vehicle and legal tabs are passed with their stored values unchanged.
        click(page(main, EditVehicalDetailsFragment.class), R.id.txt_next);
        click(waitForPage(main, EditLegalDetailsFragment.class), R.id.txt_signup);
        waitForDialog(main.getString(R.string.Profilesuccess));
        assertEquals(picked, MyApplication.getPreferences(main).getString("driverimage", ""));
    }

    @Test
    public void changePasswordNeedsTheCurrentPassword() {
        MainActivity main = AppRun.signIn();
        main.openItem(R.id.nav_change_password, null);
        AppRun.idle();
        // The change password screen replaces the content of R.id.layout_item, where it is looked
        // up.
        ChangePasswordFragment form = (ChangePasswordFragment) main.getSupportFragmentManager().findFragmentById(R.id.layout_item);
        type(form, R.id.edtCurrentPassword, "wrong123");
        type(form, R.id.edtNewPass, "fresh456");
        type(form, R.id.edtConfirmPassword, "fresh456");
        click(form, R.id.layout_change_password_button);
        // A wrong current password is refused with this message in the form's tvTitle.
        assertEquals(main.getString(R.string.enter_correct_current_pass), text(form, R.id.tvTitle));

        type(form, R.id.edtCurrentPassword, AppRun.PASSWORD);
        click(form, R.id.layout_change_password_button);
        // The success text appears only after the backend answers, so it is polled for rather than
        // read at once.
        AppRun.waitFor("the change", () -> main.getString(R.string.change_pass_successful).equals(text(form, R.id.tvTitle)));

        // Signed out: the old password no longer signs in, the new one does.
        MyApplication.getPreferences(main).edit().clear().commit();
        // With the preferences cleared, the relaunched sign-in shows its form instead of signing
        // in by itself.
        ActivitySignIn signIn = AppRun.launch();
        AppRun.type(signIn, R.id.edtEmail, AppRun.EMAIL);
        AppRun.type(signIn, R.id.edtPassword, AppRun.PASSWORD);
        AppRun.click(signIn, R.id.txtLogin);
        // The old AppRun.PASSWORD now fails with the R.string.error_2 panel.
        AppRun.waitForPanel(signIn.getString(R.string.error_2));
        AppRun.type(signIn, R.id.edtPassword, "fresh456");
        AppRun.click(signIn, R.id.txtLogin);
        AppRun.next(signIn, MainActivity.class);
    }

    @Test
    public void statusCheckShowsGpsPushAndDriverStatus() {
        MainActivity main = AppRun.signIn();
        main.openItem(R.id.nav_settings, null);
        AppRun.idle();
        Fragment setting = main.getSupportFragmentManager().findFragmentById(R.id.layout_item);
        // Two seconds of main-looper time let posted, delayed work run before the status icons are
        // polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppRun.waitFor("the driver status", () -> setting.getView().findViewById(R.id.iv_driver_status).isShown());
        // Each status icon carries its result as a tag: "1" for a passing check, "0" for a failing
        // one.
        assertEquals("1", tag(setting, R.id.iv_gps_status));
        assertEquals("1", tag(setting, R.id.iv_push_message_status));
        assertEquals("1", tag(setting, R.id.iv_driver_status));

        // GPS off: the check fails there and for the driver status, offers the location settings and asks nothing of the server.
        LocationManager lm = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        click(setting, R.id.rl_check_status);
        // Three seconds let the rerun check finish before the tags are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("0", tag(setting, R.id.iv_gps_status));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("GPS"));
        assertEquals("0", tag(setting, R.id.iv_driver_status));
    }

    /** Opens the profile as the hub's Profile item does: the tabs load the stored driver afresh. */
    private static ProfileFragment openProfile(MainActivity main) {
        // Waiting for the personal tab makes sure the pager has built its first page before the
        // profile is returned.
        main.openItem(R.id.nav_profile, null);
        waitForPage(main, EditPersonalDetailsFragment.class);
        // The profile itself is the fragment now held in R.id.layout_item.
        return (ProfileFragment) main.getSupportFragmentManager().findFragmentById(R.id.layout_item);
    }

    private static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        // The pages belong to the profile screen, not to the activity.
        for (Fragment f : main.getSupportFragmentManager().findFragmentById(R.id.layout_item).getChildFragmentManager().getFragments()) {
            // A page without a view has not been created yet, so it is skipped until it has one.
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        // null rather than an error, so waitForPage can keep polling on it.
        return null;
    }

    private static <T extends Fragment> T waitForPage(MainActivity main, Class<T> type) {
        // Polls page until it finds the type, then looks it up once more to return it.
        AppRun.waitFor(type.getSimpleName(), () -> page(main, type) != null);
        return page(main, type);
    }

    private static Dialog waitForDialog(String message) {
        AppRun.waitFor("dialog '" + message + "'", () -> {
            // No dialog yet, or one without the message view, counts as not yet rather than
            // throwing.
            Dialog d = ShadowDialog.getLatestDialog();
            View text = d == null ? null : d.findViewById(R.id.txt_dialog_message);
            return text != null && message.equals(((TextView) text).getText().toString());
        });
        // The matched dialog is fetched again as the latest one.
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    private static String tag(Fragment f, int id) {
        // String.valueOf turns a missing tag into the text "null", so the equality check fails
        // instead of throwing.
        return String.valueOf(f.getView().findViewById(id).getTag());
    }

    private static void type(Fragment f, int id, String value) {
        ((EditText) f.getView().findViewById(id)).setText(value);
    }

    private static void click(Fragment f, int id) {
        // Idles after the click so handlers it posted have run before the caller asserts.
        f.getView().findViewById(id).performClick();
        AppRun.idle();
    }
}
