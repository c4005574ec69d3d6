package app.oaid;

import android.content.Context;

import oaidlog.OaidLogger;

/**
 * Caches the helper and its support result after the first non-null context.
 */
public class AlipayOaidProvider implements com.alipay.sdk.m.c.b_2 {
    public boolean initialized = false;
    public boolean supported = false;
    public com.alipay.sdk.m.u0.b_2 helper;

    @Override
    public String a(Context context) {
        if (context == null) {
            return null;
        }
        if (!initialized) {
            helper = new com.alipay.sdk.m.u0.b_2();
            // Support means the init call returned 1.
            supported = helper.a(context, null) == 1;
            initialized = true;
        }
        OaidLogger.log("getOAID", "isSupported", supported);
        // Even when supported, returns null until the helper reports it is ready.
        if (supported && helper.h()) {
            return helper.f();
        }
        return null;
    }
}
