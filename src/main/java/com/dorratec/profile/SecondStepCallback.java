/*
 * Records its visibility result in activity.pendingState (3 on show, 2 on hide), then reads
 * activity.pendingRequests, which FirstStepCallback writes. On show, 3 or 0 closes the loading
 * dialog and posts a finish, while 2 runs the enter animation. On hide, 3, 0 or 2 closes the
 * dialog and runs the animation. Other values, including 1, do nothing.
 */
package com.dorratec.profile;

import com.lorlerex.common.MainHandler;

class SecondStepCallback implements ProfileVisibilityListener {
	SecondStepCallback(DiscoveryPreferencesActivity activity) {
		this.activity = activity;
		this.cancelled = false;
	}

	@Override
	public void	onShow() {
		activity.pendingState = 3;
		if (activity.pendingRequests == 3 || activity.pendingRequests == 0) {
			activity.loadingDialog.dismiss();
			MainHandler.post(new SecondStepFinishRunnable(this));
		} else if (activity.pendingRequests == 2) {
			activity.loadingDialog.dismiss();
			activity.runEnterAnimation();
		} else if (activity.pendingRequests == 1) {
		}
	}

	@Override
	public void	onHide() {
		activity.pendingState = 2;
		if (activity.pendingRequests == 3 || activity.pendingRequests == 0 || activity.pendingRequests == 2) {
			activity.loadingDialog.dismiss();
			activity.runEnterAnimation();
		} else if (activity.pendingRequests == 1) {
		}
	}

	@Override
	public boolean	isCancelled()	{ return cancelled; }
	public void		cancel()	{ this.cancelled = true; }
	
	final DiscoveryPreferencesActivity	activity;
	private boolean						cancelled;	// 是否已被取消
}
