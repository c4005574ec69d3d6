/*
 * Shows the alert layout with a close button and a confirm button: confirm runs the optional
 * callback and then dismisses, while close only dismisses. isTouchCancle returns false, and
 * release drops the callback.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;

import com.yqtech.common.base.BaseDialog;

import app.res.Layouts;
import app.res.ViewIds;
import app.retrieve.binding.SingleActionDialogLayout;

public class AlertDialog2 extends BaseDialog {

    public SingleActionDialogLayout binding;
    public Runnable onConfirm;

    public AlertDialog2(Context context) {
        super(context);
    }

    public void setOnConfirm(Runnable callback) {
        this.onConfirm = callback;
    }

    @Override
    public int getLayoutId() {
        return Layouts.dialog_alert;
    }

    @Override
    public int getMarginLeftRight() {
        // Horizontal margin handed to BaseDialog; the unit is decided there.
        return 56;
    }

    @Override
    public void initView() {
        // binding stays null until initView runs, so anything that reads it has to wait until
        // then.
        binding = SingleActionDialogLayout.bind(findViewById(ViewIds.dialog_root));
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onConfirm != null) {
                    onConfirm.run();
                }
                dismiss();
            }
        });
    }

    @Override
    public boolean isTouchCancle() {
        return false;
    }

    @Override
    public void release() {
        super.release();
        // Clearing the callback stops the dialog from keeping whatever the Runnable captured.
        this.onConfirm = null;
    }
}
