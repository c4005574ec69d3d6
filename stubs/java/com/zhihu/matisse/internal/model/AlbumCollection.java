// Stand-in for Matisse (com.zhihu.android:matisse:0.5.3-beta3, not served here): com.zhihu.matisse.internal.model.AlbumCollection
// and its AlbumLoader: loads the MediaStore's albums ("All" first, then one row per bucket).
package com.zhihu.matisse.internal.model;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.internal.entity.Item;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * There is no onDestroy, onSaveInstanceState or current-selection getter here, unlike Matisse's
 * AlbumCollection. This class never destroys its loader, and the restored selection is stored but
 * nothing can read it.
 */
public class AlbumCollection implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final int LOADER_ID = 1;
    private static final String STATE_CURRENT_SELECTION = "state_current_selection";

    private Context context;
    private LoaderManager loaderManager;
    private AlbumCallbacks callbacks;
    private int currentSelection;
    private boolean loadFinished;

    public void onCreate(FragmentActivity activity, AlbumCallbacks callbacks) {
        context = activity.getApplicationContext();
        loaderManager = LoaderManager.getInstance(activity);
        this.callbacks = callbacks;
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            currentSelection = savedInstanceState.getInt(STATE_CURRENT_SELECTION);
        }
    }

    /** Starts loading; the albums' cursor comes to onAlbumLoad on the main thread. */
    public void loadAlbums() {
        loaderManager.initLoader(LOADER_ID, null, this);
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        loadFinished = false;
        return new AlbumLoader(context);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        if (!loadFinished) {
            loadFinished = true;
            callbacks.onAlbumLoad(data);
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        callbacks.onAlbumReset();
    }

    public interface AlbumCallbacks {
        void onAlbumLoad(Cursor cursor);

        void onAlbumReset();
    }

    /** Counts the picked media type's items per bucket; the first row is "All" with the total. */
    static class AlbumLoader extends CursorLoader {
        private static final String[] COLUMNS = {"bucket_id", "bucket_display_name",
                Album.COLUMN_URI, Album.COLUMN_COUNT};

        AlbumLoader(Context context) {
            super(context, MediaQuery.QUERY_URI, new String[]{MediaStore.MediaColumns._ID, "bucket_id",
                    "bucket_display_name", MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE},
                    MediaQuery.selection(null), MediaQuery.selectionArgs(null), MediaQuery.ORDER_BY);
        }

        @Override
        public Cursor loadInBackground() {
            Cursor media = super.loadInBackground();
            Map<String, Object[]> buckets = new LinkedHashMap<>();
            String allCover = null;
            int total = 0;
            if (media != null) {
                try {
                    while (media.moveToNext()) {
                        String uri = Item.valueOf(media).getContentUri().toString();
                        String bucketId = media.getString(1);
                        Object[] bucket = buckets.get(bucketId);
                        if (bucket == null) {
                            bucket = new Object[]{bucketId, media.getString(2), uri, 0L};
                            buckets.put(bucketId, bucket);
                        }
                        bucket[3] = (Long) bucket[3] + 1;
                        if (allCover == null) {
                            allCover = uri;
                        }
                        total++;
                    }
                } finally {
                    media.close();
                }
            }
            MatrixCursor albums = new MatrixCursor(COLUMNS);
            albums.addRow(new Object[]{Album.ALBUM_ID_ALL, Album.ALBUM_NAME_ALL, allCover, total});
            for (Object[] bucket : buckets.values()) {
                albums.addRow(bucket);
            }
            return albums;
        }
    }
}
