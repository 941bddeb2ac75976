/*
 * Posts delayed Runnables to a Handler and keeps each one in a lock-guarded linked chain behind
 * the pendingTasks node, so removeCallbacks can find the wrapper that was actually posted. The
 * Handler gets only a RunnableRef. The chain holds the strong reference to the task until it runs
 * or is removed.
 */
package com.dorratec.utils;

import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class DelayedRunner {
	private Lock lock = new ReentrantLock();
	final RunnableList pendingTasks = new RunnableList(lock, null);
	private final Handler.Callback callback = null;
	private final WeakCallbackHandler handler = new WeakCallbackHandler(new WeakReference<Handler.Callback>(callback));

	public final boolean postDelayed(Runnable task, long delayInMillis) {
		return handler.postDelayed(wrapTask(task), delayInMillis);
	}

	public final void removeCallbacks(Runnable task) {
		RunnableRef ref = pendingTasks.removeTask(task);
		if (ref != null) {
			handler.removeCallbacks(ref);
		}
	}

	private RunnableRef wrapTask(Runnable task) {
		if (task == null) {
			throw new NullPointerException("Runnable can't be null");
		}
		RunnableList runnableList = new RunnableList(lock, task);
		pendingTasks.insertAfter(runnableList);
		return runnableList.ref;
	}

}
