package toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts, callable from any thread: off the main thread the toast is posted to the main
 * looper.
 */
public class ToastUtils2 {

    public static void show(Context context, String msg) {
        // The application context keeps a posted toast from holding on to a screen that has
        // closed.
        final Context app = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
        } else {
            // Toasts must be shown from the main looper.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(app, msg, Toast.LENGTH_SHORT).show());
        }
    }
}
