/*
 * Keeps one database file per logged-in user, named from the user's uin, and follows login changes
 * through UserManager. Switching users reopens the matching file, and logging out closes it. While
 * nobody is logged in, load reports success without opening anything.
 */
package com.dorratec.db;

import android.database.sqlite.SQLiteDatabase;

import com.lorlerex.boot.LoadFinishHandler;
import com.lorlerex.session.user.UserManager;
import com.lorlerex.session.user.UserSwitchListener;
import com.lorlerex.common.Logger2;
import com.lorlerex.network.proto.FetchResult;

/**
 * 用户数据库对象
 * 每个用户账号保存单独的数据库，数据库名称使用Uin号
 */
public class UserDbHelper extends DbHelper implements UserSwitchListener {

    //当前登录用户的uin，0为未登录
    public int userUin = 0;

    protected UserDbHelper() {
        super();
    }

    @Override
    public void load(LoadFinishHandler handler) {
        // The listener is added before the first open and removed in onDone, after the helper has
        // closed.
        UserManager.getInstance().addListener(this);
        super.load(handler);
    }

    @Override
    public void onDone() {
        super.onDone();
        UserManager.getInstance().removeListener(this);
    }

    @Override
    protected String getDatabaseName() {
        // For example, uin 12345 opens 12345.db. Both openDatabase and deleteBrokenDatabase read
        // this name, so userUin must be set first.
        return userUin + ".db";
    }

    @Override
    public boolean openDatabase() {
        int uin = UserManager.getInstance().getUin();

        //没有登录，直接设置加载成功
        if (0 == uin) {
            Logger2.log("UserDBHelper", "uin invalid，stop load UserDBHelper");

            userUin = 0;
            opened = false;
            // No user: load counts as successful but opened stays false, so every table call
            // returns early.
            return true;
        } else {
            Logger2.log("UserDBHelper", "start load UserDBHelper for user uin:" + uin);
            //创建指定数据库
            userUin = uin;
            boolean dbResult = super.openDatabase();
            if (false == dbResult) {
                userUin = 0;
            } else {
                //创建每个表
                SQLiteDatabase sdb = getDaoMaster().getDatabase();
                // Creates every registered table, keys 0 to 21, each through its handler's
                // createTable.
                for (byte key = 0; key <= 21; ++key) {
                    getTable(key).createTable(sdb);
                }
                return true;
            }
            return dbResult;
        }
    }

    @Override
    public void onUserSwitched(int uin, FetchResult labels) {
        // Reopens when the database is closed or another uin is logged in; the same uin with an
        // open database is left alone.
        if (!opened || userUin != uin) {
            try {
                reconnect();
            } catch (Exception e) {
                Logger2.logError("UserDBHelper", e);
            }
        }
    }

    @Override
    public void onUserDataReady() {

    }

    @Override
    public void onUserLogout() {
        try {
            userUin = 0;
            closeConnection();
        } catch (Exception e) {
            Logger2.logError("UserDBHelper", e);
        }
    }
}
