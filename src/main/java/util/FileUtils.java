/*
 * Copies a file on disk into the shared media collections. saveImage and saveVideo choose the
 * MediaStore collection, the public folder and a fallback MIME type, and save does the work. From
 * Android Q on, save inserts a row named after the file and streams the bytes into the URI the
 * resolver returns. On older versions it copies the file into the public folder and asks the media
 * scanner to index the copy. Any IOException is logged rather than thrown, so a caller gets no
 * sign of failure.
 */
package util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.yqtech.common.utils.FileUtil;
import com.yqtech.common.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

/**
 * Saves copies of files into the phone's album (MediaStore): pictures under Pictures, videos
 * under Movies. Blocking; call off the main thread.
 */
public class FileUtils {

    public static void saveImage(Context context, String path) {
        save(context, path, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_PICTURES, "image/jpeg");
    }

    public static void saveVideo(Context context, String path) {
        save(context, path, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_MOVIES, "video/mp4");
    }

    private static void save(Context context, String path, Uri collection, String directory, String defaultMime) {
        File source = new File(path);
        String name = source.getName();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The type is guessed from the file extension. An unknown extension yields null,
                // and the default (image/jpeg or video/mp4) is stored instead.
                String mime = URLConnection.guessContentTypeFromName(name);
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
                values.put(MediaStore.MediaColumns.MIME_TYPE, mime != null ? mime : defaultMime);
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, directory);
                ContentResolver resolver = context.getContentResolver();
                Uri uri = resolver.insert(collection, values);
                // A null URI means no row was created. Throwing sends it to the shared catch,
                // where it is logged like a copy error.
                if (uri == null) throw new IOException("MediaStore refused " + name);
                copy(source, resolver.openOutputStream(uri));
            } else {
                File target = new File(Environment.getExternalStoragePublicDirectory(directory), name);
                FileUtil.copyFile(source, target.getPath());
                MediaScannerConnection.scanFile(context, new String[]{target.getAbsolutePath()}, null, null);
            }
        } catch (IOException e) {
            LogUtil.logThrowable("FileUtils", "cannot save " + path + " to the album", e);
        }
    }

    private static void copy(File source, OutputStream target) throws IOException {
        // Try-with-resources closes both streams, the resolver's one included, even when a read or
        // write fails.
        try (InputStream in = new FileInputStream(source); OutputStream out = target) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
    }
}
