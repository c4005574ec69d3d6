package com.galletor.data.rec.gj.retrive.ui.activity.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import com.yqtech.common.utils.AppInfo;
import crypto.StringSigner;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import stubs.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule public final LocalServer server = LocalServer.start();

    private HomeActivity launch(String flavour) {
        AppInfo.deviceName = flavour;
        HomeActivity.priceWrap = null;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        server.settle();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void thisBuildsTabsFollowThePriceConfig() {
        HomeActivity home = launch("com.galletor.data.rec.gj");
        assertNotNull(HomeActivity.priceWrap);
        // the server's homeSwitch 0: no home tab, three pages, starting on the data manager
        assertEquals(View.GONE, home.binding.tabHome.getVisibility());
        assertEquals(3, home.pagerAdapter.getItemCount());
        home.binding.tabMine.performClick();
        assertEquals(2, home.binding.viewPager.getCurrentItem());
    }

    @Test
    public void zhShowsItsFourTabsAndBlanksTheCheckedLabel() {
        HomeActivity home = launch("com.galletor.data.rec.zh");
        assertEquals(View.VISIBLE, home.binding.tabHome.getVisibility());
        assertEquals(4, home.pagerAdapter.getItemCount());
        home.binding.tabOrder.performClick();
        assertEquals(2, home.binding.viewPager.getCurrentItem());
        assertEquals("", home.binding.tabOrder.getText().toString());
        assertEquals("主页", home.binding.tabHome.getText().toString());
    }

    @Test
    public void failedPriceLoadIsShownAndBuildsNoPages() {
        server.failNext();
        HomeActivity home = launch("com.galletor.data.rec.gj");
        assertNull(home.pagerAdapter);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        home.binding.tabMine.performClick();
        assertEquals(0, home.binding.viewPager.getCurrentItem());
    }

    @Test
    public void tombstoneFilesAreUploadedUnderTheirSignedNames() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tombstones");
        dir.mkdirs();
        Files.write(new File(dir, "crash1").toPath(), "trace".getBytes(StandardCharsets.UTF_8));
        launch("com.galletor.data.rec.gj");
        server.settle(); // the upload starts once the main looper first runs out of work
        String sign = StringSigner.sign(StringSigner.sign("crash1 SIGN_SALT_PLACEHOLDER"));
        assertArrayEquals("trace".getBytes(StandardCharsets.UTF_8), server.file(sign));
    }
}
