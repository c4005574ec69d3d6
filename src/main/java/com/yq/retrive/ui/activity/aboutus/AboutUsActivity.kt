/*
 * Shows an about screen whose back button closes it. The body text is replaced with a fixed
 * description only when AppInfo.deviceName equals one specific string and the channel is one of
 * two values. Otherwise the layout's own text stays.
 */
package com.yq.retrive.ui.activity.aboutus

import android.view.View
import app.res.IdIds
import app.retrieve.binding.AboutUsBinding
import com.yqtech.common.base.BaseActivity
import com.yqtech.common.utils.AppInfo
import java.util.Locale

class AboutUsActivity : BaseActivity() {
    lateinit var binding: AboutUsBinding

    override fun getLayoutId(): Int {
        return IdIds.activityAboutUs
    }

    override fun initData() {
        // binding is assigned in initView, so this must run after it or the lateinit access
        // throws.
        if (AppInfo.deviceName.equals("com.galletor.data.rec.gj")) {
            // Lowercasing with the default locale makes the channel match case-insensitive, so
            // upper- or mixed-case values also pass.
            if (AppInfo.channel.lowercase(Locale.getDefault()) == "oppo" || AppInfo.channel.lowercase(
                    Locale.getDefault()
                ) == "huawei"
            ) {
                binding.contentText.setText("示例数据工作室是一家专注于照片、相册、视频、音频、各种文件的数据管理公司，数年来一直专注于数据领域的研究与开发，积累了深厚的技术与一批专业的数据技术人才。随着互联网与智能手机、电脑的普及，网上信息交换越来越频繁，信息量越来越大，信息的丢失不可避免，尤其是重要信息的丢失会带来重大的损失， 给广大网上用户带来了深深的困扰。\n" +
                        "万能恢复王依托于自身在数据技术上的优势，推出系列数据管理产品，帮助用户安全便捷的管理数据，减少用户的损失，而深受百万用户的青睐，短短时 间内得到了用户一致好评。\n" +
                        "万能恢复王秉着为用户创造价值的使命，坚持一切为了用户的理念，将一如既往的深根于数据管理领域，深刻了解用户需求，打造国际领先的全面数据管理产品!保护用户数据，我们势在必行!您如有任何疑问，请通过邮件:service@mail.example联系我们工作人员会在24小时内回复您。 " +
                        "客服工作时间: 工作日\\周未及节假日:9:00~21:00\n\n" +
                        "App备案号：粤ICP备0000000000号-5A")
            }
        }
    }

    override fun initView(view: View) {
        binding = AboutUsBinding.bind(view)
        binding.apply {
            backButton.setOnClickListener { finish() }
        }
    }
}
