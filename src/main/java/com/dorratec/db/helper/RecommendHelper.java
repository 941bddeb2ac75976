/*
 * Maintains the local recommend table of MessageRecord rows built from RecommendCard sync data.
 * saveRecommends filters a batch, dropping the user's own card, status 3 cards and cards already
 * stored. It removes the existing rows of status 3 users from both LikeListCache and the table,
 * then inserts the remaining cards with relation 0; toEntity and fillExtraFields do the
 * conversion. Other methods read and change rows by uin or relation, and insertRecommend adds one
 * row after the current highest sort index. Lookups by uin also refresh UserInfoStore, and a
 * stored relation-1 duplicate queues RecommendRemoveTask on the main handler.
 */
package com.dorratec.db.helper;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dorratec.db.DbHelper;
import com.dorratec.db.generated.MessageRecord;
import com.dorratec.db.generated.RecommendDao;
import com.dorratec.main.AppNavigator;
import com.dorratec.utils.FormatUtils;
import com.lorlerex.common.DataCodec;
import com.lorlerex.common.Logger2;
import com.lorlerex.common.MainHandler;
import com.lorlerex.network.proto.FieldInfo;
import com.lorlerex.network.proto.RecommendCard;
import com.lorlerex.network.proto.SessionRecord;
import com.lorlerex.network.proto.TokenInfo;
import com.lorlerex.report.ReportSender;
import com.lorlerex.session.user.UserManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 推荐表帮助类
 */
public class RecommendHelper extends BaseTable {
    @Override
    public void createTable(SQLiteDatabase db) {
        RecommendDao.createTable(db, true);
    }

    public RecommendDao getDao() {
        return getDaoSession().getRecommendDao();
    }

    public static RecommendHelper getInstance() {
        // Casts the registry entry stored under (byte) 1.
        return (RecommendHelper) DbHelper.getTable((byte) 1);
    }


    /**
     * 根据资料中的字段填充附加信息
     *
     * @param origin 要填充的记录
     */
    public static void fillExtraFields(MessageRecord origin) {
        // Without detail items nothing changes. Ids 6 and 9 set the image fields directly, while
        // all id 30 and 31 values are collected and serialized after the loop, overwriting those
        // fields; e.g. items 6:a, 30:b, 30:c end with head images set to the serialized list of b
        // and c.
        if (origin == null || origin.getDetail() == null || origin.getDetail().getItems() == null) return;
        List<String> mHeadImages = null;
        List<String> mLivings = null;
        for (FieldInfo fieldInfo : origin.getDetail().getItems()) {
            switch (fieldInfo.getId()) {
                case 6:
                    origin.setHeadImages(fieldInfo.getValue());
                    break;
                case 9:
                    origin.setLivingImages(fieldInfo.getValue());
                    break;
                case 10:
                    if (fieldInfo.getValue() != null) {
                        int age = FormatUtils.getAgeFromBirthday(fieldInfo.getValue());
                        // Age is set only when the birthday yields a positive value, so an
                        // unusable birthday keeps the age unchanged.
                        if (age > 0) {
                            origin.setAge(age);
                        }
                    }
                    break;
                case 11:

                    break;
                case 30:
                    if (mHeadImages == null) {
                        mHeadImages = new ArrayList<String>();
                    }
                    mHeadImages.add(fieldInfo.getValue());
                    break;
                case 31:
                    if (mLivings == null) {
                        mLivings = new ArrayList<String>();
                    }
                    mLivings.add(fieldInfo.getValue());
                    break;
                default:
                    break;
            }
        }
        if (mHeadImages != null) {
            origin.setHeadImages(DataCodec.serialize(mHeadImages));
        }
        if (mLivings != null) {
            origin.setLivingImages(DataCodec.serialize(mLivings));
        }
    }

