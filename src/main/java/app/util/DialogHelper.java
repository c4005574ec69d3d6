/*
 * Builds and shows modal AlertDialogs with optional positive and negative buttons. showDialog
 * builds through newConfirmBuilder, adds the title and message, and blocks dismissal by an outside
 * touch or the back key, so the user has to leave through a button. A throwable raised while
 * showing is logged, and the dialog is returned either way.
 */
package app.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.yqtech.common.utils.LogUtil;

/**
 * A class with dialog helper methods.
 */

public abstract class DialogHelper {

    /**
     * A button is added only when its text is non-empty and its listener is non-null. When both
     * buttons fail that test, the dialog has no buttons.
     */
    public static AlertDialog.Builder newConfirmBuilder(Context context,
                                                        String title,
                                                        String negativeText,
                                                        DialogInterface.OnClickListener negativeListener,
                                                        String positiveText,
                                                        DialogInterface.OnClickListener positiveListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(positiveText) && null != positiveListener)
            builder.setPositiveButton(positiveText, positiveListener);
        if (!TextUtils.isEmpty(negativeText) && null != negativeListener)
            builder.setNegativeButton(negativeText, negativeListener);
        return builder;
    }

    public static Dialog showDialog(Context context,
                                    String title,
                                    String message,
                                    String negativeText,
                                    DialogInterface.OnClickListener negativeListener,
                                    String positiveText,
                                    DialogInterface.OnClickListener positiveListener) {
        AlertDialog.Builder builder = newConfirmBuilder(context, title, negativeText, negativeListener, positiveText, positiveListener);
        builder.setTitle(title);
        builder.setMessage(message);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        // Returning true for KEYCODE_BACK consumes both the down and the up event, so back never
        // cancels the dialog. Other keys return false and keep their default handling.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;//屏蔽返回键
            }
        });
        // If show throws, the throwable is logged under the tag mspl and the dialog that failed to
        // show is still returned to the caller.
        try {
            dialog.show();
        } catch (Throwable t) {
            LogUtil.logThrowable("mspl", "showDialog ", t);
        }
        return dialog;
    }
}
