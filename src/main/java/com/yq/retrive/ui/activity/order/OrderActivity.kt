/*
 * Shows the user's orders in a vertical list and turns a tap into a detail screen, a
 * customer-service chat or a clipboard copy. createPresenter creates the OrderLoader only once,
 * and initData and onNewIntent use that instance to request the first page. Results return through
 * onLoadOrders, which fills the adapter and keeps the parsed list in orders so that onOrderClick
 * can index it by row. Both consult paths end in openConsultService, which hands a one-entry JSON
 * description of the user to Unicorn.setUserInfo. ConsultCallback opens the service screen only
 * after that call succeeds.
 */
package com.yq.retrive.ui.activity.order

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.EncryptUtils
import com.galletor.data.rec.gj.retrive.entity.LoginEntity
import com.galletor.data.rec.gj.retrive.entity.OrderList
import com.galletor.data.rec.gj.retrive.ui.activity.home.HomeActivity
import com.qiyukf.nimlib.sdk.RequestCallback
import com.qiyukf.unicorn.api.ConsultSource
import com.qiyukf.unicorn.api.Unicorn
import com.qiyukf.unicorn.api.YSFUserInfo
import com.yq.retrive.ui.adapter.OrderAdapter
import com.yqtech.common.base.BaseActivity
import com.yqtech.common.base.mvp.BasePresenter
import com.yqtech.common.utils.AppInfo
import com.yqtech.common.utils.JsonUtil
import app.order.OrderDetailActivity
import toast.ToastUtils2
import app.prefs.LoginUtils
import analytics.EventTracker
import app.res.R
import app.retrieve.binding.OrderBinding
import app.order.OrderLoader

class OrderActivity : BaseActivity(), IOrderView {
    /**
     * Assigned in initView; initData, onLoadOrders and the click handlers all expect it to be set
     * already.
     */
    lateinit var binding: OrderBinding
    lateinit var orderAdapter: OrderAdapter
    /**
     * Replaced on each successful load; onOrderClick indexes it with adapter positions, so it must
     * stay the same list the adapter was given.
     */
    lateinit var orders: OrderList //订单列表
    lateinit var orderPresenter: OrderLoader

    override fun createPresenter(): BasePresenter {
        // Creating only when uninitialized makes repeated calls return the same OrderLoader that
        // initData and onNewIntent call.
        if (!::orderPresenter.isInitialized) orderPresenter = OrderLoader()
        return orderPresenter
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_order
    }

    override fun initData() {
        val params: MutableMap<String, Any> = HashMap()
        // Only this first page of up to 100 orders is ever requested here.
        params["page"] = 1
        params["limit"] = 100
        orderPresenter.loadOrders(this, params)

        // Whether this label is visible is decided later by onLoadOrders.
        binding.tvConsult.setOnClickListener { v: View -> onConsultClick(v) }
    }

