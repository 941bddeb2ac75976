/*
 * Reads and writes string settings through the ContentResolver against SettingsProvider's pub URI,
 * so other processes of the app see the same SQLite-backed values. Integers are stored as decimal
 * strings.
 */
package com.lorlerex.settings;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import com.lorlerex.boot.BaseEngine;
import com.lorlerex.common.Logger2;

public class ProcessSafeSettings {
	private static final String[] VALUE_PROJECTION = { "value" };

	public static int getInt(String key, int defaultValue) {
		String value = getString(key);
		if (value != null) {
			try {
				// A stored value that is not a valid int, e.g. "abc", leaves the caller's default
				// in place.
				defaultValue = Integer.parseInt(value);
			} catch (NumberFormatException ex) {
				Logger2.log("ProcessSafeSettings", ex);
			}
		}
		return defaultValue;
	}

	public static boolean putInt(String key, int value) {
		return putString(key, Integer.toString(value));
	}

	public static String getString(String key) {
		return getStringOrDefault(key, null);
	}

	public static String getStringOrDefault(String key, String defaultValue) {
		ContentResolver contentResolver = BaseEngine.getInstance().getContext().getContentResolver();
		Uri uri = Uri.withAppendedPath(SettingsProvider.buildBaseUri(), key);
		Cursor cursor = null;
		try {
			cursor = contentResolver.query(uri, VALUE_PROJECTION, null, null, null);
			// Only the first row's value column is used; no row, a null cursor or any thrown error
			// returns defaultValue.
			if ((cursor != null) && (cursor.moveToFirst())) {
				defaultValue = cursor.getString(0);
			}
		} catch (SQLException ex) {
			Logger2.log("ProcessSafeSettings", ex);
		} catch (Throwable ex) {
			Logger2.log("ProcessSafeSettings", ex);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return defaultValue;
	}

	public static boolean putString(String key, String value) {
		boolean isSuccess = false;
		ContentResolver contentResolver = BaseEngine.getInstance().getContext().getContentResolver();
		try {
			ContentValues cv = new ContentValues();
			cv.put("name", key);
			cv.put("value", value);
			// The pub table replaces an existing row with the same name, so this both adds and
			// overwrites. true means only that insert did not throw.
			contentResolver.insert(SettingsProvider.buildBaseUri(), cv);
			isSuccess = true;
		} catch (SQLException sqe) {
			Logger2.warn("ProcessSafeSettings", "Failed to put:" + sqe);
		} catch (Throwable ex) {
			Logger2.log("ProcessSafeSettings", ex);
		}
		return isSuccess;
	}
}
