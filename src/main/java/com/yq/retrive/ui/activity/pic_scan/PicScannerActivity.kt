/*
 * Scans external storage for image files in a background walk, lists them in a four-column grid,
 * and lets the user filter, select, delete or move them into the picture save directory. initData
 * starts the walk through BackgroundExecutor, while checkScanProgress polls on the main-thread
 * handler and treats more than three seconds without a visited file as the end of the scan, then
 * fills the grid. Results live in three shared synchronized lists in the companion object:
 * allPictures holds every hit, filteredPictures backs the adapter, and selectedPictures tracks
 * checked items. Each filter header stores the chosen option as its own text, which
 * readFiltersAndApply reads back before filterPictures rebuilds the visible list off the main
 * thread.
 */
package com.yq.retrive.ui.activity.pic_scan

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Environment
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.yq.retrive.ui.adapter.PicThumbnailAdapter
import com.yqtech.common.base.BaseActivity
import com.yqtech.common.utils.AppInfo
import com.yqtech.common.utils.LoadingDialogManager
import app.recovery.AppConstants
import app.recovery.BackgroundExecutor
import databinding.PicScannerBinding
import app.ui.dialog.SingleActionDialog
import model.AudioFileInfo
import permission.PermissionUtils
import scanning.ScanningDialog
import app.res.DimenIds
import app.res.IdIds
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
import java.util.Calendar
import java.util.Collections

class PicScannerActivity : BaseActivity() {
    /**
     * Written by the walk thread on each visited file and read by the main-thread progress check;
     * a value of zero makes the next check end the scan.
     */
    @Volatile
    var lastProgressTime: Long = 0
    /**
     * Set when the walk starts and used only to log how long the scan took.
     */
    var scanStartTime: Long = 0
    lateinit var scanningDialog: ScanningDialog
    /**
     * Set when the scanning dialog is dismissed or the activity is destroyed; visitFile checks it
     * and terminates the walk.
     */
    @Volatile
    var scanCancelled: Boolean = false

    lateinit var binding: PicScannerBinding
    lateinit var picThumbnailAdapter: PicThumbnailAdapter

    /**
     * True when storage permission was missing at the last initData call; onResume uses it to
     * retry.
     */
    private var needsRescan = false

    /**
     * Label read from the launching intent and shown on the action button, whose text later
     * decides between export and delete.
     */
    private var mode = ""

    private val handler = Handler()


    /**
     * Lets onResume ignore the first resume after creation, so initData is rerun only on later
     * returns.
     */
    private var skipFirstResume = true

    override fun getLayoutId(): Int
        = IdIds.activityPicScanner

    override fun initData() {
        // Without permission nothing is scanned, and the rest of the setup waits for a later
        // onResume.
        needsRescan = !PermissionUtils.hasStoragePermission(this)
        if (!needsRescan) {
            // Excluded directories: preVisitDirectory skips their whole subtree.
            paths.add("/storage/emulated/0/Android")
            // Drops the save directory's last character, the trailing separator that
            // exportSelected relies on when it appends file names, so the entry equals the
            // absolute path the walker reports and that directory is not rescanned.
            paths.add(AppConstants.PIC_SAVE_DIRECTORY.substring(0, AppConstants.PIC_SAVE_DIRECTORY.length - 1))

            scanningDialog = ScanningDialog(this)
            scanningDialog.show()

            // Dismissal, by the user or by the finished progress check, stops the walk; zeroing
            // lastProgressTime makes the next progress check finish the scan at once.
            scanningDialog.setOnDismissListener {
                scanCancelled = true
                lastProgressTime = 0
            }

            scanningDialog.setMessage("已经找到" + 0 + "个照片")

            val showTask = Runnable {
                BackgroundExecutor.getInstance().submit {

                    //开始扫描
                    scanStartTime = System.currentTimeMillis()
                    lastProgressTime = scanStartTime

                    //每隔1.5秒查询一次
                    checkScanProgress()

                    scanDirectory(Environment.getExternalStorageDirectory().absolutePath)
                }
            }

            // Pictures left in the shared list from an earlier run delay the new walk by 2 s;
            // otherwise it starts immediately.
            if (allPictures.size > 0) {
                handler.postDelayed(showTask, 2000)
            } else {
                showTask.run()
            }



            // Throws if the launching intent lacks the modeKey extra, so every caller must supply
            // it.
            mode = intent.getStringExtra(modeKey)!!
            binding.tvAction.text = mode

            // Either the mode or a matching deviceName makes the exported-pictures entry and the
            // restore control visible.
            if ("立即恢复" == mode || AppInfo.deviceName == "com.galletor.data.rec.hd") {
                binding.tvExported.visibility = View.VISIBLE
                binding.tvRecover.visibility = View.VISIBLE
            }

        }
    }