    /**
     * 保存推荐同步过来的CARDS数据
     *
     * @param items 同步过来的推荐数据
     * @return true：数据写库没有异常返回true
     */
    public boolean saveRecommends(final ArrayList<RecommendCard> items) {
        // Returns false when not ready, for a null or empty batch, or when the insert fails. It
        // returns true otherwise, even when every card was filtered out.
        if (!checkReady(true) || items == null || items.isEmpty()) {
            return false;
        }
        // The whole batch goes to UserInfoStore before filtering. The iterator then removes
        // filtered cards from the caller's list, so afterwards items holds only new cards and
        // cards repeated within this batch.
        UserInfoStore.getInstance().saveTargetUsers(items);
        Logger2.logMessage("prerare to wirte" + items.size() + " recommend data");
        final RecommendDao recommendDao = getDao();
        List<MessageRecord> insertItems = new ArrayList<>();
        ArrayList<MessageRecord> likeItems = new ArrayList<>();
        MessageRecord entity = null;
        MessageRecord redundantRecord = null;
        for (Iterator<RecommendCard> it = items.iterator(); it.hasNext(); ) {
            RecommendCard item = it.next();
            // A card for the current user is reported and dropped.
            if(item.getToken().getUin() == UserManager.getInstance().getUin()){
                ReportSender.reportValue(19910, "RecommendDaoHelper.saveSyncRecommendItems  Recommend self. uin:" + item.getToken().getUin());
                it.remove();
                continue;
            }
            // Status 3 cards are never inserted; if that user already has a row, the row is queued
            // for deletion.
            if(item.getStatus() == 3) {
                MessageRecord noHelloUser = findByUin(String.valueOf(item.getToken().getUin()));
                if(noHelloUser != null) {
                    likeItems.add(noHelloUser);
                }
                it.remove();
                continue;
            }
            entity = toEntity(item);
            // contains uses MessageRecord.equals. A repeat within the same batch is reported and
            // skipped but stays in items.
            if (insertItems.contains(entity)) {
                ReportSender.reportValue(19910, "RecommendDaoHelper.saveSyncRecommendItems  Recommend redundance in one rsp. uin:" + entity.getUin() + " status:" + entity.getRelation());
            } else {
                // A uin already in the table is not inserted again. The stored row goes to
                // handleRedundant and the card is removed from items.
                redundantRecord = findByUin(entity.getUin());
                if (redundantRecord == null) {
                    insertItems.add(entity);
                }else {
                    handleRedundant(redundantRecord);
                    it.remove();
                }
            }
        }
        if (!likeItems.isEmpty()) {
            // LikeListCache is cleared by row id before the table delete, so the cache entries are
            // already gone if that delete then fails.
            LikeListCache.getInstance().deleteByIds(toIdArray(likeItems));
            try {
                recommendDao.deleteInTx(likeItems);
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }

        if (!insertItems.isEmpty()) {
            Logger2.logMessage("actually  wirte" + insertItems.size() + "recommend data");
            try {
                // Only an insert failure makes the result false; failures when deleting the status
                // 3 rows are just logged.
                recommendDao.insertOrReplaceInTx(insertItems);
            } catch (Exception e) {
                Logger2.logException(e);
                return false;
            }
        } else {
            Logger2.logMessage("all recommend data repeat,do not write to db");
            return true;
        }
        return true;
    }

    private long[] toIdArray(ArrayList<MessageRecord> items){
        long[] likeListIds = new long[items.size()];
        // Copies each record's id, keeping the list order.
        for(int i=0;i<likeListIds.length;++i){
            likeListIds[i] = items.get(i).getId();
        }
        return likeListIds;
    }
    private void handleRedundant(MessageRecord record){
        // Only relations 1, 2 and 10 are reported. Relation 1 also posts RecommendRemoveTask, so
        // submitCard runs later on the main handler rather than inside this save.
        if(record.getRelation() == 1 || record.getRelation() == 2
                || record.getRelation() == 10){
            ReportSender.reportValue(19910, "RecommendDaoHelper.saveSyncRecommendItems  Recommend redundance. uin:" + record.getUin() + " myuin:" + UserManager.getInstance().getUin()
                    + " status:" + record.getRelation());
            if(record.getRelation() == 1){
                MainHandler.post(new RecommendRemoveTask(this,record));
            }
        }
    }

    /**
     * 由推荐卡片数据转换为MessageRecord
     *
     * @param origin 推荐卡片数据
     * @return 转换后的记录
     */
    private static MessageRecord toEntity(RecommendCard origin) {
        MessageRecord messageRecord = new MessageRecord();
        messageRecord.setUin(String.valueOf(origin.getToken()
                .getUin()));
        messageRecord.setSortIndex(origin.getSortIndex());
        // New rows start with relation 0, the value that deleteNoRelation removes.
        messageRecord.setRelation(0);
        // An OutOfMemoryError while copying session or token goes to AppNavigator, and conversion
        // continues with those fields left unset.
        try {
            if (origin.getSession() != null) {
                messageRecord.setAvatar(origin.getSession()
                        .getBody());
                messageRecord.setName(origin.getSession()
                        .getTitle());
                messageRecord.setSession(origin.getSession());
            }
            messageRecord.setToken(origin
                    .getToken());
        } catch (OutOfMemoryError e) {
            AppNavigator.getInstance().onOutOfMemory(e);
        }
        // An image list, when present, replaces the avatar taken from the session body.
        if (origin.getImageCount() > 0) {
            List<String> imagesPure = new ArrayList<String>();
            imagesPure.addAll(origin.getImageList());
            messageRecord.setAvatar(DataCodec.serialize(imagesPure));
        }
        // The card timestamp is in seconds; e.g. 1,500 becomes a Date at 1,500,000 ms.
        messageRecord.setTime(new Date(origin.getTimestamp() * 1000L));
        messageRecord.setScore(origin
                .getScore());
        messageRecord.setState(origin.getStateCode(), origin.getStateTime(), origin.getStateText().asString(),
                origin.getStateValue().asString());
        fillExtraFields(messageRecord);
        return messageRecord;
    }

    /**
     * Builds and inserts one relation-0 row; session fields, token and extra fields are filled
     * only for a non-null session. curTimestamp is used as milliseconds directly, unlike the
     * seconds in toEntity. The record is returned even if the insert failed.
     */
    public MessageRecord insertRecommend(TokenInfo token, SessionRecord session, long curTimestamp) {
        MessageRecord messageRecord = new MessageRecord();
        messageRecord.setUin(String.valueOf(token.getUin()));
        if (session != null) {
            try {
                messageRecord.setAvatar(session.getBody());
                messageRecord.setName(session.getTitle());
                messageRecord.setSession(session);
                messageRecord.setToken(token);
            } catch (OutOfMemoryError e) {
                AppNavigator.getInstance().onOutOfMemory(e);
            }
            fillExtraFields(messageRecord);
        }
        // Places the row after the current maximum: with a maximum sort index of 7 the new row
        // gets 8, and an empty table gives 1.
        messageRecord.setSortIndex(getMaxIndex()
                + 1);
        messageRecord.setRelation(0);
        messageRecord.setTime(new Date(curTimestamp));
        final RecommendDao recommendDao = getDao();
        try {
            recommendDao.insert(messageRecord);
        } catch (Exception ex) {
            Logger2.logException(ex);
        }
        return messageRecord;
    }

    /**
     * 获取推荐记录中最大的排序序号
     *
     * @return 最大序号, 没有则为0
     */
    private int getMaxIndex() {
        if (!checkReady(true)) {
            return 0;
        }
        // Descending order with limit 1 yields the top row, and a null sort index counts as 0.
        List<MessageRecord> maxRecord = getDao().queryBuilder().limit(1)
                .orderDesc(RecommendDao.Properties.SortIndex).build()
                .list();
        if (maxRecord != null && !maxRecord.isEmpty()) {
            return maxRecord.get(0) != null ? (maxRecord.get(0).getSortIndex() != null ? maxRecord.get(0).getSortIndex() : 0) : 0;
        }
        return 0;
    }

    public List<MessageRecord> loadByRelation(int relation, int limit) {
        List<MessageRecord> result = null;
        if (!checkReady(true)) {
            return null;
        }
        // Returns at most limit rows, highest sort index first, and also refreshes UserInfoStore
        // with them. Null only when not ready.
        result = getDao().queryBuilder().where(RecommendDao.Properties.Relation.eq(relation)).limit(limit).orderDesc(RecommendDao.Properties.SortIndex).build().list();
        UserInfoStore.getInstance().updateMessageRecords(result);

        return result;
    }

    public void deleteNoRelation() {
        if (!checkReady(true)) {
            return;
        }
        RecommendDao recommendDao = getDao();
        // Removes every relation-0 row, the state toEntity and insertRecommend give new rows.
        // Exceptions are not caught here.
        List<MessageRecord> needDeleteItems = recommendDao.queryBuilder().where(RecommendDao.Properties.Relation.eq(Integer.valueOf(0))).build().list();
        recommendDao.deleteInTx(needDeleteItems);
    }

    public void updateRelation(MessageRecord entityItem, int relation) {
        if (!checkReady(true)) {
            return;
        }
        Logger2.logMessage("recommend user " + entityItem.getName() + " relationship to be" + relation);
        RecommendDao recommendDao = getDao();
        // The relation is set on the caller's object before the write, so that object shows the
        // new value even if update throws.
        entityItem.setRelation(relation);
        recommendDao.update(entityItem);
    }

    /**
     * 依据推荐用户的UIN，查询对应的数据库记录
     *
     * @param uin 用户uin
     * @return 对应记录, 没有则为null
     */
    public MessageRecord findByUin(String uin) {
        if (!checkReady(true)) {
            return null;
        }
        // If several rows share a uin, only the first is returned, and it is also pushed into
        // UserInfoStore.
        List<MessageRecord> recommendList = getDao().queryBuilder().where(RecommendDao.Properties.Uin.eq(uin)).build().list();
        if (recommendList != null && !recommendList.isEmpty()) {
            UserInfoStore.getInstance().updateMessageRecord(recommendList.get(0));
            return recommendList.get(0);
        }
        return null;
    }

    /**
     * 根据用户uin删除一条记录
     *
     * @param uin 用户uin
     */
    public void deleteByUin(String uin) {
        if (checkReady(true) && !TextUtils.isEmpty(uin)) {
            final RecommendDao recommendDao = getDao();
            // Deletes only the first row found for the uin.
            MessageRecord deleteUser = findByUin(uin);
            if (deleteUser != null) {
                try {
                    recommendDao.delete(deleteUser);
                } catch (Exception ex) {
                    Logger2.logException(ex);
                }
            }
        }
    }

    /**
     * 根据用户uin更新关系
     *
     * @param uin      用户uin
     * @param relation 新的关系
     */
    public void updateRelationByUin(String uin, int relation) {
        if (checkReady(true) && !TextUtils.isEmpty(uin)) {
            // An unknown uin is ignored, and update errors are logged.
            MessageRecord messageRecord = findByUin(uin);
            if (messageRecord != null) {
                messageRecord.setRelation(relation);
                try {
                    getDao().update(messageRecord);
                } catch (Exception ex) {
                    Logger2.logException(ex);
                }

            }
        }
    }

    /**
     * 找出关系为2、5或1的推荐
     *
     * @return 推荐列表, 没有则为null
     */
    public List<MessageRecord> loadPendingRecommends() {
        if (checkReady(true)) {
            // Returns rows whose relation is 2, 5 or 1; null when there are none or when not
            // ready.
            List<MessageRecord> recommends = getDao().queryBuilder().
                    whereOr(RecommendDao.Properties.Relation.eq(2),
                            RecommendDao.Properties.Relation.eq(5),
                            RecommendDao.Properties.Relation.eq(1)).build().list();
            if (recommends != null && !recommends.isEmpty()) {
                return recommends;
            }
        }
        return null;
    }

}
