/*
 * Drives a personal-center screen. initView binds the layout and wires tap handlers that open
 * agreement dialogs, feedback, complaint, order, setting and about screens, a customer-service
 * consult session, the login page, and a free-use request sent through the presenter. onResume
 * reads the stored login JSON and a locally made ID to fill the ID and membership labels, then
 * calls refreshServiceViews, which shows, hides or relabels service views from the static
 * HomeActivity.priceWrap. initData registers a "global_config" receiver that reruns that refresh,
 * and onDestroy unregisters it, so initData must run before destruction.
 */
package app.mine;

import util.ClickGuard;
import toast.ToastUtils2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.EncryptUtils;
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
import com.yq.retrive.ui.activity.order.OrderActivity;
import com.yq.retrive.ui.activity.setting.SettingActivity;
import com.yqtech.common.base.BaseFragment;
import com.yqtech.common.base.mvp.BasePresenter;
import com.yqtech.common.utils.AppInfo;
import com.yqtech.common.utils.AppUtils;
import com.yqtech.common.utils.JsonUtil;

import app.res.IdIds;
import app.res.LayoutIds;

import app.retrieve.binding.RetrieveDetailBinding;

import app.prefs.LoginUtils;
import agreement.AgreementLoader;
import analytics.EventTracker;
import web.AgreementDialogHelper;

public class MineFragment extends BaseFragment implements IPersonalView {
    /**
     * Set in initView from the mine_root view; every handler and both refresh methods read it, so
     * they need initView to have run first.
     */
    public RetrieveDetailBinding binding;
    /**
     * Filled by refreshUserInfo in the same MD5-plus-padded-version form used as the consult
     * contact, and nulled when no login info is stored.
     */
    public String userCode;
    /**
     * Set by refreshUserInfo from the login entity; the refund and online-service handlers declare
     * a local of the same name and read the stored login JSON again instead of this field.
     */
    public String paySucOrderIds;

    /**
     * Returns the cached presenter, creating a MinePresenter only on the first call; the presenter
     * field is what the free-use handler calls.
     */
    @Override
    public BasePresenter createPresenter() {
        if (presenter == null) {
            presenter = new MinePresenter();
        }
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_mine;
    }

    /**
     * Creates and registers the config receiver on the hosting activity; onDestroy removes it
     * through the same getActivity() context.
     */
    @Override
    public void initData() {
        globalConfigReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter holds only this action; the check still limits the refresh to
                // "global_config" intents.
                if (intent.getAction().equals("global_config")) {
                    refreshServiceViews();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("global_config");
        // From API 33 (TIRAMISU) the flag form is used, and RECEIVER_NOT_EXPORTED keeps broadcasts
        // from other apps out; older versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            getActivity().registerReceiver(globalConfigReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(globalConfigReceiver, intentFilter);
        }


    }

    /**
     * Created in initData and unregistered in onDestroy; it stays null if initData has not run.
     */
    public BroadcastReceiver globalConfigReceiver;

