/*
 * Sends the feedback text as the "content" parameter and reports the outcome to IFeedBackView as a
 * single code: the server's code on an answer, or the failure's code when the request fails.
 */
package presenter;

import android.content.Context;

import com.galletor.data.rec.gj.retrive.ui.feedback.IFeedBackView;
import com.yqtech.common.base.mvp.BasePresenter;
import com.yqtech.common.http.HttpClient;
import com.yqtech.common.http.ResponseData;

import java.util.HashMap;
import java.util.Map;

import api.AccountApi;

/** Sends the feedback text to the server; the view gets the answer's code (1 is success). */
public class FeedBackPresenter extends BasePresenter {

    public void submit(Context context, String content) {
        Map params = new HashMap();
        params.put("content", content);
        new AccountApi(context).feedback(params, new HttpClient.OpenCallBack() {
            // The view gets only a code on either path; the failure message and any answer data
            // are dropped.
            @Override
            public void onFail(int code, String msg) {
                ((IFeedBackView) getViewProxy()).onFeedBack(code);
            }

            @Override
            public void onSuccess(ResponseData data) {
                ((IFeedBackView) getViewProxy()).onFeedBack(data.getCode());
            }
        });
    }
}
