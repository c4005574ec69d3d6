/*
 * Seeds external storage with files inside and outside the chat app's folders, builds the screen,
 * and waits for its scan. It then checks the list size, the count text, and that recovering with
 * nothing selected only shows a warning.
 */
package media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.recovery.BackgroundExecutor;
import resource.R;

/** hd's WeChat pictures/videos screen lists what WeChat left on the storage, and restores only a selection. */
@RunWith(RobolectricTestRunner.class)
public class WxPicVideoActivityTest {

    private static void write(String path) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1, 2, 3});
    }

    @Test
    public void listsWechatPicturesAndVideosOnly() throws Exception {
        write("tencent/MicroMsg/WeiXin/wx_camera_1.jpg");
        write("Pictures/WeiXin/mmexport2.mp4");
        write("DCIM/Camera/own.jpg");
        write("tencent/MicroMsg/WeiXin/notes.txt");

        WxPicVideoActivity screen = Robolectric.buildActivity(WxPicVideoActivity.class).setup().get();
        // Waiting on an empty task queued after the screen's own work, then idling the main
        // looper, lets the scan results reach the list before the assertions.
        BackgroundExecutor.getInstance().submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();

        // Only the jpg and the mp4 under the chat folders count; the camera photo and the txt file
        // are left out.
        assertEquals(2, screen.adapter.getItemCount());
        assertEquals("共找到2个微信图片/视频", screen.tvCount.getText().toString());
        screen.findViewById(R.id.btnRecover).performClick();
        assertEquals("请选择要恢复的图片/视频", ShadowToast.getTextOfLatestToast());
    }
}
