package staticoaid;

import android.content.Context;

/**
 * Stands in for a phone maker's OAID service read through static calls (Xiaomi's or Meizu's
 * id provider). These machines have no such service: not supported, no OAID.
 */
public final class StaticOaidSource {

    public static boolean isSupported() {
        return false;
    }

    public static String getOaid(Context context) {
        return null;
    }
}
