package direct.vibe.driver;

import android.content.SharedPreferences;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.MyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        AppRun.freshBackend();
    }

    @Test
    public void signInStoresTheDriverAndOpensMain() {
        MainActivity main = AppRun.signIn();
        SharedPreferences prefs = MyApplication.getPreferences(main);
        assertEquals(AppRun.EMAIL, prefs.getString("driverEmail", ""));
        assertEquals(AppRun.PASSWORD, prefs.getString("password", ""));
        // The first name comes from the seed data that the sign-in answer fills into Common.
        assertEquals("John", Common.driverDetailsList.get(0).getFirstname());
    }

    @Test
    public void aStoredLoginSignsInByItselfAtStart() {
        // The login is stored before launch, so the sign-in screen finds it on start without any
        // typing.
        MyApplication.getPreferences(null).edit().putString("driverEmail", AppRun.EMAIL)
                .putString("password", AppRun.PASSWORD).putString("companycode", "1001").commit();
        // next fails after 10 s if MainActivity is never started, and that failure is this test's
        // check.
        AppRun.next(AppRun.launch(), MainActivity.class);
    }

    @Test
    public void signInMistakesShowTheirMessages() {
        ActivitySignIn signIn = AppRun.launch();
        // Tapping with both fields empty must show the missing-email text in the title view.
        AppRun.click(signIn, R.id.txtLogin);
        assertEquals(signIn.getString(R.string.enterloginemail), AppRun.text(signIn, R.id.tvTitle));

        AppRun.type(signIn, R.id.edtEmail, AppRun.EMAIL);
        AppRun.type(signIn, R.id.edtPassword, "wrong-password");
        AppRun.click(signIn, R.id.txtLogin);
        AppRun.waitForPanel(signIn.getString(R.string.error_2));

        // The password field still holds "wrong-password", so only the email changes; an unknown
        // email must show a different panel.
        AppRun.type(signIn, R.id.edtEmail, "nobody@vibedriver.test");
        AppRun.click(signIn, R.id.txtLogin);
        AppRun.waitForPanel(signIn.getString(R.string.error_4));
        // After every failed attempt, no activity may have been started.
        assertNull(shadowOf(signIn).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordStartsTheCountdownOrShowsTheError() {
        ActivitySignIn signIn = AppRun.launch();
        AppRun.click(signIn, R.id.txtForgotPassword);
        ActivityForgotPassword forgot = AppRun.next(signIn, ActivityForgotPassword.class);

        AppRun.type(forgot, R.id.edtEmail, "nobody@vibedriver.test");
        AppRun.click(forgot, R.id.txt_retrivepassword);
        AppRun.waitForPanel(forgot.getString(R.string.error_4));

        AppRun.type(forgot, R.id.edtEmail, AppRun.EMAIL);
        AppRun.click(forgot, R.id.txt_retrivepassword);
        final View timer = forgot.findViewById(R.id.txt_msg1);
        AppRun.waitFor("the countdown", () -> timer.getVisibility() == View.VISIBLE);
        int seconds = Integer.parseInt(AppRun.text(forgot, R.id.txt_timer));
        assertTrue(seconds > 0 && seconds <= 30);
        // The retrieve button stays disabled while the countdown runs.
        assertFalse(forgot.findViewById(R.id.txt_retrivepassword).isEnabled());
    }
}
