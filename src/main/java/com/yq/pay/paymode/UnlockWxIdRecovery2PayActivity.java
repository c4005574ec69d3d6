/*
 * Runs a payment screen for one goods item that collects a WXID, lets the user pick a pay way and
 * places an order. initView reads the goods, price setup, enabled pay methods and discount
 * settings from the intent's "bundle" extra, and initData relies on the binding and goods it set.
 * The pay button sends an order map to the setup presenter, whose answer arrives in
 * ISetupOrderSuccess and is passed to the pay presenter according to the order's payWay. A
 * broadcast receiver on the goods' WeChat and Alipay actions finishes with RESULT_OK on success.
 * Close and back attempts are counted in stored preferences and can open a discount dialog whose
 * confirmation reorders with the discount.
 */
package com.yq.pay.paymode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import app.pay.SetupPresenter;
import app.pay.WxPayPresenter;
import app.prefs.LoginUtils;

import com.yq.pay.paymode.bean.NewOrderBean;
import com.yq.pay.paymode.presenter.IPayPresenter;
import com.yq.pay.paymode.presenter.ISetupPresenter;
import com.yq.pay.paymode.view.ISetupView;
import com.yq.pay.seller.SellerOrderBean;
import com.yqtech.common.base.BaseActivity;
import com.yqtech.common.run.IntRunnable;
import com.yqtech.common.utils.JsonUtil;
import com.yqtech.common.utils.LoadingDialogManager;

import java.util.HashMap;
import java.util.Map;

import databinding.UnlockWxIdRecovery2PayBinding;
import dialog.DiscountDialog;
import resource.R;
import toast.ToastUtils2;

public class UnlockWxIdRecovery2PayActivity extends BaseActivity implements View.OnClickListener, ISetupView {
    public UnlockWxIdRecovery2PayBinding binding;
    //1为支付宝，2为微信，3为微信扫码
    public int payWay = 1;
    /**
     * Stays -1 only until initView reads "order_type", which defaults to 0 when absent.
     */
    public int orderType=-1;
    /**
     * Static, so it is shared by every instance; it runs with data set to payWay only when an
     * Alipay option (1 or 5) is checked, and onDestroy clears it.
     */
    public static IntRunnable payModeCallback;
    public SellerOrderBean goods;
    /**
     * Static hook run after each order request is sent; onDestroy clears it, so a caller must set
     * it again for each new screen.
     */
    public static IntRunnable payClickCallback;
    /**
     * Null until ISetupOrderSuccess parses a response; the success handlers add KEY_ORDER_ID only
     * when it is set.
     */
    public NewOrderBean orderBean;
    public IPayPresenter payPresenter;
    public ISetupPresenter setupPresenter;
    public PayBrocastReceiver receiver;
    public int priceSetupId = -1;
    public String remark;
    /**
     * Price multiplier from KEY_YOUHUI; with price "30" and discount 0.8 the confirmed dialog
     * shows ¥24.00, and a value of 0 or less makes showDiscountDialog close the screen instead.
     */
    public float discount;
    /**
     * Set only by the discount dialog's confirmation, and only then is the discount added to the
     * order map.
     */
    public boolean discountApplied = false;
    /**
     * Once the discount dialog has been shown, the close button finishes directly and the back key
     * falls through to the default handling.
     */
    public boolean giveUpShown = false;

    /**
     * Static accessors that the anonymous receiver and dialog callbacks call to reach this
     * instance's state.
     */
    public static UnlockWxIdRecovery2PayBinding getBinding(UnlockWxIdRecovery2PayActivity activity) {
        return activity.binding;
    }

    public static NewOrderBean getOrderBean(UnlockWxIdRecovery2PayActivity activity) {
        return activity.orderBean;
    }
    public static int getPayWay(UnlockWxIdRecovery2PayActivity activity) {
        return activity.payWay;
    }

    public static SellerOrderBean getGoods(UnlockWxIdRecovery2PayActivity activity) {
        return activity.goods;
    }

    public static float getDiscount(UnlockWxIdRecovery2PayActivity activity) {
        return activity.discount;
    }

    public static int getDiscountPopCount(UnlockWxIdRecovery2PayActivity activity) {
        return activity.discountPopCount;
    }

