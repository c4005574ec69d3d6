/*
 * Checks the complaint screen against the local server: the typed text and a picked file's bytes
 * arrive in the stored complaint, and after failNext() the screen stays open with an error toast.
 */
package com.galletor.data.rec.gj.retrive.ui.activity.complain;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.galletor.data.rec.gj.R;
import com.yqtech.common.utils.AppInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import stubs.server.LocalServer;

/** The complaint screen: the text and the picked photo reach the server. */
@RunWith(RobolectricTestRunner.class)
public class RegulatoryComplaintsActivityTest {

    /**
     * Created once per test instance as a JUnit rule; the tests read back what the screen sent
     * through complaints() and file().
     */
    @Rule
    public final LocalServer server = LocalServer.start();
    private RegulatoryComplaintsActivity screen;

    @Before
    public void open() {
        // Set before the activity is built, so anything read during its creation already sees the
        // value.
        AppInfo.deviceName = "com.galletor.data.rec.gj";
        screen = Robolectric.buildActivity(RegulatoryComplaintsActivity.class).setup().get();
    }

    private void submit(String text) {
        ((EditText) screen.findViewById(R.id.contentEdit)).setText(text);
        // The text is set before the click so the submit can read it, and callers assert only
        // after server.settle().
        screen.findViewById(R.id.submitButton).performClick();
        server.settle();
    }

    @Test
    public void aComplaintWithAPhotoReachesTheServer() throws Exception {
        File photo = new File(screen.getCacheDir(), "proof.png");
        // Eight arbitrary bytes; the assertion below only checks that the uploaded copy matches
        // them exactly.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0, (byte) 0xff};
        Files.write(photo.toPath(), bytes);
        screen.findViewById(R.id.photoImage).performClick();
        // The photo tap must start an activity for result; .intent is that request, which
        // receiveResult needs in order to route the answer back.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Delivers RESULT_OK with the file uri as the picked data, the way a picker answers.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        server.settle();

        submit("扣费后无法使用");
        Map<String, String> complaint = server.complaints().get(0);
        assertEquals("扣费后无法使用", complaint.get("content"));
        String url = complaint.get("imgs");
        // The stored name is the url's last path segment: a url ending in /files/x1.png is looked
        // up as x1.png.
        assertArrayEquals(bytes, server.file(url.substring(url.lastIndexOf('/') + 1)));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // A successful submit finishes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aFailedAnswerKeepsTheForm() {
        // failNext() is called before the submit, which is the first request this test makes.
        server.failNext();
        submit("扣费后无法使用");
        assertEquals("提交失败，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
