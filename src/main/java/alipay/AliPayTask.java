package alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.yq.pay.paymode.PayBrocastReceiver;

import java.util.Map;

import app.recovery.BackgroundExecutor;

/**
 * Pays an order string with the Alipay SDK's PayTask off the main thread, then broadcasts the
 * result with the given action: paid only when Alipay answers resultStatus 9000.
 */
public class AliPayTask {
    public Context context;
    public String action;

    public AliPayTask(Context context, String action) {
        this.context = context;
        this.action = action;
    }

    public void execute(final String orderSign) {
        BackgroundExecutor.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                // payV2 waits for the user to finish paying, so it has to run off the main thread.
                // The context must be an Activity, or this cast throws.
                Map<String, String> result = new PayTask((Activity) context).payV2(orderSign, true);
                // Any other status, or none at all, is sent as not paid.
                final boolean paid = "9000".equals(result.get("resultStatus"));
                // The result is broadcast from the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        PayBrocastReceiver.send(context, action, paid);
                    }
                });
            }
        });
    }
}
