/*
 * Lazily created singleton executor, run on its own background thread started by the first
 * getInstance call. submit wraps each runnable in a TaskWrapper, enqueues it and returns the
 * wrapper as a handle.
 */
package com.lorlerex.common;

import android.os.Handler;
import android.os.Looper;

public class RunnableExecutor extends AbstractExecutor {
    private static RunnableExecutor instance = null;

    public static RunnableExecutor getInstance() {
        if (instance == null) {
            instance = new RunnableExecutor();
            Thread thread = new Thread(instance, "FileRunnableManager");
            thread.start();
        }
        return instance;
    }

    private RunnableExecutor() {
    }

    public Object submit(Runnable r) {
        TaskWrapper task = new TaskWrapper(this, r);
        enqueue(task);
        return task;
    }

    @Deprecated
    public void runWithTimeout(Runnable r, long duration, Runnable onTimeout) {
        Thread thread = new Thread(r, "TimeoutableRunnable");
        thread.start();
        // A negative duration skips the watchdog; otherwise TimeoutWatchdog runs on the main
        // looper after duration milliseconds.
        if (duration >= 0L) {
            Handler handler = new Handler(Looper.getMainLooper()); // on UI
                                                                   // thread
            handler.postDelayed(new TimeoutWatchdog(this, thread, onTimeout),
                    duration);
        }
    }
}
