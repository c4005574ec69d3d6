/*
 * Robolectric tests for the mine page of four flavours, each against a LocalServer rule. A test
 * picks the flavour through AppInfo.deviceName, loads the price config into
 * HomeActivity.priceWrap, hosts the fragment with MineScreens.host and taps views through
 * MineScreens.click. Results are read from the next started activity, the latest toast or dialog,
 * and the stored login. Tests write both statics, so reset puts them back after each test.
 */
package app.mine;

import static app.mine.MineScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galletor.data.rec.gj.R;
import com.galletor.data.rec.gj.retrive.entity.LoginEntity;
import com.galletor.data.rec.gj.retrive.ui.activity.complain.RegulatoryComplaintsActivity;
import com.galletor.data.rec.gj.retrive.ui.activity.home.HomeActivity;
import com.galletor.data.rec.gj.retrive.ui.activity.login.LoginActivity;
import com.galletor.data.rec.gj.retrive.ui.feedback.FeedBackActivity;
import com.yq.retrive.ui.activity.aboutus.AboutUsActivity;
import com.yq.retrive.ui.activity.order.OrderActivity;
import com.yq.retrive.ui.activity.setting.SettingActivity;
import com.yqtech.common.utils.AppInfo;
import com.yqtech.common.utils.JsonUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.order.OrderListActivity;
import app.prefs.LoginUtils;
import app.retrieve.binding.MineFragmentBinding;
import app.retrieve.binding.RetrieveDetailBinding;
import app.retrieve.binding.RetrieveSummaryBinding;
import stubs.server.LocalServer;

/** The mine page of this build (gj, MineFragment) and of hd, ky and zh against the local server. */
@RunWith(RobolectricTestRunner.class)
public class MinePageTest {

    @Rule
    public final LocalServer server = LocalServer.start();

    @After
    public void reset() {
        HomeActivity.priceWrap = null;
        AppInfo.deviceName = "com.galletor.data.rec.gj";
    }

    /**
     * Returns the class name of the activity the tap started, or null when it started none. Each
     * call takes the intent off the queue, so a later check never sees an earlier start.
     */
    private static String opened(FragmentActivity screen, View entry) {
        click(entry);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * The pages are expected to refresh on the global_config broadcast. Idling the main looper
     * delivers it before the asserts run.
     */
    private static void broadcastConfig(FragmentActivity screen) {
        screen.sendBroadcast(new Intent("global_config"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gjEntriesOpenTheirScreensAndLoginOpensWhenTheServerSwitchesItOn() {
        loadConfig(server);
        MineFragment page = new MineFragment();
        FragmentActivity screen = host(page).get();
        // The binding's field names do not match what the views do; going by the asserts,
        // primaryText opens feedback and detailText opens complaints.
        RetrieveDetailBinding b = page.binding;

        assertEquals(FeedBackActivity.class.getName(), opened(screen, b.primaryText));
        assertEquals(RegulatoryComplaintsActivity.class.getName(), opened(screen, b.detailText));
        assertEquals(OrderActivity.class.getName(), opened(screen, b.countText));
        assertEquals(SettingActivity.class.getName(), opened(screen, b.statusText));
        assertEquals(AboutUsActivity.class.getName(), opened(screen, b.titleText));
        click(b.timeText);
        assertEquals("隐私协议", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        assertEquals("联系客服:400-000-0000", b.subtitleText.getText().toString());
        click(b.subtitleText);
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());

        // With the config as loaded, a tap on the icon starts nothing. Setting loginEntrySwitch to
        // 1 on the same priceWrap, with no broadcast, is enough for the next tap to open
        // LoginActivity.
        assertNull(opened(screen, b.iconImage));
        HomeActivity.priceWrap.getData().loginEntrySwitch = 1;
        assertEquals(LoginActivity.class.getName(), opened(screen, b.iconImage));
    }

    @Test
    public void gjFreeUseShowsWhenTheServerGrantsHoursAndIsTakenOnce() {
        loadConfig(server);
        MineFragment page = new MineFragment();
        FragmentActivity screen = host(page).get();
        // The free-use entry stays hidden until the server grants hours and the config is
        // broadcast again.
        assertEquals(View.GONE, page.binding.secondaryText.getVisibility());

        // Granting 2 hours only changes the server. The page sees it after loadConfig refreshes
        // priceWrap and broadcastConfig notifies the page.
        server.config("hoursOfFreeUse", 2);
        loadConfig(server);
        broadcastConfig(screen);
        assertEquals(View.VISIBLE, page.binding.secondaryText.getVisibility());
        click(page.binding.secondaryText);
        server.settle();
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());

        // A second claim on the same account gets the already-claimed answer, shown as a toast.
        click(page.binding.secondaryText);
        server.settle();
        assertEquals("已领取过免费体验", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gjCustomerServiceOpensForABuyerOnlyAndTheServerCanHideIt() {
        loadConfig(server);
        fetchUser(server);
        MineFragment page = new MineFragment();
        ActivityController<FragmentActivity> screen = host(page);
        // Before buy, the account is a plain user: there is no refund entry, and the service entry
        // only asks the user to subscribe.
        assertEquals("普通用户", page.binding.extraText.getText().toString());
        assertEquals(View.GONE, page.binding.remarkText.getVisibility());
        click(page.binding.amountText);
        assertEquals("请开通会员", ShadowToast.getTextOfLatestToast());

        buy(server);
        fetchUser(server);
        // Pause then resume is what the test relies on to make the page show the paid state that
        // fetchUser just stored.
        screen.pause().resume();
        assertEquals("会员用户", page.binding.extraText.getText().toString());
        assertEquals(View.VISIBLE, page.binding.remarkText.getVisibility());
        assertEquals("申请退款", page.binding.remarkText.getText().toString());
        click(page.binding.amountText);
        // The service screen is not opened for real. The check is that an openServiceActivity call
        // was logged under the service library's tag.
        assertTrue(ShadowLog.getLogsForTag("Unicorn").stream().anyMatch(log -> log.msg.startsWith("openServiceActivity")));

        // A status of "0" in the config, once broadcast, hides the service entry.
        HomeActivity.priceWrap.getData().onlineServiceStatus = "0";
        broadcastConfig(screen.get());
        assertEquals(View.GONE, page.binding.amountText.getVisibility());
    }

    /**
     * Checks the shared title and cancel label of the latest custom dialog, plus the given body.
     * It returns the dialog so the test can press one of its buttons.
     */
    private static Dialog dialog(String body) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.hintText)).getText().toString());
        assertEquals(body, ((TextView) dialog.findViewById(R.id.bodyText)).getText().toString());
        assertEquals("我在想一下", ((TextView) dialog.findViewById(R.id.cancelButton)).getText().toString());
        return dialog;
    }

    @Test
    public void hdLogsOutAndDeletesTheAccountOnTheServerThroughItsDialogs() {
        AppInfo.deviceName = "com.galletor.data.rec.hd";
        loadConfig(server);
        login(server, "13800000001");
        MineFragment2 page = new MineFragment2();
        ActivityController<FragmentActivity> screen = host(page);
        MineFragmentBinding b = page.binding;

        click(b.logoutItem);
        Dialog logout = dialog("您确定退出账号吗?");
        click(logout.findViewById(R.id.cancelButton));
        // Cancel leaves the stored login in place.
        assertTrue(LoginUtils.hasFakeLoginInfo(screen.get()));
        click(b.logoutItem);
        TextView confirm = dialog("您确定退出账号吗?").findViewById(R.id.confirmButton);
        assertEquals("我已确认退出", confirm.getText().toString());
        click(confirm);
        assertFalse(LoginUtils.hasFakeLoginInfo(screen.get()));
        assertEquals(View.GONE, b.logoutItem.getVisibility());

        String deregister = "您确定注销账号吗? 注销账号后，您的账号信息，设备信息以及订单信息将被删除，并无法找回!";
        // Deregistering needs a fresh login after the logout above, and resume lets the page show
        // its deregister entry again.
        login(server, "13800000001");
        screen.pause().resume();
        click(b.deregisterItem);
        // failNext makes the next request fail, so this confirm shows the failure toast. The test
        // then logs in again and retries.
        server.failNext();
        click(dialog(deregister).findViewById(R.id.confirmButton));
        server.settle();
        assertEquals("注销失败", ShadowToast.getTextOfLatestToast());

        login(server, "13800000001");
        screen.pause().resume();
        click(b.deregisterItem);
        confirm = dialog(deregister).findViewById(R.id.confirmButton);
        assertEquals("我已确认注销", confirm.getText().toString());
        click(confirm);
        server.settle();
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, b.deregisterItem.getVisibility());
        // After deregistering, the account details fetched from the server carry an empty mobile.
        fetchUser(server);
        String user = LoginUtils.getValue(RuntimeEnvironment.getApplication(), "KEY_LOGIN_INFO");
        assertEquals("", JsonUtil.fromJson(user, LoginEntity.class).mobile);
    }

