package dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.yqtech.common.base.BaseDialog;
import com.yqtech.common.run.IntRunnable;

import resource.R;

/**
 * Offers one discount on the order being given up; confirming runs the confirm listener (the pay
 * screen orders again at the discounted price), closing just dismisses it.
 */
public class DiscountDialog extends BaseDialog {
    public TextView tipText;
    public TextView discountText;
    /**
     * When onConfirm is null, confirming just closes the dialog.
     */
    public IntRunnable onConfirm;

    public DiscountDialog(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_discount;
    }

    @Override
    public void initView() {
        tipText = (TextView) findViewById(R.id.discountTip);
        discountText = (TextView) findViewById(R.id.discountText);
        // Closing never runs onConfirm.
        findViewById(R.id.discountClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.discountConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the listener runs, so anything the listener
                // shows, such as the next order, appears after the dialog has closed.
                dismiss();
                if (onConfirm != null) {
                    onConfirm.run();
                }
            }
        });
    }

    /**
     * tipText is set by initView, so this must be called only after initView has run.
     */
    public void setTipText(String tip) {
        tipText.setText(tip);
    }

    /** A fraction: 0.8 shows as 8.0 折. */
    public void setDiscount(float discount) {
        // The float is concatenated as it is, so it always shows a decimal point: 0.8 gives
        // "限时8.0折".
        discountText.setText("限时" + (discount * 10) + "折");
    }

    public void setOnConfirmListener(IntRunnable listener) {
        onConfirm = listener;
    }
}
