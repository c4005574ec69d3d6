/*
 * Shows the two custom dialogs on a bare activity and checks that their setters reach the bound
 * views and that confirming reports back and dismisses. A new activity is built for each test,
 * since JUnit makes a new instance per test.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.yqtech.common.run.IntRunnable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void optionDialogLabelsGoToTheirButtonsAndConfirmRunsTheAction() {
        OptionDialog dialog = new OptionDialog(activity);
        dialog.setTitleText("提示");
        dialog.setConfirmText("我已确认退出");
        dialog.setCancelText("我在想一下");
        // A one-element array lets the lambda write the flag, since locals it captures must be
        // effectively final.
        boolean[] ran = {false};
        dialog.setConfirmAction(() -> ran[0] = true);
        dialog.show();

        assertEquals("提示", dialog.binding.hintText.getText().toString());
        assertEquals("我在想一下", dialog.binding.cancelButton.getText().toString());
        assertEquals("我已确认退出", dialog.binding.confirmButton.getText().toString());
        dialog.binding.confirmButton.performClick();
        assertTrue(ran[0]);
        assertFalse(dialog.mDialog.isShowing());
    }

    @Test
    public void countdownDialogReportsTheChosenPlan() {
        CountdownDialog dialog = new CountdownDialog(activity);
        dialog.setDiscounts(0.8f, 0.5f);
        int[] chosen = {-1};
        dialog.setOnConfirm(new IntRunnable() {
            @Override
            public void run() {
                chosen[0] = data;
            }
        });
        dialog.show();
        // Before any tap the second discount, 0.5, is shown, as 50.0.
        assertEquals("限时50.0折", dialog.binding.discountText.getText().toString());

        dialog.binding.firstOption.performClick();
        assertEquals("限时80.0折", dialog.binding.discountText.getText().toString());
        dialog.binding.confirmButton.performClick();
        // run reads the data value that the dialog fills in before calling it, and the first
        // option yields 0.
        assertEquals(0, chosen[0]);
        assertFalse(dialog.mDialog.isShowing());
    }
}
