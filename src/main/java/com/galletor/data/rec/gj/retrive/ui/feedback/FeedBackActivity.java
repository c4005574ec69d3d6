/*
 * Collects free-text feedback and hands it to the presenter. The submit button follows the text:
 * it is disabled while the field is empty and enabled otherwise. A click sends the current text,
 * with this activity as the view. The presenter answers through onFeedBack, which shows a toast
 * with the outcome and closes the screen on success. The back button just finishes the activity.
 */
package com.galletor.data.rec.gj.retrive.ui.feedback;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.yqtech.common.base.BaseActivity;
import com.yqtech.common.base.mvp.BasePresenter;

import app.res.IdIds;

import app.retrieve.binding.FeedBackActivityBinding;

import presenter.FeedBackPresenter;

import toast.ToastUtils2;

public class FeedBackActivity extends BaseActivity implements IFeedBackView {
    public FeedBackActivityBinding binding;
    public FeedBackPresenter presenter;

    @Override
    public BasePresenter createPresenter() {
        if (presenter == null) {
            presenter = new FeedBackPresenter();
        }
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return IdIds.activityFeedBack;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View view) {
        binding = FeedBackActivityBinding.bind(view);
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitFeedback();
            }
        });
        binding.feedbackEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // isEmpty checks only length, so a field of spaces counts as non-empty and enables
                // submit. Until the first edit, the button keeps whatever state the layout gives
                // it.
                if (TextUtils.isEmpty(editable.toString())) {
                    binding.submitButton.setEnabled(false);
                } else {
                    binding.submitButton.setEnabled(true);
                }
            }
        });

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public final void submitFeedback() {
        presenter.submit(this, binding.feedbackEdit.getText().toString());
    }

    @Override
    public void onFeedBack(int code) {
        // Only a code of exactly 1 counts as success and closes the screen; any other value shows
        // a failure toast and keeps the text.
        if (code == 1) {
            ToastUtils2.show(this, "提交成功");
            finish();
        } else {
            ToastUtils2.show(this, "提交失败");
        }
    }
}
