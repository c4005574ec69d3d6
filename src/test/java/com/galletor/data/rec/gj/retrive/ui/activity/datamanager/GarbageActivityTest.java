/*
 * Scans one installed app, a Download folder and a folder named after a package that is not
 * installed, then checks the three size totals that the garbage screen shows.
 */
package com.galletor.data.rec.gj.retrive.ui.activity.datamanager;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Environment;

import com.galletor.data.rec.gj.retrive.ui.activity.datamanager.garbage.GarbageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.retrieve.binding.GarbageLayoutBinding;
import storage.AppCacheStore;

@RunWith(RobolectricTestRunner.class)
public class GarbageActivityTest {

    @After
    public void forgetTheScan() {
        // Both stores are static, so the scan results are cleared for the next test.
        AppCacheStore.setApps(null);
        AppCacheStore.clearFolderInfos();
    }

    @Test
    public void showsTheAppsCacheTheLeftoverFoldersAndTheApksInDownload() throws Exception {
        // Only the cache bytes, 8 * 1024 = 8192, are expected in the cache total, shown as 8KB.
        DataManagerFixtures.installApp("com.example.notes", 2048 * 1024, 1024 * 1024, 8 * 1024);
        File sdcard = Environment.getExternalStorageDirectory();
        // Of the two Download files, only the 3 KB .apk is expected in the large-file total; the 5
        // KB .txt is left out.
        DataManagerFixtures.writeFile(new File(sdcard, "Download/old.apk"), 3 * 1024);
        DataManagerFixtures.writeFile(new File(sdcard, "Download/notes.txt"), 5 * 1024);
        // The 10 KB file under com.gone.app is expected as 10KB in the other total.
        DataManagerFixtures.writeFile(new File(sdcard, "com.gone.app/cache/left.bin"), 10 * 1024);

        GarbageActivity activity = Robolectric.buildActivity(GarbageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GarbageActivity.class)).setup().get();
        GarbageLayoutBinding binding = GarbageLayoutBinding.bind(activity.findViewById(android.R.id.content));
        // The large-file text becoming non-empty is taken as the sign that the scan finished.
        DataManagerFixtures.settleUntil(() -> binding.largeFileSizeText.getText().length() > 0);

        assertEquals(1, AppCacheStore.getApps().size());
        assertEquals("com.example.notes", AppCacheStore.getApps().get(0).getPackageName());
        assertEquals("8KB", binding.cacheSizeText.getText().toString());
        assertEquals("10KB", binding.otherSizeText.getText().toString());
        assertEquals("3KB", binding.largeFileSizeText.getText().toString());
    }
}
