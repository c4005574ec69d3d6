/*
 * Runs a two-plan purchase screen: the launching Intent names two order types, the presenter's
 * price JSON fills both plan cards, and the buy button goes through an optional login step into
 * SelectWay2PayActivity with the selected plan's price. Payment results return through
 * onActivityResult, where a success opens a screen chosen from orderType1 and then asks the
 * presenter to refresh the user, whose callback closes this screen. Leaving by the give-up button
 * or the back key bumps a stored counter and may show one countdown discount dialog, whose confirm
 * reselects a plan and replays the buy click with the discount on. selectedTab, priceWrap, enabled
 * and shown are the state these steps share, and binding must be set in initView before initData
 * or refreshTabs touch it.
 */
package com.yq.retrive.ui.activity.vip

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import app.recovery.RecoveryTypes
import app.res.AttrIds
import app.res.DimenIds
import app.res.DrawableIds
import app.res.IdIds
import app.res.IntegerIds
import app.retrieve.binding.VipBinding
import app.ui.dialog.CountdownDialog
import app.vip.ui.VipDataPresenter
import com.galletor.data.rec.gj.retrive.entity.LoginEntity
import com.galletor.data.rec.gj.retrive.ui.activity.home.HomeActivity
import com.galletor.data.rec.gj.retrive.ui.activity.login.LoginActivity
import com.galletor.data.rec.gj.retrive.ui.activity.showimg.ShowImgActivity
import com.galletor.data.rec.gj.retrive.ui.activity.submitmobile.SubmitMobileActivity
import com.yq.pay.paymode.SelectWay2PayActivity
import com.yq.pay.price.bean.PriceWrap
import com.yq.pay.seller.SellerOrderBean
import com.yq.retrive.ui.activity.audio_scan.AudioScannerActivity
import com.yq.retrive.ui.activity.file_scan.FileScannerActivity
import com.yq.retrive.ui.activity.pic_scan.PicScannerActivity
import com.yq.retrive.ui.activity.video_scan.VideoScannerActivity
import com.yqtech.common.base.BaseActivity
import com.yqtech.common.base.mvp.BasePresenter
import com.yqtech.common.run.IntRunnable
import com.yqtech.common.utils.AppInfo
import com.yqtech.common.utils.JsonUtil
import app.order.OrderDetailActivity
import util.ClickGuard
import util.DisplayUtils
import toast.ToastUtils2
import app.prefs.LoginUtils
import analytics.EventTracker

/**
 * VIP 购买页面
 */
class VipActivity : BaseActivity(), IVipView {

    /**
     * Created on demand in createPresenter; its loadPrice and refreshUserDetail calls pair with
     * the onLoadPrice and onRefreshUserDetail overrides further down.
     */
    lateinit var vipPresenter: VipDataPresenter
    /**
     * Assigned only in onLoadPrice after the JSON parses, so it stays unset if loading or parsing
     * fails; most readers check ::priceWrap.isInitialized before using it.
     */
    lateinit var priceWrap: PriceWrap
    // 挽留弹窗确认后按折扣价下单
    private var enabled = false
    // 是否已弹过挽留弹窗
    private var shown = false
    /**
     * 0 means the first plan card, 1 the second; it starts at 1 here and initData sets it to 1
     * again.
     */
    var selectedTab = 1
    lateinit var binding: VipBinding

    /**
     * Drives the advert rotation loop; its pending callbacks are cleared before a new rotation
     * starts and again in onDestroy.
     */
    val handler = Handler()
    /**
     * Only ever grows; rotateAdvert reduces it modulo the advert count when it picks a line.
     */
    var index = 0

    /**
     * Both come from Intent extras with a default of 1; orderType1 also picks the button title,
     * tip visibility and the screen opened after payment.
     */
    var orderType1 = 1
    var orderType2 = 1
    /**
     * Event names read from the Intent: event1 and event2 are logged when a plan is picked,
     * payEvent when the buy tap passes the login gate.
     */
    var event1 = ""
    var event2 = ""
    var payEvent = ""
    /**
     * Only the value 1002 has an effect, through highlightBuyButton.
     */
    var activityType = 1


