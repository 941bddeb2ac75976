/*
 * Executor that runs each task immediately on the calling thread; prefetchToDisk uses it.
 */
package com.dorratec.utils;

import java.util.concurrent.Executor;

final class InlineExecutor implements Executor {
    InlineExecutor() {
    }

    @Override
    public void execute(Runnable r) {
        r.run();
    }
}
