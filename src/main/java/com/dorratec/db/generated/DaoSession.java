/*
 * Gives one database session its own set of DAOs. The constructor copies each DAO's config out of
 * the map DaoMaster built, gives the copy an identity scope of the requested type, creates the DAO
 * on that copy, and registers it under its entity class so AbstractDaoSession's class-based calls
 * can find it. All fields are final and set once, so the DAOs and their caches live as long as
 * this session.
 */
package com.dorratec.db.generated;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Session holding one DAO per entity, each with its own identity scope.
*/
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; each carries the identity scope its DAO uses.
     */
    private final DaoConfig userProfileConfig;
    private final DaoConfig recommendConfig;
    private final DaoConfig contactConfig;
    private final DaoConfig likeListConfig;
    private final DaoConfig groupConfig;
    private final DaoConfig conversationConfig;
    private final DaoConfig retransmissionConfig;
    private final DaoConfig momentListConfig;
    private final DaoConfig momentFailedMessageConfig;
    private final DaoConfig purchaseMd5Config;
    private final DaoConfig vouchConfig;
    private final DaoConfig giftConfig;
    private final DaoConfig reportConfig;
    private final DaoConfig topicConfig;
    private final DaoConfig topicReplyConfig;
    private final DaoConfig squareCardConfig;
    private final DaoConfig momentsConfig;
    private final DaoConfig giftGoodsConfig;
    private final DaoConfig giftRankListItemConfig;
    private final DaoConfig faqConfig;
    private final DaoConfig boostViewProfileConfig;
    private final DaoConfig promotionInfoConfig;
    private final DaoConfig recvGiftStatisticsConfig;
    private final DaoConfig localUsrInfoConfig;
    private final DaoConfig meFeatureConfig;
    private final DaoConfig profileVisitorConfig;

    /**
     * One DAO per entity table, each built on the matching config field above and on this session.
     */
    private final UserProfileDao userProfileDao;
    private final RecommendDao recommendDao;
    private final ContactDao contactDao;
    private final LikeListDao likeListDao;
    private final GroupDao groupDao;
    private final ConversationDao conversationDao;
    private final RetransmissionDao retransmissionDao;
    private final MomentListDao momentListDao;
    private final MomentFailedMessageDao momentFailedMessageDao;
    private final PurchaseMd5Dao purchaseMd5Dao;
    private final VouchDao vouchDao;
    private final GiftDao giftDao;
    private final ReportDao reportDao;
    private final TopicDao topicDao;
    private final TopicReplyDao topicReplyDao;
    private final SquareCardDao squareCardDao;
    private final MomentsDao momentsDao;
    private final GiftGoodsDao giftGoodsDao;
    private final GiftRankListItemDao giftRankListItemDao;
    private final FAQDao faqDao;
    private final BoostViewProfileDao boostViewProfileDao;
    private final PromotionInfoDao promotionInfoDao;
    private final RecvGiftStatisticsDao recvGiftStatisticsDao;
    private final LocalUsrInfoDao localUsrInfoDao;
    private final MeFeatureDao meFeatureDao;
    private final ProfileVisitorDao profileVisitorDao;

    /**
     * daoConfigMap needs an entry for every DAO class used below; DaoMaster's constructor fills it
     * through registerDaoClass, and a missing entry makes get return null before clone is called.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope keeps the scope on this session's copy; initializing
        // the map's own config would share one cache among all sessions created from the same
        // master.
        userProfileConfig = daoConfigMap.get(UserProfileDao.class).clone();
        // type is applied the same way to every config, so all DAOs in one session use the same
        // kind of scope.
        userProfileConfig.initIdentityScope(type);

        recommendConfig = daoConfigMap.get(RecommendDao.class).clone();
        recommendConfig.initIdentityScope(type);

        contactConfig = daoConfigMap.get(ContactDao.class).clone();
        contactConfig.initIdentityScope(type);

        likeListConfig = daoConfigMap.get(LikeListDao.class).clone();
        likeListConfig.initIdentityScope(type);

        groupConfig = daoConfigMap.get(GroupDao.class).clone();
        groupConfig.initIdentityScope(type);

        conversationConfig = daoConfigMap.get(ConversationDao.class).clone();
        conversationConfig.initIdentityScope(type);

        retransmissionConfig = daoConfigMap.get(RetransmissionDao.class).clone();
        retransmissionConfig.initIdentityScope(type);

        momentListConfig = daoConfigMap.get(MomentListDao.class).clone();
        momentListConfig.initIdentityScope(type);

        momentFailedMessageConfig = daoConfigMap.get(MomentFailedMessageDao.class).clone();
        momentFailedMessageConfig.initIdentityScope(type);

        purchaseMd5Config = daoConfigMap.get(PurchaseMd5Dao.class).clone();
        purchaseMd5Config.initIdentityScope(type);

        vouchConfig = daoConfigMap.get(VouchDao.class).clone();
        vouchConfig.initIdentityScope(type);

        giftConfig = daoConfigMap.get(GiftDao.class).clone();
        giftConfig.initIdentityScope(type);

        reportConfig = daoConfigMap.get(ReportDao.class).clone();
        reportConfig.initIdentityScope(type);

        topicConfig = daoConfigMap.get(TopicDao.class).clone();
        topicConfig.initIdentityScope(type);

        topicReplyConfig = daoConfigMap.get(TopicReplyDao.class).clone();
        topicReplyConfig.initIdentityScope(type);

        squareCardConfig = daoConfigMap.get(SquareCardDao.class).clone();
        squareCardConfig.initIdentityScope(type);

        momentsConfig = daoConfigMap.get(MomentsDao.class).clone();
        momentsConfig.initIdentityScope(type);

        giftGoodsConfig = daoConfigMap.get(GiftGoodsDao.class).clone();
        giftGoodsConfig.initIdentityScope(type);

        giftRankListItemConfig = daoConfigMap.get(GiftRankListItemDao.class).clone();
        giftRankListItemConfig.initIdentityScope(type);

        faqConfig = daoConfigMap.get(FAQDao.class).clone();
        faqConfig.initIdentityScope(type);

        boostViewProfileConfig = daoConfigMap.get(BoostViewProfileDao.class).clone();
        boostViewProfileConfig.initIdentityScope(type);

        promotionInfoConfig = daoConfigMap.get(PromotionInfoDao.class).clone();
        promotionInfoConfig.initIdentityScope(type);

        recvGiftStatisticsConfig = daoConfigMap.get(RecvGiftStatisticsDao.class).clone();
        recvGiftStatisticsConfig.initIdentityScope(type);

        localUsrInfoConfig = daoConfigMap.get(LocalUsrInfoDao.class).clone();
        localUsrInfoConfig.initIdentityScope(type);

        meFeatureConfig = daoConfigMap.get(MeFeatureDao.class).clone();
        meFeatureConfig.initIdentityScope(type);

        profileVisitorConfig = daoConfigMap.get(ProfileVisitorDao.class).clone();
        profileVisitorConfig.initIdentityScope(type);

        // DAOs are created only after all configs have their scopes, and each is built on its own
        // config plus this session.
        userProfileDao = new UserProfileDao(userProfileConfig, this);
        recommendDao = new RecommendDao(recommendConfig, this);
        contactDao = new ContactDao(contactConfig, this);
        likeListDao = new LikeListDao(likeListConfig, this);
        groupDao = new GroupDao(groupConfig, this);
        conversationDao = new ConversationDao(conversationConfig, this);
        retransmissionDao = new RetransmissionDao(retransmissionConfig, this);
        momentListDao = new MomentListDao(momentListConfig, this);
        momentFailedMessageDao = new MomentFailedMessageDao(momentFailedMessageConfig, this);
        purchaseMd5Dao = new PurchaseMd5Dao(purchaseMd5Config, this);
        vouchDao = new VouchDao(vouchConfig, this);
        giftDao = new GiftDao(giftConfig, this);
        reportDao = new ReportDao(reportConfig, this);
        topicDao = new TopicDao(topicConfig, this);
        topicReplyDao = new TopicReplyDao(topicReplyConfig, this);
        squareCardDao = new SquareCardDao(squareCardConfig, this);
        momentsDao = new MomentsDao(momentsConfig, this);
        giftGoodsDao = new GiftGoodsDao(giftGoodsConfig, this);
        giftRankListItemDao = new GiftRankListItemDao(giftRankListItemConfig, this);
        faqDao = new FAQDao(faqConfig, this);
        boostViewProfileDao = new BoostViewProfileDao(boostViewProfileConfig, this);
        promotionInfoDao = new PromotionInfoDao(promotionInfoConfig, this);
        recvGiftStatisticsDao = new RecvGiftStatisticsDao(recvGiftStatisticsConfig, this);
        localUsrInfoDao = new LocalUsrInfoDao(localUsrInfoConfig, this);
        meFeatureDao = new MeFeatureDao(meFeatureConfig, this);
        profileVisitorDao = new ProfileVisitorDao(profileVisitorConfig, this);

        // Maps each entity class to its DAO for AbstractDaoSession's class-based operations;
        // entity names do not follow DAO names, for example MessageRecord goes to recommendDao and
        // UserInfo to localUsrInfoDao.
        registerDao(UserProfile.class, userProfileDao);
        registerDao(MessageRecord.class, recommendDao);
        registerDao(Contact.class, contactDao);
        registerDao(LikeList.class, likeListDao);
        registerDao(ChatConversation2.class, groupDao);
        // ChatConversation rows are handled by conversationDao, while ChatConversation2 above goes
        // to groupDao.
        registerDao(ChatConversation.class, conversationDao);
        registerDao(MatchRecord.class, retransmissionDao);
        registerDao(MomentList.class, momentListDao);
        registerDao(MomentFailedMessage.class, momentFailedMessageDao);
        registerDao(PurchaseMd5.class, purchaseMd5Dao);
        registerDao(Vouch.class, vouchDao);
        // ContentRecord is served by giftDao, matching the GiftDao column aliases defined on
        // ContentRecord.
        registerDao(ContentRecord.class, giftDao);
        registerDao(Report.class, reportDao);
        registerDao(ForumTopic.class, topicDao);
        registerDao(TopicReply.class, topicReplyDao);
        registerDao(SquareCard.class, squareCardDao);
        registerDao(MomentRecord.class, momentsDao);
        registerDao(GiftGoods.class, giftGoodsDao);
        registerDao(GiftRankListItem.class, giftRankListItemDao);
        registerDao(Faq.class, faqDao);
        registerDao(BoostViewProfile.class, boostViewProfileDao);
        registerDao(PromotionInfo.class, promotionInfoDao);
        registerDao(RecvGiftStatistics.class, recvGiftStatisticsDao);
        registerDao(UserInfo.class, localUsrInfoDao);
        registerDao(MeFeature.class, meFeatureDao);
        registerDao(ProfileVisitor.class, profileVisitorDao);
    }
    
    /**
     * Each getter returns the same DAO instance for the whole session. Getters exist for 21 of the
     * 26 DAOs; MomentListDao, MomentFailedMessageDao, VouchDao, ReportDao and FAQDao are reached
     * through the entity-class registration above.
     */
    public UserProfileDao getUserProfileDao() {
        return userProfileDao;
    }

    public RecommendDao getRecommendDao() {
        return recommendDao;
    }

    public ContactDao getContactDao() {
        return contactDao;
    }

    public LikeListDao getLikeListDao() {
        return likeListDao;
    }

    public GroupDao getGroupDao() {
        return groupDao;
    }

    /**
     * Serves ChatConversation entities.
     */
    public ConversationDao getConversationDao() {
        return conversationDao;
    }

    public RetransmissionDao getRetransmissionDao() {
        return retransmissionDao;
    }

    public PurchaseMd5Dao getPurchaseMd5Dao() {
        return purchaseMd5Dao;
    }

    /**
     * Serves ContentRecord entities.
     */
    public GiftDao getGiftDao() {
        return giftDao;
    }

    public TopicDao getTopicDao() {
        return topicDao;
    }

    public TopicReplyDao getTopicReplyDao() {
        return topicReplyDao;
    }

    public SquareCardDao getSquareCardDao() {
        return squareCardDao;
    }

    public MomentsDao getMomentsDao() {
        return momentsDao;
    }

    public GiftGoodsDao getGiftGoodsDao() {
        return giftGoodsDao;
    }

    public GiftRankListItemDao getGiftRankListItemDao() {
        return giftRankListItemDao;
    }

    public BoostViewProfileDao getBoostViewProfileDao() {
        return boostViewProfileDao;
    }

    public PromotionInfoDao getPromotionInfoDao() {
        return promotionInfoDao;
    }

    public RecvGiftStatisticsDao getRecvGiftStatisticsDao() {
        return recvGiftStatisticsDao;
    }

    public LocalUsrInfoDao getLocalUsrInfoDao() {
        return localUsrInfoDao;
    }

    public MeFeatureDao getMeFeatureDao() {
        return meFeatureDao;
    }

    /**
     * Serves ProfileVisitor entities.
     */
    public ProfileVisitorDao getProfileVisitorDao() {
        return profileVisitorDao;
    }

}
