/*
 * Runs ReportService's steps on the looper it is given; the message codes match the service's
 * MSG_* values (1 save, 2 send, 3 success, 4 failure).
 */
package com.lorlerex.report;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorlerex.network.proto.ReportItem;

class ReportHandler extends Handler {

	final ReportService service;

	ReportHandler(ReportService service, Looper looper) {
		super(looper);
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			this.service.saveFromIntent((Intent) msg.obj);
			break;

		case 2:
			this.service.sendReports();
			break;

		case 3:
			// Success: the sent batch is dropped and the cache file is rewritten from
			// cachedRequest, which by now holds only items saved during the upload.
			service.sendingRequest = null;
			service.saveItem(null);
			service.isSending = false;
			service.resendIfPending();
			break;

		case 4:
			// put the unsent items back into the cache
			if (service.sendingRequest != null && service.sendingRequest.getItemCount() > 0) {
				for (ReportItem report : service.sendingRequest.getItems()) {
					service.cachedRequest.addItem(report);
				}
			}
			service.saveItem(null);
			service.sendingRequest = null;
			service.isSending = false;
			service.resendIfPending();
			break;
		}
	}
}