    override fun initView(view: View) {
        binding = OrderBinding.bind(view)
        binding.ivBack.setOnClickListener { v: View -> onBackClick(v) }
        //设置咨询下划线
        val spannableString = SpannableString("咨询")
        val underlineSpan = UnderlineSpan()
        // The span runs from index 0 to 2, which covers both characters of the label, so the whole
        // word is underlined.
        spannableString.setSpan(underlineSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.tvConsult.text = spannableString
        val layoutManager = LinearLayoutManager(this)
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        binding.rvOrder.layoutManager = layoutManager
        orderAdapter = OrderAdapter()
        binding.rvOrder.adapter = orderAdapter
    }

    override fun onRefreshUserDetail(result: Boolean, err: String?) {
    }

    override fun onLoadOrders(code: Int, data: String) {
        // Only code 1 counts as success; any other code leaves the list and the consult label as
        // they were.
        if (code == 1) {
            orders = JsonUtil.fromJson(data, OrderList::class.java)
            if (orders == null) return
            orderAdapter.setNewData(orders.list)
            // The callback is reattached on every successful load and passes the tapped row
            // position on to onOrderClick.
            orderAdapter.callback = (object : OrderAdapter.Callback {
                override fun onClick(position: Int) {
                    onOrderClick(position)
                }
            })
            // The label shows only when at least one order came back; an empty list hides it.
            if (orders.list.size > 0) binding.tvConsult.visibility = View.VISIBLE
            else binding.tvConsult.visibility = View.GONE
        }
    }

    /**
     * 咨询按钮点击
     */
    private fun onConsultClick(view: View) {
        // Stays empty unless saved login info exists, parses, and carries paySucOrderIds.
        var orderIds: String? = ""
        val isLogin = LoginUtils.hasLoginInfo(this)
        var loginResponse: LoginEntity? = null
        if (isLogin) {
            val strResult = LoginUtils.getValue(this, "KEY_LOGIN_INFO")
            loginResponse = JsonUtil.fromJson(strResult, LoginEntity::class.java)
        }
        if (loginResponse != null) {
            orderIds = loginResponse.paySucOrderIds
        }

        // 读取device id并编码
        val deviceId = LoginUtils.getAndroidId(this)
        // The device id's MD5 string is followed by the version code padded to three digits, e.g.
        // version 7 gives "…007".
        val encodedDeviceId = EncryptUtils.encryptMD5ToString(deviceId)
        val appVer = String.format("%03d", AppInfo.versionCode)
        val formatedInfo = encodedDeviceId + appVer
        // When no ids are stored, the text is only the prefix.
        val orderNo = ("订单号zx：" + (if (TextUtils.isEmpty(orderIds)) "" else orderIds))
        // formatedInfo is passed as the mobile argument, so it comes first in the description,
        // then a comma and orderNo.
        openConsultService(formatedInfo, orderNo, deviceId!!)
        EventTracker.onEvent(this, "my-dd-zx")
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * A new intent reloads the list with the same first-page request as initData.
     */
    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val params: MutableMap<String, Any> = HashMap()
        params["page"] = 1
        params["limit"] = 100
        orderPresenter.loadOrders(this, params)
    }

    fun onOrderClick(position: Int) {
        val order = orders.list[position]
        // Status 1 leads to the detail screen or a chat; any other status only copies the course
        // URL, and only if one is present.
        if (order.demandStatus == 1) {
            if (TextUtils.isEmpty(order.mobile)) { //没有留下手机号
                val priceWrap = HomeActivity.priceWrap
                // If price data has not been loaded, the tap does nothing.
                if (priceWrap == null || priceWrap.data == null) return
                //总开关
                val hfOpen: String? = priceWrap.data.hfDetail
                // The detail screen opens only when hfDetail is exactly "1", and it receives the
                // order id under "id".
                if (hfOpen == "1") {
                    val intent = Intent(this, OrderDetailActivity::class.java)
                    intent.putExtra("id", order.id)
                    startActivity(intent)
                }
            } else {        //已留下手机号
                val deviceId = LoginUtils.getAndroidId(this)
                if (!TextUtils.isEmpty(order.mobile)) {
                    // With a mobile number, the description reads "mobile,id", e.g. mobile "m" and
                    // id 42 give "m,42".
                    openConsultService(order.mobile, order.id.toString() + "", deviceId!!)
                } else {
                    // 读取device id并编码
                    val encodeDeviceId = EncryptUtils.encryptMD5ToString(deviceId)
                    // 读取apk版本号并格式化
                    val appVer = String.format("%03d", AppInfo.versionCode)
                    val formatedInfo = encodeDeviceId + appVer
                    val orderNo = ("订单号zx：" + order.id)
                    openConsultService(formatedInfo, orderNo, deviceId!!)
                }
            }
            // This event is logged for every status-1 tap, including those that opened nothing.
            EventTracker.onEvent(this, "my-dd-cd")
        } else {
            if (!TextUtils.isEmpty(order.courseUrl)) {
                val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                // The URL is copied as plain text under the label courseurl, then a toast confirms
                // the copy.
                val clip = ClipData.newPlainText("courseurl", order.courseUrl)
                clipboard.setPrimaryClip(clip)
                ToastUtils2.show(this, "已复制")
                EventTracker.onEvent(this, "my-dd-fzjclj")
            }
        }
    }

    /**
     * Receives the result of Unicorn.setUserInfo; only success opens the service screen, while
     * failures and exceptions are only logged.
     */
    class ConsultCallback(val text: String?, val activity: OrderActivity) :
        RequestCallback<Void?> {
        private fun openConsult(param: Void?) {
            // text is the description string built in openConsultService, passed as the third
            // argument.
            val source = ConsultSource("订单列表", "订单列表", text)
            Unicorn.openServiceActivity(activity, "客服", source)
        }

        override fun onSuccess(param: Void?) {
            openConsult(param)
        }

        override fun onFailed(errorCode: Int) {
            Log.e("tag", "errorCode=$errorCode")
        }

        override fun onException(throwable: Throwable) {
            Log.e("tag", "throwable=" + throwable.message)
        }
    }

    /****************************七鱼方法区 */

    private fun openConsultService(
        mobile: String?,
        orderId: String?,
        deviceId: String?
    ) {
        var openPageStr = ""
        // The description is mobile plus a comma, then orderId; with an empty mobile it is orderId
        // alone, e.g. "abc" and "42" give "abc,42".
        if (!TextUtils.isEmpty(mobile)) openPageStr = "$openPageStr$mobile,"
        openPageStr = openPageStr + orderId
        val ysfUserInfo = YSFUserInfo()
        // A blank deviceId falls back to reading the Android id again.
        if (TextUtils.isEmpty(deviceId)) ysfUserInfo.userId = LoginUtils.getAndroidId(this)
        else ysfUserInfo.userId = deviceId
        ysfUserInfo.authToken = "auth-token-from-user-server"
        // The user data is a JSON array holding a single object at index 0, with key desc, whose
        // value is the description.
        val jo = JSONObject()
        jo["index"] = 0
        jo["key"] = "desc"
        jo["label"] = "用户描述"
        jo["value"] = openPageStr
        val sb = StringBuilder()
        sb.append("[")
        sb.append(jo.toJSONString())
        sb.append("]")
        Log.e("tag", "desc=$sb")
        ysfUserInfo.data = sb.toString()
        // The screen opens from the callback rather than here, so it waits until the user info has
        // been accepted.
        Unicorn.setUserInfo(ysfUserInfo, ConsultCallback(openPageStr, this))
    }
}
