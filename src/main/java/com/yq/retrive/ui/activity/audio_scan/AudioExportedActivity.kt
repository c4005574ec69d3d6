/*
 * Lists audio files found under the export directory and plays one when it is tapped. initData
 * checks storage permission, opens a scanning dialog and walks the directory on a background
 * executor. The walk adds each audio file to the shared scannedAudios list and stamps lastScanTime
 * on every file it visits. A main-thread handler polls for that stamp; once it is more than 2 s
 * old, the list goes into the adapter, the count is shown and the dialog closes. Closing the
 * dialog or destroying the screen sets scanCancelled, which stops the walk at its next file.
 */
package com.yq.retrive.ui.activity.audio_scan

import android.content.DialogInterface
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.recovery.AppConstants
import app.recovery.BackgroundExecutor
import app.res.IdIds
import app.retrieve.binding.AudioExportedBinding
import com.yq.retrive.ui.adapter.AudioThumbnailAdapter
import com.yqtech.common.base.BaseActivity
import scanning.ScanningDialog
import java.io.File
import java.io.IOException
import java.nio.file.FileVisitResult
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.nio.file.SimpleFileVisitor
import java.nio.file.attribute.BasicFileAttributes
import java.util.Collections
import model.AudioFileInfo
import player.AudioExportManager
import permission.PermissionUtils

class AudioExportedActivity : BaseActivity() {

    companion object {
        /**
         * Shared across instances and filled from the background scan thread, so it is
         * synchronized; onDestroy empties it, so a new screen starts from an empty list.
         */
        var scannedAudios: MutableList<AudioFileInfo> = Collections.synchronizedList(ArrayList())
        fun audios(): MutableList<AudioFileInfo> {
            return scannedAudios
        }
    }


    lateinit var binding: AudioExportedBinding
    lateinit var audioThumbnailAdapter: AudioThumbnailAdapter
    /**
     * Set when storage permission is missing at initData; while it is true, later resumes retry
     * the load.
     */
    private var permissionDenied: Boolean = false
    /**
     * Skips the first onResume, so only returning to the screen retries the load.
     */
    private var firstResume = true
    /**
     * Written by the scan thread and read by the main-thread poll, hence volatile. A value of 0
     * makes the next poll treat the scan as finished.
     */
    @Volatile
    var lastScanTime = 0L
    /**
     * Every poll goes through this one handler, so onDestroy can drop them all with a single call.
     */
    private var handler = Handler()
    private val updateRunnable = Runnable {
        updateExportedCount()
    }
    /**
     * Set on the scan thread and only used to log how long the dialog stayed up.
     */
    private var scanStartTime = 0L

    override fun getLayoutId(): Int {
        return IdIds.activityAudioExported
    }

    override fun initData() {
        permissionDenied = !PermissionUtils.hasStoragePermission(this)
        if (permissionDenied) {
            return
        }
        scanningDialog = ScanningDialog(this)
        scanningDialog.show()


        // The dialog can be dismissed by the user or by the poll. Either way the walk stops, and
        // lastScanTime is zeroed so a pending poll finishes at once.
        scanningDialog.setOnDismissListener { di: DialogInterface ->
            scanCancelled = true
            lastScanTime = 0
        }

        scanningDialog.setTitle("提示")
        scanningDialog.setMessage("   正在加载中...")
        // The quiet time is counted from the start, so a walk that has not reached its first file
        // yet is not taken as finished.
        lastScanTime = System.currentTimeMillis()
        // The walk runs off the main thread and adds to scannedAudios while the main thread may
        // read it, which is why that list is synchronized.
        BackgroundExecutor.getInstance().submit {
            scanStartTime = System.currentTimeMillis()
            val targetDir = AppConstants.AUDIO_SAVE_DIRECTORY
            // The constant must be non-empty. Its last character, such as a trailing "/", is
            // dropped before the walk.
            scanDirectory(targetDir.substring(0, targetDir.length - 1))

        };
        // Worked timing: with lastScanTime = t0, the check at t0+1500 sees 1500, which is not over
        // 2000, so it retries at t0+3000, sees 3000 and finishes. An empty directory therefore
        // keeps the dialog up for about 3 s.
        scheduleScanCheck()
    }

    override fun initView(view: View) {
        binding = AudioExportedBinding.bind(view)
        binding.apply {
            savePathText.setText("保存路径：根目录/audio_export")
            // 配置音频列表
            audioRecyclerView.layoutManager = LinearLayoutManager(this@AudioExportedActivity).apply {
                orientation =
                    LinearLayoutManager.VERTICAL
            }
            audioThumbnailAdapter = AudioThumbnailAdapter()
            // Selection is off, so taps only play audio, and the check callback stays empty.
            audioThumbnailAdapter.seletable = false
            audioRecyclerView.adapter = audioThumbnailAdapter
            audioThumbnailAdapter.callback = (object : AudioThumbnailAdapter.AudioCallback {
                override fun onChceked(position: Int, isChecked: Boolean) {

                }

                // Plays the file at the same index in the shared list that updateExportedCount
                // handed to the adapter.
                override fun onClick(position: Int) {
                    AudioExportManager.getInstance().play(
                        this@AudioExportedActivity,
                        audios().get(position).path,
                        null, null, null
                    )
                }
            })
            backButton.setOnClickListener { finish() }
        }
    }

