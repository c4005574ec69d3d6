package storage;

import com.galletor.data.rec.gj.retrive.entity.ApplicationInfoWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import model.AudioFileInfo;

/**
 * What the garbage scan found, kept for the app's run: the installed apps with their sizes (null
 * until first collected) and the leftover folders of apps no longer installed. Sizes are in KB.
 */
public class AppCacheStore {

    /**
     * Not synchronized, unlike folderInfos, and null until setApps.
     */
    private static List<ApplicationInfoWrapper> apps;
    private static final List<AudioFileInfo> folderInfos = new ArrayList<>();

    public static List<ApplicationInfoWrapper> getApps() {
        return apps;
    }

    public static void setApps(List<ApplicationInfoWrapper> list) {
        apps = list;
    }

    /** The apps' cache sizes added up. */
    public static long getCacheSize() {
        // Call only after setApps, because apps starts out null.
        long total = 0;
        for (ApplicationInfoWrapper app : apps) total += app.getCacheSize();
        return total;
    }

    public static synchronized void clearFolderInfos() {
        folderInfos.clear();
    }

    public static synchronized void addFolderInfo(AudioFileInfo info) {
        folderInfos.add(info);
    }

    /** The leftover folders' sizes added up. */
    public static synchronized long getOtherSize() {
        long total = 0;
        for (AudioFileInfo info : folderInfos) total += info.size;
        return total;
    }

    /** A size in KB as text: "512KB", "1.50MB", "2.00GB". */
    public static String formatSize(long kb) {
        // Uses binary steps: 1536 KB gives "1.50MB" and 1048576 KB gives "1.00GB". The decimal
        // separator follows the device locale.
        if (kb < 1024) return kb + "KB";
        if (kb < 1024 * 1024) return String.format(Locale.getDefault(), "%.2fMB", kb / 1024f);
        return String.format(Locale.getDefault(), "%.2fGB", kb / (1024f * 1024));
    }
}