    public static void setPayWay(UnlockWxIdRecovery2PayActivity activity, int payWay) {
        activity.payWay = payWay;
    }

    public static void triggerDiscountDialog(UnlockWxIdRecovery2PayActivity activity) {
        activity.showDiscountDialog();
    }

    public static IntRunnable getPayModeCallback() {
        return payModeCallback;
    }
    /**
     * Needs goods to be set first, because both filter actions and the receiver's actions come
     * from it.
     */
    private void registerPayReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(goods.wxaction);
        filter.addAction(goods.aliaction);
        receiver=new PayBrocastReceiver(this.goods.wxaction,this.goods.aliaction){
            @Override
            public void onWxSuccess() {
                Intent intent = new Intent();
                intent.putExtra("result", 0);
                if (getOrderBean(UnlockWxIdRecovery2PayActivity.this) != null) {
                    intent.putExtra("KEY_ORDER_ID", getOrderBean(UnlockWxIdRecovery2PayActivity.this).data.id);
                }
                UnlockWxIdRecovery2PayActivity.this.setResult(Activity.RESULT_OK, intent);
                UnlockWxIdRecovery2PayActivity.this.finish();
            }

            @Override
            public void onWxFail() {

            }

            @Override
            public void onAliSuccess() {
                Intent intent = new Intent();
                intent.putExtra("result", 0);
                if (getOrderBean(UnlockWxIdRecovery2PayActivity.this) != null) {
                    intent.putExtra("KEY_ORDER_ID", getOrderBean(UnlockWxIdRecovery2PayActivity.this).data.id);
                }
                UnlockWxIdRecovery2PayActivity.this.setResult(Activity.RESULT_OK, intent);
                UnlockWxIdRecovery2PayActivity.this.finish();
            }

            @Override
            public void onAliFail() {

            }
        };
        // On API 33 and later the receiver is registered as not exported, so broadcasts from other
        // apps are not delivered to it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }else {
            registerReceiver(receiver, filter);
        }
    }
    /**
     * Each flag comes from the bundle with default 1; a value of 0 hides the matching radio button
     * in initData.
     */
    public int wxPayEnabled;
    public int wxScanPayEnabled;
    public int aliPayEnabled;
    public int aliScanPayEnabled;

    public static void setPayModeCallback(IntRunnable payModeCallback) {
        UnlockWxIdRecovery2PayActivity.payModeCallback = payModeCallback;
    }
    public static void setPayClickCallback(IntRunnable payClickCallback) {
        UnlockWxIdRecovery2PayActivity.payClickCallback = payClickCallback;
    }
    /**
     * Time of the last accepted pay click, used to drop clicks within 2000 ms of it.
     */
    public long lastClickTime;
    /**
     * Number of give-up attempts before the discount dialog appears; it defaults to 0 from the
     * bundle.
     */
    public int discountPopCount;
    @Override
    public void ISetupOrderSuccess(String data) {
        // An empty response shows a toast and dismisses the loading dialog; after a non-empty one
        // the loading dialog is not dismissed here.
        if (data != null && !TextUtils.isEmpty(data)) {

            orderBean = JsonUtil.fromJson(data, NewOrderBean.class);
            // Branches on the payWay returned in the order, not on the local field: 1 and 2 use
            // app payment, 5 uses the Alipay paySign as a QR and 3 uses the WeChat codeUrl; any
            // other value starts nothing.
            if (orderBean.data.payWay == 1) {
                payPresenter.payFromZfb(this, orderBean.data.paySign, goods.aliaction);
            } else if (orderBean.data.payWay == 2) {//用微信支付
                payPresenter.payFormWx(this, orderBean.data.wxSign.appid, orderBean.data.wxSign.partnerid, orderBean.data.wxSign.prepayid, orderBean.data.wxSign.noncestr, orderBean.data.wxSign.timestamp, orderBean.data.wxSign.pack, orderBean.data.wxSign.sign, goods.wxaction);
            } else if (orderBean.data.payWay == 5) {
                payPresenter.aliQrCode(this, orderBean.data.id, orderBean.data.paySign, goods.aliaction);
            } else if (orderBean.data.payWay == 3) {
                //3为微信扫码支付
                payPresenter.wxQrcode(this, orderBean.data.wxSign.codeUrl, orderBean.data.id, goods.wxaction);
            }
        } else {
            Toast.makeText(this, "创建订单失败，请重新操作", Toast.LENGTH_SHORT).show();
            LoadingDialogManager.getInstance().dismissDialog();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.unlock_wxid_recover_2pay;
    }

    @Override
    public void initData() {

        // Presenters and the receiver are set up before any order can be placed, so
        // ISetupOrderSuccess and the result broadcasts have targets.
        payPresenter=new WxPayPresenter(this);
        setupPresenter=new SetupPresenter(this);
        registerPayReceiver();
        if (wxPayEnabled == 0) {
            binding.rbWxPay.setVisibility(View.GONE);
        }
        if (wxScanPayEnabled == 0) {
            binding.rbWxPayQr.setVisibility(View.GONE);
        }
        if (aliPayEnabled == 0) {
            binding.rbAliPay.setVisibility(View.GONE);
        }
        if (aliScanPayEnabled == 0) {
            binding.rbAliPayQr.setVisibility(View.GONE);
        }
        //默认选中第一个可见的支付方式
        for(int i = 0; i < binding.rgPayWay.getChildCount(); i++){
            if(binding.rgPayWay.getChildAt(i) instanceof RadioButton) {
                RadioButton radio = (RadioButton) binding.rgPayWay.getChildAt(i);
                if (radio.getVisibility() == View.VISIBLE) {
                    radio.setChecked(true);
                    break;
                }
            }
        }
    }

    @Override
    public void initView(View root) {
        binding = UnlockWxIdRecovery2PayBinding.bind(root);
        // The "bundle" extra must be present; missing keys fall back to 0 for order type, price
        // id, discount and pop count, and to 1 for the pay flags.
        Bundle bundle = this.getIntent().getBundleExtra("bundle");
        goods = (SellerOrderBean) bundle.getSerializable("KEY_GOODS");
        orderType = bundle.getInt("order_type", 0);
        priceSetupId = bundle.getInt("KEY_PRICE_ID", 0);
        wxPayEnabled=bundle.getInt("KEY_WXPAY",1);
        wxScanPayEnabled=bundle.getInt("KEY_WXSCANPAY",1);
        aliScanPayEnabled=bundle.getInt("KEY_ALISCANPAY",1);
        aliPayEnabled=bundle.getInt("KEY_ALIPAY",1);
        remark = bundle.getString("KEY_PS");
        discount = bundle.getFloat("KEY_YOUHUI");
        discountPopCount = bundle.getInt("KEY_YOUHUI_POP_COUNT");
        // Maps the checked button to a pay code; only the two Alipay choices notify
        // payModeCallback.
        binding.rgPayWay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.wxPay) {
                    payWay = 2;
                }
                if (i ==R.id.aliPay) {
                    payWay = 1;
                    if (payModeCallback != null) {
                        payModeCallback.data = payWay;
                        payModeCallback.run();
                    }
                }
                if (i == R.id.wxPayQr) {
                    payWay = 3;
                }
                if (i ==R.id.aliPayQr) {
                    payWay = 5;
                    if (payModeCallback != null) {
                        payModeCallback.data = payWay;
                        payModeCallback.run();
                    }
                }
            }
        });
        // The price string is parsed as a float and shown with two decimals, so "19.9" displays as
        // ¥19.90.
        binding.tvPrice.setText("¥" + String.format("%.2f", Float.valueOf(goods.price)));
        binding.tvPayPrice.setText("¥" + String.format("%.2f", Float.valueOf(goods.price)));
        binding.tvRemark.setText(remark);
        binding.btnPay.setOnClickListener(this);
        // The portrait lock is skipped only on Android 8.0.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(giveUpShown) {
                    finish();
                }else{
                    //判断逻辑如下：根据discountPopCount判断显示一次还是两次，如果是一次，直接点放弃就弹优惠框
                    String value = LoginUtils.getValue(UnlockWxIdRecovery2PayActivity.this, "key_giveup_vip");
                    // The attempt counter is stored as a string under key_giveup_vip and
                    // increments on every attempt, so it carries over to later screens. With
                    // discountPopCount 2, stored 0 closes and stored 1 shows the dialog; with 0 or
                    // 1, the first attempt shows it.
                    int clickTime = 0;
                    if (!TextUtils.isEmpty(value)) {
                        clickTime = Integer.valueOf(value);
                    }
                    LoginUtils.putValue(UnlockWxIdRecovery2PayActivity.this, "key_giveup_vip", "" + (clickTime + 1));

                    if (clickTime < discountPopCount - 1) {
                        finish();
                    }else {

                        showDiscountDialog();
                        giveUpShown = true;
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {

        // The WXID check comes before the view test, so any click with an empty field only shows
        // the prompt.
        String wxid = binding.etWxid.getText().toString();
        if (TextUtils.isEmpty(wxid)) {
            ToastUtils2.show(this, "请输入WXID或者微信号");
            return;
        }

        if (view == binding.btnPay) {
            if (System.currentTimeMillis() - lastClickTime < 2000) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            LoadingDialogManager.getInstance().showLoading(this);
            // money always carries the undiscounted goods price; the discount factor is sent
            // separately once applied.
            Map<String, Object> map = new HashMap<>();
            map.put("money", goods.price);
            map.put("orderType", orderType);
            map.put("payWay", payWay);
            map.put("priceSetupId", priceSetupId);
            map.put("wxid", wxid);

            if(discountApplied){
                map.put("discount", discount);
            }
            // The result comes back through ISetupOrderSuccess, which starts the chosen payment.
            setupPresenter.setupOrder(this, false, map);

            if (payClickCallback != null) {
                payClickCallback.run();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases both presenters and the receiver, and nulls the static callbacks so they do not
        // outlive this screen.
        super.onDestroy();
        if(payPresenter!=null){
            payPresenter.destroy(this);
        }
        if(receiver!=null){
            unregisterReceiver(receiver);
        }
        if(setupPresenter!=null){
            setupPresenter.release(this);
        }
        payModeCallback = null;
        payClickCallback = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Uses the same stored counter and threshold as the close button; below the threshold,
        // back keeps its default behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK && !giveUpShown) {
            String value = LoginUtils.getValue(UnlockWxIdRecovery2PayActivity.this, "key_giveup_vip");
            int clickTime = 0;
            if (!TextUtils.isEmpty(value)) {
                clickTime = Integer.valueOf(value);
            }
            LoginUtils.putValue(UnlockWxIdRecovery2PayActivity.this, "key_giveup_vip", "" + (clickTime + 1));
            if(clickTime<discountPopCount-1){
                return super.onKeyDown(keyCode, event);
            }
            showDiscountDialog();
            giveUpShown = true;
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Confirming sets discountApplied, shows the discounted price and triggers the pay button, so
     * the new order still passes the WXID check and the 2-second click interval.
     */
    public final void showDiscountDialog() {
        //没有折扣直接关闭，有折扣则弹出优惠框，确认后按折扣价重新下单
        if (discount <= 0) {
            finish();
            return;
        }
        DiscountDialog dialog = new DiscountDialog(UnlockWxIdRecovery2PayActivity.this);
        dialog.show();
        dialog.setTipText("微信原始ID加好友");
        dialog.setDiscount(discount);
        dialog.setOnConfirmListener(new IntRunnable() {
            @Override
            public void run() {
                discountApplied = true;

                getBinding(UnlockWxIdRecovery2PayActivity.this).tvPrice.setText("¥" + String.format("%.2f", Float.valueOf(getGoods(UnlockWxIdRecovery2PayActivity.this).price) * getDiscount(UnlockWxIdRecovery2PayActivity.this)));
                getBinding(UnlockWxIdRecovery2PayActivity.this).tvPayPrice.setText("¥" + String.format("%.2f", Float.valueOf(getGoods(UnlockWxIdRecovery2PayActivity.this).price) * getDiscount(UnlockWxIdRecovery2PayActivity.this)));
                getBinding(UnlockWxIdRecovery2PayActivity.this).btnPay.performClick();
            }
        });
    }
}
