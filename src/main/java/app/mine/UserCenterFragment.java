/*
 * Builds the account page: agreement, complaint, about, login, logout and account-deletion
 * entries, plus a customer-service entry that opens an in-app consultation for VIP users. initData
 * registers a receiver for "global_config" and "logout" broadcasts, initView wires the click
 * handlers, and onResume and the receiver both refresh the UI through updateUserInfo and
 * updateServiceButtons. Visibility and labels depend on stored login info read through LoginUtils
 * and on the shared config in HomeActivity.priceWrap. The logout and exit handlers clear the
 * stored fake-login value and broadcast "logout", which this fragment's own receiver picks up to
 * redraw.
 */
package app.mine;

import toast.ToastUtils2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.galletor.data.rec.gj.retrive.entity.LoginEntity;
import com.galletor.data.rec.gj.retrive.ui.activity.complain.RegulatoryComplaintsActivity;
import com.galletor.data.rec.gj.retrive.ui.activity.home.HomeActivity;
import com.galletor.data.rec.gj.retrive.ui.activity.login.LoginActivity;
import com.qiyukf.nimlib.sdk.RequestCallback;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.yq.retrive.ui.activity.aboutus.AboutUsActivity;
import com.yqtech.common.base.BaseFragment;
import com.yqtech.common.utils.AppInfo;
import com.yqtech.common.utils.AppUtils;
import com.yqtech.common.utils.JsonUtil;

import app.res.DrawableIds;
import app.res.IdIds;
import app.res.LayoutIds;
import app.retrieve.binding.RetrieveSummaryBinding;
import app.ui.dialog.ConfirmDialog;

import util.ClickGuard;
import app.prefs.LoginUtils;
import agreement.AgreementLoader;
import analytics.EventTracker;
import web.AgreementDialogHelper;

public class UserCenterFragment extends BaseFragment {

    /**
     * Bound in initView; updateUserInfo and updateServiceButtons dereference it, so they depend on
     * initView having run first.
     */
    public RetrieveSummaryBinding binding;
    public BroadcastReceiver receiver;
    /**
     * Set by updateUserInfo from the stored login entity and cleared to null when there is none;
     * the footer click handler builds its own copy instead of reading these fields.
     */
    public String userTag;
    public String orderIds;


    @Override
    public int getLayoutId() {
        return LayoutIds.fragmentUserCenter;
    }

