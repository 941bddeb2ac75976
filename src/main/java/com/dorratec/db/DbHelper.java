/*
 * Owns the single SQLite connection with its greenDAO DaoMaster and shared DaoSession, plus a
 * registry of table handlers keyed 0 to 21. getInstance builds the UserDbHelper subclass and fills
 * the registry under the same lock, so getTable only works after getInstance has run. As a boot
 * load step, load opens the database and reports success or an error string, and onDone closes the
 * open helper. openDatabase, closeConnection and reconnect keep the opened flag, daoMaster and
 * daoSession in step. Table handlers check that flag through isReady before touching any DAO.
 */
package com.dorratec.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.SparseArray;

import com.dorratec.db.generated.DaoMaster;
import com.dorratec.db.generated.DaoSession;
import com.dorratec.db.helper.BaseTable;
import com.dorratec.db.helper.BlacklistTable;
import com.dorratec.db.helper.BoostViewTable;
import com.dorratec.db.helper.ChatDaoHelper;
import com.dorratec.db.helper.ContactTable;
import com.dorratec.db.helper.GiftCache;
import com.dorratec.db.helper.GiftGoodsCache;
import com.dorratec.db.helper.GiftRankListCache;
import com.dorratec.db.helper.LikeListCache;
import com.dorratec.db.helper.MeFeatureStore;
import com.dorratec.db.helper.MomentsDaoHelper;
import com.dorratec.db.helper.ProfileVisitorHelper;
import com.dorratec.db.helper.PromotionHelper;
import com.dorratec.db.helper.PurchaseMd5Helper;
import com.dorratec.db.helper.RecommendHelper;
import com.dorratec.db.helper.ReportHelper;
import com.dorratec.db.helper.RetransmissionHelper;
import com.dorratec.db.helper.SquareCardHelper;
import com.dorratec.db.helper.TopicHelper;
import com.dorratec.db.helper.TopicReplyManager;
import com.dorratec.db.helper.UserInfoStore;
import com.dorratec.db.helper.UserProfileStore;
import com.dorratec.db.helper.VouchTable;
import com.dorratec.main.AppNavigator;
import com.lorlerex.boot.CompletionListener;
import com.lorlerex.boot.LoadFinishHandler;
import com.lorlerex.boot.LoadStep;
import com.lorlerex.common.Logger2;

import java.io.File;

public abstract class DbHelper implements LoadStep, CompletionListener {
    /**
     * Only instance, always a UserDbHelper, created lazily by getInstance under a lock on
     * UserDbHelper.class.
     */
    private static UserDbHelper instance = null;

    protected DbOpenHelper openHelper;
    protected DaoMaster daoMaster;
    /**
     * Shared session handed out by getDaoSession(false); null whenever the database is not open.
     */
    protected DaoSession daoSession;
    //数据库是否开启，false为关闭
    protected boolean opened = false;

    protected Context context = null;

    //各个表的处理对象，按表的标识存放
    private static SparseArray<BaseTable> tableHandlers = null;

    /**
     * Double-checked creation. The registry is filled inside the same lock, so once this returns,
     * keys 0 to 21 exist for each table's getInstance and for UserDbHelper's create loop.
     */
    public static UserDbHelper getInstance() {
        if (null == instance) {
            synchronized (UserDbHelper.class) {
                if (null == instance) {
                    instance = new UserDbHelper();

                    tableHandlers = new SparseArray<>();
                    tableHandlers.put(0, new UserProfileStore());
                    tableHandlers.put(1, new RecommendHelper());
                    tableHandlers.put(2, new LikeListCache());
                    tableHandlers.put(3, new ContactTable());
                    tableHandlers.put(4, new ChatDaoHelper());
                    tableHandlers.put(5, new RetransmissionHelper());
                    tableHandlers.put(6, new PurchaseMd5Helper());
                    tableHandlers.put(7, new VouchTable());
                    tableHandlers.put(8, new GiftCache());
                    tableHandlers.put(9, new ReportHelper());
                    tableHandlers.put(10, new TopicHelper());
                    tableHandlers.put(11, new TopicReplyManager());
                    tableHandlers.put(12, new SquareCardHelper());
                    tableHandlers.put(13, new MomentsDaoHelper());
                    tableHandlers.put(14, new GiftGoodsCache());
                    tableHandlers.put(15, new GiftRankListCache());
                    tableHandlers.put(16, new BlacklistTable());
                    tableHandlers.put(17, new BoostViewTable());
                    tableHandlers.put(18, new PromotionHelper());
                    tableHandlers.put(19, new UserInfoStore());
                    tableHandlers.put(20, new MeFeatureStore());
                    tableHandlers.put(21, new ProfileVisitorHelper());
                }
            }
        }

        return instance;
    }

