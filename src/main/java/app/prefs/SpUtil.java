/*
 * Wraps SharedPreferences in static helpers that open the named file in private mode on each call
 * and then read, write or remove one string key. Writes use apply, so they are visible in memory
 * at once and reach disk in the background.
 */
package app.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public abstract class SpUtil {


    public static String getString(String spName, Context context, String key, String defaultVal) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, defaultVal);
    }

    public static void putString(String spName, Context context, String key, String value) {
        @SuppressLint("CommitPrefEdits")
        SharedPreferences.Editor editor = context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void removeString(String spName, Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        sharedPreferences.edit().remove(key).apply();
    }

}
