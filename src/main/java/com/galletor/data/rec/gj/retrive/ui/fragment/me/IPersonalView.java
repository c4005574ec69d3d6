/*
 * Callbacks for a free-use result with code and data, and a logoff success flag.
 */
package com.galletor.data.rec.gj.retrive.ui.fragment.me;

public interface IPersonalView {
    void onFreeUse(int code, String data);

    void onLogoff(boolean isSuccess);
}
