/*
 * Adapts the generated open helper to DbHelper. onUpgrade and onDowngrade both log and pass the
 * versions to the owner's onVersionChange, so schema changes in either direction go through one
 * method.
 */
package com.dorratec.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dorratec.db.generated.DatabaseOpenHelper;
import com.lorlerex.common.Logger2;

class DbOpenHelper extends DatabaseOpenHelper {

    /**
     * Receives the version callbacks; set once at construction.
     */
    final DbHelper owner;

    public DbOpenHelper(DbHelper owner, Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
        this.owner = owner;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        Logger2.log("*************************", "onUpgrade");

        owner.onVersionChange(db, oldVersion, newVersion);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        Logger2.log("*************************", "onDowngrade");

        owner.onVersionChange(db, oldVersion, newVersion);
    }
}
