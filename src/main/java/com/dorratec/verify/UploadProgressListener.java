/*
 * Receives upload callbacks for the avatar photo. Success and error are posted through MainHandler
 * to update the activity's dialogs, while progress updates the loading text directly.
 */
package com.dorratec.verify;

import com.lorlerex.network.ImageCallback;
import com.lorlerex.common.MainHandler;

class UploadProgressListener implements ImageCallback {

	final VerifyAvatarActivity activity;

	public UploadProgressListener(VerifyAvatarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int uploadId, String message) {
		MainHandler.post(new ShowUploadMessageRunnable(this, message));
	}

	@Override
	public void onError(int uploadId, int code) {
		MainHandler.post(new ShowUploadErrorRunnable(this, code));
	}

	@Override
	public void onProgress(int uploadId, int current, int total) {
		// Integer percent, for example 512 of 2048 gives 51200 / 2048 = 25%.
		activity.progressDialog.setLoadingText((current * 100) / total + "%");
	}

}
