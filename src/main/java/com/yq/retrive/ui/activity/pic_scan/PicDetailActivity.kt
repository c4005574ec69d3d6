/*
 * Shows one picture and its file path, both taken from the "path" extra that PicExportedActivity
 * sets on a long press; Glide loads the image from that path.
 */
package com.yq.retrive.ui.activity.pic_scan

import android.view.View
import com.bumptech.glide.Glide
import com.yqtech.common.base.BaseActivity
import app.res.R
import app.retrieve.binding.PicDetailBinding

class PicDetailActivity : BaseActivity() {
    lateinit var binding: PicDetailBinding

    lateinit var path: String

    override fun getLayoutId(): Int {
        return R.layout.activity_pic_detail
    }

    override fun initData() {
    }

    override fun initView(view: View) {
        binding = PicDetailBinding.bind(view)
        // The !! throws if the activity is started without the path extra.
        path = intent.getStringExtra("path")!!
        binding.tvPath.setText(path)
        Glide.with(this).load(path).into(binding.ivPic)
    }
}