    protected DbHelper() {

        // openDatabase and deleteBrokenDatabase both rely on this context to locate and open the
        // file.
        context = AppNavigator.getInstance().getContext();
    }

    public static BaseTable getTable(byte key) {

        // Null for any key outside 0 to 21. tableHandlers itself is only set once getInstance has
        // run.
        return tableHandlers.get(key);
    }

    @Override
    public void load(LoadFinishHandler handler) {

        Logger2.log("DBHelper", "load");

        boolean result = openDatabase();

        Logger2.log("DBHelper", "load successful : " + result);

        // The handler reads a null message as success; any failure yields the one fixed error
        // string.
        handler.onFinish(result ? null : "DB init failed");
    }

    @Override
    public void onDone() {

        // Only closes the SQLite helper; the opened flag and the DAO objects are left as they are.
        if (null != openHelper) {
            openHelper.close();
        }
    }

    /**
     * 由子类返回数据库名称
     *
     * @return 数据库名称
     */
    protected abstract String getDatabaseName();

    /**
     * 创建或打开数据库，首次打开数据库将创建数据库
     *
     * @return 打开数据库成功返回true，否则false
     */
    public boolean openDatabase() {

        // A new helper is built on every call. For UserDbHelper the name depends on the current
        // uin, so the subclass sets it before calling here.
        openHelper = new DbOpenHelper(this, context, getDatabaseName(), null);

        SQLiteDatabase db = null;

        try {
            db = openHelper.getWritableDatabase();
        } catch (SQLiteException ex) {

            Logger2.logError("DBHelper", ex);

            if (null != openHelper) {
                openHelper.close();
            }

            // There is one recovery attempt. Only the "unable to open database file" error deletes
            // the file and retries once; any other SQLite error, or a second failure, leaves db
            // null.
            boolean removeOK = deleteBrokenDatabase(ex);

            if (removeOK) {
                try {
                    openHelper = new DbOpenHelper(this, context, getDatabaseName(), null);
                    db = openHelper.getWritableDatabase();
                } catch (SQLiteException ex2) {
                    Logger2.logError("DBHelper", ex2);
                }
            }
        }

        // 连接到数据库后初始化
        if (null == db) {

            daoMaster = null;
            daoSession = null;
            opened = false;

        } else {

            // Both branches set all three fields together, so opened is true only when daoMaster
            // and daoSession are non-null.
            daoMaster = new DaoMaster(db);
            daoSession = daoMaster.newSession();
            opened = true;
        }

        return opened;
    }

    /**
     * Looks for the phrase in both toString and getMessage, since either may carry it. Returns
     * true only if the file existed; the result of File.delete is not checked, so true means a
     * delete was attempted.
     */
    private boolean deleteBrokenDatabase(SQLiteException ex) {
        if (ex == null) {
            return false;
        }

        String exMsg = ex.toString();
        String msg = ex.getMessage();
        if (exMsg != null && exMsg.contains("unable to open database file")
                || msg != null && msg.contains("unable to open database file")) {
            Logger2.log("DBHelper", ">>>>> unable to open database file!!!!");

            Logger2.log("DBHelper", ">>>>> delete old database file!!!!");
            File tempDb = context.getDatabasePath(getDatabaseName());
            if (tempDb != null && tempDb.exists()) {
                tempDb.delete();
                return true;
            }
        }

        return false;
    }

