/*
 * Runs a sign-in screen that uses a phone number and an SMS code, and acts as the ILoginView that
 * LoginPresenter is handed on each request. initView binds the layout and reads the launch extras.
 * It also wires the two agreement links, the back and login buttons, and watchers that enable
 * login only while both fields hold text, then arms the send-code button. A send tap checks the
 * number, starts a 30-second countdown that locks the button, and asks the presenter for a code. A
 * login tap checks the number again, requires the agreement checkbox and passes the formatted
 * number to the presenter. On success the screen notifies or opens HomeActivity and finishes with
 * RESULT_OK.
 */
package com.galletor.data.rec.gj.retrive.ui.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import agreement.AgreementLoader;
import databinding.ActivityLoginBinding;
import web.AgreementDialogHelper;
import phone.PhoneFormatter;
import phone.PhoneValidator;
import presenters.LoginPresenter;
import app.res.DrawableIds;
import app.res.IdIds;
import toast.ToastUtils2;

import com.galletor.data.rec.gj.proj.base.ProjApplication;
import com.galletor.data.rec.gj.retrive.ui.activity.home.HomeActivity;
import com.yqtech.common.base.BaseActivity;
import com.yqtech.common.base.mvp.BasePresenter;
import com.yqtech.common.utils.AppInfo;

public class LoginActivity extends BaseActivity implements ILoginView {
    /**
     * login() posts 4097 here each time it hands a request to the presenter. The post runs as soon
     * as presenter.login returns, whatever onLogin later reports.
     */
    public MutableLiveData resultLiveData = new MutableLiveData();

    /**
     * Created with the activity and returned by createPresenter. BaseActivity and this class's
     * login and SMS calls therefore share one instance, and every call passes this activity as the
     * view.
     */
    public LoginPresenter presenter = new LoginPresenter();
    public ActivityLoginBinding binding;

    /**
     * Set from the KEY_BACK_2MAIN extra in initView. When true, both the on-screen back button and
     * the hardware back key open HomeActivity instead of closing this screen.
     */
    public boolean backToMain = false;
    /**
     * Stays null until a send tap passes validation. The send button's listener is cleared while a
     * countdown runs, so at most one timer is active at a time.
     */
    public CountDownTimer countDownTimer;
    public String preEvent;

    @Override
    public BasePresenter createPresenter() {
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return IdIds.activityLogin;
    }


    @Override
    public void getSmsCode(boolean result) {
        if (!result) {
            ToastUtils2.show(ProjApplication.getInstance(), "验证码发送失败");
            return;
        }
        ToastUtils2.show(ProjApplication.getInstance(), "验证码发送成功");
    }


    @Override
    public void initData() {

    }

