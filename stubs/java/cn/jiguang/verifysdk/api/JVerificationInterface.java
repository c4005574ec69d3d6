// Stand-in for JiGuang verification SDK (cn.jiguang.sdk:jverification, not served here):
// cn.jiguang.verifysdk.api.JVerificationInterface. A plain stand-in: no one-click sign-in service.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.util.Log;

public class JVerificationInterface {
    private static final String TAG = "JVerification";

    public static void setDebugMode(boolean debug) {
        Log.i(TAG, "setDebugMode " + debug);
    }

    public static void init(Context context) {
        Log.i(TAG, "init: no verification service in this build");
    }
}
