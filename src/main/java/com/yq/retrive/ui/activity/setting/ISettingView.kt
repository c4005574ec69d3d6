/*
 * Callback through which the settings screen receives the result of an account logoff request.
 */
package com.yq.retrive.ui.activity.setting

interface ISettingView {
    fun onLogoff(result: Boolean)
}
