/*
 * Scans external storage on a background thread for video files, shows them in a four-column grid,
 * and either exports or deletes the selected ones. initData checks the storage permission, shows
 * the scanning dialog and starts a file walk that appends to the shared videos list and stamps
 * lastProgressTime. A check posted to the main-thread handler every 1.5 s closes the dialog and
 * fills the grid once 3 s pass with no visited file. The action button's text, taken from the
 * intent's mode extra, decides whether the selection is exported into the save directory or
 * deleted in place.
 */
package com.yq.retrive.ui.activity.video_scan

import android.content.DialogInterface
import android.content.Intent
import android.os.Environment
import android.os.Handler
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.yq.retrive.ui.adapter.VideoThumbnailAdapter
import com.yqtech.common.base.BaseActivity
import com.yqtech.common.utils.LoadingDialogManager
import app.recovery.AppConstants
import app.recovery.BackgroundExecutor
import databinding.VideoScannerBinding
import app.ui.dialog.SingleActionDialog
import model.AudioFileInfo
import permission.PermissionUtils
import app.res.Layouts
import scanning.ScanningDialog
import util.ClickGuard
import toast.ToastUtils2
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

//视频恢复页面
class VideoScannerActivity :
    BaseActivity() {
    /**
     * Created during construction on the main thread with no looper argument, so its posts run on
     * the main thread even when scheduleProgressCheck is called from the walker thread.
     */
    var handler: Handler = Handler()
    /**
     * Set from the intent in initData; it becomes the action button's text, which the click
     * listener compares against "立即恢复" and "立即删除".
     */
    private var mode = ""
    override fun getLayoutId(): Int {
       return Layouts.activityVideoScanner
    }

    //请求权限页面返回标记
    private var permissionDenied=false

    /**
     * 跳转到视频导出页面
     */
    private fun openVideoExported() {
        val intent = Intent(this, VideoExportedActivity::class.java)
        startActivity(intent)
    }
    companion object {
        //搜索模式
        val modeKey = "KEY_MODE"
        /**
         * Matched against each directory's exact absolute path in preVisitDirectory, so an entry
         * must carry no trailing separator to match.
         */
        private var excludedDirs: ArrayList<String> = ArrayList()
        // This list and the next are used by the background thread and the main thread, so they
        // are synchronized.
        //已搜索到的视频存放的集合
        private var videos: MutableList<AudioFileInfo> = Collections.synchronizedList(ArrayList())

        //已选视频集合
        private var selectedVideos: MutableList<AudioFileInfo> = Collections.synchronizedList(ArrayList())

    }

    /**
     * Bound in initView; initData writes to it, so initView has to run before initData.
     */
    lateinit var binding: VideoScannerBinding
    //视频缩略图Adapter
    lateinit var videoThumbnailAdapter: VideoThumbnailAdapter
    override fun initData() {
        val granted = PermissionUtils.hasStoragePermission(this)
        permissionDenied = !granted
        if (granted) {
            excludedDirs.add("/storage/emulated/0/Android")
            // Drops the last character so the save directory, which file names are appended to
            // directly when exporting, matches the form absolutePath gives, and is left out of the
            // scan.
            excludedDirs.add(AppConstants.VIDEO_SAVE_DIRECTORY.substring(0, AppConstants.VIDEO_SAVE_DIRECTORY.length - 1))

            scanningDialog = ScanningDialog(this)
            scanningDialog.show()
            // Dismissing the dialog, by the user or by checkScanProgress, sets cancelled, which
            // makes the walker return TERMINATE at its next file.
            scanningDialog.setOnDismissListener { di: DialogInterface? ->
                cancelled = true
                lastProgressTime = 0
            }
            scanningDialog.setTitle("正在扫描...")
            scanningDialog.setMessage("已经找到0个视频")
            val scanTask = Runnable {
                BackgroundExecutor.getInstance().submit {
                    //记录开始时间
                    scanStartTime = System.currentTimeMillis()
                    // The quiet time is counted from the start, so a walk that has not reached its
                    // first file yet is not taken as finished.
                    lastProgressTime = scanStartTime
                    scheduleProgressCheck()
                    val storageRoot = Environment.getExternalStorageDirectory().absolutePath
                    scanDirectory(storageRoot)
                }
            }
            // When the shared list already holds entries the scan is started 2 s later; otherwise
            // it starts at once. Either way run() only submits the walk to the background
            // executor.
            if (videos.size > 0) {
                handler.postDelayed(scanTask, 2000)
            } else {
                scanTask.run()
            }
            // The !! throws if the activity was started without this extra.
            mode=intent.getStringExtra(modeKey)!!
            binding.actionButton.text=mode
            if("立即恢复"==mode){
                binding.exportedButton.visibility=View.VISIBLE
            }
        }
    }

    override fun initView(view: View) {
        binding = VideoScannerBinding.bind(view)

        // 设置网格布局，每行 4 个项目
        val gridLayoutManager = GridLayoutManager(this, 4)
        binding.recyclerView.layoutManager=gridLayoutManager
        videoThumbnailAdapter = VideoThumbnailAdapter()
        binding.recyclerView.adapter=videoThumbnailAdapter
        videoThumbnailAdapter.setCallback(object : VideoThumbnailAdapter.VideoCallback {
            override fun onChceked(position: Int, checked: Boolean) {
                // position is used as an index into videos, the same list refreshUi hands to the
                // adapter. The flag on the item and its membership in selectedVideos are changed
                // together.
                videos.get(position).selected = checked
                if (checked) {
                    selectedVideos.add(videos.get(position))
                } else {
                    selectedVideos.remove(videos.get(position))
                }
                binding.selectedCount.setText("已选"+(selectedVideos.size)+"个")
            }

            override fun onClick(position: Int) {
                //进入播放页面，播放视频
                val intent = Intent(this@VideoScannerActivity, VideoDetailActivity::class.java)
                intent.putExtra("path", videos.get(position).path)
                startActivity(intent)
            }

        })
        // A single add or remove on the synchronized list takes the same lock as the block below,
        // so a tap during a background select-all waits for it to finish.
        binding.selectAll.setOnCheckedChangeListener { button: CompoundButton?, check: Boolean ->
            val task = Runnable {
                // Held while iterating, so a checkbox tap waits instead of changing the list.
                synchronized(selectedVideos) {
                    if (check) {
                        selectedVideos.clear()
                        selectedVideos.addAll(videos)
                        for (video in selectedVideos) {
                            video.selected = true
                        }
                    } else {
                        for (video in selectedVideos) {
                            video.selected = false
                        }
                        selectedVideos.clear()
                    }
                }
                // ==========   UI更新，一定要在主线程里操作   ===============
                runOnUiThread {
                    videoThumbnailAdapter.notifyDataSetChanged()
                    binding.selectedCount.setText("已选" + (selectedVideos.size) + "个")
                }
            }
            // Selecting all, or clearing more than 30 selections, runs off the main thread. For
            // example, unchecking with 10 selected runs inline, and with 31 selected it is
            // submitted to the executor.
            if (check || selectedVideos.size > 30) {
                BackgroundExecutor.getInstance().submit(task)
            } else {
                task.run()
            }
        }
        binding.actionButton.setOnClickListener { v: View? ->
            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            if((v as TextView).text=="立即恢复"){
                startExportSelected()
            }
            if(v.text=="立即删除"){
                startDeleteSelected()
            }
        }
        binding.exportedButton.setOnClickListener { v: View? ->
            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            openVideoExported();
        }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            var isScrolling: Boolean = false
            // Thumbnail loading is paused while the list is dragged or settling, and resumed only
            // when it goes idle after an actual scroll.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        if (isScrolling) {
                            // 停止滚动
                            Glide.with(this@VideoScannerActivity).resumeRequests()
                        }
                        isScrolling = false
                    }

                    RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING -> {
                        // 用户正在滚动
                        isScrolling = true
                        Glide.with(this@VideoScannerActivity).pauseRequests()
                    }

                }
            }
        })
        binding.backButton.setOnClickListener { v: View? ->
            val dialog = SingleActionDialog(this)
            dialog.setOnConfirm { finish() }
            dialog.show()
        }
    }

    lateinit var scanningDialog: ScanningDialog //当前扫描进度对话框

    /**
     * Written on the main thread by the dismiss listener and by onDestroy, and read on the walker
     * thread, hence volatile.
     */
    @Volatile
    private var cancelled = false //扫描页面的取消扫描标记
    private var firstResume = true //第一次进入该页面的标记
    @Volatile
    private var lastProgressTime: Long = 0 //上一次更新扫描进度的时间
    private var scanStartTime: Long = 0 //扫描根存储的起始时间
    /**
     * 1.5秒后检测扫描进度
     */
    private fun scheduleProgressCheck() {
        // Each check reschedules itself until the scan is judged finished, so checks repeat every
        // 1.5 s while files keep arriving.
        handler.postDelayed({ checkScanProgress() }, 1500)
    }



    /**
     * Runs on the main thread from checkScanProgress and passes the shared list itself to the
     * adapter.
     */
    private val refreshUi =
        Runnable {
            videoThumbnailAdapter.setNewData(videos)
            binding.totalCount.setText("所有视频（"+videos.size+"个)")
        }


    /**
     * 方法:对扫描进度进行判断，并刷新ui
     */
    private fun checkScanProgress() {
        // A walk that started only after onDestroy removed the callbacks may still post a check.
        if (isDestroyed) {
            return
        }
        // Finished means no file visited for over 3 s. For example, a last visit at 10,000 ms and
        // a check at 13,100 ms gives 3,100 > 3,000, so the grid is filled and the dialog closed.
        if ((System.currentTimeMillis() - lastProgressTime) > 3000) {
            refreshUi.run()
            //计算扫描文件耗费的时间
            val time = System.currentTimeMillis() - scanStartTime
            Log.e("tag", "消失时间：$time")
            // Dismissing also sets cancelled through the listener, so a walk still running stops
            // at its next file.
            scanningDialog.dismiss()
        } else {
            // 更新UI
            scanningDialog.setMessage("已经找到" + videos.size + "个视频")
            scheduleProgressCheck() // 延迟后再次检测
        }
    }

    /**
     * 方法: 文件扫描器
     */
    fun scanDirectory(targetDir: String) {
        // walkFileTree goes through the tree depth-first on the calling background thread.
        // visitFileFailed returns CONTINUE, so an unreadable entry is passed over without ending
        // the walk, and an IOException from the walk itself is only printed.
        Log.e("tag", targetDir)
        val path = Paths.get(targetDir)
        try {
            Files.walkFileTree(path, object : SimpleFileVisitor<Path?>() {
                var currentFile: File? = null
                var filePath = ""

                override fun postVisitDirectory(dir: Path?, exc: IOException?): FileVisitResult? {
                    return FileVisitResult.CONTINUE
                }

                @Throws(IOException::class)
                override fun preVisitDirectory(
                    dir: Path?,
                    attrs: BasicFileAttributes?
                ): FileVisitResult? {
                    val dirPath = dir?.toFile()?.absolutePath
                    // A match skips the whole subtree, so nothing below an excluded directory is
                    // visited.
                    if (excludedDirs.contains(dirPath)) {
                        return FileVisitResult.SKIP_SUBTREE
                    }
                    return super.preVisitDirectory(dir, attrs)
                }

                override fun visitFile(file: Path?, attrs: BasicFileAttributes?): FileVisitResult? {
                    if (cancelled) {
                        return FileVisitResult.TERMINATE
                    }
                    // Stamped before any filtering, so skipped files also keep the scan counted as
                    // active.
                    lastProgressTime = System.currentTimeMillis()

                    // ---------------- 忽略条件 ----------------
                    if (file!!.toFile().length() < 1000) {
                        // Files shorter than 1000 bytes are ignored whatever their extension.
                        return FileVisitResult.CONTINUE
                    }

                    // ---------------- 保存文件 ----------------
                    currentFile = file.toFile()
                    filePath = currentFile!!.absolutePath.toString() // 获取当前文件路径

                    // Exported copies are named with this prefix, so files exported earlier are
                    // not listed again.
                    if (filePath.contains("wnhfw_videoexport")) {
                        return FileVisitResult.CONTINUE
                    }
                    if (filePath.contains("video_export")) {
                        return FileVisitResult.CONTINUE
                    }
                    if ((filePath == ".nomedia")) {
                        return FileVisitResult.CONTINUE
                    }


                    //扫描视频
                    if (filePath.endsWith(".mp4", true)
                        || filePath.endsWith(".mpeg", true)
                        || filePath.endsWith(".mkv", true)
                        || filePath.endsWith(".flv", true)
                        || filePath.endsWith(".wmv", true)
                        || filePath.endsWith(".3GP", true)
                        || filePath.endsWith(".avi", true)
                        || filePath.endsWith(".mov", true)
                    ) {
                        // Reached only when the path ends with one of the listed extensions,
                        // compared ignoring case, so ".3gp" matches as well as ".3GP".
                        val info = AudioFileInfo()
                        info.path =(filePath)
                        // Stored in KB by integer division; a 1,500,000-byte file gives 1464.
                        info.size = ((currentFile?.length() ?: 0L) / 1024)
                        info.lastModified = currentFile?.lastModified() ?: 0L
                        videos.add(info)
                    }
                    return FileVisitResult.CONTINUE
                }

                @Throws(IOException::class)
                override fun visitFileFailed(file: Path?, exc: IOException?): FileVisitResult? {
                    return FileVisitResult.CONTINUE
                }
            })
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun startDeleteSelected() {
        // With nothing selected only a toast is shown; otherwise the loading dialog stays up until
        // deleteSelectedFiles closes it on the main thread.
        if (selectedVideos.size != 0) {
            LoadingDialogManager.getInstance().showLoading(this@VideoScannerActivity)
            BackgroundExecutor.getInstance().submit(Runnable { deleteSelectedFiles() })
        } else {
            ToastUtils2.show(this@VideoScannerActivity, "请选择视频")
        }
    }

    /**
     * 方法：删除已选择的文件
     */
    private fun deleteSelectedFiles() {
        // Runs on the background executor and totals, in KB, only the files actually deleted.
        var size = 0L
        for (video in selectedVideos) {
            val del = File(video.path)
            // A file that could not be deleted stays listed and its size is not counted.
            if (!del.delete()) continue
            size += video.size
             videos.remove(video)
        }
         selectedVideos.clear()
        // The KB total picks the unit. For example, 2441 KB is under 1,048,576, so it is shown as
        // 2441 / 1024 ≈ 2.38 MB.
        if (size < 1024) {
            ToastUtils2.show(this,"已清除" + size + "KB空间")
        } else if (size < 1024 * 1024) {
            ToastUtils2.show(this,"已清除" + size / 1024f + "MB空间")
        } else {
            ToastUtils2.show(this,"已清除" + size / 1024f / 1024f + "GB空间")
        }
        // ==========   UI更新，一定要在主线程里操作   ===============
        runOnUiThread {
            LoadingDialogManager.getInstance().dismissDialog()
            // The selection was emptied above, so the counter is reset directly.
            binding.selectedCount.setText("已选0个")
            videoThumbnailAdapter.notifyDataSetChanged()
            binding.totalCount.setText("所有视频（"+videos.size +"个）")
        }
    }

    /**
     * 方法: 开始导出文件
     */
    private fun startExportSelected() {
        if (selectedVideos.size != 0) {
            LoadingDialogManager.getInstance().showLoading(this@VideoScannerActivity)
            // 在后台线程中执行文件复制操作
            BackgroundExecutor.getInstance().submit(Runnable { exportSelectedFiles() })
        } else {
            ToastUtils2.show(this@VideoScannerActivity,"请选择视频")
        }
    }

    /**
     * 方法：导出已选择的文件
     */
    private fun exportSelectedFiles() {
        // mkdir creates only the last directory level, so the parent has to exist already.
        val exportDir = File(AppConstants.VIDEO_SAVE_DIRECTORY)

        if (!exportDir.exists()) {
            exportDir.mkdir()
        }
        var failed = false
        try {
            for (video in selectedVideos) {
                var ctime = System.currentTimeMillis()
                // Includes the dot, for example ".mp4". Every listed path ends in a scanned
                // extension, so a dot is always found.
                val extend =video.path.substring(video.path.lastIndexOf("."))
                // Starts from the current time and counts up until no file with that name exists.
                // If ...1000.mp4 is taken, ...1001.mp4 is tried next.
                while (File(AppConstants.VIDEO_SAVE_DIRECTORY + "wnhfw_videoexport" + ctime + extend).exists()) ctime++
                val fileName = "wnhfw_videoexport" + ctime + extend
                val out = AppConstants.VIDEO_SAVE_DIRECTORY + fileName
                // Opening the stream creates the target file before any bytes are copied.
                val copy = FileOutputStream(out)
                Log.e("tag", out)
                val orgFile = Paths.get(video.path)
                // Copy, close, then delete the source. If the copy throws, the source is kept, the
                // stream is closed, the loop stops and the failure is shown.
                copy.use { Files.copy(orgFile, it) }
                //删除已导出的文件
                Files.delete(orgFile)
                 // The entry leaves the grid only after both the copy and the delete of its source
                 // have succeeded.
                 videos.remove(video)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            failed = true
        }
        // Cleared even after a failure; videos not yet reached stay in the grid with their
        // selected flag still set.
        selectedVideos.clear()

        // ==========   UI更新，一定要在主线程里操作   ===============
        // 在主线程中更新UI等操作
        runOnUiThread {
            LoadingDialogManager.getInstance().dismissDialog()
            ToastUtils2.show(this, if (failed) "导出失败" else "已导出")
            binding.selectedCount.setText("已选0个")
            videoThumbnailAdapter.notifyDataSetChanged()
            binding.totalCount.setText("所有视频（"+videos.size +"个）")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
         videos.clear()
        // Drops both pending progress checks and a scan that is still waiting out its 2 s delay.
        handler.removeCallbacksAndMessages(null)
        // No check will close the scanning dialog any more, so it is closed here.
        if (::scanningDialog.isInitialized) scanningDialog.dismiss()
        // Makes a walk still in progress return TERMINATE at its next file.
        cancelled = true
        videos.clear()
        selectedVideos.clear()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back asks for confirmation through the same dialog as the back button, and finishes only
        // on confirm.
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

        // Ignore the first time we get called
        if (firstResume) {
            firstResume = false
            return
        }
        // After returning from the permission screen, initData checks the permission again and
        // starts the scan if it has now been granted.
        if(permissionDenied){
            initData()
        }
    }
}
