/*
 * Runs the main tabbed screen, where a radio group of tabs picks pages in a ViewPager2 whose
 * swiping is turned off. initData schedules a user-detail fetch after 1 second and asks the
 * presenter for the price configuration; results come back through the IHomeView callbacks.
 * onLoadPrice creates pagerAdapter and checks the starting tab, choosing the layout from
 * AppInfo.deviceName and the homeSwitch flag, then broadcasts a config action 3 seconds later.
 * onRefreshUserDetail stores the login JSON and broadcasts login_success, or retries every 10
 * seconds on failure. The static instance and priceWrap fields expose the live activity and the
 * last parsed price data.
 */
package com.galletor.data.rec.gj.retrive.ui.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;

import androidx.core.widget.TextViewCompat;
import androidx.viewpager2.widget.ViewPager2;

import app.pager.ProductPagerAdapter;
import binding.ActivityHomeBinding;
import app.prefs.LoginUtils;
import presenter.HomePresenter;
import app.res.IdIds;
import app.res.LayoutIds;
import crypto.StringSigner;
import util.DisplayUtils;
import toast.ToastUtils2;

import com.galletor.data.rec.gj.proj.base.ProjApplication;
import com.galletor.data.rec.gj.retrive.entity.LoginEntity;
import com.qiyukf.unicorn.api.Unicorn;
import com.yq.pay.price.bean.PriceWrap;
import com.yqtech.common.base.BaseActivity;
import com.yqtech.common.base.mvp.BasePresenter;
import com.yqtech.common.utils.AppInfo;
import com.yqtech.common.utils.JsonUtil;

import java.io.File;

public class HomeActivity extends BaseActivity implements IHomeView {

    public ActivityHomeBinding binding;
    public BroadcastReceiver loginReceiver;
    public static boolean isActive;
    public HomePresenter presenter;

    @Override
    public BasePresenter createPresenter() {
        if (presenter == null) {
            presenter = new HomePresenter();
        }
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_home;
    }

    @Override
    public void initData() {
        // The Handler uses this thread's looper, so fetchData runs 1 second later, after the price
        // request below has already gone out.
        new Handler().postDelayed(this::fetchData, 1000);
        presenter.loadPrice(this);
        // When the Unicorn SDK is already set up it starts here; otherwise onLoadPrice sets it up
        // after a successful price load.
        if (ProjApplication.getInstance().unicornReady) {
            Unicorn.initSdk();
        }
    }

    @Override
    public void initView(View rootView) {
        binding = ActivityHomeBinding.bind(rootView);
        binding.viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // Keeps up to three pages alive on each side of the current one, which covers every index
        // from 0 to 3 that onTabChecked selects.
        binding.viewPager.setOffscreenPageLimit(3);
        // Swiping is off, so the page changes only through onTabChecked.
        binding.viewPager.setUserInputEnabled(false);

        binding.radioGroup.setOnCheckedChangeListener(this::onTabChecked);

        // onIdle returns false, so the idle handler is removed after its first run and tombstones
        // are reported once per view setup.
        Looper.myQueue().addIdleHandler(this::onIdle);
    }

    /**
     * Stays null until onLoadPrice succeeds and the device name matches one of its branches.
     */
    public ProductPagerAdapter pagerAdapter;

