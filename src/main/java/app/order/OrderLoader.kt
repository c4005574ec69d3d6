/*
 * Fetches orders through AccountApi and reports each outcome to the attached view as one status
 * code plus a payload or message.
 */
package app.order

import android.content.Context
import com.yq.retrive.ui.activity.order.IOrderView
import com.yqtech.common.base.mvp.BasePresenter
import com.yqtech.common.http.HttpClient
import com.yqtech.common.http.ResponseData
import api.AccountApi

class OrderLoader : BasePresenter(){

     fun loadOrders(context: Context, params:MutableMap<String, Any>) {
        val orderApi= AccountApi(context)
         orderApi.fetchOrders(false,params,object :HttpClient.OpenCallBack{
             override fun onSuccess(data: ResponseData?) {
                 // A null response becomes code -1, code 1 passes data.data as success, and any
                 // other code passes data.msg.
                 if (data == null) {
                     (getViewProxy() as IOrderView).onLoadOrders(-1, "responsedata==null")
                 } else if (data.code == 1) {
                     (getViewProxy() as IOrderView).onLoadOrders(1, data.data)
                 } else (getViewProxy() as IOrderView).onLoadOrders(data.code, data.msg)
             }
             // Failures keep the callback's code, and a null errmsg is replaced by a fixed
             // fallback message.
             override fun onFail(code: Int, errmsg: String?) {
                 (getViewProxy() as IOrderView).onLoadOrders(code, errmsg ?: "未知异常")
             }
         })

    }
}
