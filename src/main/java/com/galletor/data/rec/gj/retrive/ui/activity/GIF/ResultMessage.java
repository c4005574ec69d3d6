package com.galletor.data.rec.gj.retrive.ui.activity.GIF;

/**
 * What the GIF dialog reports: the GIF was shown (the next screen may open) or it failed to load.
 */
public interface ResultMessage {
    void success();

    void fail();
}
