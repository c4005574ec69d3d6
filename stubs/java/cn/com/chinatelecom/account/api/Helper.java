package cn.com.chinatelecom.account.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the China Telecom account SDK's helper that the one-click login reaches by
 * reflection. cepahsul gives the prefetch URL: {@link #prefetchUrl}, the setting that says where
 * the carrier's gateway is (tests point it at a local server; null lets the caller use its own).
 * dnepah makes the request payload and key; dnepmret hands the answer's data back as it came,
 * since this stand-in encrypts nothing.
 */
public final class Helper {

    public static String prefetchUrl;

    public static String cepahsul(boolean https) {
        return prefetchUrl;
    }

    public static String dnepah(Context context, String appId, String appSecret, String scheme, int timeout,
                                boolean debug, boolean https, String extra) throws JSONException {
        JSONObject payload = new JSONObject().put("appId", appId).put("packageName", context.getPackageName())
                .put("timeStamp", System.currentTimeMillis());
        return new JSONObject().put("p", payload.toString()).put("k", appSecret).toString();
    }

    public static byte[] dnepmret(byte[] data, String key) {
        return data;
    }
}
