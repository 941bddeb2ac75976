/*
 * Opens the database at DaoMaster's schema version and, when SQLite creates it fresh, builds every
 * table through DaoMaster; it stays abstract so subclasses must supply onUpgrade.
 */
package com.dorratec.db.generated;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public abstract class DatabaseOpenHelper extends SQLiteOpenHelper {

    public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory, DaoMaster.SCHEMA_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("greenDAO", "Creating tables for schema version " + DaoMaster.SCHEMA_VERSION);
        // false is enough because onCreate runs only for a new, empty database.
        DaoMaster.createAllTables(db, false);
    }
}
