/*
 * Robolectric tests for the app's OAID providers, each called through a(Context). With no device
 * service or provider present, every provider in the array answers null, both for a null context
 * and for the app. The other two tests set up the device side through Robolectric, either as a
 * service binder registered on the shadow application or as a content provider under an authority.
 * They then check that the id comes through.
 */
package app.oaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OaidProvidersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void makersWithoutServiceGiveNoOaid() {
        com.alipay.sdk.m.c.b[] providers = {new InitOaidProvider(), new StaticOaidProvider(),
                new KeyedOaidProvider(), new SupportCheckedOaidProvider(), new NubiaOaidProvider(), new AlipayOaidProvider()};
        for (com.alipay.sdk.m.c.b provider : providers) {
            assertNull(provider.a(null));
            // The simple class name is the failure message, so a failing assert names the
            // provider.
            assertNull(provider.getClass().getSimpleName(), provider.a(app));
        }
    }

    @Test
    public void lenovoOaidOnceTheServiceIsBound() {
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService"),
                new com.alipay.sdk.m.v0.a.a() {
                    public String a() { return "lenovo-oaid"; }
                    public String b() { return null; }
                    public boolean c() { return true; }
                    public String b(String s) { return null; }
                    public String a(String s) { return null; }
                    public boolean c(String s) { return true; }
                });
        AlipayOaidProvider provider = new AlipayOaidProvider();
        // The bind is answered only when the main looper runs, so the first call has no id yet.
        // After idle, the same provider instance returns the value from the fake binder's a().
        assertNull("not ready before the service connects", provider.a(app));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("lenovo-oaid", provider.a(app));
    }

    @Test
    public void nubiaAndSamsungAnswerWhenPresent() throws Exception {
        // Registers NubiaIds under that authority, so a query from NubiaOaidProvider reaches it.
        Robolectric.setupContentProvider(NubiaIds.class, "cn.nubia.provider.deviceid.dataid");
        assertEquals("nubia-oaid", new NubiaOaidProvider().a(app));

        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService"),
                new com.alipay.sdk.m.p0.a.a() {
                    public String a() { return "samsung-oaid"; }
                    public String b(String s) { return null; }
                    public String a(String s) { return null; }
                });
        // the provider waits for the binder, which the main looper delivers
        FutureTask<String> oaid = new FutureTask<>(() -> new SamsungOaidProvider().a(app));
        // The call runs on a worker thread so that this thread can keep idling the main looper
        // every 10 ms. The loop has no time limit.
        new Thread(oaid).start();
        while (!oaid.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("samsung-oaid", oaid.get());
    }

    /**
     * Answers any query with a one-row cursor whose device_ids_grndid column holds the expected
     * id. The other operations do nothing.
     */
    public static class NubiaIds extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"device_ids_grndid"});
            cursor.addRow(new Object[]{"nubia-oaid"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