    /**
     * Read by the walk before each file. Once it is true, the walk ends with TERMINATE and is not
     * resumed.
     */
    @Volatile
    var scanCancelled = false



    private fun scheduleScanCheck() {
        // 延迟1.5秒后开始检测
        handler.postDelayed({ checkScanFinished() }, 1500)
    }

    private fun checkScanFinished() {
        // 判断是否超过2秒未变化
        if (System.currentTimeMillis() - lastScanTime > 2000) {
            // 扫描结束
            updateRunnable.run()
            Log.e("tag", "消失时间：" + (System.currentTimeMillis() - scanStartTime))
            // Dismissing also fires the listener set in initData, which sets scanCancelled so any
            // remaining walk stops at its next file.
            scanningDialog.dismiss()

        } else {
            // 继续检测
            scheduleScanCheck()
        }
    }

    lateinit var scanningDialog: ScanningDialog
    private fun updateExportedCount() {
        // Passes the shared list to the adapter, then shows its size; for example, 3 files give
        // "已导出（3个)".
        audioThumbnailAdapter.setNewData(AudioExportedActivity.Companion.audios())
        binding.exportedCountText?.text = "已导出（" + audios().size + "个)"
    }

    override fun onDestroy() {
        super.onDestroy()
        AudioExportedActivity.Companion.audios().clear()
        // Drops pending polls so that none runs against a destroyed screen.
        handler.removeCallbacksAndMessages(null)
        // The poll that would close the dialog is removed above, so it is closed here.
        if (::scanningDialog.isInitialized) scanningDialog.dismiss()
        scanCancelled = true
        AudioExportedActivity.Companion.audios().clear()
        AudioExportManager.getInstance().release()
    }

    override fun onResume() {
        super.onResume()
        if (firstResume) {
            firstResume = false
        } else if (permissionDenied) {
            initData()
        }
    }

    private fun scanDirectory(targetDir: String) {
        Log.e("tag", targetDir)
        val startPath = Paths.get(targetDir)

        try {
            // Only visitFile stamps lastScanTime. Time spent entering directories that hold no
            // files does not count as progress.
            Files.walkFileTree(startPath, object : SimpleFileVisitor<Path?>() {
                private var currentFile: File? = null
                private var currentAudio: AudioFileInfo? = null
                private var currentPath: String = ""


                override fun postVisitDirectory(dir: Path?, exc: IOException?): FileVisitResult {
                    return FileVisitResult.CONTINUE
                }

                @Throws(IOException::class)
                override fun preVisitDirectory(
                    dir: Path?,
                    attrs: BasicFileAttributes?
                ): FileVisitResult {
                    // 访问目录前的操作
                    return super.preVisitDirectory(dir, attrs)
                }

                override fun visitFile(file: Path?, attrs: BasicFileAttributes?): FileVisitResult {

                    if (scanCancelled) {
                        return FileVisitResult.TERMINATE
                    }
                    currentFile = file?.toFile()
                    currentPath =
                        currentFile?.absolutePath.toString()


                    // 检测文件扩展名

                    if (currentPath == ".nomedia") {
                        return FileVisitResult.CONTINUE
                    } else {
                        // The extension match is case-insensitive, so "SONG.MP3" counts. Any other
                        // file is visited but not listed.
                        if (currentPath.endsWith(".mp3", ignoreCase = true) ||
                            currentPath.endsWith(".wav", ignoreCase = true) ||
                            currentPath.endsWith(".flac", ignoreCase = true) ||
                            currentPath.endsWith(".aac", ignoreCase = true) ||
                            currentPath.endsWith(".ogg", ignoreCase = true) ||
                            currentPath.endsWith(".aiff", ignoreCase = true) ||
                            currentPath.endsWith(".wma", ignoreCase = true)
                        ) {
                            currentAudio = AudioFileInfo()
                            currentAudio!!.path = currentPath
                            // Size is kept in whole KB, so 1,500 bytes becomes 1. A null File
                            // gives 0 for both size and time.
                            currentAudio!!.size = (currentFile?.length() ?: 0L) / 1024
                            currentAudio!!.lastModified = currentFile?.lastModified() ?: 0L

                            audios().add(currentAudio!!)
                        }
                    }
                    // Every visited file, audio or not, counts as progress and holds the dialog
                    // open for another 2 s.
                    lastScanTime = System.currentTimeMillis();
                    return FileVisitResult.CONTINUE
                }

                @Throws(IOException::class)
                override fun visitFileFailed(file: Path?, exc: IOException?): FileVisitResult {
                    // 文件访问失败处理

                    return FileVisitResult.CONTINUE
                }
            })
        } catch (e: IOException) {
            // An I/O error only ends the walk. The poll still closes the dialog once lastScanTime
            // is more than 2 s old.
            e.printStackTrace()
        }
    }
}
