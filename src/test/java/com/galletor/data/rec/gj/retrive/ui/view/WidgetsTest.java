/*
 * Renders and drives three custom widgets directly, without an activity. Native graphics mode is
 * on, so the progress view really draws into a bitmap that the test reads pixel by pixel. The drag
 * test feeds raw motion events to the layout. The click test relies on the shared click guard,
 * which resetGuard puts back after each test.
 */
package com.galletor.data.rec.gj.retrive.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.galletor.data.rec.gj.R;
import com.galletor.data.rec.gj.proj.widget.MyRelativeLayout;
import com.galletor.data.rec.gj.retrive.FastClickListener;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import util.ClickGuard;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetGuard() {
        // A last click a full interval before clock zero lets the first click in the next test
        // pass the guard.
        ClickGuard.lastClickTime = -ClickGuard.MIN_INTERVAL_MS;
    }

    @Test
    public void progressArcGrowsFromTheTop() {
        GradientProgressView view = new GradientProgressView(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.radius, "40px").addAttribute(R.attr.strokeWidth, "10px")
                .addAttribute(R.attr.trackColor, "#888888").addAttribute(R.attr.progressTextColor, "#ff0000")
                .addAttribute(R.attr.gradientColorMid, "#00ff00").addAttribute(R.attr.gradientColorEnd, "#0000ff").build());
        view.layout(0, 0, 200, 200);
        // In a 200 by 200 layout the centre is (100, 100), so (100, 55) lies straight above it
        // where the ring's top should be; at zero progress that pixel shows the grey track.
        assertEquals(Color.rgb(0x88, 0x88, 0x88), draw(view).getPixel(100, 55));

        view.setProgress(25);
        Bitmap drawn = draw(view);
        // At 25 the arc covers a quarter turn from the top, so the top pixel must be red-dominant
        // while its mirror below, (100, 145), is still track.
        int top = drawn.getPixel(100, 55);
        assertTrue(Integer.toHexString(top), Color.red(top) > 200 && Color.blue(top) < 60);
        assertEquals("the lower half is still track", Color.rgb(0x88, 0x88, 0x88), drawn.getPixel(100, 145));
    }

    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void leftDragsCallBack() {
        MyRelativeLayout layout = new MyRelativeLayout(app, null);
        AtomicInteger swipes = new AtomicInteger();
        layout.setCallback(swipes::incrementAndGet);
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Moving from x 100 to x 120 is a rightward drag, which must not call back.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 120, 10, 0));
        assertEquals(0, swipes.get());
        // Moving to x 80, 20 to the left of the down point, fires the callback exactly once.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 80, 10, 0));
        assertEquals(1, swipes.get());
    }

    @Test
    public void fastSecondClickIsDropped() {
        AtomicInteger clicks = new AtomicInteger();
        View button = new View(app);
        button.setOnClickListener(new FastClickListener() {
            @Override
            public void onDoClick(View view) {
                clicks.incrementAndGet();
            }
        });
        button.performClick();
        button.performClick();
        assertEquals(1, clicks.get());
        // 600 ms of clock is enough for the guard to accept the third click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        button.performClick();
        assertEquals(2, clicks.get());
    }
}
