/*
 * Runs the launch screen. It loads two rounded splash images, then goes straight to HomeActivity
 * when a stored privacy flag exists; otherwise it shows a swipeable guide pager and then a privacy
 * dialog. Confirming the dialog stores the flag, initializes several SDKs and opens home a second
 * later, while cancelling it finishes the activity and exits the process a second later. A shared
 * Handler schedules the delayed launch steps and is cleared in onDestroy. The pager's scroll
 * listener writes pageIndex, and updateTouchIntercept reads it to set touch interception.
 */
package com.galletor.data.rec.gj.retrive.ui.activity.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import app.res.IdIds;
import app.res.IntegerIds;
import app.retrieve.binding.SplashActivityBinding;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bun.miitmdid.core.JLibrary;
import com.galletor.data.rec.gj.retrive.ui.activity.home.HomeActivity;
import com.galletor.data.rec.gj.retrive.ui.dialog.PrivacyDialog;
import com.umeng.commonsdk.UMConfigure;
import com.yqtech.common.base.BaseActivity;
import com.yqtech.common.base.mvp.BasePresenter;
import com.yqtech.common.utils.AppInfo;
import com.yqtech.common.utils.AppUtils;

import splash.SplashPresenter;
import util.DisplayUtils;
import toast.ToastUtils2;
import app.prefs.LoginUtils;
import agreement.AgreementLoader;
import analytics.EventTracker;
import web.AgreementDialogHelper;

public class SplashActivity extends BaseActivity implements ISplashView {
    public SplashActivityBinding binding;
    public SplashPresenter presenter;
    /**
     * Bound to the looper of the thread that constructs the activity, so the delayed launch steps
     * run there and can be cancelled together.
     */
    public final Handler handler = new Handler();


    /**
     * Starts at -1, so the first page index of 0 or above that the scroll listener reports counts
     * as a change and triggers updateTouchIntercept.
     */
    public int pageIndex = -1;

