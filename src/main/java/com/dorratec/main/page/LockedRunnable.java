/*
 * Wraps a task so that it runs while holding its PageLoader's lock; the lock is released in
 * finally even if the task throws.
 */
package com.dorratec.main.page;

class LockedRunnable implements Runnable {
    final PageLoader loader;
    final Runnable task;

    LockedRunnable(PageLoader loader, Runnable task) {
        this.loader = loader;
        this.task = task;
    }

    @Override
    public void run() {
        this.loader.lock.lock();
        try {
            this.task.run();
        }
        finally {
            this.loader.lock.unlock();
        }
    }
}
