/*
 * Hosts the storage tab alone in a plain activity under the gj flavour, taps its tools and reads
 * which activity each tap starts. Before payment the tool leads to the VIP page. Once an order of
 * type 37 is posted and marked paid on the local server, the same tool opens the picture and video
 * manager with type 2. Static fields are reset before each test so earlier tests cannot steer the
 * result.
 */
package app.ui.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.galletor.data.rec.gj.retrive.ui.activity.datamanager.picvideofilemanage.PicVideoManageActivity;
import com.galletor.data.rec.gj.retrive.ui.activity.home.HomeActivity;
import com.galletor.data.rec.gj.retrive.ui.activity.vip.VipDataManagerActivity;
import com.yqtech.common.http.HttpClient;
import com.yqtech.common.utils.AppInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import order.SetupOrderApi;
import stubs.server.LocalServer;
import util.ClickGuard;

/** The data-manager tab: its tools open only for a buyer of order type 37 (数据管家). */
@RunWith(RobolectricTestRunner.class)
public class StorageFragmentTest {

    @Rule
    public final LocalServer server = LocalServer.start();
    private FragmentActivity host;
    private StorageFragment tab;

    @Before
    public void openTab() {
        AppInfo.deviceName = "com.galletor.data.rec.gj";
        // Cleared so that a value left in this static field by another test does not carry over.
        HomeActivity.priceWrap = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tab = new StorageFragment();
        // commitNow attaches the tab at once, so its binding exists when the tests start.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
    }

    private Intent tap(View tool) {
        // Setting the last click MIN_INTERVAL_MS before time zero makes the gap at least the
        // interval for any clock reading of zero or more, so the guard lets every tap through.
        ClickGuard.lastClickTime = -ClickGuard.MIN_INTERVAL_MS;
        tool.performClick();
        server.settle();
        // Null when the tap started nothing.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void pictureManagerOpensOnlyOnceTheDataManagerIsPaid() {
        assertEquals("Android版本：15.0", tab.binding.primaryText.getText().toString());
        assertEquals(VipDataManagerActivity.class.getName(),
                tap(tab.binding.statusText).getComponent().getClassName());

        Map order = new HashMap();
        order.put("orderType", 37);
        order.put("priceSetupId", 137);
        order.put("payWay", 1);
        new SetupOrderApi(host).postOrderInfo(order, new HttpClient.HttpCallBack() {
            public void onFail(int code, String msg) { }
            public void onSuccess(Object result) { }
        }, true);
        // Settle before marking paid: the order id exists only once the post has been handled.
        server.settle();
        server.markPaid(server.orderIds().get(0));

        Intent opened = tap(tab.binding.statusText);
        assertEquals(PicVideoManageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("KEY_TYPE", 0));
    }

    @Test
    public void aFailedQueryOpensNothing() {
        server.failNext();
        assertNull(tap(tab.binding.rightImage));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("500,"));
    }
}
