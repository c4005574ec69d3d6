/*
 * Fills the picture save folder with two export-named images and a text file. It checks that the
 * exported screen lists only the two images. It also checks that restoring them inserts one
 * MediaStore row per image by display name while the files stay, and that the detail screen shows
 * the path it was given.
 */
package com.yq.retrive.ui.activity.pic_scan;

import static com.yq.retrive.ui.activity.ScanScreens.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.recovery.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class PicExportedActivityTest {

    @Test
    public void restoreSavesTheChosenPicturesToTheAlbumAndKeepsThem() throws Exception {
        clear(AppConstants.PIC_SAVE_DIRECTORY);
        File dir = new File(AppConstants.PIC_SAVE_DIRECTORY);
        File first = put(dir, "wnhfw_picexport1.jpg", 2000);
        put(dir, "wnhfw_picexport2.png", 3000);
        put(dir, "notes.txt", 2000);

        ActivityController<PicExportedActivity> controller = start(PicExportedActivity.class, null, null);
        PicExportedActivity screen = controller.get();
        finishScan(screen.scanningDialog);
        assertEquals(asList("wnhfw_picexport1.jpg", "wnhfw_picexport2.png"), names(screen.picThumbnailAdapter));

        screen.binding.cbSelectAll.setChecked(true);
        settle();
        click(screen.binding.tvExport);
        settle();

        List<String> saved = new ArrayList<>();
        // Each insert the shadow content resolver recorded stands for one picture saved to the
        // album, and its display name is collected.
        for (ShadowContentResolver.InsertStatement insert : shadowOf(screen.getContentResolver()).getInsertStatements()) {
            saved.add(insert.getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        }
        // Sorted so the check does not depend on the order of the inserts.
        saved.sort(null);
        assertEquals(asList("wnhfw_picexport1.jpg", "wnhfw_picexport2.png"), saved);
        // Restoring copies to the album and leaves the exported file in place.
        assertTrue(first.exists());

        // PicDetailActivity takes the picture path from the "path" extra and shows it in tvPath.
        PicDetailActivity detail = Robolectric.buildActivity(PicDetailActivity.class,
                new Intent().putExtra("path", first.getPath())).setup().get();
        assertEquals(first.getPath(), detail.binding.tvPath.getText().toString());
        controller.destroy();
    }
}
