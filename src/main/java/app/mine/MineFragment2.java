/*
 * Drives the account screen. It binds each row of the layout to an agreement dialog, feedback,
 * complaint, about or related activity, the customer-service chat, a free-use claim, logout or
 * account deletion. Login state comes from the stored keys read through LoginUtils, and config
 * comes from the static price data on HomeActivity. refreshLoginState turns both into text and
 * visibility on the binding on every resume. The "global_config" broadcast reruns only the config
 * part, refreshPriceUi. Network actions go through the presenter, which answers through onFreeUse
 * and onLogoff.
 */
package app.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.galletor.data.rec.gj.retrive.FastClickListener;
import com.galletor.data.rec.gj.retrive.entity.LoginEntity;
import com.galletor.data.rec.gj.retrive.ui.activity.complain.RegulatoryComplaintsActivity;
import com.galletor.data.rec.gj.retrive.ui.activity.home.HomeActivity;
import com.galletor.data.rec.gj.retrive.ui.activity.login.LoginActivity;
import com.galletor.data.rec.gj.retrive.ui.feedback.FeedBackActivity;
import com.galletor.data.rec.gj.retrive.ui.fragment.me.IPersonalView;
import com.qiyukf.nimlib.sdk.RequestCallback;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.yq.retrive.ui.activity.aboutus.AboutUsActivity;
import com.yqtech.common.base.BaseFragment;
import com.yqtech.common.base.mvp.BasePresenter;
import com.yqtech.common.utils.AppInfo;
import com.yqtech.common.utils.AppUtils;
import com.yqtech.common.utils.JsonUtil;

import org.json.JSONException;

import agreement.AgreementLoader;
import analytics.EventTracker;
import app.res.DrawableIds;
import app.res.IdIds;
import app.res.LayoutIds;
import app.retrieve.binding.MineFragmentBinding;
import app.ui.dialog.OptionDialog;
import cgal.CgalActivity;
import web.AgreementDialogHelper;
import app.prefs.LoginUtils;
import app.prefs.SpUtil;
import toast.ToastUtils2;
import util.ClickGuard;

public class MineFragment2 extends BaseFragment implements IPersonalView {

    /**
     * Created lazily by createPresenter, so repeated calls return the same instance that the click
     * handlers use directly.
     */
    public MinePresenter presenter;

    public MineFragmentBinding binding;
    /**
     * Registered on the host activity in initData and unregistered from it in onDestroy.
     */
    public BroadcastReceiver configReceiver;

    /**
     * Set by refreshLoginState to the MD5 of the device id followed by the padded version code,
     * and reset to null when no login entity is stored.
     */
    public String contact;
    /**
     * Copied from the stored login entity's paid order ids in refreshLoginState; null when no
     * entity is stored.
     */
    public String paidOrderIds;

    @Override
    public BasePresenter createPresenter() {
        if (presenter == null) {
            presenter = new MinePresenter();
        }
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragmentMe;
    }

