/*
 * Runs a carrier pre-fetch through the carrier SDK's Helper class, whose methods are looked up by
 * name through reflection. execute() reads the app id and secret from ConfigStore's telecom
 * config, then asks Helper for the request URL and an encrypted payload plus its decryption key.
 * onResponse decodes the Base64 "data" and decrypts it with that key. It then gives the callback a
 * JSON with token, mobile, expiredTime, authCode and operatorAppId. Every failure goes through
 * notifyError, which marks the request finished before onFailure.
 */
package cc.quicklogin.sdk.precheck;

import android.content.Context;
import android.text.TextUtils;

import cc.quicklogin.common.net.BaseRequest;
import cc.quicklogin.common.net.HttpResponse;
import cc.quicklogin.common.net.RequestCallback2;
import cc.quicklogin.common.util.Base64Util;
import cc.quicklogin.common.util.DeviceInfo;
import cc.quicklogin.common.util.Logger;
import cc.quicklogin.common.exception.ErrorCodes;
import cc.quicklogin.common.exception.WebException;
import cc.quicklogin.sdk.headers.HeaderBuilder;
import cc.quicklogin.sdk.model.AppKeyInfo;
import cc.quicklogin.sdk.util.ConfigStore;
import cc.quicklogin.sdk.util.ConfigUtil;

import cn.com.chinatelecom.account.api.Helper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电信预取号请求
 */
public class PreCheckRequest extends BaseRequest {
	/**
	 * Set in execute from the "k" field of the Helper result and used by onResponse to decrypt. It
	 * is still null if execute stopped earlier.
	 */
	private String decryptKey;
	private String operatorAppId;
	private String appSecret;

	public PreCheckRequest(Context context, JSONObject params, RequestCallback2 callback) {
		// This URL is only the starting value; execute replaces it through setUrl.
		super(context, "https://id6.me/auth/presdk.do", params, callback);
	}

	@Override
	public int getPriority() {
		return 10;
	}

	@Override
	public boolean shouldReport() {
		return true;
	}

	@Override
	public boolean isCacheable() {
		return false;
	}

	@Override
	public boolean isSignRequired() {
		return true;
	}

	/**
	 * 通过电信SDK生成请求地址和请求参数
	 */
	@Override
	public void execute() {
		try {
			// A ClassNotFoundException from this lookup is reported as CT_SDK_NOT_FOUND.
			Class.forName(Helper.class.getName());
			AppKeyInfo appKeyInfo = ConfigUtil.parseAppKeyInfo(ConfigStore.getInstance(context).getTelecomConfig());

			// Null when no telecom config is stored or it fails to parse. The request then fails
			// before any URL or payload is set.
			if (appKeyInfo != null) {
				operatorAppId = appKeyInfo.getAppId();
				appSecret = appKeyInfo.getAppSecret();
				// Request params
				Method[] methodsRuls = Helper.class.getDeclaredMethods();
				String url = null;
				// Methods are matched by name only. The first one named "cepahsul" is invoked
				// statically with true. If none exists or it returns an empty string, the default
				// URL is kept.
				for (Method method : methodsRuls) {
					if ("cepahsul".equals(method.getName())) {
						url = (String) method.invoke(null, new Object[]{true});
						break;
					}
				}
				if (TextUtils.isEmpty(url)) {
					url = "https://id6.me/auth/presdk.do";
				}
				setUrl(url);
				// params
				String params = null;
				for (Method method : methodsRuls) {
					if ("dnepah".equals(method.getName())) {
						// Arguments are passed positionally. The returned string is read as JSON
						// with the payload under "p" and its key under "k".
						params = (String) method.invoke(null, new Object[]{context, operatorAppId, appSecret,
								"tyx", 3600, false, true, ""});
						Logger.debug("dnepah received");
						break;
					}
				}
				// If no method named "dnepah" exists, params stays null and the request fails with
				// CT_PREFETCH_FAILED.
				if (!TextUtils.isEmpty(params)) {
					JSONObject obj = new JSONObject(params);
					String p = obj.optString("p");
					decryptKey = obj.optString("k");
					setPayload(p);
				} else {
					WebException error = ErrorCodes.CT_PREFETCH_FAILED.setMsg("\u7535\u4fe1\u9884\u53d6\u53f7\u5931\u8d25\uff0c\u539f\u56e0\uff1a\u8bf7\u6c42\u53c2\u6570\u9519\u8bef\uff01");
					notifyError(error);
				}
			} else {
				WebException error = ErrorCodes.CT_PREFETCH_FAILED.setMsg("\u7535\u4fe1\u9884\u53d6\u53f7\u5931\u8d25\uff0c\u539f\u56e0\uff1a\u7535\u4fe1SDK\u521d\u59cb\u5316\u5931\u8d25\u4e86\uff0c\u8bf7\u68c0\u67e5\u662f\u5426\u5f00\u901a\u4e86\u7535\u4fe1\u4e00\u952e\u767b\u5f55\u6743\u9650\u3002");
				notifyError(error);
			}
		} catch (ClassNotFoundException e) {
			notifyError(ErrorCodes.CT_SDK_NOT_FOUND);
		} catch (IllegalAccessException | JSONException | InvocationTargetException e) {
			e.printStackTrace();
			WebException error = ErrorCodes.CT_PREFETCH_FAILED.setMsg("\u7535\u4fe1\u9884\u53d6\u53f7\u5931\u8d25\uff0c\u539f\u56e0\uff1a" + e.getMessage());
			notifyError(error);
		}
	}

