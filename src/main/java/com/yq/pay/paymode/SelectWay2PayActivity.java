package com.yq.pay.paymode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.yqtech.common.run.IntRunnable;
import com.yqtech.common.utils.LoadingDialogManager;

import java.util.HashMap;
import java.util.Map;

import app.pay.SetupPresenter;
import app.pay.WxPayPresenter;
import toast.ToastUtils2;

/**
 * The pay screen of the VIP purchases: the order and pay flow of UnlockWxIdRecovery2PayActivity
 * without the WXID, its give-up counter and discount dialog (the callers run their own). The pay
 * ways shown follow KEY_WXPAY, KEY_WXSCANPAY, KEY_ALIPAY and KEY_ALISCANPAY (0 hides one);
 * KEY_DEFAULT_PAYWAY, else the first one shown, is chosen. When the pay way answers, it finishes
 * with RESULT_OK, "result" 0 (paid) or 1 (not paid) and KEY_ORDER_ID.
 */
public class SelectWay2PayActivity extends UnlockWxIdRecovery2PayActivity {

    public static void setOnPayWayListener(IntRunnable listener) {
        setPayModeCallback(listener);
    }

    public static void setOnPayClickListener(IntRunnable listener) {
        setPayClickCallback(listener);
    }

    @Override
    public void initView(View root) {
        super.initView(root);
        // No pay way until a radio is checked.
        payWay = 0;
        binding.etWxid.setVisibility(View.GONE);
        // The callers offer their own discount before this screen, so close and back just leave.
        giveUpShown = true;
    }

    @Override
    public void initData() {
        payPresenter = new WxPayPresenter(this);
        setupPresenter = new SetupPresenter(this);
        // Which callbacks run depends on whether the broadcast's action is the goods' wxaction or
        // aliaction.
        receiver = new PayBrocastReceiver(goods.wxaction, goods.aliaction) {
            @Override
            public void onWxSuccess() {
                finishWithResult(0);
            }

            @Override
            public void onWxFail() {
                finishWithResult(1);
            }

            @Override
            public void onAliSuccess() {
                finishWithResult(0);
            }

            @Override
            public void onAliFail() {
                finishWithResult(1);
            }
        };
        IntentFilter filter = new IntentFilter(goods.wxaction);
        filter.addAction(goods.aliaction);
        // RECEIVER_NOT_EXPORTED exists from API 33. With it, only this app's broadcasts reach the
        // receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
        RadioButton[] radios = {binding.rbWxPay, binding.rbWxPayQr, binding.rbAliPay, binding.rbAliPayQr};
        String[] keys = {"KEY_WXPAY", "KEY_WXSCANPAY", "KEY_ALIPAY", "KEY_ALISCANPAY"};
        // Pay way codes, in the same order as radios and keys: WeChat 2, WeChat QR 3, Alipay 1 and
        // Alipay QR 5.
        int[] ways = {2, 3, 1, 5};
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // The intent must carry "bundle"; without it this line throws NullPointerException.
        int defaultWay = bundle.getInt("KEY_DEFAULT_PAYWAY", 0);
        RadioButton chosen = null;
        for (int i = 0; i < radios.length; i++) {
            // A key missing from the bundle reads as 1, so a way is shown unless it is set to 0.
            if (bundle.getInt(keys[i], 1) == 0) {
                radios[i].setVisibility(View.GONE);
            } else if (chosen == null && defaultWay == 0) {
                chosen = radios[i];
            }
            if (ways[i] == defaultWay) {
                chosen = radios[i];
            }
        }
        // A KEY_DEFAULT_PAYWAY matching none of the codes leaves nothing checked, and payWay stays
        // 0 until the user picks a way.
        if (chosen != null) {
            chosen.setChecked(true);
        }
    }

    public void finishWithResult(int result) {
        Intent intent = new Intent();
        intent.putExtra("result", result);
        // Without an order the result carries no KEY_ORDER_ID.
        if (orderBean != null) {
            intent.putExtra("KEY_ORDER_ID", orderBean.data.id);
        }
        // RESULT_OK is set whether or not the order was paid; callers must read "result" for the
        // outcome.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        // No order is made until a pay way is checked.
        if (payWay == 0) {
            ToastUtils2.show(this, "请选择支付方式");
            return;
        }
        // Taps within 2 s of the last accepted one are ignored, so a double tap makes one order.
        if (System.currentTimeMillis() - lastClickTime < 2000) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        LoadingDialogManager.getInstance().showLoading(this);
        Map<String, Object> map = new HashMap<>();
        map.put("money", goods.price);
        map.put("orderType", orderType);
        map.put("payWay", payWay);
        map.put("priceSetupId", priceSetupId);
        // No discount is sent: the callers' KEY_YOUHUI is already in the price they pass.
        setupPresenter.setupOrder(this, false, map);
        // Runs as soon as setupOrder returns, whatever the order's outcome.
        if (payClickCallback != null) {
            payClickCallback.run();
        }
    }
}
