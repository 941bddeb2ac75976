/*
 * Registered as table 7; creates the vouch table only when it does not already exist.
 */
package com.dorratec.db.helper;

import android.database.sqlite.SQLiteDatabase;

import com.dorratec.db.generated.VouchDao;

public class VouchTable extends BaseTable {

    @Override
    public void createTable(SQLiteDatabase db) {

        VouchDao.createTable(db, true);
    }

}
