/*
 * Binds sample entries to rows showing title and creation time, and reports row taps to Callback
 * by position.
 */
package com.yq.retrive.ui.adapter

import android.widget.ImageView
import app.res.IdIds
import app.res.LayoutIds
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galletor.data.rec.gj.retrive.entity.SampleEntity
import com.yqtech.common.utils.AppInfo

class SampleAdapter(var layoutId: Int = IdIds.itemSample) :
    BaseQuickAdapter<SampleEntity.Sample, BaseViewHolder>(layoutId) {
    /**
     * Must be assigned before a row is tapped, or the tap throws.
     */
    lateinit var callback: Callback
    override fun convert(
        helper: BaseViewHolder,
        item: SampleEntity.Sample?
    ) {
        helper.setText(LayoutIds.tvTitle,item?.title)
        helper.setText(LayoutIds.tvTime,item?.createTime)
        helper.itemView.setOnClickListener {
            callback.onItemClick(helper.layoutPosition)
        }
        // The image is loaded only when AppInfo.deviceName equals this exact string; otherwise
        // this method loads no image into ivPic.
        if(AppInfo.deviceName == "com.galletor.data.rec.ky") {
            Glide.with(mContext)
                .load(item?.imgUrl)
                .into(helper.getView<ImageView>(LayoutIds.ivPic))
        }
    }

    interface Callback {
        fun onItemClick(position: Int)
    }
}
