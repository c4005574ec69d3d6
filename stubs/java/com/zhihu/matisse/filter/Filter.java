// Stand-in for Matisse (com.zhihu.android:matisse:0.5.3-beta3, not served here): com.zhihu.matisse.filter.Filter,
// a rule that may refuse a picked item.
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

public abstract class Filter {
    public static final int K = 1024;

    /** The media types the rule looks at. */
    protected abstract Set<MimeType> constraintTypes();

    /** Why the item can't be picked, or null when it can. */
    public abstract IncapableCause filter(Context context, Item item);

    protected boolean needFiltering(Context context, Item item) {
        // Matisse asks the ContentResolver and checks the file extension, but this stub compares
        // item.mimeType only.
        for (MimeType type : constraintTypes()) {
            if (type.toString().equals(item.mimeType)) {
                return true;
            }
        }
        return false;
    }
}
