/*
 * A node in a doubly linked chain of pending tasks. Every node created by one DelayedRunner shares
 * that runner's lock, and the chain is searched backwards from its null-runnable head through
 * previous links.
 */
package com.dorratec.utils;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;

class RunnableList {
	final Runnable runnable;
	Lock lock;
	final RunnableRef ref;
	RunnableList previous;
	RunnableList next;

	public RunnableList(Lock lock, Runnable runnable) {
		this.runnable = runnable;
		this.lock = lock;
		this.ref = new RunnableRef(new WeakReference<Runnable>(runnable),
				new WeakReference<RunnableList>(this));
	}

	public RunnableRef unlink() {

		lock.lock();
		try {
			if (next != null) {
				next.previous = previous;
			}
			if (previous != null) {
				previous.next = next;
			}
			previous = next = null;
		} finally {
			lock.unlock();
		}

		return ref;
	}

	/**
	 * Splices toAdd in directly before this node, between it and its old previous node, so a
	 * backwards search from here meets the newest entry first.
	 */
	public void insertAfter(RunnableList toAdd) {

		lock.lock();
		try {
			if (previous != null) {
				previous.next = toAdd;
			}
			toAdd.previous = previous;
			previous = toAdd;
			toAdd.next = this;
		} finally {
			lock.unlock();
		}
	}

	/**
	 * Compares by identity and unlinks only the first match, which is the most recently added one.
	 * Calling unlink while already holding the lock works because the lock is reentrant.
	 */
	public RunnableRef removeTask(Runnable task) {

		lock.lock();

		try {
			RunnableList current = this.previous;
			while (current != null) {
				if (current.runnable == task) {
					RunnableRef ref = current.unlink();
					return ref;
				}
				current = current.previous;
			}
			return null;

		} finally {

			lock.unlock();
		}
	}
}
