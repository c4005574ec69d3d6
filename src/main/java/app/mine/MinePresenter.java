/*
 * Sends the account screen's free-use and account-deletion requests through AccountApi and reports
 * each result to the attached view as an IPersonalView. A response counts as success only when its
 * code is 1.
 */
package app.mine;

import android.content.Context;

import com.galletor.data.rec.gj.retrive.ui.fragment.me.IPersonalView;
import com.yqtech.common.base.mvp.BasePresenter;
import com.yqtech.common.http.HttpClient;
import com.yqtech.common.http.ResponseData;

import api.AccountApi;

public class MinePresenter extends BasePresenter {

    public void requestFreeUse(Context context) {
        new AccountApi(context).freeUse("", new HttpClient.OpenCallBack() {
            @Override
            public void onFail(int code, String msg) {
                ((IPersonalView) getViewProxy()).onFreeUse(code, msg);
            }

            @Override
            public void onSuccess(ResponseData data) {
                // A code other than 1 goes through onFail with code -1 and the server message, so
                // the view sees code 1 only on success.
                if (data.getCode() == 1) {
                    ((IPersonalView) getViewProxy()).onFreeUse(1, data.getData());
                } else {
                    onFail(-1, data.getMsg());
                }
            }
        });
    }

    public void requestLogoff(Context context) {
        new AccountApi(context).logoff(new HttpClient.OpenCallBack() {
            @Override
            public void onFail(int code, String msg) {
                ((IPersonalView) getViewProxy()).onLogoff( false);
            }

            @Override
            public void onSuccess(ResponseData data) {
                // Any code other than 1 reports false, the same as a failed request.
                if (data.getCode() == 1) {
                    ((IPersonalView) getViewProxy()).onLogoff(true);
                } else {
                    ((IPersonalView) getViewProxy()).onLogoff(false);
                }
            }
        });
    }

}
