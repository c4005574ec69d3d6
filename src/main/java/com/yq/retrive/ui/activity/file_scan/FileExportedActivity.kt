/*
 * Lists the pdf, xlsx, doc, docx, ppt and pptx files found under the export directory. initData
 * checks storage permission, shows a scanning dialog and walks the directory tree on a background
 * executor. The walk adds each matching file to a shared synchronized list and stamps lastScanTime
 * on every visited file. On the main thread, a handler check runs every 1.5 s; once no file has
 * been visited for over 2 s, it hands the list to the adapter, shows the count and dismisses the
 * dialog. Dismissing the dialog or destroying the activity sets cancelled, which ends the walk at
 * its next file.
 */
package com.yq.retrive.ui.activity.file_scan

import scanning.ScanningDialog
import android.content.DialogInterface
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.recovery.AppConstants
import app.recovery.BackgroundExecutor
import app.res.IdIds
import binding.ActivityFileExportedBinding
import com.yq.retrive.ui.adapter.FileThumbnailAdapter
import com.yqtech.common.base.BaseActivity
import java.io.File
import java.io.IOException
import java.nio.file.FileVisitResult
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.nio.file.SimpleFileVisitor
import java.nio.file.attribute.BasicFileAttributes
import java.util.Collections
import permission.PermissionUtils
import model.AudioFileInfo

class FileExportedActivity : BaseActivity() {

    companion object {

        /**
         * Held in the companion, so it is shared by instances and outlives each one. It is
         * synchronized because the background walk adds to it while the main thread reads it.
         */
        private var fileList: MutableList<AudioFileInfo> = Collections.synchronizedList(ArrayList())
        fun list() = fileList
    }

    lateinit var binding: ActivityFileExportedBinding
    lateinit var fileThumbnailAdapter: FileThumbnailAdapter


    override fun getLayoutId(): Int {
        return IdIds.activity_file_exported
    }

    override fun initData() {

        val granted = PermissionUtils.hasStoragePermission(this)
        // Recording the missing permission lets a later onResume rerun initData, for example after
        // the user grants it elsewhere.
        needPermission = !granted
        if (!granted) {

            return
        }

        scanningDialog = ScanningDialog(this)
        scanningDialog.show()
        // Every dismissal sets cancelled, including the one after a finished scan. Zeroing
        // lastScanTime makes any pending check treat the scan as done.
        scanningDialog.setOnDismissListener(
            DialogInterface.OnDismissListener { dialog ->
                cancelled = true
                lastScanTime = 0
            })
        scanningDialog.setTitle("提示")
        scanningDialog.setMessage("   正在加载中...")
        // Seeds the idle timer, so that when the walk visits no files at all, the checks still end
        // the wait.
        lastScanTime = System.currentTimeMillis()
        BackgroundExecutor.getInstance().submit {
            scanStartTime = System.currentTimeMillis()
            var path = AppConstants.FILE_SAVE_DIRECTORY
            // drop the trailing separator
            path = path.substring(0, path.length - 1)
            scanDirectory(path)
        }
        scheduleCheck()
    }

