/*
 * Sells a membership and shows its price. initData asks the presenter for a price list, and
 * onLoadPrice parses it into priceWrap and puts the price of the order-type-37 entry on the buy
 * button. When the buy button is tapped, a user with no stored login info is sent to
 * LoginNewActivity first, and a "success" login result goes straight on to pay(). pay() packs the
 * chosen entry's id, title and price, plus the checked default pay way, into a bundle for
 * SelectWay2PayActivity. A paid result makes the presenter refresh the user detail, and
 * onRefreshUserDetail stores the returned JSON and broadcasts "refresh_user".
 */
package com.galletor.data.rec.gj.retrive.ui.activity.vip;

import app.prefs.LoginUtils;
import analytics.EventTracker;
import app.retrieve.binding.ActivityVipBinding;
import app.vip.ui.VipDataPresenter;
import app.res.LayoutIds;
import toast.ToastUtils2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.galletor.data.rec.gj.retrive.FastClickListener;
import com.galletor.data.rec.gj.retrive.entity.LoginEntity;
import com.galletor.data.rec.gj.retrive.ui.activity.login.LoginNewActivity;
import com.yq.pay.paymode.SelectWay2PayActivity;
import com.yq.pay.price.bean.PriceWrap;
import com.yq.pay.seller.SellerOrderBean;
import com.yq.retrive.ui.activity.vip.IVipView;
import com.yqtech.common.base.BaseActivity;
import com.yqtech.common.base.mvp.BasePresenter;
import com.yqtech.common.utils.JsonUtil;

