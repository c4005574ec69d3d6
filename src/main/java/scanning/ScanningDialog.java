package scanning;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The progress dialog shown while a scan or a load runs: a spinner with a title and a message.
 * Back cancels it (its dismiss listener stops the work); a touch outside does not.
 */
public class ScanningDialog extends ProgressDialog {

    public ScanningDialog(Context context) {
        super(context);
        // Back must be able to cancel the dialog, since that is how a running scan is stopped.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }
}
