/*
 * Shows device storage and version figures, an image banner and a rotating prompt line, and routes
 * taps on a grid of buttons into an order-type query, a payment screen, a VIP screen, a scanner
 * screen or a customer-service chat. A button tap stores the tapped view in clickedView, and
 * buildOrderParam turns it into a "type,type" string for the presenter. The presenter's answer in
 * onBuyResult then picks the next screen through navigateToScanner or openVipActivity, both of
 * which read clickedView again. The static HomeActivity.priceWrap supplies the A/B panel choice,
 * prompts, prices and GIF settings, and a "global_config" broadcast re-applies them. binding is
 * created in initView, so initData and every later method need initView to have run first.
 */
package app.recover;

import util.DisplayUtils;

import toast.ToastUtils2;

import app.prefs.LoginUtils;

import app.order.OrderDetailActivity;

import app.recovery.RecoveryTypes;

import app.res.AnimIds;

import app.res.DrawableIds;

import app.res.IdIds;

import app.res.LayoutIds;

import app.res.StyleIds;

import app.retrieve.binding.MainBinding;

import analytics.EventTracker;

import com.youth.banner.BannerConfig;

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
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.galletor.data.rec.gj.retrive.entity.LoginEntity;
import com.galletor.data.rec.gj.retrive.entity.VipQueryEntity;
import com.galletor.data.rec.gj.retrive.helper.YoutuLoader;
import com.galletor.data.rec.gj.retrive.ui.activity.GIF.ResultMessage;
import com.galletor.data.rec.gj.retrive.ui.activity.home.HomeActivity;
import com.galletor.data.rec.gj.retrive.ui.fragment.main.IMainView;
import com.qiyukf.nimlib.sdk.RequestCallback;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class StorageFragment extends BaseFragment implements IMainView {

  /**
   * View binding rooted at phone_root; it is null until initView runs, and almost every method
   * here dereferences it.
   */
  public MainBinding binding;
  /**
   * Created lazily by createPresenter and kept afterwards; requestOrderTypes calls through it, so
   * it must exist before any button tap.
   */
  public RecoveryPresenter presenter;
  /**
   * Bound to the looper of the thread that constructs the fragment; it carries only the
   * prompt-rotation runnable, which is why clearing all its callbacks stops the rotation.
   */
  public Handler handler = new Handler();
  /**
   * Listens for "global_config"; it is registered in initData and unregistered in onDestroy, so
   * those two steps must stay paired.
   */
  public BroadcastReceiver configReceiver;
  /**
   * Prompts split from warmPrompt on commas; it stays null until the first broadcast with a
   * non-empty warmPrompt, and rotateWarmText does nothing while it is null.
   */
  public String[] warmPrompts;
  /**
   * Rotation counter, pre-incremented and reduced modulo the prompt count at use; it is not reset
   * when a new broadcast replaces the prompts.
   */
  public int warmIndex = 0;
  /**
   * Set to 30 or 31 only by tpTopButton and tpBottomButton in buildOrderParam. onBuyResult reads
   * it to skip the GIF dialog, and openVipActivity and navigateToScanner reset it to 0.
   */
  public int requestType;
  /**
   * The last button passed to the shared click listener; the presenter reply arrives later, and
   * navigateToScanner and openVipActivity use this field to know which button started the request.
   */
  public View clickedView;


  @Override
  public BasePresenter createPresenter() {
    // Repeated calls return the same instance rather than replacing the presenter that
    // requestOrderTypes calls.
    if (presenter == null) {
      presenter = new RecoveryPresenter();
    }

    return presenter;
  }

  @Override
  public int getLayoutId() {
    return LayoutIds.activity_main;
  }

  @Override
  public void initData() {
    // The app-store channel starts on panel A, but the priceWrap check below overrides this
    // whenever price data is already loaded.
    if (AppInfo.isAppStoreChannel()) {
      binding.panelA.setVisibility(View.VISIBLE);
      binding.panelB.setVisibility(View.GONE);
    }

    // switchAOrB equal to "a" shows panel A; any other value, including null, shows panel B.
    if (HomeActivity.priceWrap != null && HomeActivity.priceWrap.getData() != null) {
      if ("a".equals(HomeActivity.priceWrap.getData().switchAOrB)) {
        binding.panelA.setVisibility(View.VISIBLE);
        binding.panelB.setVisibility(View.GONE);
      } else {
        binding.panelA.setVisibility(View.GONE);
        binding.panelB.setVisibility(View.VISIBLE);
      }
    }

    // Price data may arrive after initData, so the receiver re-applies the panel choice and also
    // builds the prompt rotation, which initData itself never starts.
    configReceiver = new BroadcastReceiver() {

      @Override
      public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("global_config")) {
          if (HomeActivity.priceWrap != null && HomeActivity.priceWrap.getData() != null) {
            if ("a".equals(HomeActivity.priceWrap.getData().switchAOrB)) {
              binding.panelA.setVisibility(View.VISIBLE);
              binding.panelB.setVisibility(View.GONE);
            } else {
              binding.panelA.setVisibility(View.GONE);
              binding.panelB.setVisibility(View.VISIBLE);
            }
          }

          // A missing or empty warmPrompt hides the switcher instead of rotating prompts.
          if (HomeActivity.priceWrap != null && HomeActivity.priceWrap.getData() != null
              && !TextUtils.isEmpty(HomeActivity.priceWrap.getData().warmPrompt)) {
            binding.warmSwitcher.setInAnimation(
                AnimationUtils.loadAnimation(getContext(), AnimIds.anim_bottom_in));
            binding.warmSwitcher.setOutAnimation(
                AnimationUtils.loadAnimation(getContext(), AnimIds.anim_top_out));
            // Splits on commas, e.g. "x,y,z" gives three prompts; Java's split drops trailing
            // empty entries, so "x,y," gives two.
            warmPrompts = HomeActivity.priceWrap.getData().warmPrompt.split(",");
            binding.warmSwitcher.setFactory(new ViewSwitcher.ViewFactory() {

              @Override
              public View makeView() {
                // Each view the switcher asks for is a 16dp text in a fixed dark grey.
                TextView textView = new TextView(getActivity());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                textView.setTextColor(0xff222222);
                return textView;
              }
            });
            // With warmIndex at 0 this sets the first prompt, but rotateWarmText below moves on at
            // once: for three prompts the entries shown are index 1 right away, then 2 and 0 at
            // five-second steps.
            binding.warmSwitcher.setText(warmPrompts[0]);

            binding.warmSwitcher.setVisibility(View.VISIBLE);
            // Clears any rotation posted by an earlier broadcast, so a repeated broadcast does not
            // run two five-second loops at once.
            handler.removeCallbacksAndMessages(null);
            rotateWarmText();
          } else {
            binding.warmSwitcher.setVisibility(View.GONE);
          }
        }
      }
    };

    IntentFilter filter = new IntentFilter();
    filter.addAction("global_config");
    // The three-argument registerReceiver with RECEIVER_NOT_EXPORTED exists from API 33; the flag
    // keeps broadcasts from other apps from reaching this receiver, while older versions use the
    // two-argument form.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      getActivity().registerReceiver(configReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      getActivity().registerReceiver(configReceiver, filter);
    }

    // For these two channel values the ConstraintLayout anchors are rewritten in code:
    // channelLayout goes below bg_top and bottomLayout goes below usage_progress.
    if (AppInfo.channel.equals("dcbd01") || AppInfo.channel.equals("dcbd02")) {
      ((ConstraintLayout.LayoutParams) binding.channelLayout.getLayoutParams()).topToBottom = IdIds.bg_top;
      ((ConstraintLayout.LayoutParams) binding.bottomLayout.getLayoutParams()).topToBottom = IdIds.usage_progress;
    }
  }

  @Override
  public void initView() {

    // The binding must exist before anything below, and before initData, which reads it too.
    binding = MainBinding.bind(findViewById(IdIds.phone_root));
    setupBanner();
    binding.androidVersionText.setText("Android版本：" + getAndroidVersion());
    binding.modelText.setText("手机型号：" + Build.PRODUCT);
    // getStorageInfo returns "available,used,total" in bytes, so index 1 is used space and index 2
    // is total space.
    String[] memorys = getStorageInfo().split(",");
    // Bytes are divided by 1024³ and shown with two decimals, e.g. 68719476736 used bytes shows as
    // 64.00G.
    binding.usedSpaceText.setText(
        "已用空间：" + String.format("%.2f", (Long.valueOf(memorys[1]) / (1024.0 * 1024.0 * 1024.0))) + "G");
    binding.phoneSpaceText.setText(
        "手机空间：" + String.format("%.2f", (Long.valueOf(memorys[2]) / (1024.0 * 1024.0 * 1024.0))) + "G");
    // The ratio is truncated, not rounded: 40 GB used of 128 GB gives 31.25, shown as 31%. If both
    // values were 0, 0.0/0 is NaN and the int cast yields 0.
    int progressValue = (int) ((Long.valueOf(memorys[1]) * 1.0 / Long.valueOf(memorys[2])) * 100);
    binding.usageText.setText("使用占比：" + progressValue + "%");
    binding.usageProgress.setProgress(progressValue);
    binding.helpButton.setOnClickListener(v -> {
    });
    // One listener serves every order button; an empty parameter string sends no request.
    View.OnClickListener clickListener = new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Stored before the request because the reply comes back later through onBuyResult, which
        // has no other way to know the button.
        clickedView = v;
        String result = buildOrderParam(v);
        if (!TextUtils.isEmpty(result)) {
          requestOrderTypes(result);
        }
      }
    };
    binding.wxRechargeButton.setOnClickListener(clickListener);
    binding.wxMemberButton.setOnClickListener(clickListener);
    binding.tpRechargeButton.setOnClickListener(clickListener);
    binding.wxSendButton.setOnClickListener(clickListener);
    binding.wxAutoButton.setOnClickListener(clickListener);
    binding.wxVideoButton.setOnClickListener(clickListener);
    binding.wxPhotoButton.setOnClickListener(clickListener);
    binding.wxRestoreButton.setOnClickListener(clickListener);
    binding.tpRestoreButton.setOnClickListener(clickListener);
    binding.wjRestoreButton.setOnClickListener(clickListener);
    binding.spRestoreButton.setOnClickListener(clickListener);
    binding.ypRestoreButton.setOnClickListener(clickListener);
    binding.wxDocButton.setOnClickListener(clickListener);

    binding.evaluateButton.setOnClickListener(clickListener);//瞬评估价
    binding.wjRechargeButton.setOnClickListener(clickListener);//文件恢复
    binding.spRechargeButton.setOnClickListener(clickListener);//视频恢复
    binding.ypRechargeButton.setOnClickListener(clickListener);//音频恢复
    binding.qqTalkButton.setOnClickListener(clickListener);
    binding.qqMemberButton.setOnClickListener(clickListener);
    binding.qqDocButton.setOnClickListener(clickListener);
    binding.qqPhotoButton.setOnClickListener(clickListener);
    binding.qqVideoButton.setOnClickListener(clickListener);
    binding.qqAudioButton.setOnClickListener(clickListener);
    binding.tpTopButton.setOnClickListener(clickListener);
    binding.tpBottomButton.setOnClickListener(clickListener);
    binding.tpRecoverButton.setOnClickListener(clickListener);
    binding.tpDeleteButton.setOnClickListener(clickListener);
    binding.wjRecoverButton.setOnClickListener(clickListener);
    binding.wjDeleteButton.setOnClickListener(clickListener);
    binding.spRecoverButton.setOnClickListener(clickListener);
    binding.spDeleteButton.setOnClickListener(clickListener);
    binding.ypRecoverButton.setOnClickListener(clickListener);
    binding.ypDeleteButton.setOnClickListener(clickListener);
    // This button skips the order-type query and goes straight to the payment screen.
    binding.idButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        startPayment();
        EventTracker.onEvent(getContext(), "IDjhy");
      }
    });
  }

  /**
   * Builds a Unicorn user record and opens the service chat once the SDK accepts it. The
   * description is mobile plus "," plus orderIds, or just orderIds when mobile is empty; e.g.
   * mobile "m1" and orderIds "o1" give "m1,o1". A null orderIds is appended by string
   * concatenation as the text "null".
   */
  private void openServiceChat(String mobile, String orderIds, String userId) {
    StringBuilder data = new StringBuilder();

    String contactInfo = "";
    if (!TextUtils.isEmpty(mobile)) {
      contactInfo += mobile + ",";
    }
    contactInfo += orderIds;
    data.append(contactInfo);

    YSFUserInfo userInfo = new YSFUserInfo();
    // An empty userId is replaced by the device OAID read through LoginUtils.
    if (TextUtils.isEmpty(userId)) {
      userId = LoginUtils.getOaid(getContext());
    }
    userInfo.userId = userId;

    userInfo.authToken = "auth-token-from-user-server";

    // The description travels as a JSON array holding a single object with index, key, label and
    // value fields.
    JSONObject lostUserInfo = new JSONObject();
    lostUserInfo.put("index", 0);

    lostUserInfo.put("key", "desc");
    lostUserInfo.put("label", "用户描述");
    String desc = "";
    desc = data.toString();
    lostUserInfo.put("value", desc);

    StringBuffer stringBuffer = new StringBuffer("[");
    stringBuffer.append(lostUserInfo.toJSONString());
    stringBuffer.append("]");
    android.util.Log.e("tag", "desc=" + stringBuffer.toString());

    userInfo.data = stringBuffer.toString();
    // setUserInfo reports back asynchronously. The chat opens only on success and only while the
    // fragment is still attached, since getContext would be null otherwise; failures and
    // exceptions are just logged.
    Unicorn.setUserInfo(userInfo, new RequestCallback<Void>() {
      @Override
      public void onSuccess(Void param) {

        ConsultSource source =
            new ConsultSource("个人中心", "个人中心", "");
        if (isAdded()) Unicorn.openServiceActivity(getContext(), "客服", source);
      }

      @Override
      public void onFailed(int code) {
        android.util.Log.e("tag", "errorCode=" + code);
      }

      @Override
      public void onException(Throwable exception) {
        android.util.Log.e("tag", "throwable=" + exception.getMessage());
      }
    });
  }

  /**
   * Advances the switcher one prompt and posts itself again after 5000 ms, so it keeps running
   * until the handler's callbacks are removed in the receiver or in onDestroy.
   */
  private void rotateWarmText() {
    if (warmPrompts == null) {
      return;
    }
    // Pre-incrementing and then taking the modulo keeps the index in range for any prompt count:
    // with three prompts, warmIndex 1, 2, 3, 4 selects entries 1, 2, 0, 1.
    binding.warmSwitcher.setText(warmPrompts[++warmIndex % warmPrompts.length]);
    handler.postDelayed(new Runnable() {

      @Override
      public void run() {
        rotateWarmText();
      }
    }, 5000);
  }

  /**
   * Unit labels indexed by how many times formatSize divided by 1024; the loop bound of 4 keeps
   * the index within these five.
   */
  public String[] units = {
      "B", "KB", "MB", "GB", "TB"
  };

  /**
   * Divides by 1024 while the value is above 1024, e.g. 5368709120 bytes becomes 5242880, 5120 and
   * then 5, printed as " 5.00 GB". Exactly 1024 is not divided and gives " 1024.00 B", and values
   * beyond 1024 TB stay in TB.
   */
  private String formatSize(float size) {
    int index = 0;
    while (size > 1024 && index < 4) {
      size = size / 1024f;
      index++;
    }
    return String.format(Locale.getDefault(), " %.2f %s", size, units[index]);
  }


  /**
   * Maps SDK_INT to a release label by thresholds: above 33 gives "14.0", 33 gives "13.0", 31 and
   * 32 give "12.0", and anything below 27 gives "8.0".
   */
  public final String getAndroidVersion() {
    if (Build.VERSION.SDK_INT > 33) {
      return "14.0";
    } else if (Build.VERSION.SDK_INT >= 33) {
      return "13.0";
    } else if (Build.VERSION.SDK_INT >= 31) {
      return "12.0";
    } else if (Build.VERSION.SDK_INT >= 30) { //11
      return "11.0";
    } else if (Build.VERSION.SDK_INT >= 29) {//10
      return "10.0";
    } else if (Build.VERSION.SDK_INT >= 28) {//9
      return "9.0";
    } else if (Build.VERSION.SDK_INT >= 27) {
      return "8.1";
    } else {
      return "8.0";
    }
  }

  //设置轮播
  public final void setupBanner() {
    // 设置样式
    binding.banner.setBannerStyle(1);
    // 设置图片加载器
    binding.banner.setImageLoader(new YoutuLoader());
    // 设置图片集合
    List<Integer> imageResources = new ArrayList<>(3);
    // Three drawable resource ids in display order; the image loader set just above is handed
    // these ids, not bitmaps.
    imageResources.add(DrawableIds.banner_1);
    imageResources.add(DrawableIds.banner_2);
    imageResources.add(DrawableIds.banner_3);
    binding.banner.setImages(imageResources);
    // 设置指示器位置
    binding.banner.setIndicatorGravity(BannerConfig.CENTER);
    // 设置轮播间隔
    binding.banner.setDelayTime(3000);
    // 设置是否需要自动轮播
    binding.banner.isAutoPlay(true);
    //轮播图的宽
    int screenWidth = DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dp2px(getContext(), 32);
    //原图：1029 450
    float bannerHeight = screenWidth * 1.0f / 1029f * 450f;
    // Height follows the 1029 by 450 ratio applied to the screen width minus 32dp, e.g. a 1080 px
    // screen at density 3 gives 984 px wide and 984 × 450 / 1029 ≈ 430 px high.
    binding.banner.getLayoutParams().height = (int) bannerHeight;
    // 开始轮播
    binding.banner.start();

    binding.banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

      @Override
      public void onPageScrollStateChanged(int position) {

      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
      }
    });
    binding.banner.getViewTreeObserver()
        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

          @Override
          public void onGlobalLayout() {
            int height = binding.banner.getHeight();
          }
        });
  }

  /**
   * Passes the order parameter to the presenter; the reply arrives in onBuyResult.
   */
  public final void requestOrderTypes(String orderParam) {
    // presenter is non-null only after createPresenter has run, so this relies on that having
    // happened before any tap.
    presenter.requestOrderTypes(getContext(), orderParam);
  }

  /**
   * Maps the tapped button to a "primary,secondary" order-type pair and logs one analytics event;
   * e.g. wxRestoreButton gives "9,25". The checks are independent ifs, not else-ifs, so the last
   * matching branch wins, and a view that matches none returns "". Several buttons share a pair,
   * such as tpRecoverButton and tpRechargeButton with "3,27".
   */
  public final String buildOrderParam(View v) {
    String result = "";
    if (v == binding.wxRechargeButton) {
      result = "1" + ",27";
      EventTracker.onEvent(getContext(), "wxlthf");
    }
    if (v == binding.wxMemberButton) {
      result = "2" + ",27";
      EventTracker.onEvent(getContext(), "wxhyhf");
    }
    if (v == binding.tpRechargeButton) {
      result = "3" + ",27";
      EventTracker.onEvent(getContext(), "tphf");
    }
    if (v == binding.wxSendButton) {
      result = "5" + ",27";
      EventTracker.onEvent(getContext(), "wxfshf");
    }
    if (v == binding.wxAutoButton) {
      result = "6" + ",27";
      EventTracker.onEvent(getContext(), "wxzdhf");
    }
    if (v == binding.wxVideoButton) {
      result = "7" + ",27";
      EventTracker.onEvent(getContext(), "wxsphf");
    }
    if (v == binding.wxPhotoButton) {
      result = "8" + ",27";
      EventTracker.onEvent(getContext(), "wxtphf");
    }
    if (v == binding.wxRestoreButton) {
      result = "9" + ",25";
      EventTracker.onEvent(getContext(), "wxqc");
    }
    if (v == binding.tpRestoreButton) {
      result = "10" + ",26";
      EventTracker.onEvent(getContext(), "tpqc");
    }
    if (v == binding.wjRestoreButton) {
      result = "11" + ",26";
      EventTracker.onEvent(getContext(), "wjqc");
    }
    if (v == binding.spRestoreButton) {
      result = "12" + ",26";
      EventTracker.onEvent(getContext(), "spqc");
    }
    if (v == binding.ypRestoreButton) {
      result = "13" + ",26";
      EventTracker.onEvent(getContext(), "ypqc");
    }
    if (v == binding.wxDocButton) {
      result = "14" + ",27";
      EventTracker.onEvent(getContext(), "wxwdhf");
    }
    if (v == binding.evaluateButton) {//瞬评估价
      result = "15" + ",28";
      EventTracker.onEvent(getContext(), "pgsj");
    }
    if (v == binding.wjRechargeButton) {//文件恢复
      result = "16" + ",27";
      EventTracker.onEvent(getContext(), "wjhf");
    }
    if (v == binding.spRechargeButton) {//视频恢复
      result = "17" + ",27";
      EventTracker.onEvent(getContext(), "sphf");
    }
    if (v == binding.ypRechargeButton) {//音频恢复
      result = "18" + ",27";
      EventTracker.onEvent(getContext(), "yphf");
    }
    //qq
    if (v == binding.qqTalkButton) {
      result = "19" + ",27";
      EventTracker.onEvent(getContext(), "qqltjl");
    }
    if (v == binding.qqMemberButton) {//好友恢复
      result = "20" + ",27";
      EventTracker.onEvent(getContext(), "qqhyhf");
    }
    if (v == binding.qqDocButton) {//文件恢复
      result = "21" + ",27";
      EventTracker.onEvent(getContext(), "qqwjhf");
    }
    if (v == binding.qqPhotoButton) {//图片恢复
      result = "22" + ",27";
      EventTracker.onEvent(getContext(), "qqtphf");
    }
    if (v == binding.qqVideoButton) {//视频恢复
      result = "23" + ",27";
      EventTracker.onEvent(getContext(), "qqsphf");
    }
    if (v == binding.qqAudioButton) {//音频恢复
      result = "24" + ",27";
      EventTracker.onEvent(getContext(), "qqyphf");
    }
    // Only these two buttons set requestType, which makes onBuyResult skip the GIF step; the other
    // branches leave it unchanged.
    if (v == binding.tpTopButton) {
      requestType = 30;
      result = "30" + ",32";
      EventTracker.onEvent(getContext(), "tpqc");
    }
    if (v == binding.tpBottomButton) {
      requestType = 31;
      result = "31" + ",32";
      EventTracker.onEvent(getContext(), "tpqc");
    }
    if (v == binding.tpRecoverButton) {
      result = "3" + ",27";
      EventTracker.onEvent(getContext(), "tphf");
    }
    if (v == binding.tpDeleteButton) {
      result = "10" + ",26";
      EventTracker.onEvent(getContext(), "tpqc");
    }
    if (v == binding.wjRecoverButton) {
      result = "16" + ",27";
      EventTracker.onEvent(getContext(), "wjhf");
    }
    if (v == binding.wjDeleteButton) {
      result = "11" + ",26";
      EventTracker.onEvent(getContext(), "wjqc");
    }
    if (v == binding.spRecoverButton) {
      result = "17" + ",27";
      EventTracker.onEvent(getContext(), "sphf");
    }
    if (v == binding.spDeleteButton) {
      result = "12" + ",26";
      EventTracker.onEvent(getContext(), "spqc");
    }
    if (v == binding.ypRecoverButton) {
      result = "18" + ",27";
      EventTracker.onEvent(getContext(), "yphf");
    }
    if (v == binding.ypDeleteButton) {
      result = "13" + ",26";
      EventTracker.onEvent(getContext(), "ypqc");
    }
    return result;
  }

  /**
   * Opens the pay screen for order type 4, using the first price entry of that type in priceWrap.
   * Without price data it shows a toast and returns. When no entry matches, defaults are sent:
   * price 0.01, id 0, an empty description and discount -1.
   */
  public final void startPayment() {

    if (HomeActivity.priceWrap == null || HomeActivity.priceWrap.getData() == null
        || HomeActivity.priceWrap.getData().priceList == null) {
      ToastUtils2.show(getContext(), "价格异常，请退出重试");
      return;
    }
    String goodsName = RecoveryTypes.lookup.getTypeName(4);

    int priceId = 0;
    float discount = -1;
    String ps = "";
    float price = 0.01f;

    for (int i = 0; i < HomeActivity.priceWrap.getData().priceList.size(); i++) {
      PriceWrap.PriceBean priceBean = HomeActivity.priceWrap.getData().priceList.get(i);
      // break keeps the first matching entry, so a later duplicate of order type 4 is ignored.
      if (priceBean.getOrderType() == 4) {
        price = priceBean.getPrice();
        priceId = priceBean.getId();
        ps = priceBean.getDescr();
        discount = priceBean.getDiscount();
        break;
      }
    }

    // Zero or negative prices are raised to 0.01 before being passed on.
    if (price <= 0) {
      price = 0.01f;
    }
    Intent intent = new Intent(getContext(), UnlockWxIdRecovery2PayActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("KEY_PS", ps);
    bundle.putInt("order_type", 4);
    bundle.putInt("KEY_PRICE_ID", priceId);
    // The payment switches are strings: empty means 0, and any other value must parse as an int,
    // since Integer.valueOf throws NumberFormatException otherwise. The two wx flags are always
    // sent as 0.
    bundle.putInt("KEY_ALIPAY",
        TextUtils.isEmpty(HomeActivity.priceWrap.getData().payWaySwitch.alipayapp) ? 0
            : Integer.valueOf(HomeActivity.priceWrap.getData().payWaySwitch.alipayapp));
    bundle.putInt("KEY_ALISCANPAY",
        TextUtils.isEmpty(HomeActivity.priceWrap.getData().payWaySwitch.alipayscan) ? 0
            : Integer.valueOf(HomeActivity.priceWrap.getData().payWaySwitch.alipayscan));
    bundle.putInt("KEY_WXPAY", 0);
    bundle.putInt("KEY_WXSCANPAY", 0);
    bundle.putInt("KEY_YOUHUI_POP_COUNT",
        HomeActivity.priceWrap.getData().payRetentionPopoverNum);
    bundle.putFloat("KEY_YOUHUI", discount);
    SellerOrderBean sellerOrderBean = new SellerOrderBean();
    sellerOrderBean.name = goodsName;
    // The price goes as text built from the float, e.g. 19.9f becomes "19.9".
    sellerOrderBean.price = "" + price;
    sellerOrderBean.aliaction = "aliaction_" + sellerOrderBean.name;
    sellerOrderBean.wxaction = "wxaction_" + sellerOrderBean.name;
    bundle.putSerializable("KEY_GOODS", sellerOrderBean);

    intent.putExtra("bundle", bundle);
    // Request code 1000 is the one onActivityResult checks for.
    startActivityForResult(intent, 1000);
    // Static callbacks on the pay screen class turn the reported int into analytics: 1 and 5 each
    // log an event, other values log nothing, and the pay-click callback logs one event per call.
    UnlockWxIdRecovery2PayActivity.setPayModeCallback(new IntRunnable() {

      @Override
      public void run() {
        if (data == 1) {
          EventTracker.onEvent(getContext(), "zf-zfb");
        }
        if (data == 5) {
          EventTracker.onEvent(getContext(), "zf-zfbsm");
        }
      }
    });
    UnlockWxIdRecovery2PayActivity.setPayClickCallback(new IntRunnable() {

      @Override
      public void run() {
        EventTracker.onEvent(getContext(), "zf-ljzf");
      }
    });
  }


  /**
   * Opens VipActivity with two order types and three event names chosen from the tapped button; a
   * view matching none sends 0, 0 and null names. tpTopButton and tpBottomButton set only the
   * order types, so their event names go as null. requestType is reset first so a leftover 30 or
   * 31 does not steer the next reply.
   */
  public final void openVipActivity(View v) {
    requestType = 0;
    Intent intent = new Intent(getContext(), VipActivity.class);
    int orderType1 = 0;
    String event1 = null;
    String event2 = null;
    String event3 = null;
    int orderType2 = 0;
    if (v == binding.wxRechargeButton) {
      orderType1 = 1;
      orderType2 = 27;
      event1 = "wxlthf-dx";
      event2 = "wxlthf-zs";
      event3 = "wxlthf-ljhf";
    }
    if (v == binding.wxMemberButton) {
      orderType1 = 2;
      orderType2 = 27;
      event1 = "wxhyhf-dx";
      event2 = "wxhyhf-zs";
      event3 = "wxhyhf-ljhf";
    }
    if (v == binding.tpRechargeButton) {
      orderType1 = 3;
      orderType2 = 27;
      event1 = "tphf-dx";
      event2 = "tphf-zs";
      event3 = "tphf-ljhf";
    }
    if (v == binding.wxSendButton) {
      orderType1 = 5;
      orderType2 = 27;

      event1 = "wxfshf-dx";
      event2 = "wxfshf-zs";
      event3 = "wxfshf-ljhf";
    }
    if (v == binding.wxAutoButton) {
      orderType1 = 6;
      orderType2 = 27;

      event1 = "wxzdhf-dx";
      event2 = "wxzdhf-zs";
      event3 = "wxzdhf-ljhf";
    }
    //视频恢复
    if (v == binding.wxVideoButton) {
      orderType1 = 7;
      orderType2 = 27;

      event1 = "wxsphf-dx";
      event2 = "wxsphf-zs";
      event3 = "wxsphf-ljhf";
    }
    //照片恢复
    if (v == binding.wxPhotoButton) {
      orderType1 = 8;
      orderType2 = 27;

      event1 = "wxtphf-dx";
      event2 = "wxtphf-zs";
      event3 = "wxtphf-ljhf";
    }
    //微信清理
    if (v == binding.wxRestoreButton) {
      orderType1 = 9;
      orderType2 = 25;
      event1 = "wxqc-qb";
      event2 = "wxqc-dx";
      event3 = "wxqc-ksqc";
    }
    if (v == binding.tpRestoreButton) {
      orderType1 = 10;
      orderType2 = 26;
      event1 = "tpqc-dx";
      event2 = "tpqc-qb";
      event3 = "tpqc-ksqc";
    }
    if (v == binding.wjRestoreButton) {
      orderType1 = 11;
      orderType2 = 26;
      event1 = "wjqc-dx";
      event2 = "wjqc-qb";
      event3 = "wjqc-ksqc";
    }
    if (v == binding.spRestoreButton) {
      orderType1 = 12;
      orderType2 = 26;
      event1 = "spqc-dx";
      event2 = "spqc-qb";
      event3 = "spqc-ksqc";
    }
    if (v == binding.ypRestoreButton) {
      orderType1 = 13;
      orderType2 = 26;
      event1 = "ypqc-dx";
      event2 = "ypqc-qb";
      event3 = "ypqc-ksqc";
    }
    //微信文档
    if (v == binding.wxDocButton) {
      orderType1 = 14;
      orderType2 = 27;
      event1 = "wxwdhf-dx";
      event2 = "wxwdhf-zs";
      event3 = "wxwdhf-ljhf";
    }
    if (v == binding.evaluateButton) {
      orderType1 = 15;
      orderType2 = 28;
      event1 = "pgsj-dx";
      event2 = "pgsj-zs";
      event3 = "pgsj-ljhf";
    }
    if (v == binding.wjRechargeButton) {
      orderType1 = 16;
      orderType2 = 27;
      event1 = "wjhf-dx";
      event2 = "wjhf-zs";
      event3 = "wjhf-ljhf";
    }
    if (v == binding.spRechargeButton) {
      orderType1 = 17;
      orderType2 = 27;
      event1 = "sphf-dx";
      event2 = "sphf-zs";
      event3 = "sphf-ljhf";
    }
    //音频恢复
    if (v == binding.ypRechargeButton) {
      orderType1 = 18;
      orderType2 = 27;
      event1 = "yphf-dx";
      event2 = "yphf-zs";
      event3 = "yphf-ljhf";
    }
    //qq
    if (v == binding.qqTalkButton) {
      orderType1 = 19;
      orderType2 = 27;
      event1 = "qqltjl-dx";
      event2 = "qqltjl-zs";
      event3 = "qqltjl-ljhf";
    }
    if (v == binding.qqMemberButton) {
      orderType1 = 20;
      orderType2 = 27;
      event1 = "qqhyhf-dx";
      event2 = "qqhyhf-zs";
      event3 = "qqhyhf-ljhf";
    }
    if (v == binding.qqDocButton) {
      orderType1 = 21;
      orderType2 = 27;
      event1 = "qqwjhf-dx";
      event2 = "qqwjhf-zs";
      event3 = "qqwjhf-ljhf";
    }
    if (v == binding.qqPhotoButton) {
      orderType1 = 22;
      orderType2 = 27;
      event1 = "qqtphf-dx";
      event2 = "qqtphf-zs";
      event3 = "qqtphf-ljhf";
    }
    if (v == binding.qqVideoButton) {
      orderType1 = 23;
      orderType2 = 27;
      event1 = "qqsphf-dx";
      event2 = "qqsphf-zs";
      event3 = "qqsphf-ljhf";
    }
    if (v == binding.qqAudioButton) {
      orderType1 = 24;
      orderType2 = 27;
      event1 = "qqyphf-dx";
      event2 = "qqyphf-zs";
      event3 = "qqyphf-ljhf";
    }
    if (v == binding.tpTopButton) {
      orderType1 = 30;
      orderType2 = 32;
    }
    if (v == binding.tpBottomButton) {
      orderType1 = 31;
      orderType2 = 32;
    }

    if (v == binding.tpRecoverButton) {
      orderType1 = 3;
      orderType2 = 27;
      event1 = "tphf-dx";
      event2 = "tphf-zs";
      event3 = "tphf-ljhf";
    }
    if (v == binding.tpDeleteButton) {
      orderType1 = 10;
      orderType2 = 26;
      event1 = "tpqc-dx";
      event2 = "tpqc-qb";
      event3 = "tpqc-ksqc";
    }
    if (v == binding.wjRecoverButton) {
      orderType1 = 16;
      orderType2 = 27;
      event1 = "wjhf-dx";
      event2 = "wjhf-zs";
      event3 = "wjhf-ljhf";
    }
    if (v == binding.wjDeleteButton) {
      orderType1 = 11;
      orderType2 = 26;
      event1 = "wjqc-dx";
      event2 = "wjqc-qb";
      event3 = "wjqc-ksqc";
    }
    if (v == binding.spRecoverButton) {
      orderType1 = 17;
      orderType2 = 27;
      event1 = "sphf-dx";
      event2 = "sphf-zs";
      event3 = "sphf-ljhf";
    }
    if (v == binding.spDeleteButton) {
      orderType1 = 12;
      orderType2 = 26;
      event1 = "spqc-dx";
      event2 = "spqc-qb";
      event3 = "spqc-ksqc";
    }
    if (v == binding.ypRecoverButton) {
      orderType1 = 18;
      orderType2 = 27;
      event1 = "yphf-dx";
      event2 = "yphf-zs";
      event3 = "yphf-ljhf";
    }
    if (v == binding.ypDeleteButton) {
      orderType1 = 13;
      orderType2 = 26;
      event1 = "ypqc-dx";
      event2 = "ypqc-qb";
      event3 = "ypqc-ksqc";
    }

    // The extra keys come from VipActivity's companion, so sender and receiver share the same
    // names; the last extra sends the fixed value 1001 under the activity-name key.
    intent.putExtra(VipActivity.Companion.getKeyOrderType1(), orderType1);
    intent.putExtra(VipActivity.Companion.getKeyOrderType2(), orderType2);
    intent.putExtra(VipActivity.Companion.getKeyEvent1(), event1);
    intent.putExtra(VipActivity.Companion.getKeyEvent2(), event2);
    intent.putExtra(VipActivity.Companion.getKeyPay(), event3);
    intent.putExtra(VipActivity.Companion.getKeyActivityName(), 1001);
    startActivity(intent);
  }

  /**
   * Handles only the payment screen launched with code 1000. A missing "result" extra counts as 1,
   * so only an explicit 0 continues. The order screen opens only when hfDetail is "1", and the
   * order id defaults to 0 when absent.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
      int result = data.getIntExtra("result", 1);
      if (result == 0) {
        if (HomeActivity.priceWrap != null && HomeActivity.priceWrap.getData() != null
            && Objects.equals(HomeActivity.priceWrap.getData().hfDetail, "1")) {
          Intent intent = new Intent(getContext(), OrderDetailActivity.class);
          intent.putExtra("id",
              data.getLongExtra("KEY_ORDER_ID", 0));
          startActivity(intent);
        }
      }
    }
  }

  /**
   * A result of 1 means data holds JSON for VipQueryEntity; any other result shows the code and
   * data in a toast. VIP users go to navigateToScanner and others to openVipActivity, both keyed
   * on clickedView.
   */
  @Override
  public void onBuyResult(int result, String data) {
    if (result == 1) {
      android.util.Log.e("tag", data);
      VipQueryEntity vipQueryEntity = new Gson().fromJson(data, VipQueryEntity.class);
      // Requests from tpTopButton and tpBottomButton skip the GIF step and decide at once.
      if (requestType == 30 || requestType == 31) {
        if (vipQueryEntity.isVip) {
          navigateToScanner(vipQueryEntity);
        } else {
          openVipActivity(clickedView);
        }
        return;
      }
      // With a non-empty HfGif the decision waits for the GIF dialog; fail forwards to success, so
      // a GIF that cannot load still leads to the same screen.
      if (HomeActivity.priceWrap != null && HomeActivity.priceWrap.getData() != null &&
          HomeActivity.priceWrap.getData().HfGif != null
          && !HomeActivity.priceWrap.getData().HfGif.isEmpty()) {
        showGifDialog(new ResultMessage() {

          @Override
          public void fail() {
            success();
          }

          @Override
          public void success() {
            if (vipQueryEntity.isVip) {
              navigateToScanner(vipQueryEntity);
            } else {
              openVipActivity(clickedView);
            }
          }
        });
      } else {
        if (vipQueryEntity.isVip) {
          navigateToScanner(vipQueryEntity);
        } else {
          openVipActivity(clickedView);
        }
      }
    } else {
      ToastUtils2.show(getContext(), result + "," + data);
    }
  }

  /**
   * Chooses a scanner screen and mode text from clickedView; the independent ifs let the last
   * match win, and no button appears in two groups here. Buttons with no scanner, such as
   * wxRechargeButton or tpTopButton, fall through: the app-store channel opens the service chat,
   * and other channels open the VIP screen. entity is read only on that chat path.
   */
  public final void navigateToScanner(VipQueryEntity entity) {
    requestType = 0;
    Intent intent = null;

    if (clickedView == binding.tpRestoreButton || clickedView == binding.tpDeleteButton) {
      intent = new Intent(getContext(), PicScannerActivity.class);
      intent.putExtra(PicScannerActivity.Companion.getModeKey(), "立即删除");
    }

    if (clickedView == binding.tpRecoverButton || clickedView == binding.tpRechargeButton) {
      intent = new Intent(getContext(), PicScannerActivity.class);
      intent.putExtra(PicScannerActivity.Companion.getModeKey(), "立即恢复");
    }

    if (clickedView == binding.spRestoreButton || clickedView == binding.spDeleteButton) {
      intent = new Intent(getContext(), VideoScannerActivity.class);
      intent.putExtra(VideoScannerActivity.Companion.getModeKey(), "立即删除");
    }

    if (clickedView == binding.spRecoverButton || clickedView == binding.spRechargeButton) {
      intent = new Intent(getContext(), VideoScannerActivity.class);
      intent.putExtra(VideoScannerActivity.Companion.getModeKey(), "立即恢复");
    }

    if (clickedView == binding.ypRestoreButton || clickedView == binding.ypDeleteButton) {
      intent = new Intent(getContext(), AudioScannerActivity.class);
      intent.putExtra(AudioScannerActivity.Companion.getModeKey(), "立即删除");
    }

    if (clickedView == binding.ypRechargeButton || clickedView == binding.ypRecoverButton) {
      intent = new Intent(getContext(), AudioScannerActivity.class);
      intent.putExtra(AudioScannerActivity.Companion.getModeKey(), "立即恢复");
    }

    if (clickedView == binding.wjRestoreButton || clickedView == binding.wjDeleteButton) {
      intent = new Intent(getContext(), FileScannerActivity.class);
      intent.putExtra(FileScannerActivity.Companion.getModeKey(), "立即删除");
    }

    if (clickedView == binding.wjRechargeButton || clickedView == binding.wjRecoverButton) {
      intent = new Intent(getContext(), FileScannerActivity.class);
      intent.putExtra(FileScannerActivity.Companion.getModeKey(), "立即恢复");
    }

    if (clickedView == binding.wxDocButton || clickedView == binding.qqDocButton) {
      intent = new Intent(getContext(), FileScannerActivity.class);
      intent.putExtra(FileScannerActivity.Companion.getModeKey(), "立即恢复");
    }

    if (clickedView == binding.wxVideoButton || clickedView == binding.qqVideoButton) {
      intent = new Intent(getContext(), VideoScannerActivity.class);
      intent.putExtra(VideoScannerActivity.Companion.getModeKey(), "立即恢复");
    }

    if (clickedView == binding.wxPhotoButton || clickedView == binding.qqPhotoButton) {
      intent = new Intent(getContext(), PicScannerActivity.class);
      intent.putExtra(PicScannerActivity.Companion.getModeKey(), "立即恢复");
    }

    if (clickedView == binding.qqAudioButton) {
      intent = new Intent(getContext(), AudioScannerActivity.class);
      intent.putExtra(AudioScannerActivity.Companion.getModeKey(), "立即恢复");
    }

    // A found scanner screen ends the method here, so the chat and VIP fallbacks below run only
    // for buttons with no scanner.
    if (intent != null) {
      startActivity(intent);
      return;
    }
    // Uses the Android id as the chat user id in both branches.
    if (AppInfo.isAppStoreChannel()) {
      String uid = LoginUtils.getAndroidId(getActivity());
      if (entity == null || TextUtils.isEmpty(entity.mobile)) {
        // The user id goes through an MD5 hex digest, followed by the version code padded to three digits,
        // e.g. version 7 becomes "007".
        openServiceChat(com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(uid) + String.format("%03d", AppInfo.versionCode),
            entity == null ? null : entity.orderIds, uid);
      } else {
        // With a known mobile, the mobile becomes the contact part of the chat description instead
        // of the hashed id.
        openServiceChat(entity.mobile,
            entity.orderIds, uid);
      }
      return;
    }
    openVipActivity(clickedView);
  }

  /**
   * Shows a modal dialog with the GIF from HfGif and reports back through message: fail right away
   * when loading fails, success after the display time. skipMemoryCache keeps Glide's memory cache
   * from holding the decoded GIF between shows. Both listener methods return false, so Glide still
   * applies its own result handling to the ImageView.
   */
  public void showGifDialog(ResultMessage message) {
    Dialog dialog = new Dialog(getContext(), StyleIds.dialog_style);
    dialog.setContentView(LayoutIds.dialog_gif);
    ImageView image = dialog.findViewById(IdIds.gif_image);

    Glide.with((getContext())).asGif().skipMemoryCache(true).load(HomeActivity.priceWrap.getData().HfGif)
        .listener(new RequestListener() {
          @Override
          public boolean onLoadFailed(GlideException e, Object model, Target target,
              boolean isFirstResource) {
            dialog.dismiss();
            message.fail();
            return false;
          }

          @Override
          public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource,
              boolean isFirstResource) {
            // The dialog stays up for hfGifTime milliseconds, or 2000 when that is null. The
            // isShowing check ensures success fires only if the dialog is still open and the
            // fragment still attached.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
              if (dialog.isShowing() && isAdded()) {
                dialog.dismiss();
                message.success();
              }
            }, HomeActivity.priceWrap.getData().hfGifTime == null ? 2000
                : HomeActivity.priceWrap.getData().hfGifTime);
            return false;
          }
        }).into(image);
    // Touches outside do not close the dialog, but a back press still can, and then the delayed
    // check skips success.
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
  }

  /**
   * Reads the external storage volume with StatFs and returns "available,used,total" in bytes,
   * with used computed as total minus available; e.g. 128 GB total and 88 GB available give a used
   * figure of 40 GB. Blocks that are free but not available to apps therefore count as used. The
   * block-based figures are only logged.
   */
  public String getStorageInfo() {
    StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
    long count = statFs.getBlockCount();
    long size = statFs.getBlockSize();
    long availableCount = statFs.getAvailableBlocks();
    long freeCount = statFs.getFreeBlocks();
    long total = statFs.getTotalBytes();
    long availableSize = statFs.getAvailableBytes();
    Log.d("statfs", "total = " + formatSize(total));
    Log.d("statfs", "availableSize = " + formatSize(availableSize));
    Log.d("statfs", "total = " + formatSize(count * size));
    Log.d("statfs", "available = " + formatSize(availableCount * size));
    Log.d("statfs", "free = " + formatSize(freeCount * size));
    // The field order matters: initView reads the second and third fields as used and total.
    return "" + availableSize + "," + (total - availableSize) + "," + total;
  }

  /**
   * Undoes initData's registration and stops the prompt loop, so neither outlives the fragment.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    getActivity().unregisterReceiver(configReceiver);
    handler.removeCallbacksAndMessages(null);
  }

  @Override
  public void onResume() {
    // Runs each time the fragment returns to the front, so the VIP button follows the stored login
    // state.
    super.onResume();
    //如果会员就显示
    refreshVipState();
  }

  /**
   * Shows vipButton only when the stored login JSON parses to a VIP entity; without login info, or
   * for a non-VIP, the button is hidden.
   */
  private void refreshVipState() {
    // Assigned exactly once on each branch, so it is effectively final and the click listener
    // below may capture it.
    LoginEntity loginEntity;
    if (LoginUtils.hasLoginInfo(getContext())) {
      String loginInfo = LoginUtils.getValue(getContext(),
          "KEY_LOGIN_INFO");
      loginEntity = new Gson().fromJson(loginInfo, LoginEntity.class);
      System.out.println(loginEntity);
    } else {
      loginEntity = null;
    }
    if (loginEntity != null && loginEntity.isVip()) {
      binding.vipButton.setVisibility(View.VISIBLE);
      binding.vipButton.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          String orderIds = loginEntity.paySucOrderIds;
          String userId = LoginUtils.getAndroidId(getActivity());
          // The chat id is the MD5 hex of the Android id followed by the three-digit version code.
          // The description carries the prefix "订单号sy_zx：" followed by the paid order ids, or
          // nothing after the prefix when there are none.
          openServiceChat(com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(userId) + String.format("%03d", AppInfo.versionCode),
              "订单号sy_zx：" + (TextUtils.isEmpty(orderIds) ? "" : orderIds), userId);
          EventTracker.onEvent(getContext(), "sy-zxzx");
          android.util.Log.e("tag", "订单号sy_zx=" + orderIds);
        }
      });
    } else {
      binding.vipButton.setVisibility(View.GONE);
    }
  }
}
