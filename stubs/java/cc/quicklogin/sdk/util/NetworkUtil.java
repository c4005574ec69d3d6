package cc.quicklogin.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Stands in for the one-click-login SDK's network facts, read from the platform.
 */
public final class NetworkUtil {

    /** 0 none, 1 Wi-Fi, 2 mobile data, 3 other. */
    @SuppressWarnings("deprecation")
    public static int getConnectType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
    }

    public static Operator getOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String code = tm == null ? "" : tm.getSimOperator();
        switch (code == null ? "" : code) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return new Operator(1);
            case "46001": case "46006": case "46009":
                return new Operator(2);
            case "46003": case "46005": case "46011":
                return new Operator(3);
            default:
                return new Operator(0);
        }
    }

    /** The SIM's carrier: 0 unknown, 1 China Mobile, 2 China Unicom, 3 China Telecom. */
    public static final class Operator {
        private final int type;

        Operator(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
