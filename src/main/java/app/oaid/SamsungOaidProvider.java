/*
 * Binds to a device ID service, waits up to five seconds for its binder and asks it for the OAID.
 * The connection hands the binder from onServiceConnected to the calling thread through a blocking
 * queue. If a is called on the main thread, that callback cannot be delivered during the wait, so
 * the wait times out. Any failure yields null, and once binding succeeds the service is unbound in
 * every case.
 */
package app.oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class SamsungOaidProvider implements com.alipay.sdk.m.c.b {
    @Override
    public String a(Context context)  {
        SamsungOaidProvider.OaidServiceConnection serviceConnection = new SamsungOaidProvider.OaidServiceConnection();
        Intent intent = new Intent();
        intent.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");
        // When binding fails, the method returns null without unbinding.
        boolean bound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        if (!bound) {
            return null;
        }
        try {
            // Exceptions from the wait or the remote call, including an interrupted wait, are
            // turned into null by the catch below.
            return com.alipay.sdk.m.p0.a.a.a(serviceConnection.takeBinder()).a();
        } catch (Exception e) {
            return null;
        } finally {
            context.unbindService(serviceConnection);
        }
    }

    /**
     * Single-use: one instance serves one bind, and its binder can be taken only once.
     */
    public static final class OaidServiceConnection implements ServiceConnection {
        public boolean bound = false;
        /**
         * Untyped queue filled by onServiceConnected and drained by takeBinder.
         */
        public final LinkedBlockingQueue binderQueue = new LinkedBlockingQueue();

        public OaidServiceConnection() {
        }

        public IBinder takeBinder() throws InterruptedException {
            if (bound) {
                // The binder may only be taken once
                throw new IllegalStateException();
            }
            // The flag is set before waiting, so even a timed-out take rejects any retry on this
            // instance; poll returns null if no binder arrived within 5000 ms.
            bound = true;
            // Timeout of 5 seconds
            return (IBinder) binderQueue.poll(5000, TimeUnit.MILLISECONDS);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // The queue is unbounded, so put does not wait for space.
                binderQueue.put(service);
            } catch (InterruptedException e) {
                // If the put operation is interrupted, then the IBinder does not get consumed
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) { /* Do nothing */ }
    }
}
