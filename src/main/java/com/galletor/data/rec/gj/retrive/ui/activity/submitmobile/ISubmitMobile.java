/*
 * Callbacks that report a submission result or info as a code and a message.
 */
package com.galletor.data.rec.gj.retrive.ui.activity.submitmobile;

public interface ISubmitMobile {
    void onSubmitMobile(int code, String msg);

    void onInfo(int code, String msg);
}
