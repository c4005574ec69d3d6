/*
 * Callbacks a login screen gets from its presenter: the SMS-code send result, the login result
 * with a message, and the agreement-text fetch result.
 */
package com.galletor.data.rec.gj.retrive.ui.activity.login;

public interface ILoginView {
    /**
     * 发送验证码回调
     */
    public void getSmsCode(boolean result);


    /**
     * 登录回调
     */
    public void onLogin(boolean result, String msg);

    //获取协议
    public void onProtocal(boolean result, String msg);
}
