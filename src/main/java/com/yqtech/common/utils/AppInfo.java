package com.yqtech.common.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * What this build is: deviceName (the package name, which picks the flavour), channel (the
 * UMENG_CHANNEL meta-data of the manifest), versionCode (the product id the server knows) and
 * baseUrl, the address of the app's server that getBaseUrl hands to the requests. Tests and the
 * start set baseUrl to the local server.
 */
public class AppInfo {

    /**
     * These defaults hold until setup runs, which replaces deviceName with the real package name.
     */
    public static String deviceName = "com.galletor.data.rec.gj";
    /**
     * Stays empty until setup finds UMENG_CHANNEL, so isAppStoreChannel is false until then.
     */
    public static String channel = "";
    public static int versionCode = 1;
    public static String baseUrl = "https://api.example/";

    /** Channels of the app stores, where customer service goes through the chat. */
    private static final String[] APP_STORE_CHANNELS = {"huawei", "oppo", "vivo", "xiaomi", "honor"};

    public static void setup(Context context) {
        deviceName = context.getPackageName();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(deviceName, PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // The meta-data value may not be a String; String.valueOf turns any value into text.
            if (meta != null && meta.get("UMENG_CHANNEL") != null) {
                channel = String.valueOf(meta.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Only logged: channel keeps its earlier value.
            LogUtil.logThrowable("AppInfo", "setup", e);
        }
    }

    /** The server's address, ending with "/". */
    public static String getBaseUrl(Context context) {
        return baseUrl;
    }

    public static boolean isAppStoreChannel() {
        for (String store : APP_STORE_CHANNELS) {
            // Case is ignored, so "Huawei" matches "huawei".
            if (store.equalsIgnoreCase(channel)) {
                return true;
            }
        }
        return false;
    }

    /** Whether this build follows the server's A/B switch (switchAOrB): the app-store builds do. */
    public static boolean isAbEnabled() {
        return isAppStoreChannel();
    }

    /** Shows what this build is and which server it talks to. */
    public static void showVersionInfo(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(AppUtils.getVersionName(context))
                .setMessage(deviceName + "\n渠道: " + channel + "\n版本: " + AppUtils.getVersionCode(context)
                        + "\nID: " + versionCode + "\n" + getBaseUrl(context))
                .setPositiveButton("确定", null)
                .show();
    }
}
