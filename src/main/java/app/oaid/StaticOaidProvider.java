/*
 * Returns the OAID from StaticOaidSource, or null when the context is null or the source reports
 * no support; support is checked and logged on each call.
 */
package app.oaid;

import android.content.Context;

import staticoaid.StaticOaidSource;
import oaidlog.OaidLogger;

public class StaticOaidProvider implements com.alipay.sdk.m.c.b {
    @Override
    public String a(Context context) {
        if (context == null) {
            return null;
        }
        boolean supported = StaticOaidSource.isSupported();
        OaidLogger.log("getOAID", "isSupported", supported);
        if (!supported) {
            return null;
        }
        return StaticOaidSource.getOaid(context);
    }
}
