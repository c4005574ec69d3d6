package com.yq.retrive.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.recovery.BackgroundExecutor;
import model.AudioFileInfo;
import util.ClickGuard;

/** Shared steps of the scan screen tests: files in the emulated storage, start, wait. */
public final class ScanScreens {

    public static final String RECOVER = "立即恢复";
    public static final String DELETE = "立即删除";

    private ScanScreens() {
    }

    /** Writes a file of the given size under dir (the emulated storage when dir is null). */
    public static File put(File dir, String path, int size) throws IOException {
        // A null dir means the emulated external storage. Parent folders are created and an
        // existing file is overwritten.
        File file = new File(dir == null ? Environment.getExternalStorageDirectory() : dir, path);
        file.getParentFile().mkdirs();
        // The content is size zero bytes; only the size and path matter.
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    /** Starts a screen with storage permission granted and, when key is given, its mode extra. */
    public static <T extends Activity> ActivityController<T> start(Class<T> screen, String key, String mode) {
        Application app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted up front, so the screen does not ask for them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(app, screen);
        if (key != null) {
            intent.putExtra(key, mode);
        }
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Waits for the background work, then runs what it posted to the main thread. */
    public static void settle() throws Exception {
        // The empty task returns after the work queued before it. The looper then runs what that
        // work posted.
        BackgroundExecutor.getInstance().submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    /** Lets the walk end; closing the scanning dialog then makes the next poll show the list. */
    public static void finishScan(Dialog scanningDialog) throws Exception {
        // The walk must end before the dialog is closed, or the poll sees a closed dialog too
        // early.
        BackgroundExecutor.getInstance().submit(() -> { }).get();
        scanningDialog.dismiss();
        settle();
    }

    /**
     * Taps a view. ClickGuard keeps its last click time in a static field while the clock restarts
     * with each test, so that time is cleared first.
     */
    public static void click(View view) throws Exception {
        Field lastClickTime = ClickGuard.class.getDeclaredField("lastClickTime");
        lastClickTime.setAccessible(true);
        // -1,000,000 ms puts the last click long before the test clock's start, so the tap always
        // passes the guard.
        lastClickTime.setLong(null, -1_000_000L);
        view.performClick();
    }

    /** The file names of the items a list shows, sorted. */
    public static List<String> names(BaseQuickAdapter<AudioFileInfo, ?> adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            names.add(new File(adapter.getItem(i).path).getName());
        }
        // Sorted so the result does not depend on the adapter's order.
        Collections.sort(names);
        return names;
    }

    /** Empties a folder (the export folders outlive a test). */
    public static void clear(String dir) {
        File[] list = new File(dir).listFiles();
        if (list != null) {
            for (File file : list) {
                // Only direct entries are removed. File.delete fails on a non-empty subfolder,
                // which then stays.
                file.delete();
            }
        }
    }

    /** The names of the files in a folder without the time export names carry, sorted. */
    public static List<String> files(String dir) {
        List<String> names = new ArrayList<>();
        String[] list = new File(dir).list();
        if (list != null) {
            for (String name : list) {
                // Drops the digit run right before the last extension, e.g. "song123.mp3" becomes
                // "song.mp3". A name with no digits there is unchanged.
                names.add(name.replaceFirst("[0-9]+(?=\\.[^.]*$)", ""));
            }
        }
        Collections.sort(names);
        return names;
    }
}
