/*
 * Exercises the audio scanner in recover mode against files written to the emulated storage. The
 * first test selects every found audio file and recovers it. It then checks that the sources are
 * gone and the copies sit in the audio save folder, and plays an exported item through a shadow
 * MediaPlayer. The second test deletes one chosen file before recovering and expects the loading
 * dialog closed, a failure toast and an empty selection. The third test leaves during the scan and
 * expects the scanning dialog closed once the activity is destroyed.
 */
package com.yq.retrive.ui.activity.audio_scan;

import static com.yq.retrive.ui.activity.ScanScreens.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import com.galletor.data.rec.gj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.recovery.AppConstants;
import app.recovery.BackgroundExecutor;
import app.res.IdIds;

@RunWith(RobolectricTestRunner.class)
public class AudioScannerActivityTest {

    @Test
    public void recoverMovesTheChosenAudioAndTheExportedListShowsIt() throws Exception {
        clear(AppConstants.AUDIO_SAVE_DIRECTORY);
        File song = put(null, "Music/song.mp3", 3000);
        File memo = put(null, "Recordings/com.voice/memo.wav", 2000);
        File old = put(null, "Music/old.WMA", 3000);
        // A file already named like an export is placed among the scanned folders; the expected
        // list below leaves it out.
        put(null, "Music/wnhfw_audioexport5.mp3", 3000);

        ActivityController<AudioScannerActivity> controller =
                start(AudioScannerActivity.class, AudioScannerActivity.Companion.getModeKey(), RECOVER);
        AudioScannerActivity screen = controller.get();
        finishScan(screen.scanningDialog);
        // The upper-case .WMA extension is still listed, next to the .wav and .mp3 files.
        assertEquals(asList("memo.wav", "old.WMA", "song.mp3"), names(screen.audioThumbnailAdapter));

        screen.binding.selectAllCheckBox.setChecked(true);
        // settle runs the selection's queued background and main-thread work before the action is
        // tapped.
        settle();
        click(screen.binding.actionText);
        settle();

        assertFalse(song.exists() || memo.exists() || old.exists());
        // files strips the digits before each extension, so the three copies compare as one export
        // name per extension.
        assertEquals(asList("wnhfw_audioexport.WMA", "wnhfw_audioexport.mp3", "wnhfw_audioexport.wav"),
                files(AppConstants.AUDIO_SAVE_DIRECTORY));
        controller.destroy();
        // A picture is placed in the audio save folder; the exported list still counts only the
        // three recovered files.
        put(new File(AppConstants.AUDIO_SAVE_DIRECTORY), "cover.jpg", 3000);

        ActivityController<AudioExportedActivity> exported = start(AudioExportedActivity.class, null, null);
        finishScan(exported.get().scanningDialog);
        assertEquals(3, exported.get().audioThumbnailAdapter.getItemCount());

        String tapped = exported.get().audioThumbnailAdapter.getItem(0).path;
        // Registers a 1000 ms clip with no preparation delay for the tapped path, so the shadow
        // player can prepare and start it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(tapped), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // The create listener records each MediaPlayer that is made, which lets the test reach the
        // one the tap creates.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        exported.get().binding.audioRecyclerView.findViewHolderForAdapterPosition(0).itemView
                .findViewById(IdIds.itemContent).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(players.get(0).isPlaying());
        assertEquals(DataSource.toDataSource(tapped), shadowOf(players.get(0)).getDataSource());
        exported.destroy();
    }

    @Test
    public void aFailedRecoverClosesTheLoadingAndSaysSo() throws Exception {
        clear(AppConstants.AUDIO_SAVE_DIRECTORY);
        put(null, "Music/song.mp3", 3000);
        File gone = put(null, "Music/gone.mp3", 3000);

        ActivityController<AudioScannerActivity> controller =
                start(AudioScannerActivity.class, AudioScannerActivity.Companion.getModeKey(), RECOVER);
        AudioScannerActivity screen = controller.get();
        try {
            finishScan(screen.scanningDialog);
            screen.binding.selectAllCheckBox.setChecked(true);
            settle();
            // The file is removed after it was selected, so its recovery copy fails.
            assertTrue(gone.delete());
            click(screen.binding.actionText);
            settle();

            // The latest dialog is the one shown for the recovery, and it must be closed even
            // though the recovery failed.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals("导出失败", ShadowToast.getTextOfLatestToast());
            assertEquals("已选0个", screen.binding.selectedCountText.getText().toString());
        } finally {
            controller.destroy();
            clear(AppConstants.AUDIO_SAVE_DIRECTORY);
        }
    }

    @Test
    public void leavingDuringTheScanClosesTheScanningDialog() throws Exception {
        ActivityController<AudioScannerActivity> controller =
                start(AudioScannerActivity.class, AudioScannerActivity.Companion.getModeKey(), RECOVER);
        AudioScannerActivity screen = controller.get();
        try {
            // Flushes queued background work without dismissing the scanning dialog, which is
            // still expected to be showing.
            BackgroundExecutor.getInstance().submit(() -> { }).get();
            assertTrue(screen.scanningDialog.isShowing());

            screen.binding.backButton.performClick();
            // Back opens a confirmation dialog, and its confirm button finishes the activity.
            ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton).performClick();
            assertTrue(screen.isFinishing());
        } finally {
            controller.destroy();
        }
        // Checked after destroy, outside the try, so this verifies that teardown closes the
        // dialog.
        assertFalse(screen.scanningDialog.isShowing());
    }
}
