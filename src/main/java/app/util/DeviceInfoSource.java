package app.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * The phone's own identifiers that go into the cached device info.
 */
public final class DeviceInfoSource {

    /**
     * Returns null if the setting is absent.
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @SuppressWarnings("deprecation")
    public static String getSerialNumber(Context context) {
        return Build.SERIAL;
    }
}