    /**
     * Registers on the host activity rather than the fragment, so the matching unregister in
     * onDestroy must use the same activity.
     */
    @Override
    public void initData() {
        //注册广播监听
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // A "global_config" broadcast only refreshes the config-driven buttons, while
                // "logout" redraws the whole login section.
                if (intent.getAction().equals("global_config")){
                    updateServiceButtons();
                }
                if (intent.getAction().equals("logout")) {
                    updateUserInfo();

                }

            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("global_config");
        filter.addAction("logout");

        // Only this app sends these broadcasts
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, filter);
        }
    }

    @Override
    public void initView() {

        binding = RetrieveSummaryBinding.bind(findViewById(IdIds.userCenterRoot));

        binding.remarkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(ClickGuard.isFastClick()){
                    return;
                }

                showAgreement("user-agree");
                EventTracker.onEvent(getActivity(),"my-fwxy");
            }
        });

        binding.statusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(ClickGuard.isFastClick()){
                    return;
                }

                showAgreement("private");
                EventTracker.onEvent(getActivity(),"my-yszc");

            }
        });

        binding.detailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                if (ClickGuard.isFastClick()) {
                    return;
                }

                Intent intent = new Intent(getContext(), RegulatoryComplaintsActivity.class);
                startActivity(intent);
                EventTracker.onEvent(getActivity(), "my-jdts");

            }
        });

        // The online-service row has no handler of its own; forwarding to the footer makes both
        // rows run the same login and VIP checks.
        binding.dateText.setOnClickListener(view -> binding.footerText.performClick());
        binding.footerText.setOnClickListener(view -> {
            EventTracker.onEvent(getActivity(), "my-ssytk");

            // Three outcomes: with no stored login info a generic error toast appears, a non-VIP
            // user is asked to subscribe, and only a VIP opens customer service.
            if (LoginUtils.hasLoginInfo(getActivity())) {
                LoginEntity loginEntity = JsonUtil.fromJson(LoginUtils.getValue(getActivity(), "KEY_LOGIN_INFO"), LoginEntity.class);

                if (loginEntity != null && loginEntity.isVip()){
                    String paySucOrderIds = loginEntity.paySucOrderIds;
                    String deviceAndroidId = LoginUtils.getAndroidId(getActivity());
                    // The tag is the MD5 hex of the Android ID followed by the version code padded
                    // to three digits, e.g. version 7 gives "...007" and 1234 stays "1234";
                    // missing order ids become an empty string after the prefix.
                    openCustomerService(com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(deviceAndroidId) + String.format("%03d", AppInfo.versionCode),
                            "订单号ss：" + (TextUtils.isEmpty(paySucOrderIds) ? "" : paySucOrderIds),
                            deviceAndroidId);
                }else {
                    ToastUtils2.show(getActivity(),"请开通会员");
                }
            } else {
                ToastUtils2.show(getActivity(),"发生异常，请退出app重试");
            }

        });

        binding.countText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AboutUsActivity.class);
                startActivity(intent);

                EventTracker.onEvent(getContext(), "my-gywm");
            }
        });

        binding.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ClickGuard.isFastClick()) {
                    return;
                }

                openLoginPage("");
            }
        });

        binding.timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ClickGuard.isFastClick()) {
                    return;
                }

                ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
                confirmDialog.setCancelAction(() -> exitLogin());
                confirmDialog.setTitleText("取消");
                confirmDialog.setConfirmText("确认");
                confirmDialog.setBodyText("提示");
                confirmDialog.setCancelText("是否要退出账户？");
                confirmDialog.show();
            }
        });

        binding.noteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ClickGuard.isFastClick()) {
                    return;
                }

                ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
                confirmDialog.setCancelAction(() -> logout());
                confirmDialog.setTitleText("取消");
                confirmDialog.setConfirmText("确认");
                confirmDialog.setBodyText("是否要注销账户？");
                confirmDialog.setCancelText("注销后数据将无法找回，请谨慎操作！");
                confirmDialog.show();
            }
        });
    }

    /**
     * Clears the same stored value as exitLogin and sends the same broadcast, so both paths end in
     * updateUserInfo through the receiver.
     */
    public final void logout() {
        ToastUtils2.show(getContext(), "注销成功");
        LoginUtils.putValue(getContext(), "KEY_FAKELOGIN_INFO", "");
        //发送个广播
        Intent intent = new Intent();
        intent.setAction("logout");
        getActivity().sendBroadcast(intent);
    }

    private void exitLogin() {
        ToastUtils2.show(getContext(), "已退出");
        LoginUtils.putValue(getContext(), "KEY_FAKELOGIN_INFO", "");
        //发送个广播
        Intent intent = new Intent();
        intent.setAction("logout");
        getActivity().sendBroadcast(intent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in initData; without it the activity would keep delivering
        // broadcasts to a destroyed fragment.
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on each return to the page so changes made in other screens, such as logging in,
        // show up.
        updateUserInfo();
    }

    private void updateUserInfo() {


        // A guest name is created once and then kept; the millisecond timestamp loses its first
        // six digits, e.g. "1234567890123" is stored as "7890123".
        if (TextUtils.isEmpty(LoginUtils.getValue(getContext(), "key_unlogin_name"))) {
            String currentTimeMillis = System.currentTimeMillis() + "";
            currentTimeMillis = currentTimeMillis.substring(6);
            LoginUtils.putValue(getContext(), "key_unlogin_name", currentTimeMillis);

        }

        // A null entity here means either no stored login info or JSON that failed to parse; both
        // take the else branch.
        LoginEntity loginEntity = LoginUtils.hasLoginInfo(getActivity()) ? JsonUtil.fromJson(LoginUtils.getValue(getActivity(), "KEY_LOGIN_INFO"), LoginEntity.class) : null;
        if (loginEntity != null) {
            userTag = com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(LoginUtils.getAndroidId(getContext())) + String.format("%03d", AppInfo.versionCode);
            orderIds = loginEntity.getPaySucOrderIds();

            // The footer shows only for a VIP when the config has complaintRefund equal to "1"; a
            // non-VIP or a missing config hides it, and with no login entity its visibility is
            // left as it was.
            if (loginEntity.isVip()) {
                if (HomeActivity.priceWrap != null
                        && HomeActivity.priceWrap.getData() != null) {
                    binding.footerText.setVisibility("1".equals(HomeActivity.priceWrap.getData().complaintRefund)?View.VISIBLE:View.GONE);
                } else {
                    binding.footerText.setVisibility(View.GONE);
                }

            }else{
                binding.footerText.setVisibility(View.GONE);
            }

        } else {
            userTag = null;
            orderIds = null;
        }

        // Runs on every refresh so the service buttons follow the latest config even without a
        // "global_config" broadcast.
        updateServiceButtons();

        binding.extraText.setText("版本:" + AppUtils.getVersionName(getContext()));

        // A stored fake login switches the page to the logged-in layout: the exit row and phone
        // number show and the login row hides.
        if (LoginUtils.hasFakeLoginInfo(getContext())) {
            binding.timeText.setVisibility(View.VISIBLE);
            binding.titleText.setVisibility(View.GONE);
            binding.amountText.setVisibility(View.VISIBLE);
            LoginEntity fakeloginEntity = JsonUtil.fromJson(LoginUtils.getValue(getActivity(), "KEY_FAKELOGIN_INFO"), LoginEntity.class);
            binding.amountText.setText("登录手机号:" + fakeloginEntity.mobile);
        } else {
            binding.timeText.setVisibility(View.GONE);
            binding.amountText.setVisibility(View.GONE);
            // The login entry is only made visible here and never hidden in this branch. A
            // switch value of 1 shows it, and a missing config leaves its current
            // visibility unchanged.
            if (HomeActivity.priceWrap != null
                    && HomeActivity.priceWrap.getData() != null
                    && HomeActivity.priceWrap.getData().loginEntrySwitch == 1) {
                binding.titleText.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Each block rechecks priceWrap and its data for null, since the config may not have loaded
     * yet.
     */
    public void updateServiceButtons() {
        if (HomeActivity.priceWrap != null
                && HomeActivity.priceWrap.getData() != null
                && !TextUtils.isEmpty(HomeActivity.priceWrap.getData().serviceTel)) {
            // The dial intent reads serviceTel again at click time, so a later config update
            // changes the number dialed; the row is shown here but never hidden by this method.
            binding.secondaryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + HomeActivity.priceWrap.getData().serviceTel));
                    startActivity(intent);
                }
            });
            binding.secondaryText.setVisibility(View.VISIBLE);
        }
        // Only an explicit "0" hides the online-service row; a missing config or any other value
        // shows it.
        if (HomeActivity.priceWrap != null
                && HomeActivity.priceWrap.getData() != null &&
                "0".equals(HomeActivity.priceWrap.getData().onlineServiceStatus)) {
            binding.dateText.setVisibility(View.GONE);
        } else {
            binding.dateText.setVisibility(View.VISIBLE);
        }


        // With a configured label the footer also gets a left icon and right arrow 8 pixels from
        // the text; the default label sets no drawables.
        if (HomeActivity.priceWrap != null
                && HomeActivity.priceWrap.getData() != null && !TextUtils.isEmpty(HomeActivity.priceWrap.getData().refundBtn)) {
            Drawable leftDrawable = ContextCompat.getDrawable(getContext(), DrawableIds.mineQuestionBg);
            Drawable rightDrawable = ContextCompat.getDrawable(getContext(), DrawableIds.mineComplainArrow);
            binding.footerText.setText(HomeActivity.priceWrap.getData().refundBtn);
            binding.footerText.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, rightDrawable, null);
            binding.footerText.setCompoundDrawablePadding(8);
            binding.footerText.setText(HomeActivity.priceWrap.getData().refundBtn);
        } else {
            binding.footerText.setText("申诉退款");
        }
    }

    /**
     * The description joins the tag and order text with a comma, e.g. tag "ABC007" and "订单号ss：12"
     * give "ABC007,订单号ss：12"; an empty tag leaves only the order text.
     */
    private void openCustomerService(String userTag, String orderIds, String deviceAndroidId) {
        String info = "";
        if (!TextUtils.isEmpty(userTag)) {
            info += userTag;
            info += ",";
        }
        info += orderIds;
        YSFUserInfo userInfo = new YSFUserInfo();

        // Falls back to reading the Android ID again when the caller passes an empty one.
        if (TextUtils.isEmpty(deviceAndroidId)) {
            userInfo.userId = LoginUtils.getAndroidId(getContext());
        } else {
            userInfo.userId = deviceAndroidId;
        }
        userInfo.authToken = "auth-token-from-user-server";
        // The user data is a JSON array holding one object with index, key, label and value
        // fields, wrapped in brackets by hand.
        JSONObject descObj = new JSONObject();
        descObj.put("index", 0);
        descObj.put("key", "desc");
        descObj.put("label", "用户描述");
        descObj.put("value", info.toString());
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[").append(descObj.toJSONString()).append("]");
        Log.e("tag","desc="+stringBuilder.toString());
        userInfo.data = stringBuilder.toString();
        // The service page opens only after the user info is accepted; failures and exceptions are
        // just logged and nothing is shown to the user.
        Unicorn.setUserInfo(userInfo, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                ConsultSource source = new ConsultSource("个人中心", "个人中心", "");
                // The callback may arrive after the fragment is detached, when getContext would be
                // null, so the page is opened only while it is still added.
                if (isAdded()) Unicorn.openServiceActivity(getContext(), "客服", source);
            }

            @Override
            public void onFailed(int code) {
                Log.e("tag", "errorCode=" + code);
            }

            @Override
            public void onException(Throwable exception) {
                Log.e("tag", "throwable=" + exception.getMessage());
            }
        });


    }

    /**
     * The entrance code travels to LoginActivity as the "preEvent" extra; this page always passes
     * an empty string.
     */
    private void openLoginPage(String entranceCode) {
        Intent logint = new Intent(getContext(), LoginActivity.class);
        logint.putExtra("preEvent", entranceCode);
        startActivity(logint);
    }

    private void showAgreement(String key) {
        String content = new AgreementLoader().load(getContext(), key);

        // The dialog title comes from the key: "user-agree" gives the service-agreement title and
        // every other key gives the privacy-policy title.
        AgreementDialogHelper.show(getActivity(), content, "user-agree".equals(key) ? "服务协议" : "隐私协议");
    }

}
