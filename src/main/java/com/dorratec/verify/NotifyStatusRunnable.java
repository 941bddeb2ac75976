/*
 * Runnable posted through MainHandler that passes one status value to every listener in
 * VerifyStatusManager's list, holding the list's lock while iterating.
 */
package com.dorratec.verify;

class NotifyStatusRunnable implements Runnable {
	final VerifyStatusManager manager;
	final int status;

	NotifyStatusRunnable(VerifyStatusManager manager, int status) {
		this.manager = manager;
		this.status = status;
	}

	@Override
	public void run() {
		synchronized (manager.listeners) {
			for (StatusListener listener : manager.listeners) {
				listener.onStatusChanged(status);
			}
		}
	}
}
