/*
 * Shows media files as square thumbnails four across, with a check icon for selected items, and
 * forwards taps and long taps to VideoCallback. Unlike the picture adapter, the listeners use the
 * position stored in the tag at bind time, not the position at tap time.
 */
package com.yq.retrive.ui.adapter

import util.DisplayUtils
import android.widget.ImageView
import app.res.IdIds
import app.res.LayoutIds
import app.res.DrawableIds
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import model.AudioFileInfo

class PicVideoThumbnailAdapter(layout: Int = IdIds.itemPicVideoThumbnail) :
    BaseQuickAdapter<AudioFileInfo, BaseViewHolder>(layout) {
    var callback: VideoCallback? = null
    var width = 0
    override fun convert(helper: BaseViewHolder?, item: AudioFileInfo) {
        // Width is cached after the first bind, using the same formula as the picture thumbnails:
        // a quarter of the screen width less 10dp.
        if (width == 0) {
            width = (DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 10f)) / 4
        }
        val itemParams = helper!!.getView<ImageView>(LayoutIds.ivPic).layoutParams
        itemParams.width = width
        itemParams.height = width
        Glide.with(mContext).load(item.path).placeholder(DrawableIds.placeholder)
            .into(helper.getView<ImageView>(LayoutIds.ivPic))
        if (item.selected) {
            helper.setGone(LayoutIds.ivChecked, true)
        } else {
            helper.setGone(LayoutIds.ivChecked, false)
        }
        // the position is kept as the view's tag for the listeners below
        helper.setTag(LayoutIds.ivPic,helper.layoutPosition)
        callback?.let {
            helper.setOnClickListener(LayoutIds.ivPic) {
                // After the tap is reported, the row is rebound so the check icon reflects any
                // change the callback made to selected.
                callback!!.onClick(it.tag as Int)
                notifyItemChanged(it.tag as Int)
            }
            helper.setOnLongClickListener(LayoutIds.ivPic) {
                callback!!.onLongClick(it.tag as Int)
                // Long taps are always consumed, so no plain click follows them.
                true
            }
        }?:let{
            helper.setOnClickListener(LayoutIds.ivPic, null)
            helper.setOnLongClickListener(LayoutIds.ivPic, null)
        }
    }

    interface VideoCallback {
        fun onClick(position: Int)
        fun onLongClick(position: Int)
        fun onChceked(position: Int, checked: Boolean)
    }
}
