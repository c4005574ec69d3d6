/*
 * Builds an encrypted login-result report in the constructor and sends it to the
 * "log/sdk/login/report" endpoint through BaseRequest. The caller's "key" entry is moved out of
 * the JSON body into the "key" header, and platform, model and device id are added. The body is
 * then encrypted with the security key getSecurity() already holds. Responses are only logged,
 * errors are ignored, and neither handler calls the callback.
 */
package cc.quicklogin.sdk.precheck;

import android.content.Context;
import android.os.Build;

import cc.quicklogin.common.net.BaseRequest;
import cc.quicklogin.common.net.HttpResponse;
import cc.quicklogin.common.net.RequestCallback2;
import cc.quicklogin.common.util.CryptoUtil;
import cc.quicklogin.common.util.Logger;
import cc.quicklogin.common.exception.WebException;
import cc.quicklogin.sdk.util.DeviceIdUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// 登录结果数据上报

public class LoginReportRequest extends BaseRequest {
	private String key;

	public LoginReportRequest(Context context, JSONObject params, RequestCallback2 callback) {
		super(context, "log/sdk/login/report", params, callback);
		JSONObject p = new JSONObject();

		try {
			// The key is read before it is removed, so it travels only as a header and never
			// inside the encrypted body. This mutates the caller's params object.
			key = params.optString("key");
			params.remove("key");
			params.put("platform", 1);
			params.put("model", Build.MODEL);
			params.put("device_id", DeviceIdUtil.getDeviceId(context));
			Logger.debug("log report: " + params.toString());

			// No key is generated here, so encryption relies on whatever key an earlier request
			// stored on the security object. On JSONException the payload is never set.
			p.put("info", CryptoUtil.encrypt(params.toString(), getSecurity().getSecurityKey()));
			setPayload(p);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean isCacheable() {
		return false;
	}

	@Override
	public void onResponse(HttpResponse httpClientResponse) {
		Logger.debug("LoginReportRequest, response:" + httpClientResponse.toString());
	}

	@Override
	public void onError(WebException error) {
	}

	@Override
	public Map<String, String> getHeaders() {
		Map<String, String> map = new HashMap<>();
		map.put("sdkVersion", "2.0.1");
		map.put("key", key);
		map.put("type", "1");
		map.put("Connection", "close");
		return map;
	}
}
