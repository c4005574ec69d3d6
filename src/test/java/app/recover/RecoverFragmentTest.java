package app.recover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.galletor.data.rec.gj.retrive.ui.activity.home.HomeActivity;
import com.yq.pay.price.bean.PriceWrap;
import com.yq.retrive.ui.activity.pic_scan.PicScannerActivity;
import com.yq.retrive.ui.activity.vip.VipActivity;
import com.yqtech.common.http.HttpClient;
import com.yqtech.common.utils.AppInfo;
import com.yqtech.common.utils.JsonUtil;

import org.junit.After;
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

import api.AccountApi;
import order.SetupOrderApi;
import stubs.server.LocalServer;

/** The ky home tab: the picture recovery entry routed by the server's VIP answer. */
@RunWith(RobolectricTestRunner.class)
public class RecoverFragmentTest {

    @Rule
    public final LocalServer server = LocalServer.start();
    private final Context context = RuntimeEnvironment.getApplication();
    private FragmentActivity activity;
    private RecoverFragment home;

    @Before
    public void setUp() {
        AppInfo.deviceName = "com.galletor.data.rec.ky";
        new AccountApi(context).loadPrice(new HttpClient.HttpCallBack() {
            public void onFail(int code, String msg) { }
            public void onSuccess(Object result) {
                HomeActivity.priceWrap = JsonUtil.fromJson((String) result, PriceWrap.class);
            }
        });
        server.settle();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home = new RecoverFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
    }

    @After
    public void tearDown() {
        HomeActivity.priceWrap = null;
        AppInfo.deviceName = "com.galletor.data.rec.gj";
    }

    private Intent tapPictureRecovery() {
        home.binding.picRecover.performClick();
        server.settle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void notBoughtOpensTheVipPageWithTheEntrysOrderTypes() {
        Intent vip = tapPictureRecovery();
        assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals(3, vip.getIntExtra(VipActivity.Companion.getKeyOrderType1(), 0));
        assertEquals(27, vip.getIntExtra(VipActivity.Companion.getKeyOrderType2(), 0));
    }

    @Test
    public void paidOpensThePictureScanner() {
        Map order = new HashMap();
        order.put("orderType", 3);
        order.put("priceSetupId", 103);
        order.put("payWay", 1);
        new SetupOrderApi(context).postOrderInfo(order, new HttpClient.HttpCallBack() {
            public void onFail(int code, String msg) { }
            public void onSuccess(Object result) { }
        }, true);
        server.settle();
        server.markPaid(server.orderIds().get(0));

        Intent scanner = tapPictureRecovery();
        assertEquals(PicScannerActivity.class.getName(), scanner.getComponent().getClassName());
        assertEquals("立即恢复", scanner.getStringExtra(PicScannerActivity.Companion.getModeKey()));
    }

    @Test
    public void aFailedAnswerIsShownAndTheEntryStillWorks() {
        server.failNext();
        assertNull(tapPictureRecovery());
        assertEquals("500", ShadowToast.getTextOfLatestToast().split(",")[0]);

        assertEquals(VipActivity.class.getName(), tapPictureRecovery().getComponent().getClassName());
    }
}
