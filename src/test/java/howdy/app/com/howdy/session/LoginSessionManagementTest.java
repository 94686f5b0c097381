package howdy.app.com.howdy.session;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LoginSessionManagementTest {

    @Test
    public void logoutForgetsTheSavedSession() {
        Context c = RuntimeEnvironment.getApplication();
        LoginSessionManagement.createOtpSession(c, "tok", "1900000000", "9876543210", "7", "0", "m", "ma");
        assertEquals("tok", LoginSessionManagement.getAccessToken(c));
        assertEquals("7", LoginSessionManagement.getUserId(c));

        LoginSessionManagement.clearSharedPrefs(c);

        assertEquals("", LoginSessionManagement.getAccessToken(c));
        assertEquals("", LoginSessionManagement.getUserId(c));
    }
}
