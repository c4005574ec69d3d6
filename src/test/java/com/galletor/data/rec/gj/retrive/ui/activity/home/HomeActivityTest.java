/*
 * Checks how the home screen builds its tabs and pages from the price config the local server
 * returns for each build flavour, what happens when that load fails, and that crash files are
 * uploaded. launch sets the flavour, clears the cached config, starts the activity and waits for
 * the server and the main looper, so every later assertion sees the finished layout.
 * tapVisibleTabs and currentPage read that result through the binding, the pager adapter and the
 * fragment manager.
 */
package com.galletor.data.rec.gj.retrive.ui.activity.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.yqtech.common.utils.AppInfo;
import crypto.StringSigner;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import state.AppState;
import stubs.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule public final LocalServer server = LocalServer.start();

    private HomeActivity launch(String flavour) {
        AppInfo.deviceName = flavour;
        // The config is held in a static field, so clearing it makes each launch fetch it again
        // instead of reusing the one from a previous launch or test.
        HomeActivity.priceWrap = null;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        server.settle();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Taps each visible tab: each opens its own page. */
    private void tapVisibleTabs(HomeActivity home) {
        // Holds the distinct page indices the taps reach; a duplicate would mean two tabs open the
        // same page.
        Set<Integer> pages = new HashSet<>();
        int visible = 0;
        for (int i = 0; i < home.binding.radioGroup.getChildCount(); i++) {
            View tab = home.binding.radioGroup.getChildAt(i);
            if (tab.getVisibility() == View.VISIBLE) {
                visible++;
                tab.performClick();
                pages.add(home.binding.viewPager.getCurrentItem());
            }
        }
        // The pager must have one page per visible tab, and no two tabs may share a page: with
        // four pages, four visible tabs must reach four distinct indices.
        assertEquals(home.pagerAdapter.getItemCount(), visible);
        assertEquals(visible, pages.size());
    }

    /** The page the pager shows (FragmentStateAdapter tags its pages "f" + position). */
    private Fragment currentPage(HomeActivity home) {
        // Draining the looper first lets pending fragment transactions commit, otherwise the
        // lookup can miss a page that was just switched to.
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentByTag("f" + home.binding.viewPager.getCurrentItem());
    }

    @Test
    public void thisBuildsTabsFollowThePriceConfig() {
        // the start's config: the full home, four pages, starting on the recovery page
        HomeActivity home = launch("com.galletor.data.rec.gj");
        assertNotNull(HomeActivity.priceWrap);
        assertEquals(View.VISIBLE, home.binding.tabHome.getVisibility());
        assertEquals(4, home.pagerAdapter.getItemCount());
        assertTrue(currentPage(home) instanceof app.recover.StorageFragment);
        tapVisibleTabs(home);

        // homeSwitch 0: no home tab, three pages, starting on the data manager
        server.config("homeSwitch", 0);
        home = launch("com.galletor.data.rec.gj");
        assertEquals(View.GONE, home.binding.tabHome.getVisibility());
        assertEquals(3, home.pagerAdapter.getItemCount());
        home.binding.tabMine.performClick();
        // With three pages the mine tab is the last one, at index 2.
        assertEquals(2, home.binding.viewPager.getCurrentItem());
    }

    @Test
    public void hdShowsTheOrderTabAndEveryVisibleTabOpensItsPage() {
        HomeActivity home = launch("com.galletor.data.rec.hd");
        assertEquals(View.GONE, home.binding.tabDataManager.getVisibility());
        assertEquals(View.VISIBLE, home.binding.tabOrder.getVisibility());
        tapVisibleTabs(home);
        home.binding.tabOrder.performClick();
        assertTrue(currentPage(home) instanceof AppState);
    }

    @Test
    public void zhShowsItsFourTabsAndBlanksTheCheckedLabel() {
        HomeActivity home = launch("com.galletor.data.rec.zh");
        assertEquals(View.VISIBLE, home.binding.tabHome.getVisibility());
        assertEquals(View.GONE, home.binding.tabFirst.getVisibility());
        assertEquals(View.VISIBLE, home.binding.tabOrder.getVisibility());
        tapVisibleTabs(home);
        home.binding.tabOrder.performClick();
        assertTrue(currentPage(home) instanceof AppState);
        assertEquals(2, home.binding.viewPager.getCurrentItem());
        assertEquals("", home.binding.tabOrder.getText().toString());
        assertEquals("主页", home.binding.tabHome.getText().toString());
        assertEquals("数据管家", home.binding.tabDataManager.getText().toString());
    }

    @Test
    public void failedPriceLoadIsShownAndBuildsNoPages() {
        // Only the next server answer fails, so the price load in this launch gets the error.
        server.failNext();
        HomeActivity home = launch("com.galletor.data.rec.gj");
        assertNull(home.pagerAdapter);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        home.binding.tabMine.performClick();
        // With no adapter the pager has no pages, so tapping a tab leaves it at index 0.
        assertEquals(0, home.binding.viewPager.getCurrentItem());
    }

    @Test
    public void tombstoneFilesAreUploadedUnderTheirSignedNames() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tombstones");
        dir.mkdirs();
        Files.write(new File(dir, "crash1").toPath(), "trace".getBytes(StandardCharsets.UTF_8));
        launch("com.galletor.data.rec.gj");
        server.settle(); // the upload starts once the main looper first runs out of work
        // The expected remote name is the file name with a suffix, passed through
        // StringSigner.sign twice; the server stores the uploaded bytes under that name.
        String sign = StringSigner.sign(StringSigner.sign("crash1 SIGN_SALT_PLACEHOLDER"));
        assertArrayEquals("trace".getBytes(StandardCharsets.UTF_8), server.file(sign));
    }
}