    @Override
    public int getLayoutId() {
        return IdIds.activity_splash;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This drops only posts made on this handler; the one-second posts in the dialog callbacks
        // use their own Handler instances and are not cancelled here.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns the cached presenter when there is one, otherwise creates and caches it, so repeated
     * calls share one instance.
     */
    @Override
    public BasePresenter createPresenter() {

        if (presenter == null) {
            presenter = new SplashPresenter();
        }

        return presenter;
    }


    public void initData() {

        EventTracker.onEvent(this, "start");

    }


    @Override
    public void initView(View rootView) {

        binding = SplashActivityBinding.bind(rootView);
        // Both image views get the same resource with a 20-pixel corner radius.
        Glide.with(this).load(IntegerIds.splash_image).transform(new RoundedCorners(20)).into(binding.firstImage);
        Glide.with(this).load(IntegerIds.splash_image).transform(new RoundedCorners(20)).into(binding.secondImage);

        // Privacy terms already accepted: go straight to the home screen
        String privacy = LoginUtils.getValue(this, "KEY_PRIVACY");
        if (!TextUtils.isEmpty(privacy)) {
            openHome();
        } else {
            // The guide pager appears after 500 ms and the privacy dialog after 1500 ms, so the
            // dialog opens over the pager. onDestroy cancels the posts if the activity is finished
            // first.
            handler.postDelayed(() -> initPager(), 500);
            handler.postDelayed(() -> showPrivacyDialog(), 1500);
        }
    }


    @Override
    public void onProtocal(boolean result, String html) {

        // Passes a null title to the agreement dialog, unlike showAgreement, which passes a
        // protocol title.
        if (result) {

            AgreementDialogHelper.show(this, html, null);
            return;
        }

        ToastUtils2.show(this, html);
    }


    public final void initPager() {


        // The guide layout becomes visible only here, 500 ms after initView, and only when no
        // privacy flag is stored.
        binding.guideLayout.setVisibility(View.VISIBLE);

        // A horizontal RecyclerView with a PagerSnapHelper makes each swipe settle on exactly one
        // page.
        binding.guidePager.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.guidePager.setAdapter(new GuidePageAdapter());
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(binding.guidePager);


        // On each scroll-state change this reads the first visible item; a new index updates
        // pageIndex and touch interception, and the three flags mark which of pages 0 to 2 have
        // been reached.
        binding.guidePager.addOnScrollListener(new RecyclerView.OnScrollListener() {

            public boolean loaded0 = false;
            public boolean loaded1 = false;
            public boolean loaded2 = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    if (pageIndex != position) {
                        pageIndex = position;
                        updateTouchIntercept();
                    }
                    if (position == 0 && !loaded0) {
                        loaded0 = true;
                    }
                    if (position == 1 && !loaded1) {
                        loaded1 = true;
                    }
                    if (position == 2 && !loaded2) {
                        loaded2 = true;
                    }
                }
            }
        });
    }


    public final void showPrivacyDialog() {

        // The dialog height depends on the package name: 460 dp for "com.galletor.data.rec.hd" and 350
        // dp for every other package.
        int dp = AppInfo.deviceName.equals("com.galletor.data.rec.hd") ? 460 : 350;
        PrivacyDialog dialog = new PrivacyDialog(SplashActivity.this, DisplayUtils.dp2px(SplashActivity.this, dp));
        dialog.setCallback(
                new PrivacyDialog.Callback() {
                    @Override
                    public void onComfirm() {
                        // The SDKs are set up here, only after the user confirms; the KEY_PRIVACY
                        // value stored next makes later launches take the direct path to home in
                        // initView.
                        UMConfigure.init(getApplicationContext(), "YOUR_UMENG_APP_KEY", AppInfo.channel, UMConfigure.DEVICE_TYPE_PHONE, "");

                        LoginUtils.putValue(SplashActivity.this, "KEY_PRIVACY", "1");
                        // A failure in JLibrary.InitEntry is printed and ignored, so the rest of
                        // the setup and the move to home still run.
                        try {

                            JLibrary.InitEntry(getApplicationContext());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AppUtils.initApp(getApplicationContext());
                        AppUtils.initRuntime(SplashActivity.this);
                        LoginUtils.setAndroidId(SplashActivity.this, android.provider.Settings.System.getString(SplashActivity.this.getContentResolver(), android.provider.Settings.System.ANDROID_ID));

                        JVerificationInterface.setDebugMode(true);

                        JVerificationInterface.init(SplashActivity.this);

                        AppInfo.setup(SplashActivity.this);
                        EventTracker.onEvent(SplashActivity.this, "ys-show-ok");
                        // Because this uses a new Handler, onDestroy does not cancel it; after one
                        // second openHome starts HomeActivity and finishes this activity.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                openHome();
                            }
                        }, 1000);
                    }

                    public final void exitApp() {
                        SplashActivity.this.finish();
                        System.exit(0);
                    }


                    @Override
                    public void onCancel() {
                        // After one second exitApp finishes the activity and calls System.exit(0),
                        // which ends the whole process rather than just this screen.
                        new Handler().postDelayed(() -> exitApp(), 1000);
                    }
                }
        );
        // Both links go through showAgreement with a type key, which picks both the document to
        // load and the dialog title.
        dialog.setUserAgreementListener(() -> onUserAgreeClicked());

        dialog.setPrivacyPolicyListener(() -> onPrivacyClicked());
        dialog.show();
    }

    public final void onPrivacyClicked() {
        showAgreement("private");
    }

    public final void onUserAgreeClicked() {
        showAgreement("user-agree");
    }

    /**
     * Pages 0 and 1 ask the parent not to intercept touches, and page 2 allows interception again;
     * any other index leaves the last request in place.
     */
    public final void updateTouchIntercept() {


        if (pageIndex == 2) {
            binding.guidePager.requestDisallowInterceptTouchEvent(false);
        }


        if (pageIndex == 1) {
            binding.guidePager.requestDisallowInterceptTouchEvent(true);
        }


        if (pageIndex == 0) {

            binding.guidePager.requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Every type other than "user-agree" gets the privacy title, so "private" and any unknown key
     * share it, and AgreementLoader loads the HTML for the same key.
     */
    private void showAgreement(String type) {

        String protocol = "用户协议";
        if (!"user-agree".equals(type)) {
            protocol = "隐私协议";
        }

        String protocolHtml = new AgreementLoader().load(this, type);


        AgreementDialogHelper.show(this, protocolHtml, protocol);
    }


    /**
     * Finishing right after startActivity takes the splash off the back stack, so pressing Back on
     * the home screen does not return here.
     */
    public final void openHome() {

        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        this.finish();
    }


}
