/*
 * Checks the about screen's text by channel. With the channel as the reset leaves it, the text is
 * the app name; with OPPO it begins with the studio text, and the back button then finishes the
 * screen.
 */
package com.yq.retrive.ui.activity.aboutus;

import static app.mine.MineScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.yqtech.common.utils.AppInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @After
    public void reset() {
        // AppInfo.channel is static and outlives the test, so it is put back after each test to
        // keep OPPO from leaking into others.
        AppInfo.channel = "";
    }

    @Test
    public void theStoreChannelsShowTheStudioTextAndBackCloses() {
        AboutUsActivity other = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("数据恢复", other.binding.contentText.getText().toString());

        // A fresh activity is built after the channel changes, because the first one's text was
        // already set during its setup.
        AppInfo.channel = "OPPO";
        AboutUsActivity screen = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertTrue(screen.binding.contentText.getText().toString().startsWith("示例数据工作室"));
        click(screen.binding.backButton);
        assertTrue(screen.isFinishing());
    }
}
