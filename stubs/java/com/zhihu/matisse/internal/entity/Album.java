// Stand-in for Matisse (com.zhihu.android:matisse:0.5.3-beta3, not served here): com.zhihu.matisse.internal.entity.Album,
// one MediaStore bucket, or "All" (every bucket), with its item count.
package com.zhihu.matisse.internal.entity;

import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class Album implements Parcelable {
    public static final String ALBUM_ID_ALL = String.valueOf(-1);
    public static final String ALBUM_NAME_ALL = "All";
    public static final String COLUMN_URI = "uri";
    public static final String COLUMN_COUNT = "count";

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel source) {
            return new Album(source.readString(), Uri.parse(source.readString()), source.readString(),
                    source.readLong());
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };

    private final String id;
    private final Uri coverUri;
    private final String displayName;
    private long count;

    public Album(String id, Uri coverUri, String displayName, long count) {
        this.id = id;
        this.coverUri = coverUri;
        this.displayName = displayName;
        this.count = count;
    }

    /** Reads an album row (bucket_id, bucket_display_name, uri, count) of AlbumCollection's cursor. */
    public static Album valueOf(Cursor cursor) {
        String uri = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_URI));
        return new Album(cursor.getString(cursor.getColumnIndexOrThrow("bucket_id")),
                Uri.parse(uri != null ? uri : ""),
                cursor.getString(cursor.getColumnIndexOrThrow("bucket_display_name")),
                cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_COUNT)));
    }

    /**
     * Only the id has a getter here; Matisse's Album also gives its cover, its count and a display
     * name, reading "All" from the app's strings.
     */
    public String getId() {
        return id;
    }

    /** Counts the camera entry a capture-enabled picker shows in the "All" album. */
    public void addCaptureCount() {
        count++;
    }

    public boolean isAll() {
        return ALBUM_ID_ALL.equals(id);
    }

    public boolean isEmpty() {
        return count == 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(coverUri.toString());
        dest.writeString(displayName);
        dest.writeLong(count);
    }
}
