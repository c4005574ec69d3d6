package keyedoaid;

import android.content.Context;

/**
 * Stands in for a phone maker's OAID service read by key (Meizu's or Xiaomi's id provider).
 * These machines have no such service: not supported, no OAID.
 */
public final class KeyedOaidSource {

    public static boolean isSupported() {
        return false;
    }

    public static String getOaid(Context context) {
        return null;
    }
}
