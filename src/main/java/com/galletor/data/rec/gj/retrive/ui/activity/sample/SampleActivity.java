/*
 * Shows an HTML string, passed in the KEY_CONTENT intent extra, in a web view under a fixed title.
 * initView binds the layout and loads the page, and initData makes the back button finish the
 * activity.
 */
package com.galletor.data.rec.gj.retrive.ui.activity.sample;

import android.view.View;

import app.res.IdIds;
import app.retrieve.binding.SampleActivityBinding;

import com.yqtech.common.base.BaseActivity;

public class SampleActivity extends BaseActivity {

    public SampleActivityBinding binding;

    @Override
    public int getLayoutId() {
        return IdIds.activity_sample;
    }

    @Override
    public void initView(View rootView) {
        binding = SampleActivityBinding.bind(rootView);
        binding.title.setText("成功案例");
        // With no base URL, relative links and resources in the HTML have no origin to resolve
        // against.
        binding.webView.loadDataWithBaseURL(null, getIntent().getStringExtra("KEY_CONTENT"), "text/html", "utf-8", null);
    }


    @Override
    public void initData() {
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
