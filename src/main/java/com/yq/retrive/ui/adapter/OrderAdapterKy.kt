/*
 * Binds each order to a row, filling the type name, amount, order info, creation time and plan
 * type, then choosing a status label and which action buttons show. The status picks one branch.
 * Unpaid orders show only the pay button. Refunded or refunding orders hide every button. Any
 * other order shows its service state, with the urge and copy-tutorial buttons set by the order's
 * flags. Button taps go to the Callback with the row's position.
 */
package com.yq.retrive.ui.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.recovery.RecoveryTypes
import app.res.DimenIds
import app.res.DrawableIds
import app.res.IdIds
import app.res.LayoutIds
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galletor.data.rec.gj.retrive.entity.OrderList
import util.DisplayUtils

open class OrderAdapterKy(layout: Int = IdIds.itemOrderKy) :
    BaseQuickAdapter<OrderList.Order, BaseViewHolder>(layout) {
    /**
     * Read only inside click handlers, so rows bind while it is unset, but a tap before assignment
     * throws UninitializedPropertyAccessException.
     */
    lateinit var callback: Callback
    /**
     * Rows are recycled, so each branch sets the visibility and listener of every button it
     * touches; otherwise a previous order's buttons or handlers would stay on this row.
     */
    override fun convert(helper: BaseViewHolder?, item: OrderList.Order) {
        helper?.run {
            setText(LayoutIds.tvTitle, RecoveryTypes.lookup.getTypeName(item.orderType))
            setText(LayoutIds.tvMoney, "" + item.money)
            val serviceInfo = StringBuilder()
            // Order info is the id, followed by ",mobile" only when a mobile is present; e.g. id
            // 42 with mobile 555 gives "42,555", and with no mobile just "42".
            serviceInfo.append(item.id)
            if (!TextUtils.isEmpty(item.mobile)) {
                serviceInfo.append(",").append(item.mobile)
            }
            setText(LayoutIds.tvOrderInfo, serviceInfo.toString())
            setText(LayoutIds.tvCreateTime, item.createTime)
            // Only the exact string "0" shows the single-use label; any other value shows the
            // lifetime-member label.
            if ("0" == item.vipTime) {
                setText(LayoutIds.tvVipType, "单次")
            } else {
                setText(LayoutIds.tvVipType, "终身会员")
            }
            // Status 0 is unpaid; any other status counts as paid and falls through to the refund
            // and service checks.
            if (item.status == 0) {//待支付
                setTextColor(LayoutIds.tvStatus, Color.parseColor("#FFFF3535"))
                setText(LayoutIds.tvStatus, "待支付")

                //联系客服
                getView<TextView>(LayoutIds.btnContact).visibility = View.GONE
                getView<TextView>(LayoutIds.btnContact).setOnClickListener(null)

                //复制教程
                getView<TextView>(LayoutIds.btnCopyUrl).visibility = View.GONE
                getView<TextView>(LayoutIds.btnCopyUrl).setOnClickListener(null)

                //去支付
                getView<View>(LayoutIds.layoutButtons).visibility = View.VISIBLE
                getView<TextView>(LayoutIds.btnPay).visibility = View.VISIBLE
                getView<TextView>(LayoutIds.btnPay).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // layoutPosition is read when the button is tapped, so the position passed
                        // is the row's current place in the list.
                        callback.onClickToPay(helper.layoutPosition)
                    }

                })
            } else {//已付款
                //去支付
                getView<TextView>(LayoutIds.btnPay).visibility = View.GONE
                // The listener is cleared as well as the button hidden, so an unpaid order's
                // handler does not stay on a recycled paid row.
                getView<TextView>(LayoutIds.btnPay).setOnClickListener(null)

                // refundStatus is checked before serviceStatus, so a refunded or refunding order
                // shows only its refund label and no buttons, whatever its service state.
                if (item.refundStatus == 1) { //已退款 refundStatus 退款状态，0：退款中，1：已退款
                    setTextColor(LayoutIds.tvStatus, Color.parseColor("#FF333333"))
                    setText(LayoutIds.tvStatus, "已退款")

                    //联系客服
                    getView<TextView>(LayoutIds.btnContact).visibility = View.GONE
                    getView<TextView>(LayoutIds.btnContact).setOnClickListener(null)

                    //复制教程
                    getView<TextView>(LayoutIds.btnCopyUrl).visibility = View.GONE
                    getView<TextView>(LayoutIds.btnCopyUrl).setOnClickListener(null)

                    //去支付
                    getView<View>(LayoutIds.layoutButtons).visibility = View.GONE
                } else if (item.refundStatus == 0) { //退款中
                    setTextColor(LayoutIds.tvStatus, Color.parseColor("#FF333333"))
                    setText(LayoutIds.tvStatus, "退款中")

                    //联系客服
                    getView<TextView>(LayoutIds.btnContact).visibility = View.GONE
                    getView<TextView>(LayoutIds.btnContact).setOnClickListener(null)

                    //复制教程
                    getView<TextView>(LayoutIds.btnCopyUrl).visibility = View.GONE
                    getView<TextView>(LayoutIds.btnCopyUrl).setOnClickListener(null)

                    //去支付
                    getView<View>(LayoutIds.layoutButtons).visibility = View.GONE
                } else {
                    // Paid and not refunding: the label shows the service state, and the button
                    // row depends on the urge flag and the tutorial link.
                    getView<TextView>(LayoutIds.tvStatus).setTextColor(mContext.getColor(DimenIds.statusTextColor))
                    //serviceStatus	服务状态，0：等待接单，1：服务中，2：服务完结
                    if (item.serviceStatus == 0) {
                        setText(LayoutIds.tvStatus, "等待接单")
                    } else if (item.serviceStatus == 1) {
                        setText(LayoutIds.tvStatus, "服务中")
                    } else if (item.serviceStatus == 2) {
                        setText(LayoutIds.tvStatus, "服务完结")
                    }
                    //需要隐藏的item数量
                    var hideItem = 0
                    // With the urge flag set, the contact button is restyled as an urge button,
                    // with its icons cleared and its text, colour and background replaced.
                    if (item.demandStatus == 1) { //是否需要催单，0：否，1：是

                        //联系客服
                        getView<TextView>(LayoutIds.btnContact).setCompoundDrawables(null, null, null, null)
                        setText(LayoutIds.btnContact, "催单")
                        getView<TextView>(LayoutIds.btnContact).setTextColor(Color.parseColor("#FF333333"))
                        setBackgroundRes(LayoutIds.btnContact, DrawableIds.bgUrgeButton)

                        // setGone(id, true) makes the view visible; false sets it to GONE.
                        setGone(LayoutIds.btnContact, true)
                        getView<TextView>(LayoutIds.btnContact).setOnClickListener(object :
                            View.OnClickListener {
                            override fun onClick(v: View?) {
                                callback.onClickToContact(helper.layoutPosition)
                            }

                        })
                        // The copy button gets a 12dp right margin when the urge button is shown
                        // beside it, and no margin when the urge button is hidden.
                        val params: ConstraintLayout.LayoutParams =
                            getView<TextView>(LayoutIds.btnCopyUrl).layoutParams as ConstraintLayout.LayoutParams
                        params.rightMargin = DisplayUtils.dp2px(mContext, 12f)
                    } else {
                        //联系客服
                        getView<TextView>(LayoutIds.btnContact).visibility = View.GONE
                        getView<TextView>(LayoutIds.btnContact).setOnClickListener(null)

                        val params: ConstraintLayout.LayoutParams =
                            getView<TextView>(LayoutIds.btnCopyUrl).layoutParams as ConstraintLayout.LayoutParams
                        params.rightMargin = 0

                        hideItem++
                    }

                    // The copy-tutorial button shows only when the order has a non-empty course
                    // URL; otherwise it is hidden and adds one to hideItem.
                    if (!TextUtils.isEmpty(item.courseUrl)) {
                        //复制教程
                        setGone(LayoutIds.btnCopyUrl, true)
                        getView<TextView>(LayoutIds.btnCopyUrl).setOnClickListener(object :
                            View.OnClickListener {
                            override fun onClick(v: View?) {
                                callback.onClickToCopyUrl(helper.layoutPosition)
                            }

                        })
                    } else {
                        //复制教程
                        getView<TextView>(LayoutIds.btnCopyUrl).visibility = View.GONE
                        getView<TextView>(LayoutIds.btnCopyUrl).setOnClickListener(null)
                        hideItem++
                    }

                    // When both buttons are hidden (count 2), the whole row is hidden. For
                    // example, no urge flag and no course URL gives 2 and a hidden row, while a
                    // missing URL with the urge flag set gives 1 and keeps the row visible.
                    if (hideItem == 2) {
                        getView<View>(LayoutIds.layoutButtons).visibility = View.GONE
                    } else {
                        getView<View>(LayoutIds.layoutButtons).visibility = View.VISIBLE
                    }
                }
            }

        }
    }

    /**
     * Receives taps from the row buttons with the row's layout position; the pay, contact and copy
     * buttons each call their own method.
     */
    interface Callback {
        //去支付
        fun onClickToPay(position: Int)

        //去联系
        fun onClickToContact(position: Int)

        //复制地址
        fun onClickToCopyUrl(position: Int)
    }
}
