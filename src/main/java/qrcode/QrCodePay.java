package qrcode;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.yq.pay.paymode.PayBrocastReceiver;

import org.json.JSONObject;

import app.recovery.BackgroundExecutor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import order.SetupOrderApi;

/**
 * QR code payment: opens the pay app on the order's code (Alipay's scanner for an Alipay code,
 * the code's own link for WeChat), then asks the server every 3 s, for up to 3 minutes, whether
 * the order is paid, and broadcasts the answer with the given action. Without the pay app the
 * order is reported not paid at once.
 */
public class QrCodePay {
    /**
     * 3000 ms between checks times 60 checks gives the 3 minutes.
     */
    public static final long CHECK_INTERVAL = 3000;
    public static final int CHECKS = 60;
    public static final OkHttpClient client = new OkHttpClient();
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static void wxQrCode(Context context, String codeUrl, Long orderId, String action) {
        pay(context, new Intent(Intent.ACTION_VIEW, Uri.parse(codeUrl)), orderId, action, "请先安装微信");
    }

    public static void aliQrCode(Context context, String payCode, Long orderId, String action) {
        // The pay code is URI-encoded so that its own '&' or '=' cannot break the query.
        Uri uri = Uri.parse("alipays://platformapi/startapp?saId=10000007&qrcode=" + Uri.encode(payCode));
        pay(context, new Intent(Intent.ACTION_VIEW, uri), orderId, action, "请先安装支付宝");
    }

    public static void pay(Context context, Intent intent, Long orderId, String action, String noApp) {
        // Without an app to handle the intent, startActivity would throw, so the order is reported
        // not paid instead.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            Toast.makeText(context, noApp, Toast.LENGTH_SHORT).show();
            PayBrocastReceiver.send(context, action, false);
            return;
        }
        context.startActivity(intent);
        // Uses the application context because the checks outlive the paying screen by up to 3
        // minutes.
        check(context.getApplicationContext(), orderId, action, CHECKS);
    }

    public static void check(final Context context, final long orderId, final String action, final int left) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The network request runs on the background executor; the main handler only times
                // the checks and decides.
                BackgroundExecutor.getInstance().submit(new Runnable() {
                    @Override
                    public void run() {
                        final boolean paid = isPaid(context, orderId);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // left counts the checks still allowed, this one included. At 1
                                // the answer is final, paid or not, so starting at 60 gives 60
                                // checks.
                                if (paid || left <= 1) {
                                    PayBrocastReceiver.send(context, action, paid);
                                } else {
                                    check(context, orderId, action, left - 1);
                                }
                            }
                        });
                    }
                });
            }
        }, CHECK_INTERVAL);
    }

    /** The server's order record says status 1 once the payment service reported it paid. */
    public static boolean isPaid(Context context, long orderId) {
        JSONObject order = fetchOrder(context, orderId);
        // No record, or any status but 1, reads as not paid, so a network error just leads to the
        // next check.
        return order != null && order.optInt("status") == 1;
    }

    /** The server's record of the order (its "data"), or null when it can't be had. */
    public static JSONObject fetchOrder(Context context, long orderId) {
        Request request = new Request.Builder().url(new SetupOrderApi(context).getOrderInfo(orderId)).build();
        try (Response response = client.newCall(request).execute()) {
            // A missing or non-JSON body lands in the catch and gives null.
            return new JSONObject(response.body().string()).optJSONObject("data");
        } catch (Exception e) {
            return null;
        }
    }
}
