/*
 * Tip dialog with close and confirm buttons: confirm runs the optional onConfirm and then
 * dismisses, while close only dismisses. isTouchCancle returns false, and release drops the
 * callback.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;

import com.yqtech.common.base.BaseDialog;

import app.res.Layouts;
import app.res.ViewIds;
import app.retrieve.binding.SingleActionDialogLayout;

public class TipDialog extends BaseDialog {

    public SingleActionDialogLayout binding;

    public Runnable onConfirm;

    public TipDialog(Context context) {
        super(context);
    }

    public void setOnConfirm(Runnable onConfirm) {
        this.onConfirm = onConfirm;
    }

    @Override
    public int getLayoutId() {
        return Layouts.dialog_tip;
    }

    @Override
    public int getMarginLeftRight() {
        return 56;
    }

    @Override
    public void initView() {
        // binding is assigned here, so anything that reads the buttons has to run after initView.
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
                // Without a callback the confirm button acts like close.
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
        // Clearing the callback after the base release keeps the dialog from holding whatever the
        // Runnable captured.
        this.onConfirm = null;
    }
}
