/*
 * Scans external storage for audio files on a background thread, shows them in a checkable list,
 * and lets the user export or delete the checked files. initData starts the walk along with a
 * handler poll. scanDirectory adds matches to the shared audioFiles list, and pollScanProgress
 * updates the dialog count every 1.5 seconds until no file has been visited for three seconds,
 * then fills the adapter and the title. Checkbox callbacks keep selectedFiles in step with each
 * item's selected flag. Export and delete run on BackgroundExecutor, remove the handled files from
 * both lists, and then refresh the views on the UI thread.
 */
package com.yq.retrive.ui.activity.audio_scan

import scanning.ScanningDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Environment
import android.os.Handler
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.recovery.AppConstants
import app.recovery.BackgroundExecutor
import app.res.IdIds
import app.retrieve.binding.AudioScanBinding
import app.ui.dialog.SingleActionDialog
import com.bumptech.glide.Glide
import com.yq.retrive.ui.adapter.AudioThumbnailAdapter
import com.yqtech.common.base.BaseActivity
import com.yqtech.common.utils.LoadingDialogManager
import util.ClickGuard
import toast.ToastUtils2
import permission.PermissionUtils
import model.AudioFileInfo
import player.AudioExportManager
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.file.FileVisitResult
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.nio.file.SimpleFileVisitor
import java.nio.file.attribute.BasicFileAttributes
import java.util.Collections

class AudioScannerActivity : BaseActivity() {
    lateinit var binding: AudioScanBinding
    lateinit var audioThumbnailAdapter: AudioThumbnailAdapter
    /**
     * Handler() with no argument binds to the looper of the thread that builds the activity, so
     * the start task and every progress poll posted here run on the main thread and may touch
     * views.
     */
    private val handler = Handler()
    /**
     * Holds the text passed under modeKey. It is shown on actionText, whose click handler compares
     * that shown text to choose between export and delete.
     */
    private var mode = ""
    /**
     * True when initData returned early for lack of storage permission, so a later onResume calls
     * initData again and retries.
     */
    private var needsRescan = false
    /**
     * The first onResume is skipped, so only later resumes may rerun initData.
     */
    private var skipFirstResume = true
    @Volatile
    var lastUpdateTime: Long = 0
    /**
     * Used only as the starting value of lastUpdateTime and to log how long the scan took.
     */
    private var scanStartTime: Long = 0
    lateinit var scanningDialog: ScanningDialog
    @Volatile
    var isCancelled = false
    /**
     * Run by the poll on the main thread once the scan counts as finished.
     */
    private val scanFinishTask = Runnable {
        updateListAndTitle(this)
    }

    public override fun getLayoutId(): Int {
        return IdIds.layout_audio_scan
    }

    public override fun initData() {
        // When permission is missing, nothing below runs: no dialog, no scan, and no mode text.
        val hasPermission = PermissionUtils.hasStoragePermission(this)
        needsRescan = !hasPermission
        if (!hasPermission) {
            return
        }
        excludedDirs.add("/storage/emulated/0/Android")
        val audioExportDir = AppConstants.AUDIO_SAVE_DIRECTORY
        // Drops the last character of AUDIO_SAVE_DIRECTORY, which ends with a separator because
        // file names are appended to it directly. This lets it match the separator-free
        // absolutePath that preVisitDirectory compares, e.g. "/x/y/" becomes "/x/y".
        excludedDirs.add(audioExportDir.substring(0, audioExportDir.length - 1))
        scanningDialog = ScanningDialog(this)
        scanningDialog.show()
        // This fires on every dismissal, whether from the poll at the end or from the user, and
        // both cases cancel the walk.
        scanningDialog.setOnDismissListener { handleScanDialogDismissed(this, it) }
        scanningDialog.setTitle("正在扫描...")
        scanningDialog.setMessage("已经找到0个音频")
        val startTask = Runnable {
            startScanInBackground(this)
        }
        // If the shared list already holds entries, the walk is posted to start 2000 ms later;
        // otherwise it starts at once on the executor.
        if (audioFiles.size > 0) {
            handler.postDelayed(startTask, 2000)
        } else {
            startTask.run()
        }
        // The intent must carry a string under modeKey; without it this line throws, after the
        // scan has already been started.
        mode = intent.getStringExtra(modeKey)!!
        binding.actionText.text = mode
        // The button that opens the exported list is shown only in the export mode.
        if ("立即恢复" == mode) {
            binding.exportedButton.visibility = View.VISIBLE
        }
    }

