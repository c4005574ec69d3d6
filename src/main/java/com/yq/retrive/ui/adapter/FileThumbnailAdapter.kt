/*
 * Binds document entries held as AudioFileInfo to rows showing the file name, the modified time
 * with the size, an icon chosen by extension, and a checkbox. The date formatter, the checkbox
 * listener and four icon drawables are created lazily in the first convert call, where mContext is
 * available, and are then reused for every row. Checkbox toggles reach the FileCallback with the
 * row position stored in the checkbox tag. Nothing is reported until callback is assigned. The
 * seletable flag sets the checkbox visibility on each bind.
 */
package com.yq.retrive.ui.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import model.AudioFileInfo
import app.res.DrawableIds
import app.res.IdIds
import app.res.LayoutIds
import java.text.SimpleDateFormat
import java.util.Date

class FileThumbnailAdapter @JvmOverloads constructor(layout: Int = LayoutIds.itemFileThumbnail) :
    BaseQuickAdapter<AudioFileInfo, BaseViewHolder>(layout) {
    var seletable = true
        set(value) {
            field = value
        }
    lateinit var sdf: SimpleDateFormat
    lateinit var checkedChangeListener: CompoundButton.OnCheckedChangeListener
    lateinit var word: Drawable
    lateinit var excel: Drawable
    lateinit var ppt: Drawable
    lateinit var pdf: Drawable
    /**
     * The listener checks isInitialized before using this, so toggles made before assignment are
     * silently dropped.
     */
    lateinit var callback: FileCallback

    override fun convert(helper: BaseViewHolder?, item: AudioFileInfo) {
        // The pattern uses the default locale and time zone. It turns lastModified milliseconds
        // into year-month-day hour:minute:second.
        if (!this@FileThumbnailAdapter::sdf.isInitialized)
            sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        if (!this@FileThumbnailAdapter::checkedChangeListener.isInitialized)
            checkedChangeListener = object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                    if (!this@FileThumbnailAdapter::callback.isInitialized)
                        return
                    callback?.onChceked(buttonView.tag as Int, isChecked)
                }
            }
        // Only word is checked because all four drawables are assigned together in this block.
        if (!this::word.isInitialized) {
            word = mContext.getDrawable(DrawableIds.iconWord)!!
            word.setBounds(0, 0, word.intrinsicWidth, word.intrinsicHeight)


            excel = mContext.getDrawable(DrawableIds.iconExcel)!!
            excel.setBounds(0, 0, excel.intrinsicWidth, excel.intrinsicHeight)

            ppt = mContext.getDrawable(DrawableIds.iconPpt)!!
            ppt.setBounds(0, 0, ppt.intrinsicWidth, ppt.intrinsicHeight)

            pdf = mContext.getDrawable(DrawableIds.iconPdf)!!
            pdf.setBounds(0, 0, pdf.intrinsicWidth, pdf.intrinsicHeight)
        }

        helper?.run {

            // The title is the text after the last "/". With no slash, lastIndexOf gives -1, so
            // the whole path is shown.
            setText(
                IdIds.title,
                item.path.substring(item.path.lastIndexOf("/") + 1)
            )
            // The info line is the formatted date, two spaces, then the size text from
            // getFormatSize.
            setText(
                IdIds.info,
                sdf.format(Date(item.lastModified)) + "  " + getFormatSize(item.size)
            )

            // Suffix checks ignore case, so "REPORT.PDF" gets the pdf icon. They cover every
            // extension the scans list; a path matching none would keep a recycled row's icon.
            when {
                item.path.endsWith("doc", true) ->
                    getView<ImageView>(IdIds.icon).setImageDrawable(word)
                item.path.endsWith("docx", true) ->
                    getView<ImageView>(IdIds.icon).setImageDrawable(word)
            }
            when {
                item.path.endsWith("xlsx", true) ->
                    getView<ImageView>(IdIds.icon).setImageDrawable(excel)
                item.path.endsWith("xls", true) ->
                    getView<ImageView>(IdIds.icon).setImageDrawable(excel)
            }
            when {
                item.path.endsWith("ppt", true) ->
                    getView<ImageView>(IdIds.icon).setImageDrawable(ppt)
                item.path.endsWith("pptx", true) ->
                    getView<ImageView>(IdIds.icon).setImageDrawable(ppt)
            }
            when {
                item.path.endsWith("pdf", true) ->
                    getView<ImageView>(IdIds.icon).setImageDrawable(pdf)
            }
            // The listener is detached before setChecked so that restoring item.selected on a
            // recycled row does not fire onChceked.
            setOnCheckedChangeListener(IdIds.checkbox, null)
            if (item.selected)
                setChecked(IdIds.checkbox, true)
            else
                setChecked(IdIds.checkbox, false)
            setTag(IdIds.checkbox, layoutPosition)
            setOnCheckedChangeListener(IdIds.checkbox, checkedChangeListener)
            if (!this@FileThumbnailAdapter.seletable)
                getView<View>(IdIds.checkbox).visibility = View.GONE
            else
                getView<View>(IdIds.checkbox).visibility = View.VISIBLE
        }
    }

    /**
     * Values under 1024 get "KB" appended unchanged, so 500 gives "500KB". Larger values are
     * divided once or twice by 1024 with two decimals: 2048 gives "2.00MB" and 3145728 gives
     * "3.00GB". The decimal separator follows the default locale.
     */
    private fun getFormatSize(size: Long): String {
        return if (size < 1024)
            "" + size + "KB"
        else if (size < 1024 * 1024)
            "%.2f".format(size / 1024f) + ("MB")
        else "%.2f".format(size / (1024 * 1024f)) + ("GB")
    }

    interface FileCallback {
        fun onChceked(position: Int, checked: Boolean)
    }
}