    /**
     * Maps the checked tab id to a page index. The mapping depends on the device-name branch and,
     * in most branches, on pagerAdapter.compact. Compact mode is set when the home tab is hidden,
     * and it shifts each index down by one: tab_second goes to page 2 normally but to page 1 when
     * compact.
     */
    public final void onTabChecked(RadioGroup group, int checkedId) {
        // These first two branches ignore compact, which onLoadPrice never sets for them; the
        // home, second, third and fourth tabs map to pages 0 to 3.
        if(AppInfo.deviceName.equals("com.yq.recovery.finger_manager")){
            // Returning here while the adapter is null also skips the label styling at the end, so
            // tab checks before the price load change nothing.
            if (pagerAdapter == null) {
                return;
            }
            if (checkedId == IdIds.tab_home) {
                binding.viewPager.setCurrentItem(0);
            }
            if (checkedId ==  IdIds.tab_second) {
                binding.viewPager.setCurrentItem(1);
            }
            if (checkedId ==  IdIds.tab_third) {
                binding.viewPager.setCurrentItem(2);
            }
            if (checkedId ==  IdIds.tab_fourth) {
                binding.viewPager.setCurrentItem(3);
            }

        }
        else if(AppInfo.deviceName.equals("com.galletor.data.rec.zh")){
            if (pagerAdapter == null) {
                return;
            }
            if (checkedId == IdIds.tab_home) {
                binding.viewPager.setCurrentItem(0);
            }
            if (checkedId ==  IdIds.tab_second) {
                binding.viewPager.setCurrentItem(1);
            }
            if (checkedId ==  IdIds.tab_third) {
                binding.viewPager.setCurrentItem(2);
            }
            if (checkedId ==  IdIds.tab_fourth) {
                binding.viewPager.setCurrentItem(3);
            }

        }
        else if(AppInfo.deviceName.equals("com.yq.recovery.finger_point") || AppInfo.deviceName.equals("com.galletor.data.rec.gj")){
            if (pagerAdapter == null) {
                return;
            }
            // Compact: tab_first 0, tab_second 1, tab_fourth 2. Full: tab_home 0, tab_first 1,
            // tab_second 2, tab_fourth 3.
            if(pagerAdapter.compact){
                if (checkedId == IdIds.tab_first) {
                    binding.viewPager.setCurrentItem(0);
                }
                if (checkedId ==  IdIds.tab_second) {
                    binding.viewPager.setCurrentItem(1);
                }
                if (checkedId ==  IdIds.tab_fourth) {
                    binding.viewPager.setCurrentItem(2);
                }

            }else {

                if (checkedId == IdIds.tab_home) {
                    binding.viewPager.setCurrentItem(0);
                }
                if (checkedId ==  IdIds.tab_first) {
                    binding.viewPager.setCurrentItem(1);
                }
                if (checkedId ==  IdIds.tab_second) {
                    binding.viewPager.setCurrentItem(2);
                }
                if (checkedId ==  IdIds.tab_fourth) {
                    binding.viewPager.setCurrentItem(3);
                }
            }
        }else if (AppInfo.deviceName.equals("com.galletor.data.rec.ky")){
            if (pagerAdapter == null) {
                return;
            }
            if(pagerAdapter.compact){
                if (checkedId == IdIds.tab_first) {
                    binding.viewPager.setCurrentItem(0);
                }
                if (checkedId ==  IdIds.tab_second) {
                    binding.viewPager.setCurrentItem(1);
                }
                if (checkedId ==  IdIds.tab_fourth) {
                    binding.viewPager.setCurrentItem(2);
                }

            }else {

                if (checkedId == IdIds.tab_home) {
                    binding.viewPager.setCurrentItem(0);
                }
                if (checkedId ==  IdIds.tab_first) {
                    binding.viewPager.setCurrentItem(1);
                }
                if (checkedId ==  IdIds.tab_second) {
                    binding.viewPager.setCurrentItem(2);
                }
                if (checkedId ==  IdIds.tab_fourth) {
                    binding.viewPager.setCurrentItem(3);
                }
            }
        }
        else if (AppInfo.deviceName.equals("com.galletor.data.rec.hd")){
            if (pagerAdapter == null) {
                return;
            }
            // The first tab's icon is reset to grey on every change and turned blue below only
            // when tab_first is checked, so the blue tint does not stay after the user leaves that
            // tab.
            TextViewCompat.setCompoundDrawableTintList(binding.tabFirst, ColorStateList.valueOf(0xffbbbbbb));
            // This branch uses tab_third where the other branches use tab_second.
            if(pagerAdapter.compact){
                if (checkedId ==  IdIds.tab_third) {
                    binding.viewPager.setCurrentItem(1);
                }
                if (checkedId ==  IdIds.tab_first) {
                    binding.viewPager.setCurrentItem(0);
                    TextViewCompat.setCompoundDrawableTintList(binding.tabFirst, ColorStateList.valueOf(0xff008aff));
                }
                if (checkedId ==  IdIds.tab_fourth) {
                    binding.viewPager.setCurrentItem(2);
                }
            }else {

                if (checkedId == IdIds.tab_home) {
                    binding.viewPager.setCurrentItem(0);
                }
                if (checkedId ==  IdIds.tab_first) {
                    binding.viewPager.setCurrentItem(1);
                    TextViewCompat.setCompoundDrawableTintList(binding.tabFirst, ColorStateList.valueOf(0xff008aff));
                }
                if (checkedId ==  IdIds.tab_third) {
                    binding.viewPager.setCurrentItem(2);
                }
                if (checkedId ==  IdIds.tab_fourth) {
                    binding.viewPager.setCurrentItem(3);
                }
            }
        }
        else {
            // A device name not matched above uses the same mapping as the two branches before it.
            if (pagerAdapter == null) {
                return;
            }
            if(pagerAdapter.compact){
                if (checkedId == IdIds.tab_first) {
                    binding.viewPager.setCurrentItem(0);
                }
                if (checkedId ==  IdIds.tab_second) {
                    binding.viewPager.setCurrentItem(1);
                }
                if (checkedId ==  IdIds.tab_fourth) {
                    binding.viewPager.setCurrentItem(2);
                }

            }else {

                if (checkedId == IdIds.tab_home) {
                    binding.viewPager.setCurrentItem(0);
                }
                if (checkedId ==  IdIds.tab_first) {
                    binding.viewPager.setCurrentItem(1);
                }
                if (checkedId ==  IdIds.tab_second) {
                    binding.viewPager.setCurrentItem(2);
                }
                if (checkedId ==  IdIds.tab_fourth) {
                    binding.viewPager.setCurrentItem(3);
                }
            }
        }


        // For these two device names, the checked tab loses its text and gets a 1 dp top margin,
        // while the other three get their labels back and a zero margin. All four are reset on
        // every call, so only one tab is styled at a time.
        if(AppInfo.deviceName.equals("com.galletor.data.rec.zh") || AppInfo.deviceName.equals("com.yq.recovery.finger_manager")){
            //获取dp1对应的像素数值
            int px = DisplayUtils.dp2px(this, 1.0F);
            if (binding.tabHome.isChecked()) {
                binding.tabHome.setText("");
                RadioGroup.LayoutParams layoutParams = (RadioGroup.LayoutParams) binding.tabHome.getLayoutParams();
                layoutParams.topMargin = px;
                binding.tabHome.setLayoutParams(layoutParams);
            }else {
                binding.tabHome.setText("主页");
                RadioGroup.LayoutParams layoutParams = (RadioGroup.LayoutParams) binding.tabHome.getLayoutParams();
                layoutParams.topMargin = 0;
                binding.tabHome.setLayoutParams(layoutParams);
            }

            if (binding.tabDataManager.isChecked()) {
                binding.tabDataManager.setText("");
                RadioGroup.LayoutParams layoutParams = (RadioGroup.LayoutParams) binding.tabDataManager.getLayoutParams();
                layoutParams.topMargin = px;
                binding.tabDataManager.setLayoutParams(layoutParams);
            }else {
                binding.tabDataManager.setText("数据管家");
                RadioGroup.LayoutParams layoutParams = (RadioGroup.LayoutParams) binding.tabDataManager.getLayoutParams();
                layoutParams.topMargin = 0;
                binding.tabDataManager.setLayoutParams(layoutParams);
            }

            if (binding.tabOrder.isChecked()) {
                binding.tabOrder.setText("");
                RadioGroup.LayoutParams layoutParams = (RadioGroup.LayoutParams) binding.tabOrder.getLayoutParams();
                layoutParams.topMargin = px;
                binding.tabOrder.setLayoutParams(layoutParams);
            }else {
                binding.tabOrder.setText("订单");
                RadioGroup.LayoutParams layoutParams = (RadioGroup.LayoutParams) binding.tabOrder.getLayoutParams();
                layoutParams.topMargin = 0;
                binding.tabOrder.setLayoutParams(layoutParams);
            }

            if (binding.tabMine.isChecked()) {
                binding.tabMine.setText("");
                RadioGroup.LayoutParams layoutParams = (RadioGroup.LayoutParams) binding.tabMine.getLayoutParams();
                layoutParams.topMargin = px;
                binding.tabMine.setLayoutParams(layoutParams);
            }else {
                binding.tabMine.setText("我的");
                RadioGroup.LayoutParams layoutParams = (RadioGroup.LayoutParams) binding.tabMine.getLayoutParams();
                layoutParams.topMargin = 0;
                binding.tabMine.setLayoutParams(layoutParams);
            }
        }
    }

