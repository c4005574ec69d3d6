/*
 * Drives the recovery home page: a banner, a prompt line that rotates text from a config
 * broadcast, a grid of entries and shortcuts, a pay button and a consult button. A tap stores the
 * view in clickedView, turns it into a "type1,type2" code and hands that to the presenter.
 * onBuyResult parses the reply and, again using clickedView, goes to launchRecoverTarget for a VIP
 * reply and to openRecoverDetail otherwise. Price and switch settings come from the static
 * HomeActivity.priceWrap each time they are needed. launchPayment starts the pay screen with
 * request code 1000, which onActivityResult checks before opening the order detail.
 */
package app.recover;

import util.DisplayUtils;
import toast.ToastUtils2;

import app.prefs.LoginUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.viewpager.widget.ViewPager;

import app.recovery.RecoveryTypes;
import app.res.AnimIds;
import app.res.DrawableIds;
import app.res.IdIds;
import app.res.LayoutIds;
import app.res.StyleIds;
import app.retrieve.binding.RecoverLayoutBinding;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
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
import com.yqtech.common.utils.JsonUtil;

import com.youth.banner.BannerConfig;

import app.order.OrderDetailActivity;

import java.util.ArrayList;
import java.util.Objects;

import analytics.EventTracker;

/**
 * Implements IMainView, whose onBuyResult this class overrides to receive the reply to an
 * order-type request.
 */
public class RecoverFragment extends BaseFragment implements IMainView {
    /**
     * View binding for the page. Every handler below reaches its views through it, so it must be
     * set by initView before any of them run.
     */
    public RecoverLayoutBinding binding;
    /**
     * Created once by createPresenter and reused; dispatchOption sends order-type requests through
     * it.
     */
    public RecoveryPresenter presenter;
    /**
     * Kept in a field so onDestroy can unregister the same instance that initData registered on
     * the activity.
     */
    public BroadcastReceiver configReceiver;

    /**
     * Prompt texts from the last config broadcast, split on commas. It stays null until one
     * arrives, and rotatePrompt does nothing while it is null.
     */
    public String[] warmPrompts;
    /**
     * Runs the 5-second prompt rotation. Its queue is cleared on each new broadcast and in
     * onDestroy, so only one rotation loop is pending at a time.
     */
    public Handler handler = new Handler();
    /**
     * Grows by one per rotation and is never reset, so it is reduced modulo the array length each
     * time it is read.
     */
    public int promptIndex = 0;
    /**
     * The last tapped entry. onBuyResult, launchRecoverTarget and openRecoverDetail all branch on
     * it, so a reply is read against whatever entry was tapped most recently.
     */
    public View clickedView;

    @Override
    public BasePresenter createPresenter() {
        if (presenter == null) {
            presenter = new RecoveryPresenter();
        }
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.recover_layout;
    }

