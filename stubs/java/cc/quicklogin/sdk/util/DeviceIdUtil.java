package cc.quicklogin.sdk.util;

import android.content.Context;

import app.deviceid.DeviceIds;

/**
 * Stands in for the one-click-login SDK's device id: the app's own device id.
 */
public final class DeviceIdUtil {

    public static String getDeviceId(Context context) {
        return DeviceIds.getDeviceId(context);
    }
}
