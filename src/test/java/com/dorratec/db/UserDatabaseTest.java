/*
 * Tests the per-user database that DbHelper opens for the signed-in uin: its file name, a table
 * for every DAO, the upgrade from schema 120, and that every column of each entity survives a
 * write and a read. open and reset are also used by other tests in the package to give each test
 * its own database and no leftover user. open always resets first, so tests can call it in any
 * order. roundTrip builds each entity by reflection from its DAO's property list, so new columns
 * are covered without changing the test.
 */
package com.dorratec.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorratec.db.generated.*;
import com.lorlerex.session.user.UserManager;
import com.lorlerex.settings.PublicSettings;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Constructor;
import java.util.Date;

/** The per-user database: opening, upgrading, and every DAO's columns. */
@RunWith(RobolectricTestRunner.class)
public class UserDatabaseTest {

    /** Signs in uin and opens its database the way the boot step does. */
    static UserDbHelper open(int uin) {
        // Drops any database still open for another uin before this one is opened.
        reset();
        PublicSettings.getInstance().load(null);
        // The uin set here names the database file, as the first test checks with 9101.db.
        PublicSettings.getInstance().setUin(uin);
        UserDbHelper helper = DbHelper.getInstance();
        assertTrue(helper.openDatabase());
        assertTrue(helper.isReady(false));
        return helper;
    }

    /** Leaves no open database and no signed-in user to the tests that follow in this JVM. */
    static void reset() {
        // The singleton is read by reflection; its connection is closed before the field is
        // cleared, so no file stays open into the next test.
        UserDbHelper db = ReflectionHelpers.getStaticField(DbHelper.class, "instance");
        if (db != null) {
            db.closeConnection();
        }
        ReflectionHelpers.setStaticField(DbHelper.class, "instance", null);
        // Also clears the signed-in user, so the next open starts from none.
        UserManager.getInstance().resetUser();
    }

    @After
    public void close() {
        reset();
    }

    private static boolean hasTable(SQLiteDatabase db, String table) {
        // Looks the table up by name in sqlite_master; moveToFirst is true only when a row
        // matched.
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[] {table});
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    @Test
    public void opensTheUsersOwnFileWithEveryRegisteredTable() {
        UserDbHelper helper = open(9101);
        assertEquals("9101.db", helper.getDatabaseName());
        SQLiteDatabase db = helper.getDaoMaster().getDatabase();
        // 26 DAOs are registered, so adding a DAO changes this count.
        assertEquals(26, helper.getDaoSession(false).getAllDaos().size());
        for (AbstractDao<?, ?> dao : helper.getDaoSession(false).getAllDaos()) {
            assertTrue(dao.getTablename(), hasTable(db, dao.getTablename()));
        }
    }

    @Test
    public void upgradeFromVersion120AddsTheGiftFlagAndTheMissingTables() {
        // The file for uin 9102 is written by hand before open, in the version-120 shape whose
        // GIFT table has no new-gift column.
        java.io.File file = RuntimeEnvironment.getApplication().getDatabasePath("9102.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE 'GIFT' ('_id' INTEGER PRIMARY KEY, 'FROM_UIN' TEXT, 'TO_UIN' TEXT, 'TYPE' INTEGER,"
                + " 'ICON_DATA' BLOB, 'TIME' INTEGER, 'USER_PROFILE' BLOB, 'RECORD_TYPE' INTEGER, 'GIFT_KEY' TEXT,"
                + " 'IMAGE_URL' TEXT, 'THUMB_URL' TEXT, 'CATEGORY' INTEGER, 'RANK' INTEGER, 'THUMBNAIL' BLOB, 'PREVIEW' BLOB)");
        // One row, to check that existing data survives the upgrade and gets a value for the new
        // flag.
        old.execSQL("INSERT INTO GIFT (TO_UIN, GIFT_KEY) VALUES (?, ?)", new Object[] {"9102", "k1"});
        // Version 120 makes open run the upgrade up to DaoMaster.SCHEMA_VERSION.
        old.setVersion(120);
        old.close();

        UserDbHelper helper = open(9102);
        SQLiteDatabase db = helper.getDaoMaster().getDatabase();
        assertEquals(DaoMaster.SCHEMA_VERSION, db.getVersion());
        assertTrue(hasTable(db, GroupDao.TABLENAME));
        ContentRecord gift = helper.getDaoSession(false).getGiftDao().loadAll().get(0);
        // The GIFT_KEY column is read back as the entity's keyword.
        assertEquals("k1", gift.getKeyword());
        // The upgrade sets the new flag to true on the existing row.
        assertEquals(Boolean.TRUE, gift.getIsNew());
    }

