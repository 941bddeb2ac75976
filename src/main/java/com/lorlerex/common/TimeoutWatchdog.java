/*
 * Runs once the timeout expires: if the watched thread is still alive it stops it, falling back to
 * interrupt when stop throws, then runs onTimeout. A finished thread triggers nothing.
 */
package com.lorlerex.common;

class TimeoutWatchdog implements Runnable {
    final RunnableExecutor owner;
    final Thread thread;
    final Runnable onTimeout;

    TimeoutWatchdog(RunnableExecutor executor, Thread thread, Runnable onTimeout) {
        owner = executor;
        this.thread = thread;
        this.onTimeout = onTimeout;
    }

    @Override
    public void run() {
        if (thread.isAlive()) {
            try {
                thread.stop();
            } catch (Exception e) {
                thread.interrupt();
            }
            if (onTimeout != null) {
                onTimeout.run();
            }
        }
    }

}
