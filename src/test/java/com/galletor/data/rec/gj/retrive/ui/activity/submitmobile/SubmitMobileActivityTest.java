/*
 * Tests the screen that takes a phone number for a paid order. The first test creates an order
 * through SetupOrderApi and marks it paid on the local server. It then submits a bad number and a
 * good one, reads the order back over HTTP to see the stored mobile, and confirms the dialog that
 * leads to the orders screen. The second test checks where the back button leads in the ky
 * flavour.
 */
package com.galletor.data.rec.gj.retrive.ui.activity.submitmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galletor.data.rec.gj.R;
import com.yq.retrive.ui.activity.order.OrderActivity;
import com.yqtech.common.http.HttpClient;
import com.yqtech.common.utils.AppInfo;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.order.OrderListActivity;
import order.SetupOrderApi;
import stubs.server.LocalServer;
import util.ClickGuard;

/** The phone submitted for a paid order, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class SubmitMobileActivityTest {

    @Rule
    public final LocalServer server = LocalServer.start();

    @Test
    public void thePhoneGoesToThePaidOrderThenTheOrdersOpen() throws Exception {
        AppInfo.deviceName = "com.galletor.data.rec.gj";
        Map order = new HashMap();
        order.put("orderType", 1);
        order.put("priceSetupId", 101);
        // The callback ignores both outcomes; the test reads the created order id from the server
        // instead.
        new SetupOrderApi(RuntimeEnvironment.getApplication()).postOrderInfo(order, new HttpClient.HttpCallBack() {
            public void onFail(int code, String msg) { }
            public void onSuccess(Object result) { }
        }, true);
        server.settle();
        long id = server.orderIds().get(0);
        server.markPaid(id);

        SubmitMobileActivity screen = Robolectric.buildActivity(SubmitMobileActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        // Moves the click guard's last click a full interval into the past, so this click is not
        // dropped as coming too soon after an earlier one.
        ClickGuard.lastClickTime = -ClickGuard.MIN_INTERVAL_MS;
        // Ten digits, one short of the eleven digit number used next, so the screen rejects it
        // with a toast.
        screen.binding.phoneInput.setText("1380013800");
        screen.binding.submitButton.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        ClickGuard.lastClickTime = -ClickGuard.MIN_INTERVAL_MS;
        screen.binding.phoneInput.setText("13800138000");
        screen.binding.submitButton.performClick();
        server.settle();
        // The order is fetched straight from the server's yqorderinfo endpoint, so the check sees
        // what the server stored rather than what the screen holds.
        try (InputStream in = new URL(server.url() + "yqorderinfo/" + id).openStream()) {
            assertEquals("13800138000", JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONObject("data").getString("mobile"));
        }
        assertFalse(screen.isFinishing());

        // The dialog's button with id cancelButton carries the confirm label; tapping it finishes
        // the screen and opens OrderActivity.
        TextView ok = ShadowDialog.getLatestDialog().findViewById(R.id.cancelButton);
        assertEquals("确认", ok.getText().toString());
        ok.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(OrderActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theOrderListBuildsBackButtonOpensTheOrderList() {
        AppInfo.deviceName = "com.galletor.data.rec.ky";
        try {
            SubmitMobileActivity screen = Robolectric.buildActivity(SubmitMobileActivity.class).setup().get();
            screen.binding.backButton.performClick();
            assertTrue(screen.isFinishing());
            assertEquals(OrderListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // AppInfo.deviceName is static and shared by the tests in this class, so the flavour
            // is set back to gj even when an assertion fails.
            AppInfo.deviceName = "com.galletor.data.rec.gj";
        }
    }
}
