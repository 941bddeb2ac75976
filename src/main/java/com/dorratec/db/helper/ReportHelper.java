/*
 * Creates the report table when missing; this helper adds no queries of its own.
 */
package com.dorratec.db.helper;

import android.database.sqlite.SQLiteDatabase;

import com.dorratec.db.generated.ReportDao;

/**
 * report表帮助类
 */
public class ReportHelper extends BaseTable {
    @Override
    public void createTable(SQLiteDatabase db) {
        ReportDao.createTable(db, true);
    }
}
