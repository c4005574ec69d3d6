/*
 * Checks the picture manager screen against FakeMediaStore, a content provider registered under
 * the MediaStore authority that answers from a static list of rows. Each test clears and fills
 * that list, registers the provider, launches the screen with 2 and waits until the fragment's
 * adapter has bound rows. The first test opens a picture's detail screen and deletes the selected
 * picture from disk. The second exports a picture whose file does not exist and expects the
 * failure toast. The provider's write methods change nothing, so a delete affects only the file.
 */
package com.galletor.data.rec.gj.retrive.ui.activity.datamanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.galletor.data.rec.gj.retrive.ui.activity.datamanager.backup.PicCheckDetailActivity;
import com.galletor.data.rec.gj.retrive.ui.activity.datamanager.picvideofilemanage.PicVideoManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import datamanager.PicVideoManageFragment;

@RunWith(RobolectricTestRunner.class)
public class PicVideoManageActivityTest {

    @Test
    public void showsThePicturesOpensOneAndDeletesTheSelectedOne() throws Exception {
        File sdcard = Environment.getExternalStorageDirectory();
        File beach = DataManagerFixtures.writeFile(new File(sdcard, "DCIM/beach.jpg"), 2048);
        File hills = DataManagerFixtures.writeFile(new File(sdcard, "DCIM/hills.jpg"), 1024);
        // rows is static, so it is cleared before each fill; otherwise rows from the other test
        // would remain.
        FakeMediaStore.rows.clear();
        FakeMediaStore.add(1, beach, "image/jpeg", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        FakeMediaStore.add(2, hills, "image/jpeg", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        // clip.mp4 is never written, and the list must still hold only the two images.
        FakeMediaStore.add(3, new File(sdcard, "DCIM/clip.mp4"), "video/mp4", MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        // Registered after the rows are added; the provider reads them on every query.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);

        PicVideoManageActivity activity = Robolectric.buildActivity(PicVideoManageActivity.class,
                DataManagerFixtures.launchedFrom(c -> PicVideoManageActivity.launch(c, 2))).setup().get();
        // fragment and its adapter may still be null while waiting, so each is checked before use;
        // position 1 is awaited so both rows are bound.
        DataManagerFixtures.settleUntil(() -> activity.fragment != null && activity.fragment.adapter != null
                && activity.fragment.adapter.getItemCount() == 2
                && activity.fragment.binding.recyclerView.findViewHolderForAdapterPosition(1) != null);
        PicVideoManageFragment fragment = activity.fragment;
        assertEquals("图片管理", activity.binding.titleView.getText().toString());

        View first = fragment.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        // Row 0 is beach, following the order the rows were added, and a tap opens its detail
        // screen with the file path under KEY_URL.
        DataManagerFixtures.tap(first);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(PicCheckDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(beach.getPath(), detail.getStringExtra("KEY_URL"));

        // A long click selects the row for the delete that follows.
        first.performLongClick();
        DataManagerFixtures.tap(fragment.binding.deleteView);
        // No settle runs between the tap and these checks, so the file delete and the finish must
        // be done by the time tap() returns.
        assertFalse(beach.exists());
        assertTrue(hills.exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anExportWhoseCopyFailsSaysSo() throws Exception {
        FakeMediaStore.rows.clear();
        // gone.jpg has a row but no file, so the export's copy has nothing to read.
        FakeMediaStore.add(1, new File(Environment.getExternalStorageDirectory(), "DCIM/gone.jpg"), "image/jpeg",
                MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        PicVideoManageActivity activity = Robolectric.buildActivity(PicVideoManageActivity.class,
                DataManagerFixtures.launchedFrom(c -> PicVideoManageActivity.launch(c, 2))).setup().get();
        DataManagerFixtures.settleUntil(() -> activity.fragment != null && activity.fragment.adapter != null
                && activity.fragment.binding.recyclerView.findViewHolderForAdapterPosition(0) != null);

        activity.fragment.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        DataManagerFixtures.tap(activity.fragment.binding.exportView);
        // Waits until the latest toast text differs from the one compared here; a null text,
        // before any toast, already passes the check and ends the wait at once.
        DataManagerFixtures.settleUntil(() -> !"正在导出".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("导出失败", ShadowToast.getTextOfLatestToast());
    }

    /** The MediaStore's files table as far as the screens read it: rows by id, type and path. */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * Shared by every provider instance; add() appends to it and the tests clear it.
         */
        static final List<ContentValues> rows = new ArrayList<>();

        static void add(long id, File file, String mimeType, int mediaType) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.MediaColumns._ID, id);
            row.put(MediaStore.MediaColumns.DATA, file.getPath());
            row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
            row.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            // SIZE is 1024 for every row, whatever the file's real length.
            row.put(MediaStore.MediaColumns.SIZE, 1024);
            row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, mediaType);
            // The bucket columns use literal names with fixed values, so every row falls in one
            // bucket.
            row.put("bucket_id", "camera");
            row.put("bucket_display_name", "Camera");
            rows.add(row);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        /** One row by the id ending the uri, or the rows of the media type the selection names. */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // A numeric last segment, as in an id uri ending in /2, selects that row; any other
            // uri returns all rows when args is null, or otherwise the rows whose media type
            // equals args[0], ignoring the selection text itself.
            String last = uri.getLastPathSegment();
            // projection must be non-null, since both the cursor and the copy loop use its length.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows) {
                // _ID is stored as a long and compared in its string form, so id 2 matches the
                // segment 2.
                boolean wanted = last.matches("\\d+") ? row.getAsString(MediaStore.MediaColumns._ID).equals(last)
                        : args == null || row.getAsString(MediaStore.Files.FileColumns.MEDIA_TYPE).equals(args[0]);
                if (wanted) {
                    Object[] values = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        // A projected column the row lacks comes back as null.
                        values[i] = row.get(projection[i]);
                    }
                    cursor.addRow(values);
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes are ignored: insert returns null and delete and update report zero rows, leaving
         * rows unchanged.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
