/*
 * Callbacks a VIP screen receives after loading prices or refreshing user details.
 */
package com.yq.retrive.ui.activity.vip

interface IVipView {
    fun onLoadPrice(result: Boolean, err: String?)
    fun onRefreshUserDetail(result: Boolean, err: String?)
}
