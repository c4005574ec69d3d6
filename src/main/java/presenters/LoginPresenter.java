/*
 * Requests an SMS code for a phone and logs in with phone and code, reporting both to ILoginView.
 * Only an answer with code 1 counts. For the code request that becomes true. For the login, the
 * answer's data is saved under both login keys before the view is told, so anything reacting to
 * onLogin already finds it stored.
 */
package presenters;

import android.content.Context;

import com.galletor.data.rec.gj.retrive.ui.activity.login.ILoginView;
import com.yqtech.common.base.mvp.BasePresenter;
import com.yqtech.common.http.HttpClient;
import com.yqtech.common.http.ResponseData;

import api.AccountApi;
import app.prefs.LoginUtils;

/**
 * The login screens' server calls: the SMS code and the login with it. A login stores the
 * account's LoginEntity JSON as KEY_LOGIN_INFO and, as the phone login that logout clears, as
 * KEY_FAKELOGIN_INFO.
 */
public class LoginPresenter extends BasePresenter {

    public void requestSmsCode(Context context, String phone, String versionCode) {
        new AccountApi(context).sendSmsCode(phone, versionCode, new HttpClient.OpenCallBack() {
            @Override
            public void onFail(int code, String msg) {
                ((ILoginView) getViewProxy()).getSmsCode(false);
            }

            // Code 1 means sent; any other code, or a failed request, reports false with no
            // message.
            @Override
            public void onSuccess(ResponseData data) {
                ((ILoginView) getViewProxy()).getSmsCode(data.getCode() == 1);
            }
        });
    }

    public void login(final Context context, String phone, String code, String packageName) {
        new AccountApi(context).login(phone, code, packageName, new HttpClient.OpenCallBack() {
            @Override
            public void onFail(int code, String msg) {
                ((ILoginView) getViewProxy()).onLogin(false, msg);
            }

            @Override
            public void onSuccess(ResponseData data) {
                // A refused login passes on the server's message and stores nothing.
                if (data.getCode() != 1) {
                    ((ILoginView) getViewProxy()).onLogin(false, data.getMsg());
                    return;
                }
                LoginUtils.putValue(context, LoginUtils.KEY_LOGIN_INFO, data.getData());
                // The same data goes under both keys.
                LoginUtils.putValue(context, LoginUtils.KEY_FAKELOGIN_INFO, data.getData());
                ((ILoginView) getViewProxy()).onLogin(true, data.getData());
            }
        });
    }
}
