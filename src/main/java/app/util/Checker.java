package app.util;

import android.text.TextUtils;

/**
 * String checks shared by the app.
 */
public final class Checker {

    /** True for null or "". */
    public static boolean isEmpty(String str) {
        // A string of only spaces counts as not empty.
        return TextUtils.isEmpty(str);
    }
}
