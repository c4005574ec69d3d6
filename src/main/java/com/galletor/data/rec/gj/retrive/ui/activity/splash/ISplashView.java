package com.galletor.data.rec.gj.retrive.ui.activity.splash;

public interface ISplashView {
    /**
     * The result flag picks the path: when true the text is shown as an agreement dialog,
     * otherwise as a toast.
     */
    void onProtocal(boolean result,String msg);
}
