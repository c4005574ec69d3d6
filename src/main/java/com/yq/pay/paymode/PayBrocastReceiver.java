package com.yq.pay.paymode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives a pay result. The pay ways (WeChat entry activity, AliPayTask, QrCodePay) send it with
 * the goods' wxaction or aliaction, the app's own package and KEY_PAID true only when the payment
 * SDK, or the server for a QR code, said the order is paid.
 */
public abstract class PayBrocastReceiver extends BroadcastReceiver {
    public static final String KEY_PAID = "KEY_PAID";

    public String wxAction;
    public String aliAction;

    public PayBrocastReceiver(String wxAction, String aliAction) {
        this.wxAction = wxAction;
        this.aliAction = aliAction;
    }

    /** Sends a pay result to the receiver registered for this action in this app. */
    public static void send(Context context, String action, boolean paid) {
        Intent intent = new Intent(action);
        // setPackage limits delivery to this app, so another app's receiver for the same action
        // does not get it.
        intent.setPackage(context.getPackageName());
        intent.putExtra(KEY_PAID, paid);
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing KEY_PAID reads as not paid.
        boolean paid = intent.getBooleanExtra(KEY_PAID, false);
        // The WeChat action is tested first, so if both actions are equal only the WeChat
        // callbacks run. An action matching neither is ignored.
        if (wxAction != null && wxAction.equals(intent.getAction())) {
            if (paid) {
                onWxSuccess();
            } else {
                onWxFail();
            }
        } else if (aliAction != null && aliAction.equals(intent.getAction())) {
            if (paid) {
                onAliSuccess();
            } else {
                onAliFail();
            }
        }
    }

    public abstract void onWxSuccess();

    public abstract void onWxFail();

    public abstract void onAliSuccess();

    public abstract void onAliFail();
}
