/*
 * Each test calls show, which resets RecoveryTypes' table, sets the flavour, loads the server's
 * price config into HomeActivity.priceWrap and hosts the home fragment. The test then taps an
 * entry and reads the next started activity. bought posts an order and marks it paid, so the entry
 * goes to a scanner instead of the VIP page. failNext checks that an error answer is toasted and
 * that the next tap still works. tearDown restores the flavour, the config and the table, so no
 * test leaks state into another.
 */
package app.recover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galletor.data.rec.gj.retrive.ui.activity.home.HomeActivity;
import com.yq.pay.price.bean.PriceWrap;
import com.yq.retrive.ui.activity.file_scan.FileScannerActivity;
import com.yq.retrive.ui.activity.pic_scan.PicScannerActivity;
import com.yq.retrive.ui.activity.vip.VipActivity;
import com.yqtech.common.http.HttpClient;
import com.yqtech.common.utils.AppInfo;
import com.yqtech.common.utils.JsonUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import api.AccountApi;
import app.recovery.RecoveryTypes;
import app.res.IdIds;
import order.SetupOrderApi;
import stubs.server.LocalServer;

/**
 * The recovery homes of gj/finger_point (StorageFragment), ky (RecoverFragment), zh/finger_manager
 * (RecoveryHomeFragment) and hd (RecoveryFragment): an entry opens the VIP page or, once bought,
 * its scanner.
 */
@RunWith(RobolectricTestRunner.class)
public class RecoveryHomesTest {

    @Rule
    public final LocalServer server = LocalServer.start();
    private final Context context = RuntimeEnvironment.getApplication();
    private FragmentActivity host;

    @After
    public void tearDown() throws Exception {
        AppInfo.deviceName = "com.galletor.data.rec.gj";
        HomeActivity.priceWrap = null;
        resetTypeTable();
    }

    /** RecoveryTypes builds its table once per process, for the first flavour that asks. */
    private static void resetTypeTable() throws Exception {
        // Setting the private field back to null through reflection lets the next caller rebuild
        // the table for its own flavour.
        Field table = RecoveryTypes.class.getDeclaredField("orderTypes");
        table.setAccessible(true);
        table.set(null, null);
    }

    private <F extends Fragment> F show(String deviceName, F home) throws Exception {
        // The reset comes before the new flavour is set, so nothing built for an earlier test's
        // flavour carries over.
        resetTypeTable();
        AppInfo.deviceName = deviceName;
        final String[] config = new String[1];
        new AccountApi(context).loadPrice(new HttpClient.HttpCallBack() {
            public void onFail(int code, String msg) { }
            public void onSuccess(Object result) { config[0] = (String) result; }
        });
        server.settle();
        HomeActivity.priceWrap = JsonUtil.fromJson(config[0], PriceWrap.class);
        // The fragment is added only after priceWrap is set, so the config is in place before its
        // view is created.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        return home;
    }

    /** The user's order of this type, marked paid on the server (the pay SDK's part). */
    private void bought(int orderType) {
        Map order = new HashMap();
        order.put("orderType", orderType);
        // priceSetupId is 100 plus the type; for example, type 3 gives 103.
        order.put("priceSetupId", 100 + orderType);
        order.put("payWay", 1);
        new SetupOrderApi(context).postOrderInfo(order, new HttpClient.HttpCallBack() {
            public void onFail(int code, String msg) { }
            public void onSuccess(Object result) { }
        }, true);
        server.settle();
        // Each test builds its own LocalServer rule and posts one order, so index 0 is that order.
        server.markPaid(server.orderIds().get(0));
    }

    /**
     * Taps the entry, settles the server and returns the started intent, or null when nothing
     * started.
     */
    private Intent tap(View entry) {
        entry.performClick();
        server.settle();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void gjHomeOpensTheVipPageWithTheEntrysOrderTypes() throws Exception {
        StorageFragment home = show("com.galletor.data.rec.gj", new StorageFragment());

        Intent vip = tap(home.binding.tpRechargeButton);
        assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());
        // The picture entry passes type 3 as the first order type and 27 as the second.
        assertEquals(3, vip.getIntExtra(VipActivity.Companion.getKeyOrderType1(), 0));
        assertEquals(27, vip.getIntExtra(VipActivity.Companion.getKeyOrderType2(), 0));
    }

    @Test
    public void gjHomeOpensThePictureScannerForABoughtEntry() throws Exception {
        StorageFragment home = show("com.galletor.data.rec.gj", new StorageFragment());
        // With type 3 bought, the same entry skips the VIP page.
        bought(3);

        Intent scanner = tap(home.binding.tpRechargeButton);
        assertEquals(PicScannerActivity.class.getName(), scanner.getComponent().getClassName());
        // The scanner opens in the 立即恢复 mode.
        assertEquals("立即恢复", scanner.getStringExtra(PicScannerActivity.Companion.getModeKey()));
    }

