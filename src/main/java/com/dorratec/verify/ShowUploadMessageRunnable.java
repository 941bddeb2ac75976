/*
 * Runs after a successful upload: it dismisses the progress dialog and passes the returned message
 * to onUploadSuccess, which stores it as the verify photo URL.
 */
package com.dorratec.verify;

class ShowUploadMessageRunnable implements Runnable {
	final UploadProgressListener outer;
	final String message;

	ShowUploadMessageRunnable(UploadProgressListener outer, String message) {
		this.outer = outer;
		this.message = message;
	}

	@Override
	public void run() {
		outer.activity.progressDialog.dismiss();
		outer.activity.onUploadSuccess(message);
	}
}
