/*
 * Registers a new driver through the three sign-up tabs, starting from the sign-in screen's
 * register link, and checks the result both in preferences and after a later start. setUp resets
 * the backend, opens ActivitySignUp from the intent the sign-in screen started and keeps its
 * ActivityController, because the country picker step pauses and resumes it by hand. The helper
 * methods at the bottom act as the user's hands; each one that clicks then calls AppRun.idle(), so
 * posted work has run before the next step. takePhoto answers the camera or gallery intent with a
 * small JPEG, which is how the driver photo and the eleven legal document photos are supplied.
 */
package direct.vibe.driver;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import direct.vibe.driver.Fragment.LegalDetailsFragment;
import direct.vibe.driver.Fragment.PersonalDetailsFragment;
import direct.vibe.driver.Fragment.VehicalDetailsFragment;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.MyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering a new driver from the sign-in screen's "register". */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * The account the test creates; the same pair is read back from preferences after
     * registration.
     */
    private static final String EMAIL = "nina.park@vibedriver.test";
    private static final String PASSWORD = "road2024";

    /**
     * Kept so the test can pause and resume sign-up around the country picker, as Android does
     * when another activity covers it.
     */
    private ActivityController<ActivitySignUp> signUpScreen;
    private ActivitySignUp signUp;

    @Before
    public void setUp() {
        AppRun.freshBackend();
        ActivitySignIn signIn = AppRun.launch();
        AppRun.click(signIn, R.id.layout_register);
        // Polls until sign-in has started an activity, then takes that intent off the queue and
        // checks it targets ActivitySignUp.
        AppRun.waitFor("sign-up", () -> shadowOf(signIn).peekNextStartedActivity() != null);
        Intent next = shadowOf(signIn).getNextStartedActivity();
        assertEquals(ActivitySignUp.class.getName(), next.getComponent().getClassName());
        // Built here rather than with AppRun.next, to keep its controller: the country picker pauses and resumes it.
        signUpScreen = Robolectric.buildActivity(ActivitySignUp.class, next).setup();
        signUp = signUpScreen.get();
        // The vehicle tab later picks "SUV" from the car types, so the test waits until
        // Common.list_CarPreference holds more than one entry.
        AppRun.waitFor("car types", () -> Common.list_CarPreference != null && Common.list_CarPreference.size() > 1);
    }

    @Test
    public void newDriverRegistersAndIsSignedIn() throws Exception {
        // page finds each tab by fragment class among the activity's fragments and works on its
        // root view.
        View personal = page(PersonalDetailsFragment.class);
        type(personal, R.id.edt_fullname, "Nina");
        type(personal, R.id.edt_lastname, "Park");
        type(personal, R.id.edt_email, EMAIL);
        type(personal, R.id.edt_password, PASSWORD);
        type(personal, R.id.edt_confirmpassword, PASSWORD);
        type(personal, R.id.edt_mobile, "5557654321");
        type(personal, R.id.edt_address, "12 Elm St, Brooklyn");
        type(personal, R.id.edt_zipcode, "11201");
        // Country code: the picker opens over sign-up, a tap on Germany closes it, sign-up shows +49 on return.
        tap(personal, R.id.layoutCountryCode);
        // Sign-up is paused before the picker is created and resumed after it finishes, so the +49
        // check runs after sign-up's own resume.
        signUpScreen.pause();
        CountryPickerActivity picker = AppRun.next(signUp, CountryPickerActivity.class);
        pickCountry(picker, "Germany");
        // Picking a country finishes the picker.
        assertTrue(picker.isFinishing());
        signUpScreen.resume();
        AppRun.idle();
        assertEquals("+49", text(personal, R.id.txtCountryCode));
        tap(personal, R.id.text_dateofbithday);
        // A birth date thirty years back; month index 4 is May, shown as 05 in the month/day/year
        // text.
        setDate(Calendar.getInstance().get(Calendar.YEAR) - 30, 4, 17);
        assertEquals("05/17/" + (Calendar.getInstance().get(Calendar.YEAR) - 30), text(personal, R.id.text_dateofbithday));
        tap(personal, R.id.text_gender);
        Dialog gender = ShadowDialog.getLatestDialog();
        // radio2 is the choice the gender text below shows as female; txt_cancleclass_send closes
        // the dialog with it.
        gender.findViewById(R.id.radio2).performClick();
        gender.findViewById(R.id.txt_cancleclass_send).performClick();
        assertEquals(signUp.getString(R.string.signup_gender_female), text(personal, R.id.text_gender));
        // The photo needs photo access first: the app asks, the user allows, then taps the photo again.
        tap(personal, R.id.image_user);
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, shadowOf(signUp).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(signUp.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        tap(personal, R.id.image_user);
        // true takes the camera path for the driver photo.
        takePhoto(true);
        tap(personal, R.id.txt_next);
        // Common.viewPager is the sign-up pager shared through Common; item 1 is the vehicle tab.
        assertEquals(1, Common.viewPager.getCurrentItem());

        View vehicle = page(VehicalDetailsFragment.class);
        type(vehicle, R.id.edt_vehicalmake, "Toyota");
        type(vehicle, R.id.edt_vehicalmodel, "Highlander");
        // The model year is last year's number as text, because select matches spinner items by
        // String equality; the same text is expected back in the car record.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1);
        select(vehicle, R.id.spYear, year);
        tap(vehicle, R.id.text_vehicaltype);
        // Car type and colour come from list dialogs; pickFromList taps the row whose item equals
        // the given text.
        pickFromList("SUV");
        tap(vehicle, R.id.text_vehicalcolor);
        pickFromList(signUp.getString(R.string.Silver));
        type(vehicle, R.id.edt_loadingcapacity, "6");
        // A VIN one character short is refused with the form's message, and the tab stays.
        type(vehicle, R.id.edt_vehicalno, "5TDJZRFH8JS12345");
        // This VIN has 16 characters; adding the final 6 further down makes the 17 that pass.
        tap(vehicle, R.id.txt_next);
        // The refusal shows in the activity's tvTitle, outside the tab's view, so AppRun.text
        // reads it from sign-up.
        assertEquals(signUp.getString(R.string.entervalidcaridentificationnum), AppRun.text(signUp, R.id.tvTitle));
        assertEquals(1, Common.viewPager.getCurrentItem());
        type(vehicle, R.id.edt_vehicalno, "5TDJZRFH8JS123456");
        tap(vehicle, R.id.txt_next);
        assertEquals(2, Common.viewPager.getCurrentItem());

        View legal = page(LegalDetailsFragment.class);
        type(legal, R.id.edt_drivinglicense, "D1234-56789");
        type(legal, R.id.edt_licenseplate, "NYC-4821");
        tap(legal, R.id.text_licenseexpirydate);
        // An expiry two years ahead, so it lies in the future; month 0 is January.
        setDate(Calendar.getInstance().get(Calendar.YEAR) + 2, 0, 31);
        select(legal, R.id.spState, "New York");
        // Eleven document fields, each opening the photo dialog; every one is answered from the
        // gallery with its own file.
        for (int id : new int[]{R.id.layout_vehicalregistration, R.id.layout_licensefront, R.id.layout_licenseback,
                R.id.layout_licenseADS, R.id.layout_licensePlate, R.id.layout_CarFront, R.id.layout_CarDriver,
                R.id.layout_CarPassenger, R.id.layout_CarRead, R.id.layout_CarInteriorFront, R.id.layout_CarInteriorRead}) {
            tap(legal, id);
            takePhoto(false);
        }
        tap(legal, R.id.txt_termcondition);
        ActivityWebview terms = AppRun.next(signUp, ActivityWebview.class);
        assertEquals("term", terms.getIntent().getStringExtra("Link"));
        // Sign up stays disabled until the terms box is checked, which the next line does
        // directly.
        assertFalse(legal.findViewById(R.id.txt_signup).isEnabled());
        ((CheckBox) legal.findViewById(R.id.checkBoxtermcondition)).setChecked(true);
        tap(legal, R.id.txt_signup);

        // dialogShowing also requires the dialog to be showing, not just to be the latest one
        // created.
        AppRun.waitFor("the registration message", dialogShowing(signUp.getString(R.string.registrationSuccessfully)));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
        AppRun.next(signUp, MainActivity.class);
        SharedPreferences prefs = MyApplication.getPreferences(signUp);
        assertEquals(EMAIL, prefs.getString("driverEmail", ""));
        assertEquals(PASSWORD, prefs.getString("password", ""));
        assertEquals("1001", prefs.getString("companycode", ""));

        // A later start signs the new driver in by itself, with the stand-in's stored record.
        Common.driverDetailsList = null;
        // Both shared lists are cleared, so the values read below can only come from the
        // relaunch's own sign-in.
        Common.currentCarList = null;
        AppRun.next(AppRun.launch(), MainActivity.class);
        assertEquals(EMAIL, Common.driverDetailsList.get(0).getEmail());
        // The phone is stored as the country code without its plus sign, a space, then the number:
        // +49 and 5557654321 give "49 5557654321".
        assertEquals("49 5557654321", Common.driverDetailsList.get(0).getPhone());
        assertEquals("D1234-56789", Common.driverDetailsList.get(0).getLicense_no());
        // The uploaded photo is stored under a name of the form driver_*.jpg.
        assertTrue(Common.driverDetailsList.get(0).getImage().matches("driver_.*\\.jpg"));
        assertEquals("5TDJZRFH8JS123456", Common.currentCarList.get(0).getDcarsRegNumber());
        assertEquals(year, Common.currentCarList.get(0).getVehicleModelYear());
    }

    @Test
    public void backAsksToConfirmAndReturnsToSignIn() {
        // Back on sign-up shows a confirmation dialog instead of leaving at once; its OK returns
        // to ActivitySignIn.
        signUp.onBackPressed();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(signUp.getString(R.string.login_confirmation),
                ((TextView) confirm.findViewById(R.id.txt_dialog_message)).getText().toString());
        confirm.findViewById(R.id.btn_dialog_ok).performClick();
        AppRun.next(signUp, ActivitySignIn.class);
    }

    // ---------------- the user's hands ----------------

    private View page(Class<? extends Fragment> type) {
        // Searches the activity's own fragment manager; a tab not added yet fails the test at once
        // rather than being waited for.
        for (Fragment f : signUp.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    private static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    private static void tap(View page, int id) {
        page.findViewById(id).performClick();
        AppRun.idle();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static void select(View page, int id, String item) {
        Spinner spinner = (Spinner) page.findViewById(id);
        // Items are compared with String.equals, so only spinners whose items are Strings can
        // match; the idle after setSelection lets the selection listener run.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                AppRun.idle();
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    /** Sets the shown date dialog to the date and presses its OK button. */
    private static void setDate(int year, int month, int day) {
        // The latest dialog must be the date picker opened by the tap just before.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
    }

    /** Taps the row with this text in the shown list dialog (car type, colour). */
    private static void pickFromList(String row) {
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_dialog_items);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (row.equals(list.getAdapter().getItem(i))) {
                // performItemClick with a null view calls the list's item click listener with
                // position i and id i.
                list.performItemClick(null, i, i);
                AppRun.idle();
                return;
            }
        }
        throw new AssertionError("no row " + row);
    }

    /** Lays the picker's whole list out (as scrolling would) and taps the country's row. */
    private static void pickCountry(CountryPickerActivity picker, String name) {
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.recyclerView);
        // A 200000 px tall exact measure lays out every row at once; a RecyclerView otherwise
        // creates only the rows that fit, and the loop can only see created children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 200000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView country = (TextView) row.findViewById(R.id.utils_country_name);
            // Rows without the country name view are skipped.
            if (country != null && name.equals(country.getText().toString())) {
                row.performClick();
                AppRun.idle();
                return;
            }
        }
        throw new AssertionError("no country " + name);
    }

    /**
     * In the photo dialog, chooses the camera or the gallery and answers the started intent as Android would: the
     * camera writes a picture to the EXTRA_OUTPUT Uri, the gallery returns the Uri of a picture in the app's storage.
     */
    private void takePhoto(boolean camera) throws Exception {
        // The tap starts either the capture or the pick intent, which is then taken off the
        // activity's queue.
        ShadowDialog.getLatestDialog().findViewById(camera ? R.id.layout_open_camera : R.id.layout_open_gallery).performClick();
        Intent request = shadowOf(signUp).getNextStartedActivity();
        // One 64 by 48 bitmap filled with a single colour serves as the picture for both paths.
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(40, 120, 200));
        Intent result = null;
        if (camera) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
            Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The file the app's provider shares under "external_files" (res/xml/utils_provider_paths.xml).
            File shot = new File(Environment.getExternalStorageDirectory(), output.getPath().replaceFirst("^/external_files/", ""));
            try (OutputStream out = new FileOutputStream(shot)) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } else {
            assertEquals(Intent.ACTION_PICK, request.getAction());
            // nanoTime keeps each gallery file name distinct, so the eleven document picks do not
            // overwrite one another.
            File file = new File(signUp.getFilesDir(), "gallery_" + System.nanoTime() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // Only the gallery result carries data; the camera result stays null because the
            // picture already sits at the EXTRA_OUTPUT Uri.
            result = new Intent().setData(Uri.fromFile(file));
        }
        // RESULT_OK is delivered against the intent the app started, as its onActivityResult would
        // receive it.
        shadowOf(signUp).receiveResult(request, Activity.RESULT_OK, result);
        AppRun.idle();
    }

    private static BooleanSupplier dialogShowing(final String message) {
        return () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView t = d == null ? null : (TextView) d.findViewById(R.id.txt_dialog_message);
            // isShowing excludes a dismissed dialog that is still the latest one created.
            return t != null && d.isShowing() && message.equals(t.getText().toString());
        };
    }
}
