/*
 * Asks SupportCheckedOaidSource, passing the context, whether the device is supported, logs the
 * answer and returns its OAID, or null when the context is null or support is missing.
 */
package app.oaid;

import android.content.Context;

import checkedoaid.SupportCheckedOaidSource;
import oaidlog.OaidLogger;

public class SupportCheckedOaidProvider implements com.alipay.sdk.m.c.b {
    @Override
    public String a(Context context) {
        if (context == null) {
            return null;
        }
        boolean supported = SupportCheckedOaidSource.isSupported(context);
        OaidLogger.log("getOAID", "isSupported", supported);
        if (!supported) {
            return null;
        }
        return SupportCheckedOaidSource.getOaid(context);
    }
}
