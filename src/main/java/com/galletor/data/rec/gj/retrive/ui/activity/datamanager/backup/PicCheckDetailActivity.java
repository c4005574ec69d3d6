/*
 * Shows one backed-up image. start passes its URL under KEY_URL, and initView reads it back and
 * has Glide load it into the bound image view. initData has nothing to do, so the screen keeps no
 * other state.
 */
package com.galletor.data.rec.gj.retrive.ui.activity.datamanager.backup;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.yqtech.common.base.BaseActivity;

import databinding.ActivityPicCheckDetailBinding;
import app.res.LayoutIds;

public class PicCheckDetailActivity extends BaseActivity {
    public static void start(Context context,String url){
        Intent intent = new Intent(context,PicCheckDetailActivity.class);
        intent.putExtra("KEY_URL",url);
        context.startActivity(intent);
    }

    public ActivityPicCheckDetailBinding binding;
    public String url;
    @Override
    public int getLayoutId() {
        return LayoutIds.activityPicCheckDetail;
    }

    @Override
    public void initView(View view) {
        url = getIntent().getStringExtra("KEY_URL");

        binding = ActivityPicCheckDetailBinding.bind(view);
        // Glide is tied to this activity, so the load follows the screen's lifecycle.
        Glide.with(this).load(url).into(binding.image);


    }

    @Override
    public void initData() {

    }
}
