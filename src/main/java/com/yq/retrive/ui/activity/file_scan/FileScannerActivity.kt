/*
 * Scans external storage on a background thread for pdf, xlsx, doc, docx, ppt and pptx files,
 * lists them filtered by the checked file-type radio button, and lets the user either move the
 * checked files into the app's save directory or delete them. initData shows a scanning dialog and
 * starts the walk, and showHasFile polls on the main thread until no file has been visited for
 * over 3 seconds, then shows the results. The three companion lists hold the shared state:
 * foundFiles holds every hit, filteredFiles is the subset the adapter shows, and selectedFiles
 * holds the checked entries, whose selected flags are kept in step. These lists are written from
 * the walker thread, the executor and the main thread, and onDestroy clears them.
 */
package com.yq.retrive.ui.activity.file_scan

import android.content.Intent
import android.os.Environment
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.yq.retrive.R
import com.yq.retrive.databinding.ActivityFileScannerBinding
import com.yq.retrive.ui.adapter.FileThumbnailAdapter
import com.yqtech.common.base.BaseActivity
import com.yqtech.common.utils.AppInfo
import com.yqtech.common.utils.LoadingDialogManager
import app.ui.dialog.SingleActionDialog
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
import model.AudioFileInfo
import permission.PermissionUtils
import app.recovery.AppConstants
import app.recovery.BackgroundExecutor
import scanning.ScanningDialog
import util.ClickGuard
import toast.ToastUtils2

class FileScannerActivity : BaseActivity() {

    companion object {
        /**
         * Intent extra whose value becomes the action button's text; the click listener compares
         * that text to choose restore or delete.
         */
        val modeKey = "KEY_MODE"
        /**
         * Absolute directory paths that preVisitDirectory skips whole, matched as exact strings.
         */
        val scanDirs = ArrayList<String>()
        /**
         * Companion lists outlive the activity instance, which is why initData checks for
         * leftovers and onDestroy empties them.
         */
        val foundFiles: MutableList<AudioFileInfo> = Collections.synchronizedList(ArrayList())
        /**
         * Adapter positions index into this list, so the selection callback relies on it matching
         * the adapter's order.
         */
        val filteredFiles: MutableList<AudioFileInfo> = Collections.synchronizedList(ArrayList())
        val selectedFiles: MutableList<AudioFileInfo> = Collections.synchronizedList(ArrayList())
    }

    lateinit var binding: ActivityFileScannerBinding
    lateinit var fileThumbnailAdapter: FileThumbnailAdapter
    private var isLackPermission = false
    @Volatile
    var lastProgressTime: Long = 0
    private var scanStartTime = 0L
    lateinit var scanningDialog: ScanningDialog
    @Volatile
    private var scanCancelled = false
    private val onFinishTask = Runnable { showAllFound() }
    /**
     * The no-argument Handler binds to the constructing thread's looper, here the main thread, so
     * posts made from the scan thread still run on the main thread.
     */
    private val mHandler = Handler()
    private var mode = ""
    /**
     * Skips the onResume that directly follows initData, so only later resumes retry after a
     * permission denial.
     */
    private var isFirstResume = true

