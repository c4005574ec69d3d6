package util;

import android.os.SystemClock;

/**
 * Tells a click that comes too soon after the last accepted one.
 */
public final class ClickGuard {

    public static final long MIN_INTERVAL_MS = 500;
    /** When the last accepted click came (elapsedRealtime); tests that click reset it to -500. */
    public static long lastClickTime = -MIN_INTERVAL_MS;

    /** True when less than 500 ms passed since the last accepted click; else accepts this one. */
    public static boolean isFastClick() {
        // elapsedRealtime keeps counting during sleep and is not moved by clock changes.
        long now = SystemClock.elapsedRealtime();
        // A refused click does not move lastClickTime, so repeated taps stay refused until 500 ms
        // after the last accepted one.
        if (now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
