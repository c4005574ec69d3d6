/*
 * Asks the server to log the account off and tells ISettingView true only when the answer's code
 * is 1; a failed request and any other code both report false.
 */
package presenter;

import android.content.Context;

import com.yq.retrive.ui.activity.setting.ISettingView;
import com.yqtech.common.base.mvp.BasePresenter;
import com.yqtech.common.http.HttpClient;
import com.yqtech.common.http.ResponseData;

import api.AccountApi;

/** The settings screen's server call: deleting the account's login; code 1 is success. */
public class SettingPresenter extends BasePresenter {

    public void logoff(Context context) {
        new AccountApi(context).logoff(new HttpClient.OpenCallBack() {
            @Override
            public void onFail(int code, String msg) {
                ((ISettingView) getViewProxy()).onLogoff(false);
            }

            // Codes other than 1 map to false, and their message is not passed on.
            @Override
            public void onSuccess(ResponseData data) {
                ((ISettingView) getViewProxy()).onLogoff(data.getCode() == 1);
            }
        });
    }
}
