/*
 * Lists two fake installed apps on the app manager screen, taps row 0's uninstall button, and
 * checks that the uninstall request names that package and that the list drops it once the result
 * comes back.
 */
package com.galletor.data.rec.gj.retrive.ui.activity.datamanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galletor.data.rec.gj.R;
import com.galletor.data.rec.gj.retrive.ui.activity.datamanager.appmanage.AppManagerActivity;
import com.galletor.data.rec.gj.retrive.ui.adapter.AppsAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.res.IdIds;
import storage.AppCacheStore;

@RunWith(RobolectricTestRunner.class)
public class AppManagerActivityTest {

    @After
    public void forgetTheApps() {
        // AppCacheStore is static and outlives the activity, so clearing it keeps one test's app
        // list out of the next.
        AppCacheStore.setApps(null);
    }

    @Test
    public void listsTheInstalledAppsAndUninstallsOne() throws Exception {
        // Sizes are in bytes: 4096 * 1024 is 4 MiB of code and 1024 * 1024 is 1 MiB of data; maps
        // gets 8 MiB of code and nothing else.
        DataManagerFixtures.installApp("com.example.notes", 4096 * 1024, 1024 * 1024, 0);
        DataManagerFixtures.installApp("com.example.maps", 8192 * 1024, 0, 0);

        AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppManagerActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        AppsAdapter adapter = (AppsAdapter) list.getAdapter();
        // Waits for both apps to load and for row 0 to be laid out, since its view is read next.
        DataManagerFixtures.settleUntil(() -> adapter.getItemCount() == 2
                && list.findViewHolderForAdapterPosition(0) != null);

        // The test does not fix the order of the two apps, so the removed package is read from the
        // adapter.
        String removed = adapter.getItem(0).getPackageName();
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        DataManagerFixtures.tap(row.findViewById(IdIds.btnUninstall));
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, request.getAction());
        assertEquals("package:" + removed, request.getDataString());

        // The package is removed from the shadow package manager before the result is delivered,
        // so whatever the screen reloads no longer contains it.
        shadowOf(activity.getPackageManager()).removePackage(removed);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals(1, adapter.getItemCount());
        // Whichever app was removed, the other one must remain.
        assertEquals(removed.equals("com.example.maps") ? "com.example.notes" : "com.example.maps",
                adapter.getItem(0).getPackageName());
    }
}
