/*
 * Runs the VIP pages' two account requests through AccountApi and passes each outcome, success or
 * failure, to the view through getViewProxy cast to IVipView. Each call builds a new AccountApi
 * with the given context, and the presenter keeps no state of its own.
 */
package app.vip.ui;

import android.content.Context;

import com.yq.retrive.ui.activity.vip.IVipView;
import com.yqtech.common.base.mvp.BasePresenter;
import com.yqtech.common.http.HttpClient;
import com.yqtech.common.http.ResponseData;

import api.AccountApi;

/** The VIP pages' server calls: the price config and the user's details after a purchase. */
public class VipDataPresenter extends BasePresenter {

    public void loadPrice(Context context) {
        new AccountApi(context).loadPrice(new HttpClient.HttpCallBack() {
            @Override
            public void onFail(int code, String msg) {
                ((IVipView) getViewProxy()).onLoadPrice(false, msg);
            }

            // The result is cast to String, so the price request's success callback must deliver a
            // string; on failure the code is dropped and only the message reaches the view.
            @Override
            public void onSuccess(Object result) {
                ((IVipView) getViewProxy()).onLoadPrice(true, (String) result);
            }
        });
    }

    /** Answers the user's LoginEntity JSON on success (code 1), else the server's message. */
    public void refreshUserDetail(Context context) {
        new AccountApi(context).fetchUserDetail(new HttpClient.OpenCallBack() {
            @Override
            public void onFail(int code, String msg) {
                ((IVipView) getViewProxy()).onRefreshUserDetail(false, msg);
            }

            // A response whose code is not 1 also arrives here rather than in onFail, so this path
            // can report false to the view too.
            @Override
            public void onSuccess(ResponseData data) {
                ((IVipView) getViewProxy()).onRefreshUserDetail(data.getCode() == 1,
                        data.getCode() == 1 ? data.getData() : data.getMsg());
            }
        });
    }
}
