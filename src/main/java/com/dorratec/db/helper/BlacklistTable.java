/*
 * Extends BaseTable only so it can be registered, and its createTable does nothing with the
 * database it is given.
 */
package com.dorratec.db.helper;

import android.database.sqlite.SQLiteDatabase;

/**
 * Handler registered under key 16. No DAO is registered for it, so it has no table to create.
 */
public class BlacklistTable extends BaseTable {

    @Override
    public void createTable(SQLiteDatabase db) {
    }
}
