package com.yq.retrive.ui.activity.audio_scan;

import static com.yq.retrive.ui.activity.ScanScreens.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import app.recovery.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class AudioScannerActivityTest {

    @Test
    public void recoverMovesTheChosenAudioAndTheExportedListShowsIt() throws Exception {
        clear(AppConstants.AUDIO_SAVE_DIRECTORY);
        File song = put(null, "Music/song.mp3", 3000);
        File memo = put(null, "Recordings/com.voice/memo.wav", 2000);
        put(null, "Music/old.WMA", 3000);
        put(null, "Music/wnhfw_audioexport5.mp3", 3000);

        ActivityController<AudioScannerActivity> controller =
                start(AudioScannerActivity.class, AudioScannerActivity.Companion.getModeKey(), RECOVER);
        AudioScannerActivity screen = controller.get();
        finishScan(screen.scanningDialog);
        assertEquals(asList("memo.wav", "song.mp3"), names(screen.audioThumbnailAdapter));

        screen.binding.selectAllCheckBox.setChecked(true);
        settle();
        click(screen.binding.actionText);
        settle();

        assertFalse(song.exists() || memo.exists());
        assertEquals(asList("wnhfw_audioexport.mp3", "wnhfw_audioexport.wav"),
                files(AppConstants.AUDIO_SAVE_DIRECTORY));
        controller.destroy();

        ActivityController<AudioExportedActivity> exported = start(AudioExportedActivity.class, null, null);
        finishScan(exported.get().scanningDialog);
        assertEquals(2, exported.get().audioThumbnailAdapter.getItemCount());
        exported.destroy();
    }
}
