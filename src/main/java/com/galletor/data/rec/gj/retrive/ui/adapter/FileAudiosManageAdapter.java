/*
 * Lists audio files, showing each file's name, its size and modified time, and an icon chosen by
 * extension. setNewData appends one empty AudioFileInfo to the data, so the last row becomes a
 * padding row that hides its tail view and takes no clicks. Taps on the other rows pass their
 * layout position to Callback.onItemClick.
 */
package com.galletor.data.rec.gj.retrive.ui.adapter;

import model.AudioFileInfo;
import app.res.DrawableIds;
import app.res.IdIds;
import app.res.LayoutIds;
import storage.AppCacheStore;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galletor.data.rec.gj.retrive.FastClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FileAudiosManageAdapter extends BaseQuickAdapter<AudioFileInfo, BaseViewHolder> {

    public Callback callback;
    /**
     * Formats modified times to the minute, using the device's default locale and time zone.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public FileAudiosManageAdapter() {
        super(LayoutIds.fragment_audios_item);
    }

    @Override
    public void convert(BaseViewHolder holder, AudioFileInfo item) {
        // the last item is the empty tail padding entry
        if (holder.getLayoutPosition() == getItemCount() - 1) {
            holder.getView(IdIds.tailpadding).setVisibility(View.INVISIBLE);
            holder.itemView.setOnClickListener(null);
            return;
        }

        // Recycled holders may come from the padding row, so the tail view is made visible again
        // for real items.
        holder.getView(IdIds.tailpadding).setVisibility(View.VISIBLE);
        // The checkbox is visible when the item is selected and gone when it is not.
        holder.setGone(IdIds.backup_checkbox, item.selected);

        holder.setText(IdIds.item_file_info, AppCacheStore.formatSize(item.size) + " | " + dateFormat.format(new Date(item.lastModified)));

        // The shown name is everything after the last "/", and a path without a slash is shown
        // whole.
        holder.setText(IdIds.appName, item.path.substring(item.path.lastIndexOf("/") + 1));

        String lowerPath = item.path.toLowerCase();

        // Extensions are matched with endsWith on the lowercased path, without checking for a dot,
        // so "Talk.PDF" gets the PDF icon and anything unmatched gets the generic icon.
        if (lowerPath.endsWith("pdf")) {
            holder.setImageResource(IdIds.appIcon, DrawableIds.ic_retrive2_doc_pdf);
        } else if (lowerPath.endsWith("ppt") || lowerPath.endsWith("pptx") || lowerPath.endsWith("pptm") || lowerPath.endsWith("ppsx") || lowerPath.endsWith("potx")) {
            holder.setImageResource(IdIds.appIcon, DrawableIds.ic_retrive2_doc_ppt);
        } else if (lowerPath.endsWith("xls") || lowerPath.endsWith("xlsx") || lowerPath.endsWith("xlstx") || lowerPath.endsWith("xlstm")) {
            holder.setImageResource(IdIds.appIcon, DrawableIds.ic_retrive2_doc_xls);
        } else if (lowerPath.endsWith("doc") || lowerPath.endsWith("docx") || lowerPath.endsWith("docm") || lowerPath.endsWith("dotx") || lowerPath.endsWith("dotm")) {
            holder.setImageResource(IdIds.appIcon, DrawableIds.ic_retrive2_doc_doc);
        } else {
            holder.setImageResource(IdIds.appIcon, DrawableIds.ic_retrive2_doc_other);
        }

        // The position is stored as a tag at bind time and read back by the click listener.
        holder.itemView.setTag(holder.getLayoutPosition());
        holder.itemView.setOnClickListener(new FastClickListener() {
            @Override
            public void onDoClick(View v) {
                if (callback != null)
                    callback.onItemClick((Integer) v.getTag());
            }
        });

    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void setNewData(List<AudioFileInfo> data) {
        // The data is copied into a new list, so the caller's list stays the same size while the
        // adapter holds one extra item.
        List<AudioFileInfo> padded = new ArrayList<>();
        padded.addAll(data);
        // empty entry shown as tail padding
        padded.add(new AudioFileInfo());
        super.setNewData(padded);
    }

    public interface Callback {
        public void onItemClick(int pos);

        public void onItemLongClick(int pos);
    }

}
