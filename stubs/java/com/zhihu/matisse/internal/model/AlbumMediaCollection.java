// Stand-in for Matisse (com.zhihu.android:matisse:0.5.3-beta3, not served here): com.zhihu.matisse.internal.model.AlbumMediaCollection
// and its AlbumMediaLoader: loads one album's items from the MediaStore.
package com.zhihu.matisse.internal.model;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.zhihu.matisse.internal.entity.Album;

public class AlbumMediaCollection implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final int LOADER_ID = 2;
    private static final String ARGS_ALBUM = "args_album";

    private Context context;
    private LoaderManager loaderManager;
    private AlbumMediaCallbacks callbacks;

    public void onCreate(@NonNull FragmentActivity context, @NonNull AlbumMediaCallbacks callbacks) {
        this.context = context.getApplicationContext();
        loaderManager = LoaderManager.getInstance(context);
        this.callbacks = callbacks;
    }

    /** Starts loading the album's items; their cursor comes to onAlbumMediaLoad on the main thread. */
    public void load(Album target, boolean enableCapture) {
        // enableCapture is ignored, so no camera row is added. Matisse's AlbumMediaLoader puts a
        // capture item first in the "All" album when it is true and the device has a camera.
        Bundle args = new Bundle();
        args.putParcelable(ARGS_ALBUM, target);
        loaderManager.initLoader(LOADER_ID, args, this);
    }

    /** Drops the loader and the callbacks, so they no longer hold the caller. */
    public void onDestroy() {
        if (loaderManager != null) {
            loaderManager.destroyLoader(LOADER_ID);
        }
        callbacks = null;
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Album album = args.getParcelable(ARGS_ALBUM);
        String bucketId = album.isAll() ? null : album.getId();
        return new CursorLoader(context, MediaQuery.QUERY_URI,
                new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME,
                        MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE, "duration"},
                MediaQuery.selection(bucketId), MediaQuery.selectionArgs(bucketId), MediaQuery.ORDER_BY);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        callbacks.onAlbumMediaLoad(data);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        callbacks.onAlbumMediaReset();
    }

    public interface AlbumMediaCallbacks {
        void onAlbumMediaLoad(Cursor cursor);

        void onAlbumMediaReset();
    }
}
