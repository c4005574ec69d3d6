/*
 * Sends the phone number with the order id through AccountApi and passes ISubmitMobile a code and
 * a message: the server's code and message on an answer, or the failure's code and message when
 * the request fails.
 */
package submit;

import android.content.Context;

import com.galletor.data.rec.gj.retrive.ui.activity.submitmobile.ISubmitMobile;
import com.yqtech.common.base.mvp.BasePresenter;
import com.yqtech.common.http.HttpClient;
import com.yqtech.common.http.ResponseData;

import api.AccountApi;

/** Sends the phone number the service reaches the buyer of a paid order on. */
public class SubmitMobilePresenter extends BasePresenter {

    public void submitMobile(Context context, String mobile, long orderId) {
        new AccountApi(context).submitMobile(mobile, orderId, new HttpClient.OpenCallBack() {
            @Override
            public void onFail(int code, String msg) {
                ((ISubmitMobile) getViewProxy()).onSubmitMobile(code, msg);
            }

            // No code is interpreted here; the view decides success from the code it receives.
            @Override
            public void onSuccess(ResponseData data) {
                ((ISubmitMobile) getViewProxy()).onSubmitMobile(data.getCode(), data.getMsg());
            }
        });
    }
}
