/*
 * Handles a click on a settings dialog button. It opens page 30059 with a bundle whose report type
 * is 1, then dismisses the owning activity's dialog.
 */
package com.dorratec.setting;

import android.content.DialogInterface;

import com.dorratec.main.window.PageNavigator;

class DismissDialogListener implements DialogInterface.OnClickListener
{
	final SettingSecondaryActivity activity;
	
	/**
	 * Keeps the activity so that onClick can reach its dialog field.
	 */
	DismissDialogListener(SettingSecondaryActivity settingSecondaryActivity)
	{
		activity = settingSecondaryActivity;
	}
	
	public void onClick(DialogInterface dialog, int which)
	{
		// Navigation runs first and the dismissal after it, both on the same click.
		PageNavigator.openPageWithBundle(30059, new ReportArgsBuilder().setReportType(1).toBundle());
		activity.dialog.dismiss();
	}
}