public class VipDataManagerActivity extends BaseActivity implements IVipView {
    /**
     * Stays null until onLoadPrice accepts a response that has data and a price list; pay()
     * refuses to start without it.
     */
    public PriceWrap priceWrap;
    public ActivityVipBinding binding;
    /**
     * Created lazily in createPresenter and used for both loadPrice and refreshUserDetail.
     */
    public VipDataPresenter presenter;

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_vip;
    }

    @Override
    public void initView(View viewRoot) {
        binding = ActivityVipBinding.bind(viewRoot);
        binding.backButton.setOnClickListener(new FastClickListener() {
            @Override
            public void onDoClick(View v) {
                finish();
            }
        });
        binding.payWayGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // the selected pay way is read when paying
        });

        binding.buyButton.setOnClickListener(new FastClickListener() {
            @Override
            public void onDoClick(View v) {
                // Without stored login info the user goes to login, and payment resumes from
                // onActivityResult once the login succeeds.
                if (!LoginUtils.hasLoginInfo(VipDataManagerActivity.this)) {
                    callLogin(VipDataManagerActivity.this, "");
                    return;
                }
                callPay(VipDataManagerActivity.this);
            }
        });

    }



    /**
     * Static forwarders used by the click listener to reach the instance methods.
     */
    public static void callLogin(VipDataManagerActivity act, String event) {
        act.gotoLogin(event);
    }

    public final void pay() {
        // priceWrap stays null until onLoadPrice parses a response with a price list, so a tap
        // before the price loads only shows a toast.
        if (priceWrap == null) {
            ToastUtils2.show(this, "价格异常，请退出重试");
            return;
        }

        // Fallbacks used when no entry has order type 37: price id 0, price 0.01 and the default
        // product name.
        int priceid = 0;
        float price = 0.01f;
        String pricename = "数据管家会员";
        for (int i = 0; i < priceWrap.getData().priceList.size(); i++) {
            PriceWrap.PriceBean bean = priceWrap.getData().priceList.get(i);
            // Only the first entry with order type 37 is used, and break stops the scan there.
            if (bean.getOrderType() == 37) {
                price = bean.getPrice();
                priceid = bean.getId();
                if (!TextUtils.isEmpty(bean.getTitle()))
                    pricename = bean.getTitle();
                break;
            }
        }
        // A missing or non-positive price is raised to 0.01, so an entry priced 0 is still sent as
        // 0.01.
        if (price <= 0) price = 0.01f;

        Intent intent = new Intent(this, SelectWay2PayActivity.class);

        Bundle data = new Bundle();
        data.putInt("order_type", 37);
        data.putInt("KEY_PRICE_ID", priceid);

        data.putInt("KEY_ALIPAY", 0);
        data.putInt("KEY_ALISCANPAY", 0);
        data.putInt("KEY_WXPAY", 0);
        data.putInt("KEY_WXSCANPAY", 0);
        // Gives 1 for alipayRadio and 5 for wxpayRadio; the wxpayRadio check runs second and would
        // overwrite, and with neither checked the key is left out of the bundle.
        if (binding.alipayRadio.isChecked())
            data.putInt("KEY_DEFAULT_PAYWAY", 1);
        if (binding.wxpayRadio.isChecked())
            data.putInt("KEY_DEFAULT_PAYWAY", 5);

        SellerOrderBean goods = new SellerOrderBean();
        goods.name = pricename;
        // Stored as text by string concatenation, so a float of 19.9 becomes "19.9".
        goods.price = "" + price;
        // Both action strings come from the name, so a title "Pro" gives "aliaction_Pro" and
        // "wxaction_Pro".
        goods.aliaction = "aliaction_" + goods.name;
        goods.wxaction = "wxaction_" + goods.name;
        data.putSerializable("KEY_GOODS", goods);

        // The pay screen receives everything inside this single "bundle" extra.
        intent.putExtra("bundle", data);

        // Request code 1000 is matched in onActivityResult to detect a finished payment.
        startActivityForResult(intent, 1000);

        EventTracker.onEvent(this, getClass().getSimpleName() + "_PayClick");
    }

    public final void gotoLogin(String preEvent) {
        Intent intent = new Intent(this, LoginNewActivity.class);
        intent.putExtra("preEvent", preEvent);
        // Request code 0x101 is matched in onActivityResult to continue with pay() after login.
        startActivityForResult(intent, 0x101);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The "result" extra defaults to 1, so only an explicit 0 counts as paid; then the user
        // detail is refreshed and this screen returns RESULT_OK.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            if (data.getIntExtra("result", 1) == 0) {
                presenter.refreshUserDetail(this);
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
        if (requestCode == 0x101 && resultCode == Activity.RESULT_OK) {
            // "success".equals also handles a missing state; any value other than "success" shows
            // the login-failed toast.
            String state = data.getStringExtra("state");
            if ("success".equals(state)) {
                pay();
            } else {
                ToastUtils2.show(this, "登录失败，请重新登录");
            }
        }
    }

    @Override
    public void initData() {
        presenter.loadPrice(this);

        EventTracker.onEvent(this, getClass().getSimpleName() + "_Show");
    }

    @Override
    public BasePresenter createPresenter() {
        // Lazy creation makes repeated calls return the same presenter instance.
        if (presenter == null)
            presenter = new VipDataPresenter();
        return presenter;
    }

    @Override
    public void onLoadPrice(boolean success, String response) {
        // A failed or empty response, or JSON without a price list, leaves both priceWrap and the
        // button text unchanged.
        if (success && !TextUtils.isEmpty(response)) {
            PriceWrap wrap = JsonUtil.fromJson(response, PriceWrap.class);
            if (wrap != null && wrap.getData() != null && wrap.getData().priceList != null) {
                priceWrap = wrap;
                // priceWrap is kept even if no entry has order type 37; in that case the button
                // simply keeps its layout text.
                for (int i = 0; i < priceWrap.getData().priceList.size(); i++) {
                    if (priceWrap.getData().priceList.get(i).getOrderType() == 37) {
                        binding.buyButton.setText("立即管理数据¥" + priceWrap.getData().priceList.get(i).getPrice());
                        return;
                    }
                }
            }
        }
    }

    public static void callPay(VipDataManagerActivity act) {
        act.pay();
    }

    @Override
    public void onRefreshUserDetail(boolean success, final String userResp) {
        // The raw JSON is saved under KEY_LOGIN_INFO and the broadcast is sent only when it parses
        // as a LoginEntity. Both branches finish the screen, and on failure the response text
        // itself is shown as the toast.
        if (success) {
            LoginEntity user = JsonUtil.fromJson(userResp, LoginEntity.class);
            if (user != null) {
                LoginUtils.putValue(this, "KEY_LOGIN_INFO", userResp);
                Intent intent = new Intent();
                intent.setAction("refresh_user");
                sendBroadcast(intent);
            }
            finish();
        } else {
            finish();
            ToastUtils2.show(this, userResp);
        }
    }

}
