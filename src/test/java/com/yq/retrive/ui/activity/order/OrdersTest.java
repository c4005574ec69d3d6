/*
 * Creates orders on a local test server through SetupOrderApi, then checks the screens that list
 * them under three device names. Under gj, OrderActivity shows two paid orders, each row's action
 * text, and where tapping each one leads. Under hd, the AppState fragment reloads after submitted
 * is set and its host is paused and resumed. Under ky, OrderListActivity's pay button starts the
 * pay screen with the unpaid order's type and price id.
 */
package com.yq.retrive.ui.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galletor.data.rec.gj.R;
import com.galletor.data.rec.gj.retrive.ui.activity.home.HomeActivity;
import com.yq.pay.paymode.SelectWay2PayActivity;
import com.yq.pay.price.bean.PriceWrap;
import com.yqtech.common.http.HttpClient;
import com.yqtech.common.utils.AppInfo;
import com.yqtech.common.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.order.OrderDetailActivity;
import app.order.OrderListActivity;
import order.SetupOrderApi;
import state.AppState;
import stubs.server.LocalServer;

/** The account's orders from the local server: the order screen, the order tab and the ky list. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own server from
     * LocalServer.start().
     */
    @Rule
    public final LocalServer server = LocalServer.start();

    @After
    public void tearDown() {
        // priceWrap and deviceName are static and changed by the tests, so both are put back after
        // each test.
        HomeActivity.priceWrap = null;
        AppInfo.deviceName = "com.galletor.data.rec.gj";
    }

    /** Makes an order of the plan (type, price id) on the server, as the pay screen does. */
    private long order(int orderType, int priceId) {
        Map order = new HashMap();
        order.put("orderType", orderType);
        order.put("priceSetupId", priceId);
        // The callbacks are empty because the test reads the new order back from the server's ids
        // instead.
        new SetupOrderApi(RuntimeEnvironment.getApplication()).postOrderInfo(order, new HttpClient.HttpCallBack() {
            public void onFail(int code, String msg) { }
            public void onSuccess(Object result) { }
        }, true);
        // settle lets the server handle the request before its ids are read.
        server.settle();
        // The last entry in orderIds is taken as the order just made.
        return server.orderIds().get(server.orderIds().size() - 1);
    }

    private static View row(RecyclerView list, int position) {
        // Measuring and laying out at 1080 by 1920 makes the RecyclerView bind its rows; without
        // this, findViewHolderForAdapterPosition has no holder to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theOrderScreenListsTheOrdersWithTheirActions() {
        AppInfo.deviceName = "com.galletor.data.rec.gj";
        // A price wrap whose hfDetail is "1"; with it the consult text is expected to be visible.
        HomeActivity.priceWrap = JsonUtil.fromJson("{\"data\":{\"hfDetail\":\"1\"}}", PriceWrap.class);
        // A type 5 order with price 105, then a type 3 order with price 103, each marked paid.
        long course = order(5, 105);
        server.markPaid(course);
        long service = order(3, 103);
        server.markPaid(service);

        OrderActivity screen = Robolectric.buildActivity(OrderActivity.class).setup().get();
        server.settle();
        assertEquals(2, screen.orderAdapter.getItemCount());
        assertEquals(View.VISIBLE, screen.binding.tvConsult.getVisibility());

        // Row 0 holds the type 3 order made second, as the id in the detail intent confirms.
        TextView urge = row(screen.binding.rvOrder, 0).findViewById(R.id.action);
        assertEquals("催单", urge.getText().toString());
        urge.performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the order id as the long extra "id".
        assertEquals(service, detail.getLongExtra("id", 0));

        TextView copy = row(screen.binding.rvOrder, 1).findViewById(R.id.action);
        assertEquals("复制教程链接", copy.getText().toString());
        // Copying puts the course link on the clipboard and shows a toast.
        copy.performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://course.example/wx-clone", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOrderTabReloadsAfterASubmissionAndTheKyListOffersToPay() {
        AppInfo.deviceName = "com.galletor.data.rec.hd";
        order(3, 103);
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        AppState tab = new AppState();
        // commitNow attaches the fragment at once, so its list exists before the server answers.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        server.settle();
        assertEquals(1, tab.adapter.getItemCount());

        order(1, 101);
        // The static submitted flag, together with the pause and resume, leads to a second load
        // that finds both orders.
        AppState.submitted = true;
        host.pause().resume();
        server.settle();
        assertEquals(2, tab.adapter.getItemCount());

        // Row 1 holds the first order of this test, type 3 with price 103; neither order here was
        // marked paid.
        AppInfo.deviceName = "com.galletor.data.rec.ky";
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        server.settle();
        View unpaid = row(list.binding.rvOrder, 1);
        assertEquals("待支付", ((TextView) unpaid.findViewById(R.id.tvStatus)).getText().toString());
        unpaid.findViewById(R.id.btnPay).performClick();
        Intent pay = shadowOf(list).getNextStartedActivity();
        assertEquals(SelectWay2PayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen reads the plan from a bundle extra named "bundle".
        Bundle bundle = pay.getBundleExtra("bundle");
        assertEquals(3, bundle.getInt("order_type"));
        assertEquals(103, bundle.getInt("KEY_PRICE_ID"));
    }
}
