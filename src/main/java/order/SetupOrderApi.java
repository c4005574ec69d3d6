/*
 * Sends or addresses order-info requests at the app's base URL, each with a fresh map of device,
 * version and identifier fields. postOrderInfo merges caller order fields into that map and passes
 * it to HttpRequests.requestString with the callback, while getOrderInfo only builds a URL for one
 * order id. Both pass an empty extra-parameter map.
 */
package order;

import android.content.Context;
import android.os.Build;

import app.prefs.LoginUtils;

import com.yqtech.common.http.HttpClient;
import com.yqtech.common.http.HttpRequests;
import com.yqtech.common.utils.AppInfo;
import com.yqtech.common.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class SetupOrderApi {
    public Context context;

    public SetupOrderApi(Context context) {
        this.context = context;
    }

    public void postOrderInfo(Map orderParams, HttpClient.HttpCallBack listener, boolean silence) {
        Map param = buildDeviceParams();
        // putAll runs after the device fields, so a caller key such as "deviceId" replaces the
        // generated value.
        param.putAll(orderParams);
        HttpRequests.requestString(context, AppInfo.getBaseUrl(context) + "yqorderinfo", param, createExtraParams(), silence, listener);
    }

    public final Map createExtraParams() {
        return new HashMap();
    }

    public final Map buildDeviceParams() {
        Map param = new HashMap();
        param.put("deviceModel", Build.MODEL);
        param.put("deviceMaker", Build.MANUFACTURER);
        param.put("deviceOsVersion", Build.VERSION.RELEASE);
        param.put("deviceOs", 0);
        param.put("pkgId", AppInfo.versionCode);
        param.put("versionName", AppUtils.getVersionName(context));
        param.put("versionCode", AppUtils.getVersionCode(context));
        param.put("pkgChannel", AppInfo.channel);
        param.put("imei", LoginUtils.getImei(context));
        param.put("oaid",  LoginUtils.getOaid(context));
        String androidId = LoginUtils.getAndroidId(context);
        param.put("androidid", androidId);
        param.put("mobile", "");
        // The MD5 string of the Android ID is followed by versionCode zero-padded to at least
        // three digits, so versionCode 7 appends "007". originalDeviceId repeats the same value.
        param.put("deviceId", com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(androidId) + String.format("%03d", AppInfo.versionCode));
        param.put("originalDeviceId", com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(androidId) + String.format("%03d", AppInfo.versionCode));
        param.put("package", AppInfo.deviceName);
        param.put("packageName", AppInfo.deviceName);
        param.put("_time", System.currentTimeMillis());
        param.put("ua", System.getProperty("http.agent").replace(" ", ""));
        param.put("idfa", "");
        return param;
    }

    public String getOrderInfo(long id) {
        Map param = buildDeviceParams();
        // The id goes into both the URL path and the parameter map.
        param.put("id", id);
        return HttpRequests.buildUrl(context, AppInfo.getBaseUrl(context) + "yqorderinfo/" + id, param, createExtraParams(), false);
    }
}
