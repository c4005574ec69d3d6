/*
 * Binds backup entries in one of two layouts, chosen by viewMode. Mode 1 draws list rows with the
 * file name, creation time and an icon by extension, and the whole row is clickable. Any other
 * mode draws grid cells of a computed height, in which Glide loads the file path into the icon
 * view and only that view takes clicks. Both layouts pass the bound layout position to Callback.
 * The layout resource comes from the caller, so it has to match the mode that is set.
 */
package com.galletor.data.rec.gj.retrive.ui.adapter;

import app.res.DrawableIds;
import app.res.IdIds;
import util.DisplayUtils;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galletor.data.rec.gj.retrive.FastClickListener;
import com.galletor.data.rec.gj.retrive.entity.BackupEntity;

public class PicVideoFileBackupAdapter extends BaseQuickAdapter<BackupEntity, BaseViewHolder> {

    public Callback callback;
    /**
     * Computed on the first bind and cached after that; 0 means not yet measured.
     */
    public int itemHeight;
    /**
     * Set through setViewMode; the default 0 gives the grid layout.
     */
    public int viewMode;

    public PicVideoFileBackupAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder holder, BackupEntity item) {
        bindItem(holder, item);
    }

    public void bindItem(BaseViewHolder holder, BackupEntity entity) {
        // A quarter of the screen width minus 64dp, plus 8dp, using integer division. At 1080px
        // width and density 3 this gives (1080-192)/4+24 = 246px.
        if (itemHeight == 0)
            itemHeight = (DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 64.0F)) / 4 + DisplayUtils.dp2px(mContext, 8.0F);
        // view mode 1 shows a file list, otherwise a thumbnail grid
        if (viewMode == 1) {
            holder.setGone(IdIds.backup_checkbox, entity.isCheck());
            holder.setText(IdIds.item_file_info, entity.getCreateTime());

            // The name is the text after the last "/" in the log path.
            holder.setText(IdIds.appName, entity.getLogPath().substring(entity.getLogPath().lastIndexOf("/") + 1));

            String lowerPath = entity.getLogPath().toLowerCase();

            // Uses the same lowercase endsWith matching as the audio list, so ".PPTX" gets the PPT
            // icon and other extensions get the generic icon.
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

            // In list mode the tag and listeners sit on the whole row; in grid mode they sit on
            // the icon view, and each listener reads the tag from the view it is attached to.
            holder.itemView.setTag(holder.getLayoutPosition());
            holder.itemView.setOnClickListener(new FastClickListener() {
                @Override
                public void onDoClick(View v) {
                    if (callback != null)
                        callback.onItemClick((Integer) v.getTag());
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (callback != null)
                        callback.onItemLongClick((Integer) v.getTag());
                    // Returning true consumes the long press, so the click listener doesn't also
                    // fire.
                    return true;
                }
            });
        } else {
            holder.setGone(IdIds.backup_checkbox, entity.isCheck());

            // The cast requires the RecyclerView to use a GridLayoutManager, and the fixed height
            // keeps every cell the same size.
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            lp.height = itemHeight;

            Glide.with(mContext).load(entity.getLogPath()).into((ImageView) holder.getView(IdIds.appIcon));

            holder.setTag(IdIds.appIcon, holder.getLayoutPosition());
            holder.setOnClickListener(IdIds.appIcon, new FastClickListener() {
                @Override
                public void onDoClick(View v) {
                    if (callback != null)
                        callback.onItemClick((Integer) v.getTag());
                }
            });

            holder.setOnLongClickListener(IdIds.appIcon, new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (callback != null)
                        callback.onItemLongClick((Integer) v.getTag());
                    return true;
                }
            });
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public interface Callback {
        public void onItemClick(int pos);

        public void onItemLongClick(int pos);
    }
}
