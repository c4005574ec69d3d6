/*
 * Requests the first page of samples, ten at most, through AccountApi and forwards the raw data
 * string to the view when the response code is 1; any other code or a failed request shows a
 * failure toast instead.
 */
package app.sample;

import toast.ToastUtils2;

import android.content.Context;

import com.galletor.data.rec.gj.proj.base.ProjApplication;
import com.galletor.data.rec.gj.retrive.ui.fragment.sample.ISampleView;
import com.yqtech.common.base.mvp.BasePresenter;
import com.yqtech.common.http.HttpClient;
import com.yqtech.common.http.ResponseData;

import java.util.HashMap;

import api.AccountApi;

/**
 * 案例
 */
public class SamplePresenter extends BasePresenter {

    public void loadSamples(Context context) {
        AccountApi accountApi = new AccountApi(context);
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", 1);
        params.put("limit", 10);
        accountApi.requestSamples(true, params, new HttpClient.OpenCallBack() {
            @Override
            public void onSuccess(ResponseData responseData) {
                // Code 1 is forwarded as code 1, the only code onSamples acts on, and the data
                // string is parsed there into a SampleEntity.
                if (responseData.getCode() == 1) {
                    ((ISampleView) getViewProxy()).onSamples(1, responseData.getData());
                } else {
                    // Routes a non-1 code into the same toast path as a failed request; the error
                    // code and message are not used there.
                    onFail(-1, "responseData.getCode() != 1");
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                // Uses the application instance rather than the view's context to show the toast.
                ToastUtils2.show(ProjApplication.getInstance(), "\u6848\u4f8b\u83b7\u53d6\u5931\u8d25");
            }
        });
    }
}
