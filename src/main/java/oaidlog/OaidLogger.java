package oaidlog;

import android.util.Log;

/**
 * Debug log of the OAID providers' steps.
 */
public final class OaidLogger {

    /**
     * Logs under the tag "oaid" as "step name: value". A null value prints as "null".
     */
    public static void log(String step, String name, Object value) {
        Log.d("oaid", step + " " + name + ": " + value);
    }
}