    @Test
    public void gjHomeShowsAFailedAnswerAndTheEntryStillWorks() throws Exception {
        StorageFragment home = show("com.galletor.data.rec.gj", new StorageFragment());

        server.failNext();
        // The failed answer starts nothing, and its toast begins with the status 500 before the
        // first comma.
        assertNull(tap(home.binding.tpRechargeButton));
        assertEquals("500", ShadowToast.getTextOfLatestToast().split(",")[0]);

        // A second tap, with no failure queued, reaches the VIP page, so the failure left the
        // entry usable.
        assertEquals(VipActivity.class.getName(), tap(home.binding.tpRechargeButton).getComponent().getClassName());
    }

    @Test
    public void kyHomeOpensTheVipPageWithTheEntrysOrderTypes() throws Exception {
        RecoverFragment home = show("com.galletor.data.rec.ky", new RecoverFragment());

        Intent vip = tap(home.binding.picRecover);
        assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals(3, vip.getIntExtra(VipActivity.Companion.getKeyOrderType1(), 0));
        assertEquals(27, vip.getIntExtra(VipActivity.Companion.getKeyOrderType2(), 0));
    }

    @Test
    public void kyHomeOpensThePictureScannerForABoughtEntry() throws Exception {
        RecoverFragment home = show("com.galletor.data.rec.ky", new RecoverFragment());
        bought(3);

        Intent scanner = tap(home.binding.picRecover);
        assertEquals(PicScannerActivity.class.getName(), scanner.getComponent().getClassName());
        assertEquals("立即恢复", scanner.getStringExtra(PicScannerActivity.Companion.getModeKey()));
    }

    @Test
    public void kyHomeWithoutAPriceConfigStillAnswersABuyersTaps() throws Exception {
        RecoverFragment home = show("com.galletor.data.rec.ky", new RecoverFragment());
        bought(1);
        HomeActivity.priceWrap = null;

        // With type 1 bought but no config, the wxChatRecover entry still answers with the VIP
        // page.
        assertEquals(VipActivity.class.getName(), tap(home.binding.wxChatRecover).getComponent().getClassName());
        // The later button waits off the main thread, so the screen stays responsive.
        long start = System.currentTimeMillis();
        home.binding.delayButton.performClick();
        // No looper idling or settle happens here, so only the time the click itself takes is
        // measured.
        assertTrue(System.currentTimeMillis() - start < 5000);
    }

    @Test
    public void kyHomeShowsAFailedAnswerAndTheEntryStillWorks() throws Exception {
        RecoverFragment home = show("com.galletor.data.rec.ky", new RecoverFragment());

        server.failNext();
        assertNull(tap(home.binding.picRecover));
        assertEquals("500", ShadowToast.getTextOfLatestToast().split(",")[0]);

        assertEquals(VipActivity.class.getName(), tap(home.binding.picRecover).getComponent().getClassName());
    }

    @Test
    public void fingerManagerHomeOpensTheVipPageWithTheEntrysTypesAndStaysUsableAfterAFailedAnswer() throws Exception {
        RecoveryHomeFragment home = show("com.yq.recovery.finger_manager", new RecoveryHomeFragment());

        server.failNext();
        // This flavour exposes its entries as fields on the fragment, not through a binding.
        assertNull(tap(home.fileRecoverEntry));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("500,"));

