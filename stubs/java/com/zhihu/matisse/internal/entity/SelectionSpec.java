// Stand-in for Matisse (com.zhihu.android:matisse:0.5.3-beta3, not served here): com.zhihu.matisse.internal.entity.SelectionSpec,
// the settings of the current pick, read by the pick and by the album loaders.
package com.zhihu.matisse.internal.entity;

import android.content.Context;

import com.zhihu.matisse.MimeType;

import java.util.Set;

public final class SelectionSpec {
    private static final SelectionSpec INSTANCE = new SelectionSpec();

    public Set<MimeType> mimeTypeSet;
    public boolean showSingleMediaType;
    public int maxSelectable;
    public boolean capture;
    /** The application, for reading picked items' paths from the MediaStore. */
    public Context context;

    private SelectionSpec() {
    }

    public static SelectionSpec getInstance() {
        return INSTANCE;
    }

    /** The spec set back to its defaults, for a new pick. */
    public static SelectionSpec getCleanInstance() {
        INSTANCE.mimeTypeSet = null;
        INSTANCE.showSingleMediaType = false;
        INSTANCE.maxSelectable = 1;
        INSTANCE.capture = false;
        return INSTANCE;
    }

    public boolean onlyShowImages() {
        return showSingleMediaType && mimeTypeSet != null && MimeType.ofImage().containsAll(mimeTypeSet);
    }

    public boolean onlyShowVideos() {
        return showSingleMediaType && mimeTypeSet != null && MimeType.ofVideo().containsAll(mimeTypeSet);
    }
}
