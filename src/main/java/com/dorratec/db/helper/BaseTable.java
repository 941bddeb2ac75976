/*
 * Base for per-table handlers: subclasses create their table and reach readiness and the shared
 * DaoSession through the DbHelper singleton.
 */
package com.dorratec.db.helper;

import android.database.sqlite.SQLiteDatabase;

import com.dorratec.db.DbHelper;
import com.dorratec.db.generated.DaoSession;

public abstract class BaseTable {

    public abstract void createTable(SQLiteDatabase db);

    /**
     * 检查数据库是否正常打开
     * @param notifyIfFail true 如果返回false打印显示错误信息
     * @return 是否可操作
     */
    public boolean checkReady(boolean notifyIfFail) {
        return DbHelper.getInstance().isReady(notifyIfFail);
    }

    /**
     * Null while closed, so callers check checkReady first.
     */
    public DaoSession getDaoSession() {
        return DbHelper.getInstance().getDaoSession(false);
    }
}
