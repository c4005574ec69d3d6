/*
 * Looks up the phone submission screen's four views by id under the root given to bind and holds
 * them in final fields; the private constructor does the lookups and bind only wraps it.
 */
package app.retrieve.binding;

import android.view.View;
import android.widget.EditText;

import com.galletor.data.rec.gj.R;

/** Views of the phone submission screen: back, close and submit buttons and the phone field. */
public final class SubmitMobileActivityBinding {
    public final View backButton;
    public final View closeButton;
    public final View submitButton;
    public final EditText phoneInput;

    private SubmitMobileActivityBinding(View root) {
        backButton = RequiredViews.find(root, R.id.backButton);
        closeButton = RequiredViews.find(root, R.id.closeButton);
        submitButton = RequiredViews.find(root, R.id.submitButton);
        // phoneInput is typed EditText, so the view at that id has to be one for the assignment to
        // hold.
        phoneInput = RequiredViews.find(root, R.id.phoneInput);
    }

    public static SubmitMobileActivityBinding bind(View rootView) {
        return new SubmitMobileActivityBinding(rootView);
    }
}
