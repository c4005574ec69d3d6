/*
 * Runs the same phone-and-SMS-code sign-in screen on the same layout and presenter, but reports
 * its outcome to the caller only through a result intent. initView wires the agreement links, the
 * back and login buttons and the field watchers, then arms the send-code button. sendSmsCode
 * validates the number, starts a 30-second lockout and requests a code. login validates the number
 * and consent, then calls the presenter. onLogin and the on-screen back button both finish with
 * RESULT_OK and a state extra, success or failure, whereas system back finishes through the
 * default handling with a cancellation toast.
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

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

public class LoginNewActivity extends BaseActivity implements ILoginView {
    public MutableLiveData resultLiveData = new MutableLiveData();

    /**
     * Returned from createPresenter, so BaseActivity and this class's calls share one instance,
     * and every request passes this activity as the view.
     */
    public LoginPresenter presenter = new LoginPresenter();
    public ActivityLoginBinding binding;

    /**
     * Read from KEY_BACK_2MAIN. When true, the back button and the back key open HomeActivity
     * instead of returning a result.
     */
    public boolean backToMain = false;
    /**
     * Replaced on each send tap that passes validation. The cleared listener keeps more than one
     * timer from running at once.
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
        // All later view access goes through binding, so this must come before any other use of
        // the views.
        binding = ActivityLoginBinding.bind(view);
        backToMain = getIntent().getBooleanExtra("KEY_BACK_2MAIN", false);
        preEvent = getIntent().getStringExtra("preEvent");

        // Indices 0–6 cover 《隐私政策》 and 7–13 cover 《用户协议》, with exclusive ends, so 和 at index 6
        // stays unlinked.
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

        // Only the colour depends on deviceName; both branches colour the same two ranges.
        if (AppInfo.deviceName.equals("com.galletor.data.rec.ky")){
            spannableString.setSpan(new ForegroundColorSpan(0xFF79D252), 7, 13, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(0xFF79D252), 0, 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }else {
            spannableString.setSpan(new ForegroundColorSpan(0xFF4A79EB), 7, 13, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(0xFF4A79EB), 0, 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        // 设置到 TextView
        binding.agreementText.setText(spannableString);
        // Needed for taps to reach the ClickableSpans; without it the links are inert.
        binding.agreementText.setMovementMethod(LinkMovementMethod.getInstance());

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backToMain) {
                    Intent intent = new Intent(ProjApplication.getInstance(), HomeActivity.class);
                   // This activity is not finished here and sets no result, so it stays under
                   // HomeActivity.
                   startActivity(intent);
                } else {
                    // Both outcomes use RESULT_OK, so a caller must read the state extra to tell a
                    // cancelled login from a completed one.
                    Intent intent = new Intent();
                    intent.putExtra("state", "failure");
                    setResult(RESULT_OK, intent); // 设置结果码和Intent
                    finish(); // 关闭当前Activity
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
                // The same test runs in both watchers against both fields, so either field
                // becoming empty disables the login button.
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
        // The send button has no listener until this call attaches one.
        resetSendButton();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Returns early on an empty or malformed number, before the timer or the request is started.
     */
    private void sendSmsCode() {

        if (TextUtils.isEmpty(binding.phoneEdit.getText().toString())) {
            binding.tipText.setVisibility(View.VISIBLE);
            binding.tipText.setText("请输入手机号码");
            // The Handler binds to the calling thread's looper, the main thread here, and hides
            // the tip one second later.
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

        // Text colour and counting background change only for the gj deviceName; resetSendButton
        // restores only the background.
        if (AppInfo.deviceName.equals("com.galletor.data.rec.gj")){
            binding.sendCodeButton.setTextColor(Color.WHITE);
            binding.sendCodeButton.setBackgroundResource(DrawableIds.sendCodeCounting);
        }

        // With no listener, taps during the countdown cannot trigger another request.
        binding.sendCodeButton.setOnClickListener(null);
        countDownTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 12500 ms remaining reads 12s后重发.
                binding.sendCodeButton.setText(millisUntilFinished / 1000 + "s后重发");
            }

            @Override
            public void onFinish() {

                resetSendButton();
            }
        };
        countDownTimer.start();

        // Sent after the timer starts. getSmsCode only toasts, so a failed send does not shorten
        // the countdown.
        requestVerifyCode();
    }

    /**
     * 登录请求执行
     */
    private void login() {
        // The phone field has no separate empty check, and the code field is checked only by the
        // watchers that enable loginButton.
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
        // Consent is checked after the number's format, so a format error is reported first.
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
        // Sends the PhoneFormatter form of the number together with the code as typed and
        // AppInfo.deviceName; unlike LoginActivity, nothing is posted to resultLiveData.
        String tempPhone = PhoneFormatter.format(binding.phoneEdit.getText().toString());
        presenter.login(this, tempPhone, binding.codeEdit.getText().toString(), AppInfo.deviceName);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further ticks and onFinish from updating binding after destruction. The timer is
        // null if no code was ever requested.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key when backToMain is set, so the activity is not finished by default
        // handling.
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
            // Success neither starts nor notifies HomeActivity; the caller learns of it only
            // through this result.
            Intent intent = new Intent();
            intent.putExtra("state", "success");
            setResult(RESULT_OK, intent); // 设置结果码和Intent
            finish(); // 关闭当前Activity
        } else {
            // The failure message appears as a toast and in tipText, and the tip is hidden after
            // two seconds.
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

        // The fetched text becomes the dialog body with no title.
        AgreementDialogHelper.show(this, data, null);
    }

    /**
     * 按钮状态回复
     */
    private void resetSendButton() {
        binding.sendCodeButton.setText("获取验证码");
        if (AppInfo.deviceName.equals("com.galletor.data.rec.gj")){
            binding.sendCodeButton.setBackgroundResource(DrawableIds.sendCodeNormal);
        }
        // Re-attaching here is the only way the send button becomes active again after a
        // countdown.
        binding.sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSmsCode();
            }
        });
    }

    private void requestVerifyCode() {
        // The version code is sent in its decimal string form, alongside the raw phone text rather
        // than the formatted form used by login.
        presenter.requestSmsCode(this, binding.phoneEdit.getText().toString(), AppInfo.versionCode + "");
    }

    private void openProtocolPage(String which) {

        String content = new AgreementLoader().load(this, which);

        // Text is loaded locally by AgreementLoader. Any key other than user-agree is titled 隐私协议.
        AgreementDialogHelper.show(this, content, "user-agree".equals(which) ? "用户协议" : "隐私协议");
    }

    @Override
    public void onBackPressed() {
        // 调用父类的 onBackPressed 方法
        super.onBackPressed();

        // Unlike the on-screen back button, this path sets no result, so the caller gets the
        // default RESULT_CANCELED without a state extra.
        Log.d("日志", "点击了系统的返回按钮: " );
        Toast.makeText(this, "登录取消，请重新登陆", Toast.LENGTH_SHORT).show();
    }
}
