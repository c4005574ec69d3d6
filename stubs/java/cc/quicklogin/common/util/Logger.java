package cc.quicklogin.common.util;

import android.util.Log;

/**
 * Stands in for the one-click-login SDK's logger (android.util.Log, tag "quicklogin").
 */
public final class Logger {
    private static final String TAG = "quicklogin";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void logException(Exception e) {
        Log.e(TAG, "exception", e);
    }
}
