/*
 * Shows one drawable whose resource id arrives in the KEY_IMG intent extra. initView binds the
 * layout and sets the image, and initData is empty.
 */
package com.galletor.data.rec.gj.retrive.ui.activity.showimg;

import android.view.View;

import app.res.IdIds;
import app.retrieve.binding.ShowImgActivityBinding;

import com.yqtech.common.base.BaseActivity;

public class ShowImgActivity extends BaseActivity {


    public ShowImgActivityBinding binding;

    @Override
    public int getLayoutId() {
        return IdIds.activity_show_img;
    }

    @Override
    public void initView(View rootView) {
        binding = ShowImgActivityBinding.bind(rootView);
        // Defaults to 0 when the extra is absent.
        int res= getIntent().getIntExtra("KEY_IMG",0);
        binding.image.setImageResource(res);
    }

    @Override
    public void initData() {

    }
}
