/*
 * Tests the Alipay paths of the payment screens against a local server. Each test builds a screen
 * from payIntent and taps a pay way and the pay button. It then calls settle so the order request
 * and its answer finish, and checks the order the server recorded and the result the screen hands
 * back. The server is started in setUp and stopped in tearDown, and tearDown also returns
 * http.agent to its prior value.
 */
package com.yq.pay.paymode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.yq.pay.seller.SellerOrderBean;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.order.OrderDetailActivity;
import app.recovery.BackgroundExecutor;
import resource.R;
import stubs.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class PayScreenTest {
    private LocalServer server;
    /**
     * Holds the JVM's own http.agent value, null when unset, so tearDown can restore it.
     */
    private String httpAgent;

    @Before
    public void setUp() {
        server = LocalServer.start();
        // Android sets http.agent, which SetupOrderApi sends; a plain JVM has none.
        httpAgent = System.getProperty("http.agent");
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
    }

    @After
    public void tearDown() {
        server.stop();
        if (httpAgent == null) {
            System.clearProperty("http.agent");
        } else {
            System.setProperty("http.agent", httpAgent);
        }
    }

    private void settle() throws Exception {
        // Each round waits for an empty task submitted to the background executor and then drains
        // the main looper, so a chain of handoffs between the two threads, up to five rounds deep,
        // finishes before the test checks anything.
        for (int i = 0; i < 5; i++) {
            BackgroundExecutor.getInstance().submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** What the callers pass: the picture recovery plan (type 3, price id 103), Alipay only. */
    private Intent payIntent(Class<?> screen) {
        Bundle bundle = new Bundle();
        bundle.putInt("order_type", 3);
        bundle.putInt("KEY_PRICE_ID", 103);
        bundle.putInt("KEY_ALIPAY", 1);
        bundle.putInt("KEY_ALISCANPAY", 1);
        bundle.putInt("KEY_WXPAY", 0);
        bundle.putInt("KEY_WXSCANPAY", 0);
        SellerOrderBean goods = new SellerOrderBean();
        goods.name = "图片恢复";
        goods.price = "38.0";
        goods.aliaction = "aliaction_" + goods.name;
        goods.wxaction = "wxaction_" + goods.name;
        bundle.putSerializable("KEY_GOODS", goods);
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("bundle", bundle);
    }

    @Test
    public void anOrderPaidWithoutAlipayComesBackNotPaid() throws Exception {
        SelectWay2PayActivity pay = Robolectric.buildActivity(SelectWay2PayActivity.class,
                payIntent(SelectWay2PayActivity.class)).setup().get();
        assertTrue("the first pay way shown is chosen", pay.binding.rbAliPay.isChecked());
        pay.binding.rbAliPayQr.performClick();
        pay.binding.btnPay.performClick();
        settle();

        // Exactly one order reached the server, typed 3 and priced 38.0 from the bundle, and it is
        // still at status 0 because nothing paid it.
        assertEquals(1, server.orderIds().size());
        long id = server.orderIds().get(0);
        JSONObject order = server.order(id);
        assertEquals(3, order.getIntValue("orderType"));
        assertEquals(38.0f, order.getFloatValue("money"), 0.001f);
        assertEquals(5, order.getIntValue("payWay"));
        assertEquals(0, order.getIntValue("status"));

        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        Intent result = shadowOf(pay).getResultIntent();
        // Result 1 marks the order unpaid; the order id comes back too, so the caller can open its
        // detail.
        assertEquals("not paid", 1, result.getIntExtra("result", -1));
        assertEquals(id, result.getLongExtra("KEY_ORDER_ID", 0));

        // The order detail the callers open with that id, once the order is paid (a test's own call).
        server.markPaid(id);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        settle();
        // The detail screen loads the order by id from the server during settle, so it shows the
        // status and amount stored there.
        assertEquals("已支付", detail.tvStatus.getText().toString());
        assertEquals("金额：¥38.0", detail.tvMoney.getText().toString());
    }

    @Test
    public void anAlipayQrOrderIsPaidOnlyWhenTheServerSaysSo() throws Exception {
        // An Alipay app on the phone that opens Alipay's scanner links.
        ComponentName alipay = new ComponentName("com.eg.android.AlipayGphone", "com.alipay.Scan");
        // The filter matches VIEW intents with the alipays scheme, so an intent the pay screen
        // starts for the QR payment resolves to this registered scanner activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("alipays");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(alipay);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(alipay, filter);

        SelectWay2PayActivity pay = Robolectric.buildActivity(SelectWay2PayActivity.class,
                payIntent(SelectWay2PayActivity.class)).setup().get();
        pay.binding.rbAliPayQr.performClick();
        pay.binding.btnPay.performClick();
        settle();
        assertEquals(alipay, shadowOf(pay).getNextStartedActivity().resolveActivity(pay.getPackageManager()));

        // Three seconds of clock let any timed work on the main looper run, and settle lets its
        // requests finish; the order is still unpaid on the server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
        assertFalse("unpaid on the server, still waiting", pay.isFinishing());

        long id = server.orderIds().get(0);
        // Only after the server marks the order paid do the next three seconds end with the screen
        // finishing and returning result 0.
        server.markPaid(id);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
        assertTrue(pay.isFinishing());
        assertEquals("paid", 0, shadowOf(pay).getResultIntent().getIntExtra("result", -1));
        assertEquals(id, shadowOf(pay).getResultIntent().getLongExtra("KEY_ORDER_ID", 0));
    }

    @Test
    public void givingUpTheWechatIdOrderOffersTheDiscountAndOrdersWithIt() throws Exception {
        Intent intent = payIntent(UnlockWxIdRecovery2PayActivity.class);
        // As RecoverFragment passes it: ID加好友 (type 4, price id 104) with its discount offer.
        intent.getBundleExtra("bundle").putInt("order_type", 4);
        intent.getBundleExtra("bundle").putInt("KEY_PRICE_ID", 104);
        intent.getBundleExtra("bundle").putFloat("KEY_YOUHUI", 0.8f);
        intent.getBundleExtra("bundle").putInt("KEY_YOUHUI_POP_COUNT", 1);
        UnlockWxIdRecovery2PayActivity unlock = Robolectric.buildActivity(UnlockWxIdRecovery2PayActivity.class,
                intent).setup().get();
        unlock.binding.etWxid.setText("wxid_friend");
        unlock.binding.rbAliPayQr.performClick();
        // Closing with a discount pop count of 1 offers the discount dialog instead of finishing
        // the screen.
        unlock.binding.ivClose.performClick();
        assertFalse(unlock.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.discountConfirm).performClick();
        settle();

        // The discounted price is 38.0 times 0.8, which is 30.4, shown with two decimals as
        // ¥30.40.
        assertEquals("¥30.40", unlock.binding.tvPrice.getText().toString());
        JSONObject order = server.order(server.orderIds().get(0));
        assertEquals("wxid_friend", order.getString("wxid"));
        assertEquals("0.8", order.getString("discount"));
        assertEquals(4, order.getIntValue("orderType"));
        // The server charges the discounted amount that the screen shows.
        assertEquals(30.4f, order.getFloatValue("money"), 0.001f);
        // The pay signature ends with total_amount=30.4, the same discounted amount.
        assertTrue(order.getString("paySign").endsWith("total_amount=30.4"));
    }

    @Test
    public void noOrderWithoutAPayWayOrAWechatId() throws Exception {
        Intent intent = payIntent(SelectWay2PayActivity.class);
        // With both Alipay flags at 0 and both WeChat flags already 0 from payIntent, no pay way
        // is offered, so the pay button only shows a toast.
        intent.getBundleExtra("bundle").putInt("KEY_ALIPAY", 0);
        intent.getBundleExtra("bundle").putInt("KEY_ALISCANPAY", 0);
        SelectWay2PayActivity pay = Robolectric.buildActivity(SelectWay2PayActivity.class, intent).setup().get();
        pay.binding.btnPay.performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        UnlockWxIdRecovery2PayActivity unlock = Robolectric.buildActivity(UnlockWxIdRecovery2PayActivity.class,
                payIntent(UnlockWxIdRecovery2PayActivity.class)).setup().get();
        // The wechat id field is left empty, which stops the order in the same way.
        unlock.binding.btnPay.performClick();
        assertEquals("请输入WXID或者微信号", ShadowToast.getTextOfLatestToast());
        settle();

        // After settling, the server holds no order, so neither refused tap sent one.
        assertTrue(server.orderIds().isEmpty());
        assertFalse(pay.isFinishing());
        assertFalse(unlock.isFinishing());
    }
}
