package com.galletor.data.rec.gj.retrive.ui.feedback;

/**
 * View callback for a feedback submission; code is the result value checked in the activity.
 */
public interface IFeedBackView {
    void onFeedBack(int code);
}
