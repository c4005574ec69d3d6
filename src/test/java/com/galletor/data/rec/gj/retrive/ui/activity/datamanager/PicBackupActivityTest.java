/*
 * Exercises the picture backup screen against the local server: a picked picture is uploaded and
 * listed, downloaded back into retrive on external storage and then deleted, each step checked
 * byte for byte or by the empty view. Every test starts from @Before, which opens the screen on an
 * empty list. pickBeach() and selectFirst() drive the picker and the row selection that the
 * download and delete buttons act on. Two tests call failNext() and check that the list stays
 * consistent.
 */
package com.galletor.data.rec.gj.retrive.ui.activity.datamanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.galletor.data.rec.gj.retrive.ui.activity.datamanager.backup.PicBackupActivity;
import com.yqtech.common.utils.AppInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import app.res.IdIds;
import stubs.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class PicBackupActivityTest {

    @Rule
    public final LocalServer server = LocalServer.start();
    /**
     * A 2048-byte zero-filled file under DCIM, written before each test.
     */
    private File beach;
    private PicBackupActivity activity;

    @Before
    public void openThePictureBackup() throws Exception {
        AppInfo.deviceName = "com.galletor.data.rec.gj";
        // Both storage permissions are granted before the activity is built, so its permission
        // checks pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        beach = DataManagerFixtures.writeFile(new File(Environment.getExternalStorageDirectory(), "DCIM/beach.jpg"), 2048);
        activity = Robolectric.buildActivity(PicBackupActivity.class,
                DataManagerFixtures.launchedFrom(c -> PicBackupActivity.start(c, 2))).setup().get();
        server.settle();
        // The screen starts with no backups listed.
        assertEquals(View.VISIBLE, activity.binding.emptyView.getVisibility());
    }

    /** Picks the picture in the picker that the add button opens. */
    private void pickBeach() {
        DataManagerFixtures.tap(activity.binding.addView);
        // The picker intent is only read back to route the result; its contents are not checked.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(beach)));
        server.settle();
        server.settle();
    }

    private void selectFirst() {
        // Idles the main looper so the recycler has bound row 0 before it is read; the long click
        // on its icon selects the row for the next action.
        shadowOf(activity.getMainLooper()).idle();
        activity.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(IdIds.appIcon).performLongClick();
    }

    @Test
    public void uploadsAPictureListsItDownloadsItAndDeletesIt() throws Exception {
        pickBeach();
        assertEquals(View.VISIBLE, activity.binding.recyclerView.getVisibility());
        assertEquals(1, activity.adapter.getItemCount());
        // logPath holds the uploaded file's url, and its last path segment names the stored copy
        // on the server.
        String url = activity.wrapEntity.getList().get(0).getLogPath();
        byte[] bytes = Files.readAllBytes(beach.toPath());
        assertArrayEquals(bytes, server.file(url.substring(url.lastIndexOf('/') + 1)));

        selectFirst();
        DataManagerFixtures.tap(activity.binding.downloadView);
        server.settle();
        server.settle();
        // Exactly one file must land in retrive, holding the picture's bytes.
        File[] downloaded = new File(Environment.getExternalStorageDirectory(), "retrive").listFiles();
        assertEquals(1, downloaded.length);
        assertArrayEquals(bytes, Files.readAllBytes(downloaded[0].toPath()));

        // The row is selected again before the delete.
        selectFirst();
        DataManagerFixtures.tap(activity.binding.deleteView);
        server.settle();
        server.settle();
        assertEquals(View.VISIBLE, activity.binding.emptyView.getVisibility());
        assertEquals(0, activity.wrapEntity.getList().size());
    }

    @Test
    public void aFirstUploadIsListedWhenTheListFailedToLoad() {
        // failNext() comes before the second activity is built, so that activity's first list load
        // is the next request; the field is replaced, so pickBeach() and selectFirst() act on the
        // new screen.
        server.failNext();
        activity = Robolectric.buildActivity(PicBackupActivity.class,
                DataManagerFixtures.launchedFrom(c -> PicBackupActivity.start(c, 2))).setup().get();
        server.settle();
        pickBeach();
        server.settle();
        assertEquals(View.VISIBLE, activity.binding.recyclerView.getVisibility());
        assertEquals(View.GONE, activity.binding.emptyView.getVisibility());
        assertEquals(1, activity.adapter.getItemCount());
    }

    @Test
    public void aFailedUploadRecordsNoBackup() {
        // The @Before load has already settled here, so the upload is the next request after
        // failNext().
        server.failNext();
        pickBeach();
        // The list is reloaded by hand to read what the server kept.
        activity.loadList();
        server.settle();
        assertEquals(View.VISIBLE, activity.binding.emptyView.getVisibility());
        assertEquals(0, activity.wrapEntity.getList().size());
    }
}
