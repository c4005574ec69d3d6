/*
 * Runs the picture scanner in delete mode over two stored images, then opens DelPicActivity. It
 * checks that the pager's first page lists the image from the .thumbnails folder and its second
 * page lists the Camera image. The same check runs again after the activity is recreated. The
 * scanner's controller is kept open until the end and is destroyed after the delete screen's
 * controller.
 */
package com.yq.retrive.ui.activity;

import static com.yq.retrive.ui.activity.ScanScreens.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.yq.retrive.ui.activity.pic_scan.PicScannerActivity;
import com.yq.retrive.ui.adapter.PicThumbnailAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import app.pager.MimeTypeFragmentAdapter;

@RunWith(RobolectricTestRunner.class)
public class DelPicActivityTest {

    @Test
    public void scannedPicturesAreSplitIntoThumbnailsAndTheRest() throws Exception {
        // One image sits under a .thumbnails folder and one under Camera, and the assertions below
        // expect them on the first and second page in that order.
        put(null, "DCIM/.thumbnails/small.jpg", 2000);
        put(null, "DCIM/Camera/big.jpg", 5000);
        ActivityController<PicScannerActivity> scanner =
                start(PicScannerActivity.class, PicScannerActivity.Companion.getModeKey(), DELETE);
        // finishScan waits for the background walk and dismisses the scanning dialog, so the scan
        // is over before the delete screen starts.
        finishScan(scanner.get().scanningDialog);

        ActivityController<DelPicActivity> controller = start(DelPicActivity.class, null, null);
        // Advances the main looper's clock by two seconds, so delayed posts that fill the pages
        // run before the pages are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        MimeTypeFragmentAdapter pages = (MimeTypeFragmentAdapter) controller.get().binding.viewPager.getAdapter();
        assertEquals(asList("small.jpg"), shown(pages.getFirstFragment()));
        assertEquals(asList("big.jpg"), shown(pages.getSecondFragment()));

        // A rotation restores the saved pages without createFragment; they are filled all the same.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // The adapter is fetched again because recreate replaces the activity and its binding.
        pages = (MimeTypeFragmentAdapter) controller.get().binding.viewPager.getAdapter();
        assertEquals(asList("small.jpg"), shown(pages.getFirstFragment()));
        assertEquals(asList("big.jpg"), shown(pages.getSecondFragment()));
        controller.destroy();
        scanner.destroy();
    }

    /**
     * Treats the fragment's root view as the RecyclerView itself; names returns the sorted file
     * names its adapter holds.
     */
    private static List<String> shown(Fragment page) {
        return names((PicThumbnailAdapter) ((RecyclerView) page.getView()).getAdapter());
    }
}