    @Override
    public void initData() {
        // The receiver redraws only the config-driven views; the login-driven parts wait for the
        // next refreshLoginState.
        configReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("global_config")) {
                    refreshPriceUi();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("global_config");
        // From Android 13 on, a receiver registered at runtime must declare whether it is
        // exported; RECEIVER_NOT_EXPORTED limits it to this app's broadcasts, while older versions
        // use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(configReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(configReceiver, filter);
        }
    }

    @Override
    public void initView() {
        // Every later method reads its views through this binding, so each relies on initView
        // having run first.
        binding = MineFragmentBinding.bind(findViewById(IdIds.meRoot));

        binding.userAgreementItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClickGuard drops a tap that follows the last one too closely, so a double tap
                // does not open two dialogs.
                if (ClickGuard.isFastClick()) {
                    return;
                }
                openAgreementPage("user-agree");
                EventTracker.onEvent(getActivity(), "my-fwxy");
            }
        });

        binding.privacyItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                openAgreementPage("private");
                EventTracker.onEvent(getActivity(), "my-yszc");
            }
        });

        binding.feedbackItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(getContext(), FeedBackActivity.class);
                startActivity(intent);
            }
        });

        binding.complaintItem.setOnClickListener(new View.OnClickListener() {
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

        binding.refundButton.setOnClickListener(this::onRefundClick);

        binding.onlineServiceButton.setOnClickListener(new FastClickListener() {
            @Override
            public void onDoClick(View v) {
                // Same gate as onRefundClick: with no stored login info a generic error toast
                // shows, and a missing or non-VIP entity gets the membership prompt instead of the
                // chat.
                if (LoginUtils.hasLoginInfo(getActivity())) {
                    LoginEntity entity = JsonUtil.fromJson(LoginUtils.getValue(getActivity(), "KEY_LOGIN_INFO"), LoginEntity.class);
                    if (entity == null || !entity.isVip()) {
                        ToastUtils2.show(getActivity(), "请开通会员");
                        return;
                    }
                    String orderIds = entity.paySucOrderIds;
                    String userId = LoginUtils.getAndroidId(getActivity());
                    // %03d pads to at least three digits, so version 7 appends "007" and version
                    // 1234 appends "1234" to the MD5. Stored order ids go into the description,
                    // which is empty after the label when none exist.
                    openOnlineService(com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(userId) + String.format("%03d", AppInfo.versionCode), "订单号ss：" + (TextUtils.isEmpty(orderIds) ? "" : orderIds), userId);
                } else {
                    ToastUtils2.show(getActivity(), "发生异常，请退出app重试");
                }
            }
        });

        binding.userNameText.setOnClickListener(this::onUserNameClick);

        binding.avatarImage.setOnClickListener(this::onAvatarClick);

        binding.aboutUsItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AboutUsActivity.class);
                startActivity(intent);
                EventTracker.onEvent(getContext(), "my-gywm");
            }
        });

        // Five taps, each within a second of the last, show the version info
        binding.versionItem.setOnClickListener(new View.OnClickListener() {
            long lastClickTime;
            int clickCount;

            @Override
            public void onClick(View v) {
                // A gap of a second or more restarts the count. Taps at 0, 400, 900, 1500 and 2000
                // ms reach 5 and show the info; a 1000 ms gap anywhere drops the count back to 1.
                if ((System.currentTimeMillis() - lastClickTime) >= 1000) {
                    clickCount = 0;
                }
                clickCount++;
                lastClickTime = System.currentTimeMillis();

                if (clickCount < 5) {
                    return;
                }

                AppInfo.showVersionInfo(getContext());
                // Reset so that five more taps are needed to show the info again.
                clickCount = 0;
            }
        });

        binding.freeUseItem.setOnClickListener(new FastClickListener() {
            @Override
            public void onDoClick(View v) {
                presenter.requestFreeUse(getContext());
                EventTracker.onEvent(getContext(), "my-free_use");
            }

        });

        binding.cgalItem.setOnClickListener(new FastClickListener() {
            @Override
            public void onDoClick(View v) {
                Intent intent = new Intent(getContext(), CgalActivity.class);
                startActivity(intent);
                EventTracker.onEvent(getContext(), "my-cgal");
            }
        });

        binding.deregisterItem.setOnClickListener(new FastClickListener() {

            @Override
            public void onDoClick(View v) {
                // Deletion needs the fake-login value; without it a not-logged-in toast shows and
                // no dialog opens.
                if (!LoginUtils.hasFakeLoginInfo(getContext())) {
                    Toast.makeText(getContext(), "用户未登录", Toast.LENGTH_SHORT).show();
                    return;
                }

                OptionDialog optionDialog = new OptionDialog(getContext());
                optionDialog.setTitleText("提示");
                optionDialog.setConfirmText("我已确认注销");
                optionDialog.setCancelText("我在想一下");
                optionDialog.setBodyText("您确定注销账号吗? 注销账号后，您的账号信息，设备信息以及订单信息将被删除，并无法找回!");
                optionDialog.setConfirmAction(new Runnable() {
                    @Override
                    public void run() {
                        // The request runs asynchronously while the lines below reset the name,
                        // avatar and stored value at once; onLogoff later calls logout whatever
                        // the server answers.
                        presenter.requestLogoff(getContext());

                        binding.userNameText.setText("去登录/注册");
                        binding.avatarImage.setImageResource(DrawableIds.avatarDefault);

                        LoginUtils.clearValue(getContext(), "KEY_FAKELOGIN_INFO");
                    }
                });
                optionDialog.show();
            }
        });


        binding.logoutItem.setOnClickListener(new FastClickListener() {
            @Override
            public void onDoClick(View v) {
                OptionDialog optionDialog = new OptionDialog(getContext());
                optionDialog.setTitleText("提示");
                optionDialog.setConfirmText("我已确认退出");
                optionDialog.setCancelText("我在想一下");
                optionDialog.setBodyText("您确定退出账号吗?");
                optionDialog.setConfirmAction(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is the only confirmation step; logout itself asks nothing.
                        logout();
                    }
                });
                optionDialog.show();
            }
        });
    }

    private void onRefundClick(View v) {
        // The event is recorded before any check, so it counts even for users who are not members.
        EventTracker.onEvent(getActivity(), "my-ssytk");
        if (LoginUtils.hasLoginInfo(getActivity())) {
            LoginEntity entity = JsonUtil.fromJson(LoginUtils.getValue(getActivity(), "KEY_LOGIN_INFO"), LoginEntity.class);
            if (entity == null || !entity.isVip()) {
                ToastUtils2.show(getActivity(), "请开通会员");
                return;
            }

            String orderIds = entity.paySucOrderIds;
            String userId = LoginUtils.getAndroidId(getActivity());
            // Builds the same contact and order-id description as the online-service button.
            openOnlineService(com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(userId) + String.format("%03d", AppInfo.versionCode), "订单号ss：" + (TextUtils.isEmpty(orderIds) ? "" : orderIds), userId);
        } else {
            ToastUtils2.show(getActivity(), "发生异常，请退出app重试");
        }
    }

    public final void logout() {
        // Stores an empty string rather than removing the key; hasFakeLoginInfo decides whether
        // that still counts as logged in.
        LoginUtils.putValue(getActivity(), "KEY_FAKELOGIN_INFO", "");

        // Redraws before broadcasting, so this screen already shows the logged-out state when
        // listeners for "logout" react.
        refreshLoginState();

        Intent intent = new Intent();
        intent.setAction("logout");
        getActivity().sendBroadcast(intent);
    }

    private void refreshLoginState() {
        // The placeholder name is created once and then kept in storage, so it stays the same
        // across visits.
        String presetMobile = LoginUtils.getValue(getContext(), "key_unlogin_name");
        if (TextUtils.isEmpty(presetMobile)) {
            // Drops the first six digits of the millisecond clock: 1700000123456 becomes
            // "0123456", a seven-digit value.
            presetMobile = (System.currentTimeMillis() + "").substring(6);
            LoginUtils.putValue(getContext(), "key_unlogin_name", presetMobile);
        }
        // The fake-login value picks the name prefix and the avatar, and decides whether the
        // logout and deregister rows show.
        if (LoginUtils.hasFakeLoginInfo(getContext())) {
            binding.userNameText.setText("Lg" + presetMobile);
            binding.avatarImage.setImageResource(DrawableIds.avatarLoggedIn);
            binding.logoutItem.setVisibility(View.VISIBLE);
            binding.deregisterItem.setVisibility(View.VISIBLE);
        } else {
            binding.userNameText.setText(presetMobile);
            binding.avatarImage.setImageResource(DrawableIds.avatarDefault);
            binding.logoutItem.setVisibility(View.GONE);
            binding.deregisterItem.setVisibility(View.GONE);
        }

        // The stored login entity is separate from the fake-login value and drives the contact
        // fields and the refund button.
        LoginEntity loginEntity = null;
        if (LoginUtils.hasLoginInfo(getActivity())) {
            String str = LoginUtils.getValue(getActivity(), "KEY_LOGIN_INFO");
            loginEntity = JsonUtil.fromJson(str, LoginEntity.class);
        }
        if (loginEntity != null) {
            contact = com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(LoginUtils.getAndroidId(getContext())) + String.format("%03d", AppInfo.versionCode);
            paidOrderIds = loginEntity.getPaySucOrderIds();
            // The refund button shows only for a VIP when the config's complaintRefund is "1";
            // missing config hides it. Without a login entity, its visibility is left as it was.
            if (loginEntity.isVip() && HomeActivity.priceWrap != null && HomeActivity.priceWrap.getData() != null && "1".equals(HomeActivity.priceWrap.getData().complaintRefund)) {
                binding.refundButton.setVisibility(View.VISIBLE);
            } else {
                binding.refundButton.setVisibility(View.GONE);
            }
        } else {
            contact = null;
            paidOrderIds = null;
        }

        // Runs after the login checks so that the config-driven rows match the current config as
        // well.
        refreshPriceUi();

        binding.versionText.setText(AppUtils.getVersionName(getContext()));
    }

    public final void onUserNameClick(View v) {
        navigateToLoginIfNeeded();
    }

    public void refreshPriceUi() {
        // Each check repeats the null guards because the price data is a static field on
        // HomeActivity and may still be empty when this runs.
        if (HomeActivity.priceWrap != null && HomeActivity.priceWrap.getData() != null && HomeActivity.priceWrap.getData().hoursOfFreeUse > 0) {
            binding.freeUseItem.setVisibility(View.VISIBLE);
        } else {
            binding.freeUseItem.setVisibility(View.GONE);
        }

        if (HomeActivity.priceWrap != null && HomeActivity.priceWrap.getData() != null && !TextUtils.isEmpty(HomeActivity.priceWrap.getData().serviceTel)) {
            binding.serviceTelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The number is read again at tap time, so a config refresh between display
                    // and tap dials the newer number.
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+HomeActivity.priceWrap.getData().serviceTel));
                    startActivity(dialIntent);
                }
            });
            binding.serviceTelText.setVisibility(View.VISIBLE);
            binding.serviceTelText.setText("联系客服:" + HomeActivity.priceWrap.getData().serviceTel);
        }

        // Only an explicit "0" hides the online-service button; any other value, and missing
        // config, shows it.
        if (HomeActivity.priceWrap != null && HomeActivity.priceWrap.getData() != null && "0".equals(HomeActivity.priceWrap.getData().onlineServiceStatus)) {
            binding.onlineServiceButton.setVisibility(View.GONE);
        } else {
            binding.onlineServiceButton.setVisibility(View.VISIBLE);
        }

        // Falls back to the built-in label when the config gives no text for the refund button.
        if (HomeActivity.priceWrap != null && HomeActivity.priceWrap.getData() != null && !TextUtils.isEmpty(HomeActivity.priceWrap.getData().refundBtn)) {
            binding.refundButton.setText(HomeActivity.priceWrap.getData().refundBtn);
        } else {
            binding.refundButton.setText("申诉退款");
        }
    }

    public final void onAvatarClick(View v) {
        navigateToLoginIfNeeded();
    }

    /**
     * Shared by the name and avatar taps.
     */
    public void navigateToLoginIfNeeded() {
        if (ClickGuard.isFastClick()) {
            return;
        }
        // A logged-in user gets nothing here, not even the tracking event.
        if (LoginUtils.hasFakeLoginInfo(getContext())) {
            return;
        }

        // The login page opens only when the config's loginEntrySwitch is 1; otherwise the tap is
        // just tracked.
        if (HomeActivity.priceWrap != null && HomeActivity.priceWrap.getData() != null && HomeActivity.priceWrap.getData().loginEntrySwitch == 1) {
            openLoginPage("");
        }
        EventTracker.onEvent(getActivity(), "my-tx");
    }

    /**
     * The description becomes "contact,desc", or just desc when contact is empty, and is sent as a
     * one-item JSON array of key/label/value fields set as the service user's data.
     */
    private void openOnlineService(String contact, String desc, String userId) {
        String prefix = "";
        if (!TextUtils.isEmpty(contact)) {
            prefix = contact + ",";
        }
        String userDesc = prefix + desc;

        YSFUserInfo userInfo = new YSFUserInfo();
        // Falls back to the device id when the caller passes an empty or null user id.
        if (TextUtils.isEmpty(userId)) {
            userInfo.userId = LoginUtils.getAndroidId(getContext());
        } else {
            userInfo.userId = userId;
        }
        userInfo.authToken = "auth-token-from-user-server";

        JSONObject json = new JSONObject();
        json.put("index", 0);
        json.put("key", "desc");
        json.put("label", "用户描述");
        json.put("value", userDesc);

        StringBuilder sb = new StringBuilder();
        // The single fastjson object is wrapped in brackets by hand to form the one-item array.
        sb.append("[").append(json.toJSONString()).append("]");

        Log.e("tag", "desc=" + sb.toString());
        userInfo.data = sb.toString();
        // The service page opens only after the user info is accepted, and isAdded stops it from
        // opening once the fragment has left its activity. Failures are only logged.
        Unicorn.setUserInfo(userInfo, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                ConsultSource source = new ConsultSource("个人中心", "个人中心", "");
                if (isAdded()) Unicorn.openServiceActivity(getContext(), "客服", source);
            }

            @Override
            public void onFailed(int code) {
                Log.e("=====11111======", "errorCode=" + code);
            }

            @Override
            public void onException(Throwable exception) {
                Log.e("=====11111======", "throwable=" + exception.getMessage());
            }
        });
    }

    private void openLoginPage(String preEvent) {
        // The overlay covers the screen for 1200 ms while the login activity starts, then a
        // delayed post on the root view hides it.
        binding.loginOverlay.setVisibility(View.VISIBLE);
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.loginOverlay.setVisibility(View.GONE);
            }
        }, 1200);

        Intent intent = new Intent(getContext(), LoginActivity.class);
        intent.putExtra("preEvent", preEvent);
        startActivity(intent);
    }

    private void openAgreementPage(String fileName) {
        String content = new AgreementLoader().load(getContext(), fileName);
        // Any fileName other than "user-agree" gets the privacy title.
        String title = "user-agree".equals(fileName) ? "用户协议" : "隐私协议";
        AgreementDialogHelper.show(getActivity(), content, title);
    }

    @Override
    public void onStart() {
        super.onStart();

        // When logged in, the stored fake-login JSON is parsed for its mobile field and shown as
        // the name, and a parse error leaves the text unchanged. onResume follows onStart, and its
        // refreshLoginState sets the name again.
        if (LoginUtils.hasFakeLoginInfo(getContext())) {//之前登录了
            if (SpUtil.getString("mobile_assist_sp_file", getContext(), "KEY_FAKELOGIN_INFO", "") != null) {
                String userInfo = SpUtil.getString("mobile_assist_sp_file", getContext(), "KEY_FAKELOGIN_INFO", "");
                try {
                    String mobile = new org.json.JSONObject(userInfo).getString("mobile");
                    binding.userNameText.setText(mobile);
                } catch (JSONException e) {
                }
            }
        } else {//未登陆
            binding.avatarImage.setImageResource(DrawableIds.avatarDefault);
            binding.userNameText.setText("去登录/注册");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereads login state and config each time the screen returns to the foreground, for
        // example after the login activity closes.
        refreshLoginState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, using the same host activity.
        getActivity().unregisterReceiver(configReceiver);
    }

    @Override
    public void onFreeUse(int code, String data) {
        // Code 1 means the claim succeeded; any other code shows the returned text, which the
        // presenter fills with the server or error message.
        if (code == 1) {
            ToastUtils2.show(getActivity(), "领取成功");
        } else {
            ToastUtils2.show(getActivity(), data);
        }
    }

    @Override
    public void onLogoff(boolean success) {
        ToastUtils2.show(getActivity(), success ? "注销成功" : "注销失败");

        // logout runs whether or not deletion succeeded, so the local state ends logged out either
        // way.
        logout();
    }
}
