/*
 * Plays a small file through the video check screen and checks that a tap pauses it. The test
 * writes the file, registers its media info with Robolectric's media player shadow, and starts the
 * screen through its own start helper. No real surface is created, so the test fires the surface
 * callbacks by hand and drains the main looper before each check.
 */
package com.galletor.data.rec.gj.retrive.ui.activity.datamanager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.galletor.data.rec.gj.retrive.ui.activity.datamanager.backup.VideoCheckActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoCheckActivityTest {

    @Test
    public void playsTheVideoOnceTheSurfaceIsThereAndATapPausesIt() throws Exception {
        File video = DataManagerFixtures.writeFile(new File(Environment.getExternalStorageDirectory(), "DCIM/clip.mp4"), 100);
        // The shadow player only prepares sources that have registered media info; this entry
        // gives the clip 5000 ms of duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        VideoCheckActivity activity = Robolectric.buildActivity(VideoCheckActivity.class,
                DataManagerFixtures.launchedFrom(c -> VideoCheckActivity.start(c, video.getPath()))).setup().get();

        SurfaceHolder holder = activity.binding.surfaceView.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(activity.binding.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.player.isPlaying());

        activity.binding.surfaceView.performClick();
        assertFalse(activity.player.isPlaying());

        // back from the background: the surface goes and comes again
        for (SurfaceHolder.Callback callback : shadowOf(activity.binding.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            // Destroying and recreating the surface on the same holder, then draining the looper,
            // must run without an exception; the test asserts nothing further.
            callback.surfaceDestroyed(holder);
            callback.surfaceCreated(holder);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
