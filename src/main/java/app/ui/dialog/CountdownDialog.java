/*
 * Offer dialog with two radio options, each tied to a discount, and a minutes-and-seconds
 * countdown that a Handler reschedules every second. setDiscounts hides any option whose discount
 * is not positive, preselects one and keeps the discount label matched to the checked option.
 * Confirm reports the choice through the IntRunnable's data field, 0 for the first option and 1
 * otherwise, before running it. release cancels pending ticks.
 */
package app.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RadioGroup;

import com.yqtech.common.base.BaseDialog;
import com.yqtech.common.run.IntRunnable;

import app.res.Layouts;
import app.res.ViewIds;
import app.retrieve.binding.CountdownDialogLayout;

public class CountdownDialog extends BaseDialog {

    public CountdownDialogLayout binding;
    /**
     * Stored as the discount times 100, so 0.85 becomes 85.0, which is the number the label
     * prints.
     */
    public float firstDiscount;
    public float secondDiscount;
    public IntRunnable onConfirm;
    /**
     * Seconds left; each tick shows the value and then lowers it by one.
     */
    public int remainingSeconds = 60;
    public Handler timerHandler = new Handler();

    public CountdownDialog(Context context) {
        super(context);
        updateCountdown();
    }

    public void setDiscounts(float first, float second) {
        firstDiscount = first * 100;
        secondDiscount = 100 * second;
        if (first <= 0) {
            binding.firstOption.setVisibility(View.GONE);
        }
        if (second <= 0) {
            binding.secondOption.setVisibility(View.GONE);
        }
        // The second option wins when both are visible; if neither is visible, neither gets
        // checked here, and the label then shows the second discount.
        if (binding.secondOption.getVisibility() == View.VISIBLE) {
            binding.secondOption.setChecked(true);
        } else if (binding.firstOption.getVisibility() == View.VISIBLE) {
            binding.firstOption.setChecked(true);
        }
        if (binding.firstOption.isChecked()) {
            binding.discountText.setText("限时" + firstDiscount + "折");
        } else {
            binding.discountText.setText("限时" + secondDiscount + "折");
        }
        binding.optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than first_option shows the second discount, including the -1 that
                // RadioGroup passes when the check is cleared.
                if (checkedId == ViewIds.first_option) {
                    binding.discountText.setText("限时" + firstDiscount + "折");
                } else {
                    binding.discountText.setText("限时" + secondDiscount + "折");
                }
            }
        });
    }

    public void setOnConfirm(IntRunnable onChoice) {
        onConfirm = onChoice;
    }

    @Override
    public int getLayoutId() {
        return Layouts.dialog_countdown;
    }

    public void setLabels(String first, String second) {
        this.binding.firstOption.setText(first);
        this.binding.secondOption.setText(second);
    }

    // Shows the remaining time and ticks once per second until it runs out
    public final void updateCountdown() {
        // 75 shows "1 : 15"; seconds are not zero-padded, so 65 shows "1 : 5".
        int minutes = remainingSeconds / 60;
        int seconds = remainingSeconds % 60;
        binding.countdownText.setText(minutes + " : " + seconds);
        // Lowering the count after display means 1 is the last value shown and 0 never appears;
        // starting from 60 gives 60 displays over about a minute.
        remainingSeconds--;
        if (remainingSeconds <= 0) {
            return;
        }
        timerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateCountdown();
            }
        }, 1000L);
    }

    @Override
    public void initView() {
        binding = CountdownDialogLayout.bind(findViewById(ViewIds.dialog_root));
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.firstOption.isChecked()) {
                    onConfirm.data = 0;
                } else {
                    onConfirm.data = 1;
                }
                onConfirm.run();
                dismiss();
            }
        });
    }

    @Override
    public void release() {
        super.release();
        // Dropping every pending message stops the self-rescheduling chain; without it the next
        // tick would run on a released dialog.
        this.timerHandler.removeCallbacksAndMessages(null);
        this.timerHandler = null;
    }
}
