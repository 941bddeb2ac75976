/*
 * Runs after a failed upload: it dismisses the progress dialog, then shows the retry dialog for
 * the error code.
 */
package com.dorratec.verify;

class ShowUploadErrorRunnable implements Runnable {
	final UploadProgressListener outer;
	final int code;

	ShowUploadErrorRunnable(UploadProgressListener outer, int code) {
		this.outer = outer;
		this.code = code;
	}

	@Override
	public void run() {
		outer.activity.progressDialog.dismiss();
		outer.activity.showUploadError(code);
	}
}
