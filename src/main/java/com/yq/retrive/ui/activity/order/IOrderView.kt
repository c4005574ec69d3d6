/*
 * Callbacks a view implements to receive order-list and user-detail results.
 */
package com.yq.retrive.ui.activity.order

interface IOrderView {
    //加载订单列表
    fun onLoadOrders(code: Int, data: String)

    fun onRefreshUserDetail(result: Boolean, err: String?)
}
