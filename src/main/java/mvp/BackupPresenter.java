package mvp;

import android.content.Context;

import com.galletor.data.rec.gj.retrive.ui.activity.datamanager.backup.IBackupView;
import com.yqtech.common.base.mvp.BasePresenter;
import com.yqtech.common.http.HttpClient;
import com.yqtech.common.http.ResponseData;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import api.AccountApi;

/**
 * Presenter of the cloud backup screen: lists, uploads, records and deletes the account's backups
 * on the server. Each answer reaches the IBackupView with the server's code and data, or, when no
 * answer could be read, with the failure's code and message.
 */
public class BackupPresenter extends BasePresenter {

    /**
     * Lists the account's backups. The params are passed on as given, and the view gets the
     * server's list as data.
     */
    public void fetchList(Context context, Map params) {
        new AccountApi(context).fetchBackups(params, new Answer() {
            @Override
            void deliver(IBackupView view, int code, String data) {
                view.onLoadFilePaths(code, data);
            }
        });
    }

    /** Uploads file under the signed name; data is the URL it is stored at. */
    public void uploadFile(Context context, String sign, File file) {
        new AccountApi(context).uploadFile(context, sign, file, true, new Answer() {
            @Override
            void deliver(IBackupView view, int code, String data) {
                view.onUploadFile(code, data);
            }
        });
    }

    /** Records an uploaded file ("logPath") as a backup; data is the new BackupEntity. */
    public void uploadLogPath(Context context, HashMap params) {
        new AccountApi(context).saveBackup(params, new Answer() {
            @Override
            void deliver(IBackupView view, int code, String data) {
                view.onUploadFilePath(code, data);
            }
        });
    }

    /**
     * Deletes the backups named in params. The view gets the code and data in the same way as for
     * the other calls.
     */
    public void deleteFiles(Context context, Map params) {
        new AccountApi(context).deleteBackups(params, new Answer() {
            @Override
            void deliver(IBackupView view, int code, String data) {
                view.onDelFile(code, data);
            }
        });
    }

    /**
     * Routes both outcomes to one deliver. A failure passes its message where a success passes its
     * data, so the view must tell them apart by the code alone.
     */
    private abstract class Answer implements HttpClient.OpenCallBack {
        abstract void deliver(IBackupView view, int code, String data);

        @Override
        public void onFail(int code, String msg) {
            // The view proxy is read when the answer arrives, not when the call is made.
            deliver((IBackupView) getViewProxy(), code, msg);
        }

        @Override
        public void onSuccess(ResponseData data) {
            deliver((IBackupView) getViewProxy(), data.getCode(), data.getData());
        }
    }
}
