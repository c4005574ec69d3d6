/*
 * Finds picture files under the export directory on a background thread, shows them in a
 * four-column grid, and saves the selected ones to the album. Once storage permission is granted,
 * initData opens a scanning dialog, starts the walk and polls with checkScanState every 1.5 s. The
 * walk stamps lastScanTime on each file, and the first poll that finds the stamp over 3 s old
 * publishes allPics and closes the dialog. allPics and selectedPics are shared by the scanner,
 * select-all, export and UI callbacks, and adapter positions index allPics. When permission is
 * missing, a later onResume retries initData.
 */
package com.yq.retrive.ui.activity.pic_scan

import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.yq.retrive.ui.adapter.PicThumbnailAdapter
import com.yqtech.common.base.BaseActivity
import com.yqtech.common.utils.LoadingDialogManager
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
import app.recovery.AppConstants
import app.recovery.BackgroundExecutor
import app.res.R
import app.retrieve.binding.PicExportedBinding
import util.ClickGuard
import toast.ToastUtils2
import util.FileUtils
import permission.PermissionUtils
import model.AudioFileInfo

class PicExportedActivity : BaseActivity() {

    /**
     * Runs the checkScanState polls on the thread that created the activity; onDestroy removes
     * everything still queued on it.
     */
    private val handler = Handler()
    /**
     * True while storage permission is missing; onResume retries initData while it stays true.
     */
    private var isWaitingInit: Boolean = false
    /**
     * The first onResume is ignored; only later resumes can retry initData.
     */
    private var skipNextResume: Boolean = true
    /**
     * Written by the scanning thread and read by the polling thread; setting it to 0 makes the
     * next poll finish the scan.
     */
    @Volatile
    private var lastScanTime = 0L
    private var startTime = 0L
    lateinit var scanningDialog: ScanningDialog
    /**
     * Set when the dialog is dismissed or the activity is destroyed; the walker checks it on every
     * file and stops the walk.
     */
    @Volatile
    private var isCancel: Boolean = false    //点击back 即取消
    lateinit var picThumbnailAdapter: PicThumbnailAdapter
    lateinit var binding: PicExportedBinding
    /**
     * Publishes the scan results to the adapter; checkScanState runs it on the handler's thread.
     */
    private val restore = Runnable { this.onRestore() }

    //取消扫描
    private fun onScanDialogDismissed(dialog: DialogInterface) {
        isCancel = true
        // Zeroing the stamp makes the next poll treat the scan as finished, showing whatever has
        // been found so far.
        lastScanTime = 0L
    }

    override fun initData() {
        val isGranted = PermissionUtils.hasStoragePermission(this)
        // Records whether permission is missing so onResume knows to call initData again.
        isWaitingInit =! isGranted
        if (!isGranted)  //拿到权限后会自动调用initData()
            return
        scanningDialog = ScanningDialog(this)
        scanningDialog.show()
        scanningDialog.setOnDismissListener { dialog: DialogInterface -> this.onScanDialogDismissed(dialog) }
        scanningDialog.setTitle("提示")
        scanningDialog.setMessage("   正在加载中...")

        // The starting stamp means that even with no files, the polls at 1.5 s and about 3 s
        // continue, and the one at about 4.5 s finishes.
        lastScanTime = System.currentTimeMillis()
        BackgroundExecutor.getInstance().submit { startFind() }
        scheduleNext()
    }

