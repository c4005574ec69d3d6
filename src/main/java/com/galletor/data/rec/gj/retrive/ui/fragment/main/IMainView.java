/*
 * Callback carrying a buy result as an int code plus string data.
 */
package com.galletor.data.rec.gj.retrive.ui.fragment.main;

public interface IMainView {
    void onBuyResult(int code, String data);
}
