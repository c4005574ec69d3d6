package com.yq.retrive.ui.adapter;

import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.res.DrawableIds;
import app.res.IdIds;
import app.res.LayoutIds;
import model.AudioFileInfo;
import util.DisplayUtils;

/**
 * Grid of video thumbnails, four square cells across the screen, each with a checkbox. The
 * checkbox reports the row's new state through onChceked; a tap on the thumbnail reports onClick.
 * setNewData keeps the caller's list, so the screens change it and notify.
 */
public class VideoThumbnailAdapter extends BaseQuickAdapter<AudioFileInfo, BaseViewHolder> {
    /**
     * May stay null; both listeners check it before reporting.
     */
    private VideoCallback callback;
    /** Cell side in px, measured on the first bind. */
    private int width;
    /** One listener for every row: the checkbox's tag holds its row position. */
    private final CompoundButton.OnCheckedChangeListener checkedChangeListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (callback != null) {
                        // The tag is always set in convert before this listener is attached, so
                        // unboxing it never meets null.
                        callback.onChceked((Integer) buttonView.getTag(), isChecked);
                    }
                }
            };

    public VideoThumbnailAdapter() {
        super(LayoutIds.itemVideoThumbnail);
    }

    public void setCallback(VideoCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void convert(final BaseViewHolder helper, AudioFileInfo item) {
        // Measured once and kept: the screen width less 10dp, split four ways. Example: 1080px at
        // density 3 gives (1080 - 30) / 4 = 262px.
        if (width == 0) {
            width = (DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 10f)) / 4;
        }
        ImageView thumbnail = helper.getView(LayoutIds.ivPic);
        ViewGroup.LayoutParams params = thumbnail.getLayoutParams();
        // The params are changed in place, and the next layout pass picks them up.
        params.width = width;
        params.height = width;
        Glide.with(mContext).load(item.path).placeholder(DrawableIds.placeholder).into(thumbnail);
        // The listener is detached while the state is set, so binding a recycled row reports nothing.
        helper.setOnCheckedChangeListener(IdIds.checkbox, null);
        helper.setChecked(IdIds.checkbox, item.selected);
        // The position is stored before the listener is reattached, so the shared listener always
        // finds a tag.
        helper.setTag(IdIds.checkbox, helper.getLayoutPosition());
        helper.setOnCheckedChangeListener(IdIds.checkbox, checkedChangeListener);
        helper.setOnClickListener(LayoutIds.ivPic, v -> {
            if (callback != null) {
                callback.onClick(helper.getLayoutPosition());
            }
        });
    }

    public interface VideoCallback {
        void onChceked(int position, boolean checked);

        void onClick(int position);
    }
}
