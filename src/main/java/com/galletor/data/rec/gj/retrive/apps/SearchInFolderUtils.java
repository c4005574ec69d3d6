/*
 * Walks a folder tree and collects an AudioFileInfo for each file whose path ends with one of the
 * given extensions, or for each file when the list is null. Once no file has been visited for more
 * than three seconds, the list goes to resultCallback. visitFile writes lastActivityTime and adds
 * to results, while rollCheck reads them every two seconds on a main-looper Handler. searchMusic
 * and searchDocuments walk on BackgroundExecutor, but searchApks walks on the caller's thread.
 * setResultCallback must be called before each search, because finishing a search clears the
 * callback.
 */
package com.galletor.data.rec.gj.retrive.apps;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.recovery.BackgroundExecutor;

import model.AudioFileInfo;

public class SearchInFolderUtils {

    public static SearchInFolderUtils instance;

    /**
     * Milliseconds of the last visited file or reset. It is volatile because the walk writes it on
     * one thread and rollCheck reads it on the main looper.
     */
    public volatile long lastActivityTime = 0;

    // The walk adds on its own thread while rollCheck reads and clears on the main looper.
    public List<AudioFileInfo> results = Collections.synchronizedList(new ArrayList<>());

    /**
     * Main-looper handler that carries the repeating rollCheck. It is null after clearSearch,
     * which stops the polling.
     */
    public Handler handler;

    /**
     * Returns only after the whole tree is walked. Results reach the caller later through
     * rollCheck, not through this method.
     */
    public void searchFolder(final String folderPath, final String name, final List<String> extensions, final boolean exceptHideen) throws IOException {

        this.resetSearch();
        // Idle time is near zero right after the reset, so this first check only schedules the
        // next one two seconds later.
        this.rollCheck();
        Path startPath = Paths.get(folderPath);

        // One-element arrays let the anonymous visitor assign these values, since captured locals
        // must be effectively final.
        final File[] currentFile = new File[1];
        final AudioFileInfo[] audioFileInfo = new AudioFileInfo[1];
        startPath = Files.walkFileTree(startPath, new SimpleFileVisitor<Path>() {

            @Override
            public FileVisitResult postVisitDirectory(Path dir, IOException exc) throws IOException {
                return super.postVisitDirectory(dir, exc);

            }

            @Override
            public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException {

                File file = dir.toFile();
                // Skips dot-named directories and anything under /storage/emulated/0/Android,
                // whatever exceptHideen says. The start folder also passes through this check, so
                // a start inside that path yields no files.
                if (file.getName().startsWith(".") || file.getAbsolutePath().contains("/storage/emulated/0/Android")) {
                    return FileVisitResult.SKIP_SUBTREE;
                }
                return super.preVisitDirectory(dir, attrs);
            }

            @Override
            public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                // Updated for every visited file, matched or not, so a long run of non-matching
                // files still keeps the poll from finishing.
                lastActivityTime = System.currentTimeMillis();
                currentFile[0] = file.toFile();

                if (exceptHideen != false && currentFile[0].getName().startsWith(".")) {
                    //隐藏的文件
                    return super.visitFile(file, attrs);
                }
                // A null list keeps every file.
                if (extensions == null) {
                    audioFileInfo[0] = new AudioFileInfo();
                    audioFileInfo[0].path = currentFile[0].getAbsolutePath();
                    // Size in whole kilobytes by integer division. For example, 1536 bytes gives 1
                    // and 1023 bytes gives 0.
                    audioFileInfo[0].size = currentFile[0].length() / 1024;
                    audioFileInfo[0].lastModified = currentFile[0].lastModified();
                    results.add(audioFileInfo[0]);
                } else {
                    for (int i = 0; i < extensions.size(); i++) {
                        // Compares the end of the full path with the entry as given, so "apk"
                        // matches "/a/b.apk". The break adds a file at most once even if several
                        // entries match.
                        if (currentFile[0].getAbsolutePath().endsWith(extensions.get(i))) {
                            audioFileInfo[0] = new AudioFileInfo();
                            audioFileInfo[0].path = currentFile[0].getAbsolutePath();
                            audioFileInfo[0].size = currentFile[0].length() / 1024;
                            audioFileInfo[0].lastModified = currentFile[0].lastModified();
                            results.add(audioFileInfo[0]);
                            break;
                        }
                    }
                }

                return super.visitFile(file, attrs);
            }

            @Override
            public FileVisitResult visitFileFailed(Path file, IOException exc) throws IOException {

                // Unreadable entries are passed over, so one failure does not abort the walk.
                return FileVisitResult.CONTINUE;
            }

        });
        File file = startPath.toFile();

