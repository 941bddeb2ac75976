/*
 * Static entry point for reporting events. Each report call packs a page id, event key, optional
 * string value and the current uin into an intent and starts ReportService, which queues it.
 * triggerSend starts the service with the send type instead.
 */
package com.lorlerex.report;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lorlerex.boot.BaseEngine;
import com.lorlerex.session.user.UserManager;

public class ReportSender {
	static Context context = BaseEngine.getInstance().getContext();

	public static void reportKey(int key) {
		sendReport(0, key, null);
	}

	public static void reportPageKey(int page, int key) {
		sendReport(page, key, null);
	}

	public static void reportValue(int key, String value) {
		sendReport(0, key, value);
	}

	public static void reportPageKeyValue(int page, int key, String value) {
		sendReport(page, key, value);
	}
	public static void reportPageKeyInt(int page,int key, long value){
		sendReport(page, key, String.valueOf(value));
	}

    public static void reportMetric(String key,String count){
    }

	public static void reportException(Throwable ex) {
		sendReport(0, 19990, Log.getStackTraceString(ex));
	}

	private static void sendReport(int page, int key, String value) {
		Intent intent = new Intent();
		intent.setClass(context, ReportService.class);
		// ReportService.onStart routes type 2 to MSG_SAVE; triggerSend uses 1 for MSG_SEND.
		intent.putExtra("report_type", 2);
		intent.putExtra("report_page_id", page);
		intent.putExtra("report_key", key);
		if (value != null) {
			intent.putExtra("report_value", value);
		}
		int uin = UserManager.getInstance().getUin();
		// A uin of 0 is left out, so the service falls back to its DEFAULT_UIN.
		if (uin != 0) {
			intent.putExtra("report_uin", uin);
		}
		context.startService(intent);
	}

	public static void triggerSend() {
		Intent intent = new Intent();
		intent.setClass(context, ReportService.class);
		intent.putExtra("report_type", 1);
		context.startService(intent);
	}
}
