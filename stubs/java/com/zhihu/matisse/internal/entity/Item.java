// Stand-in for Matisse (com.zhihu.android:matisse:0.5.3-beta3, not served here): com.zhihu.matisse.internal.entity.Item,
// one picture or video row of the MediaStore.
package com.zhihu.matisse.internal.entity;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.zhihu.matisse.MimeType;

/**
 * Not Parcelable here, and without the capture entry and the isImage, isGif and isVideo checks of
 * Matisse's Item.
 */
public class Item {
    public final long id;
    public final String mimeType;
    public final Uri uri;
    public final long size;
    public final long duration;

    private Item(long id, String mimeType, long size, long duration) {
        this.id = id;
        this.mimeType = mimeType;
        Uri contentUri = MimeType.isImage(mimeType) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : MimeType.isVideo(mimeType) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Files.getContentUri("external");
        this.uri = ContentUris.withAppendedId(contentUri, id);
        this.size = size;
        this.duration = duration;
    }

    /** Reads the row the cursor stands on (columns _id, mime_type, _size, duration). */
    public static Item valueOf(Cursor cursor) {
        int durationColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION);
        return new Item(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)),
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)),
                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)),
                durationColumn < 0 ? 0 : cursor.getLong(durationColumn));
    }

    public Uri getContentUri() {
        return uri;
    }
}
