package checkedoaid;

import android.content.Context;

/**
 * Stands in for vivo's IdentifierManager (the phone maker's OAID service). These machines have no
 * such service: not supported, no OAID.
 */
public final class SupportCheckedOaidSource {

    public static boolean isSupported(Context context) {
        return false;
    }

    public static String getOaid(Context context) {
        return null;
    }
}
