/*
 * Close-and-confirm dialog on the single-action layout with a margin of 50: confirm runs onConfirm
 * and then dismisses, while close only dismisses.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;

import com.yqtech.common.base.BaseDialog;

import app.res.Layouts;
import app.res.ViewIds;
import app.retrieve.binding.SingleActionDialogLayout;

public class SingleActionDialog extends BaseDialog {

    public SingleActionDialogLayout binding;

    public Runnable onConfirm;

    public SingleActionDialog(Context context) {
        super(context);
    }

    public void setOnConfirm(Runnable runnable) {
        this.onConfirm = runnable;
    }

    @Override
    public int getLayoutId() {
        return Layouts.dialog_single_action;
    }

    @Override
    public int getMarginLeftRight() {
        return 50;
    }

    @Override
    public void initView() {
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
                // There is no null check here, so onConfirm has to be set through setOnConfirm
                // before the button is tapped, or the click throws NullPointerException and the
                // dialog is not dismissed.
                onConfirm.run();
                dismiss();
            }
        });
    }
}
