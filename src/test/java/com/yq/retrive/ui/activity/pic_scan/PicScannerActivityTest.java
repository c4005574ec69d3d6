/*
 * Runs the picture scanner over images written to emulated storage. The recover test selects every
 * listed image, recovers them, and expects the sources gone, the copies in the picture save folder
 * and an empty list. The mode test expects delete mode to hide the recover and exported buttons
 * under the default device name, while under hd the recover button still moves the picture. The
 * failure test removes one selected picture before recovering and expects a toast counting one
 * failure, with that picture left in the list.
 */
package com.yq.retrive.ui.activity.pic_scan;

import static com.yq.retrive.ui.activity.ScanScreens.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.yqtech.common.utils.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.recovery.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class PicScannerActivityTest {

    @Test
    public void recoverMovesTheChosenPicturesIntoTheSaveFolder() throws Exception {
        clear(AppConstants.PIC_SAVE_DIRECTORY);
        File chat = put(null, "com.tencent.mm/MicroMsg/chat.jpg", 2048);
        File photo = put(null, "DCIM/Camera/photo.jpg", 4096);
        File shot = put(null, "Pictures/shot.png", 3000);
        // A 500-byte jpg, a text file and an export-named jpg are also written, and none of them
        // is in the expected list.
        put(null, "DCIM/tiny.jpg", 500);
        put(null, "Download/notes.txt", 4096);
        put(null, "Pictures/wnhfw_picexport1.jpg", 4096);

        ActivityController<PicScannerActivity> controller =
                start(PicScannerActivity.class, PicScannerActivity.Companion.getModeKey(), RECOVER);
        PicScannerActivity screen = controller.get();
        finishScan(screen.scanningDialog);
        assertEquals(asList("chat.jpg", "photo.jpg", "shot.png"), names(screen.picThumbnailAdapter));

        screen.binding.cbSelectAll.setChecked(true);
        settle();
        click(screen.binding.tvAction);
        settle();

        assertFalse(chat.exists() || photo.exists() || shot.exists());
        // The two .jpg copies give two entries that read the same once files drops the digits
        // before the extension.
        assertEquals(asList("wnhfw_picexport.jpg", "wnhfw_picexport.jpg", "wnhfw_picexport.png"),
                files(AppConstants.PIC_SAVE_DIRECTORY));
        // Recovered pictures leave the list, so it ends empty.
        assertEquals(0, screen.picThumbnailAdapter.getItemCount());
        controller.destroy();
    }

    @Test
    public void onlyTheRecoverModeAndHdOfferToRestore() throws Exception {
        clear(AppConstants.PIC_SAVE_DIRECTORY);
        File photo = put(null, "DCIM/Camera/photo.jpg", 4096);
        // Delete mode under the default device name.
        ActivityController<PicScannerActivity> clean =
                start(PicScannerActivity.class, PicScannerActivity.Companion.getModeKey(), DELETE);
        finishScan(clean.get().scanningDialog);
        assertEquals(View.GONE, clean.get().binding.tvRecover.getVisibility());
        assertEquals(View.GONE, clean.get().binding.tvExported.getVisibility());
        clean.destroy();

        // hd's action button always deletes; it restores through 恢复.
        AppInfo.deviceName = "com.galletor.data.rec.hd";
        try {
            ActivityController<PicScannerActivity> hd =
                    start(PicScannerActivity.class, PicScannerActivity.Companion.getModeKey(), DELETE);
            finishScan(hd.get().scanningDialog);
            hd.get().binding.cbSelectAll.setChecked(true);
            settle();
            // tvRecover is tapped rather than tvAction, and the photo still moves to the save
            // folder.
            click(hd.get().binding.tvRecover);
            settle();
            assertFalse(photo.exists());
            assertEquals(asList("wnhfw_picexport.jpg"), files(AppConstants.PIC_SAVE_DIRECTORY));
            hd.destroy();
        } finally {
            // Restored in finally so a failed assertion cannot leak the hd name into later tests.
            AppInfo.deviceName = "com.galletor.data.rec.gj";
        }
    }

    @Test
    public void aPictureThatCannotBeCopiedStaysListedAndIsReported() throws Exception {
        clear(AppConstants.PIC_SAVE_DIRECTORY);
        File photo = put(null, "DCIM/Camera/photo.jpg", 4096);
        File gone = put(null, "DCIM/Camera/gone.jpg", 4096);

        ActivityController<PicScannerActivity> controller =
                start(PicScannerActivity.class, PicScannerActivity.Companion.getModeKey(), RECOVER);
        try {
            PicScannerActivity screen = controller.get();
            finishScan(screen.scanningDialog);
            screen.binding.cbSelectAll.setChecked(true);
            settle();
            // Removed by another app after the scan, so its copy fails.
            assertTrue(gone.delete());
            click(screen.binding.tvAction);
            settle();

            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // The toast counts the one picture whose copy failed.
            assertEquals("1张图片导出失败", ShadowToast.getTextOfLatestToast());
            assertFalse(photo.exists());
            assertEquals(asList("wnhfw_picexport.jpg"), files(AppConstants.PIC_SAVE_DIRECTORY));
            // Only the failed picture remains in the list.
            assertEquals(asList("gone.jpg"), names(screen.picThumbnailAdapter));
        } finally {
            controller.destroy();
        }
    }
}