        Intent vip = tap(home.fileRecoverEntry);
        assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());
        // The extras are read by their literal keys here: 16 is the type this entry passes, 27 is
        // the second plan and 1002 is the value under KEY_ACTIVITY_NAME.
        assertEquals(16, vip.getIntExtra("KEY_ORDETYPE1", 0));
        assertEquals(27, vip.getIntExtra("KEY_ORDETYPE2", 0));
        assertEquals(1002, vip.getIntExtra("KEY_ACTIVITY_NAME", 0));
        // the VIP page names both plans from this flavour's table
        assertEquals("文件恢复", RecoveryTypes.lookup.getTypeName(16));
        assertEquals("超级会员", RecoveryTypes.lookup.getTypeName(27));
    }

    @Test
    public void zhHomeOpensThePictureScannerForABoughtEntry() throws Exception {
        RecoveryHomeFragment home = show("com.galletor.data.rec.zh", new RecoveryHomeFragment());
        bought(3);

        Intent scanner = tap(home.photoRecoverEntry);
        assertEquals(PicScannerActivity.class.getName(), scanner.getComponent().getClassName());
        assertEquals("立即恢复", scanner.getStringExtra("KEY_MODE"));
    }

    @Test
    public void hdHomeOpensTheVipPageWithTheEntrysTypesAndStaysUsableAfterAFailedAnswer() throws Exception {
        RecoveryFragment home = show("com.galletor.data.rec.hd", new RecoveryFragment());

        server.failNext();
        assertNull(tap(home.binding.ivWxPicVideoReco));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("500,"));

        Intent vip = tap(home.binding.ivWxPicVideoReco);
        assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());
        // 44 is this entry's own type, and its name comes from the hd table built for this test.
        assertEquals(44, vip.getIntExtra("KEY_ORDETYPE1", 0));
        assertEquals(27, vip.getIntExtra("KEY_ORDETYPE2", 0));
        assertEquals("微信图片/视频", RecoveryTypes.lookup.getTypeName(44));
    }

    @Test
    public void hdSingleTypeEntryOpensAVipPageOfferingTheTappedType() throws Exception {
        RecoveryFragment home = show("com.galletor.data.rec.hd", new RecoveryFragment());

        // The intent from the tap starts a real VipActivity, and its labels are read only after
        // the server settles. For a single-type entry both plan names show the tapped type, and
        // the second price is read as displayed.
        VipActivity vip = Robolectric.buildActivity(VipActivity.class, tap(home.binding.ivAccountReco)).setup().get();
        server.settle();
        assertEquals("账单恢复", vip.binding.tvFirstName.getText().toString());
        assertEquals("账单恢复", vip.binding.tvSecondName.getText().toString());
        assertEquals("¥ 38.0", vip.binding.tvSecondPrice.getText().toString());
    }

    @Test
    public void hdHomeOpensTheScannerOfABoughtEntryWhenItsGifFailsToLoad() throws Exception {
        // HfGif points at a path with no file behind it, so the gif cannot load, yet the bought
        // entry must still reach the scanner.
        server.config("HfGif", new File(context.getCacheDir(), "missing.gif").getPath());
        RecoveryFragment home = show("com.galletor.data.rec.hd", new RecoveryFragment());
        bought(14);

        // Uses performClick rather than tap because the scanner starts only after the gif step.
        // The loop polls up to 100 times at 20 ms, about 2 seconds, settling the server each
        // round.
        home.binding.ivWxfileReco.performClick();
        Intent scanner = null;
        for (int i = 0; i < 100 && scanner == null; i++) {
            Thread.sleep(20);
            server.settle();
            scanner = shadowOf(host).getNextStartedActivity();
        }
        assertEquals(FileScannerActivity.class.getName(), scanner.getComponent().getClassName());
    }

    @Test
    public void hdHomeLeftWhileItsGifPlaysOpensNothing() throws Exception {
        File gif = new File(context.getCacheDir(), "dot.gif");
        // The bytes are written to a real file, so HfGif points at something the dialog can load.
        Files.write(gif.toPath(), new byte[]{71, 73, 70, 56, 57, 97, 1, 0, 1, 0, -128, 0, 0, 0, 0, 0,
                -1, -1, -1, 33, -7, 4, 1, 0, 0, 0, 0, 44, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 68, 1, 0, 59});
        server.config("HfGif", gif.getPath());
        RecoveryFragment home = show("com.galletor.data.rec.hd", new RecoveryFragment());
        bought(14);

        home.binding.ivWxfileReco.performClick();
        ImageView shown = null;
        // Polls for up to about 2 seconds until the latest dialog's ivGif view holds a drawable.
        for (int i = 0; i < 100 && (shown == null || shown.getDrawable() == null); i++) {
            Thread.sleep(20);
            server.settle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            shown = dialog == null ? null : dialog.findViewById(IdIds.ivGif);
        }
        assertTrue(shown.getDrawable() != null);
        // The fragment is removed while the gif plays, then the main looper runs 3 seconds ahead,
        // and no activity may start.
        host.getSupportFragmentManager().beginTransaction().remove(home).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void hdHomeOpensTheDocumentScannerForABoughtEntry() throws Exception {
        RecoveryFragment home = show("com.galletor.data.rec.hd", new RecoveryFragment());
        bought(14);

        // With type 14 bought and no HfGif configured, one tap opens FileScannerActivity in the
        // 立即恢复 mode.
        Intent scanner = tap(home.binding.ivWxfileReco);
        assertEquals(FileScannerActivity.class.getName(), scanner.getComponent().getClassName());
        assertEquals("立即恢复", scanner.getStringExtra("KEY_MODE"));
    }
}
