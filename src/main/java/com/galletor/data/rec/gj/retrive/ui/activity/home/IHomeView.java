/*
 * Callbacks HomeActivity implements, each taking a status (an int code or a success flag) and a
 * message string.
 */
package com.galletor.data.rec.gj.retrive.ui.activity.home;

public interface IHomeView {

    void onUpdate(int code, String msg);

    void onRefreshUserDetail(int code, String msg);

    void onLoadPrice(boolean success, String msg);
}