    public override fun initView(view: View) {
        binding = AudioScanBinding.bind(view)
        binding.apply {
            recyclerView.layoutManager = LinearLayoutManager(this@AudioScannerActivity)
            audioThumbnailAdapter = AudioThumbnailAdapter()
            recyclerView.adapter = audioThumbnailAdapter
            audioThumbnailAdapter.callback = (object : AudioThumbnailAdapter.AudioCallback {
                override fun onChceked(position: Int, isChecked: Boolean) {
                    // The position indexes audioFiles directly, so the adapter must list items in
                    // audioFiles order; updateListAndTitle hands it that same list.
                    audioFiles.get(position).selected = isChecked
                    if (isChecked) {
                        selectedFiles.add(audioFiles.get(position))
                    } else {
                        selectedFiles.remove(audioFiles.get(position))
                    }
                    // The count shown is the size of selectedFiles, not the number of flags set.
                    binding.selectedCountText.text = "已选" + selectedFiles.size.toString() + "个"
                }

                override fun onClick(position: Int) {
                    // Tapping a row plays the file at that path; onDestroy releases this shared
                    // player.
                    AudioExportManager.getInstance()
                        .play(this@AudioScannerActivity, audioFiles.get(position).path, null, null, null)
                }
            })
            selectAllCheckBox.setOnCheckedChangeListener { _, isChecked ->
                val applyTask = Runnable {
                    // Held while iterating, so a checkbox tap waits instead of changing the list.
                    synchronized(selectedFiles) {
                        if (isChecked) {
                            // Clearing before addAll keeps each file in the selection only once,
                            // however often select-all is ticked.
                            selectedFiles.clear()
                            selectedFiles.addAll(audioFiles)
                            for (audio in selectedFiles) {
                                audio.selected = true
                            }
                        } else {
                            for (audio in selectedFiles) {
                                audio.selected = false
                            }
                            selectedFiles.clear()
                        }
                    }
                    // Needed when the task ran on the executor. When it ran inline on the UI
                    // thread, runOnUiThread executes the block immediately.
                    runOnUiThread {
                        audioThumbnailAdapter.notifyDataSetChanged()
                        binding.selectedCountText.text = "已选" + selectedFiles.size.toString() + "个"
                    }
                }
                // Selecting all, or clearing a large selection, runs off the UI thread
                if (isChecked || selectedFiles.size > 30) {
                    // For example, unticking with 10 files selected runs inline, while unticking
                    // with 31 files selected goes to the executor.
                    BackgroundExecutor.getInstance().submit(applyTask)
                } else {
                    applyTask.run()
                }
            }
            actionText.setOnClickListener { view ->
                if (ClickGuard.isFastClick()) {
                    return@setOnClickListener
                }
                val button = view as TextView
                // The text equals the mode from initData, so a mode other than these two strings
                // makes this button do nothing.
                if (button.text.equals("立即恢复")) {
                    exportSelected()
                }
                if (button.text.equals("立即删除")) {
                    deleteSelected()
                }
            }
            exportedButton.setOnClickListener {
                if (ClickGuard.isFastClick()) {
                    return@setOnClickListener
                }
                openExportedList()
            }
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                var isScrolling = false
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            // Resume is called only when leaving a scrolling state, so repeated
                            // idle events do not resume requests again.
                            if (isScrolling) {
                                Glide.with(this@AudioScannerActivity).resumeRequests()
                            }
                            isScrolling = false
                        }

                        RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING -> {
                            isScrolling = true
                            // Image loading in the rows is paused while the list moves and resumes
                            // once it settles.
                            Glide.with(this@AudioScannerActivity).pauseRequests()
                        }
                    }
                }
            })
            backButton.setOnClickListener { view ->
                val dialog =
                    SingleActionDialog(this@AudioScannerActivity)
                // Finishing only on confirm means an accidental tap does not drop the scan
                // results.
                dialog.setOnConfirm { finish() }
                dialog.show()
            }
        }
    }

    /**
     * Setting isCancelled stops a walk that is still running. Removing the handler callbacks drops
     * any queued start task or progress poll, and a poll posted later by a walk that starts only
     * now returns at once, so neither touches this activity after it is destroyed. The scanning
     * dialog is closed here, as no poll will close it.
     */
    override fun onDestroy() {
        super.onDestroy()
        audioFiles.clear()
        handler.removeCallbacksAndMessages(null)
        if (::scanningDialog.isInitialized) scanningDialog.dismiss()
        isCancelled = true
        audioFiles.clear()
        selectedFiles.clear()
        AudioExportManager.getInstance().release()
    }

    public override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back shows the same confirmation dialog as the back button
        // instead of finishing at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val dialog = SingleActionDialog(this)
            dialog.setOnConfirm { finish() }
            dialog.show()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        if (skipFirstResume) {
            skipFirstResume = false
        } else if (needsRescan) {
            // Reruns the permission check and, if permission is now granted, the whole scan setup.
            initData()
        }
    }

    fun scheduleProgressPoll() {
        // Each poll either ends the scan or calls this again, so one chain of polls runs every 1.5
        // seconds per started walk.
        handler.postDelayed(Runnable { pollScanProgress(this@AudioScannerActivity) }, 1500)
    }

    /**
     * Blocks the calling thread until the walk ends or is cancelled, so it runs only from the
     * executor task.
     */
    fun scanDirectory(targetDir: String) {
        Log.e("tag", targetDir)
        val rootPath = Paths.get(targetDir)
        try {
            Files.walkFileTree(rootPath, object : SimpleFileVisitor<Path?>() {
                var currentPath = ""
                var currentFile: File? = null
                var currentAudio: AudioFileInfo? = null

                @Throws(IOException::class)
                override fun preVisitDirectory(
                    dir: Path?,
                    attrs: BasicFileAttributes?
                ): FileVisitResult {
                    // Exact string match on the absolute path. Skipping the subtree also skips
                    // everything below it, e.g. all of "/storage/emulated/0/Android".
                    val excluded = excludedDirs.contains(dir?.toFile()?.absolutePath)
                    return if (excluded) {
                        FileVisitResult.SKIP_SUBTREE
                    } else {
                        super.preVisitDirectory(dir, attrs)
                    }
                }

                override fun visitFile(
                    file: Path?,
                    attrs: BasicFileAttributes?
                ): FileVisitResult {
                    if (isCancelled) {
                        return FileVisitResult.TERMINATE
                    }
                    // This is updated before the size check, so even skipped small files count as
                    // progress and keep the poll from ending the scan.
                    lastUpdateTime = System.currentTimeMillis()
                    val fileSize = file?.toFile()?.length()!!
                    // Files under 1000 bytes are ignored whatever their extension.
                    if (fileSize < 1000) {
                        return FileVisitResult.CONTINUE
                    }
                    currentFile = file?.toFile()
                    currentPath = currentFile?.absolutePath.toString()
                    // Copies written by exportSelectedFiles carry this prefix in their names, so a
                    // later scan does not list them.
                    if (currentPath.contains("wnhfw_audioexport")) {
                        return FileVisitResult.CONTINUE
                    }
                    if (currentPath.contains("audio_export")) {
                        return FileVisitResult.CONTINUE
                    }
                    if (".nomedia" == currentPath) {
                        return FileVisitResult.CONTINUE
                    }
                    // The match is case-insensitive, so "Song.MP3" matches; only these seven
                    // extensions count.
                    if (currentPath.endsWith(".mp3", ignoreCase = true)
                        || currentPath.endsWith(".wav", ignoreCase = true)
                        || currentPath.endsWith(".flac", ignoreCase = true)
                        || currentPath.endsWith(".aac", ignoreCase = true)
                        || currentPath.endsWith(".ogg", ignoreCase = true)
                        || currentPath.endsWith(".aiff", ignoreCase = true)
                        || currentPath.endsWith(".wma", ignoreCase = true)
                    ) {
                        currentAudio = AudioFileInfo()
                        currentAudio!!.path = currentPath
                        // size is truncated by integer division, so a 1500-byte file is recorded
                        // as 1 KB.
                        currentAudio!!.size = (currentFile?.length() ?: 0L) / 1024
                        currentAudio!!.lastModified = currentFile?.lastModified() ?: 0L
                        // The list is synchronized, so each add from the scan thread is atomic
                        // against reads by the main thread.
                        audioFiles.add(currentAudio!!)
                    }
                    return FileVisitResult.CONTINUE
                }

                @Throws(IOException::class)
                override fun visitFileFailed(file: Path?, exc: IOException?): FileVisitResult {
                    // An unreadable file is skipped instead of ending the whole walk.
                    return FileVisitResult.CONTINUE
                }

                override fun postVisitDirectory(dir: Path?, exc: IOException?): FileVisitResult {
                    // A directory whose listing failed part way still lets the walk go on to its
                    // siblings.
                    return FileVisitResult.CONTINUE
                }
            })
        } catch (e: IOException) {
            // If the walk fails outright, the poll still ends the scan after three quiet seconds
            // and shows whatever was found.
            e.printStackTrace()
        }
    }

    fun deleteSelected() {
        if (selectedFiles.size != 0) {
            // The loading dialog opened here is closed by deleteSelectedFiles on the UI thread
            // once the work is done.
            LoadingDialogManager.getInstance().showLoading(this)
            BackgroundExecutor.getInstance()
                .submit(Runnable { deleteSelectedFiles(this@AudioScannerActivity) })
            return
        }
        ToastUtils2.show(this, "请选择音频")
    }

    fun exportSelected() {
        if (selectedFiles.size != 0) {
            // Same pattern as deleteSelected; exportSelectedFiles closes the loading dialog.
            LoadingDialogManager.getInstance().showLoading(this)
            BackgroundExecutor.getInstance()
                .submit(Runnable { exportSelectedFiles(this@AudioScannerActivity) })
            return
        }
        ToastUtils2.show(this, "请选择音频")
    }

    fun openExportedList() {
        startActivity(Intent(this, AudioExportedActivity::class.java))
    }

    companion object {
        /**
         * The intent extra that initData reads into mode.
         */
        val modeKey: String = "KEY_MODE"
        /**
         * These lists are static and are shared by every instance of this activity. onDestroy
         * clears audioFiles and selectedFiles but not excludedDirs. The background thread and the
         * main thread both use audioFiles and selectedFiles, so they are synchronized.
         */
        val excludedDirs = ArrayList<String>()
        val audioFiles: MutableList<AudioFileInfo> = Collections.synchronizedList(ArrayList())
        val selectedFiles: MutableList<AudioFileInfo> = Collections.synchronizedList(ArrayList())

        // The scan counts as finished once no file has been visited for three seconds
        private fun pollScanProgress(activity: AudioScannerActivity) {
            if (activity.isDestroyed) {
                return
            }
            // For example, if the last file was visited at t=10000 and the poll runs at t=13500,
            // the gap is 3500 and the scan ends. At t=12900 the gap is 2900, so the count is
            // updated and another poll follows 1500 ms later.
            if (System.currentTimeMillis() - activity.lastUpdateTime > 3000) {
                activity.scanFinishTask.run()
                Log.e(
                    "tag",
                    "消失时间：" + (System.currentTimeMillis() - activity.scanStartTime)
                )
                // Dismissing triggers handleScanDialogDismissed, which sets isCancelled and so
                // stops a walk that was merely slow.
                activity.scanningDialog.dismiss()
                return
            }
            activity.scanningDialog.setMessage("已经找到" + audioFiles.size.toString() + "个音频")
            activity.scheduleProgressPoll()
        }

        private fun startScanInBackground(activity: AudioScannerActivity) {
            // The walk runs on the executor because scanDirectory blocks until the whole tree is
            // visited.
            BackgroundExecutor.getInstance().submit(Runnable { Companion.scanExternalStorage(activity) })
        }

        /**
         * The first poll is queued before the walk, so progress shows while scanDirectory blocks.
         */
        private fun scanExternalStorage(activity: AudioScannerActivity) {
            activity.scanStartTime = System.currentTimeMillis()
            // The quiet time is counted from the start, so a walk that has not reached its first
            // file yet is not taken as finished.
            activity.lastUpdateTime = activity.scanStartTime
            val rootDir = Environment.getExternalStorageDirectory().absolutePath
            // The poll is posted to the main-thread handler, so it runs alongside the blocking
            // walk.
            activity.scheduleProgressPoll()
            activity.scanDirectory(rootDir)
        }

        private fun handleScanDialogDismissed(activity: AudioScannerActivity, dialog: DialogInterface?) {
            // A user dismissal mid-scan both stops the walk and, through the zeroed time, makes
            // the next poll publish the partial list.
            activity.isCancelled = true
            activity.lastUpdateTime = 0L
        }

        private fun updateListAndTitle(activity: AudioScannerActivity) {
            // Called only from the main thread through scanFinishTask.
            activity.audioThumbnailAdapter.setNewData(audioFiles)
            if (activity.binding != null) {
                if (activity.binding.titleText != null) {
                    activity.binding.titleText.text =
                        "所有音频（" + audioFiles.size.toString() + "个)"
                }
            }
        }

        private fun deleteSelectedFiles(activity: AudioScannerActivity) {
            // The total is in KB, because scanDirectory stores size divided by 1024.
            var totalSize = 0L
            for (audio in selectedFiles) {
                val file = File(audio.path)
                // A file that could not be deleted stays listed and is not counted as cleared.
                if (!file.delete()) continue
                totalSize += audio.size
                audioFiles.remove(audio)
            }
            // Cleared whether or not every delete succeeded, so files that failed to delete become
            // unselected.
            selectedFiles.clear()
            // For example, three deleted files of 600 KB each give 1800 KB, which lies between
            // 1024 and 1048576, so the toast shows 1800/1024 = 1.7578125 MB.
            if (totalSize < 1024) {
                ToastUtils2.show(activity, "已清除" + totalSize.toString() + "KB空间")
            } else if (totalSize < 1024 * 1024) {
                ToastUtils2.show(
                    activity,
                    "已清除" + (totalSize.toFloat() / 1024.0f).toString() + "MB空间"
                )
            } else {
                ToastUtils2.show(
                    activity,
                    ("已清除" + (totalSize.toFloat() / (1024.0f * 1024.0f))
                        .toString()) + "GB空间"
                )
            }
            // Views and the loading dialog are touched only on the main thread.
            activity.runOnUiThread {
                LoadingDialogManager.getInstance().dismissDialog()
                activity.binding.selectedCountText.text = "已选0个"
                activity.audioThumbnailAdapter.notifyDataSetChanged()
                activity.binding.titleText.text = "所有音频（" + audioFiles.size.toString() + "个）"
            }
        }

        private fun exportSelectedFiles(activity: AudioScannerActivity) {
            // The export target is the same directory that initData excludes from scanning.
            val exportDir = File(AppConstants.AUDIO_SAVE_DIRECTORY)
            if (!exportDir.exists()) {
                // mkdir creates only the last directory, so the parent directory must already
                // exist.
                exportDir.mkdir()
            }
            var failed = false
            // A failed copy or delete stops the loop; the selection is still cleared, the loading
            // dialog closed and the failure shown.
            try {
                for (audio in selectedFiles) {
                    // Starts from the current time and counts up until no export of that name
                    // exists, e.g. if stamp t is taken, t+1 is tried. Every scanned path ends in
                    // an audio extension, so a dot is always found.
                    var currentTimeMillis = System.currentTimeMillis()
                    while (File(AppConstants.AUDIO_SAVE_DIRECTORY + "wnhfw_audioexport" + currentTimeMillis + audio.path.substring(audio.path.lastIndexOf("."))).exists()) currentTimeMillis++
                    // The export name keeps everything from the last '.' in the full path onward.
                    // It gets the "wnhfw_audioexport" prefix so that scanDirectory skips it on
                    // later scans.
                    val exportName = "wnhfw_audioexport" + currentTimeMillis + audio.path.substring(audio.path.lastIndexOf("."))
                    val exportPath = AppConstants.AUDIO_SAVE_DIRECTORY + exportName
                    val stream = FileOutputStream(exportPath)
                    Log.e("tag", exportPath)
                    val path = Paths.get(audio.path)
                    // use closes the output stream even when the copy throws. The source is
                    // deleted only after the copy returns, so a failed copy leaves the original in
                    // place.
                    stream.use { Files.copy(path, it) }
                    Files.delete(path)
                    // A file leaves the list only after it has been both copied and deleted.
                    audioFiles.remove(audio)
                }
            } catch (e: IOException) {
                e.printStackTrace()
                failed = true
            }
            // This runs after a failure too, so files left unexported become unselected.
            selectedFiles.clear()
            activity.runOnUiThread {
                LoadingDialogManager.getInstance().dismissDialog()
                ToastUtils2.show(activity, if (failed) "导出失败" else "已导出")
                activity.binding.selectedCountText.text = "已选0个"
                activity.audioThumbnailAdapter.notifyDataSetChanged()
                activity.binding.titleText.text = "所有音频（" + audioFiles.size.toString() + "个）"
            }
        }
    }
}
