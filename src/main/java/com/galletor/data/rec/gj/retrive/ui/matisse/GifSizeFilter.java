/*
 * Plugs into Matisse as a filter for GIF items only: constraintTypes names GIF, and needFiltering
 * passes over any other type. For a GIF it reads just the image bounds, not the pixels, and
 * returns a dialog cause when the width, height or byte size breaks the limits given to the
 * constructor. Returning null lets the item through.
 */
package com.galletor.data.rec.gj.retrive.ui.matisse;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumSet;
import java.util.Set;

/**
 * Refuses a GIF narrower or lower than the given minimum, or larger than maxSizeInBytes.
 */
public class GifSizeFilter extends Filter {

    private final int minWidth;
    private final int minHeight;
    private final int maxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxSize = maxSizeInBytes;
    }

    @Override
    protected Set<MimeType> constraintTypes() {
        return EnumSet.of(MimeType.GIF);
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        if (!needFiltering(context, item)) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no bitmap is
        // allocated.
        bounds.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(item.getContentUri())) {
            BitmapFactory.decodeStream(in, null, bounds);
        } catch (IOException | RuntimeException e) {
            // If the stream cannot be opened or read, the item is let through rather than refused.
            return null;
        }
        // The limits are inclusive: a 100x100 GIF passes a 100x100 minimum, and an item of exactly
        // maxSize bytes passes.
        if (bounds.outWidth < minWidth || bounds.outHeight < minHeight || item.size > maxSize) {
            // The size is shown in whole megabytes by integer division, so a limit of 5·K·K bytes
            // reads 5M and any limit below K·K reads 0M.
            return new IncapableCause(IncapableCause.DIALOG, "GIF 需不小于 " + minWidth + "x" + minHeight
                    + "，且不超过 " + maxSize / (K * K) + "M");
        }
        return null;
    }
}
