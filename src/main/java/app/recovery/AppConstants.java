/*
 * Holds shared URLs and export directory paths under the external storage root. The share link and
 * logo choice depend on AppInfo.versionCode, read once when the class initializes.
 */
package app.recovery;

import android.os.Environment;

import com.yqtech.common.utils.AppInfo;

public abstract class AppConstants {

    public static String logoUrl = "https://cdn.example/img/logo-1.png";
    /**
     * The version code is appended straight after the path, so versionCode 3 gives the segment
     * share3 before the page name.
     */
    public final static String shareUrl = "http://h5.example/share" + AppInfo.versionCode + "/index.html"; //分享链接地址
    public final static String PIC_SAVE_DIRECTORY = Environment.getExternalStorageDirectory().getAbsolutePath() + "/pic_export/";
    public final static String VIDEO_SAVE_DIRECTORY = Environment.getExternalStorageDirectory().getAbsolutePath() + "/video_export/";
    public final static String AUDIO_SAVE_DIRECTORY = Environment.getExternalStorageDirectory().getAbsolutePath() + "/audio_export/";
    public final static String FILE_SAVE_DIRECTORY = Environment.getExternalStorageDirectory().getAbsolutePath() + "/file_export/";

    static{
        // Version 2 switches logoUrl to the second image; version 1 and any other value keep the
        // default first image.
        int versionId = AppInfo.versionCode;
        if (versionId == 1) {
            logoUrl = "https://cdn.example/img/logo-1.png";
        }
        if (versionId == 2) {
            logoUrl = "https://cdn.example/img/logo-2.png";
        }
    }

}