    /**
     * 初始化控件
     */
    override fun initView(view: View) {
        binding = PicExportedBinding.bind(view)
        binding.tvSavePath.text = "保存路径：根目录/pic_export"
        // Four thumbnails per row.
        val gridLayoutManager = GridLayoutManager(this, 4)
        binding.rvPics.layoutManager = gridLayoutManager
        picThumbnailAdapter = PicThumbnailAdapter(R.layout.item_pic_thumbnail)
        binding.rvPics.adapter = picThumbnailAdapter
        picThumbnailAdapter.callback = (object : PicThumbnailAdapter.PicCallback{
            override fun onClick(position: Int, checked: Boolean) {
                // Positions index allPics, the list handed to the adapter in onRestore.
                allPics[position].selected = checked
                if (checked) {
                    selectedPics.add(allPics[position])
                } else {
                    selectedPics.remove(allPics[position])
                }
                binding.tvSelectedCount.text = "已选" + selectedPics.size + "张"
            }

            // A long press opens PicDetailActivity on this picture's path.
            override fun onLongClik(position: Int):Boolean {
                val intent = Intent(this@PicExportedActivity, PicDetailActivity::class.java)
                intent.putExtra("path", allPics[position].path)
                startActivity(intent)
                return true
            }
        })

        binding.cbSelectAll.setOnCheckedChangeListener { _, isChecked -> onSelectAll(isChecked) }
        binding.rvPics.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Remembers that this listener paused Glide, so reaching idle resumes only requests it
            // paused itself.
            var isPaused = false      //滑动中是否暂停了图片加载

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when(newState){
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        if (isPaused) Glide.with(this@PicExportedActivity).resumeRequests()
                        isPaused = false
                    }
                    // Both dragging and settling pause image loading until scrolling stops.
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        isPaused = true
                        Glide.with(this@PicExportedActivity).pauseRequests()
                    }
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        isPaused = true
                        Glide.with(this@PicExportedActivity).pauseRequests()
                    }
                }
            }
        })
        binding.ivBack.setOnClickListener { v: View -> onBackClick(v) }
        binding.tvExport.setOnClickListener { v: View -> onExportClick(v) }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_pic_exported
    }


    private fun onSelectAll(isAllSelect: Boolean) {
        val run = Runnable { this.select_all(isAllSelect) }
        // 全选或取消超过30项时异步执行，防止卡住ui
        if (isAllSelect || !isAllSelect && selectedPics.size > 30) {
            BackgroundExecutor.getInstance().submit(run)
        } else {
            run.run()
        }
    }

    private fun select_all(isAllSelect: Boolean) {
        // Holding the lock keeps this from interleaving with exportToAlbum, which locks the same
        // list.
        synchronized(selectedPics) {
            if (isAllSelect) { //全选
                selectedPics.clear()
                selectedPics.addAll(allPics)
                for (info in selectedPics) {
                    info.selected = true
                }
            } else {
                for (info in selectedPics) {
                    info.selected = false
                }
                selectedPics.clear()
            }
        }
        // Adapter and text updates must run on the main thread, so the refresh is posted there
        // whichever thread ran this.
        runOnUiThread { this.refreshUi() }
    }

    private fun refreshUi() {    //刷新界面事件
        thumbnailAdapterRefresh()
    }

    private fun thumbnailAdapterRefresh() {
        picThumbnailAdapter.notifyDataSetChanged()
        binding.tvSelectedCount.text = "已选" + selectedPics.size + "张"
    }

    override fun onResume() {
        super.onResume()
        //首次onResume跳过
        if (skipNextResume) { skipNextResume = false; return }
        if (isWaitingInit) initData() //获取到权限后初始化
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onExportClick(view: View) {
        // Repeated fast taps, as ClickGuard judges them, are ignored.
        if (ClickGuard.isFastClick()) return
        exportSelected()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending polls and sets isCancel so a running walk ends; the shared lists are
        // emptied because they live in the companion object and outlive this activity.
        allPics.clear()
        handler.removeCallbacksAndMessages(null)
        isCancel = true
        allPics.clear()
        selectedPics.clear()
    }

    private fun checkScanState() {
        val now = System.currentTimeMillis()
        //直到3秒没有新文件加入，才认为本轮扫描已完成，关闭提示框
        if (now - lastScanTime > 3000) {
            // Runs directly, since polls already run on the handler's thread.
            restore.run()
            Log.e("tag", "消失时间：" + (System.currentTimeMillis() - startTime))
            // Dismissing also triggers onScanDialogDismissed, which sets isCancel and resets the
            // stamp.
            scanningDialog.dismiss()
        } else {
            scheduleNext()
        }
    }

    private fun scheduleNext() {
        handler.postDelayed({ this.checkScanState() }, 1500)
    }

    private fun exportSelected() {
        // An empty selection does nothing; otherwise a cancelable loading dialog stays up until
        // onExportFinished dismisses it.
        if (selectedPics.size > 0) { //异步导出
            LoadingDialogManager.getInstance().showCancelableLoading(this)
            BackgroundExecutor.getInstance().submit { this.exportToAlbum() }
        }
    }

    private fun exportToAlbum() {
        // Runs in the background; each exported picture is unchecked and the selection emptied
        // before the UI refreshes. Taps wait for the lock, so the selection cannot change midway.
        synchronized(selectedPics) {
            for (info in selectedPics) {
                FileUtils.saveImage(this, info.path)
                info.selected = false
            }
            selectedPics.clear()
        }
        runOnUiThread { this.onExportFinished() }
    }
    private fun onExportFinished() { //刷新导出完成事件
        picThumbnailAdapter.notifyDataSetChanged()
        LoadingDialogManager.getInstance().dismissDialog()
        ToastUtils2.show(this, "已更新到相册")
    }

    private fun onRestore() {
        // Hands the whole shared list to the adapter and reads its size for the label at the same
        // moment.
        picThumbnailAdapter.setNewData(allPics)
        binding.tvRestoredCount.text = "已恢复（${allPics.size}张)"
    }

    private fun startFind() {
        startTime = System.currentTimeMillis()
        val picExportDir = AppConstants.PIC_SAVE_DIRECTORY
        // Drops the last character of PIC_SAVE_DIRECTORY, so a value ending in "/" loses that
        // slash.
        val exportDir = picExportDir.substring(0, picExportDir.length - 1)
        scanDirectory(exportDir)
    }

    /**
     * Blocks its caller until the walk under targetDir ends, whether it completes, is cancelled,
     * or fails.
     */
    fun scanDirectory(targetDir: String) {
        Log.e("tag", targetDir)
        val path = Paths.get(targetDir)
        try {
            Files.walkFileTree(path, object : SimpleFileVisitor<Path?>() {
                var file: File? = null
                var fileInfo: AudioFileInfo? = null
                var filePath: String? = ""
                override fun preVisitDirectory(dir: Path?, attrs: BasicFileAttributes?): FileVisitResult {
                    return super.preVisitDirectory(dir, attrs)
                }

                override fun postVisitDirectory(dir: Path?, exc: IOException?): FileVisitResult {
                    return FileVisitResult.CONTINUE
                }

                override fun visitFile(path: Path?, attrs: BasicFileAttributes?): FileVisitResult {
                    // TERMINATE ends the whole walk, not just the current directory.
                    if (isCancel) return FileVisitResult.TERMINATE
                    file = path?.toFile()
                    filePath = file?.absolutePath.toString()
                    if (filePath == ".nomedia") {
                        return FileVisitResult.CONTINUE
                    } else if (filePath!!.endsWith(".jpg", true) || filePath!!.endsWith(".jpeg", true) || filePath!!.endsWith(".png", true) || filePath!!.endsWith(".webp", true) ||
                        filePath!!.endsWith(".gif", true) || filePath!!.endsWith(".apk_temp", true) || filePath!!.endsWith(".thumbnail", true)) {
                        fileInfo =  AudioFileInfo()
                        fileInfo!!.path = filePath!!
                        // Size is stored in whole KiB, rounded down, e.g. a 1500-byte file gives
                        // 1.
                        fileInfo!!.size = (file?.length() ?: 0L) / 1024
                        fileInfo!!.lastModified = file?.lastModified() ?: 0L
                        allPics.add(fileInfo!!)
                    }
                    // Every visited file, matched or not, counts as progress for the 3 s idle
                    // check.
                    lastScanTime = System.currentTimeMillis()
                    return FileVisitResult.CONTINUE
                }

                // A file that cannot be read is skipped, so one failure does not stop the walk.
                override fun visitFileFailed(file: Path?, exc: IOException?): FileVisitResult {
                    return FileVisitResult.CONTINUE
                }
            })
        } catch (e: IOException) {
            // An IOException from the walk is only printed, and pictures already added to allPics
            // stay.
            e.printStackTrace()
        }
    }

    /**
     * These lists survive across instances until onDestroy clears them; the synchronized wrappers
     * guard single calls, while loops over selectedPics run inside synchronized(selectedPics).
     */
    companion object ListHolder {
        val allPics: MutableList<AudioFileInfo> = Collections.synchronizedList(ArrayList())
        val selectedPics: MutableList<AudioFileInfo> = Collections.synchronizedList(ArrayList())
    }
}
