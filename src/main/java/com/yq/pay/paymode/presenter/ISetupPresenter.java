package com.yq.pay.paymode.presenter;

import android.content.Context;

import java.util.Map;

/** Sets up an order on the server and reports the answer to an ISetupView. */
public interface ISetupPresenter {
    /**
     * The answer, or null on failure, goes to ISetupView.ISetupOrderSuccess.
     */
    void setupOrder(Context context, boolean showLoading, Map params);

    void release(Context context);
}
