/*
 * Opens the hd flavour's CgalActivity, which hosts the story list fragment. It checks the list
 * filled from the local server, what a tapped entry starts, and how the list behaves after an
 * empty or failed answer. The flavour is a static field, so it is saved when the test object is
 * built and put back after each test.
 */
package app.sample;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galletor.data.rec.gj.R;
import com.galletor.data.rec.gj.retrive.ui.activity.sample.SampleActivity;
import com.yqtech.common.utils.AppInfo;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cgal.CgalActivity;
import stubs.server.LocalServer;

/** The success stories: the list comes from the server and a tapped one opens with its text. */
@RunWith(RobolectricTestRunner.class)
public class SampleScreensTest {

    @Rule
    public final LocalServer server = LocalServer.start();
    private final String deviceName = AppInfo.deviceName;

    @After
    public void restoreFlavour() {
        // Other screens (e.g. the picture scanner) act differently under hd.
        AppInfo.deviceName = deviceName;
    }

    private SampleFragment openList() {
        // hd opens the stories from its mine page (CgalActivity); the other flavours show the tab.
        AppInfo.deviceName = "com.galletor.data.rec.hd";
        CgalActivity screen = Robolectric.buildActivity(CgalActivity.class).setup().get();
        server.settle();
        // The fragment is looked up only after settle, so its adapter already holds whatever the
        // server answered.
        return (SampleFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void aStoryFromTheServerOpens() {
        SampleFragment list = openList();
        assertEquals(3, list.adapter.getItemCount());
        // Position 1 is the second of the three stories from the server.
        list.binding.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent opened = shadowOf(list.getActivity()).getNextStartedActivity();
        assertEquals("聊天记录恢复", opened.getStringExtra("KEY_TITLE"));
        // The started intent is fed to a real SampleActivity to check its title bar and the HTML
        // handed to its WebView.
        SampleActivity story = Robolectric.buildActivity(SampleActivity.class, opened).setup().get();
        assertEquals("成功案例", story.binding.title.getText().toString());
        assertEquals("<p>换机后聊天记录丢失，工程师协助找回了重要的工作记录。</p>",
                shadowOf(story.binding.webView).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void aLaterEmptyAnswerKeepsTheShownStoriesOpening() {
        SampleFragment list = openList();
        // An empty list fed straight to the callback after the stories are shown must not clear
        // the entry at position 1; tapping it still starts the same title.
        list.onSamples(1, "{\"list\":[]}");
        list.binding.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertEquals("聊天记录恢复", shadowOf(list.getActivity()).getNextStartedActivity().getStringExtra("KEY_TITLE"));
    }

    @Test
    public void aFailedAnswerSaysSo() {
        // Only the next request fails, which here is the list request made while opening.
        server.failNext();
        SampleFragment list = openList();
        assertEquals(0, list.adapter.getItemCount());
        assertEquals("案例获取失败", ShadowToast.getTextOfLatestToast());
    }
}
