/*
 * Builds one DeviceInfo from the token text read through DeviceFileReader plus identifiers from
 * DeviceInfoSource, then keeps it in a static field for reuse. getCachedInfo is the entry point:
 * it returns the kept object or calls buildDeviceInfo, which stamps the current time and an
 * Adler-32 checksum of the filled fields. A null build result is stored as null, so a later call
 * tries the build again.
 */
package app.deviceid;

import android.content.Context;

import java.util.zip.Adler32;

import app.util.Checker;
import app.util.DeviceInfoSource;

public abstract class DeviceInfoCache {

    /**
     * Null until a build succeeds; assigned only inside getCachedInfo.
     */
    public static DeviceInfo cachedInfo;
    /**
     * Guards the file read and assembly in buildDeviceInfo; getCachedInfo locks on the class
     * instead.
     */
    public static final Object lock = new Object();

    // Adler-32 over all fields concatenated; 0 when there is nothing to sum
    public static long computeChecksum(DeviceInfo deviceInfo) {
        long result;
        if (deviceInfo != null) {
            String buffer = String.format(
                    "%s%s%s%s%s",
                    deviceInfo.getDeviceToken(),
                    deviceInfo.getMacAddress(),
                    deviceInfo.getTimestamp(),
                    deviceInfo.getSerialNumber(),
                    deviceInfo.getAndroidId());
            if (!Checker.isEmpty(buffer)) {
                Adler32 adler32 = new Adler32();
                adler32.reset();
                // getBytes uses the platform default charset, so non-ASCII field values sum the
                // same only where that charset matches.
                adler32.update(buffer.getBytes());
                result = adler32.getValue();
            } else {
                result = 0;
            }
        } else {
            result = 0;
        }
        return result;
    }

    public static DeviceInfo buildDeviceInfo(Context context) {
        DeviceInfo deviceInfo = null;
        if (context != null) {
            synchronized (lock) {
                String deviceToken = DeviceFileReader.read(context).readContent();
                if (!Checker.isEmpty(deviceToken)) {
                    // Removes a single trailing newline: "abc\n" becomes "abc", while "abc\n\n"
                    // keeps one newline.
                    if (deviceToken.endsWith("\n")) {
                        deviceToken = deviceToken.substring(0, deviceToken.length() - 1);
                    }
                    deviceInfo = new DeviceInfo();
                    long timeStamp = System.currentTimeMillis();
                    String androidId = DeviceInfoSource.getAndroidId(context);
                    String serialNumber = DeviceInfoSource.getSerialNumber(context);
                    deviceInfo.setMacAddress(androidId);
                    deviceInfo.setAndroidId(androidId);
                    deviceInfo.setTimestamp(timeStamp);
                    deviceInfo.setSerialNumber(serialNumber);
                    deviceInfo.setDeviceToken(deviceToken);
                    deviceInfo.setChecksum(computeChecksum(deviceInfo));
                }
            }
        }
        return deviceInfo;
    }

    /**
     * With nothing cached and a null context it returns null without building; otherwise the first
     * successful build is reused for the life of the process.
     */
    public static synchronized DeviceInfo getCachedInfo(Context context) {
        DeviceInfo deviceInfo = null;
        if (cachedInfo != null) {
            deviceInfo = cachedInfo;
        } else if (context != null) {
            cachedInfo = buildDeviceInfo(context);
            deviceInfo = cachedInfo;
        }
        return deviceInfo;
    }
}
