package app.mine;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galletor.data.rec.gj.retrive.ui.activity.home.HomeActivity;
import com.yq.pay.price.bean.PriceWrap;
import com.yqtech.common.http.HttpClient;
import com.yqtech.common.http.ResponseData;
import com.yqtech.common.utils.AppInfo;
import com.yqtech.common.utils.JsonUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import api.AccountApi;
import app.prefs.LoginUtils;
import order.SetupOrderApi;
import stubs.server.LocalServer;
import util.ClickGuard;

/** Shared steps of the mine page and settings tests: what HomeActivity and the login store, taps. */
public final class MineScreens {

    private MineScreens() {
    }

    /** Loads the server's price config into HomeActivity.priceWrap, as HomeActivity does. */
    public static void loadConfig(LocalServer server) {
        // priceWrap is filled only on success; a failed answer leaves it as it was.
        new AccountApi(app()).loadPrice(new HttpClient.HttpCallBack() {
            public void onFail(int code, String msg) { }
            public void onSuccess(Object result) {
                HomeActivity.priceWrap = JsonUtil.fromJson((String) result, PriceWrap.class);
            }
        });
        server.settle();
    }

    /** Stores the account's details (KEY_LOGIN_INFO), as HomeActivity does. */
    public static void fetchUser(LocalServer server) {
        new AccountApi(app()).fetchUserDetail(store("KEY_LOGIN_INFO"));
        server.settle();
    }

    /** Logs the mobile in with the code the server sent and stores the login (KEY_FAKELOGIN_INFO). */
    public static void login(LocalServer server, String mobile) {
        AccountApi api = new AccountApi(app());
        // The answer to the code request is not stored (null key); the server hands the test the
        // code it sent.
        api.sendSmsCode(mobile, "1", store(null));
        server.settle();
        api.login(mobile, server.smsCode(mobile), AppInfo.deviceName, store("KEY_FAKELOGIN_INFO"));
        server.settle();
    }

    /** Buys a plan of order type 27 and has the server mark it paid. */
    public static void buy(LocalServer server) {
        // priceSetupId 127 goes with order type 27. The same 100-plus-type rule is used in
        // RecoveryHomesTest.
        Map order = new HashMap();
        order.put("orderType", 27);
        order.put("priceSetupId", 127);
        order.put("payWay", 1);
        new SetupOrderApi(app()).postOrderInfo(order, new HttpClient.HttpCallBack() {
            public void onFail(int code, String msg) { }
            public void onSuccess(Object result) { }
        }, true);
        server.settle();
        // Only the first order id is marked paid, so a second buy against the same server marks
        // the first order again.
        server.markPaid(server.orderIds().get(0));
    }

    /** Shows the page in a screen of its own. */
    public static ActivityController<FragmentActivity> host(Fragment page) {
        // setup() takes the activity through resume; commitNow attaches the page at once and idle
        // runs what it posted.
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Taps a view; ClickGuard's last click time is cleared first, as the clock restarts each test. */
    public static void click(View view) {
        // A full interval below zero puts even a tap at time 0 exactly MIN_INTERVAL_MS after the
        // last one.
        ClickGuard.lastClickTime = -ClickGuard.MIN_INTERVAL_MS;
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Stores the answer's data under key only when its code is 1; a null key keeps nothing.
     */
    private static HttpClient.OpenCallBack store(final String key) {
        return new HttpClient.OpenCallBack() {
            public void onFail(int code, String msg) { }
            public void onSuccess(ResponseData data) {
                if (key != null && data.getCode() == 1) {
                    LoginUtils.putValue(app(), key, data.getData());
                }
            }
        };
    }
}
