// Stand-in for Qiyu customer service SDK (com.qiyukf.unicorn:unicorn, not served here):
// com.qiyukf.unicorn.api.Unicorn. A plain stand-in: it takes the visitor's details and answers
// the callback as the SDK does, but there is no chat service; opening the chat only logs it.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.qiyukf.nimlib.sdk.RequestCallback;

public class Unicorn {
    private static final String TAG = "Unicorn";

    public static void initSdk() {
        Log.i(TAG, "initSdk: no customer-service service in this build");
    }

    /** Accepts the visitor's details and answers success on the main thread. */
    public static void setUserInfo(YSFUserInfo userInfo, final RequestCallback<Void> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Always succeeds here; the real SDK may answer onFailed or onException.
                callback.onSuccess(null);
            }
        });
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Log.i(TAG, "openServiceActivity: " + title + " from " + source.title + ": no chat in this build");
    }
}