        Log.e("tag", "path1=" + file.getAbsolutePath());
    }

    /**
     * Runs the walk directly on the caller's thread, so it blocks until the whole tree is done.
     */
    public void searchApks(String path) throws IOException {
        List<String> apks = new ArrayList<>();
        apks.add("apk");
        apks.add("apk.1");

        String name = path.substring(path.lastIndexOf("/") + 1);

        this.searchFolder(path, name, apks, true);
    }

    public void searchMusic(final String folderPath) {
        // An IOException from the walk is only printed. The poll already started by searchFolder
        // still reports whatever was found.
        BackgroundExecutor.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    List<String> extensions = new ArrayList<>();
                    extensions.add("mp3");
                    extensions.add("wav");
                    extensions.add("midi");
                    extensions.add("wma");

                    String name = folderPath.substring(folderPath.lastIndexOf("/") + 1);
                    searchFolder(folderPath, name, extensions, true);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    public void searchDocuments(final String folderPath) {

        BackgroundExecutor.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    List<String> extensions = new ArrayList<>();
                    extensions.add("doc");
                    extensions.add("docx");
                    extensions.add("dotm");
                    extensions.add("docm");
                    extensions.add("dotm");
                    extensions.add("xls");
                    extensions.add("xlsx");
                    extensions.add("ppt");
                    extensions.add("pptx");
                    extensions.add("pps");
                    extensions.add("ppsx");
                    extensions.add("zip");
                    extensions.add("rar");
                    extensions.add("ppsx");
                    extensions.add("ppsx");
                    extensions.add("pdf");

                    extensions.add("apk");

                    String name = folderPath.substring(folderPath.lastIndexOf("/") + 1);

                    searchFolder(folderPath, name, extensions, true);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Cancels any poll still pending from an earlier search, then makes a fresh handler and
     * empties results. resultCallback is left as it is.
     */
    public final void resetSearch() {
        lastActivityTime = System.currentTimeMillis();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = new Handler(Looper.getMainLooper());
        results.clear();
    }

    public final void rollCheck() {
        Log.e("tag", "rollCheck");
        long idle = System.currentTimeMillis() - lastActivityTime;
        // Example: the last file is visited at 4.8 s, then checks run at 6 s (idle 1.2) and at 8 s
        // (idle 3.2), so the finish is reported at 8 s. The finish comes three to five seconds
        // after the last file.
        if (idle > 3 * 1000) {
            //超过3秒没有新文件,就认为搜索结束
            if (null != resultCallback) {
                // Receives the live results list, which clearSearch empties right after. A
                // callback that keeps the files must copy them first.
                resultCallback.onFinishSearch(this.results);
            }
            clearSearch();
            return;

        }
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    rollCheck();
                }
            }, 2 * 1000);
        }


    }

    public SearchInFolderUtils.SearchResultCallack resultCallback;

    public void setResultCallback(SearchInFolderUtils.SearchResultCallack resultCallback) {
        this.resultCallback = resultCallback;
    }

    /**
     * Does nothing when handler is already null, so a second call leaves results and the callback
     * alone.
     */
    public void clearSearch() {
        if (null != this.handler) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
            this.results.clear();
            this.resultCallback = null;
        }
    }


    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static SearchInFolderUtils getInstance() {
        if (instance == null) {
            instance = new SearchInFolderUtils();
        }
        return instance;
    }

    public interface SearchResultCallack {
        void onFinishSearch(List<AudioFileInfo> files);
    }
}
