/*
 * Runs the document manager screen over three files on external storage. Only the two under
 * Documents are listed; one is deleted in edit mode and the other is exported into retrive/copy.
 * The back button does not finish the screen until the cancel button of the dialog it shows is
 * clicked.
 */
package com.galletor.data.rec.gj.retrive.ui.activity.datamanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.galletor.data.rec.gj.retrive.ui.activity.datamanager.otherfilemanage.FileAudioManagerActivity;
import com.yqtech.common.utils.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import app.res.IdIds;
import app.retrieve.binding.FileAudioLayoutBinding;

@RunWith(RobolectricTestRunner.class)
public class FileAudioManagerActivityTest {

    /**
     * Assigned by the test before tapRow is used.
     */
    private FileAudioLayoutBinding binding;

    /** Taps the row showing the file's name. */
    private void tapRow(File file) {
        // Only attached rows are searched, so the file's row must be laid out; rows are matched by
        // the text of their appName view.
        for (int i = 0; i < binding.recyclerView.getChildCount(); i++) {
            View row = binding.recyclerView.getChildAt(i);
            if (file.getName().equals(((TextView) row.findViewById(IdIds.appName)).getText().toString())) {
                DataManagerFixtures.tap(row);
                return;
            }
        }
        throw new AssertionError(file + " is not listed");
    }

    @Test
    public void findsTheDocumentsDeletesOneExportsAnotherAndAsksBeforeLeaving() throws Exception {
        AppInfo.deviceName = "com.galletor.data.rec.gj";
        File sdcard = Environment.getExternalStorageDirectory();
        // The files are zero-filled, 2048 and 1024 bytes long; song.mp3 lies outside Documents and
        // must not be listed.
        File report = DataManagerFixtures.writeFile(new File(sdcard, "Documents/report.pdf"), 2048);
        File plan = DataManagerFixtures.writeFile(new File(sdcard, "Documents/plan.docx"), 1024);
        DataManagerFixtures.writeFile(new File(sdcard, "Music/song.mp3"), 1024);

        Activity activity = Robolectric.buildActivity(FileAudioManagerActivity.class,
                DataManagerFixtures.launchedFrom(c -> FileAudioManagerActivity.launch(c, "文档管理"))).setup().get();
        binding = FileAudioLayoutBinding.bind(activity.findViewById(android.R.id.content));
        // the two documents and the list's blank tail row
        DataManagerFixtures.settleUntil(() -> binding.recyclerView.getChildCount() == 3);
        assertEquals("文档管理", binding.titleText.getText().toString());

        // Each action is done in edit mode: tap edit, select a row, then tap delete or export.
        DataManagerFixtures.tap(binding.editButton);
        tapRow(report);
        DataManagerFixtures.tap(binding.deleteButton);
        // One document plus the tail row leaves two children.
        DataManagerFixtures.settleUntil(() -> binding.recyclerView.getChildCount() == 2);
        assertFalse(report.exists());
        assertTrue(plan.exists());

        DataManagerFixtures.tap(binding.editButton);
        tapRow(plan);
        DataManagerFixtures.tap(binding.exportButton);
        File copies = new File(sdcard, "retrive/copy");
        // list() is null until the copy folder exists, hence the null check before the length.
        DataManagerFixtures.settleUntil(() -> copies.list() != null && copies.list().length == 1);
        // The copy's name only has to end with the source's name, but its size must equal the
        // source's 1024 bytes.
        assertTrue(copies.listFiles()[0].getName().endsWith("plan.docx"));
        assertEquals(1024, Files.size(copies.listFiles()[0].toPath()));

        DataManagerFixtures.tap(binding.backButton);
        // Back alone leaves the activity running; the cancel button of the latest dialog is what
        // finishes it.
        assertFalse(activity.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(com.galletor.data.rec.gj.R.id.cancelButton).performClick();
        assertTrue(activity.isFinishing());
    }
}
