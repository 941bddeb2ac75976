/*
 * Click handler for the update button of the notice dialog: it dismisses the dialog first, then
 * opens the app store page for the app id carried in the NoticeInfo of its NoticeDialogTask.
 */
package com.dorratec.main;

import android.view.View;

import com.dorratec.main.window.ActivityStackManager;
import com.lorlerex.common.UiUtils;

/**
 * Notice更新弹窗监听器
 */
class NoticeDialogClickListener implements View.OnClickListener {
	final NoticeDialogTask parent;

	final NoticeUpdateDialog dialog;

	NoticeDialogClickListener(final NoticeDialogTask parent,
			final NoticeUpdateDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		UiUtils.openAppStorePage(ActivityStackManager.getInstance().getTopActivity(), parent.report.getAppId());
	}
}
