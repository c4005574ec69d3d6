/*
 * Lists exported videos, found by walking a directory tree on a background thread, lets the user
 * tick them, and saves the ticked ones to the gallery. initData starts the walk only when storage
 * permission is granted; it shows a scanning dialog and starts a main-thread poll. The walker
 * appends to the shared allVideos and stamps lastScanTime for every file. The poll hands the list
 * to the adapter once no file has been seen for more than 2 seconds. Checkbox callbacks,
 * select-all and restoreSelected keep selectedVideos in step with each item's selected flag, and
 * onDestroy stops the walk and the poll and empties both lists.
 */
package com.yq.retrive.ui.activity.video_scan

import android.content.Intent
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.recovery.AppConstants
import app.recovery.BackgroundExecutor
import app.res.Layouts
import databinding.VideoExportedBinding
import com.bumptech.glide.Glide
import com.yq.retrive.ui.adapter.VideoThumbnailAdapter
import com.yqtech.common.base.BaseActivity
import com.yqtech.common.utils.LoadingDialogManager
import scanning.ScanningDialog
import util.ClickGuard
import toast.ToastUtils2
import util.FileUtils
import permission.PermissionUtils
import model.AudioFileInfo
import java.io.File
import java.io.IOException
import java.nio.file.FileVisitResult
import java.nio.file.FileVisitor
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.nio.file.SimpleFileVisitor
import java.nio.file.attribute.BasicFileAttributes
import java.util.Collections

class VideoExportedActivity : BaseActivity() {

    companion object {
        /**
         * These lists are static, so they outlive the activity and are cleared in onDestroy; the
         * adapter is handed allVideos itself. The background thread and the main thread both use
         * them, so they are synchronized.
         */
        var allVideos: MutableList<AudioFileInfo> = Collections.synchronizedList(ArrayList())
        var selectedVideos: MutableList<AudioFileInfo> = Collections.synchronizedList(ArrayList())
    }

    lateinit var binding: VideoExportedBinding
    lateinit var videoThumbnailAdapter: VideoThumbnailAdapter
    /**
     * True while permission is missing; onResume uses it to rerun initData after the user returns,
     * for example from the system settings.
     */
    private var pendingReload: Boolean = false

    @Volatile
    var lastScanTime: Long = 0L
    /**
     * Used only to log how long the dialog stayed open.
     */
    private var scanStartTime: Long = 0L
    lateinit var scanningDialog: ScanningDialog
    /**
     * Checked by visitFile, so the walk stops at the next file after the dialog is dismissed or
     * the activity is destroyed.
     */
    @Volatile
    var scanCancelled = false

    override fun getLayoutId(): Int {
        return Layouts.activityVideoExported
    }

    override fun initData() {

        val isGranted = PermissionUtils.hasStoragePermission(this)

        //用户未开启权限 则在下次onResume时重新加载
        pendingReload = !isGranted
        if (!isGranted) {
            return
        }

        scanningDialog = ScanningDialog(this)
        scanningDialog.show()
        // The poll also closes this dialog, which fires this listener, so a walk still running at
        // that point stops at its next file.
        scanningDialog.setOnDismissListener {
            //取消 则停止标识
            scanCancelled = true
            // Zero makes the next poll see a gap of more than 2 seconds, so it shows what was
            // found so far.
            lastScanTime = 0
        }
        scanningDialog.setTitle("提示")
        scanningDialog.setMessage("   正在加载中...")
        // The quiet time is counted from the start, so a walk that has not reached its first file
        // yet is not taken as finished.
        lastScanTime = System.currentTimeMillis()

        BackgroundExecutor.getInstance().submit {
            scanStartTime = System.currentTimeMillis()
            //开始查询
            val scanPath = AppConstants.VIDEO_SAVE_DIRECTORY
            // Drops the last character of the directory constant, such as a trailing separator,
            // before the walk.
            val scanDir = scanPath.substring(0, scanPath.length - 1)
            scanDirectory(scanDir)
        }

        //remove在onDestroy里
        schedulePollScan()

    }

