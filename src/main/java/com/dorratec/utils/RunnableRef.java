/*
 * The Runnable that is actually posted. When run, it first unlinks its node, so removeCallbacks no
 * longer finds it, and then runs the task unless the task has been garbage collected.
 */
package com.dorratec.utils;

import java.lang.ref.WeakReference;

class RunnableRef implements Runnable {
	private final WeakReference<Runnable> runnableRef;
	private final WeakReference<RunnableList> ownerRef;

	RunnableRef(WeakReference<Runnable> runnableRef,
			WeakReference<RunnableList> ownerRef) {
		this.runnableRef = runnableRef;
		this.ownerRef = ownerRef;
	}

	@Override
	public void run() {
		Runnable runnable = runnableRef.get();
		RunnableList list = ownerRef.get();
		if (list != null) {
			list.unlink();
		}
		if (runnable != null) {
			runnable.run();
		}
	}

}
