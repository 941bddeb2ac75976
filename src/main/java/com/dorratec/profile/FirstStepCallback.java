/*
 * Records its visibility result in activity.pendingRequests (3 on show, 2 on hide), then reads
 * activity.pendingState, which SecondStepCallback writes. On show, a pendingState of 3 or 0 closes
 * the loading dialog and posts a finish, while 2 runs the enter animation. On hide, 3, 0 or 2
 * closes the dialog and runs the animation. cancel only sets the flag that isCancelled reports.
 */
package com.dorratec.profile;

import com.lorlerex.common.MainHandler;

class FirstStepCallback implements ProfileVisibilityListener {
	
	FirstStepCallback(DiscoveryPreferencesActivity activity) {
		this.activity    = activity;
		this.cancelled   = false;
	}
	
	@Override
	public void onShow() {
		activity.pendingRequests = 3;
		if (activity.pendingState == 3 || activity.pendingState == 0) {
			activity.loadingDialog.dismiss();
			MainHandler.post(new FirstStepFinishRunnable(this));
		} else if (activity.pendingState == 2) {
			activity.loadingDialog.dismiss();
			activity.runEnterAnimation();
		} else if (activity.pendingState == 2) {
		}
	}

	@Override
	public void onHide() {
		activity.pendingRequests = 2;
		if (activity.pendingState == 3 || activity.pendingState == 0 || activity.pendingState == 2) {
			activity.loadingDialog.dismiss();
			activity.runEnterAnimation();
		} else if (activity.pendingState == 2) {
		}
	}

	@Override
	public boolean	isCancelled()	{ return cancelled; }
	public void		cancel()	{ cancelled = true; }
	
	final DiscoveryPreferencesActivity	activity;	// 容器Activity
	private boolean						cancelled;	// 是否已被取消
}
