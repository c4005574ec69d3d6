package com.yq.pay.paymode.bean;

/**
 * The server's answer to an order set-up: the order id, the pay way it was set up for and what
 * that pay way needs (Alipay order string or QR code in paySign, WeChat parameters in wxSign).
 */
public class NewOrderBean {
    /**
     * Null when the answer had no data field, so callers check it before reading id, paySign or
     * wxSign.
     */
    public Data data;

    public static class Data {
        public long id;
        public int payWay;
        public String paySign;
        public WXSIGN wxSign;
    }

    /**
     * WeChat's pay parameters, one per argument of IPayPresenter.payFormWx; codeUrl matches the
     * codeUrl that wxQrcode takes.
     */
    public static class WXSIGN {
        public String appid;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;
        public String pack;
        public String sign;
        public String codeUrl;
    }
}