    override fun initView(view: View) {
        binding = VideoExportedBinding.bind(view)
        binding.savePathText.text = "保存路径：根目录/video_export"

        // Thumbnails are shown four per row.
        val mLayoutManager = GridLayoutManager(this, 4)
        binding.recyclerView.layoutManager = mLayoutManager
        videoThumbnailAdapter = VideoThumbnailAdapter()
        binding.recyclerView.adapter = videoThumbnailAdapter


        // Positions index allVideos, which is the list the adapter is given in restoreRunnable.
        videoThumbnailAdapter.setCallback(object : VideoThumbnailAdapter.VideoCallback {
            override fun onChceked(position: Int, isChecked: Boolean) {

                //更新选中状态
                allVideos[position].selected = isChecked

                //新增
                if (isChecked) {
                    selectedVideos.add(allVideos[position])

                } else {
                    //取消选中
                    selectedVideos.remove(allVideos[position])

                }
                // The count is taken from selectedVideos, not from the selected flags.
                binding.selectedCountText.text = "已选" + selectedVideos.size + "个"

            }

            override fun onClick(position: Int) {
                val intent = Intent(this@VideoExportedActivity, VideoDetailActivity::class.java)
                // This extra is the one VideoDetailActivity requires.
                intent.putExtra("path", allVideos[position].path)
                startActivity(intent)
            }

        })

        // Selecting all replaces selectedVideos with every entry of allVideos; clearing resets
        // only the entries that are currently selected.
        binding.selectAllCheck.setOnCheckedChangeListener { _, isChecked ->

            val handleCheckedState = Runnable {
                // Held while iterating, so a checkbox tap waits instead of changing the list.
                synchronized(selectedVideos) {
                    if (isChecked) {
                        selectedVideos.clear()
                        // After the clear, selectedVideos holds exactly the entries of allVideos,
                        // with no duplicates left from earlier taps.
                        selectedVideos.addAll(allVideos)
                        selectedVideos.forEach {
                            it.selected = true
                        }
                    } else {
                        selectedVideos.forEach {
                            it.selected = false
                        }
                        selectedVideos.clear()
                    }
                }

                // Posts the refresh from the background thread; when handleCheckedState runs
                // inline, runOnUiThread runs the refresh at once.
                runOnUiThread {
                    videoThumbnailAdapter.notifyDataSetChanged()
                    binding.selectedCountText.text = "已选" + selectedVideos.size + "个"
                }

            }

            //如果全选或已选视频太多 则在后台处理
            if (isChecked || selectedVideos.size > 30) {
                // Checking always runs in the background; unchecking does so only above 30
                // selected items. For example, unchecking with 10 selected runs inline.
                BackgroundExecutor.getInstance().submit(handleCheckedState)
            } else {
                handleCheckedState.run()
            }


        }


        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Records that a scroll happened, so requests are resumed only after a pause.
            var isScrolling = false
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        //当状态发生变化
                        if (isScrolling) {
                            // Resumes Glide requests once scrolling stops, after they were paused
                            // while the list was moving.
                            Glide.with(this@VideoExportedActivity).resumeRequests()
                        }
                        isScrolling = false

                    }