    /**
     * Reschedules itself every 1500 ms. Example: if the last file was visited at t=10000, checks
     * at 11500 and 13000 keep waiting, and the first check after 13000 finishes, so the end is
     * detected 3000 to 4500 ms after the last visit.
     */
    private fun showHasFile() {
        mHandler.postDelayed({
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastProgressTime > 3000) {
                onFinishTask.run()
                Log.e("tag", "消失时间：" + (System.currentTimeMillis() - scanStartTime))
                // Dismissing fires the dismiss listener, which sets scanCancelled even though the
                // walk is already idle.
                scanningDialog.dismiss()
            } else {
                scanningDialog.setMessage("已经找到${foundFiles.size}个文件")
                showHasFile()
            }
        }, 1500)
    }

    private fun startScan() {
        BackgroundExecutor.getInstance().submit { scanStorage() }
    }

    private fun scanStorage() {
        // Both times are reset before polling; a lastProgressTime left at 0 by an earlier
        // dismissal would end the scan on the first poll.
        scanStartTime = System.currentTimeMillis()
        lastProgressTime = scanStartTime
        // Called on the executor thread, but the work runs on the main thread through mHandler.
        showHasFile()
        val rootDir = Environment.getExternalStorageDirectory().absolutePath  //根目录
        scanDirectory(rootDir)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_file_scanner
    }

    override fun initData() {
        // Without storage permission nothing is set up; onResume calls this again later so that
        // setup can happen once access is granted.
        isLackPermission = !PermissionUtils.hasStoragePermission(this)
        if (isLackPermission) {
            return
        }
        var saveDir = AppConstants.FILE_SAVE_DIRECTORY
        // Drops the trailing character (the separator, since other code appends file names
        // directly) so the path matches the absolute paths seen in preVisitDirectory; for example,
        // a/b/ becomes a/b.
        saveDir = saveDir.substring(0, saveDir.length - 1)
        scanDirs.add("/storage/emulated/0/Android")
        scanDirs.add(saveDir)

        scanningDialog = ScanningDialog(this)
        scanningDialog.show()
        // Dismissal by the user or by showHasFile stops the walk, and zeroing lastProgressTime
        // makes a pending poll finish on its next check.
        scanningDialog.setOnDismissListener {
            scanCancelled = true
            lastProgressTime = 0
        }
        scanningDialog.setTitle("正在扫描...")
        scanningDialog.setMessage("已经找到0个文件")
        var run = {
            startScan()
        }
        // Results left in the companion list delay the new scan by 2000 ms; tempRun keeps the
        // original lambda, so the replacement does not call itself.
        if (foundFiles.size > 0) {
            val tempRun = run
            run = {
                mHandler.postDelayed({ tempRun() }, 2000)
            }
        }
        run()
        mode = intent.getStringExtra(modeKey)!!
        binding.tvAction.setText(mode)
        // The button that opens the exported-files screen is shown only in the restore mode.
        if ("立即恢复" == mode) {
            binding.tvExported.visibility = View.VISIBLE
        }
    }

    override fun initView(view: View) {
        binding = ActivityFileScannerBinding.bind(view)
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        binding.rvFiles.setLayoutManager(linearLayoutManager)
        fileThumbnailAdapter = FileThumbnailAdapter()
        binding.rvFiles.setAdapter(fileThumbnailAdapter)
        fileThumbnailAdapter.callback = (object : FileThumbnailAdapter.FileCallback {
            override fun onChceked(position: Int, isSelected: Boolean) {
                // The flag and the membership of selectedFiles are updated together, so the
                // adapter and the count label agree.
                filteredFiles[position].selected = isSelected
                if (isSelected) {
                    selectedFiles.add(filteredFiles[position])
                } else {
                    selectedFiles.remove(filteredFiles[position])
                }
                binding.tvSelectedCount.setText("已选" + selectedFiles.size.toString() + "个")
            }
        })

        //全选or反选
        binding.cbSelectAll.setOnCheckedChangeListener { button, isSwitch ->
            val runnable = Runnable {
                // A synchronizedList created without a mutex locks on itself, so this block and
                // filterFoundFiles share one lock, and iteration must happen inside it.
                synchronized(selectedFiles) {
                    if (isSwitch) {
                        // Clears the list first, so selecting all twice does not add entries
                        // twice.
                        selectedFiles.clear()
                        selectedFiles.addAll(filteredFiles)
                        for (fileInfo in selectedFiles) {
                            fileInfo.selected = true
                        }
                    } else {
                        for (fileInfo in selectedFiles) {
                            fileInfo.selected = false
                        }
                        selectedFiles.clear()
                    }
                }
                // The runnable may run on the executor, so view updates are posted back to the
                // main thread.
                runOnUiThread {
                    fileThumbnailAdapter.notifyDataSetChanged()
                    binding.tvSelectedCount.setText("已选" + selectedFiles.size.toString() + "个")
                }
            }
            // Checking always runs in the background; unchecking runs inline when 30 or fewer
            // entries are selected.
            if (isSwitch || selectedFiles.size > 30) {
                BackgroundExecutor.getInstance().submit(runnable)
            } else {
                runnable.run()
            }
        }

        binding.tvAction.setOnClickListener {
            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            // The text was set from mode in initData; text matching neither label does nothing.
            if ((it as TextView).text == "立即恢复") {
                restoreSelected()
            }
            if (it.text == "立即删除") {
                deleteSelected()
            }
        }

        binding.tvExported.setOnClickListener {
            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            openExportedFiles()
        }

        // Any type change refilters, which also clears the current selection.
        binding.rgFileType.setOnCheckedChangeListener { group, checkedId ->
            filterFoundFiles()
        }
        // Leaving through this button needs the same confirmation as the back key in onKeyDown.
        binding.ivBack.setOnClickListener {
            var dialog = SingleActionDialog(this)
            dialog.setOnConfirm(Runnable {
                finish()
            })
            dialog.show()
        }
    }

    private fun deleteSelected() {
        // With an empty selection this does nothing, and no loading dialog is shown.
        if (selectedFiles.isNotEmpty()) {
            LoadingDialogManager.getInstance().showLoading(this)
            BackgroundExecutor.getInstance().submit { deleteSelectedFiles() }
        }
    }

    /**
     * Text for the type count label; the fallback applies when no type button is checked.
     */
    private fun getTypeLabel(): String = when {
        binding.rbWord.isChecked -> binding.rbWord.text.toString()
        binding.rbExcel.isChecked -> binding.rbExcel.text.toString()
        binding.rbPdf.isChecked -> binding.rbPdf.text.toString()
        binding.rbPpt.isChecked -> binding.rbPpt.text.toString()
        else -> "所有文件"
    }

    /**
     * Runs on the executor. A file whose delete fails is unchecked and kept in both lists, and its
     * size is not counted.
     */
    private fun deleteSelectedFiles() {
        var totalSize = 0L
        for (fileInfo in selectedFiles) {
            val file = File(fileInfo.path)
            if (!file.delete()) {
                fileInfo.selected = false
                continue
            }
            totalSize += fileInfo.size
            // filteredFiles is removed from on the main thread because the adapter reads it there.
            runOnUiThread { filteredFiles.remove(fileInfo) }
            foundFiles.remove(fileInfo)
        }
        selectedFiles.clear()
        // Sizes are in 1024-byte units from visitFile. Example: deleted files totalling 2048 units
        // take the middle branch and show 2048/1024 = 2.0.
        if (totalSize < 1024) {
            ToastUtils2.show(this, "已清除${totalSize}KB空间")
        } else if (totalSize < 1024 * 1024) {
            ToastUtils2.show(this, "已清除${totalSize.toFloat() / 1024}MB空间")
        } else {
            ToastUtils2.show(this, "已清除" + (totalSize / 1048576f) + "GB空间")
        }
        runOnUiThread {
            LoadingDialogManager.getInstance().dismissDialog()
            binding.tvSelectedCount.setText("已选0个")
            fileThumbnailAdapter.notifyDataSetChanged()
            binding.tvTypeCount.setText(getTypeLabel() + "（" + filteredFiles.size + "个）")
        }
    }

    /**
     * One instance per walk; currentFile, currentPath and currentEntry are overwritten for each
     * visited file.
     */
    inner class MyFileVisitor : SimpleFileVisitor<Path>() {
        private var currentFile: File? = null
        private var currentPath = ""
        private var currentEntry: AudioFileInfo? = null
        /**
         * Continues past directories whose listing failed instead of stopping the walk.
         */
        override fun postVisitDirectory(dir: Path?, exc: IOException?): FileVisitResult {
            return FileVisitResult.CONTINUE
        }

        override fun preVisitDirectory(dir: Path?, attrs: BasicFileAttributes?): FileVisitResult {
            val filePath = dir?.toFile()?.absolutePath
            if (filePath != null) {
                if (scanDirs.contains(filePath)) {
                    return FileVisitResult.SKIP_SUBTREE
                }
            }
            return super.preVisitDirectory(dir, attrs)
        }

        override fun visitFile(file: Path?, attrs: BasicFileAttributes?): FileVisitResult {
            // Checked once per file, so a cancel takes effect at the next file, and TERMINATE
            // makes walkFileTree return.
            if (isScanCancelled()) {
                return FileVisitResult.TERMINATE     //跳出遍历
            }
            // Every visited file counts as progress, even one that is skipped, so the poll keeps
            // waiting while the walk moves through other files.
            lastProgressTime = System.currentTimeMillis()
            // Uses 1000-byte units only for this cut: a 999-byte file gives 0 and is skipped,
            // while a 1000-byte file gives 1 and is kept.
            val size = file?.toFile()?.length()!! / 1000
            if (size < 1) {
                return FileVisitResult.CONTINUE
            }
            currentFile = file?.toFile()
            currentPath = currentFile?.absolutePath.toString()
            // Skips files whose path contains the prefix that moveSelectedToSaveDir gives exported
            // copies.
            if (currentPath.contains("wnhfw_fileexport")) {    //导出的文件
                return FileVisitResult.CONTINUE
            }
            if (currentPath.contains("file_export")) {    //导出的文件
                return FileVisitResult.CONTINUE
            }
            if (currentPath == ".nomedia") {
                return FileVisitResult.CONTINUE
            }
            // The extension match ignores case here, as does the type filter in filterFoundFiles.
            if (currentPath.endsWith(".pdf", true) ||
                currentPath.endsWith(".xlsx", true) ||
                currentPath.endsWith(".doc", true) ||
                currentPath.endsWith(".docx", true) ||
                currentPath.endsWith(".ppt", true) ||
                currentPath.endsWith(".pptx", true)
            ) {
                currentEntry = AudioFileInfo()
                currentEntry?.path = currentPath
                // size uses 1024-byte units. For example, 2048 bytes gives 2 and 1500 bytes
                // gives 1.
                currentEntry?.size = (currentFile?.length() ?: 0L) / 1024
                currentEntry?.lastModified = currentFile?.lastModified() ?: 0L
                // Added from the walker thread; the list is synchronized for this cross-thread
                // use.
                foundFiles.add(currentEntry!!)
            }
            return FileVisitResult.CONTINUE
        }

        /**
         * Unreadable entries are passed over rather than stopping the scan.
         */
        override fun visitFileFailed(file: Path?, exc: IOException?): FileVisitResult {
            return FileVisitResult.CONTINUE
        }
    }



    /**
     * Blocks the calling executor thread until the walk ends or visitFile returns TERMINATE.
     */
    fun scanDirectory(targetDir: String) {
        Log.e("tag", targetDir)
        val rootPath = Paths.get(targetDir)
        try {
            Files.walkFileTree(rootPath, MyFileVisitor())
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun isScanCancelled(): Boolean {
        return scanCancelled
    }

    private fun filterFoundFiles() {
        // With nothing found, the list keeps what showAllFound gave it.
        if (foundFiles.isEmpty()) {
            return
        }
        BackgroundExecutor.getInstance().submit {
            var fileType = ""
            // This second extension is checked alongside fileType. Word matches doc or docx, Excel
            // matches xlsx or xls, and PPT matches ppt or pptx.
            var altType = ""
            // The checks are independent ifs; the radio group allows one checked button at a time,
            // so only one of them takes effect.
            if (binding.rbWord.isChecked) {
                fileType = "doc"
                altType = "docx"
            }
            if (binding.rbExcel.isChecked) {
                fileType = "xlsx"
                altType = "xls"
            }
            if (binding.rbPdf.isChecked) {
                fileType = "pdf"
            }
            if (binding.rbPpt.isChecked) {
                fileType = "ppt"
                altType = "pptx"
            }
            // Built here and handed to filteredFiles on the UI thread, where the adapter reads it.
            val matched = ArrayList<AudioFileInfo>()
            // For this device name, or with no type checked, every found file is shown.
            if (AppInfo.deviceName == "com.yq.recovery.finger_manager" || TextUtils.isEmpty(fileType)) {
                matched.addAll(foundFiles)
            } else {
                foundFiles.forEachIndexed { _, fileInfo: AudioFileInfo ->
                    var matchesType = !TextUtils.isEmpty(fileType) && fileInfo.path.endsWith(fileType, true)
                    // Matching is case-insensitive. Example: a.pptx fails the ppt test but passes
                    // the pptx altType test, while a.pdf uses only fileType because altType stays
                    // empty.
                    var matchesAltType = !TextUtils.isEmpty(altType) && fileInfo.path.endsWith(altType, true)
                    if (matchesType || matchesAltType) {
                        matched.add(fileInfo)
                    }
                }
            }
            // The selection is dropped because positions in the new filtered list no longer
            // correspond to the old ones.
            synchronized(selectedFiles) {
                for (item in selectedFiles) {
                    item.selected = false
                }
                selectedFiles.clear()
            }
            // Swaps the list contents on the main thread, where the adapter reads filteredFiles.
            runOnUiThread {
                filteredFiles.clear()
                filteredFiles.addAll(matched)
                fileThumbnailAdapter.setNewData(filteredFiles)
                binding.tvTypeCount.setText(getTypeLabel() + "（" + filteredFiles.size + "个）")
                LoadingDialogManager.getInstance().dismissDialog()
                // Unchecking select-all fires its listener, which clears the already-empty
                // selection and updates the count, so the count is set directly only when the box
                // was already unchecked.
                if (binding.cbSelectAll.isChecked) {
                    binding.cbSelectAll.isChecked = false
                } else {
                    binding.tvSelectedCount.setText("已选" + selectedFiles.size.toString() + "个")
                }
            }
        }
    }

    private fun restoreSelected() {
        // Same guard as deleteSelected: nothing happens without a selection.
        if (selectedFiles.isNotEmpty()) {
            LoadingDialogManager.getInstance().showLoading(this)
            BackgroundExecutor.getInstance().submit { moveSelectedToSaveDir() }
        }
    }

    private fun openExportedFiles() {
        val intent = Intent(this, FileExportedActivity::class.java)
        startActivity(intent)
    }

    private fun moveSelectedToSaveDir() {
        // mkdir creates only the last level, so the parent directory must already exist.
        val saveDir = File(AppConstants.FILE_SAVE_DIRECTORY)
        if (!saveDir.exists()) {
            saveDir.mkdir()
        }
        var failed = 0
        for (fileInfo in selectedFiles) {
            var now = System.currentTimeMillis()
            // Every entry passed visitFile's extension check, so the suffix includes the dot, as
            // in .pdf.
            val fileNameSuffix =
                fileInfo.path.substring(fileInfo.path.lastIndexOf("."))
            // Bumps the timestamp until the name is free. Example: if the names for 5000 and 5001
            // already exist, the file is saved under 5002.
            while (File(AppConstants.FILE_SAVE_DIRECTORY + "wnhfw_fileexport" + now + fileNameSuffix).exists()) now++
            val destFileName =
                "wnhfw_fileexport" + now.toString() + fileNameSuffix
            try {
                val fileOutputStream = FileOutputStream(AppConstants.FILE_SAVE_DIRECTORY + destFileName)
                Log.e("tag", AppConstants.FILE_SAVE_DIRECTORY + destFileName)
                val filePath = Paths.get(fileInfo.path)
                // The copy finishes and the stream closes before the source is deleted, so an
                // exception during the copy leaves the original in place; the partial copy is
                // removed, the file stays listed and the failure is counted.
                fileOutputStream.use { Files.copy(filePath, it) }  //该文件写入
                // If deleting the source throws, the catch also removes the finished copy, so the
                // file still exists only at its original path.
                Files.delete(filePath)
            } catch (e: IOException) {
                e.printStackTrace()
                File(AppConstants.FILE_SAVE_DIRECTORY + destFileName).delete()
                fileInfo.selected = false
                failed++
                continue
            }
            // Only successfully moved files leave the lists; failed ones stay, unchecked, in both
            // lists.
            runOnUiThread { filteredFiles.remove(fileInfo) }
            foundFiles.remove(fileInfo)
        }
        selectedFiles.clear()
        runOnUiThread {
            LoadingDialogManager.getInstance().dismissDialog()
            // The toast either reports success or shows the count of files that failed.
            ToastUtils2.show(this, if (failed == 0) "已导出" else "${failed}个文件导出失败")
            binding.tvSelectedCount.setText("已选0个")
            fileThumbnailAdapter.notifyDataSetChanged()
            binding.tvTypeCount.setText(getTypeLabel() + "（" + filteredFiles.size + "个）")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        foundFiles.clear()
        // Removing pending callbacks stops a queued showHasFile poll from touching views after
        // destroy, and scanCancelled ends a walk still running.
        mHandler?.removeCallbacksAndMessages(null)
        scanCancelled = true
        foundFiles.clear()
        filteredFiles.clear()
        selectedFiles.clear()
    }

    /**
     * Runs once on the main thread through onFinishTask, when showHasFile sees the scan go idle.
     */
    private fun showAllFound() {
        // filterFoundFiles then rebuilds filteredFiles for the checked type, matching on a
        // background thread.
        filteredFiles.addAll(foundFiles)
        fileThumbnailAdapter.setNewData(filteredFiles)
        filterFoundFiles()
    }

    /**
     * The back key is consumed, and the activity finishes only after the dialog is confirmed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val dialog = SingleActionDialog(this)
            dialog.setOnConfirm(Runnable {
                finish()
            })
            dialog.show()
            return true
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }

    override fun onResume() {
        super.onResume()
        if (isFirstResume) {
            isFirstResume = false
            return
        }
        // initData re-checks permission itself, so a later resume after access is granted runs the
        // full setup and starts the scan.
        if (isLackPermission) {
            initData()
        }
    }
}