    public boolean isInitialized = false;

    /**
     * Used for the first load; onRefreshUserDetail schedules retryFetchData when a load fails.
     */
    public final void fetchData() {
        presenter.fetchUserDetail(this);
    }

    public final void retryFetchData() {
        presenter.fetchUserDetail(this);
    }

    /**
     * Returning false tells the message queue to drop this idle handler after one call.
     */
    public final boolean onIdle() {
        reportTombstones();
        return false;
    }

    public final void onLoginSuccessUi() {
    }

    public final void onLogoutUi() {

    }

    /**
     * Called only after a successful user-detail load; the receiver routes login_success and
     * logout to the two UI hooks above.
     */
    public final void registerLoginReceiver() {
        //1、实例化BroadcastReceiver子类 &  IntentFilter
        loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("login_success")) {
                    onLoginSuccessUi();
                }

                if (intent.getAction().equals("logout")) {
                    onLogoutUi();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("login_success");
        intentFilter.addAction("logout");

        //2、动态注册：调用Context的registerReceiver（）方法
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The overload with RECEIVER_NOT_EXPORTED exists from API 33 on, and it keeps
            // broadcasts from other apps out of this receiver.
            registerReceiver(loginReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(loginReceiver, intentFilter);
        }
    }

    public final void reportTombstones() {
        // Looks in the tombstones folder under the app's internal files directory; nothing happens
        // when the folder is absent.
        File tombstoneDir = new File(getFilesDir().getAbsolutePath() + "/tombstones");
        if (tombstoneDir.exists()) {
            File tombstones[] = tombstoneDir.listFiles();
            for (int i = 0; i < tombstones.length; i++) {
                // Each file is reported with a signature made by signing its name plus a space and
                // a salt string, then signing that result again.
                presenter.reportTombstone(getApplicationContext(), StringSigner.sign(StringSigner.sign(tombstones[i].getName() + " " + "SIGN_SALT_PLACEHOLDER")), tombstones[i]);
            }
        }
    }

