/*
 * Wraps one thread pool in a lazily created shared instance and hands submitted Runnables to it,
 * returning their Futures.
 */
package app.recovery;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BackgroundExecutor {
    public ThreadPoolExecutor executor;
    public static volatile BackgroundExecutor instance;


    //-------------------------------单例--------------------------------

    public BackgroundExecutor() {
        // Because the queue is unbounded, the pool never grows past its single core thread, so
        // tasks run one at a time in submission order.
        executor = new ThreadPoolExecutor(1, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>());
    }

    public static BackgroundExecutor getInstance(){
        // The volatile field plus the second null check inside the lock make getInstance create
        // only one shared instance across threads.
        if (instance == null) {
            synchronized (BackgroundExecutor.class) {
                if (instance == null) {
                    instance = new BackgroundExecutor();
                }
            }
        }
        return instance;
    }

    /**
     * The Future's get returns null when done, since a Runnable yields no value.
     */
    public Future submit(Runnable runnable) {
        return executor.submit(runnable);
    }
}
