package toast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtils2Test {

    @Test
    public void showsAToastAskedForFromAWorkerThread() throws Exception {
        Thread worker = new Thread(() -> ToastUtils2.show(RuntimeEnvironment.getApplication(), "导出完成"));
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("导出完成", ShadowToast.getTextOfLatestToast());
    }
}