    /**
     * Starts at zero, so the first back press always shows the toast.
     */
    public long lastBackPressTime;

    @Override
    public void onBackPressed() {
        // For example, a press at 5000 ms stores 5000 and shows the toast. A press at 5600 ms is
        // 600 ms later, which is not over 1000, so the app exits. A press at 6200 ms would instead
        // show the toast again.
        if (System.currentTimeMillis() - lastBackPressTime > 1000) {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtils2.show(this, "在按一次退出");
        } else {
            super.onBackPressed();
            // After the normal back handling, the whole process is killed.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate and cleared in onDestroy, so other code can reach the activity
        // through this static field only while it exists.
        instance = this;
    }

    public static HomeActivity instance;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver exists only if a user-detail load succeeded, which is why it is checked for
        // null before unregistering.
        if (loginReceiver != null) {
            //关闭广播
            unregisterReceiver(loginReceiver);
        }
        instance = null;
        isActive = false;
    }

    @Override
    public void onUpdate(int code, String msg) {

    }


    @Override
    public void onRefreshUserDetail(int code, String msg) {
        // A code of 1 means success, and msg then holds the user JSON.
        if (code == 1) {
            LoginEntity loginEntity = JsonUtil.fromJson(msg, LoginEntity.class);
            // If the JSON does not parse into an entity, the method returns with no toast and no
            // retry.
            if (loginEntity != null) {
                // The raw JSON, not the parsed entity, is saved under KEY_LOGIN_INFO.
                LoginUtils.putValue(this, "KEY_LOGIN_INFO", msg);
                {//发送登录成功广播
                    Intent intent = new Intent();
                    intent.setAction("login_success");
                    sendBroadcast(intent);
                    registerLoginReceiver();
                }
            }
            return;
        }
        // Any other code shows the message and repeats the fetch after 10 seconds, and this
        // continues until a call succeeds.
        ToastUtils2.show(this, msg);

        new Handler().postDelayed(this::retryFetchData, 10000);
    }

    /**
     * Static, so the last parsed price data outlives this activity and can be read without an
     * instance.
     */
    public static PriceWrap priceWrap;