    /**
     * Builds each child view the advert switcher asks its factory for: a 14sp text view with the
     * advert icon drawn at its left when that drawable exists.
     */
    private fun createAdvertView(activity: com.yq.retrive.ui.activity.vip.VipActivity): View {
        val tv = TextView(activity)
        tv.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 14f)
        tv.setTextColor(-0xddddde)
        val icon = activity.getDrawable(DrawableIds.advertIcon)
        if (icon != null) {
            icon.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
            tv.setCompoundDrawables(icon, null, null, null)
            tv.setCompoundDrawablePadding(DisplayUtils.dp2px(activity, 4f))
        }
        return tv
    }

    private fun onGiveUpClick(activity: com.yq.retrive.ui.activity.vip.VipActivity, v: View) {
        // The give-up count is read from and written back to LoginUtils as a string, empty meaning
        // 0; num keeps the count from before this press.
        val give = LoginUtils.getValue(activity, "key_giveup_vip")
        var num = if (TextUtils.isEmpty(give)) 0 else give!!.toInt()
        LoginUtils.putValue(activity, "key_giveup_vip", (num + 1).toString())
        if (::priceWrap.isInitialized && priceWrap.data != null) {
            // The dialog is due on the press whose earlier count reaches the configured number
            // minus one; with payRetentionPopoverNum 3 the first two presses close the screen and
            // the third shows the dialog.
            if (num >= priceWrap.data!!.payRetentionPopoverNum - 1) {
                // 弹优惠弹窗（挽留流程）
                if (!shown) {
                    // Shown at most once per screen, since shown is set right after and a later
                    // press takes the finish branch.
                    showDiscountDialog()
                    shown = true
                } else {
                    // 已弹过，直接关闭
                    activity.finish()
                }
                return
            }
        }
        // Also reached when prices never loaded, so without a price list the button just closes
        // the screen.
        activity.finish()
    }

    private fun onFirstTabClick(activity: com.yq.retrive.ui.activity.vip.VipActivity, v: View) {
        // Selecting a card only changes selectedTab and redraws; the price used for payment is
        // looked up later in startPayment.
        activity.selectedTab = 0
        activity.refreshTabs()
        // 选中第一个套餐时上报统计事件
        EventTracker.onEvent(activity, activity.event1)
    }

    private fun onSecondTabClick(activity: com.yq.retrive.ui.activity.vip.VipActivity, v: View) {
        activity.selectedTab = 1
        activity.refreshTabs()
        // 选中第二个套餐时上报统计事件
        EventTracker.onEvent(activity, activity.event2)
    }

    private fun onPayClick(activity: com.yq.retrive.ui.activity.vip.VipActivity, v: View) {
        // Repeated taps in quick succession are dropped, which also applies to the programmatic
        // click from the discount dialog.
        if (ClickGuard.isFastClick()) {
            return
        }
        android.util.Log.d("MY_DATA", "initView: " + HomeActivity.priceWrap?.data?.loginEntrySwitch)
        android.util.Log.d("MY_DATA", "initView2: " + !LoginUtils.hasLoginInfo(activity))
        // Login is demanded only when no login info is stored and the home screen's price data has
        // loginEntrySwitch equal to 1; missing home data skips the login step.
        if (!LoginUtils.hasLoginInfo(activity)) {
            val wrap = HomeActivity.priceWrap
            if (wrap != null) {
                if (wrap.data != null) {
                    if (wrap.data!!.loginEntrySwitch == 1) {
                        // Request code 6 is matched in onActivityResult, which calls startPayment
                        // on success without logging payEvent again.
                        activity.startLogin("")
                        return
                    }
                }
            }
        }
        EventTracker.onEvent(activity, activity.payEvent)
        activity.startPayment()
    }

    private fun onShowImageOneClick(activity: com.yq.retrive.ui.activity.vip.VipActivity, v: View) {
        // Both preview buttons open ShowImgActivity with a different IntegerIds value under
        // "KEY_IMG".
        val first = Intent(activity, ShowImgActivity::class.java)
        first.putExtra(
            "KEY_IMG",
            IntegerIds.previewImageFirst
        )
        activity.startActivity(first)
    }

    private fun onShowImageTwoClick(activity: com.yq.retrive.ui.activity.vip.VipActivity, v: View) {
        val second = Intent(activity, ShowImgActivity::class.java)
        second.putExtra(
            "KEY_IMG",
            IntegerIds.previewImageSecond
        )
        activity.startActivity(second)
    }

    /**
     * Once set to true nothing in this class sets it back, so every later purchase from this
     * screen instance uses the discounted price.
     */
    fun setDiscountEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * 弹出打折优惠弹框
     */
    private fun showDiscountDialog() {
        // A plan with no matching price entry keeps 100 here; when several entries match an order
        // type, the last one wins.
        var discount1 = 100f
        var discount2 = 100f
        for (pb in priceWrap.data!!.priceList) {
            if (pb.orderType == orderType1) {
                discount1 = pb.discount
            }
            if (pb.orderType == orderType2) {
                discount2 = pb.discount
            }
        }
        // 如果两个套餐都无优惠，直接关闭
        if (discount1 <= 0f && discount2 <= 0f) {
            finish()
            return
        }

        val dialog = CountdownDialog(this)
        dialog.show()
        dialog.setLabels(binding.tvFirstName.getText() as String, binding.tvSecondName.getText() as String)
        dialog.setDiscounts(discount1, discount2)
        // The dialog reports the chosen plan through data, 0 for the first card and anything else
        // for the second.
        dialog.setOnConfirm(object : IntRunnable() {
            override fun run() {
                // 根据用户选中的套餐选择并购买
                if (data == 0) {
                    // performClick runs the same handler as a tap, so selectedTab changes, tabs
                    // redraw and the selection event is logged before the purchase.
                    binding.firstPackage.performClick()
                } else {
                    binding.secondPackage.performClick()
                }
                // Must be set before the buy click so startPayment sees it and multiplies the
                // price.
                setDiscountEnabled(true)
                // Goes through onPayClick, so the fast-click guard and the login gate apply as for
                // a real tap.
                binding.btnBuy.performClick()
            }
        })
    }

    /**
     * preEvent is passed to the login screen as an extra; the only caller here passes an empty
     * string.
     */
    private fun startLogin(preEvent: String) {
        val intent = Intent(this, LoginActivity::class.java)
        intent.putExtra("preEvent", preEvent)
        startActivityForResult(intent, 6)
    }

    /**
     * Runs from the handler every five seconds and re-arms the loop by calling rotateAdvert.
     */
    private fun onAdvertTick(activity: com.yq.retrive.ui.activity.vip.VipActivity) {
        activity.rotateAdvert()
    }

    private fun startPayment() {
        // Without parsed prices there is nothing to charge, so the user is told to leave and
        // retry.
        if (!::priceWrap.isInitialized) {
            ToastUtils2.show(this, "价格异常，请退出重试")
            return
        }
        val orderType: Int
        val typeName: String?
        if (selectedTab == 0) {
            orderType = orderType1
            typeName = RecoveryTypes.lookup.getTypeName(orderType)
        } else {
            orderType = orderType2
            typeName = RecoveryTypes.lookup.getTypeName(orderType)
        }
        // These defaults are used when no price entry matches: price 0.01, id 0 and discount -1,
        // which turns the discount off.
        var price = 0.01f
        var priceId = 0
        var discount: Float = -1f
        // Takes the first matching entry and stops, unlike showDiscountDialog and onLoadPrice,
        // which keep the last.
        for (i in 0..priceWrap.data!!.priceList.size - 1) {
            val pb = priceWrap.data!!.priceList[i]
            if (pb.orderType == orderType) {
                price = pb.price
                priceId = pb.id
                discount = pb.discount
                break
            }
        }
        // A zero or negative price is raised to 0.01, so the payment screen never receives a
        // non-positive amount.
        if (price <= 0) {
            price = 0.01f
        }
        val payIntent = Intent(this, SelectWay2PayActivity::class.java)
        val b = Bundle()
        b.putInt("order_type", orderType)
        b.putInt("KEY_PRICE_ID", priceId)
        // The two Alipay switches arrive as strings; empty means 0, and any other text goes
        // through toInt, which throws on non-numeric input.
        val ape = priceWrap.data!!.payWaySwitch.alipayapp
        val alipay = if (TextUtils.isEmpty(ape)) 0 else ape.toInt()
        b.putInt("KEY_ALIPAY", alipay)
        val ase = priceWrap.data!!.payWaySwitch.alipayscan
        val aliscanpay = if (TextUtils.isEmpty(ase)) 0 else ase.toInt()
        b.putInt("KEY_ALISCANPAY", aliscanpay)
        // The WeChat flags are always 0 from this screen, whatever the price data says.
        b.putInt("KEY_WXPAY", 0)
        b.putInt("KEY_WXSCANPAY", 0)
        val sob = SellerOrderBean()
        sob.name = typeName
        // The discount is a multiplier: price 10 with discount 0.5 sends the string "5.0"; without
        // it the undiscounted "10.0" is sent.
        if (enabled && discount > 0) {
            sob.price = "" + (price * discount)
        } else {
            sob.price = "" + price
        }
        // Both action strings reuse the type name, so a null type name gives "aliaction_null".
        sob.aliaction = "aliaction_" + sob.name
        sob.wxaction = "wxaction_" + sob.name
        b.putSerializable("KEY_GOODS", sob)
        // The discount extra is added only when the discounted price was used, so it and the price
        // string always agree.
        if (enabled && discount > 0) {
            b.putFloat("KEY_YOUHUI", discount)
        }
        payIntent.putExtra("bundle", b)
        // Request code 1000 is the one onActivityResult checks for the payment result.
        startActivityForResult(payIntent, 1000)

        // Both listeners are set on SelectWay2PayActivity's static setters after the launch, again
        // on each call to startPayment; data 1 and 5 are the only values that log an event.
        SelectWay2PayActivity.setOnPayWayListener(object : IntRunnable() {
            override fun run() {
                // 外部回调：支付方式已选中，触发支付宝类型事件
                if (data == 1) {
                    EventTracker.onEvent(
                        this@VipActivity, "zf-zfb"
                    )
                }
                if (data == 5) {
                    EventTracker.onEvent(
                        this@VipActivity, "zf-zfbsm"
                    )
                }
            }
        })

        SelectWay2PayActivity.setOnPayClickListener(object : IntRunnable() {
            override fun run() {
                // 外部回调：用户点击立即购买，触发支付事件
                EventTracker.onEvent(
                    this@VipActivity, "zf-ljzf"
                )
            }
        })
    }

    /**
     * Chooses where to go after payment from orderType1 alone, whichever card was bought; orderid
     * is passed on only to SubmitMobileActivity and OrderDetailActivity.
     */
    fun openOrderDetail(orderid: Long) {
        var intent2: Intent? = null
        // The checks are independent ifs with distinct values, so at most one of them sets
        // intent2.
        if (orderType1 == 1) {
            intent2 = Intent(this, SubmitMobileActivity::class.java)
            intent2.putExtra("id", orderid)
        }
        if (orderType1 == 3) {
            intent2 = Intent(this, PicScannerActivity::class.java)
            intent2.putExtra(
                PicScannerActivity.modeKey,
                "立即恢复"
            )
        }
        if (orderType1 == 10) {
            intent2 = Intent(this, PicScannerActivity::class.java)
            intent2.putExtra(
                PicScannerActivity.modeKey,
                "立即删除"
            )
        }
        if (orderType1 == 12) {
            intent2 = Intent(this, VideoScannerActivity::class.java)
            intent2.putExtra(
                VideoScannerActivity.modeKey,
                "立即删除"
            )
        }
        if (orderType1 == 17) {
            intent2 = Intent(this, VideoScannerActivity::class.java)
            intent2.putExtra(
                VideoScannerActivity.modeKey,
                "立即恢复"
            )
        }
        if (orderType1 == 13) {
            intent2 = Intent(this, AudioScannerActivity::class.java)
            intent2.putExtra(
                AudioScannerActivity.modeKey,
                "立即删除"
            )
        }
        if (orderType1 == 18) {
            intent2 = Intent(this, AudioScannerActivity::class.java)
            intent2.putExtra(
                AudioScannerActivity.modeKey,
                "立即恢复"
            )
        }
        if (orderType1 == 11) {
            intent2 = Intent(this, FileScannerActivity::class.java)
            intent2.putExtra(
                FileScannerActivity.modeKey,
                "立即删除"
            )
        }
        if (orderType1 == 16) {
            intent2 = Intent(this, FileScannerActivity::class.java)
            intent2.putExtra(
                FileScannerActivity.modeKey,
                "立即恢复"
            )
        }
        if (orderType1 == 7) {
            intent2 = Intent(this, VideoScannerActivity::class.java)
            intent2.putExtra(
                VideoScannerActivity.modeKey,
                "立即恢复"
            )
        }
        if (orderType1 == 8) {
            intent2 = Intent(this, PicScannerActivity::class.java)
            intent2.putExtra(
                PicScannerActivity.modeKey,
                "立即恢复"
            )
        }
        if (orderType1 == 14) {
            intent2 = Intent(this, FileScannerActivity::class.java)
            intent2.putExtra(
                FileScannerActivity.modeKey,
                "立即恢复"
            )
        }
        if (orderType1 == 21) {
            intent2 = Intent(this, FileScannerActivity::class.java)
            intent2.putExtra(
                FileScannerActivity.modeKey,
                "立即恢复"
            )
        }
        if (orderType1 == 22) {
            intent2 = Intent(this, PicScannerActivity::class.java)
            intent2.putExtra(
                PicScannerActivity.modeKey,
                "立即恢复"
            )
        }
        if (orderType1 == 23) {
            intent2 = Intent(this, VideoScannerActivity::class.java)
            intent2.putExtra(
                VideoScannerActivity.modeKey,
                "立即恢复"
            )
        }
        if (orderType1 == 24) {
            intent2 = Intent(this, AudioScannerActivity::class.java)
            intent2.putExtra(
                AudioScannerActivity.modeKey,
                "立即恢复"
            )
        }
        // With no match, the order detail screen opens only when hfDetail is "1"; otherwise
        // nothing is opened.
        if (intent2 != null) {
            startActivity(intent2)
        } else if (priceWrap.data!!.hfDetail == "1") {
            val intent = Intent(this, OrderDetailActivity::class.java)
            intent.putExtra("id", orderid)
            startActivity(intent)
        }
        // Runs on every path, and its callback finishes this screen, so the user lands on whatever
        // was just started or on the previous screen.
        vipPresenter.refreshUserDetail(this)
    }

    /**
     * Set only in initData when warmPrompt is not empty; rotateAdvert is only started after it is
     * assigned.
     */
    lateinit var adverts: Array<String>

    private fun highlightBuyButton() {
        // Only the value 1002 restyles the screen; any other type keeps the layout's own colours.
        if (activityType == 1002) {
            binding.layoutRoot.setBackgroundColor(Color.parseColor("#1EE998"))
            binding.btnBuy.setBackgroundResource(
                DrawableIds.buyButtonGreen
            )
        }
    }

    fun rotateAdvert() {
        // index is incremented before it is used, so the first call after setting adverts[0] shows
        // item 1. The modulo wraps the index, e.g. with 3 items the indexes 3 and 4 show items 0
        // and 1.
        index++;
        binding.advertSwitcher.setText(adverts[index % adverts.size])
        // Each call posts the next tick, forming a five-second loop that lasts until the handler's
        // callbacks are removed.
        handler.postDelayed(
            { onAdvertTick(this) },
            5000
        )
    }

    override fun createPresenter(): BasePresenter {
        // Creates the presenter once and hands back the same one on later calls, so initData and
        // openOrderDetail reuse it.
        if (!::vipPresenter.isInitialized) {
            vipPresenter = VipDataPresenter()
        }
        return vipPresenter
    }

    override fun getLayoutId(): Int {
        return IdIds.activityVip
    }


    override fun initData() {
        // Missing extras default to 1, so a caller that sets neither order type gets type 1 on
        // both cards.
        orderType1 = intent.getIntExtra(VipActivity.keyOrderType1, 1)
        orderType2 = intent.getIntExtra(VipActivity.keyOrderType2, 1)
        event1 = intent.getStringExtra(VipActivity.keyEvent1).toString()
        event2 = intent.getStringExtra(VipActivity.keyEvent2).toString()
        payEvent = intent.getStringExtra(VipActivity.keyPay).toString()
        activityType = intent.getIntExtra(VipActivity.keyActivityName, 1)

        println(activityType)
        // 活动 ID 为 1002 时把购买按钮改为绿色样式
        highlightBuyButton()
        // Type names are shown with the substrings "微信" and "QQ" removed; a null name leaves the
        // text view empty.
        binding.tvFirstName.setText(RecoveryTypes.lookup.getTypeName(orderType1)
            ?.replace("微信", "")?.replace("QQ", ""))
        binding.tvSecondName.setText(RecoveryTypes.lookup.getTypeName(orderType2)
            ?.replace("微信", "")?.replace("QQ", ""))
        // The second card is preselected and drawn before prices arrive; refreshTabs runs again
        // from onLoadPrice to show the description.
        selectedTab = 1
        refreshTabs()
        vipPresenter.loadPrice(this)

        // 按钮标题由 orderType 决定，与套餐标签无关
        if (orderType1 == 9 ||
            orderType1 == 10 ||
            orderType1 == 11 ||
            orderType1 == 12 ||
            orderType1 == 13
        ) {
            // Order types outside these checks keep the title set in the layout.
            binding.btnBuy.setText("立即开始清除")
        } else if (orderType1 == 30) {
            binding.btnBuy.setText("立即迁移")
        } else if (orderType1 == 31) {
            binding.btnBuy.setText("立即导出")
        }
        if (orderType2 == 26) {
            binding.tvSecondHint.setText("其他本地数据清除")
        }
        val wrap = HomeActivity.priceWrap
        // The advert strip depends on the home screen's cached price data, not on the price list
        // this screen loads.
        if (wrap?.data !== null && !TextUtils.isEmpty(wrap.data!!.warmPrompt)) {
            binding.advertSwitcher.setInAnimation(
                AnimationUtils.loadAnimation(
                    this,
                    AttrIds.advertIn
                )
            )
            binding.advertSwitcher.setOutAnimation(
                AnimationUtils.loadAnimation(
                    this,
                    AttrIds.advertOut
                )
            )
            // Splits on commas and drops trailing empty entries, so "a,b," gives the two adverts a
            // and b.
            adverts = wrap.data!!.warmPrompt.split(Regex(",")).dropLastWhile { it.isEmpty() }.toTypedArray()
            val activity = this
            binding.advertSwitcher.setFactory(object : android.widget.ViewSwitcher.ViewFactory {
                override fun makeView(): View {
                    return createAdvertView(activity)
                }
            })
            // The first advert is set, then rotateAdvert replaces it at once with the next one;
            // with a single advert the same text is shown again.
            binding.advertSwitcher.setText(adverts[0])
            binding.advertSwitcher.visibility = View.VISIBLE
            // Clears any earlier loop so only one rotation chain runs when initData runs more than
            // once.
            handler.removeCallbacksAndMessages(null)
            rotateAdvert()
        } else {
            binding.advertSwitcher.visibility = View.GONE
        }
    }

    override fun initView(view: View) {
        // binding is set here, and initData, refreshTabs and the click handlers all read it, so
        // this has to run before them.
        binding = VipBinding.bind(view)
        val activity = this
        binding.btnGiveUp.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Each listener forwards the click together with this activity to the private
                // handler of the same purpose.
                onGiveUpClick(activity, v)
            }
        })
        binding.firstPackage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onFirstTabClick(activity, v)
            }
        })
        binding.secondPackage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onSecondTabClick(activity, v)
            }
        })

        binding.btnBuy.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onPayClick(activity, v)
            }
        })
        binding.btnPreviewFirst.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onShowImageOneClick(activity, v)
            }
        })
        binding.btnPreviewSecond.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onShowImageTwoClick(activity, v)
            }
        })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            // The result extra defaults to 1, so a missing value is treated as a failure rather
            // than a success.
            val result = data!!.getIntExtra("result", 1)
            if (result == 0) {
                EventTracker.onEvent(
                    this, "zf-successful"
                )
                // A missing order id arrives as 0 and is still passed on.
                val orderid = data.getLongExtra("KEY_ORDER_ID", 0)
                openOrderDetail(orderid)
            }
        }
        // A successful login resumes the purchase directly, with the plan and discount flag
        // unchanged.
        if (requestCode == 6) {
            if (resultCode == Activity.RESULT_OK) {
                startPayment()
            }
        }
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            // Checked as a separate block after the success block, so for request 1000 exactly one
            // of "zf-successful" or "zf-failed" is logged when result is 0 or 1.
            val result = data!!.getIntExtra("result", 1)
            if (result == 1) {
                // 支付失败，上报失败事件
                EventTracker.onEvent(
                    this, "zf-failed"
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the advert loop so no tick runs on a destroyed screen.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Once the dialog has been shown, the back key behaves normally and no longer counts.
        if (keyCode == KeyEvent.KEYCODE_BACK && !shown) {
            // 返回键 = 点击取消：递增次数，达到挽留条件则弹优惠弹窗
            val give = LoginUtils.getValue(this, "key_giveup_vip")
            var num = if (TextUtils.isEmpty(give)) 0 else give!!.toInt()
            LoginUtils.putValue(this, "key_giveup_vip", (num + 1).toString())
            if (::priceWrap.isInitialized && priceWrap.data != null) {
                // Uses the same count and threshold as onGiveUpClick, so back presses and give-up
                // taps add to one shared counter.
                if (num >= priceWrap.data!!.payRetentionPopoverNum - 1) {
                    showDiscountDialog()
                    shown = true
                    // Returning true consumes the key, so the screen stays open behind the dialog.
                    return true
                }
            }
            // 次数未达标，允许返回
            return super.onKeyDown(keyCode, event)
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onLoadPrice(result: Boolean, err: String?) {
        // On success the err parameter carries the price JSON; on failure it carries the message
        // that is shown in the toast.
        if (result && !TextUtils.isEmpty(err)) {
            try {
                priceWrap = JsonUtil.fromJson(err, PriceWrap::class.java)
                if (priceWrap.data != null && priceWrap.data!!.priceList != null) {
                    for (bean in priceWrap.data!!.priceList) {
                        // When both order types are the same, one entry fills both cards.
                        if (bean.orderType == orderType1) {
                            binding.tvFirstPrice.setText("¥ " + bean.price)
                            val ss = SpannableString("原价¥ " + bean.costPrice)
                            // The strikethrough covers the whole text, including the prefix and
                            // the currency sign.
                            ss.setSpan(StrikethroughSpan(), 0, ss.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            binding.tvFirstCostPrice.setText(ss)
                        }
                        if (bean.orderType == orderType2) {
                            binding.tvSecondPrice.setText("¥ " + bean.price)
                            val ss2 = SpannableString("原价¥ " + bean.costPrice)
                            ss2.setSpan(StrikethroughSpan(), 0, ss2.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            binding.tvSecondCostPrice.setText(ss2)
                        }
                    }
                    // The description follows the plan selected now, which may already be the
                    // first one when the prices arrive.
                    refreshTabs()
                }
            } catch (e: Exception) {
                // A parse failure leaves priceWrap unset, or set without data, so later payment
                // shows the price toast or the give-up path just closes.
                e.printStackTrace()
            }
        } else {
            ToastUtils2.show(this, err)
        }
    }

    override fun onRefreshUserDetail(result: Boolean, err: String?) {
        // finish only asks for the screen to close, so the code below still runs and the broadcast
        // is still sent.
        finish()
        if (result) {
            JsonUtil.fromJson(err, LoginEntity::class.java)
            // The raw JSON text is stored under "KEY_LOGIN_INFO", which is what
            // LoginUtils.hasLoginInfo is checked against before payment.
            LoginUtils.putValue(this, "KEY_LOGIN_INFO", err)
            val dateIntent = Intent()
            // 定义当前Action
            dateIntent.setAction("refresh_user")
            // 发送广播
            sendBroadcast(dateIntent)
        } else {
            ToastUtils2.show(this, err)
        }
    }

    /**
     * Redraws both cards from selectedTab, then adjusts the logo, tip and description areas; safe
     * to call before prices load, as the description part checks priceWrap first.
     */
    fun refreshTabs() {
        // tab1
        binding.tvFirstName.setBackgroundResource(if (selectedTab == 0) DrawableIds.tabSelected else DrawableIds.tabNormal)
        binding.tvFirstPrice.setTextColor(resources.getColor(if (selectedTab == 0) DimenIds.priceSelected else DimenIds.priceNormal))
        binding.firstPackageBody.setBackgroundResource(if (selectedTab == 0) DrawableIds.tabSelected else DrawableIds.tabNormal)
        binding.firstPackageFooter.setBackgroundResource(if (selectedTab == 0) DrawableIds.tabFooterSelected else DrawableIds.tabFooterNormal)
        binding.firstPackage.setBackgroundResource(if (selectedTab == 0) DrawableIds.packageSelected else DrawableIds.packageNormal)
        // tab2
        binding.tvSecondName.setBackgroundResource(if (selectedTab == 1) DrawableIds.tabSelected else DrawableIds.tabNormal)
        binding.tvSecondPrice.setTextColor(resources.getColor(if (selectedTab == 1) DimenIds.priceSelected else DimenIds.priceNormal))
        binding.secondPackageBody.setBackgroundResource(if (selectedTab == 1) DrawableIds.tabSelected else DrawableIds.tabNormal)
        binding.secondPackageFooter.setBackgroundResource(if (selectedTab == 1) DrawableIds.tabFooterSelected else DrawableIds.tabFooterNormal)
        binding.secondPackage.setBackgroundResource(if (selectedTab == 1) DrawableIds.packageSelected else DrawableIds.packageNormal)

        // logo 区域根据第二个套餐类型切换
        if (orderType2 == 27) {
            if (selectedTab == 1) {
                binding.layoutLogo.visibility = View.VISIBLE
                // 按 switchAOrB 切换附加服务的显示
                if (AppInfo.isAbEnabled()) {
                    val wrap = HomeActivity.priceWrap
                    if (wrap != null) {
                        if (wrap.data != null) {
                            if ("a" == wrap.data!!.switchAOrB) {
                                binding.serviceFirstLabel.setVisibility(View.GONE)
                                binding.serviceFirstIcon.setVisibility(View.GONE)
                                binding.serviceSecondLabel.setVisibility(View.GONE)
                                binding.serviceSecondIcon.setVisibility(View.GONE)
                            } else {
                                binding.serviceFirstLabel.setVisibility(View.VISIBLE)
                                binding.serviceFirstIcon.setVisibility(View.VISIBLE)
                                binding.serviceSecondLabel.setVisibility(View.VISIBLE)
                                binding.serviceSecondIcon.setVisibility(View.VISIBLE)
                            }
                        }
                    }
                }
            } else {
                binding.layoutLogo.visibility = View.GONE
            }
        } else if (orderType2 == 29 ||
            orderType2 == 26
        ) {
            if (selectedTab == 1) {
                binding.layoutLogo.visibility = View.VISIBLE
                binding.serviceFirstLabel.setVisibility(View.GONE)
                binding.serviceFirstIcon.setVisibility(View.GONE)
                binding.serviceSecondLabel.setVisibility(View.GONE)
                binding.serviceSecondIcon.setVisibility(View.GONE)
            } else {
                binding.layoutLogo.visibility = View.GONE
            }
        } else {
            binding.layoutLogo.visibility = View.GONE
        }

        // The tip is only ever hidden here, never made visible again, so for these types it stays
        // gone for the life of the screen.
        if (orderType1 == 3
            || orderType1 == 7
            || orderType1 == 8
            || orderType1 == 10
            || orderType1 == 11
            || orderType1 == 12
            || orderType1 == 13
            || orderType1 == 14
            || orderType1 == 16
            || orderType1 == 17
            || orderType1 == 18
            || orderType1 == 21
            || orderType1 == 22
            || orderType1 == 23
            || orderType1 == 24
        ) {
            binding.layoutTip.setVisibility(View.GONE)
        }
        // The description follows the price entry of the selected card's order type; with no
        // matching entry the previous description stays as it was.
        if (::priceWrap.isInitialized && priceWrap.data !== null && priceWrap.data!!.priceList !== null) {
            for (bean in priceWrap.data!!.priceList) {
                if (selectedTab == 1) {
                    if (bean.orderType == orderType2) {
                        if (TextUtils.isEmpty(bean.descr)) {
                            binding.layoutDescr.setVisibility(View.GONE)
                        } else {
                            binding.layoutDescr.setVisibility(View.VISIBLE)
                            binding.tvDescr.setText(bean.descr)
                        }
                    }
                }
                if (selectedTab == 0) {
                    if (bean.orderType == orderType1) {
                        if (TextUtils.isEmpty(bean.descr)) {
                            binding.layoutDescr.setVisibility(View.GONE)
                        } else {
                            binding.layoutDescr.setVisibility(View.VISIBLE)
                            binding.tvDescr.setText(bean.descr)
                        }
                    }
                }
            }
        }
    }

    /**
     * Intent extra keys that callers must use when launching this screen; all are read in
     * initData.
     */
    companion object {
        var keyOrderType1: String = "KEY_ORDETYPE1"
        var keyOrderType2: String = "KEY_ORDETYPE2"
        var keyEvent1: String = "KEY_EVENT1"
        var keyEvent2: String = "KEY_EVENT2"
        var keyPay: String = "KEY_PAY"
        var keyActivityName: String = "KEY_ACTIVITY_NAME"
    }
}
