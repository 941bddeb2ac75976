/*
 * Content provider exposing settings.db's pub table to other processes; buildBaseUri derives the
 * URI that clients use from the configured app name. Each operation builds a SettingsUriParts from
 * its URI and arguments and passes that object's table name and selection to SQLite. SQLite errors
 * are logged, and the operation returns null or 0 instead of throwing.
 */
package com.lorlerex.settings;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.text.TextUtils;

import com.lorlerex.boot.BaseEngine;
import com.lorlerex.boot.DialogConfig;
import com.lorlerex.common.Logger2;

public class SettingsProvider extends ContentProvider {

	private SettingsDbHelper dbOpenHelper;
	private static Uri settingsUri = null;

	public static Uri buildBaseUri() {
		String authority = null;
		DialogConfig dialogConfig = null;
		dialogConfig = BaseEngine.getInstance().getConfig();
		if (dialogConfig != null && !TextUtils.isEmpty(dialogConfig.appName)) {
			authority = dialogConfig.appName.toLowerCase() + "_settings";
			settingsUri = Uri.parse("content://" + authority + "/pub");
			return settingsUri;
		} else {
			Logger2.warn("not set appName,can not query SettingsProvider");
			return null;
		}
	}

	@Override
	public boolean onCreate() {
		// The database is opened lazily by the get*Database calls in each operation, not here.
		this.dbOpenHelper = new SettingsDbHelper(this, getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SettingsUriParts uriInfo = new SettingsUriParts(uri, selection, selectionArgs);

		Cursor c = null;
		try {
			SQLiteDatabase sqlDB = this.dbOpenHelper.getReadableDatabase();
			c = sqlDB.query(uriInfo.tableName, projection, uriInfo.selection, uriInfo.selectionArgs, null, null, sortOrder);
		} catch (SQLiteException e) {
			Logger2.log("SettingsProvider", e);
		}
		// ProcessSafeSettings reads a null cursor on error as a missing value.
		return c;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SettingsUriParts uriInfo = new SettingsUriParts(uri, null, null);
		Uri novaUri = null;
		try {
			SQLiteDatabase sqlDB = this.dbOpenHelper.getWritableDatabase();
			long rowId = sqlDB.insert(uriInfo.tableName, null, values);
			// The returned URI names the inserted setting, e.g. .../pub/key_uin. It stays null
			// when SQLite returned -1 or no app name is configured.
			if ((rowId > 0) && (buildBaseUri() != null)) {
				String name = values.getAsString("name");
				novaUri = Uri.withAppendedPath(buildBaseUri(), name);
			}
		} catch (SQLiteException e) {
			Logger2.log("SettingsProvider", e);
		}
		return novaUri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SettingsUriParts uriInfo = new SettingsUriParts(uri, selection, selectionArgs);

		int count = 0;
		try {
			SQLiteDatabase sqlDB = this.dbOpenHelper.getWritableDatabase();
			count = sqlDB.delete(uriInfo.tableName, uriInfo.selection, uriInfo.selectionArgs);
		} catch (SQLiteException e) {
			Logger2.log("SettingsProvider", e);
		}
		// 0 is also returned on a SQLite error, so callers cannot tell a failure from no match.
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		SettingsUriParts uriInfo = new SettingsUriParts(uri, selection, selectionArgs);

		try {
			SQLiteDatabase sqlDB = this.dbOpenHelper.getWritableDatabase();
			int i = sqlDB.update(uriInfo.tableName, values, uriInfo.selection, uriInfo.selectionArgs);
			return i;
		} catch (SQLiteException e) {
			Logger2.log("SettingsProvider", e);
		}
		return 0;
	}
}
