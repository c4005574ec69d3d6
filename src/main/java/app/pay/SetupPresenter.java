/*
 * Sends the order parameters through SetupOrderApi and reports the outcome to the held view. A
 * success passes the result string, and a failure passes null, so the view tells them apart by
 * null. After release clears the view, any callback that arrives later is dropped.
 */
package app.pay;

import android.content.Context;

import com.yq.pay.paymode.presenter.ISetupPresenter;
import com.yq.pay.paymode.view.ISetupView;
import com.yqtech.common.http.HttpClient;

import java.util.Map;

import order.SetupOrderApi;

/**
 * 初始化订单
 */
public class SetupPresenter implements ISetupPresenter {

    public ISetupView setupView;

    public SetupPresenter(ISetupView setupView) {
        this.setupView = setupView;
    }

    @Override
    public void setupOrder(Context context, boolean showLoading, Map params) {
        new SetupOrderApi(context).postOrderInfo(params, new HttpClient.HttpCallBack() {
            public void handleResult(String result) {
                if (setupView != null)
                    setupView.ISetupOrderSuccess(result);
            }

            @Override
            public void onFail(int code, String error) {
                // Failure goes to the same view callback with null; the code and error text are
                // not passed on.
                if (setupView != null)
                    setupView.ISetupOrderSuccess(null);
            }

            @Override
            public void onSuccess(Object result) {
                // Assumes the API delivers a String; any other type throws ClassCastException
                // here.
                handleResult((String) result);
            }
        }, showLoading);
    }

    @Override
    public void release(Context context) {
        setupView = null;
    }


}
