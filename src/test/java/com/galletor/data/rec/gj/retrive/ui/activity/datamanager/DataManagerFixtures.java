package com.galletor.data.rec.gj.retrive.ui.activity.datamanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;

import com.galletor.data.rec.gj.retrive.FastClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import app.recovery.BackgroundExecutor;

/** What the data manager tests put in place, and the waiting for the screens' background work. */
final class DataManagerFixtures {

    /**
     * Only static helpers; never instantiated.
     */
    private DataManagerFixtures() {
    }

    /** Installs a launchable, non-system app whose StorageStats report the given byte counts. */
    static void installApp(String packageName, long appBytes, long dataBytes, long cacheBytes) {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Without FLAG_SYSTEM, the app counts as user-installed.
        info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        shadowOf(context.getPackageManager()).installPackage(info);
        // A MAIN/LAUNCHER activity makes the package show up as launchable.
        ComponentName main = new ComponentName(packageName, packageName + ".MainActivity");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, launcher);
        StorageStats stats = new StorageStats();
        stats.codeBytes = appBytes;
        stats.dataBytes = dataBytes;
        stats.cacheBytes = cacheBytes;
        // The stats are keyed by the default volume and this process's user, so a lookup with
        // other keys finds nothing.
        shadowOf(context.getSystemService(StorageStatsManager.class))
                .addStorageStats(StorageManager.UUID_DEFAULT, packageName, Process.myUserHandle(), stats);
    }

    /**
     * Creates the parent folders and writes that many zero bytes. It returns the file so callers
     * can keep it.
     */
    static File writeFile(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    /** The intent a screen's own launch method makes when another screen calls it. */
    static Intent launchedFrom(Consumer<Context> launch) {
        // A bare Activity is the caller, so the returned intent holds only what the launch method
        // put in it.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        launch.accept(caller);
        return shadowOf(caller).getNextStartedActivity();
    }

    /** A click as the user makes it, past the guard against double taps. */
    static void tap(View view) {
        ((FastClickListener) shadowOf(view).getOnClickListener()).onDoClick(view);
    }

    /**
     * Lets the executor's queue and the main looper's posts run, a second of the looper's clock a
     * round, until done holds. Searches end after three seconds without a new file by the wall
     * clock, so the rounds also take some real time.
     */
    static void settleUntil(BooleanSupplier done) throws Exception {
        // There are at most 60 rounds. At 100 ms of sleep each, about 30 rounds cover the
        // three-second quiet time a search needs.
        for (int round = 0; round < 60 && !done.getAsBoolean(); round++) {
            // Waiting on an empty task puts a 20-second limit on each round, so a stuck executor
            // fails the test instead of hanging it.
            BackgroundExecutor.getInstance().submit(() -> { }).get(20, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
        }
        // This is checked once more, so a condition that first holds after the last round still
        // passes.
        if (!done.getAsBoolean()) {
            throw new AssertionError("the screen did not settle");
        }
    }
}
