/*
 * Writes to Android's log: info messages under the fixed tag, and errors with their throwable
 * under the caller's tag.
 */
package com.yqtech.common.utils;

import android.util.Log;

/** The app's logger. */
public class LogUtil {

    private static final String TAG = "yqtech";

    public static void logInfo(String msg) {
        Log.i(TAG, msg);
    }

    public static void logThrowable(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
