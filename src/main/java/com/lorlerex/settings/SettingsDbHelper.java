/*
 * Creates the settings.db schema at version 1: a single pub table of name/value text pairs, with
 * name unique so that inserting an existing name replaces its row.
 */
package com.lorlerex.settings;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class SettingsDbHelper extends SQLiteOpenHelper {
	final SettingsProvider provider;

	public SettingsDbHelper(SettingsProvider provider, Context context) {
		super(context, "settings.db", null, 1);
		this.provider = provider;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE pub (_id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT UNIQUE ON CONFLICT REPLACE,value TEXT);");
		db.execSQL("CREATE INDEX settingsIndex1 ON pub (name);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Delegating to the empty onUpgrade keeps SQLiteOpenHelper's default downgrade, which
		// throws, from running.
		onUpgrade(db, oldVersion, newVersion);
	}
}
