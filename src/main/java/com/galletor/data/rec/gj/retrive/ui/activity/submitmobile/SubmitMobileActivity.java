/*
 * Collects a phone number and submits it through SubmitMobilePresenter together with the "id"
 * extra, then routes the user according to AppInfo.deviceName. initView wires the buttons,
 * submitMobileNumber validates the input before calling the presenter, and onSubmitMobile handles
 * the result. For "com.yq.recovery.finger_manager" and "com.galletor.data.rec.hd", success and the
 * Back key set AppState.submitted and leave, and the toolbar back simply finishes. Every other
 * identifier goes to an order screen: OrderListActivity for "com.galletor.data.rec.ky" and
 * OrderActivity otherwise.
 */
package com.galletor.data.rec.gj.retrive.ui.activity.submitmobile;

import submit.SubmitMobilePresenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import app.order.OrderListActivity;
import app.res.IdIds;
import app.retrieve.binding.SubmitMobileActivityBinding;

import com.galletor.data.rec.gj.retrive.FastClickListener;
import com.yq.retrive.ui.activity.order.OrderActivity;
import com.yqtech.common.base.BaseActivity;
import com.yqtech.common.base.mvp.BasePresenter;
import com.yqtech.common.utils.AppInfo;

import app.ui.dialog.ConfirmDialog;
import util.ClickGuard;
import toast.ToastUtils2;
import state.AppState;
import analytics.EventTracker;

public class SubmitMobileActivity extends BaseActivity implements ISubmitMobile {

    public SubmitMobileActivityBinding binding;
    public SubmitMobilePresenter presenter;

    @Override
    public int getLayoutId() {
        return IdIds.activity_submit_mobile;
    }

    @Override
    public void initView(View rootView) {

        binding = SubmitMobileActivityBinding.bind(rootView);
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.closeButton.setOnClickListener(new FastClickListener() {
            @Override
            public void onDoClick(View view) {
                finish();
            }
        });
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When ClickGuard.isFastClick reports true, the tap is ignored and nothing is
                // submitted.
                if (ClickGuard.isFastClick()) {
                    return;
                }
                submitMobileNumber();
            }
        });

        // This replaces the back listener set above, so only this routing applies.
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The two identifiers just close this screen; any other identifier opens its order
                // screen first and then finishes.
                if (AppInfo.deviceName.equals("com.yq.recovery.finger_manager")
                        || AppInfo.deviceName.equals("com.galletor.data.rec.hd")
                ) {

                    finish();
                } else {

                    Intent intent = new Intent(SubmitMobileActivity.this, AppInfo.deviceName.equals("com.galletor.data.rec.ky") ? OrderListActivity.class : OrderActivity.class);
                    startActivity(intent);
                    SubmitMobileActivity.this.finish();
                }

            }
        });


    }

    @Override
    public void initData() {

    }


    @Override
    public BasePresenter createPresenter() {
        if (presenter == null) {
            presenter = new SubmitMobilePresenter();
        }
        return presenter;
    }


    @Override
    public void onSubmitMobile(int code, String msg) {
        // Only code 1 counts as success; any other code shows msg as a toast and leaves the user
        // on this screen to retry.
        if (code == 1) {


            if (AppInfo.deviceName.equals("com.yq.recovery.finger_manager")
                    || AppInfo.deviceName.equals("com.galletor.data.rec.hd")) {

                ToastUtils2.show(SubmitMobileActivity.this, "提交成功");
                AppState.submitted = true;
                finish();
            } else {


                // Only the cancel action is set on this dialog, and that action does the
                // navigation: it opens the order screen and finishes this activity.
                ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setCancelAction(new Runnable() {
                    @Override
                    public void run() {


                        // "com.galletor.data.rec.ky" goes to the order list and every other package
                        // goes to OrderActivity.
                        if (AppInfo.deviceName.equals("com.galletor.data.rec.ky")) {

                            Intent intent = new Intent(SubmitMobileActivity.this, OrderListActivity.class);
                            startActivity(intent);
                        } else {

                            Intent intent = new Intent(SubmitMobileActivity.this, OrderActivity.class);
                            startActivity(intent);
                        }
                        finish();


                    }
                });
                dialog.show();
            }
        } else {

            ToastUtils2.show(SubmitMobileActivity.this, msg);
        }
    }

    @Override
    public void onInfo(int code, String msg) {

    }


    private void submitMobileNumber() {
        // Empty input is rejected first, then any text not starting with 1 or shorter than 11
        // characters; for example "1380013800" (10 characters) fails, while "13800138000" passes,
        // and so does longer input.
        if (TextUtils.isEmpty(binding.phoneInput.getText().toString())) {
            ToastUtils2.show(this, "请输入手机号");
            return;
        }

        if (!binding.phoneInput.getText().toString().startsWith("1") || binding.phoneInput.getText().toString().length() < 11) {
            ToastUtils2.show(this, "请输入正确的手机号");
            return;
        }

        // A missing "id" extra sends 0, and the event is logged once the presenter call returns,
        // whatever result comes later.
        presenter.submitMobile(this, binding.phoneInput.getText().toString(), getIntent().getLongExtra("id", 0L));
        EventTracker.onEvent(this, "zf-successful-tj");
    }


    /**
     * For the two identifiers, Back sets AppState.submitted and falls to the default handling; for
     * others it opens the order screen and finishes, then still passes the key to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (AppInfo.deviceName.equals("com.yq.recovery.finger_manager") || AppInfo.deviceName.equals("com.galletor.data.rec.hd")) {

                AppState.submitted = true;
                return super.onKeyDown(keyCode, event);
            }
            if (AppInfo.deviceName.equals("com.galletor.data.rec.ky")) {
                startActivity(new Intent(this, OrderListActivity.class));
            } else {
                startActivity(new Intent(this, OrderActivity.class));
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
