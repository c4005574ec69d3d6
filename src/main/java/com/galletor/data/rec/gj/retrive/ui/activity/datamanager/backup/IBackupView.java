/*
 * Receives the results of backup list, upload, path registration and delete requests, each as a
 * code and a response string.
 */
package com.galletor.data.rec.gj.retrive.ui.activity.datamanager.backup;

public interface IBackupView {
    void onUploadFilePath(int code, String data);
    void onUploadFile(int code, String data);
    void onLoadFilePaths(int code, String data);
    void onDelFile(int code, String data);
}
