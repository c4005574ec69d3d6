/*
 * Fetches the SDK configuration. The constructor gathers business, device and network fields into
 * params and encrypts them into "info" under a freshly generated security key. It then wraps that
 * with plaintext timestamp, version fields and a sign. onResponse accepts only code 0 with a
 * non-empty body: it saves the body via ConfigUtil.saveConfig with the same security object, marks
 * the store updated and not expired, then calls onSuccess. Every other path goes through
 * notifyError.
 */
package cc.quicklogin.sdk.precheck;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cc.quicklogin.common.net.BaseRequest;
import cc.quicklogin.common.net.HttpResponse;
import cc.quicklogin.common.net.RequestCallback2;
import cc.quicklogin.common.util.CryptoUtil;
import cc.quicklogin.common.util.DeviceInfo;
import cc.quicklogin.common.util.Logger;
import cc.quicklogin.common.util.SecurityKeyUtil;
import cc.quicklogin.common.exception.ErrorCodes;
import cc.quicklogin.common.exception.WebException;
import cc.quicklogin.sdk.ToolUtil;
import cc.quicklogin.sdk.util.ConfigStore;
import cc.quicklogin.sdk.util.ConfigUtil;
import cc.quicklogin.sdk.util.DeviceIdUtil;
import cc.quicklogin.sdk.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求配置，请求内容加密
 */
public class PreCheckConfigRequest extends BaseRequest {
	private final ConfigStore configStore;

	public PreCheckConfigRequest(Context context, JSONObject params, RequestCallback2 callback) {
		super(context, "uaid/v2/auth/precheck/config", params, callback);
		// Uses the context field assigned by the superclass constructor.
		configStore = ConfigStore.getInstance(this.context);
		try {
			// The same timestamp string goes into the encrypted params, the outer payload and the
			// signed string, so all three agree.
			String timestamp = String.valueOf(System.currentTimeMillis());
			// 业务信息部分
			params.put("api_version", "1.0");
			params.put("auth", getSecurity().getAuth());
			params.put("sdk_version", "2.0.1");
			params.put("timestamp", timestamp);
			params.put("timezone", DeviceInfo.getInstance(context).getTimezone());
			// 设备信息部分
			JSONObject deviceObj = new JSONObject();
			deviceObj.put("os", 1);
			deviceObj.put("os_version", Build.VERSION.RELEASE);
			deviceObj.put("model", Build.MODEL);//手机型号
			deviceObj.put("manufacturer", Build.MANUFACTURER);//制作厂家
			deviceObj.put("device_type", DeviceInfo.getInstance(context).getDeviceType());//设备类型
			deviceObj.put("screen_width", DeviceInfo.getInstance(context).getScreenWidth());//屏幕宽度
			deviceObj.put("screen_height", DeviceInfo.getInstance(context).getScreenHeight());//屏幕高度
			deviceObj.put("device_id", DeviceIdUtil.getDeviceId(context));//设备ID
			deviceObj.put("imei", DeviceInfo.getInstance(context).getImei());//IMEI
			deviceObj.put("android_id", DeviceInfo.getInstance(context).getAndroidId());//Android_id
			deviceObj.put("oaid", getSecurity().getOaid());//OAID
			params.put("device", deviceObj);
			// 网络信息部分
			JSONObject netObj = new JSONObject();
			//网络类型
			netObj.put("connect_type", NetworkUtil.getConnectType(context));
			//运营商
			netObj.put("carrier", String.valueOf(NetworkUtil.getOperator(context).getType()));
			params.put("network", netObj);

			// 顶层部分
			JSONObject p = new JSONObject();
			Logger.debug("params==" + params.toString());
			// p is still empty here, so optString always falls back and a new key from
			// SecurityKeyUtil.generateKey() replaces the one on the shared security object each
			// time. It must be set before the next line encrypts with it. The same security object
			// is later handed to ConfigUtil.saveConfig.
			getSecurity().setSecurityKey(p.optString("securityKey", SecurityKeyUtil.generateKey()));//SecurityKey
			p.put("info", CryptoUtil.encrypt(params.toString(), getSecurity().getSecurityKey()));//密文
			p.put("timestamp", timestamp);
			p.put("platform", 1);//客户端类型
			p.put("sdk_version", "2.0.1");
			p.put("config_version", configStore.getConfigVersion());//SDK-Config的版本
			p.put("app_version", DeviceInfo.getInstance(context).getAppVersion());
			// Joins timestamp, platform 1 and the SDK version with "&", e.g. timestamp T gives
			// "T&1&2.0.1", matching the plaintext fields in p. It is signed with params' "key", or
			// an empty string when absent.
			String signStr = timestamp + "&" + "1" + "&" + "2.0.1";
			String key = params.optString("key", "");
			p.put("sign", new ToolUtil().sign(signStr, key));
			setPayload(p);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getPriority() {
		return 20;
	}

	@Override
	public boolean isCacheable() {
		return false;
	}

	@Override
	public void onResponse(HttpResponse httpClientResponse) {
		try {
			String response = httpClientResponse.getBody();
			JSONObject object = new JSONObject(response);
			// A response without "code" reads as -1 and is treated as a failure.
			int code = object.optInt("code", -1);
			String msg = object.optString("msg", "\u65e0\u9519\u8bef\u4fe1\u606f\u8fd4\u56de");
			String body;
			WebException error;
			if (code == 0) {//只要code为0才是获取配置成功！
				body = object.optString("body");
				if (!TextUtils.isEmpty(body)) {
					ConfigUtil.saveConfig(context, body, getSecurity());
					// Flags change only after saveConfig returns. If saving throws, the catch
					// below reports failure and the updated and expired flags stay as they were.
					configStore.markConfigUpdated();
					configStore.setExpired(false);
					notifySuccess(response);
					return;
				} else {
					error = ErrorCodes.CONFIG_FAILED.setMsg("get config info error, body is empty. code:" + code + ",msg:" + msg);
					Logger.error("get config info error, body is empty. code:" + code + ",msg:" + msg);
				}
			} else {
				error = ErrorCodes.CONFIG_FAILED.setMsg("get config info error. code:" + code + ",msg:" + msg);
				Logger.error("get config info error. code:" + code + ",msg:" + msg);
			}
			// Reached from both failure branches: a non-zero code, or code 0 with an empty body.
			notifyError(error);
		} catch (Exception e) {
			// Covers malformed JSON, a null body and exceptions from saving the config.
			Logger.error("get config info error. msg: " + e.getMessage());
			Logger.logException(e);
			WebException error = ErrorCodes.CONFIG_FAILED.setMsg(e.getMessage());
			notifyError(error);
		}
	}

	private void notifySuccess(String response) {
		if (getCallback() != null)
			getCallback().onSuccess(response);
	}

	@Override
	public void onError(WebException error) {
		// Transport errors take the same path as server-side failures.
		notifyError(error);
	}

	private void notifyError(WebException error) {
		// The request is marked finished before the callback, so this happens even when no
		// callback is registered.
		setFinished(true);
		if (getCallback() != null)
			getCallback().onFailure(error);
	}

	@Override
	public Map<String, String> getHeaders() {
		Map<String, String> map = new HashMap<>();
		map.put("Connection", "close");
		return map;
	}
}
