/*
 * Two-button dialog on the confirm layout: confirm and cancel each run their own optional Runnable
 * and then dismiss. The text setters write straight into the bound views, so they need initView to
 * have bound the layout first; otherwise binding is null and the call throws NullPointerException.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;

import com.yqtech.common.base.BaseDialog;

import app.res.Layouts;
import app.res.ViewIds;
import app.retrieve.binding.ConfirmDialogLayout;

public class ConfirmDialog extends BaseDialog {

    public ConfirmDialogLayout binding;
    public Runnable confirmAction;
    public Runnable cancelAction;

    public ConfirmDialog(Context context) {
        super(context);
    }

    public void setTitleText(String content) {
        binding.confirmButton.setText(content);
    }

    public void setConfirmText(String content) {
        binding.cancelButton.setText(content);
    }

    public void setCancelText(String content) {
        binding.hintText.setText(content);
    }

    public void setConfirmAction(Runnable action) {
        confirmAction = action;
    }

    public void setCancelAction(Runnable action) {
        cancelAction = action;
    }

    @Override
    public int getLayoutId() {
        return Layouts.dialog_confirm;
    }

    @Override
    public int getMarginLeftRight() {
        return 36;
    }

    public void setBodyText(String content) {
        binding.bodyText.setText(content);
    }

    @Override
    public void initView() {
        binding = ConfirmDialogLayout.bind(findViewById(ViewIds.dialog_root));
        // The action runs before dismiss, so it sees the dialog still showing.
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
                // A null cancelAction leaves the click as a plain dismiss.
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
        // Releases the base first, then drops both actions so neither one is kept after the dialog
        // goes away.
        super.release();
        this.cancelAction = null;
        this.confirmAction = null;
    }
}
