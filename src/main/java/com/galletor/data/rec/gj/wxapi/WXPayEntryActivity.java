package com.galletor.data.rec.gj.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yq.pay.paymode.PayBrocastReceiver;

import payconfig.PayConfig;

/**
 * The screen WeChat opens with a payment's result. The request carried the pay screen's wxaction
 * as extData; the result goes back to it as a pay broadcast, paid only on WeChat's ERR_OK.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    public IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, PayConfig.appId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() on the newest result when this activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses that are not payments send nothing, but the screen still finishes.
        if (resp instanceof PayResp) {
            // extData is the pay screen's wxaction, so only that screen's receiver gets the
            // result. Cancels and errors count as not paid.
            PayBrocastReceiver.send(this, ((PayResp) resp).extData, resp.errCode == BaseResp.ErrCode.ERR_OK);
        }
        // Finishes in every case, because this screen only relays the result.
        finish();
    }
}