    @Override
    public void initView(View view) {
        // Every other method reads binding, so nothing that touches views may run before this
        // line.
        binding = ActivityLoginBinding.bind(view);
        backToMain = getIntent().getBooleanExtra("KEY_BACK_2MAIN", false);
        preEvent = getIntent().getStringExtra("preEvent");

        // The text has 13 characters. The range 0–6 covers 《隐私政策》 and 7–13 covers 《用户协议》 because
        // end indices are exclusive, which leaves 和 at index 6 outside both spans.
        SpannableString spannableString = new SpannableString("《隐私政策》和《用户协议》");

        // 设置点击事件
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openProtocolPage("user-agree");
            }
        }, 7, 13, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openProtocolPage("private");
            }
        }, 0, 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // Both ranges get one colour when AppInfo.deviceName equals the ky value and another
        // colour otherwise. Only the colour differs between the branches.
        if (AppInfo.deviceName.equals("com.galletor.data.rec.ky")){
            spannableString.setSpan(new ForegroundColorSpan(0xFF79D252), 7, 13, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(0xFF79D252), 0, 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }else {
            spannableString.setSpan(new ForegroundColorSpan(0xFF4A79EB), 7, 13, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(0xFF4A79EB), 0, 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        // 设置到 TextView
        binding.agreementText.setText(spannableString);
        // LinkMovementMethod routes taps on the text to the ClickableSpans. Without it the links
        // would be drawn but would not respond.
        binding.agreementText.setMovementMethod(LinkMovementMethod.getInstance());

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HomeActivity is started without finishing this activity, so the login screen
                // stays beneath it in the back stack.
                if (backToMain) {
                    Intent intent = new Intent(ProjApplication.getInstance(), HomeActivity.class);
                   startActivity(intent);
                } else {
                    finish();
                }
            }
        });
        binding.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        binding.phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both watchers test both fields, not just the one being edited. Login is enabled
                // only while phone and code are both non-empty, so clearing either field disables
                // it again.
                if (!TextUtils.isEmpty(binding.phoneEdit.getText().toString()) && !TextUtils.isEmpty(binding.codeEdit.getText().toString())) {
                    binding.loginButton.setEnabled(true);
                } else {
                    binding.loginButton.setEnabled(false);
                }
            }
        });
        binding.codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(binding.phoneEdit.getText().toString()) && !TextUtils.isEmpty(binding.codeEdit.getText().toString())) {
                    binding.loginButton.setEnabled(true);
                } else {
                    binding.loginButton.setEnabled(false);
                }
            }
        });
        // Installs the first send-code listener; before this runs, taps on sendCodeButton do
        // nothing.
        resetSendButton();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Each check returns early, so an empty or malformed number neither starts the timer nor sends
     * a request.
     */
    public final void sendSmsCode() {

        if (TextUtils.isEmpty(binding.phoneEdit.getText().toString())) {
            binding.tipText.setVisibility(View.VISIBLE);
            binding.tipText.setText("请输入手机号码");
            // A Handler built with no arguments posts to the current thread's looper, here the
            // main thread, so the tip is hidden on the UI thread after one second.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.tipText.setVisibility(View.INVISIBLE);
                }
            }, 1000);
            return;
        }
        if (!PhoneValidator.isValid(binding.phoneEdit.getText().toString())) {
            binding.tipText.setVisibility(View.VISIBLE);
            binding.tipText.setText(" *手机号码格式错误，请检查后重试！");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.tipText.setVisibility(View.INVISIBLE);
                }
            }, 1000);
            return;
        }

        // Only the gj deviceName gets the white text and the counting background; resetSendButton
        // restores the background for the same value.
        if (AppInfo.deviceName.equals("com.galletor.data.rec.gj")){
            binding.sendCodeButton.setTextColor(Color.WHITE);
            binding.sendCodeButton.setBackgroundResource(DrawableIds.sendCodeCounting);
        }

        // Removing the listener blocks repeat sends during the countdown, and resetSendButton
        // attaches a new one when the timer finishes.
        binding.sendCodeButton.setOnClickListener(null);
        countDownTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The remaining time is shown in whole seconds, truncated; for example, 12500 ms
                // left shows as 12s后重发.
                binding.sendCodeButton.setText(millisUntilFinished / 1000 + "s后重发");
            }

            @Override
            public void onFinish() {

                resetSendButton();
            }
        };
        countDownTimer.start();

        // The request goes out after the timer has started. A failed send reported to getSmsCode
        // only shows a toast, so the countdown still runs to the end.
        requestVerifyCode();
    }

    /**
     * 登录请求执行
     */
    public final void login() {
        // The phone text goes straight to PhoneValidator with no separate empty check. The code
        // field is checked only by the watchers that toggle loginButton.
        if (!PhoneValidator.isValid(binding.phoneEdit.getText().toString())) {
            binding.tipText.setVisibility(View.VISIBLE);
            binding.tipText.setText(" *手机号码格式错误，请检查后重试！");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.tipText.setVisibility(View.INVISIBLE);
                }
            }, 1000);
            return;
        }
        // Consent is checked second, so a malformed number is reported before a missing tick.
        if (!binding.agreementCheckBox.isChecked()) {
            binding.tipText.setText(" *请同意隐私政策和用户协议后重试");
            binding.tipText.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.tipText.setVisibility(View.INVISIBLE);
                }
            }, 1000);
            return;
        }
        // The presenter gets the number as rewritten by PhoneFormatter, whereas requestVerifyCode
        // sends the raw field text.
        String tempPhone = PhoneFormatter.format(binding.phoneEdit.getText().toString());
        presenter.login(this, tempPhone, binding.codeEdit.getText().toString(), AppInfo.deviceName);
        resultLiveData.postValue(4097);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks and onFinish from touching binding after destruction. The
        // null check covers a visit in which no code was requested.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the default back handling does not finish the
        // activity.
        if (keyCode == event.KEYCODE_BACK && this.backToMain) {
            Intent intent = new Intent(ProjApplication.getInstance(), HomeActivity.class);
           startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLogin(boolean result, String msg) {
        if (result) {
            ToastUtils2.show(ProjApplication.getInstance(), "登录成功");

            // If HomeActivity.instance is set, the existing screen is told through a login_success
            // broadcast. Otherwise a new HomeActivity is launched.
            if (HomeActivity.instance != null) {
                Intent loginIntent = new Intent();
                loginIntent.setAction("login_success");
                sendBroadcast(loginIntent);
            } else {
                 Intent loginIntent = new Intent(ProjApplication.getInstance(), HomeActivity.class);
                 // Starting an activity from the application context rather than an Activity
                 // requires FLAG_ACTIVITY_NEW_TASK.
                 loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                 ProjApplication.getInstance().startActivity(loginIntent);
            }


            // The caller gets back its own launch intent.
            setResult(RESULT_OK, getIntent());
            finish();

        } else {
            // A failure message is shown both as a toast and in tipText, and the tip stays for two
            // seconds rather than the one second used by the validation tips.
            ToastUtils2.show(ProjApplication.getInstance(), msg);
            binding.tipText.setText(msg);
            binding.tipText.setVisibility(View.VISIBLE);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.tipText.setVisibility(View.INVISIBLE);
                }
            }, 2000);
        }

    }

    @Override
    public void onProtocal(boolean result, String data) {
        if (!result) {
            ToastUtils2.show(this, data);
            return;
        }

        // Shows data as the dialog body with a null title, unlike openProtocolPage, which passes a
        // title.
        AgreementDialogHelper.show(this, data, null);
    }

    /**
     * 按钮状态回复
     */
    public final void resetSendButton() {
        binding.sendCodeButton.setText("获取验证码");
        if (AppInfo.deviceName.equals("com.galletor.data.rec.gj")){
            binding.sendCodeButton.setBackgroundResource(DrawableIds.sendCodeNormal);
        }
        // A new listener is attached on each reset, so sending is possible only after initView or
        // after a countdown finishes.
        binding.sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSmsCode();
            }
        });
    }

    public final void requestVerifyCode() {
        // AppInfo.versionCode is passed to the presenter in its decimal string form.
        presenter.requestSmsCode(this, binding.phoneEdit.getText().toString(), AppInfo.versionCode + "");
    }

    public final void openProtocolPage(String which) {

        String content = new AgreementLoader().load(this, which);

        // Any which other than user-agree gets the 隐私协议 title, so the private link and any unknown
        // key share that title.
        AgreementDialogHelper.show(this, content, "user-agree".equals(which) ? "用户协议" : "隐私协议");
    }
}
