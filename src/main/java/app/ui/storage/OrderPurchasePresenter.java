/*
 * Sends an order query for the given order types and reports the outcome to the attached view.
 * Every outcome reaches the view as a call to onBuyResult with a code and a text.
 */
package app.ui.storage;

import android.content.Context;

import com.galletor.data.rec.gj.retrive.ui.fragment.manager.IDataView;
import com.yqtech.common.base.mvp.BasePresenter;
import com.yqtech.common.http.HttpClient;
import com.yqtech.common.http.ResponseData;

import java.util.HashMap;

import api.AccountApi;

public class OrderPurchasePresenter extends BasePresenter {

    public void requestPurchase(Context context, String orderTypes) {
        AccountApi accountApi = new AccountApi(context);
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderTypes", orderTypes);
        // The reply arrives later through this callback. Both outcomes reach the view via
        // getViewProxy cast to IDataView, so the attached view must implement that interface or
        // the cast throws.
        accountApi.queryOrders(true, params, new HttpClient.OpenCallBack() {
            @Override
            public void onFail(int code, String message) {
                IDataView view = (IDataView) getViewProxy();
                view.onBuyResult(code, message);
            }

            @Override
            public void onSuccess(ResponseData data) {
                // Only server code 1 counts as success and is forwarded as code 1 with the
                // payload. Any other server code is turned into onFail with -1 and the server
                // message.
                if (data.getCode() == 1) {
                    IDataView view = (IDataView) getViewProxy();
                    view.onBuyResult(1, data.getData());
                } else {
                    onFail(-1, data.getMsg());
                }
            }
        });
    }
}
