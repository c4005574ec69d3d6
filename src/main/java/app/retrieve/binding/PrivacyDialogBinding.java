/*
 * Looks up a dialog's text and two buttons in bind and stores only those three. Unlike most
 * bindings here, it keeps no root and does not implement ViewBinding.
 */
package app.retrieve.binding;

import android.view.View;
import android.widget.TextView;

import com.galletor.data.rec.gj.R;

/** Views of the consent dialog: its text with the two agreement links, and the two buttons. */
public final class PrivacyDialogBinding {
    public final TextView contentText;
    public final View confirmButton;
    public final View cancelButton;

    private PrivacyDialogBinding(TextView contentText, View confirmButton, View cancelButton) {
        this.contentText = contentText;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
    }

    public static PrivacyDialogBinding bind(View rootView) {
        // Arguments are evaluated left to right, so contentText is checked first, and the first
        // absent id aborts before the constructor runs.
        return new PrivacyDialogBinding(RequiredViews.find(rootView, R.id.contentText),
                RequiredViews.find(rootView, R.id.confirmButton),
                RequiredViews.find(rootView, R.id.cancelButton));
    }
}
