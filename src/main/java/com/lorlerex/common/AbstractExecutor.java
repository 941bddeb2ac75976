/*
 * The queue is the only state, shared between enqueue callers and the run loop.
 */
package com.lorlerex.common;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Runs queued tasks one after another on the thread that runs it.
 */
public abstract class AbstractExecutor implements Runnable {
    /**
     * Unbounded, so enqueue never blocks and may be called from any thread.
     */
    private final BlockingQueue<Task> queue = new LinkedBlockingQueue<Task>();

    protected void enqueue(Task task) {
        queue.add(task);
    }

    @Override
    public void run() {
        while (true) {
            try {
                // take waits for the next task; an interrupt ends the loop.
                queue.take().execute();
            } catch (InterruptedException e) {
                return;
            } catch (RuntimeException e) {
                // Failing tasks are logged and the loop moves on.
                Logger2.logException(e);
            }
        }
    }
}
