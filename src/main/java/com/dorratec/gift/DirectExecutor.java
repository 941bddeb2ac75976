/*
 * Executor that runs each task at once on the calling thread.
 */
package com.dorratec.gift;

import java.util.concurrent.Executor;

final class DirectExecutor implements Executor {
    @Override
    public void execute(Runnable runnable) {
        runnable.run();
    }
}
