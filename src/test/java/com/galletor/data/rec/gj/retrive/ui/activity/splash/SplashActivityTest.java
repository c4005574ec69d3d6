/*
 * Covers the splash screen's first and later launches. launch idles the main looper for 1500 ms
 * after setup so the splash's delayed work runs before the checks. A first launch shows the guide
 * and a consent dialog. Its two links open agreement dialogs, and its confirm button stores
 * KEY_PRIVACY as "1" and opens home. A stored "1" skips the dialog, and leaving before the delay
 * ends must show no dialog.
 */
package com.galletor.data.rec.gj.retrive.ui.activity.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import app.prefs.LoginUtils;
import com.galletor.data.rec.gj.R;
import com.galletor.data.rec.gj.retrive.ui.activity.home.HomeActivity;
import com.yqtech.common.utils.AppInfo;
import java.time.Duration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import stubs.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule public final LocalServer server = LocalServer.start();

    private SplashActivity launch() {
        AppInfo.deviceName = "com.galletor.data.rec.gj";
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return splash;
    }

    @Test
    public void firstLaunchShowsGuideAndConsentWhoseLinksOpenTheAgreementsAndAgreeOpensHome() {
        SplashActivity splash = launch();
        assertEquals(View.VISIBLE, splash.binding.guideLayout.getVisibility());
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());

        TextView text = consent.findViewById(R.id.contentText);
        // The consent text carries clickable spans: the first opens the user agreement and the
        // second the privacy agreement, each checked by the title of the newest alert dialog.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(text);
        assertEquals("用户协议", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        links[1].onClick(text);
        assertEquals("隐私协议", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        consent.findViewById(R.id.confirmButton).performClick();
        // After the confirm tap, a further 1000 ms of clock lets the delayed start of home and the
        // finish take place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("1", LoginUtils.getValue(splash, "KEY_PRIVACY"));
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingBeforeTheConsentOpensNoDialog() {
        AppInfo.deviceName = "com.galletor.data.rec.gj";
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Back is pressed and the activity destroyed before any time passes, so the 1500 ms idle
        // below runs only after the screen is gone, and no dialog may appear.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void laterLaunchGoesStraightHome() {
        // Storing the consent flag beforehand makes this launch behave as a later one.
        LoginUtils.putValue(RuntimeEnvironment.getApplication(), "KEY_PRIVACY", "1");
        SplashActivity splash = launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