	/**
	 * 预取号结果
	 */
	@Override
	public void onResponse(HttpResponse httpClientResponse) {
		try {
			String response = httpClientResponse.getBody();
			String cookies = httpClientResponse.getCookies();
			String authCode = null;
			if (!TextUtils.isEmpty(cookies)) {
				// Takes the first cookie segment containing "gw_auth" and strips "gw_auth="
				// without trimming. For example "a=1; gw_auth=XYZ" yields " XYZ" with a leading
				// space. If nothing matches, authCode stays null, and JSONObject.put with null
				// later drops the "authCode" key.
				String[] params = cookies.split(";");
				for (String param : params) {
					if (param.contains("gw_auth")) {
						authCode = param.replace("gw_auth=", "");
						break;
					}
				}
			}

			if (!TextUtils.isEmpty(response)) {
				JSONObject object = new JSONObject(response);
				// A missing "result" reads as "-1" and goes to handleFailure.
				String result = object.optString("result", "-1");
				String msg = object.optString("msg", "");

				if (!"0".equals(result)) {
					handleFailure(result, msg);
				} else {
					String data = object.optString("data");
					byte[] datas = Base64Util.decode(data);
					// Starts empty, so if no method named "dnepmret" is found the decoded string
					// is empty and the empty-accessCode error branch runs.
					byte[] resultDatas = new byte[0];
					Method[] m = Helper.class.getDeclaredMethods();
					for (Method method : m) {
						if ("dnepmret".equals(method.getName())) {
							resultDatas = (byte[]) method.invoke(null, datas, decryptKey);
							break;
						}
					}
					// Decodes with the platform default charset.
					String ctSdkRequest = new String(resultDatas);
					Logger.debug("ctSdkRequest result empty ==" + TextUtils.isEmpty(ctSdkRequest));
					if (!TextUtils.isEmpty(ctSdkRequest)) {
						JSONObject dataObj = new JSONObject(ctSdkRequest);
						String accessCode = dataObj.optString("accessCode", "");
						String currentPhone = dataObj.optString("number", "");
						// expiredTime defaults to 3600 when the decrypted data lacks it.
						int expiredTime = dataObj.optInt("expiredTime", 3600);
						JSONObject retData = new JSONObject();
						// The token is accessCode with "3" appended, e.g. "abc" gives "abc3", and
						// a missing accessCode gives "3".
						retData.put("token", accessCode + "3");
						retData.put("mobile", currentPhone);
						retData.put("expiredTime", expiredTime);
						retData.put("authCode", authCode);
						// Comes from the telecom config read in execute.
						retData.put("operatorAppId", operatorAppId);
						if (getCallback() != null)
							getCallback().onSuccess(retData.toString());
					} else {
						WebException error = ErrorCodes.CT_PREFETCH_FAILED.setMsg("\u7535\u4fe1sdk\u9884\u53d6\u53f7\u5931\u8d25\uff0c\u539f\u56e0\uff1aaccessCode\u8fd4\u56de\u7ed3\u679c\u4e3a\u7a7a\uff01");
						notifyError(error);
					}
				}
			} else {
				WebException error = ErrorCodes.CT_PREFETCH_FAILED.setMsg("\u7535\u4fe1sdk\u9884\u53d6\u53f7\u5931\u8d25\uff0c\u672a\u8fd4\u56de\u7ed3\u679c");
				notifyError(error);
			}
		} catch (Exception e) {
			WebException error = ErrorCodes.CT_PREFETCH_FAILED.setMsg("\u7535\u4fe1sdk\u9884\u53d6\u53f7\u5931\u8d25\uff0c\u9519\u8bef\u4fe1\u606f\uff1a" + e.getMessage());
			notifyError(error);
		}
		// Logged on every path, after success or failure handling.
		Logger.debug("CTSdkRequest, httpClientResponse: " + httpClientResponse);
	}

	/**
	 * 解析预检返回错误提示信息
	 */
	private void handleFailure(String result, String msg) {
		// Result "-6" sets the store's expired flag, the same flag PreCheckConfigRequest clears
		// after a successful config save.
		if ("-6".equals(result)) {
			ConfigStore cs = ConfigStore.getInstance(context);
			cs.setExpired(true);
		}
		// For "-20005" the message gets the app's package name and signature appended.
		if ("-20005".equals(result)) {
			msg = msg + "\u5e94\u7528\u5305\u540d\uff1a" + context.getPackageName() + "\uff0c\u7b7e\u540d\uff1a" + DeviceInfo.getInstance(context).getSignature() + "\uff0c\u8bf7\u68c0\u67e5\u662f\u5426\u4e0e\u62a5\u5907\u7684\u4e00\u81f4\uff01";
		}
		Logger.error("\u7535\u4fe1\u9884\u53d6\u53f7\u5931\u8d25\uff0c\u539f\u56e0\uff1a" + result + "," + msg);
		WebException error = ErrorCodes.CT_PREFETCH_FAILED.setMsg("\u7535\u4fe1\u9884\u53d6\u53f7\u5931\u8d25\uff0c\u539f\u56e0\uff1a" + result + "," + msg);
		notifyError(error);
	}

	@Override
	public void onError(WebException error) {
		notifyError(error);
	}

	private void notifyError(WebException error) {
		// The request is marked finished before the callback, even when none is registered.
		setFinished(true);
		if (getCallback() != null)
			getCallback().onFailure(error);
	}

	@Override
	public Map<String, String> getHeaders() {
		return HeaderBuilder.build(context);
	}
}
