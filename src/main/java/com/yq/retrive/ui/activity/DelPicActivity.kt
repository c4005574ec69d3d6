/*
 * Splits the pictures held in PicScannerActivity.allPictures into two lists, one for paths
 * containing ".thumb" and one for the rest, and shows each list in one of two fragments of a
 * horizontally swiped ViewPager2. The delayed callback in initData reads mimeTypeFragmentAdapter,
 * which initView creates, so initView must have run within that 2000 ms. Two tab controls follow
 * the selected page.
 */
package com.yq.retrive.ui.activity

import android.os.Handler
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.res.IdIds
import app.retrieve.binding.DelPicBinding
import com.yq.retrive.ui.activity.pic_scan.PicScannerActivity
import com.yqtech.common.base.BaseActivity
import model.AudioFileInfo
import app.pager.MimeTypeFragmentAdapter

class DelPicActivity : BaseActivity() {
    lateinit var binding: DelPicBinding
    private lateinit var mimeTypeFragmentAdapter: MimeTypeFragmentAdapter
    private val thumbnailItems = ArrayList<AudioFileInfo>()
    private val otherItems = ArrayList<AudioFileInfo>()
    override fun getLayoutId(): Int {
        return IdIds.activityDelPic
    }

    override fun initData() {
        for (info in PicScannerActivity.allPictures) {
            // The match is case-sensitive and may fall anywhere in the path, so a path with a
            // ".thumbnails" folder lands in the first list.
            if(info.path.contains(".thumb")){
                thumbnailItems.add(info)
            }else{
                otherItems.add(info)
            }
        }
        // Handler() binds to the calling thread's Looper. The lists reach the fragments only after
        // 2000 ms, once the adapter and its fragments exist.
        Handler().postDelayed({
            mimeTypeFragmentAdapter.firstFragment.setItems(thumbnailItems)
            mimeTypeFragmentAdapter.secondFragment.setItems(otherItems)
        }, 2000)
    }

    override fun initView(view: View) {
        binding = DelPicBinding.bind(view)
        binding.apply {
            // 配置 ViewPager2
            viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            // With only two pages, a limit of 2 keeps both fragments alive while swiping.
            viewPager.offscreenPageLimit = 2
            viewPager.isUserInputEnabled = true

            // 初始化适配器
            mimeTypeFragmentAdapter = MimeTypeFragmentAdapter(this@DelPicActivity)
            viewPager.adapter = mimeTypeFragmentAdapter


            // 监听左右滑动
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Exactly one tab is checked at a time: page 0 checks tabFirst, and any other
                    // page checks tabSecond.
                    tabFirst.isChecked = position == 0
                    tabSecond.isChecked = position != 0

                }
            })
            // 默认选中第一页
            tabFirst.isChecked = true
        }
    }
}
