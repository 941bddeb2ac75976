/*
 * Executor that runs each task at once on the calling thread, with no queue.
 */
package com.dorratec.utils;

import java.util.concurrent.Executor;

final class DirectExecutor2 implements Executor {
	@Override
	public void execute(Runnable r) {
		r.run();
	}
}
