package com.galletor.data.rec.gj.retrive.ui.activity.complain;

/**
 * What the complaint screen receives from ComplainPresenter.
 */
public interface IComplainView {

    /**
     * code is the server's result code. The activity treats 1 as accepted.
     */
    void onComplainSubmit(int code);

    /**
     * data is the uploaded photo's URL when code is 1.
     */
    void onUploadPhoto(int code, String data);
}
