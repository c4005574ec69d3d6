/*
 * Exercises the VIP offer page and the data-manager purchase screen end to end against the local
 * stub server. A purchase runs in this order: buy resets the click guard and clicks, the page
 * starts the pay screen for result with request code 1000, and pay runs that pay screen and feeds
 * its result back to the page. The test then checks the next started screen, the stored login and
 * the server's orders. Static state shared between tests is reset in setUp and tearDown so one
 * test cannot leak into the next: HomeActivity.priceWrap, ClickGuard.lastClickTime,
 * AppInfo.deviceName and the http.agent property.
 */
package com.yq.retrive.ui.activity.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import com.galletor.data.rec.gj.R;
import com.galletor.data.rec.gj.retrive.entity.LoginEntity;
import com.galletor.data.rec.gj.retrive.ui.activity.home.HomeActivity;
import com.galletor.data.rec.gj.retrive.ui.activity.login.LoginActivity;
import com.galletor.data.rec.gj.retrive.ui.activity.login.LoginNewActivity;
import com.galletor.data.rec.gj.retrive.ui.activity.showimg.ShowImgActivity;
import com.galletor.data.rec.gj.retrive.ui.activity.submitmobile.SubmitMobileActivity;
import com.galletor.data.rec.gj.retrive.ui.activity.vip.VipDataManagerActivity;
import com.yq.pay.paymode.SelectWay2PayActivity;
import com.yq.pay.price.bean.PriceWrap;
import com.yq.pay.seller.SellerOrderBean;
import com.yq.retrive.ui.activity.pic_scan.PicScannerActivity;
import com.yqtech.common.utils.AppInfo;
import com.yqtech.common.utils.JsonUtil;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.prefs.LoginUtils;
import app.recovery.RecoveryTypes;
import stubs.server.LocalServer;
import util.ClickGuard;

/** The VIP page and the data-manager purchase against the local server, with the pay screen's real answer. */
@RunWith(RobolectricTestRunner.class)
public class VipPurchaseTest {
    @Rule
    public final LocalServer server = LocalServer.start();
    /**
     * Holds the http.agent value from before the test, or null when it was unset, so tearDown can
     * put it back.
     */
    private String httpAgent;

    @Before
    public void setUp() {
        // Android sets http.agent, which the order requests send; a plain JVM has none.
        httpAgent = System.getProperty("http.agent");
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
        // A null priceWrap means no cached price or switch config; only the login-switch test sets
        // one.
        HomeActivity.priceWrap = null;
        // Resets the shared guard so that a click from an earlier test cannot make this test's
        // first click look like a repeat.
        ClickGuard.lastClickTime = -ClickGuard.MIN_INTERVAL_MS;
    }

    @After
    public void tearDown() {
        HomeActivity.priceWrap = null;
        // Tests that pose as the hd package change deviceName, so it is set back to the default
        // here.
        AppInfo.deviceName = "com.galletor.data.rec.gj";
        // System.setProperty throws on a null value, so a property that was missing before the
        // test is cleared instead.
        if (httpAgent == null) {
            System.clearProperty("http.agent");
        } else {
            System.setProperty("http.agent", httpAgent);
        }
    }

    /**
     * Three rounds of settling let requests that were started by an earlier answer also finish.
     */
    private void settle() {
        for (int i = 0; i < 3; i++) {
            server.settle();
        }
    }

