package com.yq.pay.paymode.presenter;

import android.content.Context;

/**
 * Hands a set-up order to a pay way: WeChat app, Alipay app, WeChat QR code or Alipay QR code.
 * Each reports its result as a broadcast with the action it is given (see PayBrocastReceiver).
 */
public interface IPayPresenter {
    /**
     * The only pay way here that takes no broadcast action.
     */
    void payFormWx(Context context, String appId, String partnerId, String prepayId, String nonceStr,
                   String timeStamp, String packageStr, String sign, String extData);

    void payFromZfb(Context context, String orderSign, String action);

    /**
     * orderId is a boxed Long, so it may be null.
     */
    void wxQrcode(Context context, String codeUrl, Long orderId, String action);

    void aliQrCode(Context context, Long orderId, String payCode, String action);

    void destroy(Context context);
}
