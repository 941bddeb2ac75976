/*
 * Executor that runs each task at once on the thread that calls execute.
 */
package com.dorratec.utils;

import java.util.concurrent.Executor;

final class DirectExecutor implements Executor {
    DirectExecutor() {
    }

    @Override
    public void execute(Runnable r) {
        r.run();
    }
}
