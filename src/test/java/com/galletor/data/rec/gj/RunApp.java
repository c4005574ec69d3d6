/*
 * Drives the app's launcher screen end to end under Robolectric and reports what it shows, without
 * asserting anything. launch() starts the local server, resolves and builds the first LAUNCHER
 * activity, then alternates settle() with report(). report() prints each visible text through the
 * recursive printTexts() and draws the decor view into a PNG. If a dialog is showing, its confirm
 * button is clicked, and the activity that click requests is built in turn and reported the same
 * way. The server is stopped in the finally block, including after the early return.
 */
package com.galletor.data.rec.gj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import stubs.server.LocalServer;

/**
 * The start: runs the local server, launches the manifest's LAUNCHER activity in Robolectric, lets
 * it settle, prints the texts on the screen (and on a dialog over it) and writes
 * target/screenshot-start.png; taps the dialog's confirm button (the consent), and shows the screen
 * it opens the same way, in target/screenshot.png. Run it with  mvn -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void launch() throws Exception {
        // Started before the try, so server.stop() in finally only runs for a server that did
        // start.
        LocalServer server = LocalServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Restricting the query to the app's own package keeps launcher activities of other
            // packages out of the result.
            Intent main = new Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
            if (launchers.isEmpty()) {
                System.out.println("No LAUNCHER activity in the manifest yet");
                return;
            }
            // Only the first match is used when the manifest declares several.
            String name = launchers.get(0).activityInfo.name;
            System.out.println("Launching " + name);
            // setup() drives the activity through create, start and resume before settling, and
            // the launch intent is passed so the activity receives the same ACTION_MAIN intent the
            // query resolved.
            Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup().get();
            settle();
            report(activity, "target/screenshot-start.png");
            // getLatestDialog() is null when no dialog was created, and a created dialog may
            // already be dismissed, hence both checks.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog on top:");
                printTexts(dialog.getWindow().getDecorView());
                System.out.println("Tapping its confirm button");
                dialog.findViewById(R.id.confirmButton).performClick();
                settle();
            }
            // Robolectric records a started activity instead of showing it, so the intent is read
            // back here and the next screen is built by hand below; this runs whether or not a
            // dialog was tapped.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                System.out.println("It went on to " + next.getComponent().getClassName());
                Activity shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                settle();
                report(shown, "target/screenshot.png");
            }
        } finally {
            server.stop();
        }
    }

    private static void report(Activity shown, String file) throws Exception {
        View decor = shown.getWindow().getDecorView();
        System.out.println("Visible texts of " + shown.getClass().getSimpleName()
                + " (" + decor.getWidth() + "x" + decor.getHeight() + " px):");
        printTexts(decor);
        File out = new File(file);
        // With the 360x640 dp xhdpi qualifiers, at 2 px per dp, the screen is 720x1280 px; a zero
        // decor width or height would make createBitmap throw.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        try (OutputStream os = new FileOutputStream(out)) {
            // The quality argument has no effect for PNG, which is lossless; an existing file of
            // the same name is overwritten.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    private static void settle() throws InterruptedException {
        // About 3 s of wall time gives roughly 60 rounds, each advancing the main looper by 50 ms
        // and then sleeping 50 ms, so background threads get real time while posted work becomes
        // due.
        long deadline = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); // the app's own delays run too
            Thread.sleep(50);
        }
    }

    private static void printTexts(View v) {
        // isShown() also checks the ancestors, so a hidden container prunes its whole subtree;
        // buttons and edit fields are TextView subclasses and are printed too.
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                int[] xy = new int[2];
                // The coordinates are relative to the window, not the screen.
                v.getLocationInWindow(xy);
                System.out.println("  [" + v.getClass().getSimpleName() + " @" + xy[0] + "," + xy[1] + "] " + t);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i));
        }
    }
}
