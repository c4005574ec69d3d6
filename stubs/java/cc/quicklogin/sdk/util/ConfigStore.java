package cc.quicklogin.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stands in for the one-click-login SDK's config store, kept in the app's preferences.
 */
public final class ConfigStore {
    private final SharedPreferences prefs;

    private ConfigStore(Context context) {
        prefs = context.getSharedPreferences("quicklogin_config", Context.MODE_PRIVATE);
    }

    public static ConfigStore getInstance(Context context) {
        return new ConfigStore(context);
    }

    /** The precheck config as JSON text, or null before one was saved. */
    public String getPrecheckConfig() {
        return prefs.getString("precheck", null);
    }

    /** The China Telecom app key config as JSON text, or null before one was saved. */
    public String getTelecomConfig() {
        return prefs.getString("telecom", null);
    }

    public String getConfigVersion() {
        return prefs.getString("version", "0");
    }

    public void markConfigUpdated() {
        prefs.edit().putLong("updated", System.currentTimeMillis()).apply();
    }

    public void setExpired(boolean expired) {
        prefs.edit().putBoolean("expired", expired).apply();
    }

    void save(String precheck, String telecom, String version) {
        prefs.edit().putString("precheck", precheck).putString("telecom", telecom).putString("version", version).apply();
    }
}
