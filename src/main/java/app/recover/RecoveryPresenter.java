/*
 * Sends a tapped tile's order-type tag to AccountApi.queryOrders under the key orderTypes and
 * reports to the view's onBuyResult. Response code 1 passes 1 with the data. Any other response
 * code goes through onFail as -1 with the server message. Request failures pass their own code and
 * message.
 */
package app.recover;

import android.content.Context;

import com.galletor.data.rec.gj.retrive.ui.fragment.main.IMainView;
import com.yqtech.common.base.mvp.BasePresenter;
import com.yqtech.common.http.HttpClient;
import com.yqtech.common.http.ResponseData;

import java.util.HashMap;

import api.AccountApi;

public class RecoveryPresenter extends BasePresenter {

    public void requestOrderTypes(Context context, String orderTypes) {

        AccountApi api = new AccountApi(context);
        HashMap params = new HashMap<>();
        params.put("orderTypes", orderTypes);

        api.queryOrders(true, params, new HttpClient.OpenCallBack() {
            @Override
            public void onFail(int errCode, String msg) {
                ((IMainView)getViewProxy()).onBuyResult(errCode, msg);
            }

            @Override
            public void onSuccess(ResponseData data) {

                // Calling onFail here sends server-side rejections down the same path as request
                // failures, so the view handles both alike.
                if (data.getCode() == 1)
                    ((IMainView)getViewProxy()).onBuyResult(1, data.getData());
                else
                    onFail(-1, data.getMsg());

            }
        });
    }
}
