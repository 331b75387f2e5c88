package com.fenteren.kilomeeting.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread, now, later or repeatedly.
 */
public class ThreadUtil {
    private static final ThreadUtil INSTANCE = new ThreadUtil();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ThreadUtil getInstance() {
        return INSTANCE;
    }

    public void runOnUiThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void runOnUiThread(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * Runs the task on the main thread after delayMillis, then every periodMillis until it returns
     * true.
     */
    public void schedule(final TimerRunnable task, long delayMillis, final long periodMillis) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!task.run()) {
                    mainHandler.postDelayed(this, periodMillis);
                }
            }
        }, delayMillis);
    }

    public interface TimerRunnable {
        /**
         * @return true to stop repeating
         */
        boolean run();
    }
}
