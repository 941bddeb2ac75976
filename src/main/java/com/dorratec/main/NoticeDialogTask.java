/*
 * Builds and shows the notice/update dialog on the current top activity, filling title, text and
 * icon from the NoticeInfo that ReportCallback received. ReportCallback posts it with
 * MainHandler.post, and the click listener reaches back through this task to report for the app
 * id.
 */
package com.dorratec.main;

import com.dorratec.main.window.ActivityStackManager;
import com.lorlerex.network.proto.NoticeInfo;

class NoticeDialogTask implements Runnable {
	final ReportCallback parent;
	final NoticeInfo report;

	NoticeDialogTask(final ReportCallback parent,
			final NoticeInfo report) {
		this.parent = parent;
		this.report = report;
	}

	@Override
	public void run() {
		final NoticeUpdateDialog dialog = new NoticeUpdateDialog(
				ActivityStackManager.getInstance().getTopActivity());
		dialog.setTitle2(report.getTitle());
		dialog.setContentText(report.getContentInfo());
		dialog.setIcon(report.getIconUrl());
		dialog.setUpdateClickListener(new NoticeDialogClickListener(this,
				dialog));
		dialog.show();
	}
}