    override fun initView(view: View) {
        binding = ActivityFileExportedBinding.bind(view)
        binding.tvSavePath.setText("保存路径：根目录/file_export")
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL)
        binding.rvFiles.setLayoutManager(linearLayoutManager)
        fileThumbnailAdapter = FileThumbnailAdapter()
        fileThumbnailAdapter.seletable = false
        binding.rvFiles.setAdapter(fileThumbnailAdapter)
        fileThumbnailAdapter.callback = FileCheckCallback()
        binding.back.setOnClickListener { view -> finish() }

    }

    var needPermission = false
    var firstResume = true
    /**
     * Created on the main thread, so posted checks run there and may touch views and the dialog.
     */
    val handler = Handler()
    @Volatile
    var lastScanTime = 0L
    var scanStartTime = 0L
    @Volatile
    var cancelled = false
    lateinit var scanningDialog: ScanningDialog


    /**
     * Posts one check 1.5 s out; checkScanFinished reposts it until its test passes, so checks
     * land at 1.5 s, 3 s, 4.5 s and so on.
     */
    fun scheduleCheck() {
        handler.postDelayed({ checkScanFinished() }, 1500)
    }

    // The scan counts as finished once no file has been visited for two seconds
    private fun checkScanFinished() {

        // lastScanTime starts at the scan's start, so an empty or missing directory passes this
        // test on the second check, 3 s after the scan starts.
        if (System.currentTimeMillis() - lastScanTime > 2000) {
            // The test is strict. If the last file was visited at 4.0 s, the checks at 4.5 s and
            // 6.0 s (idle exactly 2000 ms) reschedule, and the one at 7.5 s refreshes.
            refreshTask.run()
            Log.e("tag", "消失时间：" + (System.currentTimeMillis() - scanStartTime))
            scanningDialog.dismiss()
        } else {
            scheduleCheck()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        fileList.clear()
        // Drops pending checks so none touches the dialog or views after destruction.
        handler.removeCallbacksAndMessages(null);
        // Stops the background walk at its next visitFile; nothing else ends the executor task.
        cancelled = true
        fileList.clear()
    }

    override fun onResume() {
        super.onResume()

        // The first resume is skipped. Later ones retry initData only while permission was missing
        // at the last attempt.
        if (firstResume) {
            firstResume = false
            return
        }
        if (needPermission)
            initData()

    }


    fun scanDirectory(targetDir: String) {

        Log.e("tag", targetDir)
        val path = Paths.get(targetDir)
        try {
            // Unreadable entries and directory errors return CONTINUE, so they do not abort the
            // walk. An IOException thrown for the start path lands in the catch, and the idle
            // timer then closes the dialog.
            Files.walkFileTree(
                path,
                object : SimpleFileVisitor<Path>() {
                    var currentFile: File? = null
                    var currentPath: String = ""
                    var currentItem: AudioFileInfo? = null

                    @Throws(IOException::class)
                    override fun preVisitDirectory(
                        dir: Path?,
                        attrs: BasicFileAttributes?
                    ): FileVisitResult {

                        return super.preVisitDirectory(dir, attrs)
                    }

                    override fun visitFile(
                        file: Path?,
                        attrs: BasicFileAttributes?
                    ): FileVisitResult {
                        if (cancelled)
                            return FileVisitResult.TERMINATE
                        currentFile = file?.toFile()
                        currentPath = currentFile?.absolutePath.toString()
                        if (".nomedia" == (currentPath)) {
                            return FileVisitResult.CONTINUE
                        }

                        if (
                            currentPath.endsWith(".pdf", true)
                            || currentPath.endsWith(".xlsx", true)
                            || currentPath.endsWith(".doc", true)
                            || currentPath.endsWith(".docx", true)
                            || currentPath.endsWith(".ppt", true)
                            || currentPath.endsWith(".pptx", true)
                        ) {
                            currentItem = AudioFileInfo()
                            currentItem?.path = currentPath
                            // Stored in whole KiB, truncated: a 1,500-byte file gives 1.
                            currentItem?.size = (currentFile?.length() ?: 0) / 1024
                            currentItem?.lastModified = currentFile?.lastModified() ?: 0
                            list().add(currentItem!!)
                        }
                        // Stamped for every visited file, matching or not, so the idle check
                        // measures walk progress rather than matches.
                        lastScanTime = System.currentTimeMillis()

                        return FileVisitResult.CONTINUE
                    }

                    @Throws(IOException::class)
                    override fun visitFileFailed(
                        file: Path?,
                        exc: IOException?
                    ): FileVisitResult {

                        return FileVisitResult.CONTINUE
                    }

                    override fun postVisitDirectory(
                        dir: Path?,
                        exc: IOException?
                    ): FileVisitResult {

                        return FileVisitResult.CONTINUE
                    }
                })
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }


    private val refreshTask = Runnable {
        refreshList()
    }

    private fun refreshList() {

        fileThumbnailAdapter.setNewData(fileList)
        // The count is read from the shared list at refresh time, e.g. three matches show
        // "已导出文件（3个)".
        binding.tvFileCount?.setText("已导出文件（" + fileList.size + "个)")
    }

    /**
     * Selection is disabled in initView, and this callback does nothing with the adapter's
     * notifications.
     */
    class FileCheckCallback : FileThumbnailAdapter.FileCallback {
        override fun onChceked(position: Int, selected: Boolean) {
        }

    }


}