    /**
     * Stores one entity per DAO with every column set, then reads it back through a new session
     * and compares each column.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void roundTrip(int uin, Class<?>... entities) throws Exception {
        UserDbHelper helper = open(uin);
        for (Class<?> entity : entities) {
            AbstractDao dao = helper.getDaoSession(false).getDao(entity);
            Property[] props = dao.getProperties();
            Class<?>[] types = new Class<?>[props.length];
            Object[] values = new Object[props.length];
            for (int i = 0; i < props.length; i++) {
                types[i] = props[i].type;
                // One sample per column, built from its index so that the columns differ.
                values[i] = sample(props[i].type, i);
            }
            // Property 0 is the key; with null, insert assigns one, which is then read back from
            // the stored entity.
            values[0] = null;
            // Needs a constructor whose parameter types follow the property order exactly; an
            // entity without one fails here with NoSuchMethodException.
            Constructor<?> ctor = entity.getConstructor(types);
            Object stored = ctor.newInstance(values);
            dao.insert(stored);
            Object key = entity.getMethod(getter(props[0])).invoke(stored);
            // getDaoSession(true) gives a new session, so the load reads the row from the database
            // and not from the first session's cache.
            Object loaded = ((AbstractDao) helper.getDaoSession(true).getDao(entity)).load(key);
            for (int i = 0; i < props.length; i++) {
                Object expected = i == 0 ? key : values[i];
                Object actual = entity.getMethod(getter(props[i])).invoke(loaded);
                String what = dao.getTablename() + "." + props[i].columnName;
                // Byte arrays are compared by content, not by reference.
                if (expected instanceof byte[]) {
                    assertArrayEquals(what, (byte[]) expected, (byte[]) actual);
                } else {
                    assertEquals(what, expected, actual);
                }
            }
        }
    }

    private static String getter(Property property) {
        // Builds the getter from the property name: isNew becomes getIsNew.
        return "get" + Character.toUpperCase(property.name.charAt(0)) + property.name.substring(1);
    }

    private static Object sample(Class<?> type, int i) {
        // Longs start above the int range, so a value kept in only 32 bits would not match.
        if (type == Long.class) return 5000000000L + i;
        if (type == Integer.class) return 40 + i;
        if (type == String.class) return "v" + i;
        // Booleans alternate with the index.
        if (type == Boolean.class) return i % 2 == 0;
        if (type == Date.class) return new Date(1600000000000L + i);
        // Any other type gets a two-byte array, e.g. index 3 gives {3, 7}.
        return new byte[] {(byte) i, 7};
    }

    @Test
    public void chatTablesKeepEveryColumn() throws Exception {
        roundTrip(9103, ChatConversation2.class, ChatConversation.class);
    }

    @Test
    public void peopleTablesKeepEveryColumn() throws Exception {
        roundTrip(9104, Contact.class, MessageRecord.class, LikeList.class, UserInfo.class, ProfileVisitor.class,
                BoostViewProfile.class, SquareCard.class, UserProfile.class, MeFeature.class);
    }

    @Test
    public void giftTablesKeepEveryColumn() throws Exception {
        roundTrip(9105, ContentRecord.class, GiftGoods.class, GiftRankListItem.class, PromotionInfo.class,
                RecvGiftStatistics.class, PurchaseMd5.class);
    }

    @Test
    public void momentTopicAndQueueTablesKeepEveryColumn() throws Exception {
        roundTrip(9106, MomentRecord.class, ForumTopic.class, TopicReply.class, MatchRecord.class);
    }
}
