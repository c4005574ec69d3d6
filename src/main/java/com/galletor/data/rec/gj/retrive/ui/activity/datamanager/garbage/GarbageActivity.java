/*
 * Builds a storage-cleanup summary screen. initView fills the used-space text and progress bar
 * from StatFs. initData starts two jobs. In the first, loadThenRun collects the installed apps if
 * they are not cached yet, scans package-named folders on the background executor, and then
 * updateStorageViews shows the cached sizes and app icons on the main thread. In the second, the
 * shared search helper scans the Download folder and hands its files to updateJunkSize. The
 * results are kept in the static AppCacheStore and in this activity's size fields, and the total
 * text adds those fields up.
 */
package com.galletor.data.rec.gj.retrive.ui.activity.datamanager.garbage;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.util.Log;
import android.view.View;

import com.galletor.data.rec.gj.retrive.FastClickListener;
import com.galletor.data.rec.gj.retrive.apps.SearchInFolderUtils;
import com.galletor.data.rec.gj.retrive.entity.ApplicationInfoWrapper;
import com.yqtech.common.base.BaseActivity;
import com.yqtech.common.utils.LoadingDialogManager;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import storage.AppCacheStore;

import app.retrieve.binding.GarbageLayoutBinding;

import app.recovery.BackgroundExecutor;

import model.AudioFileInfo;

import app.res.IdIds;

public class GarbageActivity extends BaseActivity {
    /**
     * These sizes are added together into the total that updateStorageViews shows. largeFileSize
     * comes from the Download scan, and cacheSize and otherSize come from AppCacheStore.
     */
    private long appSize, cacheSize, largeFileSize, otherSize;
    private long systemSize;
    private GarbageLayoutBinding binding;
    StorageStatsManager storageStatsManager = null;
    /**
     * Holds the files from the last Download search callback; it is null until that callback runs.
     */
    private List<AudioFileInfo> scannedFiles;

    /**
     * Suffixes for formatSize, indexed by how many times the value was divided by 1024.
     */
    private final String[] sizeUnits = new String[]{"B", "KB", "MB", "GB", "TB"};

    @Override
    public int getLayoutId() {
        return IdIds.garbageActivityLayout;
    }

