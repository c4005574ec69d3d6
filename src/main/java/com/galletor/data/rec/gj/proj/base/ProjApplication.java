package com.galletor.data.rec.gj.proj.base;

import android.app.Application;
import android.text.TextUtils;

import app.prefs.LoginUtils;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.bun.miitmdid.core.JLibrary;
import com.umeng.commonsdk.UMConfigure;
import com.yqtech.common.utils.AppInfo;
import com.yqtech.common.utils.AppUtils;

/**
 * The application. The SDKs start only after the user consented on the splash screen; for a user
 * who already consented (KEY_PRIVACY stored) they start here, as the splash screen starts them.
 */
public class ProjApplication extends Application {

    private static ProjApplication instance;

    /** True once customer service is configured (initUnicorn). */
    public boolean unicornReady;

    public static ProjApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance() returns null until this line runs.
        instance = this;
        // A missing or empty KEY_PRIVACY means no consent yet, and nothing below starts.
        if (!TextUtils.isEmpty(LoginUtils.getValue(this, "KEY_PRIVACY"))) {
            UMConfigure.init(this, "YOUR_UMENG_APP_KEY", AppInfo.channel, UMConfigure.DEVICE_TYPE_PHONE, "");
            try {
                // A failure here is only logged, so the SDKs after it still start.
                JLibrary.InitEntry(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppUtils.initApp(this);
            JVerificationInterface.init(this);
            AppInfo.setup(this);
            initUnicorn();
        }
    }

    /** Configures customer service; Unicorn.initSdk() then starts it. */
    public void initUnicorn() {
        // Only sets the flag. Starting customer service is left to Unicorn.initSdk().
        unicornReady = true;
    }
}
