/*
 * Builds the profile screen: binds its views, routes taps to agreement dialogs, feedback,
 * complaints, orders, settings, about, login, free-use requests and a customer-service chat, and
 * shows the user's ID and membership. Login state is read as stored JSON and parsed into a
 * LoginEntity at each use, while server settings come from the static HomeActivity.priceWrap,
 * which may be null and is checked before every read. initData registers a receiver that reruns
 * updateServiceViews when the config broadcast arrives, and onDestroy unregisters it. onResume
 * calls refreshUserInfo, so labels and visibility follow the latest stored login and config. The
 * presenter reports free-use results back through onFreeUse.
 */
package app.mine;

import app.prefs.LoginUtils;
import agreement.AgreementLoader;
import analytics.EventTracker;
import app.retrieve.binding.RetrieveStatusBinding;
import app.order.OrderListActivity;
import app.res.IdIds;
import app.res.LayoutIds;
import util.ClickGuard;
import toast.ToastUtils2;
import web.AgreementDialogHelper;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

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
import com.yq.pay.price.bean.PriceWrap;
import com.yq.retrive.ui.activity.aboutus.AboutUsActivity;
import com.yq.retrive.ui.activity.setting.SettingActivity;
import com.yqtech.common.base.BaseFragment;
import com.yqtech.common.base.mvp.BasePresenter;
import com.yqtech.common.utils.AppInfo;
import com.yqtech.common.utils.AppUtils;
import com.yqtech.common.utils.JsonUtil;

public class ProfileFragment extends BaseFragment implements IPersonalView {
    /**
     * View binding created in initView from the mine_root view; every handler and refresh method
     * below reads views through it.
     */
    public RetrieveStatusBinding binding;
    /**
     * Set by refreshUserInfo to the MD5 of the Android ID plus the three-digit version code, or
     * null when there is no parsed login; the click handlers compute their own local copies rather
     * than reading this.
     */
    public String deviceId;
    /**
     * Paid order IDs from the last parsed login, or null under the same conditions as deviceId.
     */
    public String paidOrderIds;
    /**
     * Created in initData and unregistered in onDestroy, so it stays registered for the fragment's
     * whole life.
     */
    public BroadcastReceiver configReceiver;
    public MinePresenter loginPresenter;

    @Override
    public BasePresenter createPresenter() {
        // Lazily creates the presenter once and keeps it in the field, so the free-use button
        // works on the same instance that was handed back here.
        if (loginPresenter == null) {
            loginPresenter = new MinePresenter();
        }
        return loginPresenter;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_profile;
    }

