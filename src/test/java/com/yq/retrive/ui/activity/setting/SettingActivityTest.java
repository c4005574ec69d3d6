/*
 * Drives the settings screen under Robolectric against a local stub server. Each test logs a user
 * in with login, builds the activity, and stands in for the user by clicking bound items and
 * confirming the latest dialog. Server calls finish only after server.settle(), so every toast or
 * stored-login assertion that depends on the server comes after a settle. The stub server is a
 * JUnit rule on an instance field, so each test method gets its own server.
 */
package com.yq.retrive.ui.activity.setting;

import static app.mine.MineScreens.click;
import static app.mine.MineScreens.fetchUser;
import static app.mine.MineScreens.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.galletor.data.rec.gj.R;
import com.galletor.data.rec.gj.retrive.entity.LoginEntity;
import com.galletor.data.rec.gj.retrive.ui.activity.login.LoginActivity;
import com.yqtech.common.utils.JsonUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.prefs.LoginUtils;
import stubs.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Rule
    public final LocalServer server = LocalServer.start();

    /**
     * Presses the confirm button of whichever dialog was shown last, so it must come right after
     * the click that opens that dialog.
     */
    private static void confirmLatestDialog() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton));
    }

    @Test
    public void deleteAccountReachesTheServerAndAFailedAnswerKeepsTheLogin() {
        login(server, "13800000002");
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // While a user is logged in, the login entry is hidden; after a successful account
        // deletion it must show again.
        assertEquals(View.GONE, screen.binding.loginItem.getVisibility());

        // Only the next request fails, so the first deletion attempt gets an error answer and the
        // second one succeeds.
        server.failNext();
        click(screen.binding.logoffItem);
        confirmLatestDialog();
        server.settle();
        assertEquals("注销失败", ShadowToast.getTextOfLatestToast());
        // A failed deletion leaves the stored login in place.
        assertTrue(LoginUtils.hasFakeLoginInfo(screen));

        click(screen.binding.logoffItem);
        confirmLatestDialog();
        server.settle();
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginUtils.hasFakeLoginInfo(screen));
        assertEquals(View.VISIBLE, screen.binding.loginItem.getVisibility());
        // Refetching the user after the deletion stores a login whose mobile is the empty string.
        fetchUser(server);
        assertEquals("", JsonUtil.fromJson(LoginUtils.getValue(screen, "KEY_LOGIN_INFO"), LoginEntity.class).mobile);
    }

    @Test
    public void versionLogOutAndLogIn() {
        login(server, "13800000003");
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(screen.binding.versionItem);
        assertEquals("当前已是最新版本1.0", ShadowToast.getTextOfLatestToast());

        // Logging out needs no server answer: the stored login is gone as soon as the dialog is
        // confirmed, with no settle in between.
        click(screen.binding.logoutItem);
        confirmLatestDialog();
        assertFalse(LoginUtils.hasFakeLoginInfo(screen));
        assertEquals(View.GONE, screen.binding.logoutItem.getVisibility());

        click(screen.binding.loginItem);
        // getNextStartedActivity consumes the started intent, so the login intent can be read only
        // once.
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("preEvent", login.getStringExtra("preEvent"));
    }
}
