/*
 * Walks a login value through LoginUtils. It is absent at first, present and readable as stored
 * after putValue, and absent again after clearValue. The test also checks that an empty string
 * stored under the fake-login key does not count as logged in.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginUtilsTest {

    @Test
    public void keepsAndClearsTheLogin() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(LoginUtils.hasLoginInfo(context));
        LoginUtils.putValue(context, LoginUtils.KEY_LOGIN_INFO, "{\"token\":\"t1\"}");
        assertTrue(LoginUtils.hasLoginInfo(context));
        assertEquals("{\"token\":\"t1\"}", LoginUtils.getValue(context, LoginUtils.KEY_LOGIN_INFO));
        LoginUtils.clearValue(context, LoginUtils.KEY_LOGIN_INFO);
        assertFalse(LoginUtils.hasLoginInfo(context));

        LoginUtils.putValue(context, LoginUtils.KEY_FAKELOGIN_INFO, "");
        assertFalse("a stored empty value is no login", LoginUtils.hasFakeLoginInfo(context));
    }
}
