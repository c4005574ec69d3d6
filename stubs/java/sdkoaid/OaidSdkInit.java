package sdkoaid;

import android.content.Context;

/**
 * Stands in for the OPPO / OnePlus / realme OpenID SDK (the phone maker's OAID service). These
 * machines have no such service: init does nothing, the device is not supported, there is no OAID.
 */
public final class OaidSdkInit {

    public static void init(Context context) {
    }

    public static boolean isSupported() {
        return false;
    }

    public static String getOaid(Context context) {
        return null;
    }
}
