/*
 * Wraps three AccountApi calls for the home screen and routes each outcome to IHomeView through
 * the view proxy. The price load reports a success flag with either the result string or the
 * failure message. The user-detail fetch reports the server code, with the data when that code is
 * 1 and the server's message otherwise. The tombstone upload ignores both outcomes.
 */
package presenter;

import android.content.Context;

import com.galletor.data.rec.gj.retrive.ui.activity.home.IHomeView;
import com.yqtech.common.base.mvp.BasePresenter;
import com.yqtech.common.http.HttpClient;
import com.yqtech.common.http.ResponseData;

import java.io.File;

import api.AccountApi;

/** The home screen's server calls: the price config, the user's details and tombstone reports. */
public class HomePresenter extends BasePresenter {

    public void loadPrice(Context context) {
        // Uses HttpCallBack, whose success result is cast straight to String, rather than the
        // code-carrying OpenCallBack used by the other calls.
        new AccountApi(context).loadPrice(new HttpClient.HttpCallBack() {
            @Override
            public void onFail(int code, String msg) {
                ((IHomeView) getViewProxy()).onLoadPrice(false, msg);
            }

            @Override
            public void onSuccess(Object result) {
                ((IHomeView) getViewProxy()).onLoadPrice(true, (String) result);
            }
        });
    }

    public void fetchUserDetail(Context context) {
        new AccountApi(context).fetchUserDetail(new HttpClient.OpenCallBack() {
            @Override
            public void onFail(int code, String msg) {
                ((IHomeView) getViewProxy()).onRefreshUserDetail(code, msg);
            }

            // A code other than 1 is still an answer: the view gets that code with data.getMsg()
            // in place of the data.
            @Override
            public void onSuccess(ResponseData data) {
                ((IHomeView) getViewProxy()).onRefreshUserDetail(data.getCode(),
                        data.getCode() == 1 ? data.getData() : data.getMsg());
            }
        });
    }

    /** Uploads a tombstone file under its signed name; nothing is shown either way. */
    public void reportTombstone(Context context, String sign, File file) {
        // Both callbacks are empty, so an upload's outcome never reaches the screen.
        new AccountApi(context).uploadFile(context, sign, file, true, new HttpClient.OpenCallBack() {
            @Override
            public void onFail(int code, String msg) {
            }

            @Override
            public void onSuccess(ResponseData data) {
            }
        });
    }
}
