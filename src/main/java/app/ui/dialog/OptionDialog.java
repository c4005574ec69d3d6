/*
 * Two-button dialog on the option layout, reusing the ConfirmDialogLayout binding. Title, body and
 * button texts go straight into the bound views, and confirm and cancel each run an optional
 * Runnable before dismissing. Only the confirm action has a setter; cancelAction is a public field
 * that the cancel listener reads.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;

import com.yqtech.common.base.BaseDialog;

import app.res.Layouts;
import app.res.ViewIds;
import app.retrieve.binding.ConfirmDialogLayout;

public class OptionDialog extends BaseDialog {

    public ConfirmDialogLayout binding;
    public Runnable confirmAction;
    public Runnable cancelAction;

    public OptionDialog(Context context) {
        super(context);
    }

    /**
     * Must be called after initView, since binding is assigned there and is null before.
     */
    public void setTitleText(String content) {
        binding.hintText.setText(content);
    }

    public void setConfirmText(String content) {
        binding.confirmButton.setText(content);
    }

    public void setCancelText(String content) {
        binding.cancelButton.setText(content);
    }

    public void setConfirmAction(Runnable action) {
        confirmAction = action;
    }

    public void setBodyText(String content) {
        binding.bodyText.setText(content);
    }

    @Override
    public int getLayoutId() {
        return Layouts.dialog_option;
    }

    @Override
    public int getMarginLeftRight() {
        return 36;
    }

    @Override
    public void initView() {
        // Binding to ConfirmDialogLayout means the option layout has to supply the same view ids:
        // hint, body, confirm and cancel.
        binding = ConfirmDialogLayout.bind(findViewById(ViewIds.dialog_root));
        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (confirmAction != null) {
                    confirmAction.run();
                }
                dismiss();
            }
        });
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stays null unless it is set on the field directly, in which case the click only
                // dismisses.
                if (cancelAction != null) {
                    cancelAction.run();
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
        // Releases the base and then drops both actions.
        super.release();
        this.cancelAction = null;
        this.confirmAction = null;
    }
}
