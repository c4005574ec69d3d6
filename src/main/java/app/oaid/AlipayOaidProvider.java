/*
 * Fetches an OAID through a helper created and probed once per instance, returning null for a null
 * context or an unsupported device.
 */
package app.oaid;

import android.content.Context;

import oaidlog.OaidLogger;

public class AlipayOaidProvider implements com.alipay.sdk.m.c.b {
    public boolean initialized = false;
    public boolean supported = false;
    public com.alipay.sdk.m.w0.b helper;

    @Override
    public String a(Context context) {
        if (context == null) {
            return null;
        }
        if (!initialized) {
            helper = new com.alipay.sdk.m.w0.b();
            supported = helper.a(context, null) == 1;
            initialized = true;
        }
        OaidLogger.log("getOAID", "isSupported", supported);
        // Support is probed only once and cached, but helper.e() is checked on every call before
        // the ID is read.
        if (supported && helper.e()) {
            return helper.b();
        }
        return null;
    }
}
