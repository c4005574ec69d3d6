/*
 * Binds AudioFileInfo items into list rows that show the path and a checkbox, and passes checkbox
 * toggles and row taps to an optional AudioCallback. One checkbox listener is created on the first
 * bind and shared by every row. Each checkbox carries its row's layout position as a tag, which
 * the listener reads to report which item changed. The seletable flag decides on each bind whether
 * the checkbox is shown.
 */
package com.yq.retrive.ui.adapter

import android.view.View
import android.widget.CompoundButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import model.AudioFileInfo
import app.res.IdIds
import app.res.LayoutIds

class AudioThumbnailAdapter @JvmOverloads constructor(layout: Int = LayoutIds.itemAudioThumbnail) :
    BaseQuickAdapter<AudioFileInfo, BaseViewHolder>(layout) {

    var seletable = true
        set(value) {
            field = value
        }


    lateinit var checkedChangeListener: CompoundButton.OnCheckedChangeListener
    var callback: AudioCallback? = null


    override fun convert(helper: BaseViewHolder?, item: AudioFileInfo) {
        // The shared listener reads callback when a toggle happens, so a callback assigned after
        // the first bind still gets events.
        if (!this@AudioThumbnailAdapter::checkedChangeListener.isInitialized)
            checkedChangeListener = object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                    if (callback == null)
                        return
                    callback?.onChceked(buttonView.tag as Int, isChecked)
                }

            }
        helper?.run {
            setText(IdIds.title, item.path)
            // The listener is detached before setChecked so that restoring item.selected on a
            // recycled row does not report a toggle.
            setOnCheckedChangeListener(IdIds.checkbox, null)
            if (item.selected)
                setChecked(IdIds.checkbox, true)
            else
                setChecked(IdIds.checkbox, false)
            // The listener casts this tag to Int, so the tag must always be a position.
            setTag(IdIds.checkbox, layoutPosition)
            setOnCheckedChangeListener(IdIds.checkbox, checkedChangeListener)
            if (callback != null) {
                setOnClickListener(IdIds.itemContent) { _ -> callback!!.onClick(layoutPosition) }
            } else
                setOnClickListener(IdIds.itemContent, null)

            // Visibility is set on every bind, so a recycled row shows the checkbox again once
            // selection is turned back on.
            if (!seletable) {
                getView<View>(IdIds.checkbox).visibility = View.GONE
            } else {
                getView<View>(IdIds.checkbox).visibility = View.VISIBLE
            }
        }
    }

    interface AudioCallback {
        fun onClick(position: Int)
        fun onChceked(position: Int, checked: Boolean)
    }
}
