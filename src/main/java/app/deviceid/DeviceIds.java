/*
 * Returns the device token from the DeviceInfoCache snapshot, or a fixed all-'f' fallback string
 * when no snapshot can be built or its token is empty.
 */
package app.deviceid;

import android.content.Context;

import app.util.Checker;

public abstract class DeviceIds {

    public static String readDeviceId(Context context) {
        DeviceInfo deviceInfo = DeviceInfoCache.getCachedInfo(context);
        if (deviceInfo != null && !Checker.isEmpty(deviceInfo.getDeviceToken())) {
            return deviceInfo.getDeviceToken();
        }
        return "ffffffffffffffffffffffff";
    }

    public static String getDeviceId(Context context) {
        return readDeviceId(context);
    }
}
