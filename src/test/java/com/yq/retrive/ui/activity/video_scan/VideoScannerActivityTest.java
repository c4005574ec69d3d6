/*
 * Tests the video scanner screen in its delete and recover modes, chosen by the extra whose key
 * getModeKey returns. Files are placed on external storage with put, the scan is finished with
 * finishScan, the select-all box picks every listed video, and the action button runs the mode.
 * settle() lets background work and its UI updates finish between steps.
 */
package com.yq.retrive.ui.activity.video_scan;

import static com.yq.retrive.ui.activity.ScanScreens.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.recovery.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class VideoScannerActivityTest {

    @Test
    public void deleteRemovesTheChosenVideos() throws Exception {
        File trip = put(null, "Movies/trip.mp4", 5000);
        File clip = put(null, "DCIM/clip.avi", 3000);
        File upper = put(null, "DCIM/old.AVI", 3000);
        // This file is given a smaller size than the others, and the assertions show it is neither
        // listed nor deleted.
        File tiny = put(null, "Movies/tiny.mp4", 800);

        ActivityController<VideoScannerActivity> controller =
                start(VideoScannerActivity.class, VideoScannerActivity.Companion.getModeKey(), DELETE);
        VideoScannerActivity screen = controller.get();
        finishScan(screen.scanningDialog);
        // An upper-case AVI extension is listed too, and the names come in this order.
        assertEquals(asList("clip.avi", "old.AVI", "trip.mp4"), names(screen.videoThumbnailAdapter));

        screen.binding.selectAll.setChecked(true);
        settle();
        click(screen.binding.actionButton);
        settle();

        assertFalse(trip.exists() || clip.exists() || upper.exists());
        assertTrue(tiny.exists());
        // Deleted videos also leave the adapter, so it ends with no rows.
        assertEquals(0, screen.videoThumbnailAdapter.getItemCount());
        controller.destroy();
    }

    @Test
    public void aFailedRecoverClosesTheLoadingAndSaysSo() throws Exception {
        clear(AppConstants.VIDEO_SAVE_DIRECTORY);
        put(null, "Movies/trip.mp4", 5000);
        File gone = put(null, "Movies/gone.mp4", 5000);

        ActivityController<VideoScannerActivity> controller =
                start(VideoScannerActivity.class, VideoScannerActivity.Companion.getModeKey(), RECOVER);
        VideoScannerActivity screen = controller.get();
        try {
            finishScan(screen.scanningDialog);
            screen.binding.selectAll.setChecked(true);
            settle();
            // Removing a listed file after the scan makes the export fail; assertTrue confirms the
            // file was really deleted, so the failure path is taken.
            assertTrue(gone.delete());
            click(screen.binding.actionButton);
            settle();

            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals("导出失败", ShadowToast.getTextOfLatestToast());
            // After the failure the selection is reset, so the counter shows zero selected.
            assertEquals("已选0个", screen.binding.selectedCount.getText().toString());
        } finally {
            // The finally block destroys the screen and clears the save directory even when an
            // assertion fails, so no exported files are left behind for other tests.
            controller.destroy();
            clear(AppConstants.VIDEO_SAVE_DIRECTORY);
        }
    }
}
