/*
 * Shows a consent dialog whose text has two tappable, colored titles, one for the user agreement
 * and one for the privacy policy. The host sets a Callback for the confirm and cancel buttons and
 * two Runnables for the title taps, and each is null-checked when it fires. The constructor sets
 * the window height, and initView binds the layout, fixes the width, builds the text and wires the
 * buttons. release drops the two link runnables.
 */
package com.galletor.data.rec.gj.retrive.ui.dialog;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.yqtech.common.base.BaseDialog;
import com.yqtech.common.utils.AppInfo;

import app.res.DimenIds;
import app.res.IdIds;
import app.res.LayoutIds;

import app.retrieve.binding.PrivacyDialogBinding;

import util.DisplayUtils;

public class PrivacyDialog extends BaseDialog {
    public PrivacyDialogBinding binding;
    public Callback callback;
    public Runnable userAgreementListener;
    public Runnable privacyPolicyListener;

    /**
     * Only the height comes from the caller, and initView sets the width. mDialog must already
     * exist once super returns.
     */
    public PrivacyDialog(Context context, int height) {
        super(context);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = height;
        window.setAttributes(params);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setUserAgreementListener(Runnable listener) {
        this.userAgreementListener = listener;
    }

    public void setPrivacyPolicyListener(Runnable listener) {
        this.privacyPolicyListener = listener;
    }

    @Override
    public int getLayoutId() {
        return IdIds.dialogPrivacy;
    }

    @Override
    public int getMarginLeftRight() {
        return 28;
    }

    @Override
    public void initView() {
        binding = PrivacyDialogBinding.bind(findViewById(LayoutIds.privacyRoot));
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DisplayUtils.dp2px(mContext, 310.0F);
        window.setAttributes(params);
        initText();
        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing before the callback means the dialog is already gone when onComfirm
                // runs. With a null callback the button just closes the dialog.
                dismiss();
                if (callback != null) {
                    callback.onComfirm();
                }
            }
        });

        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }

    @Override
    public boolean isCanclable() {
        return false;
    }

    @Override
    public boolean isTouchCancle() {
        return false;
    }

    public final void initText() {
        String text;
        // deviceName is compared against one fixed package-style id to choose the longer notice,
        // and any other value gets the short one. Both texts keep the two bracketed titles one
        // character apart, and the span offsets below depend on that.
        if (AppInfo.deviceName.equals("com.galletor.data.rec.hd")) {
            text = "亲爱的深度恢复王用户，为了让您能够便捷、安全地使用产品和享受服务。我们在隐私政策中说明了关于收集和使用个人设备用户信息以及与第三方SDK共享信息的目的，方式，范围，在您使用前请仔细阅读《用户协议》和《隐私政策》，我们将严格遵守监管部门的各项规定，以为您提供更优质的服务。点击\"同意\"即表示您自觉遵守以上协议，我们将严格保护您的个人隐私，确保信息安全";
        } else {
            text = "欢迎使用本APP!我们非常重视您的隐私和个人信息保护。在您使用之前，请认真阅读《用户协议》及《隐私政策》，你同意并接受全部条款后才可以开始使用。";
        }
        SpannableString spannableString = new SpannableString(text);
        // the first six characters from the first "《" are the user agreement title, the privacy policy title follows one character later
        int idx = text.indexOf("《");
        ClickableSpan protocolUserSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (userAgreementListener != null) {
                    userAgreementListener.run();
                }
            }
        };
        // The offsets assume each title is exactly six characters including its brackets. A text
        // without 《 would give idx -1 and an invalid span range.
        spannableString.setSpan(protocolUserSpan, idx, idx + 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ClickableSpan protocolPrivateSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (privacyPolicyListener != null) {
                    privacyPolicyListener.run();
                }
            }
        };
        spannableString.setSpan(protocolPrivateSpan, idx + 7, idx + 13, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // The same color covers exactly the ranges of the two clickable spans, so the colored text
        // and the tappable text stay aligned.
        int color = mContext.getResources().getColor(DimenIds.linkColor);
        ForegroundColorSpan protocolUserColor = new ForegroundColorSpan(color);
        spannableString.setSpan(protocolUserColor, idx, idx + 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ForegroundColorSpan protocolPrivateColor = new ForegroundColorSpan(color);
        spannableString.setSpan(protocolPrivateColor, idx + 7, idx + 13, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // LinkMovementMethod is what lets taps reach the ClickableSpans. Without it the titles
        // would be colored but would not respond.
        binding.contentText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.contentText.setText(spannableString);
    }

    @Override
    public void release() {
        super.release();
        privacyPolicyListener = null;
        userAgreementListener = null;
    }

    /**
     * Each method fires only after the dialog has dismissed itself from the matching button.
     */
    public interface Callback {
        void onComfirm();

        void onCancel();
    }

}