    @Override
    public void initData() {
        // Kept as a field, but collectAppList gets its own StorageStatsManager from the context it
        // is given.
        storageStatsManager = (StorageStatsManager) getSystemService(Context.STORAGE_STATS_SERVICE);
        // updateStorageViews reads AppCacheStore.getApps() without a null check, so it only runs
        // after the background load has filled that cache.
        loadThenRun(() -> updateStorageViews());
        try {
            // The callback is registered before searchApks starts, so results from this search
            // reach this activity.
            SearchInFolderUtils.getInstance().setResultCallback(new SearchInFolderUtils.SearchResultCallack() {
                @Override
                public void onFinishSearch(List<AudioFileInfo> infos) {
                    Log.e("tag", "ffsfsf");
                    scannedFiles = infos;
                    // updateJunkSize needs binding from initView and either draws the large-file
                    // total alone or refreshes every view.
                    updateJunkSize();
                }
            });
            SearchInFolderUtils.getInstance().searchApks(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download");
        } catch (
                IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView(final View view) {
        binding = GarbageLayoutBinding.bind(view);
        binding.backButton.setOnClickListener(new FastClickListener() {
            @Override
            public void onDoClick(View v) {
                finish();
            }
        });
        // storage info is "available,used,total" in bytes
        String[] storageInfo = getStorageInfo().split(",");
        // Used bytes are converted to GiB with two decimals: 53,687,091,200 used bytes divided by
        // 1024³ shows "50.00G".
        binding.usedStorageText.setText(String.format("%.2f", Long.valueOf(storageInfo[1]) / (1024.0 * 1024 * 1024))+"G");
        // The used share is truncated to a whole percent. For example, 50 GiB used of 128 GiB
        // gives 39.06, and the bar is set to 39.
        int per = (int) ((Long.valueOf((storageInfo[1])) * 1.0 / Long.valueOf
                ((storageInfo[2])) * 100));
        binding.storageProgress.setProgress(per);
    }

    /**
     * Shows the loading dialog, then runs the slow disk and package work on the executor. The
     * action and the dialog dismissal are posted back to the main looper because they touch views.
     */
    private void loadThenRun(Runnable action) {
        LoadingDialogManager.getInstance().showLoading(GarbageActivity.this);
        BackgroundExecutor.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                // Apps are collected before the folders are scanned because isNewPackage compares
                // each folder against this cache. With no cache, it would reject every folder.
                if (AppCacheStore.getApps() == null)
                    collectAppList(GarbageActivity.this);
                scanFolders();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        action.run();
                        LoadingDialogManager.getInstance().dismissDialog();
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The search helper is a shared singleton that holds this activity's callback, so its
        // search is cleared when the screen is destroyed.
        SearchInFolderUtils.getInstance().clearSearch();
    }

    /**
     * Blocking; it queries the package manager and storage stats once per app, which is why
     * loadThenRun calls it off the main thread. Packages are dropped if they are this app, or if
     * their name contains one of the listed substrings. Names containing "android" are also
     * dropped, except for the three exact names allowed. Of the rest, only apps that have a launch
     * intent, lack FLAG_SYSTEM and have FLAG_INSTALLED are kept.
     */
    public static void collectAppList(Context context) {
        StorageStatsManager storageStatsManager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
        PackageManager packageManager = context.getPackageManager();
        Stream<ApplicationInfo> streamApp = packageManager.getInstalledApplications(PackageManager.MATCH_UNINSTALLED_PACKAGES | PackageManager.MATCH_DISABLED_COMPONENTS).stream();
        List<ApplicationInfoWrapper> apps = streamApp.filter(
                app ->
                {
                    if (app.packageName.equals(context.getPackageName())) return false;
                    if (app.packageName.contains("coloros")) return false;
                    if (app.packageName.contains("oppo")) return false;
                    if (app.packageName.contains("oplus")) return false;
                    if (app.packageName.contains("heytap")) return false;
                    if (app.packageName.contains("huawei")) return false;
                    boolean isSystemPre = app.packageName.contains("android");
                    if (app.packageName.contains("vivo")) return false;
                    if (isSystemPre && !(app.packageName.equals("com.eg.android.AlipayGphone") || app.packageName.equals("com.ss.android.ugc.aweme.lite") || app.packageName.equals("com.ss.android.ugc.aweme")))
                        return false;
                    // keep only launchable, installed, non-system apps
                    boolean isSystem = (app.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) != 0;
                    boolean isInstalled = (app.flags & android.content.pm.ApplicationInfo.FLAG_INSTALLED) != 0;
                    if (packageManager.getLaunchIntentForPackage(app.packageName) == null)
                        return false;
                    if (isSystem)
                        return false;
                    if (!isInstalled)
                        return false;
                    return true;
                })
                .map(ApplicationInfoWrapper::new)
                .map(app -> app.loadLabel(packageManager)
                        .setHidden(false)
                ).collect(Collectors.toList());


        // Sizes are stored in KB. If a package's stats query throws, the error is logged, that app
        // keeps its unset sizes and the loop continues.
        int size = apps.size();
        for (int i = 0; i < size; ++i) {
            try {
                StorageStats storageStats = storageStatsManager.queryStatsForPackage(StorageManager.UUID_DEFAULT, apps.get(i).getPackageName(), android.os.Process.myUserHandle());
                apps.get(i).setCacheSize(storageStats.getCacheBytes() / 1024);
                apps.get(i).setAppSize(storageStats.getAppBytes() / 1024);
                apps.get(i).setDataSize(storageStats.getDataBytes() / 1024);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Replaces the shared cache that loadThenRun, isNewPackage and updateStorageViews read.
        AppCacheStore.setApps(apps);
    }

    /**
     * Divides by 1024 while the value is above 1024, up to TB. For example, 3,221,225,472 becomes
     * 3,145,728, then 3072, then 3, giving " 3.00 GB". A value of exactly 1024 stays " 1024.00 B"
     * because the test is strict.
     */
    private String formatSize(float value) {
        int i;
        for (i = 0; value > 1024 && i < 4; i++) value /= 1024;
        return String.format(Locale.getDefault(), " %.2f %s", value, sizeUnits[i]);
    }

    /**
     * Returns true only when the app cache exists and no cached app has this package name. With no
     * cache it returns false, so no folder counts as new.
     */
    private boolean isNewPackage(String packageName) {
        if (AppCacheStore.getApps() == null) return false;
        for (int i = 0; i < AppCacheStore.getApps().size(); i++) {
            if (AppCacheStore.getApps().get(i).getPackageName().equals(packageName))
                return false;
        }
        return true;
    }


    public Bitmap loadAppIcon(Context context, ApplicationInfoWrapper pkgInfo) {
        // The unbadged icon omits any profile badge the system would overlay.
        return (drawableToBitmap(pkgInfo.getInfo().loadUnbadgedIcon(context.getPackageManager())));
    }

    /**
     * A BitmapDrawable hands back its own bitmap. Any other drawable is drawn onto a new ARGB_8888
     * bitmap at its intrinsic size. Drawables with no intrinsic size report -1, and createBitmap
     * rejects sizes below 1, so each side is clamped to at least 1.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            int width = drawable.getIntrinsicWidth();
            width = width > 0 ? width : 1;
            int height = drawable.getIntrinsicHeight();
            height = height > 0 ? height : 1;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }
    }

    private void updateStorageViews() {
        this.cacheSize = AppCacheStore.getCacheSize();
        binding.cacheSizeText.setText(AppCacheStore.formatSize(cacheSize));
        this.otherSize = AppCacheStore.getOtherSize();
        binding.otherSizeText.setText(AppCacheStore.formatSize(this.otherSize));
        // At most the first three cached apps get an icon, and each slot is filled only when that
        // many apps exist.
        if (AppCacheStore.getApps().size() > 0)
            binding.appIcon1.setImageBitmap(loadAppIcon(GarbageActivity.this, AppCacheStore.getApps().get(0)));
        if (AppCacheStore.getApps().size() > 1)
            binding.appIcon2.setImageBitmap(loadAppIcon(GarbageActivity.this, AppCacheStore.getApps().get(1)));
        if (AppCacheStore.getApps().size() > 2)
            binding.appIcon3.setImageBitmap(loadAppIcon(GarbageActivity.this, AppCacheStore.getApps().get(2)));
        // The total is recomputed from all five fields each time, so it changes once
        // updateJunkSize has set largeFileSize. The summary text copies whatever the total text
        // now shows.
        binding.totalSizeText.setText(AppCacheStore.formatSize(this.cacheSize + this.otherSize + this.systemSize + this.largeFileSize + this.appSize));
        binding.totalSizeSummaryText.setText(binding.totalSizeText.getText().toString());
        binding.cleanButton.setOnClickListener(new FastClickListener() {
            @Override
            public void onDoClick(View v) {
            }
        });
    }

    /**
     * Returns "available,used,total" in bytes, where used is total bytes minus the bytes available
     * to this app. The block-based values are computed only for the log lines.
     */
    private String getStorageInfo() {
        String path = Environment.getExternalStorageDirectory().getPath();
        StatFs statFs = new StatFs(path);
        long blockSize = statFs.getBlockSize();
        long totalSize = statFs.getBlockCount() * blockSize;
        long availableSize = statFs.getAvailableBlocks() * blockSize;
        long availableBlocksSize = statFs.getFreeBlocks() * blockSize;
        long total = statFs.getTotalBytes();
        long available = statFs.getAvailableBytes();
        Log.d("statfs", "total = " + formatSize(total));
        Log.d("statfs", "availableSize = " + formatSize(available));
        Log.d("statfs", "total = " + formatSize(totalSize));
        Log.d("statfs", "available = " + formatSize(availableSize));
        Log.d("statfs", "free = " + formatSize(availableBlocksSize));
        return available + "," + (total - available) + "," + total;
    }

    private void scanFolders() {
        // listFiles returns null when the directory can't be listed, and the loop condition then
        // skips the scan.
        File[] folders = Environment.getExternalStorageDirectory().listFiles();
        // Earlier entries are cleared first so that repeated scans don't record the same folder
        // twice.
        AppCacheStore.clearFolderInfos();
        for (int i = 0; folders != null && i < folders.length; i++) {
            // Only top-level folders named like a package and not matching a cached app are
            // recorded. Their size is their files' lengths added up, /1024.
            if (folders[i].getName().startsWith("com.")) {
                if (isNewPackage(folders[i].getName())) {
                    AudioFileInfo audioFileInfo = new AudioFileInfo();
                    audioFileInfo.path = folders[i].getAbsolutePath();
                    audioFileInfo.lastModified = folders[i].lastModified();
                    audioFileInfo.size = com.blankj.utilcode.util.FileUtils.getLength(folders[i]) / 1024;
                    AppCacheStore.addFolderInfo(audioFileInfo);
                }
            }
        }
    }

    private void updateJunkSize() {
        // A null or empty result returns early and leaves the large-file text as it was.
        if (scannedFiles == null || scannedFiles.isEmpty())
            return;
        long length = 0;
        for (int i = 0; i < scannedFiles.size(); i++) {
            length += scannedFiles.get(i).size;
        }
        this.largeFileSize = length;
        binding.largeFileSizeText.setText(AppCacheStore.formatSize(length));
        // Before the app cache exists, updateStorageViews can't run, so only the large-file total
        // is shown as the overall total.
        if (AppCacheStore.getApps() == null) {
            binding.totalSizeText.setText(AppCacheStore.formatSize(this.largeFileSize));
            binding.totalSizeSummaryText.setText(binding.totalSizeText.getText().toString());
        } else
            updateStorageViews();
    }

}