    /**
     * Builds the page with the given extras and waits for its startup requests, so the price views
     * are filled before any assertion reads them.
     */
    private VipActivity openVip(Intent extras) {
        VipActivity vip = Robolectric.buildActivity(VipActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VipActivity.class).putExtras(extras)).setup().get();
        settle();
        return vip;
    }

    /**
     * The two extras give the two plan types the page offers; with 3 and 27, the name of the
     * second plan comes from RecoveryTypes.lookup for 27.
     */
    private VipActivity openVip(int type1, int type2) {
        return openVip(new Intent().putExtra("KEY_ORDETYPE1", type1).putExtra("KEY_ORDETYPE2", type2));
    }

    /**
     * Returns the activity the click started for result, or null when the click only warned and
     * started nothing.
     */
    private IntentForResult buy(Activity screen, android.view.View button) {
        ClickGuard.lastClickTime = -ClickGuard.MIN_INTERVAL_MS;
        button.performClick();
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    /**
     * Runs the pay screen the page started (Alipay QR) and hands its result back to the page. Paid
     * only when the Alipay app is there and the test marks the order paid on the server.
     */
    private long pay(Activity screen, IntentForResult started, boolean paid) {
        assertEquals(SelectWay2PayActivity.class.getName(), started.intent.getComponent().getClassName());
        // receiveResult below hands the pay screen's result back against the same started intent.
        assertEquals(1000, started.requestCode);
        if (paid) {
            // Registering an activity that handles view intents with this scheme makes the payment
            // app look installed to the pay screen; only the paid path needs it.
            ComponentName alipay = new ComponentName("com.eg.android.AlipayGphone", "com.alipay.Scan");
            IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataScheme("alipays");
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(alipay);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(alipay, filter);
        }
        // Choosing the QR option and pressing pay makes the pay screen create an order on the stub
        // server.
        SelectWay2PayActivity pay = Robolectric.buildActivity(SelectWay2PayActivity.class, started.intent).setup().get();
        pay.binding.rbAliPayQr.performClick();
        pay.binding.btnPay.performClick();
        settle();
        // Each test has its own server, so the first order id is the order just created.
        long id = server.orderIds().get(0);
        if (paid) {
            server.markPaid(id);
            // Advancing the main looper by 3 seconds lets any delayed status check posted by the
            // pay screen run after the order is marked paid.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            settle();
        }
        // Paid or not, the pay screen finishes itself, and its result code and intent are what the
        // page receives.
        assertTrue(pay.isFinishing());
        shadowOf(screen).receiveResult(started.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        settle();
        return id;
    }

    /**
     * Reads the login the app stored as JSON; the unpaid test expects this to be null when nothing
     * was stored.
     */
    private LoginEntity storedUser() {
        return JsonUtil.fromJson(LoginUtils.getValue(RuntimeEnvironment.getApplication(), "KEY_LOGIN_INFO"),
                LoginEntity.class);
    }

    @Test
    public void showsBothPlansWithTheirPricesAndThePreviews() {
        VipActivity vip = openVip(3, 27);
        assertEquals(RecoveryTypes.lookup.getTypeName(27), vip.binding.tvSecondName.getText().toString());
        // The stub server's prices: 38.0 for the first plan against an original price of 76.0, and
        // 68.0 for the second plan.
        assertEquals("¥ 38.0", vip.binding.tvFirstPrice.getText().toString());
        assertEquals("原价¥ 76.0", vip.binding.tvFirstCostPrice.getText().toString());
        assertEquals("¥ 68.0", vip.binding.tvSecondPrice.getText().toString());
        assertEquals("超级恢复，专业工程师处理", vip.binding.tvDescr.getText().toString());

        // Building the image screen from the started intent checks that the preview image actually
        // loads.
        vip.binding.btnPreviewFirst.performClick();
        Intent preview = shadowOf(vip).getNextStartedActivity();
        ShowImgActivity img = Robolectric.buildActivity(ShowImgActivity.class, preview).setup().get();
        assertNotNull(img.binding.image.getDrawable());
    }

    @Test
    public void aPaidPlanOpensTheScannerAndRefreshesTheUser() {
        VipActivity vip = openVip(3, 27);
        IntentForResult started = buy(vip, vip.binding.btnBuy);
        Bundle bundle = started.intent.getBundleExtra("bundle");
        // Without choosing a package, buy orders the second plan, type 27 at 68.0.
        assertEquals(27, bundle.getInt("order_type"));
        assertEquals("68.0", ((SellerOrderBean) bundle.getSerializable("KEY_GOODS")).price);

        long id = pay(vip, started, true);
        Intent next = shadowOf(vip).getNextStartedActivity();
        assertEquals(PicScannerActivity.class.getName(), next.getComponent().getClassName());
        // A paid result opens the scanner with this mode, stores the user as VIP with this order
        // id as the paid order ids, and closes the page.
        assertEquals("立即恢复", next.getStringExtra("KEY_MODE"));
        assertTrue(storedUser().isVip());
        assertEquals(String.valueOf(id), storedUser().paySucOrderIds);
        assertTrue(vip.isFinishing());
    }

    @Test
    public void anUnpaidResultStaysOnThePage() {
        VipActivity vip = openVip(3, 27);
        pay(vip, buy(vip, vip.binding.btnBuy), false);
        // The pay screen is still the last screen it started.
        assertEquals(SelectWay2PayActivity.class.getName(),
                shadowOf(vip).getNextStartedActivity().getComponent().getClassName());
        assertFalse(vip.isFinishing());
        // Nothing was paid, so no login was stored.
        assertNull(storedUser());
    }

    @Test
    public void withoutThePricesBuyingOnlyWarns() {
        // With the next request failing, the page gets no prices; buying then only shows a toast
        // and starts nothing.
        server.failNext();
        VipActivity vip = openVip(3, 27);
        assertNull(buy(vip, vip.binding.btnBuy));
        assertEquals("价格异常，请退出重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingOffersTheDiscountWhichBuysTheChosenPlan() {
        VipActivity vip = openVip(3, 27);
        // Giving up opens a discount dialog instead of closing the page.
        vip.binding.btnGiveUp.performClick();
        assertFalse(vip.isFinishing());
        // The guard is reset again because the dialog click comes right after the give-up click.
        ClickGuard.lastClickTime = -ClickGuard.MIN_INTERVAL_MS;
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton).performClick();

        IntentForResult started = shadowOf(vip).getNextStartedActivityForResult();
        Bundle bundle = started.intent.getBundleExtra("bundle");
        assertEquals(27, bundle.getInt("order_type"));
        // The discount factor is 0.8, and 68 × 0.8 = 54.4 is already the goods price handed to the
        // pay screen.
        assertEquals(0.8f, bundle.getFloat("KEY_YOUHUI"), 0.0001f);
        // A tolerance is used because 68f * 0.8f is not exactly 54.4 in float.
        assertEquals(68f * 0.8f, Float.parseFloat(((SellerOrderBean) bundle.getSerializable("KEY_GOODS")).price), 0.001f);

        // The price already carries the discount: the server charges what the pay screen shows.
        long id = pay(vip, started, false);
        assertEquals(54.4f, server.order(id).getFloatValue("money"), 0.001f);
        // The signed payment string is checked only by its ending, which must carry the same 54.4
        // total.
        assertTrue(server.order(id).getString("paySign").endsWith("total_amount=54.4"));
    }

    @Test
    public void theLoginSwitchAsksForLoginBeforePaying() {
        // A cached priceWrap with loginEntrySwitch set to 1 makes buying open the login screen
        // first.
        HomeActivity.priceWrap = JsonUtil.fromJson("{\"data\":{\"loginEntrySwitch\":1}}", PriceWrap.class);
        VipActivity vip = openVip(3, 27);
        IntentForResult login = buy(vip, vip.binding.btnBuy);
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());

        // An OK result from login goes straight on to the pay screen.
        shadowOf(vip).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        assertEquals(SelectWay2PayActivity.class.getName(),
                shadowOf(vip).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void theHdEntryPaidOpensThePhoneSubmission() {
        // Posing as the hd package changes what a paid plan leads to; tearDown sets it back.
        AppInfo.deviceName = "com.galletor.data.rec.hd";
        // As hd's 微信聊天恢复 entry (tag "1,27") sends it.
        VipActivity vip = openVip(1, 27);
        IntentForResult started = buy(vip, vip.binding.btnBuy);
        assertEquals(27, started.intent.getBundleExtra("bundle").getInt("order_type"));

        long id = pay(vip, started, true);
        Intent next = shadowOf(vip).getNextStartedActivity();
        assertEquals(SubmitMobileActivity.class.getName(), next.getComponent().getClassName());
        // The phone submission screen receives the paid order id as a long extra.
        assertEquals(id, next.getLongExtra("id", 0));
    }

    @Test
    public void hdsPicturesAndVideosPlanHasAPriceAndMakesAnOrder() {
        AppInfo.deviceName = "com.galletor.data.rec.hd";
        // Under hd, plan type 44 has its own price of 38.0; tapping the first package makes buy
        // order type 44 instead of the second plan.
        VipActivity vip = openVip(44, 27);
        assertEquals("¥ 38.0", vip.binding.tvFirstPrice.getText().toString());
        vip.binding.firstPackage.performClick();
        long id = pay(vip, buy(vip, vip.binding.btnBuy), false);
        assertEquals(44, server.order(id).getIntValue("orderType"));
    }

    @Test
    public void theDataManagerWithoutAPriceListOnlyToastsOnBuying() {
        // Removing priceList from the server config leaves the manager with no prices.
        server.config("priceList", null);
        VipDataManagerActivity manager = Robolectric.buildActivity(VipDataManagerActivity.class).setup().get();
        settle();
        IntentForResult login = buy(manager, manager.binding.buyButton);
        // A login result whose state is success goes on to buying, which can only warn here, so no
        // pay screen is started.
        shadowOf(manager).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra("state", "success"));
        assertEquals("价格异常，请退出重试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(manager).getNextStartedActivityForResult());
    }

    @Test
    public void theDataManagerLogsInPaysAndRefreshesTheUser() {
        VipDataManagerActivity manager = Robolectric.buildActivity(VipDataManagerActivity.class).setup().get();
        settle();
        // The buy button text carries the server's price of 68.0.
        assertEquals("立即管理数据¥68.0", manager.binding.buyButton.getText().toString());
        manager.binding.wxpayRadio.performClick();
        IntentForResult login = buy(manager, manager.binding.buyButton);
        // The manager asks for login through LoginNewActivity, not through the LoginActivity the
        // VIP page uses.
        assertEquals(LoginNewActivity.class.getName(), login.intent.getComponent().getClassName());

        shadowOf(manager).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra("state", "success"));
        IntentForResult started = shadowOf(manager).getNextStartedActivityForResult();
        Bundle bundle = started.intent.getBundleExtra("bundle");
        // The order bundle carries order type 37 and price id 137, both taken from the server's
        // price list.
        assertEquals(37, bundle.getInt("order_type"));
        assertEquals(137, bundle.getInt("KEY_PRICE_ID"));

        long id = pay(manager, started, true);
        assertEquals(String.valueOf(id), storedUser().paySucOrderIds);
        // Besides storing the paid order id, the manager sends a refresh_user broadcast.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(intent -> "refresh_user".equals(intent.getAction())));
        assertTrue(manager.isFinishing());
    }
}
