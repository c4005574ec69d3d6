/*
 * Binds an order row that shows the order number, type, time and a ¥-prefixed amount, then chooses
 * a refund tag, a service status label and one action button from the order's refund, service and
 * urge fields. The class extends OrderAdapter, and button taps go to the inherited callback's
 * onClick with the row position. The single button acts as either the urge button or the
 * copy-tutorial button, and urging takes priority.
 */
package com.yq.retrive.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.recovery.RecoveryTypes
import app.res.IdIds
import app.res.LayoutIds
import com.chad.library.adapter.base.BaseViewHolder
import com.galletor.data.rec.gj.retrive.entity.OrderList

class OrderAdapterXiaolu(layout: Int = IdIds.itemOrderXiaolu) : OrderAdapter(layout) {
    override fun convert(helper: BaseViewHolder?, item: OrderList.Order) {
        // Because of with(helper) and the safe calls, a null holder binds nothing instead of
        // throwing.
        with(helper) {
            val orderId = StringBuilder().append("订单号：").append(item.id)
            this?.setText(LayoutIds.tvTitle, orderId.toString())
            this?.setText(LayoutIds.tvOrderType, RecoveryTypes.lookup.getTypeName(item.orderType))
            this?.setText(LayoutIds.tvTime, item.createTime)
            this?.setText(LayoutIds.tvMoney, "¥" + item.money)

            // Either refund state shows the refund tag and hides both the action button and the
            // service status label.
            if (item.refundStatus == 1) { //已退款 refundStatus 退款状态，0：退款中，1：已退款
                this?.setText(LayoutIds.btnContact, "已退款")

                this?.setGone(LayoutIds.refundTag, true)

                //联系客服
                //隐藏
                this?.setGone(LayoutIds.btnContact, false)

                //等待接单
                //隐藏
                this?.setGone(LayoutIds.tvServiceStatus, false)
            } else if (item.refundStatus == 0) { //退款中
                this?.setText(LayoutIds.btnContact, "退款中")

                this?.setGone(LayoutIds.refundTag, true)

                //联系客服
                //隐藏
                this?.setGone(LayoutIds.btnContact, false)

                //等待接单
                //隐藏
                this?.setGone(LayoutIds.tvServiceStatus, false)
            } else {
                when (item.serviceStatus) { //serviceStatus	服务状态，0：等待接单，1：服务中，2：服务完结
                    0 -> {
                        //显示
                        this?.setGone(LayoutIds.tvServiceStatus, true)
                        this?.setText(LayoutIds.tvServiceStatus, "等待接单")
                    }
                    1 -> {
                        //显示
                        this?.setGone(LayoutIds.tvServiceStatus, true)
                        this?.setText(LayoutIds.tvServiceStatus, "服务中")
                    }
                    2 -> {
                        //显示
                        this?.setGone(LayoutIds.tvServiceStatus, true)
                        this?.setText(LayoutIds.tvServiceStatus, "服务完结")
                    }
                }

                // The urge flag wins over the tutorial link: when it is set, the button reads as
                // urge and the link is not offered.
                if (item.demandStatus == 1) {
                    this?.setGone(LayoutIds.refundTag, false)
                    this?.setGone(LayoutIds.tvServiceStatus, true)

                    this?.setText(LayoutIds.btnContact, "催单")
                    this?.setGone(LayoutIds.btnContact, true)
                    this?.getView<TextView>(LayoutIds.btnContact)!!.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // The position is read when the button is tapped. Urging and copying
                            // use the same onClick, so the receiver can tell them apart only by
                            // the order at that position.
                            callback.onClick(helper?.layoutPosition!!)
                        }
                    })
                } else {
                    // Without the urge flag, the button becomes a copy-tutorial-link button only
                    // when courseUrl is non-empty.
                    if (!TextUtils.isEmpty(item.courseUrl)) {
                        this?.setGone(LayoutIds.refundTag, false)

                        this?.setText(LayoutIds.btnContact, "复制教程链接")
                        this?.setGone(LayoutIds.btnContact, true)
                        this?.getView<TextView>(LayoutIds.btnContact)!!
                            .setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    callback.onClick(helper?.layoutPosition!!)
                                }
                            })
                    } else {
                        // With no urge flag and no link, the button is hidden and its listener
                        // cleared, so a recycled row's handler does not fire.
                        this?.setGone(LayoutIds.refundTag, false)

                        this?.setGone(LayoutIds.btnContact, false)
                        this?.getView<TextView>(LayoutIds.btnContact)!!.setOnClickListener(null)
                    }
                }
            }

        }

    }
}
