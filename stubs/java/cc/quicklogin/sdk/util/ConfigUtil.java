package cc.quicklogin.sdk.util;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import cc.quicklogin.common.net.BaseRequest;
import cc.quicklogin.common.util.CryptoUtil;
import cc.quicklogin.sdk.model.AppKeyInfo;
import cc.quicklogin.sdk.model.PrecheckResult;

/**
 * Stands in for the one-click-login SDK's config parser. The service answers the config encrypted
 * under the request's security key: {"version", "precheck": {carrier, operatorAppId, operatorSign,
 * status}, "telecom": {appId, appSecret}}.
 */
public final class ConfigUtil {

    public static void saveConfig(Context context, String body, BaseRequest.Security security) throws JSONException {
        String plain = CryptoUtil.decrypt(body, security.getSecurityKey());
        if (plain == null) {
            throw new JSONException("config not encrypted under the security key");
        }
        JSONObject config = new JSONObject(plain);
        JSONObject telecom = config.optJSONObject("telecom");
        ConfigStore.getInstance(context).save(config.getJSONObject("precheck").toString(),
                telecom == null ? null : telecom.toString(), config.optString("version", "0"));
    }

    /** Null for no or unreadable config. */
    public static PrecheckResult parsePrecheckResult(String json) {
        JSONObject o = parse(json);
        return o == null ? null : new PrecheckResult(o.optString("carrier"), o.optString("operatorAppId"),
                o.optString("operatorSign"), o.optString("status", "0"));
    }

    /** Null for no or unreadable config. */
    public static AppKeyInfo parseAppKeyInfo(String json) {
        JSONObject o = parse(json);
        return o == null ? null : new AppKeyInfo(o.optString("appId"), o.optString("appSecret"));
    }

    private static JSONObject parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }
}
