/*
 * Covers the document scanner in recover mode. One test filters the list to PDFs and recovers the
 * selection. It checks that only the PDF moved into the file save folder, and that the exported
 * list shows one item although a text file also sits there. The other test deletes a selected file
 * after the scan and expects a closed dialog, a toast counting one failure, the other file moved
 * and the failed one still listed.
 */
package com.yq.retrive.ui.activity.file_scan;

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
public class FileScannerActivityTest {

    @Test
    public void recoverMovesTheChosenDocumentsAndTheExportedListShowsThem() throws Exception {
        clear(AppConstants.FILE_SAVE_DIRECTORY);
        File report = put(null, "Documents/report.pdf", 3000);
        File plan = put(null, "Documents/plan.docx", 3000);
        put(null, "Documents/sheet.xls", 3000);
        // A 10-byte PDF and an .xls file are also written, and neither is expected in the list
        // below.
        put(null, "Documents/empty.pdf", 10);

        ActivityController<FileScannerActivity> controller =
                start(FileScannerActivity.class, FileScannerActivity.Companion.getModeKey(), RECOVER);
        FileScannerActivity screen = controller.get();
        finishScan(screen.scanningDialog);
        assertEquals(asList("plan.docx", "report.pdf"), names(screen.fileThumbnailAdapter));

        // Choosing the PDF filter narrows the list to report.pdf, so select all covers it alone
        // and plan.docx stays in place.
        screen.binding.rbPdf.setChecked(true);
        settle();
        assertEquals(asList("report.pdf"), names(screen.fileThumbnailAdapter));
        screen.binding.cbSelectAll.setChecked(true);
        settle();
        click(screen.binding.tvAction);
        settle();

        assertFalse(report.exists());
        assertTrue(plan.exists());
        // Compared without the digits that files strips, so the moved PDF shows as a single export
        // name.
        assertEquals(asList("wnhfw_fileexport.pdf"), files(AppConstants.FILE_SAVE_DIRECTORY));
        controller.destroy();
        put(new File(AppConstants.FILE_SAVE_DIRECTORY), "notes.txt", 3000);

        ActivityController<FileExportedActivity> exported = start(FileExportedActivity.class, null, null);
        finishScan(exported.get().scanningDialog);
        // The folder holds the exported PDF and notes.txt, yet only one item is listed.
        assertEquals(1, exported.get().fileThumbnailAdapter.getItemCount());
        exported.destroy();
    }

    @Test
    public void aDocumentThatCannotBeCopiedStaysListedAndIsReported() throws Exception {
        clear(AppConstants.FILE_SAVE_DIRECTORY);
        File report = put(null, "Documents/report.pdf", 3000);
        File gone = put(null, "Documents/gone.pdf", 3000);

        ActivityController<FileScannerActivity> controller =
                start(FileScannerActivity.class, FileScannerActivity.Companion.getModeKey(), RECOVER);
        try {
            FileScannerActivity screen = controller.get();
            finishScan(screen.scanningDialog);
            screen.binding.cbSelectAll.setChecked(true);
            settle();
            // Removed by another app after the scan, so its copy fails.
            assertTrue(gone.delete());
            click(screen.binding.tvAction);
            settle();

            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // The toast counts only the single failed copy.
            assertEquals("1个文件导出失败", ShadowToast.getTextOfLatestToast());
            assertFalse(report.exists());
            assertEquals(asList("wnhfw_fileexport.pdf"), files(AppConstants.FILE_SAVE_DIRECTORY));
            // The failed file stays in the list, while the moved one is removed from it.
            assertEquals(asList("gone.pdf"), names(screen.fileThumbnailAdapter));
        } finally {
            controller.destroy();
        }
    }
}