    @Override
    public void onLoadPrice(boolean success, String msg) {
        if (success) {
            String globalConfigAction = "global_config";
            try {
                priceWrap = JsonUtil.fromJson(msg, PriceWrap.class);
                LoginUtils.putValue(this, "KEY_GLOBAL_CONFIG", msg);

                if (!ProjApplication.getInstance().unicornReady) {
                    ProjApplication.getInstance().initUnicorn();
                    Unicorn.initSdk();
                }

                if(AppInfo.deviceName.equals("com.galletor.data.rec.gj")){
                    // A homeSwitch of 0 hides the home tab and builds a compact adapter with
                    // tabFirst checked; a null config or any other value keeps the full adapter
                    // with tabHome checked.
                    if (priceWrap != null && priceWrap.getData() != null && priceWrap.getData().homeSwitch == 0) {
                        binding.tabHome.setVisibility(View.GONE);
                        // The adapter must be set before setChecked. Checking a tab calls
                        // onTabChecked through the listener, and that method returns early while
                        // pagerAdapter is null.
                        pagerAdapter = new ProductPagerAdapter(this);
                        pagerAdapter.compact = true;
                        binding.viewPager.setAdapter(pagerAdapter);

                        binding.tabFirst.setChecked(true);
                    } else {
                        pagerAdapter = new ProductPagerAdapter(this);
                        binding.viewPager.setAdapter(pagerAdapter);

                        binding.tabHome.setVisibility(View.VISIBLE);
                        binding.tabHome.setChecked(true);
                    }
                }

                if(AppInfo.deviceName.equals("com.yq.recovery.finger_point")){
                    if (priceWrap != null && priceWrap.getData() != null && priceWrap.getData().homeSwitch == 0) {
                        binding.tabHome.setVisibility(View.GONE);
                        pagerAdapter = new ProductPagerAdapter(this);
                        pagerAdapter.compact = true;
                        binding.viewPager.setAdapter(pagerAdapter);

                        binding.tabFirst.setChecked(true);
                    } else {
                        pagerAdapter = new ProductPagerAdapter(this);
                        binding.viewPager.setAdapter(pagerAdapter);

                        binding.tabHome.setVisibility(View.VISIBLE);
                        binding.tabHome.setChecked(true);
                    }
                }
                if(AppInfo.deviceName.equals("com.galletor.data.rec.ky")){
                    if (priceWrap != null && priceWrap.getData() != null && priceWrap.getData().homeSwitch == 0) {
                        binding.tabHome.setVisibility(View.GONE);
                        pagerAdapter = new ProductPagerAdapter(this);
                        pagerAdapter.compact = true;
                        binding.viewPager.setAdapter(pagerAdapter);

                        binding.tabFirst.setChecked(true);
                    } else {
                        pagerAdapter = new ProductPagerAdapter(this);
                        binding.viewPager.setAdapter(pagerAdapter);

                        binding.tabHome.setVisibility(View.VISIBLE);
                        binding.tabHome.setChecked(true);
                    }
                    // Only this device name broadcasts a different config action.
                    globalConfigAction = "global_config_ky";
                }

                // These two device names always use the full adapter with compact left false; they
                // hide the first tab and show the order tab.
                if(AppInfo.deviceName.equals("com.yq.recovery.finger_manager")){
                    binding.tabFirst.setVisibility(View.GONE);
                    binding.tabOrder.setVisibility(View.VISIBLE);
                    pagerAdapter = new ProductPagerAdapter(this);
                    binding.viewPager.setAdapter(pagerAdapter);

                    binding.tabHome.setVisibility(View.VISIBLE);
                    binding.tabHome.setChecked(true);
                }

                if(AppInfo.deviceName.equals("com.galletor.data.rec.zh")){
                    binding.tabFirst.setVisibility(View.GONE);
                    binding.tabOrder.setVisibility(View.VISIBLE);
                    pagerAdapter = new ProductPagerAdapter(this);
                    binding.viewPager.setAdapter(pagerAdapter);

                    binding.tabHome.setVisibility(View.VISIBLE);
                    binding.tabHome.setChecked(true);
                }

                if(AppInfo.deviceName.equals("com.galletor.data.rec.hd")){
                    // Hides the data-manager tab and shows the order tab, then applies the same
                    // homeSwitch rule as above.
                    binding.tabDataManager.setVisibility(View.GONE);
                    binding.tabOrder.setVisibility(View.VISIBLE);
                    if (priceWrap != null && priceWrap.getData() != null && priceWrap.getData().homeSwitch == 0) {
                        binding.tabHome.setVisibility(View.GONE);
                        pagerAdapter = new ProductPagerAdapter(this);
                        pagerAdapter.compact = true;
                        binding.viewPager.setAdapter(pagerAdapter);

                        binding.tabFirst.setChecked(true);
                    } else {
                        pagerAdapter = new ProductPagerAdapter(this);
                        binding.viewPager.setAdapter(pagerAdapter);

                        binding.tabHome.setVisibility(View.VISIBLE);
                        binding.tabHome.setChecked(true);
                    }
                }

            } catch (Exception e) {
                // An exception here is only printed, and the broadcast below is still scheduled.
                e.printStackTrace();
            }
            // Copied into a local that is never reassigned, because the lambda can capture only
            // effectively final variables and globalConfigAction may change above.
            String action = globalConfigAction;
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                sendActionBroadcast(action);
            }, 3000);
            return;
        }
        // On failure only the message is shown, and no retry is scheduled.
        ToastUtils2.show(this, msg);
    }

    /**
     * Sends a broadcast that carries only the action, with no extras and no target package.
     */
    public final void sendActionBroadcast(String action) {
        //发送全局配置广播
        Intent intent = new Intent();
        intent.setAction(action);
        sendBroadcast(intent);
    }
}
