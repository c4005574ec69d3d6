/*
 * Drives both login screens against the local server. A phone number is entered, a code is
 * requested, the code the server issued is read back with smsCode, and the login is submitted. The
 * first test also walks through a malformed number, the 30 second resend countdown and a wrong
 * code. It ends by checking the stored login and the started home screen. The second test checks
 * the result the newer screen hands back.
 */
package com.galletor.data.rec.gj.retrive.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.galletor.data.rec.gj.retrive.entity.LoginEntity;
import com.galletor.data.rec.gj.retrive.ui.activity.home.HomeActivity;
import com.yqtech.common.utils.AppInfo;
import com.yqtech.common.utils.JsonUtil;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.prefs.LoginUtils;
import databinding.ActivityLoginBinding;
import stubs.server.LocalServer;

/** Login by phone and SMS code on both login screens, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public final LocalServer server = LocalServer.start();

    @Before
    public void setUp() {
        AppInfo.deviceName = "com.galletor.data.rec.gj";
        // Clearing the static home instance makes the login see no running home screen, which is
        // why the successful login below starts one.
        HomeActivity.instance = null;
    }

    @Test
    public void theIssuedCodeLogsInAndAnotherIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ActivityLoginBinding b = login.binding;
        b.phoneEdit.setText("1380013");
        b.sendCodeButton.performClick();
        server.settle();
        // A seven digit number is rejected on the screen, and the server issues no code for it.
        assertEquals(" *手机号码格式错误，请检查后重试！", b.tipText.getText().toString());
        assertNull(server.smsCode("1380013"));

        b.phoneEdit.setText("13800138000");
        b.sendCodeButton.performClick();
        server.settle();
        String code = server.smsCode("13800138000");
        assertNotNull(code);
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
        assertEquals("30s后重发", b.sendCodeButton.getText().toString());
        // The send button loses its click listener for the countdown, so repeated taps cannot
        // request more codes.
        assertFalse("locked while counting", b.sendCodeButton.hasOnClickListeners());

        // Picks a code that is sure to differ from the issued one: if the server issued 0000 the
        // test types 1111, otherwise it types 0000.
        b.codeEdit.setText(code.equals("0000") ? "1111" : "0000");
        b.agreementCheckBox.setChecked(true);
        b.loginButton.performClick();
        server.settle();
        assertEquals("验证码错误", b.tipText.getText().toString());
        assertFalse(login.isFinishing());
        // A refused code leaves no stored login.
        assertFalse(LoginUtils.hasFakeLoginInfo(login));

        // Advancing the clock the full 30 seconds ends the countdown, which restores both the
        // label and the listener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("获取验证码", b.sendCodeButton.getText().toString());
        assertTrue(b.sendCodeButton.hasOnClickListeners());

        b.codeEdit.setText(code);
        b.loginButton.performClick();
        server.settle();
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The stored login is JSON kept under LoginUtils.KEY_FAKELOGIN_INFO, and it must carry the
        // phone number that logged in.
        LoginEntity stored = JsonUtil.fromJson(LoginUtils.getValue(login, LoginUtils.KEY_FAKELOGIN_INFO), LoginEntity.class);
        assertEquals("13800138000", stored.mobile);
        assertEquals("the home was not running, so it starts", HomeActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theNewLoginReportsSuccessToItsCaller() {
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        login.binding.phoneEdit.setText("13900139000");
        login.binding.sendCodeButton.performClick();
        server.settle();
        login.binding.codeEdit.setText(server.smsCode("13900139000"));
        login.binding.agreementCheckBox.setChecked(true);
        login.binding.loginButton.performClick();
        server.settle();

        assertTrue(login.isFinishing());
        assertEquals("success", shadowOf(login).getResultIntent().getStringExtra("state"));
        assertTrue(LoginUtils.hasFakeLoginInfo(login));
    }
}
