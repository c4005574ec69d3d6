/*
 * Returns the OAID from OaidSdkInit, initializing that SDK on the first call with a non-null
 * context, and returns null when the SDK reports no support.
 */
package app.oaid;

import android.content.Context;

import sdkoaid.OaidSdkInit;
import oaidlog.OaidLogger;

public class InitOaidProvider implements com.alipay.sdk.m.c.b {
    public boolean initialized = false;

    @Override
    public String a(Context context) {
        if (context == null) {
            return null;
        }
        if (!initialized) {
            OaidSdkInit.init(context);
            initialized = true;
        }
        // Support is rechecked on every call, not cached like the init flag.
        boolean supported = OaidSdkInit.isSupported();
        OaidLogger.log("getOAID", "isSupported", supported);
        if (!supported) {
            return null;
        }
        return OaidSdkInit.getOaid(context);
    }
}