    @Override
    public void initData() {
        // The receiver refreshes the prompt line when the config broadcast arrives. It reads the
        // prompts from HomeActivity.priceWrap rather than from the intent.
        configReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("global_config_ky")) {
                    // Missing config or an empty prompt string hides the switcher and returns
                    // before the handler queue is touched.
                    if (HomeActivity.priceWrap == null || HomeActivity.priceWrap.getData() == null || TextUtils.isEmpty(HomeActivity.priceWrap.getData().warmPrompt)) {
                        binding.promptSwitcher.setVisibility(View.GONE);
                        return;
                    }

                    // New prompts slide in from the bottom while the old one leaves toward the
                    // top.
                    Animation ani = AnimationUtils.loadAnimation(getContext(), AnimIds.marquee_enter_from_bottom);
                    binding.promptSwitcher.setInAnimation(ani);

                    Animation aniOut = AnimationUtils.loadAnimation(getContext(), AnimIds.marquee_exit_to_top);
                    binding.promptSwitcher.setOutAnimation(aniOut);


                    // String.split drops trailing empty pieces, so "a,b," gives two prompts, while
                    // "a,,b" keeps an empty middle one.
                    warmPrompts = HomeActivity.priceWrap.getData().warmPrompt.split(",");
                    // Each child the switcher creates is a single-line, 16dp, dark grey TextView,
                    // so a long prompt is limited to one line.
                    binding.promptSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
                        @Override
                        public View makeView() {
                            TextView mText = new TextView(getActivity());
                            mText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                            mText.setTextColor(0xFF222222);
                            mText.setLines(1);
                            return mText;
                        }
                    });
                    // The first prompt is set directly. rotatePrompt advances promptIndex before
                    // each read.
                    binding.promptSwitcher.setText(warmPrompts[0]);
                    binding.promptSwitcher.setVisibility(View.VISIBLE);
                    // Clearing queued callbacks first means a repeated broadcast restarts the
                    // rotation instead of adding a second 5-second loop.
                    handler.removeCallbacksAndMessages(null);
                    rotatePrompt();
                }
            }
        };
        // The filter matches only the config action that the receiver checks for above.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("global_config_ky");
        // The overload that takes a flag exists from API 33 (TIRAMISU). RECEIVER_NOT_EXPORTED
        // limits delivery to broadcasts from this app, and older releases use the two-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            getActivity().registerReceiver(configReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        else
            getActivity().registerReceiver(configReceiver, intentFilter);
    }

    @Override
    public void initView() {
        // Binds to the root view with id layoutt. Every later use of binding, including the banner
        // setup just after it, depends on this assignment.
        binding = RecoverLayoutBinding.bind(findViewById(IdIds.layoutt));
        initBanner();

        binding.delayButton.setOnClickListener(v -> new Thread(() -> {
            try {
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }).start());

        // Click
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view is stored before the request goes out, so the reply handler can tell
                // which entry was tapped.
                clickedView = view;
                // An empty code means the view matched no entry in buildOptionCode, and then no
                // request is sent.
                String code = buildOptionCode(view);
                if (!TextUtils.isEmpty(code)) {
                    dispatchOption(code);
                }
            }
        };

        // Every entry and shortcut shares this one listener, and buildOptionCode tells them apart
        // by view identity.
        binding.wxChatRecover.setOnClickListener(onClickListener);
        binding.wxFriendRecover.setOnClickListener(onClickListener);
        binding.picRecover.setOnClickListener(onClickListener);
        binding.wxFansRecover.setOnClickListener(onClickListener);
        binding.wxBillRecover.setOnClickListener(onClickListener);
        binding.wxVideoRecover.setOnClickListener(onClickListener);
        binding.wxPicRecover.setOnClickListener(onClickListener);
        binding.wxClean.setOnClickListener(onClickListener);
        binding.picClean.setOnClickListener(onClickListener);
        binding.fileClean.setOnClickListener(onClickListener);
        binding.videoClean.setOnClickListener(onClickListener);
        binding.audioClean.setOnClickListener(onClickListener);
        binding.wxDocRecover.setOnClickListener(onClickListener);
        binding.estimate.setOnClickListener(onClickListener);
        binding.fileRecover.setOnClickListener(onClickListener);
        binding.videoRecover.setOnClickListener(onClickListener);
        binding.audioRecover.setOnClickListener(onClickListener);
        binding.qqChatRecover.setOnClickListener(onClickListener);
        binding.qqFriendRecover.setOnClickListener(onClickListener);
        binding.qqFileRecover.setOnClickListener(onClickListener);
        binding.qqPicRecover.setOnClickListener(onClickListener);
        binding.qqVideoRecover.setOnClickListener(onClickListener);
        binding.qqAudioRecover.setOnClickListener(onClickListener);
        binding.picRecoverShortcut.setOnClickListener(onClickListener);
        binding.picCleanShortcut.setOnClickListener(onClickListener);
        binding.fileRecoverShortcut.setOnClickListener(onClickListener);
        binding.fileCleanShortcut.setOnClickListener(onClickListener);
        binding.videoRecoverShortcut.setOnClickListener(onClickListener);
        binding.videoCleanShortcut.setOnClickListener(onClickListener);
        binding.audioRecoverShortcut.setOnClickListener(onClickListener);
        binding.audioCleanShortcut.setOnClickListener(onClickListener);

        // The pay button skips the order-type request, opens the pay screen directly and then logs
        // its event.
        binding.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchPayment();
                EventTracker.onEvent(getContext(), "IDjhy");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the pay screen started by launchPayment is handled, identified by request code 1000
        // and RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            // Only a "result" extra of 0 goes on; a missing extra defaults to 1 and does nothing.
            if (data.getIntExtra("result", 1) == 0) {
                if (HomeActivity.priceWrap == null || HomeActivity.priceWrap.getData() == null) return;
                // The order page opens only when hfDetail is exactly "1", and Objects.equals
                // treats a null hfDetail as no match. The order id defaults to 0 when KEY_ORDER_ID
                // is absent.
                if (Objects.equals(HomeActivity.priceWrap.getData().hfDetail, "1")) {
                    Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                    intent.putExtra("id", data.getLongExtra("KEY_ORDER_ID", 0));
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onBuyResult(int code, String msg) {
        // Code 1 means msg holds JSON for VipQueryEntity. Any other code shows the code and
        // message joined by a comma, so code 3 with msg "x" shows "3,x".
        if (code == 1) {
            Log.e("tag", msg);
            // isVip picks the route in every branch below: true goes to launchRecoverTarget, and
            // false goes to openRecoverDetail with the last tapped view.
            VipQueryEntity entity = JsonUtil.fromJson(msg, VipQueryEntity.class);
            if (HomeActivity.priceWrap != null && HomeActivity.priceWrap.getData() != null) {
                // When a result GIF URL is configured, the next step waits for the GIF dialog to
                // report success; a failed load calls fail, which takes the same next step.
                if (!HomeActivity.priceWrap.getData().HfGif.isEmpty()) {
                    showHfGifDialog(new ResultMessage() {
                        @Override
                        public void success() {
                            if (entity.isVip) {
                                launchRecoverTarget(entity);
                            } else {
                                openRecoverDetail(clickedView);
                            }
                        }

                        @Override
                        public void fail() {
                            success();
                        }
                    });
                } else {
                    if (entity.isVip) {
                        launchRecoverTarget(entity);
                    } else {
                        openRecoverDetail(clickedView);
                    }
                }
            } else {
                // Without config, the route is taken at once, as in the case with no GIF URL.
                if (entity.isVip) {
                    launchRecoverTarget(entity);
                } else {
                    openRecoverDetail(clickedView);
                }
            }
        } else {
            ToastUtils2.show(getContext(), code + "," + msg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver from the activity it was registered on. It also drops queued
        // prompt rotations, so the handler no longer touches the binding.
        getActivity().unregisterReceiver(configReceiver);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshVipButton();
    }

    /**
     * Shows a GIF dialog and reports through resultMessage. success comes two seconds after the
     * GIF loads, and fail comes at once if loading fails.
     */
    public void showHfGifDialog(ResultMessage resultMessage) {
        // Loading starts before the dialog is shown at the end of the method, and its outcome
        // arrives through the listener.
        Dialog dialog = new Dialog(getContext(), StyleIds.CodeDialog);
        dialog.setContentView(LayoutIds.dialog_gif);
        ImageView mImageView = dialog.findViewById(IdIds.image);
        Glide.with(getContext())
                .asGif()
                .load(HomeActivity.priceWrap.getData().HfGif)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        dialog.dismiss();
                        resultMessage.fail();
                        // Returning false lets Glide carry on with its normal failure handling for
                        // the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // A main-looper handler makes the dismiss and the callback run on the UI
                        // thread.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(() -> {
                            // The checks stop success from firing after the dialog has been
                            // closed in another way or the page has left.
                            if (dialog.isShowing() && isAdded()) {
                                dialog.dismiss();
                                resultMessage.success();
                            }
                        }, 2 * 1000);
                        // Returning false lets Glide put the GIF into the ImageView as usual.
                        return false;
                    }
                })
                .into(mImageView);
        dialog.show();
    }

    // 轮播
    private void initBanner() {
        // Style 0 with the three bundled images gives a three-page banner that advances every 3000
        // ms.
        binding.banner.setBannerStyle(0);
        binding.banner.setImageLoader(new YoutuLoader());
        ArrayList<Integer> images = new ArrayList<>(3);
        images.add(DrawableIds.banner_1);
        images.add(DrawableIds.banner_2);
        images.add(DrawableIds.banner_3);
        binding.banner.setImages(images);
        binding.banner.setIndicatorGravity(BannerConfig.CENTER);
        binding.banner.setDelayTime(3000);
        binding.banner.isAutoPlay(true);

        // The banner images are 1029 by 450 pixels. The height keeps that ratio across the screen
        // width minus 32dp of margins.
        int imgW = 1029;
        int imgH = 450;

        // Example: on a 1080 px wide screen where dp2px(32) returns 96, the width is 984, so
        // height = 984 / 1029 * 450 ≈ 430.3, truncated to 430 px.
        int height = (int) ((DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dp2px(getContext(), 32)) * 1f / imgW * imgH);
        // The height is written into the existing layout params before start, so the banner is
        // laid out at that size.
        binding.banner.getLayoutParams().height = height;
        binding.banner.start();
        binding.banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // All three indicators are reset first, then only the one for the selected page is
                // marked. A position above 2 leaves all three unmarked.
                binding.indicatorFirst.setImageResource(DrawableIds.indicator_normal);
                binding.indicatorSecond.setImageResource(DrawableIds.indicator_normal);
                binding.indicatorThird.setImageResource(DrawableIds.indicator_normal);
                if (position == 0) binding.indicatorFirst.setImageResource(DrawableIds.indicator_selected);
                if (position == 1) binding.indicatorSecond.setImageResource(DrawableIds.indicator_selected);
                if (position == 2) binding.indicatorThird.setImageResource(DrawableIds.indicator_selected);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        binding.banner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.banner.getHeight();
            }
        });
    }

    private void dispatchOption(String orderTypes) {
        // Sends the code from buildOptionCode, for example "1,27", to the presenter with the
        // current context.
        presenter.requestOrderTypes(getContext(), orderTypes);
    }

    // 支付
    private void launchPayment() {
        // The price list is required. Without it the user gets a toast and no pay screen opens.
        PriceWrap priceInfo = HomeActivity.priceWrap;
        if (priceInfo == null || priceInfo.getData() == null || priceInfo.getData().priceList == null) {
            ToastUtils2.show(getContext(), "价格异常，请退出重试");
            return;
        }

        // 到这里支付
        float minPrice = 0.01f;
        // The pay button always sells order type 4, and its display name comes from
        // RecoveryTypes.lookup.
        int orderType = 4;
        float wxprice = minPrice;
        String ps = "";
        int priceId = 0;
        String orderName = RecoveryTypes.lookup.getTypeName(orderType);
        // -1 stays as the discount when no price entry matches.
        float youhuili = -1;

        // Takes the first entry whose order type is 4. With no match the defaults stay: price
        // 0.01, id 0, an empty description and discount -1.
        for (int i = 0; i < priceInfo.getData().priceList.size(); i++) {
            PriceWrap.PriceBean priceBean = priceInfo.getData().priceList.get(i);
            if (priceBean.getOrderType() == orderType) {
                wxprice = priceBean.getPrice();
                priceId = priceBean.getId();
                ps = priceBean.getDescr();
                youhuili = priceBean.getDiscount();
                break;
            }
        }

        // A configured price of zero or less becomes the 0.01 floor, so 0 yields 0.01 while 9.9
        // stays 9.9.
        wxprice = wxprice <= 0 ? minPrice : wxprice;

        Intent it = new Intent(getContext(), UnlockWxIdRecovery2PayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("KEY_PS", ps);
        bundle.putInt("order_type", orderType);
        bundle.putInt("KEY_PRICE_ID", priceId);
        // The alipayapp and alipayscan switches are parsed from payWaySwitch and become 0 when it
        // is absent. Both wx keys are fixed at 0.
        bundle.putInt("KEY_ALIPAY", priceInfo.getData().payWaySwitch == null ? 0 : Integer.valueOf(priceInfo.getData().payWaySwitch.alipayapp));
        bundle.putInt("KEY_ALISCANPAY", priceInfo.getData().payWaySwitch == null ? 0 : Integer.valueOf(priceInfo.getData().payWaySwitch.alipayscan));
        bundle.putInt("KEY_WXPAY", 0);
        bundle.putInt("KEY_WXSCANPAY", 0);
        bundle.putInt("KEY_YOUHUI_POP_COUNT", priceInfo.getData().payRetentionPopoverNum);
        bundle.putFloat("KEY_YOUHUI", youhuili);

        SellerOrderBean goods = new SellerOrderBean();
        goods.name = orderName;
        // The float is appended to an empty string, so 0.01f is sent as "0.01". Each action name
        // is the type name after a fixed prefix.
        goods.price = wxprice + "";
        goods.aliaction = "aliaction_" + goods.name;
        goods.wxaction = "wxaction_" + goods.name;
        bundle.putSerializable("KEY_GOODS", goods);
        it.putExtra("bundle", bundle);
        // Request code 1000 is the value onActivityResult checks for.
        startActivityForResult(it, 1000);

        // Both callbacks are set through static setters on the pay activity after it is started.
        // The first logs only the chosen modes 1 and 5; the second logs the pay click.
        UnlockWxIdRecovery2PayActivity.setPayModeCallback(new IntRunnable() {
            @Override
            public void run() {
                // 选择支付方式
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
                // 支付点击
                EventTracker.onEvent(getContext(), "zf-ljzf");
            }
        });
    }


    private void rotatePrompt() {
        // Does nothing until a broadcast has filled warmPrompts.
        if (warmPrompts == null) return;
        promptIndex++;
        // The index grows before it is used and is then reduced modulo the length. With three
        // prompts the reads go 1, 2, 0, 1 and so on; with one prompt it always shows element 0.
        String prompt = warmPrompts[promptIndex % warmPrompts.length];
        binding.promptSwitcher.setText(prompt);

        // Reschedules itself every 5000 ms, and keeps going until the handler queue is cleared by
        // a new broadcast or by onDestroy.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rotatePrompt();
            }
        }, 5000);
    }

    /**
     * Maps the tapped view to "type1,type2" and logs one event for it. The checks are separate
     * ifs, so a later match would overwrite an earlier one. A view matching none returns the empty
     * string.
     */
    private String buildOptionCode(View view) {
        String codeType = "";
        if (view == binding.wxChatRecover) {
            // The second number follows the kind of entry: 27 for recover entries, 25 for wxClean,
            // 26 for the other clean entries and 28 for estimate.
            codeType = "1,27";
            EventTracker.onEvent(getContext(), "wxlthf");
        }

        if (view == binding.wxFriendRecover) {
            codeType = "2,27";
            EventTracker.onEvent(getContext(), "wxhyhf");
        }

        if (view == binding.wxFansRecover) {
            codeType = "5,27";
            EventTracker.onEvent(getContext(), "wxfshf");
        }

        if (view == binding.wxBillRecover) {
            codeType = "6,27";
            EventTracker.onEvent(getContext(), "wxzdhf");
        }

        if (view == binding.wxVideoRecover) {
            codeType = "7,27";
            EventTracker.onEvent(getContext(), "wxsphf");
        }

        if (view == binding.wxPicRecover) {
            codeType = "8,27";
            EventTracker.onEvent(getContext(), "wxtphf");
        }

        if (view == binding.wxClean) {
            codeType = "9,25";
            EventTracker.onEvent(getContext(), "wxqc");
        }

        if (view == binding.wxDocRecover) {
            codeType = "14,27";
            EventTracker.onEvent(getContext(), "wxwdhf");
        }

        if (view == binding.estimate) {
            codeType = "15,28";
            EventTracker.onEvent(getContext(), "pgsj");
        }

        //QQ
        if (view == binding.qqChatRecover) {
            codeType = "19,27";
            EventTracker.onEvent(getContext(), "qqltjl");
        }

        if (view == binding.qqFriendRecover) {
            codeType = "20,27";
            EventTracker.onEvent(getContext(), "qqhyhf");
        }

        if (view == binding.qqFileRecover) {
            codeType = "21,27";
            EventTracker.onEvent(getContext(), "qqwjhf");
        }

        if (view == binding.qqPicRecover) {
            codeType = "22,27";
            EventTracker.onEvent(getContext(), "qqtphf");
        }

        if (view == binding.qqVideoRecover) {
            codeType = "23,27";
            EventTracker.onEvent(getContext(), "qqsphf");
        }

        if (view == binding.qqAudioRecover) {
            codeType = "24,27";
            EventTracker.onEvent(getContext(), "qqyphf");
        }


        if (view == binding.picClean) {
            codeType = "10,26";
            EventTracker.onEvent(getContext(), "tpqc");
        }

        if (view == binding.fileClean) {
            codeType = "11,26";
            EventTracker.onEvent(getContext(), "wjqc");
        }

        if (view == binding.videoClean) {
            codeType = "12,26";
            EventTracker.onEvent(getContext(), "spqc");
        }

        if (view == binding.audioClean) {
            codeType = "13,26";
            EventTracker.onEvent(getContext(), "ypqc");
        }

        if (view == binding.picRecover) {
            codeType = "3,27";
            EventTracker.onEvent(getContext(), "tphf");
        }

        if (view == binding.fileRecover) {
            codeType = "16,27";
            EventTracker.onEvent(getContext(), "wjhf");
        }

        if (view == binding.videoRecover) {
            codeType = "17,27";
            EventTracker.onEvent(getContext(), "sphf");
        }

        if (view == binding.audioRecover) {
            codeType = "18,27";
            EventTracker.onEvent(getContext(), "yphf");
        }

        // Each shortcut repeats its main entry's code and event. For example, picRecoverShortcut
        // and picRecover both give "3,27" and log the same event.
        if (view == binding.picRecoverShortcut) {
            codeType = "3,27";
            EventTracker.onEvent(getContext(), "tphf");
        }

        if (view == binding.picCleanShortcut) {
            codeType = "10,26";
            EventTracker.onEvent(getContext(), "tpqc");
        }

        if (view == binding.fileRecoverShortcut) {
            codeType = "16,27";
            EventTracker.onEvent(getContext(), "wjhf");
        }

        if (view == binding.fileCleanShortcut) {
            codeType = "11,26";
            EventTracker.onEvent(getContext(), "wjqc");
        }

        if (view == binding.videoRecoverShortcut) {
            codeType = "17,27";
            EventTracker.onEvent(getContext(), "sphf");
        }

        if (view == binding.videoCleanShortcut) {
            codeType = "12,26";
            EventTracker.onEvent(getContext(), "spqc");
        }

        if (view == binding.audioRecoverShortcut) {
            codeType = "18,27";
            EventTracker.onEvent(getContext(), "yphf");
        }

        if (view == binding.audioCleanShortcut) {
            codeType = "13,26";
            EventTracker.onEvent(getContext(), "ypqc");
        }
        return codeType;
    }

    /**
     * Opens VipActivity with the two order types and three event names of the clicked entry.
     * The numbers mirror those in buildOptionCode, so the two tables must be changed together. A
     * view with no match sends type 0 and null event names.
     */
    private void openRecoverDetail(View view) {
        Intent intent = new Intent(getContext(), VipActivity.class);
        int type1 = 0;
        int type2 = 0;
        String sd = null;
        String fcq = null;
        String ry = null;

        if (view == binding.wxChatRecover) {
            type1 = 1;
            type2 = 27;
            sd = "wxlthf-dx";
            fcq = "wxlthf-zs";
            ry = "wxlthf-ljhf";
        }

        if (view == binding.wxFriendRecover) {
            type1 = 2;
            type2 = 27;
            sd = "wxhyhf-dx";
            fcq = "wxhyhf-zs";
            ry = "wxhyhf-ljhf";
        }

        if (view == binding.picRecover) {
            type1 = 3;
            type2 = 27;
            sd = "tphf-dx";
            fcq = "tphf-zs";
            ry = "tphf-ljhf";
        }

        if (view == binding.wxFansRecover) {
            type1 = 5;
            type2 = 27;
            sd = "wxfshf-dx";
            fcq = "wxfshf-zs";
            ry = "wxfshf-ljhf";
        }

        if (view == binding.wxBillRecover) {
            type1 = 6;
            type2 = 27;
            sd = "wxzdhf-dx";
            fcq = "wxzdhf-zs";
            ry = "wxzdhf-ljhf";
        }

        if (view == binding.wxVideoRecover) {
            type1 = 7;
            type2 = 27;
            sd = "wxsphf-dx";
            fcq = "wxsphf-zs";
            ry = "wxsphf-ljhf";
        }

        if (view == binding.wxPicRecover) {
            type1 = 8;
            type2 = 27;
            sd = "wxtphf-dx";
            fcq = "wxtphf-zs";
            ry = "wxtphf-ljhf";
        }

        // Clean entries use their own suffix set, and wxClean orders its first two suffixes
        // differently from the other clean entries.
        if (view == binding.wxClean) {
            type1 = 9;
            type2 = 25;
            sd = "wxqc-qb";
            fcq = "wxqc-dx";
            ry = "wxqc-ksqc";
        }

        if (view == binding.picClean) {
            type1 = 10;
            type2 = 26;
            sd = "tpqc-dx";
            fcq = "tpqc-qb";
            ry = "tpqc-ksqc";
        }

        if (view == binding.fileClean) {
            type1 = 11;
            type2 = 26;
            sd = "wjqc-dx";
            fcq = "wjqc-qb";
            ry = "wjqc-ksqc";
        }

        if (view == binding.videoClean) {
            type1 = 12;
            type2 = 26;
            sd = "spqc-dx";
            fcq = "spqc-qb";
            ry = "spqc-ksqc";
        }

        if (view == binding.audioClean) {
            type1 = 13;
            type2 = 26;
            sd = "ypqc-dx";
            fcq = "ypqc-qb";
            ry = "ypqc-ksqc";
        }

        if (view == binding.wxDocRecover) {
            type1 = 14;
            type2 = 27;
            sd = "wxwdhf-dx";
            fcq = "wxwdhf-zs";
            ry = "wxwdhf-ljhf";
        }

        if (view == binding.estimate) {
            type1 = 15;
            type2 = 28;
            sd = "pgsj-dx";
            fcq = "pgsj-zs";
            ry = "pgsj-ljhf";
        }

        if (view == binding.fileRecover) {
            type1 = 16;
            type2 = 27;
            sd = "wjhf-dx";
            fcq = "wjhf-zs";
            ry = "wjhf-ljhf";
        }

        if (view == binding.videoRecover) {
            type1 = 17;
            type2 = 27;
            sd = "sphf-dx";
            fcq = "sphf-zs";
            ry = "sphf-ljhf";
        }

        if (view == binding.audioRecover) {
            type1 = 18;
            type2 = 27;
            sd = "yphf-dx";
            fcq = "yphf-zs";
            ry = "yphf-ljhf";
        }

        // QQ
        if (view == binding.qqChatRecover) {
            type1 = 19;
            type2 = 27;
            sd = "qqltjl-dx";
            fcq = "qqltjl-zs";
            ry = "qqltjl-ljhf";
        }

        if (view == binding.qqFriendRecover) {
            type1 = 20;
            type2 = 27;
            sd = "qqhyhf-dx";
            fcq = "qqhyhf-zs";
            ry = "qqhyhf-ljhf";
        }

        if (view == binding.qqFileRecover) {
            type1 = 21;
            type2 = 27;
            sd = "qqwjhf-dx";
            fcq = "qqwjhf-zs";
            ry = "qqwjhf-ljhf";
        }

        if (view == binding.qqPicRecover) {
            type1 = 22;
            type2 = 27;
            sd = "qqtphf-dx";
            fcq = "qqtphf-zs";
            ry = "qqtphf-ljhf";
        }

        if (view == binding.qqVideoRecover) {
            type1 = 23;
            type2 = 27;
            sd = "qqsphf-dx";
            fcq = "qqsphf-zs";
            ry = "qqsphf-ljhf";
        }

        if (view == binding.qqAudioRecover) {
            type1 = 24;
            type2 = 27;
            sd = "qqyphf-dx";
            fcq = "qqyphf-zs";
            ry = "qqyphf-ljhf";
        }

        // Shortcut views send the same types and event names as their main entries.
        if (view == binding.picRecoverShortcut) {
            type1 = 3;
            type2 = 27;
            sd = "tphf-dx";
            fcq = "tphf-zs";
            ry = "tphf-ljhf";
        }

        if (view == binding.picCleanShortcut) {
            type1 = 10;
            type2 = 26;
            sd = "tpqc-dx";
            fcq = "tpqc-qb";
            ry = "tpqc-ksqc";
        }

        if (view == binding.fileRecoverShortcut) {
            type1 = 16;
            type2 = 27;
            sd = "wjhf-dx";
            fcq = "wjhf-zs";
            ry = "wjhf-ljhf";
        }

        if (view == binding.fileCleanShortcut) {
            type1 = 11;
            type2 = 26;
            sd = "wjqc-dx";
            fcq = "wjqc-qb";
            ry = "wjqc-ksqc";
        }

        if (view == binding.videoRecoverShortcut) {
            type1 = 17;
            type2 = 27;
            sd = "sphf-dx";
            fcq = "sphf-zs";
            ry = "sphf-ljhf";
        }

        if (view == binding.videoCleanShortcut) {
            type1 = 12;
            type2 = 26;
            sd = "spqc-dx";
            fcq = "spqc-qb";
            ry = "spqc-ksqc";
        }

        if (view == binding.audioRecoverShortcut) {
            type1 = 18;
            type2 = 27;
            sd = "yphf-dx";
            fcq = "yphf-zs";
            ry = "yphf-ljhf";
        }

        if (view == binding.audioCleanShortcut) {
            type1 = 13;
            type2 = 26;
            sd = "ypqc-dx";
            fcq = "ypqc-qb";
            ry = "ypqc-ksqc";
        }


        // The keys come from VipActivity's companion, so sender and receiver share names. The
        // third event name goes under the pay key.
        intent.putExtra(VipActivity.Companion.getKeyOrderType1(), type1);
        intent.putExtra(VipActivity.Companion.getKeyOrderType2(), type2);
        intent.putExtra(VipActivity.Companion.getKeyEvent1(), sd);
        intent.putExtra(VipActivity.Companion.getKeyEvent2(), fcq);
        intent.putExtra(VipActivity.Companion.getKeyPay(), ry);
        startActivity(intent);
    }

    /**
     * Chooses the next screen from clickedView. The ifs are separate, so a later match replaces an
     * earlier intent. Clean entries open their media scanner with the delete mode string, and
     * recover entries open it with the recover mode string.
     */
    public final void launchRecoverTarget(VipQueryEntity entity) {
        PriceWrap priceInfo = HomeActivity.priceWrap;
        Intent intent = null;
        if (clickedView == binding.picClean || clickedView == binding.picCleanShortcut) {
            intent = new Intent(getContext(), PicScannerActivity.class);
            intent.putExtra(PicScannerActivity.Companion.getModeKey(), "立即删除");
        }

        // 图片恢复
        if (clickedView == binding.picRecoverShortcut || clickedView == binding.picRecover) {
            intent = new Intent(getContext(), PicScannerActivity.class);
            intent.putExtra(PicScannerActivity.Companion.getModeKey(), "立即恢复");
        }

        //视频删除
        if (clickedView == binding.videoClean || clickedView == binding.videoCleanShortcut) {
            intent = new Intent(getContext(), VideoScannerActivity.class);
            intent.putExtra(VideoScannerActivity.Companion.getModeKey(), "立即删除");
        }

        // 视频恢复
        if (clickedView == binding.videoRecoverShortcut || clickedView == binding.videoRecover) {
            intent = new Intent(getContext(), VideoScannerActivity.class);
            intent.putExtra(VideoScannerActivity.Companion.getModeKey(), "立即恢复");
        }

        //语音删除
        if (clickedView == binding.audioClean || clickedView == binding.audioCleanShortcut) {
            intent = new Intent(getContext(), AudioScannerActivity.class);
            intent.putExtra(AudioScannerActivity.Companion.getModeKey(), "立即删除");
        }

        // 录音恢复
        if (clickedView == binding.audioRecover || clickedView == binding.audioRecoverShortcut) {
            intent = new Intent(getContext(), AudioScannerActivity.class);
            intent.putExtra(AudioScannerActivity.Companion.getModeKey(), "立即恢复");
        }

        // 文件删除
        if (clickedView == binding.fileClean || clickedView == binding.fileCleanShortcut) {
            intent = new Intent(getContext(), FileScannerActivity.class);
            intent.putExtra(FileScannerActivity.Companion.getModeKey(), "立即删除");
        }

        // 文件恢复
        if (clickedView == binding.fileRecover || clickedView == binding.fileRecoverShortcut) {
            intent = new Intent(getContext(), FileScannerActivity.class);
            intent.putExtra(FileScannerActivity.Companion.getModeKey(), "立即恢复");
        }

        // qqFileRecover shares the file scanner in recover mode with the file entries.
        if (clickedView == binding.qqFileRecover) {
            intent = new Intent(getContext(), FileScannerActivity.class);
            intent.putExtra(FileScannerActivity.Companion.getModeKey(), "立即恢复");
        }

        // WX文件
        if (clickedView == binding.wxDocRecover) {
            // wxDocRecover opens the order page with id 0 when hfDetail is "1", and otherwise
            // opens the file scanner.
            if (priceInfo != null && priceInfo.getData() != null && Objects.equals(priceInfo.getData().hfDetail, "1")) {
                LogUtils.d("dwadaw");
                intent = new Intent(getContext(), OrderDetailActivity.class);
                intent.putExtra("id", 0);
            } else {
                intent = new Intent(getContext(), FileScannerActivity.class);
                intent.putExtra(FileScannerActivity.Companion.getModeKey(), "立即恢复");
            }
        }

        if (clickedView == binding.wxVideoRecover || clickedView == binding.qqVideoRecover) {
            intent = new Intent(getContext(), VideoScannerActivity.class);
            intent.putExtra(VideoScannerActivity.Companion.getModeKey(), "立即恢复");
        }

        if (clickedView == binding.wxPicRecover || clickedView == binding.qqPicRecover) {
            intent = new Intent(getContext(), PicScannerActivity.class);
            intent.putExtra(PicScannerActivity.Companion.getModeKey(), "立即恢复");
        }

        if (clickedView == binding.qqAudioRecover) {
            intent = new Intent(getContext(), AudioScannerActivity.class);
            intent.putExtra(AudioScannerActivity.Companion.getModeKey(), "立即恢复");
        }

        // These entries have no scanner. With hfDetail "1" they open the order page with id 0;
        // otherwise the intent stays null and the fallback below runs.
        if (clickedView == binding.wxChatRecover || clickedView == binding.wxFriendRecover || clickedView == binding.wxFansRecover || clickedView == binding.wxBillRecover || clickedView == binding.estimate || clickedView == binding.qqChatRecover || clickedView == binding.qqFriendRecover) {
            if (priceInfo != null && priceInfo.getData() != null && Objects.equals(priceInfo.getData().hfDetail, "1")) {
                LogUtils.d("dwadaw");
                intent = new Intent(getContext(), OrderDetailActivity.class);
                intent.putExtra("id", 0);
            }
        }

        // wxClean matches no branch above, so it always reaches this fallback. App-store builds go
        // to customer service, and other builds show the VipActivity page for the entry.
        if (intent != null) {
            startActivity(intent);
        } else {
            if (AppInfo.isAppStoreChannel()) {
                String userId = LoginUtils.getAndroidId(getActivity());
                // A non-empty mobile from the reply is used as the customer-service prefix,
                // together with the reply's order ids.
                if (entity != null && !TextUtils.isEmpty(entity.mobile)) {
                    startCustomerService(entity.mobile, entity.orderIds, userId);
                    return;
                }
                // Otherwise the name is the MD5 hex of the device id followed by the version code
                // padded to three digits. Version 7 adds "007", and version 1234 keeps all four
                // digits.
                startCustomerService(com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(userId) + String.format("%03d", AppInfo.versionCode), entity == null ? null : entity.orderIds, userId);
            } else {
                openRecoverDetail(clickedView);
            }
        }
    }

    /**
     * Runs on every resume, so the login state is read again after returning from payment or
     * login. The consult button shows, with its click handler, only for a logged-in VIP.
     */
    private void refreshVipButton() {
        LoginEntity loginInfo = null;
        // Login info is parsed only when it is stored; otherwise loginInfo stays null and the
        // button is hidden.
        if (LoginUtils.hasLoginInfo(getContext())) {
            String loginJson = LoginUtils.getValue(getContext(), "KEY_LOGIN_INFO");
            loginInfo = JsonUtil.fromJson(loginJson, LoginEntity.class);
        }

        if (loginInfo != null && loginInfo.isVip()) {
            binding.consultButton.setVisibility(View.VISIBLE);
            // The listener captures this copy, so a click uses the login data read at this resume.
            LoginEntity vipEntity = loginInfo;
            binding.consultButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String paySucOrderIds = vipEntity.paySucOrderIds;
                    String userId = LoginUtils.getAndroidId(getActivity());
                    // desc is the fixed label followed by the paid order ids, or by nothing when
                    // none are stored.
                    String desc = "订单号sy_zx：" + (TextUtils.isEmpty(paySucOrderIds) ? "" : paySucOrderIds);
                    // Uses the same derived name as the fallback in launchRecoverTarget, so both
                    // paths identify the user the same way.
                    startCustomerService(com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(userId) + String.format("%03d", AppInfo.versionCode), desc, userId);

                    EventTracker.onEvent(getContext(), "sy-zxzx");
                    Log.e("tag", "订单号sy_zx=" + paySucOrderIds);
                }
            });
        } else {
            binding.consultButton.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the customer-service user info and opens the chat only after the SDK reports success.
     */
    private void startCustomerService(String mobile, String desc, String userId) {
        // A non-empty mobile is put before desc with a comma, so mobile "m1" and desc "d1" give
        // "m1,d1". An empty mobile leaves desc unchanged.
        if (!TextUtils.isEmpty(mobile)) mobile = "" + mobile + ",";
        else mobile = "";
        desc = mobile + desc;
        YSFUserInfo userInfo = new YSFUserInfo();
        // An empty userId falls back to LoginUtils.getOaid.
        if (TextUtils.isEmpty(userId)) userInfo.userId = LoginUtils.getOaid(getContext());
        else userInfo.userId = userId;
        userInfo.authToken = "auth-token-from-user-server";

        // The user data is a JSON array holding one item at index 0 under key "desc", so the
        // description reaches the agent in that field.
        JSONObject jobj = new JSONObject();
        jobj.put("index", 0);
        jobj.put("key", "desc");
        jobj.put("label", "用户描述");
        jobj.put("value", desc.toString());

        StringBuilder jsonUser = new StringBuilder();
        jsonUser.append("[");
        jsonUser.append(jobj.toJSONString());
        jsonUser.append("]");
        Log.e("tag", "desc=" + jsonUser.toString());
        userInfo.data = jsonUser.toString();

        Unicorn.setUserInfo(userInfo, new RequestCallback<Void>() {

            @Override
            public void onSuccess(Void param) {
                ConsultSource source = new ConsultSource("个人中心", "个人中心", "");
                // isAdded keeps the service screen from opening after the fragment has left its
                // activity.
                if (isAdded()) Unicorn.openServiceActivity(getContext(), "客服", source);
            }

            @Override
            public void onFailed(int code) {
                // Failures and exceptions are only logged, so the user gets neither a chat nor a
                // message.
                Log.e("tag", "errorCode=" + code);
            }

            @Override
            public void onException(Throwable exception) {
                Log.e("tag", "throwable=" + exception.getMessage());
            }
        });
    }
}