                    // Glide requests are paused while the user drags or the list settles after a
                    // fling.
                    RecyclerView.SCROLL_STATE_DRAGGING,
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        isScrolling = true
                        Glide.with(this@VideoExportedActivity).pauseRequests()
                    }
                }
            }
        })

        binding.backButton.setOnClickListener {
            finish()
        }

        //恢复至相册
        binding.restoreButton.setOnClickListener {
            // A fast repeat tap is ignored, so one burst of taps starts only one save.
            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            restoreSelected()
        }


    }

    override fun onDestroy() {
        super.onDestroy()
        allVideos.clear()
        // Removes the pending poll, so it cannot touch the adapter or the dialog after
        // destruction.
        handler.removeCallbacksAndMessages(null)
        // The poll that would close the scanning dialog is removed above, so it is closed here.
        if (::scanningDialog.isInitialized) scanningDialog.dismiss()
        // Stops a walk that is still running, so the walker thread does not keep adding to the
        // static list.
        scanCancelled = true
        allVideos.clear()
        selectedVideos.clear()
    }

    /**
     * The first onResume follows creation, where initData already ran; skipping it avoids a second
     * scan.
     */
    private var firstResume: Boolean = true

    override fun onResume() {
        super.onResume()

        if (firstResume) {
            firstResume = false
            return
        }
        // Set only when permission was missing; a successful rerun of initData clears it.
        if (pendingReload) {
            initData()
        }
    }

    /**
     * Created with the main thread's looper while the activity is being built, so the poll and
     * restoreRunnable run on the main thread.
     */
    private val handler: Handler = Handler()


    //快速扫描完毕
    private var restoreRunnable = Runnable {

        // Gives the adapter the shared list itself, which is why the checkbox positions index
        // allVideos.
        videoThumbnailAdapter.setNewData(allVideos)

        binding?.restoredCountText?.text = "已恢复（" + allVideos.size + "个)"
    }


    /**
     * Checks every 1.5 seconds whether the walk has gone quiet. For example, if the last file was
     * stamped at 10.0 s, a poll at 11.5 s sees a gap of 1.5 and reschedules, while a poll at 13.0
     * s sees a gap of 3.0, shows the list and closes the dialog.
     */
    fun schedulePollScan() {

        handler.postDelayed({

            if (System.currentTimeMillis() - lastScanTime > 2000) {
                restoreRunnable.run()
                Log.e("tag", "消失时间：" + (System.currentTimeMillis() - scanStartTime))
                scanningDialog.dismiss()
            } else {
                schedulePollScan()
            }

        }, 1500)

    }

    //恢复至相册
    fun restoreSelected() {

        // Does nothing when nothing is selected.
        if (selectedVideos.isNotEmpty()) {

            LoadingDialogManager.getInstance().showCancelableLoading(this)
            // Saving runs on a background thread over a copy, so checkbox taps after the loading
            // dialog is cancelled change only selectedVideos; the saved ones leave it on the UI
            // thread below.
            val restoring = ArrayList(selectedVideos)
            // Each file is saved in turn on the background thread, and its flag is cleared as it
            // is saved.
            BackgroundExecutor.getInstance().submit {

                restoring.forEach {
                    FileUtils.saveVideo(this, it.path)
                    it.selected = false
                }

                runOnUiThread {
                    // Only the saved entries leave selectedVideos, so items ticked during the save
                    // stay selected.
                    selectedVideos.removeAll(restoring)
                    videoThumbnailAdapter.notifyDataSetChanged()
                    binding.selectedCountText.text = "已选" + selectedVideos.size + "个"
                    LoadingDialogManager.getInstance().dismissDialog()
                    ToastUtils2.show(this,"已更新到相册")
                }
            }
        }
    }


    //扫描目录
    fun scanDirectory(targetDir: String) {
        Log.e("tag", targetDir)

        // The walk covers the whole tree under this root, including subdirectories.
        val rootPath = Paths.get(targetDir)
        val fileVisitor: FileVisitor<Path?> = object : SimpleFileVisitor<Path?>() {

            var currentFile: File? = null
            var audioFileInfo: AudioFileInfo? = null
            var mPath: String = ""

            override fun postVisitDirectory(dir: Path?, exc: IOException?): FileVisitResult {
                // Errors reported for a directory are ignored and the walk goes on.
                return FileVisitResult.CONTINUE
            }

            override fun preVisitDirectory(
                dir: Path?, attrs: BasicFileAttributes?
            ): FileVisitResult {
                return super.preVisitDirectory(dir, attrs)
            }

            override fun visitFile(file: Path?, attrs: BasicFileAttributes?): FileVisitResult {
                // TERMINATE ends the whole walk, not just the current directory.
                if (scanCancelled) {
                    return FileVisitResult.TERMINATE
                }
                currentFile = file?.toFile()
                // mPath holds the absolute path of the file.
                mPath = currentFile?.absolutePath.toString()

                if (mPath == ".nomedia") {
                    return FileVisitResult.CONTINUE
                } else if ((mPath.endsWith(".mp4", true) ||
                            mPath.endsWith(".mpeg", true) ||
                            mPath.endsWith(".mkv", true) ||
                            mPath.endsWith(".flv", true) ||
                            mPath.endsWith(".wmv", true) ||
                            mPath.endsWith(".3GP", true) ||
                            mPath.endsWith(".avi", true) ||
                            mPath.endsWith(".mov", true))
                ) {
                    // Extensions are compared case-insensitively, so ".3GP" also matches
                    // "clip.3gp".
                    audioFileInfo = AudioFileInfo()
                    audioFileInfo!!.path = mPath
                    // The size is stored in KiB with integer division; for example, 5,000,000
                    // bytes becomes 4882.
                    audioFileInfo!!.size = (currentFile?.length() ?: 0L) / 1024
                    audioFileInfo!!.lastModified = currentFile?.lastModified() ?: 0L
                    //全部列表
                    allVideos.add(audioFileInfo!!)
                }
                // Every visited file updates the stamp, video or not, so the poll keeps waiting
                // while any file is still being reached.
                lastScanTime = System.currentTimeMillis()

                return FileVisitResult.CONTINUE
            }

            override fun visitFileFailed(file: Path?, exc: IOException?): FileVisitResult {
                // A file that cannot be read is skipped and the walk continues.
                return FileVisitResult.CONTINUE
            }

        }

        // An IOException thrown by the walk is only printed; the poll still shows whatever was
        // collected before it.
        try {
            //查询
            Files.walkFileTree(rootPath, fileVisitor)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
