package cc.quicklogin.common.util;

import android.util.Base64;

/**
 * Stands in for the one-click-login SDK's Base64 helper.
 */
public final class Base64Util {

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