    @Override
    public void initData() {

        // Runs updateServiceViews again when the app broadcasts a config change, so buttons that
        // depend on priceWrap update without waiting for onResume.
        configReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("global_config_ky")) {
                    updateServiceViews();
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("global_config_ky");
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out; the action string must match
        // the one the config sender uses.
        getActivity().registerReceiver(configReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void initView() {

        // Binding happens here, so every handler and refresh call that reads binding depends on
        // initView having run first.
        binding = RetrieveStatusBinding.bind(findViewById(IdIds.mine_root));
        binding.dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickGuard.isFastClick()) return;
                // The kind string picks both the agreement to load and, inside showAgreementPage,
                // the dialog title.
                showAgreementPage("user-agree");
                // 埋点：个人中心-服务协议点击
                EventTracker.onEvent(getActivity(), "my-fwxy");

            }
        });

        binding.timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickGuard.isFastClick()) return;
                showAgreementPage("private");
                // 埋点：个人中心-隐私协议点击
                EventTracker.onEvent(getActivity(), "my-yszc");

            }
        });

        binding.primaryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickGuard.isFastClick()) return;
                Intent intent = new Intent(getContext(), FeedBackActivity.class);
                startActivity(intent);
            }
        });

        binding.detailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickGuard.isFastClick()) return;
                Intent intent = new Intent(getContext(), RegulatoryComplaintsActivity.class);
                startActivity(intent);
                EventTracker.onEvent(getActivity(), "my-jdts");
            }
        });

        binding.remarkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is logged before the login checks, so taps by users who are not logged
                // in or not VIP are counted too.
                EventTracker.onEvent(getActivity(), "my-ssytk");

                // Only a VIP login opens the chat; a non-VIP login gets a prompt to join, and a
                // missing login gets a generic error toast.
                if (LoginUtils.hasLoginInfo(getActivity())) {
                    LoginEntity loginEntity = JsonUtil.fromJson(LoginUtils.getValue(getActivity(), "KEY_LOGIN_INFO"), LoginEntity.class);
                    if (null != loginEntity && loginEntity.isVip()) {
                        String paidOrderIds = loginEntity.paySucOrderIds;
                        String deviceId = LoginUtils.getAndroidId(getActivity());
                        // The contact is the transformed user ID plus the version code
                        // padded to three digits. For example, version 7 appends "007". A null or
                        // empty order list becomes an empty string after the prefix.
                        sendUserInfoAndConsult(com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(deviceId) + String.format("%03d", AppInfo.versionCode), "订单号ss：" + (TextUtils.isEmpty(paidOrderIds) ? "" : paidOrderIds), deviceId);
                    } else {
                        ToastUtils2.show(getActivity(), "请开通会员");
                    }
                } else {
                    ToastUtils2.show(getActivity(), "发生异常，请退出app重试");
                }

            }
        });
        // Does the same work as the remarkText handler, but has no analytics event and uses
        // FastClickListener's onDoClick instead of a ClickGuard check.
        binding.countText.setOnClickListener(new FastClickListener() {

            @Override
            public void onDoClick(View view) {
                if (LoginUtils.hasLoginInfo(getActivity())) {
                    LoginEntity loginEntity = JsonUtil.fromJson(LoginUtils.getValue(getActivity(), "KEY_LOGIN_INFO"), LoginEntity.class);
                    if (null != loginEntity && loginEntity.isVip()) {
                        String paidOrderIds = loginEntity.paySucOrderIds;
                        String deviceId = LoginUtils.getAndroidId(getActivity());
                        sendUserInfoAndConsult(com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(deviceId) + String.format("%03d", AppInfo.versionCode), "订单号ss：" + (TextUtils.isEmpty(paidOrderIds) ? "" : paidOrderIds), deviceId);
                    } else {
                        ToastUtils2.show(getActivity(), "请开通会员");
                    }
                } else {
                    ToastUtils2.show(getActivity(), "发生异常，请退出app重试");
                }
            }

        });

        binding.iconImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickGuard.isFastClick()) return;
                // A fake login blocks the login page entirely, before the config is even checked.
                if (LoginUtils.hasFakeLoginInfo(getContext())) return;
                // The login page opens only when the price config is loaded and loginEntrySwitch
                // is 1. With no config, a tap does nothing.
                if (HomeActivity.priceWrap != null && HomeActivity.priceWrap.getData() != null && HomeActivity.priceWrap.getData().loginEntrySwitch == 1) {
                    openLoginForEvent("");
                }

            }
        });

        binding.secondaryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), OrderListActivity.class);
                startActivity(intent);
                EventTracker.onEvent(getContext(), "my-dd");
            }
        });

        binding.statusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), SettingActivity.class);
                startActivity(intent);
            }
        });


        binding.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), AboutUsActivity.class);
                startActivity(intent);
                // 埋点：个人中心-个人中心点击关于我们
                EventTracker.onEvent(getContext(), "my-gywm");

            }
        });

        binding.footerText.setOnClickListener(new View.OnClickListener() {
            // These counters live in the anonymous listener, so they persist across taps but
            // belong to this one view.
            public int clickCount = 0;
            public long lastClickTime = 0;

            @Override
            public void onClick(View view) {
                long currentTime = System.currentTimeMillis();
                // Taps less than 1000 ms apart add to the count and a longer gap restarts it at 1.
                // For example, taps at 0, 400, 800, 1200 and 1600 ms count 1 to 5 and show the
                // version info on the fifth.
                if (currentTime - lastClickTime < 1000) {
                    clickCount++;
                } else {
                    clickCount = 1;
                }
                lastClickTime = currentTime;

                if (clickCount >= 5) {
                    // 1 秒内连续点击 5 次
                    AppInfo.showVersionInfo(getContext());
                    clickCount = 0; // 重置计数
                }
            }

        });

        binding.secondaryButtonRow.setOnClickListener(new FastClickListener() {
            @Override
            public void onDoClick(View view) {
                // The outcome comes back asynchronously through onFreeUse.
                loginPresenter.requestFreeUse(getContext());
            }
        });

    }

    /**
     * 发送用户信息，并拉起客服聊天窗口
     */
    private void sendUserInfoAndConsult(String contact, String desc, String userId) {
        // 计算欢迎语（desc）
        String finalDesc = (TextUtils.isEmpty(contact) ? "" : contact + ",") + desc;
        // The contact is joined to the order description with a comma; for contact "ab007" and
        // desc "订单号ss：12" the value becomes "ab007,订单号ss：12", and an empty contact leaves desc
        // alone.
        YSFUserInfo userInfo = new YSFUserInfo();
        // 用户唯一标识 ID
        if (TextUtils.isEmpty(userId)) {
            // Falls back to the Android ID when no user ID is passed, so the SDK always gets a
            // non-empty identifier when that ID is available.
            userInfo.userId = LoginUtils.getAndroidId(getContext());
        } else {
            userInfo.userId = userId;
        }
        userInfo.authToken = "auth-token-from-user-server";
        // 组装扩展字段
        JSONObject descObject = new JSONObject();
        descObject.put("index", 0); // 排序字段
        descObject.put("key", "desc"); // 固定字符串
        descObject.put("label", "用户描述"); // 显示字段
        descObject.put("value", finalDesc.toString()); // 发送的欢迎语
        StringBuilder sb = new StringBuilder();
        // The extension data is sent as a JSON array holding one object, built by wrapping the
        // single object's JSON in brackets.
        sb.append("[");
        sb.append(descObject.toJSONString());
        sb.append("]");
        Log.e("tag", "desc=" + sb.toString());
        userInfo.data = sb.toString();
        //发送用户信息到网易七鱼
        Unicorn.setUserInfo(userInfo, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void value) {
                ConsultSource source = new ConsultSource(
                        "个人中心", "个人中心", "");
                // The callback can arrive after the fragment is detached, when getContext would be
                // null, so the chat opens only while the fragment is added.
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

    @SuppressLint("SetTextI18n")
    private void refreshUserInfo() {

        String unloginName = LoginUtils.getValue(getContext(), "key_unlogin_name");
        if (TextUtils.isEmpty(unloginName)) {
            // Creates a persistent pseudo-ID from the clock once: 1700000123456 drops its first
            // six digits and gives "0123456". Later calls reuse the stored value.
            unloginName = (System.currentTimeMillis() + "").substring(6);
            LoginUtils.putValue(getContext(), "key_unlogin_name", unloginName);
        }

        // Fake-login users see the same number with an extra "Lg" prefix.
        if (LoginUtils.hasFakeLoginInfo(getContext())) {
            binding.tertiaryText.setText("ID:Lg" + unloginName);
        } else {
            binding.tertiaryText.setText("ID:" + unloginName);
        }

        if (LoginUtils.hasLoginInfo(getActivity())) {
            String loginResult = LoginUtils.getValue(getActivity(), "KEY_LOGIN_INFO");
            LoginEntity loginEntity = JsonUtil.fromJson(loginResult, LoginEntity.class);

            if (loginEntity != null) {
                deviceId = com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(LoginUtils.getAndroidId(getContext())) + String.format("%03d", AppInfo.versionCode);
                paidOrderIds = loginEntity.getPaySucOrderIds();
                if (loginEntity.isVip()) {
                    // The refund button shows only for a VIP login with loaded config whose
                    // complaintRefund is the string "1"; when there is no login or the JSON fails
                    // to parse, its visibility is left as it was.
                    if (HomeActivity.priceWrap != null && HomeActivity.priceWrap.getData() != null) {
                        if ("1".equals(HomeActivity.priceWrap.getData().complaintRefund)) {
                            binding.remarkText.setVisibility(View.VISIBLE);
                        } else {
                            binding.remarkText.setVisibility(View.GONE);
                        }
                    } else {
                        binding.remarkText.setVisibility(View.GONE);
                    }

                } else {
                    binding.remarkText.setVisibility(View.GONE);
                }

                if (loginEntity.isVip()) {
                    binding.extraText.setText("会员用户");
                } else {
                    binding.extraText.setText("普通用户");
                }
            } else {
                // Clears the cached identifiers when the stored login does not parse, so stale
                // values from a previous login are not kept.
                deviceId = null;
                paidOrderIds = null;
                binding.extraText.setText("普通用户");
            }
        } else {
            deviceId = null;
            paidOrderIds = null;
            binding.extraText.setText("普通用户");
        }

        // Service views are refreshed on every resume as well as on the config broadcast.
        updateServiceViews();
        binding.footerText.setText("版本:" + AppUtils.getVersionName(getContext()));
    }

    /**
     * 跳到登录页
     */
    private void openLoginForEvent(String preEvent) {

        // The spinner is hidden by a delayed post 1200 ms later, whatever happens on the login
        // page.
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.progressBar.setVisibility(View.GONE);
            }
        }, 1200);

        new AgreementLoader();
        Intent intent = new Intent(getContext(), LoginActivity.class);
        // The icon tap passes an empty string, so LoginActivity receives an empty preEvent from
        // this screen.
        intent.putExtra("preEvent", preEvent);
        startActivity(intent);
    }

    private void showAgreementPage(String kind) {
        AgreementLoader loader = new AgreementLoader();
        String url = loader.load(getContext(), kind);
        // Only "user-agree" gets the service-agreement title; any other kind, "private" included,
        // gets the privacy title.
        AgreementDialogHelper.show(getActivity(), url, "user-agree".equals(kind) ? "服务协议" : "隐私协议");
    }

    public void updateServiceViews() {
        // The free-use row shows only when the config is loaded and hoursOfFreeUse is above zero;
        // a missing config hides it.
        if ((HomeActivity.priceWrap != null && HomeActivity.priceWrap.getData() != null && HomeActivity.priceWrap.getData().hoursOfFreeUse > 0)) {
            binding.secondaryButtonRow.setVisibility(View.VISIBLE);
        } else {
            binding.secondaryButtonRow.setVisibility(View.GONE);
        }

        if (HomeActivity.priceWrap != null && HomeActivity.priceWrap.getData() != null && !TextUtils.isEmpty(HomeActivity.priceWrap.getData().serviceTel)) {
            // The listener reads serviceTel again at tap time, not the value checked here, so the
            // dialer uses whatever priceWrap holds then. With an empty number, this block leaves
            // the view's visibility and listener unchanged.
            binding.subtitleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + HomeActivity.priceWrap.getData().serviceTel));
                    startActivity(intent);
                }
            });
            binding.subtitleText.setVisibility(View.VISIBLE);
            binding.noteText.setText(HomeActivity.priceWrap.getData().serviceTel);
        }


        // Only the string "0" hides the online-service entry; a missing config or any other value
        // shows it.
        if (HomeActivity.priceWrap != null && HomeActivity.priceWrap.getData() != null && "0".equals(HomeActivity.priceWrap.getData().onlineServiceStatus)) {
            binding.countText.setVisibility(View.GONE);
        } else {
            binding.countText.setVisibility(View.VISIBLE);
        }

        // A refund label from the server replaces the button text, and the local default is used
        // when the label is absent or empty.
        if (HomeActivity.priceWrap != null && HomeActivity.priceWrap.getData() != null && !TextUtils.isEmpty(HomeActivity.priceWrap.getData().refundBtn)) {
            binding.remarkText.setText(HomeActivity.priceWrap.getData().refundBtn);
        } else {
            binding.remarkText.setText("申诉退款");
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData; the receiver is unregistered from the same
        // activity that registered it.
        getActivity().unregisterReceiver(configReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshing on every resume picks up login or membership changes made on other screens.
        refreshUserInfo();
    }

    @Override
    public void onFreeUse(int state, String mes) {
        // State 1 shows a fixed success message; any other state shows the text the presenter
        // supplied.
        if (state == 1) {
            ToastUtils2.show(getActivity(), "领取成功");
        } else {
            ToastUtils2.show(getActivity(), mes);
        }
    }

    @Override
    public void onLogoff(boolean success) {

    }
}
