/*
 * Settings screen offering a version toast, account logoff, logout and a link to the login screen.
 * The logoff and logout paths both clear the stored KEY_FAKELOGIN_INFO value, refresh which of the
 * login and logout items is visible, and send a "logout" broadcast. Logoff first asks for
 * confirmation and then goes through SettingPresenter, with its result arriving in onLogoff.
 * Logout asks for confirmation and then acts locally. onResume refreshes the buttons so that they
 * match the stored state each time the screen comes back into view.
 */
package com.yq.retrive.ui.activity.setting

import presenter.SettingPresenter
import android.content.Intent
import android.view.View
import databinding.SettingBinding
import app.res.Layouts
import app.ui.dialog.AlertDialog2
import app.ui.dialog.TipDialog
import com.galletor.data.rec.gj.retrive.ui.activity.login.LoginActivity
import com.yqtech.common.base.BaseActivity
import com.yqtech.common.base.mvp.BasePresenter
import com.yqtech.common.utils.AppUtils
import util.ClickGuard
import toast.ToastUtils2
import app.prefs.LoginUtils

class SettingActivity : BaseActivity(), ISettingView {

    lateinit var binding: SettingBinding
    lateinit var settingPresenter: SettingPresenter

    override fun createPresenter(): BasePresenter {
        // The isInitialized check keeps a single presenter instance, so repeated calls return the
        // same object that the logoff click later uses.
        if (!this::settingPresenter.isInitialized) {
            settingPresenter = SettingPresenter()
        }
        return settingPresenter
    }

    override fun getLayoutId(): Int {
        return Layouts.activitySetting
    }

    override fun initData() {

    }

    override fun initView(view: View) {
        binding = SettingBinding.bind(view)


        //版本信息
        binding.versionItem.setOnClickListener{
            val msg = "当前已是最新版本"+ AppUtils.getVersionName(this)
            ToastUtils2.show(this,msg)
        }

        //注销账号
        binding.logoffItem.setOnClickListener {
            val logoffDialog = TipDialog(this)
            logoffDialog.show()
            logoffDialog.setOnConfirm {
                // The request is sent only after the dialog is confirmed; closing the dialog any
                // other way sends nothing.
                settingPresenter.logoff(this)
            }

        }

        //退出登录
        binding.logoutItem.setOnClickListener{
            showLogoutDialog()
        }

        //立即登录
        binding.loginItem.setOnClickListener {
            // Repeated fast taps are ignored, so only one login screen is opened per burst.
            if(ClickGuard.isFastClick()){
                return@setOnClickListener
            }
            val i = Intent(this, LoginActivity::class.java)
            i.putExtra("preEvent","preEvent")
            startActivity(i)
        }

    }

    override fun onLogoff(result: Boolean) {
        // A refused or failed request leaves the login as it was.
        if (!result) {
            ToastUtils2.show(this, "注销失败")
            return
        }
        ToastUtils2.show(this,"注销成功")
        // Storing an empty value under this key is the same step showLogoutDialog takes, so both
        // paths leave the same stored state behind.
        LoginUtils.putValue(this, "KEY_FAKELOGIN_INFO", "")

        updateLoginButtons()

        val intent = Intent().apply {
            action = "logout"
        }
        // The intent has only an action and no target, so it reaches any receiver registered for
        // "logout".
        sendBroadcast(intent)
    }

    override fun onResume() {
        super.onResume()
        // Refreshing here catches login changes made on other screens, such as the LoginActivity
        // opened from this one.
        updateLoginButtons()
    }

    //根据登录状态 显示对应按钮
    fun updateLoginButtons() {
        // Exactly one of the two items is visible at any time, chosen by whether LoginUtils
        // reports stored login info.
        if (LoginUtils.hasFakeLoginInfo(this)) {
            binding.logoutItem.visibility = View.VISIBLE
            binding.loginItem.visibility = View.GONE

        } else {
            binding.logoutItem.visibility = View.GONE
            binding.loginItem.visibility = View.VISIBLE

        }
    }

    fun showLogoutDialog() {
        val dialog = AlertDialog2(this)
        dialog.show()
        dialog.setOnConfirm {
            // Unlike logoff, this sends no request and only clears the local state, then refreshes
            // the buttons and sends the broadcast.
            LoginUtils.putValue(this, "KEY_FAKELOGIN_INFO", "")
            updateLoginButtons()

            val intent = Intent().apply {
                action = "logout"
            }
            sendBroadcast(intent)

        }
    }

}
