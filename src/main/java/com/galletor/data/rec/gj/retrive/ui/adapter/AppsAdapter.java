/*
 * Binds installed-app entries into a list. Each row shows the label, an icon converted to a
 * Bitmap, and the app size plus the data size formatted by AppCacheStore. A tap on the uninstall
 * button passes the row position to Callback.uninstall.
 */
package com.galletor.data.rec.gj.retrive.ui.adapter;

import app.res.IdIds;
import app.res.LayoutIds;
import storage.AppCacheStore;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galletor.data.rec.gj.retrive.FastClickListener;
import com.galletor.data.rec.gj.retrive.entity.ApplicationInfoWrapper;

public class AppsAdapter
        extends BaseQuickAdapter<ApplicationInfoWrapper, BaseViewHolder> {

    /**
     * The uninstall click calls this directly, so setCallback has to run before any row can be
     * tapped.
     */
    public Callback callback;


    public AppsAdapter() {
        super(LayoutIds.layout_apps_item);
    }

    @Override
    public void convert(BaseViewHolder helper, ApplicationInfoWrapper item) {
        bindItem(helper, item);
    }

    public void bindItem(BaseViewHolder helper, ApplicationInfoWrapper item) {
        helper.setText(IdIds.appName, item.getLabel());
        helper.setImageBitmap(IdIds.appIcon, getAppIcon(mContext, item));
        helper.setText(IdIds.dataSize, AppCacheStore.formatSize(item.getDataSize() + item.getAppSize()));

        // The layout position is stored as the button's tag when the row is bound, and the click
        // listener reads it back from the view.
        helper.setTag(IdIds.btnUninstall, helper.getLayoutPosition());
        helper.setOnClickListener(IdIds.btnUninstall, new FastClickListener() {
            @Override
            public void onDoClick(View v) {
                callback.uninstall((int) v.getTag());
            }
        });
    }

    public Bitmap getAppIcon(Context context, ApplicationInfoWrapper pmInfo) {
        // The unbadged icon is the app icon without the work-profile badge that PackageManager can
        // add.
        Drawable icon = pmInfo.getInfo().loadUnbadgedIcon(context.getPackageManager());
        return toBitmap(icon);
    }

    /**
     * A BitmapDrawable hands back its own bitmap; any other drawable is drawn once into a new
     * ARGB_8888 bitmap at its intrinsic size.
     */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            int width = drawable.getIntrinsicWidth();
            // Drawables without an intrinsic size report -1, and createBitmap rejects sizes of 0
            // or less, so each side falls back to 1 pixel.
            if (width <= 0) width = 1;
            int height = drawable.getIntrinsicHeight();
            if (height <= 0) height = 1;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        public void uninstall(int pos);
    }
}
