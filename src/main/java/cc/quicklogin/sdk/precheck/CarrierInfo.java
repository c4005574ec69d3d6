/*
 * Each static getter re-reads the stored precheck config from ConfigStore and parses it with
 * ConfigUtil.parsePrecheckResult. It then returns one field, or a default when parsing yields
 * null. Nothing is cached, so every call reflects the config last saved in the store.
 */
package cc.quicklogin.sdk.precheck;

import android.content.Context;

import cc.quicklogin.sdk.model.PrecheckResult;
import cc.quicklogin.sdk.util.ConfigStore;
import cc.quicklogin.sdk.util.ConfigUtil;

/**
 * 读取预检配置中的运营商相关信息
 */
public class CarrierInfo {

	//运营商，配置为空或为"0"时返回"2"
	public static String getCarrier(Context context) {
		// "2" is the default when nothing parses, and a stored "0" is mapped to it too, so callers
		// never get "0". A null carrier from a parsed result passes through unchanged.
		String carrier = "2";
		ConfigStore cs = ConfigStore.getInstance(context);
		PrecheckResult preResult = ConfigUtil.parsePrecheckResult(cs.getPrecheckConfig());
		if (preResult != null) {
			carrier = preResult.getCarrier();
			if ("0".equals(carrier))
				carrier = "2";
		}
		return carrier;
	}

	//OperatorAppId
	public static String getOperatorAppId(Context context) {
		// Stays null when no config parses, so callers must handle null.
		String operatorAppId = null;
		ConfigStore cs = ConfigStore.getInstance(context);
		PrecheckResult preResult = ConfigUtil.parsePrecheckResult(cs.getPrecheckConfig());
		if (preResult != null) {
			operatorAppId = preResult.getOperatorAppId();
		}
		return operatorAppId;
	}

	//签名
	public static String getOperatorSign(Context context) {
		String operatorSign = null;
		ConfigStore cs = ConfigStore.getInstance(context);
		PrecheckResult preResult = ConfigUtil.parsePrecheckResult(cs.getPrecheckConfig());
		if (preResult != null) {
			operatorSign = preResult.getOperatorSign();
		}
		return operatorSign;
	}

	//状态是否为"0"，无配置时视为"0"
	public static boolean isStatusNormal(Context context) {
		ConfigStore cs = ConfigStore.getInstance(context);
		PrecheckResult preResult = ConfigUtil.parsePrecheckResult(cs.getPrecheckConfig());
		// With no parsed config the status counts as "0", so a missing config reads as normal. A
		// parsed result whose status is null gives false.
		String status = preResult != null ? preResult.getStatus() : "0";
		return "0".equals(status);
	}

}
