/*
 * Sends a complaint and uploads photos through AccountApi, then reports each outcome to the
 * attached complaint view. Each call builds a new AccountApi from the given context. Both the
 * failure and the success callbacks report through getViewProxy(), so the view gets a result code
 * on every path.
 */
package app.complain;

import android.content.Context;

import com.galletor.data.rec.gj.retrive.ui.activity.complain.IComplainView;
import com.yqtech.common.base.mvp.BasePresenter;
import com.yqtech.common.http.HttpClient;
import com.yqtech.common.http.ResponseData;

import java.io.File;
import java.util.HashMap;

import api.AccountApi;

public class ComplainPresenter extends BasePresenter {

    /**
     * Both paths pass only a code to the view, so the failure message goes no further.
     */
    public void submitComplaint(Context context, HashMap map) {
        new AccountApi(context).complain(map, new HttpClient.OpenCallBack() {
            @Override
            public void onFail(int code, String message) {
                ((IComplainView) getViewProxy()).onComplainSubmit(code);
            }

            @Override
            public void onSuccess(ResponseData responseData) {
                ((IComplainView) getViewProxy()).onComplainSubmit(responseData.getCode());
            }
        });
    }

    public void uploadPhoto(Context context, String fileName, File file) {
        new AccountApi(context).uploadFile(context, fileName, file, true, new HttpClient.OpenCallBack() {
            @Override
            public void onFail(int code, String message) {
                ((IComplainView) getViewProxy()).onUploadPhoto(code, message);
            }

            @Override
            public void onSuccess(ResponseData responseData) {
                ((IComplainView) getViewProxy()).onUploadPhoto(responseData.getCode(), responseData.getData());
            }
        });
    }

}