    @Test
    public void kyFreeUseAndServicePhoneFollowItsOwnConfigBroadcast() {
        AppInfo.deviceName = "com.galletor.data.rec.ky";
        server.config("hoursOfFreeUse", 2);
        ProfileFragment page = new ProfileFragment();
        FragmentActivity screen = host(page).get();
        assertEquals(View.GONE, page.binding.secondaryButtonRow.getVisibility());

        // The config is loaded only after the page is shown. This flavour answers to
        // global_config_ky rather than global_config, and until that arrives the free-use row
        // stays hidden.
        loadConfig(server);
        screen.sendBroadcast(new Intent("global_config_ky"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("400-000-0000", page.binding.noteText.getText().toString());
        // In this flavour secondaryText opens the order list, and the row below it claims the free
        // hours.
        assertEquals(OrderListActivity.class.getName(), opened(screen, page.binding.secondaryText));
        click(page.binding.secondaryButtonRow);
        server.settle();
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void zhLogsInAndOutThroughItsConfirmDialog() {
        AppInfo.deviceName = "com.galletor.data.rec.zh";
        loadConfig(server);
        // The login switch is turned on before the page is built, so titleText acts as the login
        // entry.
        HomeActivity.priceWrap.getData().loginEntrySwitch = 1;
        UserCenterFragment page = new UserCenterFragment();
        ActivityController<FragmentActivity> screen = host(page);
        RetrieveSummaryBinding b = page.binding;
        assertEquals(LoginActivity.class.getName(), opened(screen.get(), b.titleText));

        login(server, "13800000004");
        // After a login and a resume, the login entry hides and the stored phone number shows in
        // its place.
        screen.pause().resume();
        assertEquals(View.GONE, b.titleText.getVisibility());
        assertEquals("登录手机号:13800000004", b.amountText.getText().toString());
        click(b.timeText);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否要退出账户？", ((TextView) dialog.findViewById(R.id.hintText)).getText().toString());
        // In this dialog the confirming button is the view with id cancelButton, labelled 确认.
        TextView confirm = dialog.findViewById(R.id.cancelButton);
        assertEquals("确认", confirm.getText().toString());
        click(confirm);
        assertEquals("已退出", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginUtils.hasFakeLoginInfo(screen.get()));
        assertEquals(View.VISIBLE, b.titleText.getVisibility());
    }
}
