/*
 * Shows image files as square thumbnails four across, marking selected ones with a check icon.
 * Taps and long taps go to PicCallback with the row position; without a callback, both listeners
 * are cleared.
 */
package com.yq.retrive.ui.adapter

import util.DisplayUtils
import android.view.View
import android.widget.ImageView
import app.res.IdIds
import app.res.LayoutIds
import app.res.DrawableIds
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import model.AudioFileInfo

class PicThumbnailAdapter(layout: Int = IdIds.itemPicThumbnail) :
    BaseQuickAdapter<AudioFileInfo, BaseViewHolder>(layout) {
    var callback: PicCallback? = null
    var width = 0

    override fun convert(helper: BaseViewHolder?, item: AudioFileInfo) {
        // Cell width is computed on the first bind and then cached as (screen width − 10dp) / 4.
        // For example, a 1080px screen where 10dp is 30px gives 262 after integer division.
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
        callback?.let {
            helper.setOnLongClickListener(LayoutIds.ivPic) {
                // The callback's Boolean is returned to the view, so the callback decides whether
                // the long tap is consumed.
                callback!!.onLongClik(helper.layoutPosition)
            }
            helper.setOnClickListener(LayoutIds.ivPic) {
                // A tap on an unchecked cell reports true and rebinds the row, so the check icon
                // follows the item's selected state. A tap on a checked cell hides the check at
                // once and reports false without rebinding.
                if (helper.getView<ImageView>(LayoutIds.ivChecked).visibility != View.VISIBLE) {
                    callback!!.onClick(helper.layoutPosition, true)
                    notifyItemChanged(helper.layoutPosition)
                } else {
                    helper.setGone(LayoutIds.ivChecked, false)
                    callback!!.onClick(helper.layoutPosition, false)
                }
            }
        }?:let {
            helper.setOnLongClickListener(LayoutIds.ivPic,null)
            helper.setOnClickListener(LayoutIds.ivPic,null)
        }
    }

    interface PicCallback {
        fun onClick(position: Int, checked: Boolean)
        fun onLongClik(position: Int): Boolean
    }
}
