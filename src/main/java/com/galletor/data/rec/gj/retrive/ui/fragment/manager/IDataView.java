/*
 * Callback carrying a buy result as an int code plus string data.
 */
package com.galletor.data.rec.gj.retrive.ui.fragment.manager;

public interface IDataView {
    void onBuyResult(int code, String data);
}
