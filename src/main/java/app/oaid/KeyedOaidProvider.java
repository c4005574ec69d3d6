/*
 * Returns the OAID from KeyedOaidSource, or null when the context is null or the source reports no
 * support; nothing is cached, so each call checks support again.
 */
package app.oaid;

import android.content.Context;

import keyedoaid.KeyedOaidSource;
import oaidlog.OaidLogger;

public class KeyedOaidProvider implements com.alipay.sdk.m.c.b {
    @Override
    public String a(Context context) {
        if (context == null) {
            return null;
        }
        boolean supported = KeyedOaidSource.isSupported();
        OaidLogger.log("getOAID", "isSupported", supported);
        if (!supported) {
            return null;
        }
        return KeyedOaidSource.getOaid(context);
    }
}