    @Override
    public void initView() {
        binding = RetrieveDetailBinding.bind(findViewById(IdIds.mine_root));
        binding.dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ClickGuard decides whether this tap came too soon after an earlier one; if so
                // the tap is dropped.
                if (ClickGuard.isFastClick()) {
                    return;
                }
                // The "user-agree" key also picks the service-agreement title inside
                // showAgreementPage; any other key gets the privacy title.
                showAgreementPage("user-agree");
                //服务协议
                EventTracker.onEvent(getActivity(), "my-fwxy");
            }
        });
        binding.timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                showAgreementPage("private");
                //隐私政策
                EventTracker.onEvent(getActivity(), "my-yszc");
            }
        });

        binding.primaryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(getContext(), FeedBackActivity.class);
                startActivity(intent);
            }
        });

        binding.detailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(getContext(), RegulatoryComplaintsActivity.class);
                startActivity(intent);
                EventTracker.onEvent(getActivity(), "my-jdts");
            }
        });
        /*申诉退款*/
        binding.remarkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is logged before the login check, so it counts every tap, including
                // ones that end in a toast.
                EventTracker.onEvent(getActivity(), "my-ssytk");
                // Three outcomes: no stored login info gives the error toast; login info that is
                // non-VIP, or parses to null, gives the membership toast; a VIP user opens the
                // consult with the paid order IDs.
                if (LoginUtils.hasLoginInfo(getActivity())) {
                    String paySucOrderIds = "";
                    LoginEntity loginEntity = JsonUtil.fromJson(LoginUtils.getValue(getActivity(), "KEY_LOGIN_INFO"), LoginEntity.class);
                    if (loginEntity != null && loginEntity.isVip()) {
                        paySucOrderIds = loginEntity.paySucOrderIds;
                        String phoneNum = LoginUtils.getAndroidId(getActivity());
                        // The consult ID is the MD5 of the device's user ID, followed by
                        // the version code padded to three digits. For example, versionCode 7
                        // gives "007" and 1234 stays "1234". The same form is built in
                        // refreshUserInfo for userCode.
                        setUserInfoAndOpenConsult(EncryptUtils.encryptMD5ToString(phoneNum) + String.format("%03d", AppInfo.versionCode), "订单号ss：" + (TextUtils.isEmpty(paySucOrderIds) ? "" : paySucOrderIds), phoneNum);
                    } else {
                        // Reached both for non-VIP users and when the stored JSON yields no
                        // entity.
                        ToastUtils2.show(getActivity(), "请开通会员");
                    }
                } else {
                    ToastUtils2.show(getActivity(), "发生异常，请退出app重试");
                }


            }
        });
        // Same flow as the refund button but fired through FastClickListener and with no event;
        // refreshServiceViews hides this button when onlineServiceStatus is "0".
        binding.amountText.setOnClickListener(new FastClickListener() {
            @Override
            public void onDoClick(View v) {
                if (LoginUtils.hasLoginInfo(getActivity())) {
                    String paySucOrderIds = "";
                    LoginEntity loginEntity = JsonUtil.fromJson(LoginUtils.getValue(getActivity(), "KEY_LOGIN_INFO"), LoginEntity.class);
                    if (loginEntity != null && loginEntity.isVip()) {
                        paySucOrderIds = loginEntity.paySucOrderIds;
                        String phoneNum = LoginUtils.getAndroidId(getActivity());
                        // The description is the order label followed by the paid order IDs, or by
                        // nothing when they are empty.
                        setUserInfoAndOpenConsult(EncryptUtils.encryptMD5ToString(phoneNum) + String.format("%03d", AppInfo.versionCode), "订单号ss：" + (TextUtils.isEmpty(paySucOrderIds) ? "" : paySucOrderIds), phoneNum);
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
                                                 public void onClick(View v) {
                                                     if (ClickGuard.isFastClick()) {
                                                         return;
                                                     }
                                                     if (!LoginUtils.hasFakeLoginInfo(getContext())) {
                                                         PriceWrap priceWrap = HomeActivity.priceWrap;
                                                         if (priceWrap != null && priceWrap.getData() != null) {
                                                             // The login page opens only for guests, and only
                                                             // when price data has loaded and loginEntrySwitch is
                                                             // 1. If the price data is missing, the tap does
                                                             // nothing.
                                                             if (HomeActivity.priceWrap.getData().loginEntrySwitch == 1) {
                                                                 openLoginActivity("");
                                                             }
                                                         }
                                                     }
                                                 }
                                             }
        );

        binding.countText.

                setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           // Opens the order list for any user; there is no login
                                           // check here.
                                           Intent intent = new Intent(getContext(), OrderActivity.class);
                                           startActivity(intent);
                                           //查看订单
                                           EventTracker.onEvent(getContext(), "my-dd");
                                       }
                                   }

                );
        binding.statusText.

                setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           Intent intent = new Intent(getContext(), SettingActivity.class);
                                           startActivity(intent);
                                       }
                                   }

                );
        //关于我们
        binding.titleText.

                setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           Intent intent = new Intent(getContext(), AboutUsActivity.class);
                                           startActivity(intent);
                                           //关于我们
                                           EventTracker.onEvent(getContext(), "my-gywm");
                                       }
                                   }

                );
        //版本号

        binding.footerText.
                setOnClickListener(new View.OnClickListener() {
                    // Both counters live in this one listener instance, so the count is kept per
                    // footer view.
                    private int       clickCount     = 0;  // 点击计数
                    private long      lastClickTime  = 0;  // 最后一次点击的时间

                    @Override
                    public void onClick(View v) {
                        // 如果超过1秒没有点击，则重置计数器
                        if (System.currentTimeMillis() - lastClickTime >= 1000) {
                            clickCount = 0;  // 重置计数
                        }

                        clickCount++;  // 计数加1
                        lastClickTime = System.currentTimeMillis();  // 更新最后一次点击的时间

                        // 如果点击次数达到5次
                        if (clickCount >= 5) {
                            AppInfo.showVersionInfo(getContext());
                            clickCount = 0;  // 重置计数器，准备下一个循环
                        }
                    }
                });

        binding.secondaryText.
                setOnClickListener(new FastClickListener() {
                    @Override
                    public void onDoClick(View view) {
                        //临时免费使用
                        presenter.requestFreeUse(getContext());
                    }
                });
    }

    /**
     * Reads the static HomeActivity.priceWrap each time it runs. With no price data, the free-use
     * button is hidden, the online-service button is shown and the refund label falls back to its
     * default.
     */
    public void refreshServiceViews() {
        if (HomeActivity.priceWrap != null && HomeActivity.priceWrap.getData() != null && HomeActivity.priceWrap.getData().hoursOfFreeUse > 0) {
            binding.secondaryText.setVisibility(View.VISIBLE);
        } else {
            binding.secondaryText.setVisibility(View.GONE);
        }
        // There is no else branch, so once the service number is shown it keeps its last text and
        // listener even if a later refresh finds serviceTel empty.
        if (HomeActivity.priceWrap != null && HomeActivity.priceWrap.getData() != null && !TextUtils.isEmpty(HomeActivity.priceWrap.getData().serviceTel)) {
            binding.subtitleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // serviceTel is read at tap time, so a dial uses the number held then, not the
                    // one shown when the listener was set.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + HomeActivity.priceWrap.getData().serviceTel));
                    startActivity(intent);
                }
            });
            binding.subtitleText.setVisibility(View.VISIBLE);

            binding.subtitleText.setText("联系客服:" + HomeActivity.priceWrap.getData().serviceTel);
            binding.separatorLeft.setVisibility(View.VISIBLE);
        }
        // Only the exact string "0" hides the button; null or any other value shows it.
        if (HomeActivity.priceWrap != null&&HomeActivity.priceWrap.getData() != null && "0".equals(HomeActivity.priceWrap.getData().onlineServiceStatus)) {
            binding.amountText.setVisibility(View.GONE);

        } else {
            binding.amountText.setVisibility(View.VISIBLE);

        }

        // A non-empty refundBtn from the price data replaces the button text; otherwise the
        // default label is restored, so a later empty value undoes an earlier override.
        if (HomeActivity.priceWrap != null && HomeActivity.priceWrap.getData() != null && !TextUtils.isEmpty(HomeActivity.priceWrap.getData().refundBtn)) {
            binding.remarkText.setText(HomeActivity.priceWrap.getData().refundBtn);

        } else {
            binding.remarkText.setText("申诉退款");

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so changes to stored login info made while the fragment was paused
        // reach the labels.
        refreshUserInfo();
    }

    private void refreshUserInfo() {

        // The guest name is made once and stored, so the shown ID stays the same on later resumes.
        String sns = LoginUtils.getValue(getContext(), "key_unlogin_name");
        if (TextUtils.isEmpty(sns)) {
            sns = "" + System.currentTimeMillis();
            // Drops the first six digits of the current millisecond time; for example
            // "1234567890123" becomes "7890123".
            sns = sns.substring(6);
            LoginUtils.putValue(getContext(), "key_unlogin_name", sns);
        }
        // With fake login info stored, the ID gets an "Lg" prefix; otherwise the bare name is
        // shown.
        if (LoginUtils.hasFakeLoginInfo(getContext())) {

            binding.tertiaryText.setText("ID:Lg" + sns);

        } else {

            binding.tertiaryText.setText("ID:" + sns);
        }
        LoginEntity loginEntity = null;
        if (LoginUtils.hasLoginInfo(getActivity())) {
            loginEntity = JsonUtil.fromJson(LoginUtils.getValue(getActivity(), "KEY_LOGIN_INFO"), LoginEntity.class);
        }
        if (loginEntity != null) {
            String phoneNum = LoginUtils.getAndroidId(getContext());
            // Same form as the consult contact: MD5 of the device's user ID plus the version code
            // padded to three digits.
            userCode = EncryptUtils.encryptMD5ToString(phoneNum) + String.format("%03d", AppInfo.versionCode);
            paySucOrderIds = loginEntity.getPaySucOrderIds();
            // The refund button shows only for a VIP user when the price data has complaintRefund
            // equal to "1"; with no login entity, the else branch below leaves its visibility as
            // it was.
            if (loginEntity.isVip() && HomeActivity.priceWrap != null&&HomeActivity.priceWrap.getData() != null && "1".equals(HomeActivity.priceWrap.getData().complaintRefund)) {
                binding.remarkText.setVisibility(View.VISIBLE);
            } else {
                binding.remarkText.setVisibility(View.GONE);
            }
            if (loginEntity.isVip()) {
                binding.extraText.setText("会员用户");
            } else {
                binding.extraText.setText("普通用户");
            }
        } else {
            userCode = null;
            paySucOrderIds = null;
            binding.extraText.setText("普通用户");
        }
        // Runs on each resume as well as on the broadcast, so the service views follow whatever
        // priceWrap holds now.
        refreshServiceViews();
        binding.footerText.setText("版本:" + AppUtils.getVersionName(getContext()));

    }

    @Override
    public void onLogoff(boolean success) {

    }

    public MinePresenter presenter;

    /**
     * Shows the progress bar for 1200 ms through postDelayed on the root view, whatever happens on
     * the login page; preEvent travels as the "preEvent" extra, and the one caller here passes "".
     */
    private void openLoginActivity(String preEvent) {
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.progressBar.setVisibility(View.GONE);
            }
        }, 1200);
        AgreementLoader loader = new AgreementLoader();
        Intent intent = new Intent(getContext(), LoginActivity.class);
        intent.putExtra("preEvent", preEvent);
        startActivity(intent);
    }

    private void showAgreementPage(String type) {
        AgreementLoader loader = new AgreementLoader();
        // The loader maps the type key to a URL, and the dialog helper shows it with the matching
        // title.
        String url = loader.load(getContext(), type);
        AgreementDialogHelper.show(getActivity(), url, "user-agree".equals(type) ? "服务协议" : "隐私协议");
    }

    /**
     * Sends the user profile to the customer-service SDK, and opens the service page only after
     * the SDK reports success.
     */
    private void setUserInfoAndOpenConsult(String contact, String desc, String userId) {
        // The contact is put before the description and joined with a comma. If it is empty, the
        // description is used alone.
        desc = (TextUtils.isEmpty(contact) ? "" : (contact + ",")) + desc;
        // Example: contact "abc007" and desc "order: 12" give "abc007,order: 12".
        YSFUserInfo userInfo = new YSFUserInfo();

        // An empty user ID falls back to the stored user ID, so the service session still has
        // an identity.
        if (TextUtils.isEmpty(userId)) {
            userInfo.userId = LoginUtils.getAndroidId(getContext());
        } else {
            userInfo.userId = userId;
        }


        userInfo.authToken = "auth-token-from-user-server";

        //应用自定义扩展字段
        JSONObject descObject = new JSONObject();
        descObject.put("index", 0);
        descObject.put("key", "desc");
        descObject.put("label", "用户描述");
        descObject.put("value", desc.toString());
        // The data value is a one-element JSON array: brackets wrap the single description
        // object's JSON text.
        StringBuilder jsonBuilder = new StringBuilder();
        jsonBuilder.append("[");
        jsonBuilder.append(descObject.toJSONString());
        jsonBuilder.append("]");

        Log.e("tag", "desc=" + jsonBuilder.toString());

        userInfo.data = jsonBuilder.toString();
        Unicorn.setUserInfo(userInfo, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                ConsultSource source = new ConsultSource("个人中心", "个人中心", "");
                // By the time the callback runs, the fragment may have been detached; isAdded
                // skips the open then, since getContext would no longer give the host.
                if (isAdded()) Unicorn.openServiceActivity(getContext(), "客服", source);
            }

            @Override
            public void onFailed(int code) {
                // Failure and exception are only logged; the user sees no message and no service
                // page.
                Log.e("tag", "errorCode=" + code);
            }

            @Override
            public void onException(Throwable exception) {

                Log.e("tag", "throwable=" + exception.getMessage());
            }
        });

    }

    @Override
    public void onFreeUse(int code, String msg) {
        // Code 1 is success; any other code shows the message passed in from the presenter.
        if (code == 1) {
            ToastUtils2.show(getActivity(), "领取成功");
        } else {
            ToastUtils2.show(getActivity(), msg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in initData on the same activity; the receiver must
        // already exist, so initData must have run.
        getActivity().unregisterReceiver(globalConfigReceiver);
    }
}
