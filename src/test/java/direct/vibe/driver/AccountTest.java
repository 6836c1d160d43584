package direct.vibe.driver;

import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.MyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        assertTrue(Common.driverDetailsList.size() > 0);
    }
}
