/*
 * Shows order records as rows. Each row has a title looked up from RecoveryTypes by order type,
 * the amount, and a detail block with the mobile number if present, the order id and the creation
 * time. It also shows a single-use or lifetime label and status views. Refund status is checked
 * first. Only when it is neither 1 nor 0 do the service status, demand status and course link
 * decide the status text and the action button. The action button reports the row's layout
 * position to callback.
 */
package com.yq.retrive.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galletor.data.rec.gj.retrive.entity.OrderList
import app.recovery.RecoveryTypes
import app.res.IdIds
import app.res.LayoutIds

open class OrderAdapter @JvmOverloads constructor(layout: Int = LayoutIds.itemOrder) :
    BaseQuickAdapter<OrderList.Order, BaseViewHolder>(layout) {

    /**
     * Tapping an action button before this is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callback: Callback
    override fun convert(helper: BaseViewHolder?, item: OrderList.Order) {
        helper?.run {
            setText(IdIds.title, RecoveryTypes.getTypeName(item.orderType))
            setText(IdIds.money, "" + item.money)
            val detail = StringBuilder()
            if (!TextUtils.isEmpty(item.mobile))
                detail.append("手机号:").append(item.mobile).append("\n")
            detail.append("订单号:").append(item.id).append("\n")
                .append("购买时间:").append(item.createTime)

            setText(IdIds.detail, detail.toString())

            // vipTime is compared as the string "0". Any other value, including null, gives the
            // lifetime-member label.
            if ("0".equals(item.vipTime))
                setText(IdIds.vipType, "单次")
            else
                setText(IdIds.vipType, "终身会员")
            // In BaseViewHolder, setGone(id, true) makes the view visible and false makes it GONE.
            // Refund status 1 is refunded and 0 is refund in progress. Both show the refund-status
            // view and hide the action and service views.
            if (item.refundStatus == 1) {
                setText(IdIds.action, "已退款")
                setGone(IdIds.refundStatus, true)
                setGone(IdIds.action, false)
                setGone(IdIds.serviceStatus, false)
            } else if (item.refundStatus == 0) {
                setText(IdIds.action, "退款中")
                setGone(IdIds.refundStatus, true)
                setGone(IdIds.action, false)
                setGone(IdIds.serviceStatus, false)
            } else {
                // Service status values other than 0, 1 or 2 change neither the text nor the
                // visibility of the service view here.
                if (item.serviceStatus == 0) {
                    setGone(IdIds.serviceStatus, true)
                    setText(IdIds.serviceStatus, "等待接单")
                } else if (item.serviceStatus == 1) {
                    setGone(IdIds.serviceStatus, true)
                    setText(IdIds.serviceStatus, "服务中")
                } else if (item.serviceStatus == 2) {
                    setGone(IdIds.serviceStatus, true)
                    setText(IdIds.serviceStatus, "服务完结")
                }
                // Demand status 1 takes priority over a course link. It hides the refund view,
                // shows the service view, and turns the action into an "urge order" button.
                if (item.demandStatus == 1) {
                    setGone(IdIds.refundStatus, false)
                    setGone(IdIds.serviceStatus, true)
                    setText(IdIds.action, "催单")
                    setGone(IdIds.action, true)
                    // A new listener is set on every bind. It reads layoutPosition when clicked,
                    // so the reported position is current.
                    getView<TextView>(IdIds.action).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            callback.onClick(layoutPosition)
                        }
                    })
                } else if (!TextUtils.isEmpty(item.courseUrl)) {
                    setGone(IdIds.refundStatus, false)
                    setText(IdIds.action, "复制教程链接")
                    setGone(IdIds.action, true)
                    getView<TextView>(IdIds.action).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            callback.onClick(layoutPosition)
                        }
                    })

                }else{
                    // With no demand and no course link, the action is hidden and its listener
                    // cleared, so a recycled row keeps no old click handler.
                    setGone(IdIds.refundStatus, false)
                    setGone(IdIds.action, false)
                    getView<TextView>(IdIds.action).setOnClickListener(null)
                }
            }

        }
    }


    interface Callback {
        fun onClick(position: Int)
    }
}
