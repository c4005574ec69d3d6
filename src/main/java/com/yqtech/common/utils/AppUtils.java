/*
 * Thin helpers over the app's package data and process start. initApp hands the Application to
 * utilcode, and initRuntime fills the http.agent system property. Both version getters read the
 * installed package's PackageInfo through one shared lookup, which turns a missing package into an
 * unchecked IllegalStateException.
 */
package com.yqtech.common.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.webkit.WebSettings;

import com.blankj.utilcode.util.Utils;

public class AppUtils {

    /** Starts utilcode for the app's process. */
    public static void initApp(Context context) {
        Utils.init((Application) context.getApplicationContext());
    }

    /** Keeps the system's web user agent as http.agent, which the order requests send. */
    public static void initRuntime(Activity activity) {
        // Only the first call sets the property, so a value put there earlier is kept.
        if (System.getProperty("http.agent") == null) {
            System.setProperty("http.agent", WebSettings.getDefaultUserAgent(activity));
        }
    }

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
