/*
 * Registers the application's DAO classes with greenDAO and creates their tables, all under one
 * schema version; newSession then builds a DaoSession from the configs gathered during
 * registration. Table creation and registration walk the same DAO classes in the same order, so a
 * new entity needs a line in both lists.
 */
package com.dorratec.db.generated;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 142): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Handed to AbstractDaoMaster and to DatabaseOpenHelper's SQLiteOpenHelper; raising it makes
     * SQLiteOpenHelper run onUpgrade on databases created with a lower value.
     */
    public static final int SCHEMA_VERSION = 142;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists is passed unchanged to each DAO's createTable.
        UserProfileDao.createTable(db, ifNotExists);
        RecommendDao.createTable(db, ifNotExists);
        ContactDao.createTable(db, ifNotExists);
        LikeListDao.createTable(db, ifNotExists);
        GroupDao.createTable(db, ifNotExists);
        ConversationDao.createTable(db, ifNotExists);
        RetransmissionDao.createTable(db, ifNotExists);
        MomentListDao.createTable(db, ifNotExists);
        MomentFailedMessageDao.createTable(db, ifNotExists);
        PurchaseMd5Dao.createTable(db, ifNotExists);
        VouchDao.createTable(db, ifNotExists);
        GiftDao.createTable(db, ifNotExists);
        ReportDao.createTable(db, ifNotExists);
        TopicDao.createTable(db, ifNotExists);
        TopicReplyDao.createTable(db, ifNotExists);
        SquareCardDao.createTable(db, ifNotExists);
        MomentsDao.createTable(db, ifNotExists);
        GiftGoodsDao.createTable(db, ifNotExists);
        GiftRankListItemDao.createTable(db, ifNotExists);
        FAQDao.createTable(db, ifNotExists);
        BoostViewProfileDao.createTable(db, ifNotExists);
        PromotionInfoDao.createTable(db, ifNotExists);
        RecvGiftStatisticsDao.createTable(db, ifNotExists);
        LocalUsrInfoDao.createTable(db, ifNotExists);
        MeFeatureDao.createTable(db, ifNotExists);
        ProfileVisitorDao.createTable(db, ifNotExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // The superclass keeps db and the version; each registerDaoClass call adds that DAO's
        // config to daoConfigMap, which DaoSession later looks up by class.
        super(db, SCHEMA_VERSION);
        registerDaoClass(UserProfileDao.class);
        registerDaoClass(RecommendDao.class);
        registerDaoClass(ContactDao.class);
        registerDaoClass(LikeListDao.class);
        registerDaoClass(GroupDao.class);
        registerDaoClass(ConversationDao.class);
        registerDaoClass(RetransmissionDao.class);
        registerDaoClass(MomentListDao.class);
        registerDaoClass(MomentFailedMessageDao.class);
        registerDaoClass(PurchaseMd5Dao.class);
        registerDaoClass(VouchDao.class);
        registerDaoClass(GiftDao.class);
        registerDaoClass(ReportDao.class);
        registerDaoClass(TopicDao.class);
        registerDaoClass(TopicReplyDao.class);
        registerDaoClass(SquareCardDao.class);
        registerDaoClass(MomentsDao.class);
        registerDaoClass(GiftGoodsDao.class);
        registerDaoClass(GiftRankListItemDao.class);
        registerDaoClass(FAQDao.class);
        registerDaoClass(BoostViewProfileDao.class);
        registerDaoClass(PromotionInfoDao.class);
        registerDaoClass(RecvGiftStatisticsDao.class);
        registerDaoClass(LocalUsrInfoDao.class);
        registerDaoClass(MeFeatureDao.class);
        registerDaoClass(ProfileVisitorDao.class);
    }
    
    public DaoSession newSession() {
        // Uses the Session identity scope, so entities loaded by key are cached for the life of
        // the returned session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the scope, for example IdentityScopeType.None to skip entity
        // caching.
        return new DaoSession(db, type, daoConfigMap);
    }

}
