/*
 * Keeps at most one spinner dialog for the whole process behind a lazily made singleton. Each show
 * first dismisses whatever dialog is held, then builds a new untitled dialog with a transparent
 * background around a ProgressBar; dismissDialog drops it again. Callers share one instance, so a
 * second screen's show closes the first screen's spinner.
 */
package com.yqtech.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/** The one loading indicator: a spinner dialog over the given Activity. */
public class LoadingDialogManager {

    private static LoadingDialogManager instance;

    private Dialog dialog;

    public static synchronized LoadingDialogManager getInstance() {
        if (instance == null) {
            instance = new LoadingDialogManager();
        }
        return instance;
    }

    public void showLoading(Context context) {
        show(context, false);
    }

    public void showCancelableLoading(Context context) {
        show(context, true);
    }

    private void show(Context context, boolean cancelable) {
        dismissDialog();
        // A non-Activity context or a finishing Activity gets no dialog, but the old one was
        // already dismissed above, so the call then only hides it.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
