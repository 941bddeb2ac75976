/*
 * Network listener for one report upload: it logs the outcome and posts MSG_SUCCESS or MSG_FAIL to
 * the service's handler, so the service's send state is only changed inside ReportHandler.
 */
package com.lorlerex.report;

import com.lorlerex.common.Logger2;
import com.lorlerex.network.RetryHandler;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;

class ReportCallback extends RetryHandler {

	final ReportService service;

	ReportCallback(ReportService service) {
		this.service = service;
	}

	@Override
	public void onResponse(Packet<?> request, Packet<?> response) {
		Logger2.log("report success");
		this.service.handler.sendEmptyMessage(this.service.MSG_SUCCESS);
	}

	@Override
	public void onRetryFailed(Packet<?> packet, SocketStatus status) {
		Logger2.warn("report fail " + status);
		this.service.handler.sendEmptyMessage(this.service.MSG_FAIL);
	}
}
