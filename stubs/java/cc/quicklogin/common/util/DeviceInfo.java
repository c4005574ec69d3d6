package cc.quicklogin.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.TimeZone;

import app.util.DeviceInfoSource;

/**
 * Stands in for the one-click-login SDK's device facts, read from the platform.
 */
public final class DeviceInfo {
    private final Context context;

    private DeviceInfo(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DeviceInfo getInstance(Context context) {
        return new DeviceInfo(context);
    }

    public String getTimezone() {
        return TimeZone.getDefault().getID();
    }

    public String getDeviceType() {
        return "phone";
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    /** The IMEI needs a permission the app does not ask for: always "". */
    public String getImei() {
        return "";
    }

    public String getAndroidId() {
        return DeviceInfoSource.getAndroidId(context);
    }

    public String getAppVersion() {
        PackageInfo info = packageInfo(0);
        return info == null ? "" : info.versionName;
    }

    /** SHA-1 of the app's first signing certificate, hex; "" when there is none. */
    @SuppressWarnings("deprecation")
    public String getSignature() {
        PackageInfo info = packageInfo(PackageManager.GET_SIGNATURES);
        if (info == null || info.signatures == null || info.signatures.length == 0) {
            return "";
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(info.signatures[0].toByteArray())) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    private PackageInfo packageInfo(int flags) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
