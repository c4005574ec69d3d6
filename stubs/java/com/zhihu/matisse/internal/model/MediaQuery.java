// Stand-in for Matisse (com.zhihu.android:matisse:0.5.3-beta3, not served here): the MediaStore query that
// its AlbumLoader and AlbumMediaLoader share (pictures and/or videos as the current pick's spec
// asks, optionally one bucket).
package com.zhihu.matisse.internal.model;

import android.net.Uri;
import android.provider.MediaStore;

import com.zhihu.matisse.internal.entity.SelectionSpec;

final class MediaQuery {
    static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");
    static final String ORDER_BY = MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC";

    private MediaQuery() {
    }

    /** Items of the pick's media type(s) with a size, in the bucket when one is given. */
    static String selection(String bucketId) {
        SelectionSpec spec = SelectionSpec.getInstance();
        String type = spec.onlyShowImages() || spec.onlyShowVideos()
                ? MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                : "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR "
                + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?)";
        return type + " AND " + MediaStore.MediaColumns.SIZE + ">0"
                + (bucketId == null ? "" : " AND bucket_id=?");
    }

    static String[] selectionArgs(String bucketId) {
        SelectionSpec spec = SelectionSpec.getInstance();
        String image = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        String video = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        String[] types = spec.onlyShowImages() ? new String[]{image}
                : spec.onlyShowVideos() ? new String[]{video} : new String[]{image, video};
        if (bucketId == null) {
            return types;
        }
        String[] args = new String[types.length + 1];
        System.arraycopy(types, 0, args, 0, types.length);
        args[types.length] = bucketId;
        return args;
    }
}
