package app.pay;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yq.pay.paymode.presenter.IPayPresenter;
import com.yq.pay.price.PriceUtil;
import com.yqtech.common.utils.LoadingDialogManager;
import com.yqtech.common.utils.LogUtil;

import qrcode.QrCodePay;
import alipay.AliPayTask;
import payconfig.PayConfig;

/**
 * 微信支付
 */
public class WxPayPresenter implements IPayPresenter {
    public IWXAPI api;

    public WxPayPresenter(Context context) {
        api = WXAPIFactory.createWXAPI(context, null);
        // The SDK instance is registered with the app id from PriceUtil, while each request
        // carries its own app id from the caller.
        api.registerApp(PriceUtil.getWxAppid(context));
        Log.e("tag", "appid=" + PriceUtil.getWxAppid(context));
    }

    /**
     * 微信支付请求
     *
     * @param context     上下文
     * @param appId       微信应用id
     * @param partnerId   微信商户号
     * @param prepayId    微信预支付交易会话ID
     * @param nonceStr    随机字符串
     * @param timeStamp   时间戳
     * @param packageStr  扩展字段
     * @param sign        签名
     * @param extData     扩展数据
     */
    @Override
    public void payFormWx(Context context, String appId, String partnerId, String prepayId,String nonceStr,
                          String timeStamp,String packageStr,String sign,String extData){
        sendPayRequest(context,appId, partnerId,prepayId,nonceStr,timeStamp,packageStr,sign,extData);
    }


    /**
     * 发送微信支付请求
     *
     * @param context
     * @param wechatAppId    微信应用id
     * @param wechatPartId   微信商户号
     * @param prepayId       微信预支付交易会话ID
     * @param nonceStr       随机字符串
     * @param time           时间戳
     * @param packageSign    扩展字段
     * @param sign           签名
     * @param extData        扩展数据
     */
    public final void sendPayRequest(Context context, String wechatAppId, String wechatPartId, String prepayId, String nonceStr, String time, String packageSign, String sign, String extData) {
        //app应用appid   商户号   预支付订单号  随机字符串 扩展字段 时间戳
        PayReq request = new PayReq();
        // Field names differ from the parameter names: packageSign goes to packageValue.
        request.appId = wechatAppId;
        request.prepayId = prepayId;
        request.nonceStr = nonceStr;
        request.partnerId = wechatPartId;
        request.timeStamp = time;
        request.packageValue = packageSign;
        request.extData = extData;
        request.sign = sign;
        // PayConfig.appId is overwritten on every request, so it always holds the app id of the
        // most recent payment.
        PayConfig.appId = wechatAppId;
        // The checkArgs result is only logged; the request is sent even when the check fails.
        LogUtil.logInfo("检查参数：" + request.checkArgs());
        LogUtil.logInfo("发送结果为：" + api.sendReq(request));
        // The loading dialog is dismissed whether or not sendReq succeeded, since its result is
        // only logged.
        LoadingDialogManager.getInstance().dismissDialog();
    }

    @Override
    public void destroy(Context context) {
        // api is public and can be set to null from outside, so it is checked before unregistering
        // and detaching.
        if (api != null) {
            api.unregisterApp();
            api.detach();
        }
    }

    @Override
    public void wxQrcode(Context context, String payCode, Long orderId, String action) {
        QrCodePay.wxQrCode(context, payCode, orderId, action);
    }

    @Override
    public void aliQrCode(Context context,Long orderId, String payCode,String action) {
        try {
            // An empty or null payCode shows a toast instead of starting the QR payment.
            if (!TextUtils.isEmpty(payCode)) {
                QrCodePay.aliQrCode(context, payCode, orderId, action);
            } else
                Toast.makeText(context,"返回null",Toast.LENGTH_SHORT).show();
        } catch (Exception exception) {
            // Any exception from the QR payment is caught, logged and shown to the user rather
            // than thrown.
            Log.e("PAY_GET", "异常：" + exception.getMessage());
            Toast.makeText(context,"异常：" + exception.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void payFromZfb(Context context, final String orderSign, final String action) {
        new AliPayTask(context, action).execute(orderSign);
    }
}
