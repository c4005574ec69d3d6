package app.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public abstract class SpUtil {


    /**
     * Opens the named file in MODE_PRIVATE and returns defaultVal when the key is absent.
     */
    public static String getString2(String spName, Context context, String key, String defaultVal) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, defaultVal);
    }

    /**
     * The fourth argument is the value that gets stored, not a default.
     */
    public static void putString(String spName, Context context, String key, String defaultVal) {
        @SuppressLint("CommitPrefEdits")
        SharedPreferences.Editor sharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
        sharedPreferences.putString(key, defaultVal);
        // apply updates memory at once and writes to disk in the background. The result of the
        // write is not reported.
        sharedPreferences.apply();
    }

    public static void removeString(String spName, Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        sharedPreferences.edit().remove(key).apply();
    }

}