    /**
     * Polls every 1.5 s on the main handler and reposts itself until the walk has been idle for
     * over 3 s. Example: the last file is visited at t=10.0 s; the checks at 10.5 and 12.0 s
     * continue, and the check at 13.5 s sees 3.5 s of silence, shows the results and dismisses the
     * dialog, which also sets scanCancelled.
     */
    fun checkScanProgress() {
        handler.postDelayed({
            // lastProgressTime starts at the scan's start, so a walk that has not reached its first
            // file yet still has 3 s before the scan counts as finished.
            if ((System.currentTimeMillis() - lastProgressTime > 3000)) {
                showAllPictures()
                Log.e("tag", "消失时间：" + (System.currentTimeMillis() - scanStartTime))
                scanningDialog.dismiss()
                return@postDelayed
            }
            // Otherwise the running count is refreshed and the next check is scheduled.
            scanningDialog.setMessage("已经找到" + allPictures.size + "个照片")
            Log.e("tag", "数量：" + allPictures.size)
            checkScanProgress()
        }, 1500)
    }

    override fun initView(view: View) {
        binding = PicScannerBinding.bind(view)

        val manager = GridLayoutManager(this, 4)
        binding.rvPictures.setLayoutManager(manager)
        picThumbnailAdapter = PicThumbnailAdapter(IdIds.itemPicThumbnail)
        binding.rvPictures.setAdapter(picThumbnailAdapter)
        // A tap toggles one picture's selection in both the item and selectedPictures; a long
        // press opens that picture's path in PicDetailActivity.
        picThumbnailAdapter.callback = (object : PicThumbnailAdapter.PicCallback {
            override fun onClick(position: Int, selected: Boolean) {
                filteredPictures[position].selected = selected
                if (selected) {
                    selectedPictures.add(filteredPictures[position])
                } else {
                    selectedPictures.remove(filteredPictures[position])
                }
                binding.tvSelectedCount.text = "已选" + selectedPictures.size + "张"
            }

            override fun onLongClik(position: Int): Boolean {
                val intent =
                    Intent(this@PicScannerActivity, PicDetailActivity::class.java)
                intent.putExtra("path", filteredPictures[position].path)
                startActivity(intent)
                return true
            }
        })

        // Checking select-all marks every filtered picture, and unchecking unmarks them. The work
        // moves to the background when selecting or when more than 30 are selected, and the list
        // is locked because iterating a synchronized list requires holding its lock.
        binding.cbSelectAll.setOnCheckedChangeListener { buttonView, isChecked ->

            val task = Runnable {
                synchronized(selectedPictures) {
                    if (isChecked) {
                        selectedPictures.clear()
                        selectedPictures.addAll(filteredPictures)
                        for (info in selectedPictures) {
                            info.selected = true
                        }
                    } else {
                        for (info in selectedPictures) {
                            info.selected = false
                        }
                        selectedPictures.clear()
                    }
                }
                // The adapter refresh and counter update must run on the main thread.
                runOnUiThread {
                    picThumbnailAdapter.notifyDataSetChanged()
                    binding.tvSelectedCount.text = "已选" + selectedPictures.size + "张"
                }
            }
            if (isChecked || selectedPictures.size > 30) BackgroundExecutor.getInstance()
                .submit(task) else task.run()
        }

        // Fast repeat taps are dropped. With the matching deviceName the button always deletes;
        // otherwise its text, set from mode, picks export or delete.
        binding.tvAction.setOnClickListener(View.OnClickListener { v: View ->
            if (ClickGuard.isFastClick()) {
                return@OnClickListener
            }


            if (AppInfo.deviceName == "com.galletor.data.rec.hd") {
                //删除操作
                startDelete()
                return@OnClickListener
            }

            if ((v as TextView).text == "立即恢复") {
                startExport()
            }

            if (v.text == "立即删除") {
                //删除操作
                startDelete()
            }
        })
        // The restore control always exports, with no fast-click guard.
        binding.tvRecover.setOnClickListener(View.OnClickListener { v: View? -> startExport() })

        binding.tvExported.setOnClickListener(View.OnClickListener { v: View? ->
            if (ClickGuard.isFastClick()) {
                return@OnClickListener
            }
            showExportedPictures()
        })

        //OnScrollListener
        binding.rvPictures.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var scrolled = false
            // Pauses Glide image loading while the grid is dragged or settling, and resumes it on
            // idle only if a scroll actually happened.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        if (scrolled) {
                            Glide.with(this@PicScannerActivity).resumeRequests()
                        }
                        scrolled = false
                    }

                    RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING -> {
                        scrolled = true
                        Glide.with(this@PicScannerActivity).pauseRequests()
                    }
                }
            }
        })

        // Leaving needs confirmation in SingleActionDialog; finish runs only on confirm.
        binding.ivBack.setOnClickListener(View.OnClickListener { view: View? ->
            val dialog = SingleActionDialog(this@PicScannerActivity)
            dialog.setOnConfirm {
                finish()
            }
            dialog.show()
        })




        // The three headers share one option panel. Its tag records the owner (0 type, 1 time, 2
        // size, -1 closed), and tapping the header that already owns the open panel closes it.
        binding.ctvType.setOnClickListener({
            binding.ctvType.isChecked = true
            binding.ctvTime.isChecked = false
            binding.ctvSize.isChecked = false
            if (binding.llFilterPanel.visibility == View.VISIBLE && binding.llFilterPanel.tag == 0) {
                binding.llFilterPanel.tag = -1
                binding.llFilterPanel.visibility = View.GONE
                return@setOnClickListener
            }

            // The option views are relabelled for this header, and the option matching the
            // header's current text is highlighted.
            binding.tvOptionAll.text = "所有图片"
            binding.tvOptionSecond.text = "聊天图片"
            binding.tvOptionThird.text = "朋友圈图片"
            binding.tvOptionFourth.text = "其他图片"

            binding.llFilterPanel.visibility = View.VISIBLE
            binding.llFilterPanel.tag = 0
            binding.vFilterMask.setOnClickListener(({ view: View? ->
                binding.llFilterPanel.tag = -1
                binding.llFilterPanel.visibility = View.GONE
            }))

            if (binding.ctvType.text == "所有图片") {
                binding.tvOptionAll.setTextColor(getColor(DimenIds.textSelected))
            } else {
                binding.tvOptionAll.setTextColor(getColor(DimenIds.textNormal))
            }
            if (binding.ctvType.text == "聊天图片") {
                binding.tvOptionSecond.setTextColor(getColor(DimenIds.textSelected))
            } else {
                binding.tvOptionSecond.setTextColor(getColor(DimenIds.textNormal))
            }
            if (binding.ctvType.text == "朋友圈图片") {
                binding.tvOptionThird.setTextColor(getColor(DimenIds.textSelected))
            } else {
                binding.tvOptionThird.setTextColor(getColor(DimenIds.textNormal))
            }
            if (binding.ctvType.text == "其他图片") {
                binding.tvOptionFourth.setTextColor(getColor(DimenIds.textSelected))
            } else {
                binding.tvOptionFourth.setTextColor(getColor(DimenIds.textNormal))
            }

            // Each opening rebinds the four options to this header's listener, replacing the
            // listener of whichever header opened the panel before.
            val listener = TypeFilterListener(binding, this)

            binding.tvOptionAll.setOnClickListener(listener)
            binding.tvOptionSecond.setOnClickListener(listener)
            binding.tvOptionThird.setOnClickListener(listener)
            binding.tvOptionFourth.setOnClickListener(listener)
        })

        // Same panel flow as the type header, with owner tag 1 and time-range options.
        binding.ctvTime.setOnClickListener({
            binding.ctvType.isChecked = false
            binding.ctvTime.isChecked = true
            binding.ctvSize.isChecked = false
            if (binding.llFilterPanel.visibility == View.VISIBLE && binding.llFilterPanel.tag == 1) {
                binding.llFilterPanel.tag = -1
                binding.llFilterPanel.visibility = View.GONE
                return@setOnClickListener
            }

            binding.tvOptionAll.text = "所有时间"
            binding.tvOptionSecond.text = "一年内"
            binding.tvOptionThird.text = "一个月内"
            binding.tvOptionFourth.text = "一周内"

            binding.llFilterPanel.visibility = View.VISIBLE
            binding.llFilterPanel.tag = 1
            binding.vFilterMask.setOnClickListener({ view: View? ->
                binding.llFilterPanel.tag = -1
                binding.llFilterPanel.visibility = View.GONE
            })

            if (binding.ctvTime.text == "所有时间") {
                binding.tvOptionAll.setTextColor(getColor(DimenIds.textSelected))
            } else {
                binding.tvOptionAll.setTextColor(getColor(DimenIds.textNormal))
            }
            if (binding.ctvTime.text == "一年内") {
                binding.tvOptionSecond.setTextColor(getColor(DimenIds.textSelected))
            } else {
                binding.tvOptionSecond.setTextColor(getColor(DimenIds.textNormal))
            }
            if (binding.ctvTime.text == "一个月内") {
                binding.tvOptionThird.setTextColor(getColor(DimenIds.textSelected))
            } else {
                binding.tvOptionThird.setTextColor(getColor(DimenIds.textNormal))
            }
            if (binding.ctvTime.text == "一周内") {
                binding.tvOptionFourth.setTextColor(getColor(DimenIds.textSelected))
            } else {
                binding.tvOptionFourth.setTextColor(getColor(DimenIds.textNormal))
            }

            val listener = TimeFilterListener(binding, this)

            binding.tvOptionAll.setOnClickListener(listener)
            binding.tvOptionSecond.setOnClickListener(listener)
            binding.tvOptionThird.setOnClickListener(listener)
            binding.tvOptionFourth.setOnClickListener(listener)
        })

        // Same panel flow again, with owner tag 2 and size options.
        binding.ctvSize.setOnClickListener({
            binding.ctvType.isChecked = false
            binding.ctvTime.isChecked = false
            binding.ctvSize.isChecked = true
            if (binding.llFilterPanel.visibility == View.VISIBLE && binding.llFilterPanel.tag == 2) {
                binding.llFilterPanel.tag = -1
                binding.llFilterPanel.visibility = View.GONE
                return@setOnClickListener
            }

            binding.tvOptionAll.text = "所有大小"
            binding.tvOptionSecond.text = "10KB以下"
            binding.tvOptionThird.text = "10KB-1MB"
            binding.tvOptionFourth.text = "1MB以上"

            binding.llFilterPanel.visibility = View.VISIBLE
            binding.llFilterPanel.tag = 2
            binding.vFilterMask.setOnClickListener({ view: View? ->
                binding.llFilterPanel.tag = -1
                binding.llFilterPanel.visibility = View.GONE
            })

            if (binding.ctvSize.text == "所有大小") {
                binding.tvOptionAll.setTextColor(getColor(DimenIds.textSelected))
            } else {
                binding.tvOptionAll.setTextColor(getColor(DimenIds.textNormal))
            }
            if (binding.ctvSize.text == "10KB以下") {
                binding.tvOptionSecond.setTextColor(getColor(DimenIds.textSelected))
            } else {
                binding.tvOptionSecond.setTextColor(getColor(DimenIds.textNormal))
            }
            if (binding.ctvSize.text == "10KB-1MB") {
                binding.tvOptionThird.setTextColor(getColor(DimenIds.textSelected))
            } else {
                binding.tvOptionThird.setTextColor(getColor(DimenIds.textNormal))
            }
            if (binding.ctvSize.text == "1MB以上") {
                binding.tvOptionFourth.setTextColor(getColor(DimenIds.textSelected))
            } else {
                binding.tvOptionFourth.setTextColor(getColor(DimenIds.textNormal))
            }

            val listener = SizeFilterListener(binding, this)

            binding.tvOptionAll.setOnClickListener(listener)
            binding.tvOptionSecond.setOnClickListener(listener)
            binding.tvOptionThird.setOnClickListener(listener)
            binding.tvOptionFourth.setOnClickListener(listener)
        })
    }

    fun showExportedPictures() {
        val intent =
            Intent(this@PicScannerActivity, PicExportedActivity::class.java)
        startActivity(intent)
    }

    /**
     * Turns the three header texts into filter bounds and runs filterPictures in the background
     * behind a loading dialog.
     */
    fun readFiltersAndApply() {
        // Only the chat-picture type sets keywords, a comma-separated list matched against paths;
        // every other type leaves it empty, which disables the path test.
        var pathKeywords = ""
        if (binding.ctvType.text.toString() == "聊天图片") {
            pathKeywords = "mmexport,WeiXin"
        }
        // Zero means no time limit; otherwise it becomes now minus 7, 31 or 366 days in epoch
        // milliseconds.
        var minTime = 0L
        val calendar = Calendar.getInstance()

        if (binding.ctvTime.text.toString() == "一周内") {
            calendar.add(Calendar.DAY_OF_YEAR, -7)
            minTime = calendar.timeInMillis
        }

        if (binding.ctvTime.text.toString() == "一个月内") {
            calendar.add(Calendar.DAY_OF_YEAR, -31)
            minTime = calendar.timeInMillis
        }

        if (binding.ctvTime.text.toString() == "一年内") {
            calendar.add(Calendar.DAY_OF_YEAR, -366)
            minTime = calendar.timeInMillis
        }

        // Bounds are in KB to match AudioFileInfo.size, and maxSize 0 means no size filter.
        // Example: 10KB-1MB keeps pictures with 10 ≤ size < 1024.
        var minSize = 0
        var maxSize = 0
        if (binding.ctvSize.text.toString() == "10KB以下") {
            minSize = 0
            maxSize = 10
        }

        if (binding.ctvSize.text.toString() == "10KB-1MB") {
            minSize = 10
            maxSize = 1024
        }

        if (binding.ctvSize.text.toString() == "1MB以上") {
            minSize = 1024
            maxSize = 1024 * 1024 * 10
        }

        LoadingDialogManager.getInstance().showLoading(this)

        BackgroundExecutor.getInstance().submit { filterPictures(pathKeywords, minTime, minSize, maxSize) }
    }

    /**
     * Stops pending progress checks and the walk, and empties the shared static lists so the next
     * instance starts clean.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)

        scanCancelled = true
        allPictures.clear()
        filteredPictures.clear()
        selectedPictures.clear()
    }

    /**
     * The back key shows the same confirmation as the back icon instead of finishing directly.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val dialog = SingleActionDialog(this@PicScannerActivity)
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
            return
        }
        // Reruns the whole setup when the previous attempt lacked permission; initData rechecks it
        // and starts the scan if it is now granted.
        if (needsRescan) {
            initData()
        }
    }

    /**
     * Walks the whole tree on the calling thread and appends matching images to allPictures;
     * progress is signalled through lastProgressTime and stopping through scanCancelled.
     */
    fun scanDirectory(targetDir: String) {
        Log.e("tag", targetDir)
        val path = Paths.get(targetDir)


        try {
            Files.walkFileTree(path, object : SimpleFileVisitor<Path?>() {
                private var info: AudioFileInfo? = null
                var file: File? = null
                var currentPath: String = ""

                @Throws(IOException::class)
                public override fun preVisitDirectory(
                    dir: Path?,
                    attrs: BasicFileAttributes?
                ): FileVisitResult {
                    // Directories listed in paths are not entered.
                    if (paths.contains(dir?.toFile()?.absolutePath)) {
                        return FileVisitResult.SKIP_SUBTREE
                    }
                    return super.preVisitDirectory(dir, attrs)
                }

                @Throws(IOException::class)
                override fun visitFile(path: Path?, attrs: BasicFileAttributes?): FileVisitResult {
                    if (scanCancelled) {
                        return FileVisitResult.TERMINATE
                    }
                    // Stamped before any skip, so every visited file, matched or not, counts as
                    // progress for checkScanProgress.
                    lastProgressTime = System.currentTimeMillis()

                    //3.1跳过小于1000字节的文件
                    if (path?.toFile()?.length()!! < (1 * 1000)) {
                        // Files under 1000 bytes are skipped.
                        return FileVisitResult.CONTINUE
                    }
                    //3.2取得完整路径
                    file = path?.toFile()
                    currentPath = file?.absolutePath.toString()

                    //3.3忽略已导出的图片
                    if (currentPath.contains("wnhfw_picexport")) {
                        return FileVisitResult.CONTINUE
                    }
                    if (currentPath.contains("pic_export")) {
                        return FileVisitResult.CONTINUE
                    }
                    //3.4忽略.nomedia类型
                    if (currentPath == ".nomedia") {
                        return FileVisitResult.CONTINUE
                    }

                    // Accepted suffixes are compared case-insensitively.
                    if ((currentPath.endsWith(".jpg", ignoreCase = true)) ||
                        currentPath.endsWith(".jpeg", ignoreCase = true) ||
                        currentPath.endsWith(".png", ignoreCase = true) ||
                        currentPath.endsWith(".webp", ignoreCase = true) ||
                        currentPath.endsWith(".gif", ignoreCase = true) ||
                        currentPath.endsWith(".apk_temp", ignoreCase = true) ||
                        currentPath.endsWith(".thumbnail", ignoreCase = true)
                    ) {
                        info = AudioFileInfo()
                        info!!.path = currentPath
                        // Size is stored in whole KB by integer division: a 2,500,000-byte file
                        // gives 2441.
                        info!!.size = (file?.length() ?: 0) / 1024
                        info!!.lastModified = (file?.lastModified() ?: 0)
                        allPictures.add(info!!)
                    }

                    return FileVisitResult.CONTINUE
                }

                @Throws(IOException::class)
                public override fun postVisitDirectory(
                    dir: Path?,
                    exc: IOException?
                ): FileVisitResult {
                    return FileVisitResult.CONTINUE
                }

                // A file that cannot be read is skipped rather than aborting the walk.
                @Throws(IOException::class)
                public override fun visitFileFailed(
                    file: Path?,
                    exc: IOException?
                ): FileVisitResult {
                    return FileVisitResult.CONTINUE
                }
            })
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Runs in the background, and a picture is kept only if the path, time and size tests all
     * pass.
     */
    private fun filterPictures(pathKeywords: String, minTime: Long, minSize: Int, maxSize: Int) {
        // Built here and handed to filteredPictures on the UI thread, where the adapter reads it.
        val matched = ArrayList<AudioFileInfo>()
        for (pictureInfo in allPictures) {

            //加上路径过滤
            var pathCond = TextUtils.isEmpty(pathKeywords)
            if (!pathCond) {
                val split =
                    pathKeywords.split(",").toTypedArray()
                // A picture passes if its path contains any keyword; the loop stops at the first
                // hit.
                for (e in split) {
                    if (pictureInfo.path.contains(e)) {
                        pathCond = true
                        break
                    }
                    pathCond = false
                }
            }

            //加上时间过滤
            val timeCond = if (minTime > 0) pictureInfo.lastModified >= minTime else true
            //加上文件大小过滤
            val sizeCond =
                if (maxSize != 0) pictureInfo.size >= minSize && pictureInfo.size < maxSize else true

            if (pathCond && timeCond && sizeCond) {
                matched.add(pictureInfo)
            }
        }
        // Any existing selection is cleared, since selected items may no longer be visible.
        for (pictureInfo in selectedPictures) {
            pictureInfo.selected = false
        }
        selectedPictures.clear()

        runOnUiThread {
            filteredPictures.clear()
            filteredPictures.addAll(matched)
            picThumbnailAdapter.setNewData(filteredPictures)
            binding.tvTitle.text = binding.ctvType.text.toString() + "（" + filteredPictures.size + "张）"
            LoadingDialogManager.getInstance().dismissDialog()
            // Unchecking select-all fires its listener, which clears selections and updates the
            // counter itself; otherwise the counter is set here.
            if (binding.cbSelectAll.isChecked) {
                binding.cbSelectAll.isChecked = false
            } else {
                binding.tvSelectedCount.text = "已选" + selectedPictures.size + "张"
            }
        }
    }

    /**
     * Called by the progress check when the scan ends, and fills the grid with every picture
     * found.
     */
    private fun showAllPictures() {
        filteredPictures.addAll(allPictures)
        picThumbnailAdapter.setNewData(filteredPictures)
        binding.tvTitle.text = "所有图片" + "（" + filteredPictures.size + "张)"
    }

    /**
     * Runs in the background. Files that fail to delete are deselected and kept; freed space is
     * summed in KB and reported in KB, MB or GB, so a total of 3072 shows as 3.0 MB.
     */
    private fun deleteSelected() {
        var total = 0L
        for (pictureInfo in selectedPictures) {
            val file = File(pictureInfo.path)
            if (!file.delete()) {
                pictureInfo.selected = false
                continue
            }
            total += pictureInfo.size
            // filteredPictures backs the adapter, so its removal is posted to the main thread.
            runOnUiThread { filteredPictures.remove(pictureInfo) }
            allPictures.remove(pictureInfo)
        }
        selectedPictures.clear()
        if (total < 1024) {
            ToastUtils2.show(this, "已清除" + total + "KB" + "空间")
        } else if (total < 1024 * 1024) {
            ToastUtils2.show(this, "已清除" + (total * 1f / 1024) + "MB" + "空间")
        } else {
            ToastUtils2.show(this, "已清除" + (total * 1f / 1024 / 1024) + "GB" + "空间")
        }

        runOnUiThread {
            LoadingDialogManager.getInstance().dismissDialog()
            binding.tvSelectedCount.text = "已选" + 0 + "张"
            picThumbnailAdapter.notifyDataSetChanged()
            binding.tvTitle.text = binding.ctvType.text.toString() + "（" + filteredPictures.size + "张）"
        }
    }

    /**
     * Does nothing when nothing is selected; otherwise deleteSelected runs in the background
     * behind a loading dialog.
     */
    private fun startDelete() {
        if (selectedPictures.isEmpty()) {
            return
        }
        LoadingDialogManager.getInstance().showLoading(this)
        BackgroundExecutor.getInstance().submit({ deleteSelected() })
    }

    private fun startExport() {
        if (selectedPictures.isEmpty()) {
            return
        }
        LoadingDialogManager.getInstance().showLoading(this)
        BackgroundExecutor.getInstance().submit(({ exportSelected() }))
    }

    /**
     * Moves each selected picture into the save directory under a fresh name, drops moved items
     * from both lists and counts failures for the final toast.
     */
    @SuppressLint("NewApi")
    private fun exportSelected() {
        val dir = File(AppConstants.PIC_SAVE_DIRECTORY)

        if (!dir.exists()) {
            // mkdir creates only the last directory level.
            dir.mkdir()
        }

        var failed = 0
        for (info in selectedPictures) {
            var now = System.currentTimeMillis()
            // ext keeps the dot, so "/x/a.png" gives ".png". The timestamp is raised by one until
            // no file of that name exists, which gives two pictures exported in the same
            // millisecond distinct names.
            val ext = info.path.substring(info.path.lastIndexOf("."))
            while (File(AppConstants.PIC_SAVE_DIRECTORY + "wnhfw_picexport" + now + ext).exists()) now++
            val path = "wnhfw_picexport" + now + ext
            val dest = AppConstants.PIC_SAVE_DIRECTORY + path
            try {
                val fileOutputStream = FileOutputStream(dest)
                Log.e("tag", dest)
                val source = Paths.get(info.path)
                // Copies the file and then deletes the original, which amounts to a move into the
                // save directory. On failure the partial copy is removed, the original stays listed
                // and the failure is counted.
                fileOutputStream.use { Files.copy(source, it) }
                Files.delete(source)
            } catch (e: IOException) {
                e.printStackTrace()
                File(dest).delete()
                info.selected = false
                failed++
                continue
            }

            runOnUiThread { filteredPictures.remove(info) }
            allPictures.remove(info)
        }
        selectedPictures.clear()
        runOnUiThread {
            LoadingDialogManager.getInstance().dismissDialog()
            ToastUtils2.show(this, if (failed == 0) "已导出" else "${failed}张图片导出失败")

            binding.tvSelectedCount.text = "已选" + 0 + "张"
            picThumbnailAdapter.notifyDataSetChanged()
            binding.tvTitle.text = binding.ctvType.text.toString() + "（" + filteredPictures.size + "张）"
        }
    }

    /**
     * Shared across instances and threads: written by the walk and background tasks, and read by
     * the adapter and UI.
     */
    companion object {
        val modeKey: String = "KEY_MODE"
        /**
         * Absolute directory paths the walk does not enter, filled by initData.
         */
        val paths: ArrayList<String> = ArrayList()

        val allPictures: MutableList<AudioFileInfo> = Collections.synchronizedList(ArrayList())
        val filteredPictures: MutableList<AudioFileInfo> = Collections.synchronizedList(ArrayList())
        val selectedPictures: MutableList<AudioFileInfo> = Collections.synchronizedList(ArrayList())
    }
}
