/*
 * Hosts the home screen of a recovery tool: it fills in the device and storage panel, shows a
 * local image banner, and turns each entry tile into a request to the presenter. Every tile shares
 * one click listener, which stores the tapped view in currentClickedView, fires a tracking event
 * through getStatCode and passes the returned code to RecoveryPresenter. The answer arrives in
 * onBuyResult, which reads currentClickedView again to choose between a scanner activity, customer
 * service and VipActivity. The static HomeActivity.priceWrap config drives the A/B VIP layouts,
 * the rotating warm prompts, the GIF dialog and the pay page, and a "global_config" broadcast
 * refreshes the parts that depend on it.
 */
package app.recover;

import util.DisplayUtils;

import toast.ToastUtils2;

import app.prefs.LoginUtils;

import app.order.OrderDetailActivity;


import app.recovery.RecoveryTypes;

import app.res.R;

import app.retrieve.binding.ViewBinder;

import analytics.EventTracker;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galletor.data.rec.gj.retrive.entity.LoginEntity;
import com.galletor.data.rec.gj.retrive.entity.VipQueryEntity;
import com.galletor.data.rec.gj.retrive.helper.YoutuLoader;
import com.galletor.data.rec.gj.retrive.ui.activity.GIF.ResultMessage;
import com.galletor.data.rec.gj.retrive.ui.activity.home.HomeActivity;
import com.galletor.data.rec.gj.retrive.ui.fragment.main.IMainView;
import com.galletor.data.rec.gj.retrive.ui.view.GradientProgressView;
import com.qiyukf.nimlib.sdk.RequestCallback;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.yq.pay.paymode.UnlockWxIdRecovery2PayActivity;
import com.yq.pay.price.bean.PriceWrap;
import com.yq.pay.seller.SellerOrderBean;
import com.yq.retrive.ui.activity.audio_scan.AudioScannerActivity;
import com.yq.retrive.ui.activity.file_scan.FileScannerActivity;
import com.yq.retrive.ui.activity.pic_scan.PicScannerActivity;
import com.yq.retrive.ui.activity.video_scan.VideoScannerActivity;
import com.yq.retrive.ui.activity.vip.VipActivity;
import com.yqtech.common.base.BaseFragment;
import com.yqtech.common.base.mvp.BasePresenter;
import com.yqtech.common.run.IntRunnable;
import com.yqtech.common.utils.AppInfo;
import com.yqtech.common.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class RecoveryHomeFragment extends BaseFragment implements IMainView {


    /**
     * Created lazily by createPresenter. openAction calls it without a null check, so it must
     * exist before the first tile is tapped.
     */
    public RecoveryPresenter presenter;

    @Override
    public BasePresenter createPresenter() {
        // Returns the same instance on every call, so repeated calls never replace a presenter
        // that is already handling a request.
        if (presenter == null) {
            presenter = new RecoveryPresenter();
        }
        return presenter;
    }

    /**
     * 获取布局文件
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_recovery_home;
    }

    public TextView wxQuickClean;  //微信一键清理
    public TextView wxChatRecover; // 微信聊天记录
    public TextView wxFriendRecover; // 微信好友
    public TextView wxCloneRecover; // 微信分身
    public TextView wxBillRecover; // 微信账单
    public TextView wxVideoRecover; // 微信视频
    public TextView wxPhotoRecover; // 微信图片
    public TextView wxDocRecover; // 微信文档
    public TextView photoRecoverEntry; // 照片恢复入口
    public TextView photoDeleteEntry; // 图片删除入口
    public TextView applePhoneEntry; // 苹果手机恢复入口
    public TextView fileRecoverEntry; // 文件恢复入口
    public TextView fileDeleteEntry; // 文件删除入口
    public TextView videoRecoverEntry; // 视频恢复入口
    public TextView videoDeleteEntry; // 视频删除入口
    public TextView audioRecoverEntry; // 语音恢复入口
    public TextView audioDeleteEntry; // 语音删除入口
    public TextView qqChatRecoverEntry; // qq聊天记录
    public TextView qqFriendRecoverEntry; // qq好友恢复入口
    public TextView qqFileRecoverEntry; // qq文件恢复入口
    public TextView qqPhotoRecoverEntry; // qq图片恢复入口
    public TextView qqVideoRecoverEntry; // qq视频恢复入口
    public TextView qqAudioRecoverEntry; // qq语音恢复入口
    public LinearLayoutCompat vipBannerLayoutA; //  vip 开通立即解锁
    public LinearLayoutCompat vipBannerLayoutB; //  vip 开通立即解锁

    // 右侧 新增的按钮
    public TextView photoRecoverCard;// 照片恢复
    public TextView photoDeleteCard;// 照片删除
    public TextView fileRecoverCard;// 文件恢复
    public TextView fileDeleteCard;// 文件删除
    public TextView videoRecoverCard;// 视频恢复
    public TextView videoDeleteCard;// 视频删除
    public TextView audioRecoverCard;// 语音恢复
    public TextView audioDeleteCard;// 语音删除

    /**
     * Unit labels indexed by formatSize. Its loop stops at index 4, so "TB" is the largest label
     * it can reach.
     */
    public String[] sizeUnits = {"B", "KB", "MB", "GB", "TB"};

    public TextView versionText;
    public TextView modelText;
    public TextView usedSpaceText;
    public TextView totalSpaceText;
    public TextView usageRateText;
    public GradientProgressView usageProgress;
    public ImageView vipEntryImage;

    public TextView customerServiceButton;
    public ViewBinder viewBinder;

    /*==================== 【轮播图 Banner 相关配置】 ====================*/
    public Banner topBanner;

    public TextSwitcher warmPromptSwitcher;//轮显示温馨提示文字
    /**
     * A no-argument Handler is bound to the looper of the thread that creates the fragment.
     * rotateWarmPrompt posts its 5 s loop here, and both the broadcast receiver and onDestroy
     * clear the loop with removeCallbacksAndMessages(null).
     */
    public Handler handler = new Handler();
    /**
     * Stays null until a "global_config" broadcast carries a non-empty warmPrompt.
     * rotateWarmPrompt returns early while it is null.
     */
    public String[] warmPrompts;
    /**
     * Only ever increases and is never reset between broadcasts. Reads take it modulo the array
     * length, so it stays in range even when a later broadcast brings a shorter list.
     */
    public int warmPromptIndex = 0;
    public LinearLayoutCompat vipLayoutA;
    public ConstraintLayout vipLayoutB;

    public TextView topTipLabel;
    public TextView bottomTipLabel;

    public View currentClickedView;  //最近点击的入口，开通 VIP 后据此跳转到相关模块

    /**
     * Registered on the host activity in initData and unregistered from that activity in
     * onDestroy, so registration and unregistration must stay paired on the same activity.
     */
    public BroadcastReceiver globalConfigReceiver;

    /**
     * 返回入口对应的统计参数，并上报点击事件
     */
    private String getStatCode(View view) {
        // 针对每个item 收集uid
        String statCode = "";
        // The if blocks are independent, not else-if, so the code from the last matching block is
        // returned. A view that matches none returns "", and the click listener then sends no
        // request. Each code is "<order type>,<stat code>". The first number matches the
        // order_type that openVipPage assigns to the same view, and the second matches its
        // statcode.
        if (view == wxChatRecover) {  //微信聊天记录
            statCode = "1" + ",27";
            EventTracker.onEvent(getContext(),"wxlthf");
        }

        if (view == wxFriendRecover) {
            statCode = "2" + ",27";
            EventTracker.onEvent(getContext(),"wxhyhf");
        }

        if (view == wxCloneRecover) {  //微信分身
            statCode = "5" + ",27";
            EventTracker.onEvent(getContext(),"wxfshf");
        }
        if (view == wxBillRecover) {  //微信账单
            statCode = "6" + ",27";
            EventTracker.onEvent(getContext(),"wxzdhf");
        }

        if (view == wxVideoRecover) {  //微信视频
            statCode = "7" + ",27";
            EventTracker.onEvent(getContext(),"wxsphf");

        }

        if (view == wxPhotoRecover) { // 微信图片
            statCode = "8" + ",27";
            EventTracker.onEvent(getContext(),"wxtphf");
        }

        // 微信一键清理
        if (view == wxQuickClean) {
            statCode = "9" + ",25";
            EventTracker.onEvent(getContext(),"wxqc");
        }

        // 微信文档
        if (view == wxDocRecover) {
            statCode = "14" + ",27";
            EventTracker.onEvent(getContext(),"wxwdhf");

        }

        // 苹果手机恢复入口
        if (view == applePhoneEntry) {
            statCode = "15" + ",28";
            EventTracker.onEvent(getContext(),"pgsj");
        }

        // qq 聊天记录
        if (view == qqChatRecoverEntry) {
            statCode = "19" + ",27";
            EventTracker.onEvent(getContext(),"qqltjl");
        }

        // qq 好友恢复入口
        if (view == qqFriendRecoverEntry) {
            statCode = "20" + ",27";
            EventTracker.onEvent(getContext(),"qqhyhf");
        }

        // qq 文件恢复入口
        if (view == qqFileRecoverEntry) {
            statCode = "21" + ",27";
            EventTracker.onEvent(getContext(),"qqwjhf");

        }

        // qq 图片恢复入口
        if (view == qqPhotoRecoverEntry) {
            statCode = "22" + ",27";
            EventTracker.onEvent(getContext(),"qqtphf");

        }

        // qq 视频恢复入口
        if (view == qqVideoRecoverEntry) {
            statCode = "23" + ",27";
            EventTracker.onEvent(getContext(),"qqsphf");

        }
        // qq 语音恢复入口
        if (view == qqAudioRecoverEntry) {
            statCode = "24" + ",27";
            EventTracker.onEvent(getContext(),"qqyphf");

        }


        // a vip 开通解锁恢复入口
        if (view == vipBannerLayoutA) {
            // The two VIP banner layouts get a code but fire no tracking event, unlike every other
            // entry.
            statCode =  "30" + ",32";
        }

        // b vip 开通解锁恢复入口
        if (view == vipBannerLayoutB) {
            statCode =  "31" + ",32";
        }


        // 图片删除入口
        if (view == photoDeleteEntry) {
            statCode =  "10" + ",26";
            EventTracker.onEvent(getContext(),"tpqc");

        }

        // 文件删除入口
        if (view == fileDeleteEntry) {
            statCode =  "11" + ",26";
            EventTracker.onEvent(getContext(),"wjqc");
        }

        // 视频删除入口
        if (view == videoDeleteEntry) {
            statCode =  "12" + ",26";
            EventTracker.onEvent(getContext(),"spqc");
        }

        if (view == audioDeleteEntry) {
            statCode =  "13" + ",26";
            EventTracker.onEvent(getContext(),"ypqc");
        }


        // 微信照片恢复入口
        if (view == photoRecoverEntry) {
            statCode = "3" + ",27";
            EventTracker.onEvent(getContext(),"tphf");

        }

        // 微信文件恢复入口
        if (view == fileRecoverEntry) {
            statCode = "16" + ",27";
            EventTracker.onEvent(getContext(),"wjhf");
        }

        // 微信视频恢复入口
        if (view == videoRecoverEntry) {
            statCode = "17" + ",27";
            EventTracker.onEvent(getContext(),"sphf");
        }

        // 微信语音恢复入口
        if (view == audioRecoverEntry) {
            statCode = "18" + ",27";
            EventTracker.onEvent(getContext(),"yphf");
        }


        // 微信照片恢复入口
        if (view == photoRecoverCard) {
            // Each right-hand card returns the same code and event as its matching entry tile,
            // e.g. photoRecoverCard and photoRecoverEntry both give "3,27" and "tphf". The
            // presenter therefore cannot tell the two apart, and only currentClickedView keeps the
            // difference.
            statCode = "3" + ",27";
            EventTracker.onEvent(getContext(),"tphf");

        }
        // 照片删除入口
        if (view == photoDeleteCard) {
            statCode = "10" + ",26";
            EventTracker.onEvent(getContext(),"tpqc");

        }
        // 微信文件恢复入口
        if (view == fileRecoverCard) {
            statCode = "16" + ",27";
            EventTracker.onEvent(getContext(),"wjhf");

        }
        // 文件删除入口
        if (view == fileDeleteCard) {
            statCode = "11" + ",26";
            EventTracker.onEvent(getContext(),"wjqc");
        }

        // 微信视频恢复入口
        if (view == videoRecoverCard) {
            statCode = "17" + ",27";
            EventTracker.onEvent(getContext(),"sphf");

        }
        // 视频删除入口
        if (view == videoDeleteCard) {
            statCode = "12" + ",26";
            EventTracker.onEvent(getContext(),"spqc");

        }
        // 微信语音恢复入口
        if (view == audioRecoverCard) {
            statCode = "18" + ",27";
            EventTracker.onEvent(getContext(),"yphf");

        }

        // 语音删除入口
        if (view == audioDeleteCard) {
            statCode = "13" + ",26";
            EventTracker.onEvent(getContext(),"ypqc");

        }

        // The tracking event has already fired by the time this returns, so calling getStatCode
        // again for the same click would log it twice.
        return statCode;
    }

    /**
     * @Description: 已开通 VIP 时的跳转
     * 1：有对应的扫描模块，就进入到具体的模块去
     * 2：否则按渠道打开客服，或跳转到 go vip 页面
     * @Param: [vipQueryEntity]
     * @return: void
     */
    public final void navigateToScanner(VipQueryEntity vipQueryEntity){
        // Called once the user is known to be VIP. It picks a scanner from currentClickedView,
        // which grabClick set before the request was sent, so a second tap while a request is
        // still pending changes the target.
        Intent intent = null;
        // Delete tiles open the scanner with the delete-mode string and recover tiles with the
        // recover-mode string. Both go under the scanner's own getModeKey(), so each activity
        // reads the mode from its own key.
        if (currentClickedView == photoDeleteEntry || currentClickedView == photoDeleteCard) {

            intent = new Intent(this.getContext(), PicScannerActivity.class);
            intent.putExtra(PicScannerActivity.Companion.getModeKey(), "立即删除");
        }

        if (currentClickedView == photoRecoverCard || currentClickedView == photoRecoverEntry) {

            intent = new Intent(this.getContext(), PicScannerActivity.class);
            intent.putExtra(PicScannerActivity.Companion.getModeKey(), "立即恢复");
        }

        // video delete
        if (currentClickedView == videoDeleteEntry || currentClickedView == videoDeleteCard) {

            intent = new Intent(this.getContext(), VideoScannerActivity.class);
            intent.putExtra(VideoScannerActivity.Companion.getModeKey(), "立即删除");
        }

        // video recover
        if (currentClickedView == videoRecoverCard || currentClickedView == videoRecoverEntry) {

            intent = new Intent(this.getContext(), VideoScannerActivity.class);
            intent.putExtra(VideoScannerActivity.Companion.getModeKey(), "立即恢复");
        }

        // audio delete
        if (currentClickedView == audioDeleteEntry || currentClickedView == audioDeleteCard) {

            intent = new Intent(this.getContext(), AudioScannerActivity.class);
            intent.putExtra(AudioScannerActivity.Companion.getModeKey(), "立即删除");

        }

        // audio recover
        if (currentClickedView == audioRecoverEntry || currentClickedView == audioRecoverCard) {
            intent = new Intent(this.getContext(), AudioScannerActivity.class);
            intent.putExtra(AudioScannerActivity.Companion.getModeKey(), "立即恢复");

        }

        // file delete
        if (currentClickedView == fileDeleteEntry || currentClickedView == fileDeleteCard) {
            intent = new Intent(this.getContext(), FileScannerActivity.class);
            intent.putExtra(FileScannerActivity.Companion.getModeKey(), "立即删除");

        }

        // file recover
        if (currentClickedView == fileRecoverEntry || currentClickedView == fileRecoverCard) {
            intent = new Intent(this.getContext(), FileScannerActivity.class);
            intent.putExtra(FileScannerActivity.Companion.getModeKey(), "立即恢复");

        }


        // 微信文档   qq 文件恢复
        if (currentClickedView == wxDocRecover || currentClickedView == qqFileRecoverEntry) {
            // Several chat-app tiles reuse the generic file, video, photo and audio scanners in
            // recover mode. Tiles with no case here, such as wxChatRecover or wxQuickClean, leave
            // intent null and fall through to the else branch.
            intent = new Intent(this.getContext(), FileScannerActivity.class);
            intent.putExtra(FileScannerActivity.Companion.getModeKey(), "立即恢复");
        }


        // recover video
        if (currentClickedView == wxVideoRecover || currentClickedView == qqVideoRecoverEntry) {
            intent = new Intent(this.getContext(), VideoScannerActivity.class);
            intent.putExtra(VideoScannerActivity.Companion.getModeKey(), "立即恢复");
        }


        // recover photo
        if (currentClickedView == wxPhotoRecover || currentClickedView == qqPhotoRecoverEntry) {
            intent = new Intent(this.getContext(), PicScannerActivity.class);
            intent.putExtra(PicScannerActivity.Companion.getModeKey(), "立即恢复");
        }


        // recover audio  qq 语音恢复入口
        if (currentClickedView == qqAudioRecoverEntry) {
            intent = new Intent(this.getContext(), AudioScannerActivity.class);
            intent.putExtra(AudioScannerActivity.Companion.getModeKey(), "立即恢复");
        }


        // Only one intent is ever started. When several blocks matched, the last assignment wins.
        if (intent != null) {
            startActivity(intent);

        } else {
            // With no scanner to open, app-store builds go to customer service and all other
            // builds go to VipActivity through openVipPage.
            if (AppInfo.isAppStoreChannel()) {
                String deviceID = LoginUtils.getAndroidId(getActivity());
                if (vipQueryEntity == null || TextUtils.isEmpty(vipQueryEntity.mobile)) {

                    String mobile;
                    // Fallback contact: the MD5 hex of the Android ID followed by the version code
                    // padded to at least three digits, e.g. versionCode 7 gives "...007", while
                    // 1234 stays "...1234". A null vipQueryEntity passes null order IDs, and
                    // string concatenation in openCustomerService turns them into the text "null".
                    mobile = com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(deviceID) + String.format("%03d", AppInfo.versionCode);
                    openCustomerService(mobile, vipQueryEntity == null ? null : vipQueryEntity.orderIds, deviceID);
                } else {

                    // A stored mobile number takes priority over the derived contact. The device
                    // ID is still passed along as the user ID.
                    openCustomerService(vipQueryEntity.mobile, vipQueryEntity.orderIds, deviceID);
                }
            } else {
                // 判断是否开通
                openVipPage(currentClickedView);

            }
        }
    }

    /**
     * @Description: 打开 go vip 页面
     * @Param: [currentClickedView]
     * @return: void
     */
    private void openVipPage(View currentClickedView) {
        // Builds the VipActivity extras from currentClickedView. The five values start at 0 and
        // null, so a view with no case below sends order type 0, stat code 0 and null event names.
        Intent intent = new Intent(getContext(), VipActivity.class);

        // dx_b, zs_b and ljhf_b are the three tracking event names that VipActivity receives under
        // getKeyEvent1, getKeyEvent2 and getKeyPay.
        int order_type = 0;
        String dx_b = null;
        String zs_b = null;
        String ljhf_b = null;
        int statcode = 0;
        if (currentClickedView == wxChatRecover) { // 微信聊天记录
            order_type = 1;
            statcode = 27;
            dx_b = "wxlthf-dx";
            zs_b = "wxlthf-zs";
            ljhf_b = "wxlthf-ljhf";
        }
        if (currentClickedView == wxFriendRecover) { // 微信好友
            order_type = 2;
            statcode = 27;
            dx_b = "wxhyhf-dx";
            zs_b = "wxhyhf-zs";
            ljhf_b = "wxhyhf-ljhf";
        }

        // 微信照片恢复入口
        if (currentClickedView == photoRecoverEntry) {
            order_type = 3;
            statcode = 27;
            dx_b = "tphf-dx";
            zs_b = "tphf-zs";
            ljhf_b = "tphf-ljhf";
        }

        if (currentClickedView == wxCloneRecover) { // 微信分身
            order_type = 5;
            statcode = 27;
            dx_b = "wxfshf-dx";
            zs_b = "wxfshf-zs";
            ljhf_b = "wxfshf-ljhf";
        }

        if (currentClickedView == wxBillRecover) { // 微信账单
            order_type = 6;
            statcode = 27;
            dx_b = "wxzdhf-dx";
            zs_b = "wxzdhf-zs";
            ljhf_b = "wxzdhf-ljhf";
        }

        if (currentClickedView == wxVideoRecover) { // 微信视频
            order_type = 7;
            statcode = 27;
            dx_b = "wxsphf-dx";
            zs_b = "wxsphf-zs";
            ljhf_b = "wxsphf-ljhf";
        }

        if (currentClickedView == wxPhotoRecover) { // 微信图片
            order_type = 8;
            statcode = 27;
            dx_b = "wxtphf-dx";
            zs_b = "wxtphf-zs";
            ljhf_b = "wxtphf-ljhf";
        }

        // 微信一键清理
        if (currentClickedView == wxQuickClean) {
            // The clean and delete entries follow a different suffix order from the recover
            // entries: the "-qb" name goes in the first or second slot depending on the entry, so
            // the slot order has to be kept as written.
            order_type = 9;
            statcode = 25;
            dx_b = "wxqc-qb";
            zs_b = "wxqc-dx";
            ljhf_b = "wxqc-ksqc";
        }

        // 图片删除入口
        if (currentClickedView == photoDeleteEntry) {
            order_type = 10;
            statcode = 26;
            dx_b = "tpqc-dx";
            zs_b = "tpqc-qb";
            ljhf_b = "tpqc-ksqc";
        }

        // 文件删除入口
        if (currentClickedView == fileDeleteEntry) {
            order_type = 11;
            statcode = 26;
            dx_b = "wjqc-dx";
            zs_b = "wjqc-qb";
            ljhf_b = "wjqc-ksqc";
        }

        // 视频删除入口
        if (currentClickedView == videoDeleteEntry) {
            order_type = 12;
            statcode = 26;
            dx_b = "spqc-dx";
            zs_b = "spqc-qb";
            ljhf_b = "spqc-ksqc";
        }

        // 语音删除入口
        if (currentClickedView == audioDeleteEntry) {
            order_type = 13;
            statcode = 26;
            dx_b = "ypqc-dx";
            zs_b = "ypqc-qb";
            ljhf_b = "ypqc-ksqc";
        }

        // 微信文档
        if (currentClickedView == wxDocRecover) {
            order_type = 14;
            statcode = 27;
            dx_b = "wxwdhf-dx";
            zs_b = "wxwdhf-zs";
            ljhf_b = "wxwdhf-ljhf";
        }

        // 苹果手机恢复入口
        if (currentClickedView == applePhoneEntry) {
            order_type = 15;
            statcode = 28;
            dx_b = "pgsj-dx";
            zs_b = "pgsj-zs";
            ljhf_b = "pgsj-ljhf";
        }

        // 微信文件恢复入口
        if (currentClickedView == fileRecoverEntry) {
            order_type = 16;
            statcode = 27;
            dx_b = "wjhf-dx";
            zs_b = "wjhf-zs";
            ljhf_b = "wjhf-ljhf";
        }

        // 微信视频恢复入口
        if (currentClickedView == videoRecoverEntry) {
            order_type = 17;
            statcode = 27;
            dx_b = "sphf-dx";
            zs_b = "sphf-zs";
            ljhf_b = "sphf-ljhf";
        }

        // 微信语音恢复入口
        if (currentClickedView == audioRecoverEntry) {
            order_type = 18;
            statcode = 27;
            dx_b = "yphf-dx";
            zs_b = "yphf-zs";
            ljhf_b = "yphf-ljhf";
        }


        // qq 聊天记录
        if (currentClickedView == qqChatRecoverEntry) {
            order_type = 19;
            statcode = 27;
            dx_b = "qqltjl-dx";
            zs_b = "qqltjl-zs";
            ljhf_b = "qqltjl-ljhf";
        }

        // qq 好友恢复入口
        if (currentClickedView == qqFriendRecoverEntry) {
            order_type = 20;
            statcode = 27;
            dx_b = "qqhyhf-dx";
            zs_b = "qqhyhf-zs";
            ljhf_b = "qqhyhf-ljhf";
        }

        // qq 文件恢复入口
        if (currentClickedView == qqFileRecoverEntry) {
            order_type = 21;
            statcode = 27;
            dx_b = "qqwjhf-dx";
            zs_b = "qqwjhf-zs";
            ljhf_b = "qqwjhf-ljhf";
        }

        // qq 图片恢复入口
        if (currentClickedView == qqPhotoRecoverEntry) {
            order_type = 22;
            statcode = 27;
            dx_b = "qqtphf-dx";
            zs_b = "qqtphf-zs";
            ljhf_b = "qqtphf-ljhf";
        }

        // qq 视频恢复入口
        if (currentClickedView == qqVideoRecoverEntry) {
            order_type = 23;
            statcode = 27;
            dx_b = "qqsphf-dx";
            zs_b = "qqsphf-zs";
            ljhf_b = "qqsphf-ljhf";
        }
        // qq 语音恢复入口
        if (currentClickedView == qqAudioRecoverEntry) {
            order_type = 24;
            statcode = 27;
            dx_b = "qqyphf-dx";
            zs_b = "qqyphf-zs";
            ljhf_b = "qqyphf-ljhf";
        }

        // a vip 开通解锁恢复入口
        if (currentClickedView == vipBannerLayoutA) {
            // Both banner layouts set only order type and stat code, so their three event names
            // reach VipActivity as null.
            order_type = 30;
            statcode = 32;
        }

        // b vip 开通解锁恢复入口
        if (currentClickedView == vipBannerLayoutB) {
            order_type = 31;
            statcode = 32;
        }


        // 照片恢复
        if (currentClickedView == photoRecoverCard) {
            // The cards repeat the values of their matching entries (photoRecoverCard matches
            // photoRecoverEntry, 3/27), so both tap targets open the same VIP offer.
            order_type = 3;
            statcode = 27;
            dx_b = "tphf-dx";
            zs_b = "tphf-zs";
            ljhf_b = "tphf-ljhf";
        }
        // 照片删除
        if (currentClickedView == photoDeleteCard) {
            order_type = 10;
            statcode = 26;
            dx_b = "tpqc-dx";
            zs_b = "tpqc-qb";
            ljhf_b = "tpqc-ksqc";
        }

        // 文件恢复 16
        if (currentClickedView == fileRecoverCard) {
            order_type = 16;
            statcode = 27;
            dx_b = "wjhf-dx";
            zs_b = "wjhf-zs";
            ljhf_b = "wjhf-ljhf";
        }
        // 文件删除
        if (currentClickedView == fileDeleteCard) {
            order_type = 11;
            statcode = 26;
            dx_b = "wjqc-dx";
            zs_b = "wjqc-qb";
            ljhf_b = "wjqc-ksqc";
        }
        // 视频恢复
        if (currentClickedView == videoRecoverCard) {
            order_type = 17;
            statcode = 27;
            dx_b = "sphf-dx";
            zs_b = "sphf-zs";
            ljhf_b = "sphf-ljhf";
        }
        // 视频删除
        if (currentClickedView == videoDeleteCard) {
            order_type = 12;
            statcode = 26;
            dx_b = "spqc-dx";
            zs_b = "spqc-qb";
            ljhf_b = "spqc-ksqc";
        }
        // 语音恢复
        if (currentClickedView == audioRecoverCard) {
            order_type = 18;
            statcode = 27;
            dx_b = "yphf-dx";
            zs_b = "yphf-zs";
            ljhf_b = "yphf-ljhf";
        }
        // 语音删除
        if (currentClickedView == audioDeleteCard) {
            order_type = 13;
            statcode = 26;
            dx_b = "ypqc-dx";
            zs_b = "ypqc-qb";
            ljhf_b = "ypqc-ksqc";
        }


        // The order type and stat code go as int extras, while the event names may be null
        // strings.
        intent.putExtra(VipActivity.Companion.getKeyOrderType1(), order_type);
        intent.putExtra(VipActivity.Companion.getKeyOrderType2(), statcode);
        intent.putExtra(VipActivity.Companion.getKeyEvent1(), dx_b);
        intent.putExtra(VipActivity.Companion.getKeyEvent2(), zs_b);
        intent.putExtra(VipActivity.Companion.getKeyPay(), ljhf_b);

        // The fixed value 1002 is sent under getKeyActivityName so that VipActivity can tell which
        // screen opened it.
        intent.putExtra(VipActivity.Companion.getKeyActivityName(), 1002);
        startActivity(intent);
    }

    private void rotateWarmPrompt() {
        // Without this guard the modulo below would be evaluated against a null array.
        if (warmPrompts == null) return;  //回显提示语
        // The index is advanced before it is read. Called right after warmPrompts[0] has been set,
        // the first pass therefore shows entry 1 at once. With three prompts, index 4 shows entry
        // 4 % 3 = 1.
        warmPromptIndex++;
        String currentText = warmPrompts[warmPromptIndex % warmPrompts.length];
        warmPromptSwitcher.setText(currentText);

        // Re-posts itself every 5 s, so the loop runs until removeCallbacksAndMessages(null)
        // clears the handler, either when a new broadcast arrives or in onDestroy.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                rotateWarmPrompt();
            }
        }, 5000); // 每隔5秒轮显示一次
    }
    @Override
    public void initData() {
        // Uses vipLayoutA, vipLayoutB, topTipLabel, bottomTipLabel and warmPromptSwitcher, which
        // initView looks up, so it must run after initView. App-store builds show layout A first,
        // and config from priceWrap, when present, overrides that choice below.
        if (AppInfo.isAppStoreChannel()) {
            vipLayoutA.setVisibility(View.VISIBLE);
            vipLayoutB.setVisibility(View.GONE);
        }
        // go vip 的 开通选择 A/B
        if ( HomeActivity.priceWrap != null && HomeActivity.priceWrap.getData() != null) {
            // Only the exact value "a" selects layout A. Any other value, null included, selects
            // B.
            if ("a".equals(HomeActivity.priceWrap.getData().switchAOrB)) {
                vipLayoutA.setVisibility(View.VISIBLE);
                vipLayoutB.setVisibility(View.GONE);
            } else {
                vipLayoutA.setVisibility(View.GONE);
                vipLayoutB.setVisibility(View.VISIBLE);
            }
        }

        // Repeats the A/B choice when a "global_config" broadcast arrives, since priceWrap may
        // have been null during initData, and also builds the warm-prompt switcher from the
        // config.
        globalConfigReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only "global_config" is in the filter, so this check passes for every delivered
                // intent.
                if (intent.getAction().equals("global_config")) {
                    if (HomeActivity.priceWrap != null&&HomeActivity.priceWrap.getData() != null) {
                        if ("a".equals(HomeActivity.priceWrap.getData().switchAOrB)) {
                            vipLayoutA.setVisibility(View.VISIBLE);
                            vipLayoutB.setVisibility(View.GONE);
                        } else {
                            vipLayoutA.setVisibility(View.GONE);
                            vipLayoutB.setVisibility(View.VISIBLE);
                        }
                    }
                    if (HomeActivity.priceWrap != null&&HomeActivity.priceWrap.getData() != null&& !TextUtils.isEmpty(HomeActivity.priceWrap.getData().warmPrompt)) {
                        warmPromptSwitcher.setInAnimation(AnimationUtils.loadAnimation(            //进入页面动画
                                RecoveryHomeFragment.this.getContext(),
                                R.anim.warm_prompt_in
                        ));
                        warmPromptSwitcher.setOutAnimation(AnimationUtils.loadAnimation(          //退出页面动画
                                RecoveryHomeFragment.this.getContext(),
                                R.anim.warm_prompt_out
                        ));
                        // Prompts are split on commas, e.g. "a,b,c" gives three entries. When
                        // warmPrompt is empty the else branch hides the switcher instead.
                        warmPrompts = HomeActivity.priceWrap.getData().warmPrompt.split(","); //分割提示信息  若没有配置，则该区域不显示
                        warmPromptSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
                            @Override
                            public View makeView() {
                                //获取文字控件
                                TextView textView = new TextView(getActivity());
                                //设置类型为sp，
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                //设置颜色
                                textView.setTextColor(0xff222222);
                                return textView;
                            }
                        });
                        warmPromptSwitcher.setText(warmPrompts[0]); //设置第一次
                        warmPromptSwitcher.setVisibility(View.VISIBLE);
                        // Cancels any rotation started by an earlier broadcast, so repeated
                        // broadcasts never run two 5 s loops at once.
                        handler.removeCallbacksAndMessages(null); // 移除之前可能存在的回调
                        rotateWarmPrompt(); // 开动提示语
                    } else {
                        warmPromptSwitcher.setVisibility(View.GONE);
                    }
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("global_config");

        // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so only broadcasts
        // from this app reach it. Older releases use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(globalConfigReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(globalConfigReceiver, intentFilter);
        }

        // For these two channel values, the tip labels are re-anchored under other views. Editing
        // the existing LayoutParams in place takes effect at the next layout pass.
        if (AppInfo.channel.equals("dcbd01") || AppInfo.channel.equals("dcbd02")) {
            ConstraintLayout.LayoutParams topTipLabelLP = (ConstraintLayout.LayoutParams) topTipLabel.getLayoutParams();
            topTipLabelLP.topToBottom = R.id.tx_4;

            ConstraintLayout.LayoutParams bottomTipLabelLP = (ConstraintLayout.LayoutParams) bottomTipLabel.getLayoutParams();
            bottomTipLabelLP.topToBottom = R.id.tx_3;
        }
    }
    @Override
    public void initView() {
        // Looks up every view and wires the listeners. initBanner runs right after topBanner is
        // found because it sizes and starts that view.
        viewBinder = ViewBinder.bind(findViewById(R.id.container_1));
        topBanner = (Banner) findViewById(R.id.banner_top);
        initBanner(); // 加载

        vipEntryImage = (ImageView) findViewById(R.id.iv_vip_entry);

        // 老用户 底部提醒
        bottomTipLabel = (TextView) findViewById(R.id.tv_bottom_tip);
        vipLayoutA = (LinearLayoutCompat) findViewById(R.id.vip_layout_A);
        vipLayoutB = (ConstraintLayout) findViewById(R.id.vip_layout_B);
        topTipLabel = (TextView) findViewById(R.id.tv_top_tip);
        //提醒条 轮播
        warmPromptSwitcher = (TextSwitcher) findViewById(R.id.warm_prompt_textswitcher);

        // 系统版本
        versionText = (TextView) findViewById(R.id.tv_android_version);
        versionText.setText("");

        // 系统版本
        versionText.setText("Android版本：" + getAndroidVersion());
        // 测试手机型号
        modelText = (TextView) findViewById(R.id.tv_phone_model);
        modelText.setText("手机型号：" + android.os.Build.PRODUCT);

        // getStorageInfo returns "available,used,total" in bytes, so index 1 is used and index 2
        // is total. For 48 GiB used out of 64 GiB, the labels read "48.00G" and "64.00G" and
        // usedrate = (int)(0.75 * 100) = 75. If both values are 0, the double division gives NaN
        // and the int cast turns it into 0.
        String[] storageStats = getStorageInfo().split(",");

        // 已用空间
        usedSpaceText = (TextView) findViewById(R.id.tv_used_space);
        usedSpaceText.setText("已用空间：" + String.format("%.2f", Long.valueOf(storageStats[1]) / (1024.0 * 1024.0 * 1024.0)) + "G");

        // 手机空间  总大空间
        totalSpaceText = (TextView) findViewById(R.id.tv_free_space);
        totalSpaceText.setText("手机空间：" + String.format("%.2f", Long.valueOf(storageStats[2]) / (1024.0 * 1024.0 * 1024.0)) + "G");

        // 使用占比
        int usedrate = (int) (Long.valueOf(storageStats[1]) * 1.0 / Long.valueOf(storageStats[2]) * 100);

        usageRateText = (TextView) findViewById(R.id.tv_usage_rate);

        usageRateText.setText("使用占比：" + usedrate + "%");

        // 测试手机进度条
        usageProgress = (GradientProgressView) findViewById(R.id.progress_view);
        usageProgress.setProgress(usedrate);

        // One listener serves every entry tile. It records the tapped view before sending the
        // request, because onBuyResult and the routing methods later read currentClickedView
        // rather than receiving the view.
        View.OnClickListener grabClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentClickedView = v;

                String statCode = getStatCode(v);
                if (!TextUtils.isEmpty(statCode)) {
                    openAction(statCode);
                }
            }
        };


        // 微信聊天记录
        wxChatRecover = (TextView) findViewById(R.id.tv_wx_lost_recover);
        // Each tile gets the shared listener. A tile that is not covered in getStatCode would
        // return an empty code and its tap would do nothing.
        wxChatRecover.setOnClickListener(grabClick);
        // 微信聊天记录
        wxFriendRecover = (TextView) findViewById(R.id.tv_wx_chat_recover);
        wxFriendRecover.setOnClickListener(grabClick);

        // 照片恢复入口
        photoRecoverEntry = (TextView) findViewById(R.id.tv_photo_recover_entry);
        photoRecoverEntry.setOnClickListener(grabClick);

        // 微信文件
        wxCloneRecover = (TextView) findViewById(R.id.tv_wx_file_recover);
        wxCloneRecover.setOnClickListener(grabClick);
        // 微信置顶
        wxBillRecover = (TextView) findViewById(R.id.tv_wx_zd_recover);
        wxBillRecover.setOnClickListener(grabClick);

        // 微信照片
        wxVideoRecover = (TextView) findViewById(R.id.tv_wx_photo_recover);
        wxVideoRecover.setOnClickListener(grabClick);

        // 微信视频
        wxPhotoRecover = (TextView) findViewById(R.id.tv_wx_video_recover);
        wxPhotoRecover.setOnClickListener(grabClick);

        // 微信一键清理
        wxQuickClean = (TextView) findViewById(R.id.tv_wx_quick_clean);
        wxQuickClean.setOnClickListener(grabClick);

        // 照片删除入口
        photoDeleteEntry = (TextView) findViewById(R.id.tv_photo_delete_entry);
        photoDeleteEntry.setOnClickListener(grabClick);

        // 文件删除入口
        fileDeleteEntry = (TextView) findViewById(R.id.tv_file_delete_entry);
        fileDeleteEntry.setOnClickListener(grabClick);

        // 视频删除入口
        videoDeleteEntry = (TextView) findViewById(R.id.tv_video_delete_entry);
        videoDeleteEntry.setOnClickListener(grabClick);

        // 语音删除入口
        audioDeleteEntry = (TextView) findViewById(R.id.tv_audio_delete_entry);
        audioDeleteEntry.setOnClickListener(grabClick);

        // 微信联系人
        wxDocRecover = (TextView) findViewById(R.id.tv_wx_contact_recover);
        wxDocRecover.setOnClickListener(grabClick);

        // 微信图片扫描入口
        applePhoneEntry = (TextView) findViewById(R.id.tv_photo_scan_entry);
        applePhoneEntry.setOnClickListener(grabClick);

        // 微信文件恢复入口
        fileRecoverEntry = (TextView) findViewById(R.id.tv_file_recover_entry);
        fileRecoverEntry.setOnClickListener(grabClick);

        // 微信视频恢复入口
        videoRecoverEntry = (TextView) findViewById(R.id.tv_video_recover_entry);
        videoRecoverEntry.setOnClickListener(grabClick);

        // 微信语音恢复入口
        audioRecoverEntry = (TextView) findViewById(R.id.tv_audio_recover_entry);
        audioRecoverEntry.setOnClickListener(grabClick);

        // qq 丢失文档
        qqChatRecoverEntry = (TextView) findViewById(R.id.tv_qq_lost_doc_entry);
        qqChatRecoverEntry.setOnClickListener(grabClick);

        // qq 聊天恢复入口
        qqFriendRecoverEntry = (TextView) findViewById(R.id.tv_qq_chat_recover_entry);
        qqFriendRecoverEntry.setOnClickListener(grabClick);

        // qq 文件恢复入口
        qqFileRecoverEntry = (TextView) findViewById(R.id.tv_qq_file_recover_entry);
        qqFileRecoverEntry.setOnClickListener(grabClick);

        // qq 图片恢复入口
        qqPhotoRecoverEntry = (TextView) findViewById(R.id.tv_qq_photo_recover_entry);
        qqPhotoRecoverEntry.setOnClickListener(grabClick);

        // qq 视频恢复入口
        qqVideoRecoverEntry = (TextView) findViewById(R.id.tv_qq_video_recover_entry);
        qqVideoRecoverEntry.setOnClickListener(grabClick);
        // qq 语音恢复入口
        qqAudioRecoverEntry = (TextView) findViewById(R.id.tv_qq_audio_recover_entry);
        qqAudioRecoverEntry.setOnClickListener(grabClick);


        // vip 解锁  去点查询  A版本
        vipBannerLayoutA = (LinearLayoutCompat) findViewById(R.id.vip_banner_layout_A);
        // Taps on either banner layout are sent to the presenter like any tile. Only the layout
        // that initData or the broadcast makes visible can be tapped.
        vipBannerLayoutA.setOnClickListener(grabClick);

        // vip 解锁  去点查询  B 版本
        vipBannerLayoutB = (LinearLayoutCompat) findViewById(R.id.vip_banner_layout_B);
        vipBannerLayoutB.setOnClickListener(grabClick);

        // 照片恢复
        photoRecoverCard = (TextView) findViewById(R.id.tv_photo_recover_card);
        photoRecoverCard.setOnClickListener(grabClick);

        // 照片删除
        photoDeleteCard = (TextView) findViewById(R.id.tv_photo_delete_card);
        photoDeleteCard.setOnClickListener(grabClick);

        // 文件恢复
        fileRecoverCard = (TextView) findViewById(R.id.tv_file_recover_card);
        fileRecoverCard.setOnClickListener(grabClick);

        // 文件删除
        fileDeleteCard = (TextView) findViewById(R.id.tv_file_delete_card);
        fileDeleteCard.setOnClickListener(grabClick);

        // 视频恢复
        videoRecoverCard = (TextView) findViewById(R.id.tv_video_recover_card);
        videoRecoverCard.setOnClickListener(grabClick);

        // 视频删除
        videoDeleteCard = (TextView) findViewById(R.id.tv_video_delete_card);
        videoDeleteCard.setOnClickListener(grabClick);

        // 语音恢复
        audioRecoverCard = (TextView) findViewById(R.id.tv_audio_recover_card);
        audioRecoverCard.setOnClickListener(grabClick);

        // 语音删除
        audioDeleteCard = (TextView) findViewById(R.id.tv_audio_delete_card);
        audioDeleteCard.setOnClickListener(grabClick);

        // 点击打开支付页
        customerServiceButton = (TextView) findViewById(R.id.btn_customer_service);
        // This button skips the presenter and opens the pay page directly, then logs its own
        // event.
        customerServiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPayPage();
                EventTracker.onEvent(RecoveryHomeFragment.this.getContext(),"IDjhy");
            }
        });
    }

    /**
     * @Description:  支付页返回结果  result 为 0 表示成功，按配置打开订单详情
     * @Param: [requestCode, resultCode, data]
     * @return: void
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the pay page result that openPayPage starts with request code 1000.
        super.onActivityResult(requestCode, resultCode, data);

        // A success result is read as an int extra. The default of 1 means that a missing extra
        // counts as failure.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            int result = data.getIntExtra("result", 1);
            if (result == 0) { // 0 成功  1  失败

                PriceWrap priceWrap = HomeActivity.priceWrap;
                // The order detail page opens only when the config field hfDetail is exactly "1".
                // A missing order ID arrives as 0.
                if (priceWrap != null && priceWrap.getData() != null && Objects.equals(priceWrap.getData().hfDetail, "1")) {

                    Intent detail = new Intent(getContext(), OrderDetailActivity.class);
                    detail.putExtra("id", data.getLongExtra("KEY_ORDER_ID", 0));
                    startActivity(detail);
                }
            }
        }
    }

    private void openPayPage() {

        // Without priceWrap, its data or its price list, no pay page opens and a toast is shown
        // instead.
        PriceWrap priceWrap = HomeActivity.priceWrap;
        if (priceWrap != null && priceWrap.getData() != null && priceWrap.getData().priceList != null) {
            // The order type is fixed at 4. It is used both to look up the display name from
            // RecoveryTypes and to pick the price bean below.
            int orderType = 4;
            String name = RecoveryTypes.lookup.getTypeName(orderType);

            int priceId = 0;
            String ps = "";
            // Defaults used when no bean has order type 4: price 0.01, discount -1, price ID 0 and
            // an empty description.
            float price = 0.01f, youhui = -1;

            // Takes the first bean whose order type matches and ignores any later duplicates.
            for (int i = 0; i < priceWrap.getData().priceList.size(); i++) {
                PriceWrap.PriceBean priceBean = priceWrap.getData().priceList.get(i);
                if (priceBean.getOrderType() == orderType) {
                    price = priceBean.getPrice();
                    priceId = priceBean.getId();
                    ps = priceBean.getDescr();
                    youhui = priceBean.getDiscount();
                    break;
                }
            }

            // A zero or negative price becomes 0.01, so the pay page always receives a positive
            // amount, e.g. a configured price of 0 is sent as 0.01.
            if (price <= 0) {
                price = 0.01f;
            }

            Intent it = new Intent(getContext(), UnlockWxIdRecovery2PayActivity.class);
            Bundle extras = new Bundle();
            extras.putString("KEY_PS", ps);
            extras.putInt("order_type", orderType);
            extras.putInt("KEY_PRICE_ID", priceId);
            // The payment switches arrive as strings: an empty value becomes 0, otherwise
            // Integer.valueOf parses it and throws NumberFormatException on non-numeric text. Both
            // WeChat pay flags are always sent as 0.
            extras.putInt("KEY_ALIPAY", TextUtils.isEmpty(priceWrap.getData().payWaySwitch.alipayapp) ? 0 : Integer.valueOf(priceWrap.getData().payWaySwitch.alipayapp));
            extras.putInt("KEY_ALISCANPAY", TextUtils.isEmpty(priceWrap.getData().payWaySwitch.alipayscan) ? 0 : Integer.valueOf(priceWrap.getData().payWaySwitch.alipayscan));
            extras.putInt("KEY_WXPAY", 0);
            extras.putInt("KEY_WXSCANPAY", 0);

            extras.putInt("KEY_YOUHUI_POP_COUNT", priceWrap.getData().payRetentionPopoverNum);
            extras.putFloat("KEY_YOUHUI", youhui);

            SellerOrderBean sellerOrder = new SellerOrderBean();
            sellerOrder.name = name;
            // The float price is turned into text by concatenation, e.g. 19.9f becomes "19.9". The
            // two action names are derived from the type name.
            sellerOrder.price = price + "";
            sellerOrder.aliaction = "aliaction_" + sellerOrder.name;
            sellerOrder.wxaction = "wxaction_" + sellerOrder.name;
            extras.putSerializable("KEY_GOODS", sellerOrder);

            it.putExtra("bundle", extras);

            // The request code 1000 must match the check in onActivityResult.
            startActivityForResult(it, 1000);

            // Both callbacks are static setters on the pay activity, so each call to openPayPage
            // replaces the previous ones. The mode callback logs an event only when the int it
            // carries is 1 or 5.
            UnlockWxIdRecovery2PayActivity.setPayModeCallback(new IntRunnable() {
                @Override
                public void run() {
                    if (data == 1) {
                        EventTracker.onEvent(RecoveryHomeFragment.this.getContext(),"zf-zfb");
                    }
                    if (data == 5) {
                        EventTracker.onEvent(RecoveryHomeFragment.this.getContext(),"zf-zfbsm");
                    }
                }
            });

            UnlockWxIdRecovery2PayActivity.setPayClickCallback(new IntRunnable() {
                @Override
                public void run() {
                    EventTracker.onEvent(RecoveryHomeFragment.this.getContext(),"zf-ljzf");
                }
            });
        } else {
            ToastUtils2.show(getContext(), "价格异常，请退出重试");
        }
    }

    private void openCustomerService(String contact, String orderNos, String uid) {
        String desc = "";
        // Builds "contact,orderNos" when a contact exists, e.g. "abc" and "123" give "abc,123".
        // With an empty contact only the order numbers remain.
        if (!TextUtils.isEmpty(contact)) {
            desc = "" + contact;
            desc = desc + ",";
        }

        // A null orderNos is appended as the text "null".
        desc = desc + orderNos;

        YSFUserInfo userInfo = new YSFUserInfo();
        // Falls back to LoginUtils.getOaid when no device ID was supplied, so userId is always set
        // from one of the two.
        if (TextUtils.isEmpty(uid)) {
            userInfo.userId = LoginUtils.getOaid(getContext());
        } else {
            userInfo.userId = uid;
        }

        userInfo.authToken = "auth-token-from-user-server";

        // The description is sent as a JSON array holding one object with index 0, key "desc", a
        // label and the value. Unicorn reads userInfo.data in this array form.
        JSONObject st = new JSONObject();
        st.put("index", 0);
        st.put("key", "desc");
        st.put("label", "用户描述");
        st.put("value", desc.toString());
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append(st.toJSONString());
        sb.append("]");
        Log.e("tag", "desc=" + sb.toString());

        // The service screen opens only from the setUserInfo success callback, so user info is
        // attached before the conversation starts.
        userInfo.data = sb.toString();

        // 接入最快捷的方式是设置用户信息
        Unicorn.setUserInfo(userInfo, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // The callback can arrive after the fragment has detached. The isAdded() check
                // prevents opening the service activity with a null context.
                String title = "个人中心";
                String sourceTitle = "个人中心";
                String question = "";
                ConsultSource source = new ConsultSource(title, sourceTitle, question);
                // 传入 ConsultSource 设置会话来源信息
                if (isAdded()) Unicorn.openServiceActivity(getContext(), "客服", source);
            }

            @Override
            public void onFailed(int code) {
                // Failure and exception results are only logged, and the user gets no feedback.
                Log.e("tag", "errorCode=" + code);
            }

            @Override
            public void onException(Throwable exception) {
                Log.e("tag", "throwable=" + exception.getMessage());
            }
        });
    }

    private String formatSize(float size) {
        int index = 0;
        // Divides by 1024 while the value is strictly above 1024, up to index 4. For example,
        // 3,221,225,472 bytes becomes 3,145,728 KB, then 3,072 MB, then 3.0 GB, giving " 3.00 GB".
        // Exactly 1024 stays " 1024.00 B".
        while (size > 1024 && index < 4) {
            size /= 1024;
            index++;
        }
        // The default locale formats the number, so the decimal separator can differ by device.
        // The leading space is part of the result.
        return String.format(Locale.getDefault(), " %.2f %s", size, sizeUnits[index]);
    }
    /**
     * 初始化轮播
     */
    private void initBanner() {
        topBanner.setBannerStyle(1);
        // YoutuLoader renders each entry of the image list, which here holds drawable resource
        // IDs, not URLs.
        topBanner.setImageLoader(new YoutuLoader());


        List<Integer> imageUrls = new ArrayList<>(3); // 使用本地资源
        imageUrls.add(R.drawable.banner_1);
        imageUrls.add(R.drawable.banner_2);
        imageUrls.add(R.drawable.banner_3);

        topBanner.setImages(imageUrls);

        topBanner.setIndicatorGravity(BannerConfig.CENTER);

        // Auto-play advances to the next slide every 3000 ms.
        topBanner.setDelayTime(3000);

        topBanner.isAutoPlay(true);

        // The height keeps a 1029:450 ratio over the screen width minus 16 dp on each side. On a
        // 1080 px screen with 32 dp = 96 px, 984 / 1029 * 450 ≈ 430.3, truncated to 430 px.
        int w = 1029;

        // 按 1029:450 的比例计算高度
        int adViewHeight = (int) ((DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dp2px(getContext(), 16 * 2)) * 1.0f / w * 450);

        ViewGroup.LayoutParams layoutParams = topBanner.getLayoutParams();
        // The existing LayoutParams are edited in place, and the new height applies at the next
        // layout pass.
        layoutParams.height = adViewHeight;
        topBanner.start();
        topBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        topBanner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {  // 视图树 布局管理器
            @Override
            public void onGlobalLayout() {
                topBanner.getHeight();
            }
        });
    }

    /**
     * 获取开始功能
     */

    private void openAction(String statCode) {
        presenter.requestOrderTypes(getContext(), statCode);
    }


    /**
     * 获取内部存储信息
     */

    public String getStorageInfo() {
        // Reads the filesystem of the external storage directory. The block-based values are used
        // only in the logs below.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());

        // 总块数和块大小
        long totalBlocks = stat.getBlockCount();
        long blockSize = stat.getBlockSize();

        // 可用块数、空闲块数（包括系统保留的）
        long availableBlocks = stat.getAvailableBlocks();
        long freeBlocks = stat.getFreeBlocks();

        // 使用 long 避免溢出
        long totals = stat.getTotalBytes();
        // Available bytes are those usable by the app, so "used" later equals total minus
        // available, which includes space reserved by the system.
        long availableSize = stat.getAvailableBytes();
        Log.d("statfs", "total = " + formatSize(totals));
        Log.d("statfs", "availableSize = " + formatSize(availableSize));


        Log.d("statfs", "total = " + formatSize(totalBlocks * blockSize));
        Log.d("statfs", "available = " + formatSize(availableBlocks * blockSize));
        Log.d("statfs", "free = " + formatSize(freeBlocks * blockSize));
        // Returned as "available,used,total" in bytes, e.g. 16 GiB free out of 64 GiB gives
        // "17179869184,51539607552,68719476736". initView reads fields 1 and 2.
        return availableSize + "," + (totals - availableSize) + "," + totals;


    }

    /**
     * 显示Gif弹框
     */

    public void showHfGifDialog(ResultMessage callback) {
        // Shows a GIF from the config URL HfGif, then reports through the callback. onBuyResult
        // calls this only after checking that HfGif is not empty.
        Dialog dialog = new Dialog(this.getContext(), R.style.gif_dialog);
        dialog.setContentView(R.layout.dialog_hf_gif);

        ImageView hgif = dialog.findViewById(R.id.iv_hf_gif);

        // The dialog is shown after the load starts, and Glide delivers the result on the main
        // thread, so the listeners run while the dialog is already visible.
        Glide.with(getContext())
                .asGif()
                .load(HomeActivity.priceWrap.getData().HfGif)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        // 处理加载失败
                        dialog.dismiss();
                        // Returning false from both listeners lets Glide carry on with its own
                        // default handling.
                        callback.fail();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // 资源加载完成，延迟 2s 后取消 Dialog 的显示
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            // Success is reported only if the dialog is still showing and the
                            // page attached. Otherwise neither success nor fail is called.
                            if (dialog.isShowing() && isAdded()) {
                                dialog.dismiss();
                                callback.success();
                            }
                        }, 2000);

                        return false;
                    }
                }).into(hgif);

        // A tap outside or a back press can close the dialog early. The 2 s check then finds it
        // not showing and calls neither callback.
        dialog.show();

    }

    /**
     * 获取Android版本
     */

    private String getAndroidVersion() {
        // Maps the SDK level to a display string: any level above 33 gives "14.0", 33 gives
        // "13.0", 31–32 give "12.0", and 30, 29, 28 and 27 give "11.0", "10.0", "9.0" and "8.1".
        // Every level below 27 gives "8.0".
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt > 33) {
            return "14.0";
        } else if (sdkInt >= 33) {
            return "13.0";
        } else if (sdkInt >= 31) {
            return "12.0";
        } else if (sdkInt >= 30) {
            return "11.0";
        } else if (sdkInt >= 29) {
            return "10.0";
        } else if (sdkInt >= 28) {
            return "9.0";
        } else if (sdkInt >= 27) {
            return "8.1";
        } else {
            return "8.0"; // 默认返回8.0
        }
    }

    @Override
    public void onBuyResult(int return_code, String return_msg) {
        // 判断订单信息
        if (return_code == 1) { // 成功
            // 判断当前是否为vip
            VipQueryEntity vipQueryEntity = JsonUtil.fromJson(return_msg, VipQueryEntity.class);

            // Receives the presenter's answer for the tile stored in currentClickedView. Only
            // return_code 1 counts as success, and return_msg is then parsed as VipQueryEntity
            // JSON.
            PriceWrap priceWrap = HomeActivity.priceWrap  ;

            // With a GIF configured, routing waits for the dialog callback. Otherwise it runs at
            // once below.
            if (priceWrap != null && priceWrap.getData() != null && !priceWrap.getData().HfGif.isEmpty()){

                showHfGifDialog(new ResultMessage() {
                    @Override
                    public void success() {
                        if (vipQueryEntity.isVip){
                            navigateToScanner( vipQueryEntity);
                        } else { // 不是vip  跳转到go vip
                            openVipPage(currentClickedView );
                        }
                    }

                    @Override
                    public void fail() {
                        // On load failure success() is called, so routing continues whether or not
                        // the GIF loaded.
                        System.out.println("失败");
                        success();
                    }
                });
            } else{
                // A VIP goes to navigateToScanner, which may still end in customer service or the
                // VIP page. A non-VIP goes straight to openVipPage.
                if (vipQueryEntity.isVip){
                    navigateToScanner( vipQueryEntity);
                } else { // 不是vip  跳转到go vip
                    openVipPage(currentClickedView );
                }
            }

        } else {
            // On any other code, the code and message are shown to the user as "code,message".
            ToastUtils2.show(getContext(), return_code + "," + return_msg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in initData, then clears the handler so the prompt
        // loop stops.
        getActivity().unregisterReceiver(globalConfigReceiver);
        handler.removeCallbacksAndMessages(null);  //移除轮播
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the VIP entry image reflects login info saved while another
        // screen was open, such as after a purchase.
        refreshVipEntry();
    }
    private void refreshVipEntry() {
        String LoginString = null;
        LoginEntity loginEntity = null;
        // Login info is read only when LoginUtils reports it exists, and loginEntity stays null
        // otherwise. Its JSON is stored under "KEY_LOGIN_INFO".
        if (LoginUtils.hasLoginInfo(getContext())) {
            LoginString = LoginUtils.getValue(getContext(), "KEY_LOGIN_INFO");
            loginEntity = JsonUtil.fromJson(LoginString, LoginEntity.class);
        }

        // 判断开通不开通
        if (loginEntity != null && loginEntity.isVip()) {
            vipEntryImage.setVisibility(View.VISIBLE);

            final LoginEntity entity = loginEntity;
            // A new listener is set on each resume and captures the latest entity, so the order
            // IDs it sends always match the most recent login data.
            vipEntryImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String orderStr = entity.paySucOrderIds;
                    String deviceid = LoginUtils.getAndroidId(getActivity());
                    // Uses the same MD5-plus-version contact as navigateToScanner. The order text
                    // is prefixed with a fixed label and is left empty after the label when
                    // paySucOrderIds is empty.
                    openCustomerService(com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(deviceid) + String.format("%03d", AppInfo.versionCode), "订单号sy_zx：" + (TextUtils.isEmpty(orderStr) ? "" : orderStr), deviceid);
                    EventTracker.onEvent(getContext(),"sy-zxzx");
                    Log.e("tag", "订单号sy_zx=" + orderStr);
                }
            });

        } else {
            // Non-VIP or logged-out users do not see the entry image at all.
            vipEntryImage.setVisibility(View.GONE);

        }
    }
}
