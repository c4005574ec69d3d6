/*
 * Tests the screen that lists videos already exported to the app's save directory, and the detail
 * player it opens. The test seeds that directory, starts the screen through ScanScreens.start, and
 * waits for the scan dialog with finishScan before reading the adapter. Restoring is checked
 * through the inserts the shadow content resolver records. Playback is checked through
 * ShadowMediaPlayer, which needs media info or an exception registered for a path before a player
 * opens it. The detail screen's player is checked only after the tests fire the surface callbacks
 * by hand.
 */
package com.yq.retrive.ui.activity.video_scan;

import static com.yq.retrive.ui.activity.ScanScreens.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import app.recovery.AppConstants;
import app.res.LayoutIds;

@RunWith(RobolectricTestRunner.class)
public class VideoExportedActivityTest {

    @Test
    public void restoreSavesTheChosenVideosToTheAlbumAndATapPlaysOne() throws Exception {
        // Clearing first keeps files left by other tests out of the list.
        clear(AppConstants.VIDEO_SAVE_DIRECTORY);
        File dir = new File(AppConstants.VIDEO_SAVE_DIRECTORY);
        File first = put(dir, "wnhfw_videoexport1.mp4", 3000);
        put(dir, "wnhfw_videoexport2.mov", 3000);
        // The jpg shows that only video files are listed: the assertion below expects just the mp4
        // and the mov.
        put(dir, "cover.jpg", 3000);

        ActivityController<VideoExportedActivity> controller = start(VideoExportedActivity.class, null, null);
        VideoExportedActivity screen = controller.get();
        finishScan(screen.scanningDialog);
        assertEquals(asList("wnhfw_videoexport1.mp4", "wnhfw_videoexport2.mov"), names(screen.videoThumbnailAdapter));

        screen.binding.selectAllCheck.setChecked(true);
        settle();
        click(screen.binding.restoreButton);
        settle();

        List<String> saved = new ArrayList<>();
        // Each restored video becomes one MediaStore insert; the display names are collected and
        // sorted so the order of the inserts does not matter.
        for (ShadowContentResolver.InsertStatement insert : shadowOf(screen.getContentResolver()).getInsertStatements()) {
            saved.add(insert.getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        }
        saved.sort(null);
        assertEquals(asList("wnhfw_videoexport1.mp4", "wnhfw_videoexport2.mov"), saved);
        // Restoring writes to the album but leaves the source file in the save directory.
        assertTrue(first.exists());

        String tapped = screen.videoThumbnailAdapter.getItem(0).path;
        // The tap goes to the thumbnail image view, and the started intent carries the item's path
        // as the path extra.
        screen.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(LayoutIds.ivPic).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(tapped, open.getStringExtra("path"));

        // Without registered media info the shadow player does not know the file; here the
        // duration is 1000 ms and the preparation delay is 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(tapped), new ShadowMediaPlayer.MediaInfo(1000, 0));
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, open).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(detail.binding.surfaceView).getFakeSurfaceHolder();
        // Robolectric's fake holder never creates a surface on its own, so every registered
        // callback is told surfaceCreated before playback is checked.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Idling the main looper runs any work the callbacks posted before the assertions read the
        // player.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(tapped, detail.binding.pathText.getText().toString());
        assertTrue(detail.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(tapped), shadowOf(detail.mediaPlayer).getDataSource());
        controller.destroy();
    }

    @Test
    public void aMissingVideoClosesTheLoadingInsteadOfCrashing() {
        String missing = new File(AppConstants.VIDEO_SAVE_DIRECTORY, "gone.mp4").getPath();
        // The shadow player throws this FileNotFoundException when the missing path is set as its
        // data source.
        ShadowMediaPlayer.addException(DataSource.toDataSource(missing), new FileNotFoundException(missing));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("path", missing);
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, open).setup().get();
        // The loading dialog is already showing once setup ends, before any surface exists.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(detail.binding.surfaceView).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // After the surface arrives and opening the file fails, the loading dialog must be closed
        // and the screen must not crash.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
