/*
 * Checks the feedback screen. The submit button is enabled only while the text is non-empty. A
 * failed server answer shows a toast and keeps the screen open, and a successful one stores the
 * text on the server and closes the screen.
 */
package com.galletor.data.rec.gj.retrive.ui.feedback;

import static app.mine.MineScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Rule
    public final LocalServer server = LocalServer.start();

    @Test
    public void theTextReachesTheServerAndAFailedAnswerKeepsTheScreen() {
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        screen.binding.feedbackEdit.setText("找回的照片打不开");

        // Only the first submit fails; the second one, with the same text, goes through.
        server.failNext();
        click(screen.binding.submitButton);
        server.settle();
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        click(screen.binding.submitButton);
        server.settle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The server keeps each submission as a map whose content key holds the submitted text.
        assertEquals("找回的照片打不开", server.feedback().get(0).get("content"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anEmptyTextCannotBeSent() {
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // The enabled state follows the text: off while empty at the start, on after one
        // character, and off again once the text is cleared.
        assertFalse(screen.binding.submitButton.isEnabled());
        screen.binding.feedbackEdit.setText("a");
        assertTrue(screen.binding.submitButton.isEnabled());
        screen.binding.feedbackEdit.setText("");
        assertFalse(screen.binding.submitButton.isEnabled());
    }
}