    public DaoMaster getDaoMaster() {
        return daoMaster;
    }

    /**
     * 获取数据的会话，如果allocNew为true时开辟一个新的会话；
     * 如果allocNew为false时，代表着获取该类唯一持有的一个会话
     *
     * @param allocNew true,开辟新的会话否则返回该类唯一的一个会话,
     * @return 数据的会话, 如果没有打开数据库为null
     */
    public DaoSession getDaoSession(boolean allocNew) {

        // Logs and returns null when closed. allocNew true gives a fresh session from the same
        // DaoMaster; false gives the shared one.
        if (false == isReady(true)) return null;
        return allocNew ? daoMaster.newSession() : daoSession;
    }

    /**
     * 重建数据库连接
     */
    public void reconnect() {

        Logger2.log("DBHelper", "更新数据库连接");

        // openDatabase is overridable, so for UserDbHelper this re-reads the logged-in uin and may
        // open a different file.
        closeConnection();
        openDatabase();
    }

    /**
     * 关闭数据库连接
     */
    public void closeConnection() {

        // 检查数据库是否初始化加载成功
        if (false == opened) return;

        Logger2.log("DBHelper", "closeConnection... begin");

        // Cleared first so that isReady reports false from here on while the connection is torn
        // down.
        opened = false;
        SQLiteDatabase db = daoMaster.getDatabase();

        // A transaction still open is committed, not rolled back: it is marked successful before
        // endTransaction so its writes are kept.
        if (db.inTransaction()) {

            try {
                db.setTransactionSuccessful();
            } catch (Exception ex) {

                Logger2.logError("DBHelper", ex);
            } finally {

                try {
                    db.endTransaction();
                } catch (Exception ex) {

                    Logger2.logError("DBHelper", ex);
                }
            }
        }

        daoMaster = null;
        daoSession = null;

        try {

            // Close errors are only logged. The fields are cleared either way, so a later
            // openDatabase starts from a new helper.
            openHelper.close();
        } catch (Exception ex) {

            Logger2.logError("DBHelper", ex);
        }

        openHelper = null;
        Logger2.log("DBHelper", "closeConnection... done");
    }

    /**
     * 判断当前数据库是否初始化完毕
     *
     * @param notifyIfFail 如果返回false是否打印错误信息
     * @return 数据库是否可用
     */
    public boolean isReady(boolean notifyIfFail) {

        if (false == opened && notifyIfFail) {

            Logger2.logError("DBHelper", new Exception("db not init complete,current handle invalid"));
        }

        return opened;
    }

    /**
     * 数据库版本变化时由openHelper的onUpgrade和onDowngrade调用，在这里处理表的数据更改
     *
     * @param db         database
     * @param oldVersion 版本号
     * @param newVersion 版本号
     */
    public void onVersionChange(SQLiteDatabase db, int oldVersion, int newVersion) {

        Logger2.log("DBHelper", "■■■db update■■■ " + oldVersion + "->" + newVersion);

        // Runs for both upgrades and downgrades. Only a starting version of 120 or lower reaches
        // the gift schema step; for example, 118 to 125 runs it, while 121 to 125 does not.
        if (oldVersion <= 120) {
            GiftCache.upgradeSchema(db);
        }
    }

    /**
     * 判断表中 column字段是否存在
     */
    public static boolean columnExists(SQLiteDatabase db, String tableName, String columnName) {
        boolean result = false;
        Cursor cursor = null;
        try {
            // LIMIT 0 returns no rows but still exposes the column names that getColumnIndex
            // searches. A missing table throws; the exception is logged and the result is false.
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            result = null != cursor && cursor.getColumnIndex(columnName) != -1;
        } catch (Exception e) {
            Logger2.logException(e);
        } finally {
            try {
                if (null != cursor && !cursor.isClosed()) {
                    cursor.close();
                }
            } catch (Exception e) {
            }
        }
        return result;
    }
}
