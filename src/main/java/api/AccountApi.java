package api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.yqtech.common.http.HttpClient;
import com.yqtech.common.http.HttpRequests;
import com.yqtech.common.http.ResponseData;
import com.yqtech.common.utils.AppInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import order.SetupOrderApi;

/**
 * The app's calls to its server (AppInfo.getBaseUrl). Each request carries the device fields of
 * SetupOrderApi, which name the device's account, and answers on the main thread: onSuccess with
 * the server's {code, msg, data} (code 1 is success), onFail when no answer could be read. A
 * silent request shows no loading dialog.
 */
public class AccountApi {

    private final Context context;

    public AccountApi(Context context) {
        this.context = context;
    }

    /** VIP state for the order types in params ("orderTypes", comma-separated): a VipQueryEntity. */
    public void queryOrders(boolean silence, Map params, HttpClient.OpenCallBack callBack) {
        post("order/query", params, silence, callBack);
    }

    /** One page ("page", "limit") of the account's orders: an OrderList. */
    public void fetchOrders(boolean silence, Map params, HttpClient.OpenCallBack callBack) {
        post("order/list", params, silence, callBack);
    }

    /** Sets the mobile number the service reaches the buyer of an order on. */
    public void submitMobile(String mobile, long orderId, HttpClient.OpenCallBack callBack) {
        // orderId goes into the map as a Long under "id".
        post("order/mobile", pairs("mobile", mobile, "id", orderId), false, callBack);
    }

    /** The price list and switches; the answer's whole body reads as a PriceWrap. */
    public void loadPrice(HttpClient.HttpCallBack callBack) {
        // Unlike post, this hands callBack the raw answer with no {code, msg, data} parsing. The
        // request is silent.
        HttpRequests.requestString(context, AppInfo.getBaseUrl(context) + "price/list",
                new SetupOrderApi(context).buildDeviceParams(), null, true, callBack);
    }

    /** The account's LoginEntity. */
    public void fetchUserDetail(HttpClient.OpenCallBack callBack) {
        post("user/detail", null, true, callBack);
    }

    public void sendSmsCode(String mobile, String versionCode, HttpClient.OpenCallBack callBack) {
        // The version goes up under "pkgVersion".
        post("sms/send", pairs("mobile", mobile, "pkgVersion", versionCode), false, callBack);
    }

    /** Logs the account in with an SMS code: its LoginEntity. */
    public void login(String mobile, String code, String packageName, HttpClient.OpenCallBack callBack) {
        post("user/login", pairs("mobile", mobile, "code", code, "package", packageName), false, callBack);
    }

    /** Deletes the account's login. */
    public void logoff(HttpClient.OpenCallBack callBack) {
        post("user/logoff", null, false, callBack);
    }

    /** Takes the free trial of the given order types ("" for all). */
    public void freeUse(String orderTypes, HttpClient.OpenCallBack callBack) {
        post("user/freeUse", pairs("orderTypes", orderTypes), false, callBack);
    }

    /** One page ("page", "limit") of success stories: a SampleEntity. */
    public void requestSamples(boolean silence, Map params, HttpClient.OpenCallBack callBack) {
        post("sample/list", params, silence, callBack);
    }

    public void feedback(Map params, HttpClient.OpenCallBack callBack) {
        post("feedback", params, false, callBack);
    }

    public void complain(Map params, HttpClient.OpenCallBack callBack) {
        post("complain", params, false, callBack);
    }

    /** Stores file on the server under fileName; data is the URL it is served at. */
    public void uploadFile(Context context, String fileName, File file, boolean silence,
                           HttpClient.OpenCallBack callBack) {
        // Uses the context passed in here, not the one this API was built with.
        Map params = new SetupOrderApi(context).buildDeviceParams();
        params.put("fileName", fileName);
        HttpRequests.upload(context, AppInfo.getBaseUrl(context) + "file/upload", params, file, silence,
                read(callBack));
    }

    /** One page ("page", "limit", "flag" = file kind) of the account's backups: a BackupWrapEntity. */
    public void fetchBackups(Map params, HttpClient.OpenCallBack callBack) {
        post("backup/list", params, true, callBack);
    }

    /** Records an uploaded file ("logPath", its URL) as a backup: the BackupEntity. */
    public void saveBackup(Map params, HttpClient.OpenCallBack callBack) {
        post("backup/save", params, true, callBack);
    }

    /** Deletes the backups of "ids". */
    public void deleteBackups(Map params, HttpClient.OpenCallBack callBack) {
        post("backup/delete", params, false, callBack);
    }

    /**
     * Takes alternating keys and values. An odd count throws ArrayIndexOutOfBoundsException at the
     * last key.
     */
    private static Map pairs(Object... keysAndValues) {
        Map params = new HashMap();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    private void post(String endpoint, Map params, boolean silence, HttpClient.OpenCallBack callBack) {
        // Device fields go in first, so a caller's entry with the same key replaces the device
        // field.
        Map all = new SetupOrderApi(context).buildDeviceParams();
        if (params != null) {
            all.putAll(params);
        }
        HttpRequests.requestString(context, AppInfo.getBaseUrl(context) + endpoint, all, null, silence,
                read(callBack));
    }

    /**
     * Turns the raw string answer into a ResponseData. A transport failure passes through with its
     * own code and message.
     */
    private static HttpClient.HttpCallBack read(final HttpClient.OpenCallBack callBack) {
        return new HttpClient.HttpCallBack() {
            @Override
            public void onFail(int code, String msg) {
                callBack.onFail(code, msg);
            }

            @Override
            public void onSuccess(Object result) {
                JSONObject body;
                // Bad JSON throws and a null answer parses to null. Both reach onFail with -1
                // rather than a ResponseData.
                try {
                    body = JSON.parseObject((String) result);
                } catch (JSONException e) {
                    body = null;
                }
                if (body == null) {
                    callBack.onFail(-1, "无法读取的应答");
                    return;
                }
                // data always reaches the caller as text: a string as is, an object or array
                // re-serialised to JSON, and an absent value as null. A missing code reads as 0,
                // which is not success.
                Object data = body.get("data");
                callBack.onSuccess(new ResponseData(body.getIntValue("code"), body.getString("msg"),
                        data == null || data instanceof String ? (String) data : JSON.toJSONString(data)));
            }
        };
    }
}
