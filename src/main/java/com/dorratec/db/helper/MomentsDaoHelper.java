/*
 * Stores and merges moment records in a greenDAO table, turning server MomentDetail messages into
 * MomentRecord rows and reading back pending, failed and unread data. Most public methods first
 * call checkReady(true) and return null, zero or nothing when it fails, then work through
 * getDao(). Saves go through buildMoment and mergeMoment, which fold a fresh server detail into
 * the stored record's praises and likers before writing in one transaction. The status field
 * drives the lifecycle: createLocalMoment writes 1, markFailed turns every 1 into 2, and most
 * readers only look at status 0. The sync and counter methods keep per-record praise and comment
 * counts and a maxId that getMaxId reads back.
 */
package com.dorratec.db.helper;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dorratec.db.DbHelper;
import com.dorratec.db.generated.MomentRecord;
import com.dorratec.db.generated.MomentsDao;
import com.dorratec.main.NotifyCountManager;
import com.dorratec.moment.MomentDraft;
import com.dorratec.profile.ProfileManager;
import com.lorlerex.common.Logger2;
import com.lorlerex.common.ValueUtils;
import com.lorlerex.network.proto.ItemInfo;
import com.lorlerex.network.proto.MomentComment;
import com.lorlerex.network.proto.MomentDetail;
import com.lorlerex.network.proto.MomentLiker;
import com.lorlerex.network.proto.MomentNotice;
import com.lorlerex.network.proto.MomentSyncResponse;
import com.lorlerex.network.proto.RequestInfo;
import com.lorlerex.network.proto.TimedHeader;
import com.lorlerex.network.proto.UserProfile;
import com.lorlerex.report.ReportSender;
import com.lorlerex.session.user.UserManager;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Description：MomentsDaoHelper
 */
public class MomentsDaoHelper extends BaseTable {

    /**
     * Creates the moments table; the true flag is greenDAO's ifNotExists, so calling it on a
     * database that already has the table leaves it alone.
     */
    @Override
    public void createTable(SQLiteDatabase db) {
        MomentsDao.createTable(db, true);
    }

    /**
     * Fetches the DAO from the session on every call instead of holding it in a field.
     */
    public MomentsDao getDao() {
        return getDaoSession().getMomentsDao();
    }

    /**
     * Looks the helper up in DbHelper's table registry; the cast throws ClassCastException if that
     * slot holds a different table type.
     */
    public static MomentsDaoHelper getInstance() {
        return (MomentsDaoHelper) DbHelper.getTable((byte) 13);
    }

    /**
     * Saves a page of server moments for one list type and returns the records queued for writing,
     * or null when the database is not ready. Each detail is matched to its stored record by
     * subject; type 3 details only queue the stored record for deletion, the rest go through
     * buildMoment. Deletes and the insert-or-replace each run in their own transaction, and a
     * failure is only logged, so the returned list can hold records that were not written.
     * synchronized stops two saves, or a save and syncMoments, from interleaving on this instance.
     */
    public synchronized List<MomentRecord> saveMoments(List<MomentDetail> momentsList, int type, boolean needRefesh) {
        List<MomentRecord> result = null;
        if (checkReady(true) == false) {
            return result;
        }
        // Runs before the null and empty check below, so UserInfoStore is called even for a null
        // or empty page.
        UserInfoStore.getInstance().saveUserDetails(momentsList);
        MomentsDao momentsDao = getDao();
        //待更新的List
        result = new ArrayList<MomentRecord>();
        //待删除的List
        List<MomentRecord> deleteList = new ArrayList<MomentRecord>();

        //清除之前数据的状态
        if (needRefesh) {
            // A refresh nulls this type's count column on every row that has it, so moments
            // missing from the new page drop out of getPendingMoments for this type while those in
            // the page get a fresh count from buildMoment.
            clearStatusByType(type);
        }
        // An empty page returns an empty list, not null, after any refresh clearing, so callers
        // can tell it apart from the not-ready case.
        if (momentsList == null || momentsList.isEmpty()) {
            return result;
        }
        for (MomentDetail momentDetail : momentsList) {
            MomentRecord temp = findMoment(momentDetail.getSubject());
            // Type 3 marks a moment removed on the server; it is never stored, and only an
            // existing local copy is deleted.
            if (momentDetail.getType() == 3) {
                if (temp != null) {
                    deleteList.add(temp);
                }
                continue;
            }

            MomentRecord record = buildMoment(momentDetail, type, temp);
            // When the page holds the same moment twice, as judged by MomentRecord.equals, the
            // repeat is reported and only the first copy is queued.
            if (result.contains(record)) {
                ReportSender.reportValue(19991,
                        "MomentsDaoHelper.saveMomentsList  moments list repeat ,momentsId:" + record.getMomentId());
            } else {
                result.add(record);
            }
        }
        // Deletes run before writes; a failed delete leaves the rows in place while the method
        // still returns normally.
        if (!deleteList.isEmpty()) {
            try {
                momentsDao.deleteInTx(deleteList);
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
        if (!result.isEmpty()) {
            try {
                // INSERT OR REPLACE lets merged records overwrite their existing rows and new
                // records be added in the same transaction.
                momentsDao.insertOrReplaceInTx(result);
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
        return result;
    }

    /**
     * Saves one user's moments against that user's stored status-0 rows and returns the records
     * queued for writing, or null when not ready, the list is empty or uin is empty. Stored rows
     * are read once through findByUin and matched in memory by moment id, so each detail costs a
     * list scan rather than a query. Matched rows are merged, unmatched ones are wrapped in new
     * records, and type 3 details delete a matched row or are skipped. Unlike saveMoments it is
     * not synchronized and never sets a type count column.
     */
    public ArrayList<MomentRecord> saveMomentsByUin(List<MomentDetail> momentsList, String mUin) {

        if (checkReady(true) == false || momentsList == null || momentsList.isEmpty() || TextUtils.isEmpty(mUin)) {
            return null;
        }
        UserInfoStore.getInstance().saveUserDetails(momentsList);
        List<MomentRecord> dataBaseList = findByUin(mUin);
        //待更新的List
        ArrayList<MomentRecord> needUpdateList = new ArrayList<MomentRecord>();
        //待删除的List
        ArrayList<MomentRecord> needDeleteList = new ArrayList<MomentRecord>();
        // findByUin returns null rather than an empty list when nothing matches, so this flag
        // guards the scan below.
        boolean moreData = dataBaseList != null && !dataBaseList.isEmpty();

        for (MomentDetail momentmDetail : momentsList) {
            MomentRecord tempRecord = null;
            if (moreData) {
                for (MomentRecord momentRecord : dataBaseList) {
                    if (momentRecord.getMomentId().equals(momentmDetail.getSubject())) {
                        tempRecord = momentRecord;
                        break;
                    }
                }
            }
            if (tempRecord != null) {
                // Removing the match shrinks later scans; a later detail with the same subject no
                // longer matches and is treated as a new record.
                dataBaseList.remove(tempRecord);
                //已经被删除了，就要要删除本地的数据，不再同步赞/评的记录
                if (momentmDetail.getType() == 3) {
                    needDeleteList.add(tempRecord);
                    continue;
                }
                //如果有重复新的就要覆盖职
                mergeMoment(tempRecord, momentmDetail);
                if (!needUpdateList.contains(tempRecord)) {
                    needUpdateList.add(tempRecord);
                }
            } else {
                if (momentmDetail.getType() == 3) {
                    continue;
                }
                //如果本地数据库没有要做插入动作
                MomentRecord record = new MomentRecord();
                record.setMomentId(momentmDetail.getSubject());
                // Concatenation turns the owner's numeric uin into the string key that findByUin
                // and deleteByUin query on.
                record.setUin(momentmDetail.getOwner().getUin() + "");
                record.setDetail(momentmDetail);
                // New rows get status 0 so findByUin and the other status-0 readers see them; no
                // type count is set, so getPendingMoments does not list them until a typed save
                // fills one.
                record.setStatus(0);
                if (!needUpdateList.contains(record)) {
                    needUpdateList.add(record);
                }
            }
        }

        MomentsDao momentsDao = getDao();
        if (!needUpdateList.isEmpty()) {
            Logger2.log("acording to uin to get moments，actually write" + needUpdateList.size() + " data，uin:" + mUin);
            try {
                // Writes run before deletes here, the reverse of saveMoments; the two lists never
                // share a record because each matched row goes into only one of them.
                momentsDao.insertOrReplaceInTx(needUpdateList);
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
        if (!needDeleteList.isEmpty()) {
            try {
                Logger2.log("acording to uin to get moments，actually delete" + needDeleteList.size() + "data，uin:" + mUin);
                momentsDao.deleteInTx(needDeleteList);
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
        // The returned list is what was queued, whether or not the transaction succeeded.
        return needUpdateList;
    }

    /**
     * Inserts a local record for a draft and returns it, or null when not ready or the draft is
     * null. The record takes the draft's itemId as moment id, the current user's uin and status 1,
     * and carries a MomentDetail built here with the draft's remoteId as summary, the current time
     * as creation time, the profile bundle as owner and one empty item. markFailed later turns
     * status 1 into 2, and updateMomentDetail sets it to 0.
     */
    public MomentRecord createLocalMoment(MomentDraft draft, UserProfile loginUserProfile) {
        MomentRecord draftMoment = null;
        if (checkReady(true) == false || draft == null) {
            return draftMoment;
        }
        MomentsDao momentsDao = getDao();
        draftMoment = new MomentRecord();
        draftMoment.setStatus(1);
        //初始化用户id
        String initUin = "" + UserManager.getInstance().getUin();
        draftMoment.setUin(initUin);
        draftMoment.setMomentId(draft.itemId);
        // A non-null type-1 count is what getPendingMoments tests for type 1, so once status
        // becomes 0 the draft shows up in that list.
        draftMoment.setCountOfType1(0);

        MomentDetail detail = new MomentDetail();
        // A missing profile is replaced by an empty one with posflag 2, so the detail always has a
        // position.
        if ((loginUserProfile == null)) {
            loginUserProfile = new UserProfile();
            loginUserProfile.setPosflag(2);
        }
        detail.setPosition(loginUserProfile);
        detail.setSubject(draft.itemId);
        detail.setSummary(draft.remoteId);
        // Creation time comes from the device clock in milliseconds.
        detail.setCreatedAt(System.currentTimeMillis());
        detail.setType(1);

        detail.setOwner(ProfileManager.getInstance().getProfileBundle());

        ItemInfo itemInfo = new ItemInfo();
        itemInfo.setTitle("");
        // One empty item is added so the detail already holds an item, which updateContent
        // replaces with the real content.
        detail.addItems(itemInfo);

        draftMoment.setFilePath(draft.filePath);
        draftMoment.setDetail(detail);
        try {
            // If the insert throws it is only logged, and the record is still returned even though
            // it was not stored.
            momentsDao.insert(draftMoment);
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return draftMoment;
    }

    /**
     * Looks the record up by moment id, writes the new status and returns it, or null when not
     * ready, the id is empty or no row matches. Values this class writes are 0, 1 from
     * createLocalMoment and 2 from markFailed.
     */
    public MomentRecord updateStatus(String momentId, int status) {
        MomentRecord record = null;
        if (checkReady(true) == false || TextUtils.isEmpty(momentId)) {
            return record;
        }

        record = findMoment(momentId);
        if (record != null) {
            record.setStatus(status);
            MomentsDao momentsDao = getDao();
            try {
                momentsDao.update(record);
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }

        return record;
    }

    /**
     * Sets a record to status 0 and its type-1 count to 0 and, when the server detail carries user
     * profiles, makes the first one the stored detail's position; nothing else from momentDetail
     * is copied. momentDetail is dereferenced without a null check, so callers must pass one.
     */
    public MomentRecord updateMomentDetail(MomentRecord momentRecord, MomentDetail momentDetail) {
        MomentRecord momentRecord1 = null;
        if (checkReady(true) == false || momentRecord == null) {
            return momentRecord1;
        }
        momentRecord.setStatus(0);

        if (momentDetail.getUserProfileCount() != 0) {
            momentRecord.getDetail().setPosition(momentDetail.getUserProfileAt(0));
        }
        momentRecord.setCountOfType1(0);
        MomentsDao momentsDao = getDao();
        try {
            momentsDao.update(momentRecord);
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return momentRecord;
    }


    /**
     * Replaces every item of the stored detail with the single given item and saves. Returns null
     * both when no row matches and when the row has no detail.
     */
    public MomentRecord updateContent(String mId, ItemInfo itemInfo) {
        MomentRecord record = null;
        if (checkReady(true) == false || TextUtils.isEmpty(mId) || itemInfo == null) {
            return record;
        }

        record = findMoment(mId);
        if (record != null) {
            MomentDetail detail = record.getDetail();
            if (detail != null) {
                detail.clearItems();
                detail.addItems(itemInfo);
                MomentsDao momentsDao = getDao();
                try {
                    momentsDao.update(record);
                } catch (Exception e) {
                    Logger2.logException(e);
                }
            } else {
                return null;
            }
        }
        return record;
    }


    /**
     * Queries by moment id and returns the first match after passing it to
     * UserInfoStore.updateMomentRecord, or null when not ready, the id is empty or nothing
     * matches. Every read-modify-write method in this class looks records up through it, and only
     * the first row is used if several share the id.
     */
    public MomentRecord findMoment(String momentId) {
        MomentRecord record = null;
        if (checkReady(true) == false || TextUtils.isEmpty(momentId)) {
            return null;
        }
        MomentsDao momentsDao = getDao();
        QueryBuilder<MomentRecord> queryBuilder = momentsDao.queryBuilder();
        queryBuilder.where(MomentsDao.Properties.MomentId.eq(momentId));
        List<MomentRecord> recordList = queryBuilder.build().list();
        if (recordList == null || recordList.isEmpty()) {
            return record;
        }
        UserInfoStore.getInstance().updateMomentRecord(recordList.get(0));
        return recordList.get(0);
    }


    /**
     * Lists status-0 records whose count column for the given list type is non-null, mapping 2 and
     * 3 to their own columns and every other value to type 1. Returns null, never an empty list,
     * when nothing matches.
     */
    public List<MomentRecord> getPendingMoments(int tweetType) {
        if (checkReady(true) == false) {
            return null;
        }
        MomentsDao momentsDao = getDao();
        Property recType = getPropertyByType(tweetType);
        QueryBuilder<MomentRecord> queryBuilder = momentsDao.queryBuilder();
        queryBuilder.where(recType.isNotNull(), MomentsDao.Properties.Status.eq(0));
        List<MomentRecord> list = queryBuilder.build().list();
        if (list == null || list.isEmpty()) {
            return null;
        }
        UserInfoStore.getInstance().updateMomentRecords(list);
        return list;
    }

    /**
     * Returns the user's status-0 records only, so drafts and failed rows are left out; returns
     * null instead of an empty list when none match.
     */
    public List<MomentRecord> findByUin(String uin) {
        List<MomentRecord> momentsList = null;
        if (checkReady(true) == false || TextUtils.isEmpty(uin)) {
            return null;
        }

        MomentsDao momentsDao = getDao();
        QueryBuilder<MomentRecord> queryBuilder = momentsDao.queryBuilder();
        queryBuilder.where(MomentsDao.Properties.Uin.eq(uin), MomentsDao.Properties.Status.eq(0));
        momentsList = queryBuilder.build().list();
        if (momentsList == null || momentsList.isEmpty()) {
            return null;
        } else {
            UserInfoStore.getInstance().updateMomentRecords(momentsList);
        }

        return momentsList;
    }

    /**
     * Deletes only the first row found for the id; any other rows with the same id remain.
     */
    public void deleteMoment(String momentId) {
        if (checkReady(true) == false || TextUtils.isEmpty(momentId)) {
            return;
        }
        MomentsDao momentsDao = getDao();
        QueryBuilder<MomentRecord> queryBuilder = momentsDao.queryBuilder();
        queryBuilder.where(MomentsDao.Properties.MomentId.eq(momentId));
        List<MomentRecord> recordList = queryBuilder.build().list();
        if (recordList != null && !recordList.isEmpty()) {
            try {
                momentsDao.delete(recordList.get(0));
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
    }

    /**
     * Deletes through findByUin, so only the user's status-0 rows are removed while status 1 and 2
     * rows stay.
     */
    public void deleteByUin(String uin) {
        if (checkReady(true) == false || TextUtils.isEmpty(uin)) {
            return;
        }
        List<MomentRecord> momentlist = findByUin(uin);
        if (momentlist != null) {
            MomentsDao momentsDao = getDao();
            try {
                momentsDao.deleteInTx(momentlist);
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
    }

    /**
     * Merges one fresh server detail into its stored record and saves it; when no row has that
     * subject nothing is inserted and null is returned. User data is saved first even then.
     */
    public MomentRecord updateMoment(MomentDetail momentDetail) {
        MomentRecord record = null;
        if (checkReady(true) == false || momentDetail == null) {
            return null;
        }

        UserInfoStore.getInstance().saveUserDetail(momentDetail);

        record = findMoment(momentDetail.getSubject());
        if (record != null) {
            mergeMoment(record, momentDetail);
            MomentsDao momentsDao = getDao();
            try {
                momentsDao.update(record);
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
        return record;
    }

    /**
     * Appends a praise to the stored detail, records its id as the last praise id and saves. The
     * existing praises are copied out, the list cleared and all of them re-added before the new
     * one, so it ends up last; no id check is made, unlike syncMoments.
     */
    public MomentRecord addPraise(MomentComment praised, String momentId) {
        MomentRecord record = null;
        if (checkReady(true) == false || TextUtils.isEmpty(momentId) || praised == null) {
            return null;
        }

        record = findMoment(momentId);
        if (record != null) {
            List<MomentComment> list = new ArrayList<MomentComment>(record.getDetail().getPraises());
            record.getDetail().clearPraises();
            list.add(praised);

            for (MomentComment comment : list) {
                record.getDetail().addPraise(comment);
            }
            record.setLastPraiseId(praised.getId());
            MomentsDao momentsDao = getDao();
            try {
                momentsDao.update(record);
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
        return record;
    }

    /**
     * Merges one liker into the stored detail by uin and saves. The likers are copied and cleared,
     * each old entry is re-added unless a rule below drops it, and the incoming one is appended
     * last when addNew is still true, with its comment id becoming the last comment id.
     */
    public MomentRecord addComment(MomentLiker comment, String momentId) {
        MomentRecord record = null;
        if (checkReady(true) == false || TextUtils.isEmpty(momentId) || comment == null) {
            return null;
        }

        record = findMoment(momentId);
        if (record != null) {
            List<MomentLiker> list = new ArrayList<MomentLiker>(record.getDetail().getLikers());
            record.getDetail().clearLikers();

            boolean addNew = true;

            for (MomentLiker compare : list) {
                // Only existing entries from the same uin take part in the decision; others are
                // re-added unchanged. When several share the uin, the last one that hits a rule
                // decides addNew.
                if (comment.getUin() == compare.getUin()) {
                    //如果本地有，而且有不同步的。
                    if (record.hasPendingComment(compare.getCommentId())) {
                        record.setText(compare.getCommentId());
                        if (compare.getType() == 1 && comment.getType() == 3) {
                            addNew = false;
                        } else if (compare.getType() == 1 && comment.getType() == 1) {
                            addNew = true;
                        } else if (compare.getType() == 3 && comment.getType() == 1) {
                            addNew = true;
                        } else if (compare.getType() == 3 && comment.getType() == 3) {
                            addNew = true;
                        }
                        continue;
                    } else {
                        // For synced entries, a type 1 local with a type 1 incoming keeps the
                        // local copy and skips the new one, and a type 1 local with a type 3
                        // incoming drops the local copy and appends the incoming one. Any other
                        // pair keeps the local copy and leaves addNew as it was.
                        if (compare.getType() == 1 && comment.getType() == 1) {
                            addNew = false;
                            //如果本地是显示的，服务器过来删除的，就要删除。
                        } else if (compare.getType() == 1 && comment.getType() == 3) {
                            addNew = true;
                            continue;
                        }
                    }
                }
                record.getDetail().addLikers(compare);
            }

            if (addNew) {
                record.getDetail().addLikers(comment);
                record.setLastCommentId(comment.getCommentId());
            }
            MomentsDao momentsDao = getDao();
            try {
                momentsDao.update(record);
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
        return record;
    }

    /**
     * Builds one TimedHeader per entry of each status-0 record's praises column, stamped with the
     * moment's creation time and named by its id. Returns null when not ready or no row has praise
     * text, otherwise a list that may still be empty.
     */
    public List<TimedHeader> getPendingCommentRequests() {
        List<TimedHeader> headerList = null;
        if (checkReady(true) == false) {
            return null;
        }
        MomentsDao momentsDao = getDao();
        QueryBuilder<MomentRecord> queryBuilder = momentsDao.queryBuilder();
        queryBuilder.where(MomentsDao.Properties.Status.eq(0),
                MomentsDao.Properties.Praises.isNotNull(),
                MomentsDao.Properties.Praises.notEq(""));
        List<MomentRecord> recordList = queryBuilder.build().list();
        if (recordList != null && !recordList.isEmpty()) {
            headerList = new ArrayList<TimedHeader>();


            for (MomentRecord moment : recordList) {
                List<MomentComment> praisesList = moment.getPraises();
                if (praisesList != null) {
                    for (MomentComment comment : praisesList) {
                        TimedHeader timedHeader = new TimedHeader();
                        timedHeader.setHeader(comment);
                        timedHeader.setTimestamp(moment.getDetail().getCreatedAt());
                        timedHeader.setName(moment.getMomentId());
                        headerList.add(timedHeader);
                    }
                }
            }
        }

        return headerList;
    }


    /**
     * Returns all status-2 rows, which markFailed produces, or null when there are none.
     */
    public List<MomentRecord> getFailedMoments() {
        List<MomentRecord> recordList = null;
        if (checkReady(true) == false) {
            return recordList;
        }
        MomentsDao momentsDao = getDao();
        recordList = momentsDao.queryBuilder().where(MomentsDao.Properties.Status.eq(2)).build().list();
        if (recordList == null || recordList.isEmpty()) {
            return null;
        }
        return recordList;

    }

    /**
     * Turns every status-1 row, the status createLocalMoment writes, into status 2 in one
     * transaction, so getFailedMoments lists them afterwards.
     */
    public void markFailed() {
        if (checkReady(true) == false) {
            return;
        }
        MomentsDao momentsDao = getDao();
        QueryBuilder<MomentRecord> queryBuilder = momentsDao.queryBuilder();
        queryBuilder.where(MomentsDao.Properties.Status.eq(1));
        List<MomentRecord> list = queryBuilder.build().list();
        if (list == null || list.isEmpty()) {
            return;
        }

        for (MomentRecord r : list) {
            r.setStatus(2);
        }
        try {
            momentsDao.updateInTx(list);
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }


    /**
     * Builds notices from each status-0 record's unsynced praises and unsynced comments, kind 1
     * for praises and kind 2 for comments, each tagged with the moment id and the detail's first
     * time entry, then sorts them with TimeComparator. Example: a record with two unsynced praises
     * and one unsynced comment yields three notices, two of kind 1 and one of kind 2, all with the
     * same time. Returns null when not ready or no row matches.
     */
    public List<MomentNotice> getMessageList() {
        List<MomentNotice> msgList = null;
        if (checkReady(true) == false) {
            return msgList;
        }
        MomentsDao momentsDao = getDao();
        QueryBuilder<MomentRecord> qb = momentsDao.queryBuilder();
        // The condition reads status 0 AND (unsynced praises text present OR unsynced comments
        // text present).
        List<MomentRecord> dataList = qb.where(MomentsDao.Properties.Status.eq(0),
                qb.or(qb.and(MomentsDao.Properties.UnsyncedPraises.isNotNull(), MomentsDao.Properties.UnsyncedPraises.notEq("")),
                        qb.and(MomentsDao.Properties.UnsyncedComments.isNotNull(), MomentsDao.Properties.UnsyncedComments.notEq("")))).build().list();
        // Runs before the emptiness check, so UserInfoStore also sees an empty result.
        UserInfoStore.getInstance().updateMomentRecords(dataList);
        if (dataList == null || dataList.isEmpty()) {
            return msgList;
        } else {
            msgList = new ArrayList<MomentNotice>();
            for (MomentRecord record : dataList) {
                List<MomentComment> praiselist = record.getUnsyncedPraises();
                if (praiselist != null && !praiselist.isEmpty()) {
                    for (MomentComment praise : praiselist) {
                        MomentNotice moment = new MomentNotice();
                        moment.setItem(praise);
                        moment.setTime(record.getDetail().getTimeAt(0));
                        moment.setMomentId(record.getMomentId());
                        moment.setKind(1);
                        msgList.add(moment);
                    }
                }
                List<MomentLiker> commentList = record.getUnsyncedComments();
                if (commentList != null && !commentList.isEmpty()) {
                    for (MomentLiker comment : commentList) {
                        MomentNotice moment = new MomentNotice();
                        moment.setItem(comment);
                        moment.setTime(record.getDetail().getTimeAt(0));
                        moment.setMomentId(record.getMomentId());
                        moment.setKind(2);
                        msgList.add(moment);
                    }
                }
            }
            // Collections.sort is stable, so notices of one record, which share a time, keep their
            // praises-then-comments order.
            Collections.sort(msgList, new TimeComparator());
        }

        return msgList;
    }


    /**
     * Stores the location id on the record and saves; a null location id is written as given.
     */
    public MomentRecord updateLocation(String momentId, String locationId) {
        MomentRecord record = null;
        if (checkReady(true) == false || TextUtils.isEmpty(momentId)) {
            return record;
        }

        record = findMoment(momentId);
        if (record != null) {
            record.setLocation(locationId);

            MomentsDao momentsDao = getDao();
            try {
                momentsDao.update(record);
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
        return record;
    }


    /**
     * Works like getPendingCommentRequests but over the pending comments column, wrapping each
     * liker in a RequestInfo named by moment id and stamped with the moment's creation time.
     */
    public List<RequestInfo> getPendingReplies() {
        List<RequestInfo> replyList = null;
        if (checkReady(true) == false) {
            return null;
        }
        MomentsDao momentsDao = getDao();
        QueryBuilder<MomentRecord> queryBuilder = momentsDao.queryBuilder();
        queryBuilder.where(MomentsDao.Properties.Status.eq(0),
                MomentsDao.Properties.PendingComments.isNotNull(),
                MomentsDao.Properties.PendingComments.notEq(""));
        List<MomentRecord> recordList = queryBuilder.build().list();
        if (recordList != null && !recordList.isEmpty()) {
            replyList = new ArrayList<RequestInfo>();

            for (MomentRecord moment : recordList) {
                List<MomentLiker> commentList = moment.getPendingComments();
                if (commentList != null) {
                    for (MomentLiker liker : commentList) {
                        RequestInfo requestInfo = new RequestInfo();
                        requestInfo.setRequest(liker);
                        requestInfo.setTimestamp(moment.getDetail().getCreatedAt());
                        requestInfo.setName(moment.getMomentId());
                        replyList.add(requestInfo);
                    }
                }
            }
        }

        return replyList;
    }

    /**
     * Writes text onto the stored record; addComment also writes a pending comment's id into this
     * same field.
     */
    public MomentRecord updateText(String momentId, String text) {
        MomentRecord record = null;
        if (checkReady(true) == false || TextUtils.isEmpty(momentId)) {
            return record;
        }

        record = findMoment(momentId);
        if (record != null) {
            record.setText(text);

            MomentsDao momentsDao = getDao();
            try {
                momentsDao.update(record);
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
        return record;
    }


    /**
     * Applies an incremental sync: for each returned detail that already has a local record, it
     * adds new praises and likers from other users, raises the record's praise and comment counts
     * by the ids not seen before, and advances maxId to the newest reply time in seconds. Details
     * without a local record are skipped and nothing is inserted; all changes go out in one update
     * transaction, and NotifyCountManager is asked to refresh even when nothing changed.
     */
    public synchronized List<MomentRecord> syncMoments(MomentSyncResponse syncResponse) {
        List<MomentRecord> updatedList = null;
        if (checkReady(true) == false || syncResponse == null) {
            return null;
        }

        List<MomentDetail> detailList = syncResponse.getMoments();
        // A zero sync count ends the call even when the moments list has entries.
        if (detailList == null || syncResponse.getSyncCount() == 0) {
            return null;
        }
        UserInfoStore.getInstance().saveUserDetails(detailList);
        updatedList = new ArrayList<MomentRecord>();

        for (MomentDetail detail : detailList) {
            MomentRecord record = findMoment(detail.getSubject());
            if (record != null) {
                // maxId starts from the stored value, with null read as 0, and is only replaced by
                // larger values, so it never decreases.
                int maxId = 0;
                if (record.getMaxId() == null) {
                    maxId = 0;
                } else {
                    maxId = record.getMaxId();
                }
                if (!detail.getPraises().isEmpty()) {

                    // The existing praises are copied, cleared and re-added in the same order, so
                    // the list is unchanged before remote ones are appended.
                    List<MomentComment> praiselist = new ArrayList<MomentComment>(record.getDetail().getPraises());
                    record.getDetail().clearPraises();

                    for (MomentComment comment : praiselist) {
                        record.getDetail().addPraise(comment);
                    }


                    int count = 0;
                    for (MomentComment remote : detail.getPraises()) {
                        // Replies by the current user are ignored entirely: they add no count, do
                        // not move maxId and are not appended.
                        if (remote.getUin() != UserManager.getInstance().getUin()) {
                            // Only ids the record does not already report through hasPraise add to
                            // the count, and each is then passed to addPraiseId.
                            if (!record.hasPraise(remote.getId())) {
                                count++;
                                record.addPraiseId(remote.getId());
                            }
                            // Times are divided by 1000 before comparing. Example: stored maxId
                            // 1700 and replies at 1701500 and 1699000 raise it to 1701.
                            if (remote.getTime() / 1000 > maxId) {
                                maxId = (int) (remote.getTime() / 1000);
                            }
                            // Separately from the count, the praise is appended only when no entry
                            // with the same id is already in the detail.
                            if (!containsPraise(record.getDetail().getPraises(), remote)) {
                                record.getDetail().addPraise(remote);
                            }
                        }
                    }

                    // A null stored count is read as 0. Example: stored 2 plus 3 new ids gives 5.
                    record.setPraiseCount((record.getPraiseCount() == null ? 0 : record.getPraiseCount()) + count);
                }

                // Likers follow the same steps with comment ids, hasComment and addCommentId,
                // feeding the comment count and the same maxId.
                if (!detail.getLikers().isEmpty()) {
                    List<MomentLiker> comments = new ArrayList<MomentLiker>(record.getDetail().getLikers());
                    record.getDetail().clearLikers();

                    for (MomentLiker liker : comments) {
                        record.getDetail().addLikers(liker);
                    }

                    int count = 0;
                    for (MomentLiker remote : detail.getLikers()) {

                        if (remote.getUin() != UserManager.getInstance().getUin()) {
                            if (!record.hasComment(remote.getCommentId())) {
                                count++;
                                record.addCommentId(remote.getCommentId());
                            }
                            if (remote.getTime() / 1000 > maxId) {
                                maxId = (int) (remote.getTime() / 1000);
                            }
                            if (!containsComment(record.getDetail().getLikers(), remote)) {
                                record.getDetail().addLikers(remote);
                            }
                        }
                    }

                    record.setCommentCount((record.getCommentCount() == null ? 0 : record.getCommentCount()) + count);
                }

                // maxId is written even when both lists were empty, and every record found locally
                // joins the update list.
                record.setMaxId(maxId);
                updatedList.add(record);
            }
        }

        MomentsDao momentsDao = getDao();
        if (!updatedList.isEmpty()) {
            try {
                momentsDao.updateInTx(updatedList);
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }

        NotifyCountManager.getInstance().refreshCount(1);
        return updatedList;
    }


    /**
     * Returns the largest maxId among status-0 rows by sorting descending and taking the first
     * row, or 0 when not ready or none has one; syncMoments is the writer of maxId in this class.
     */
    public int getMaxId() {
        int maxId = 0;
        if (checkReady(true) == false) {
            return maxId;
        }

        MomentsDao momentsDao = getDao();
        QueryBuilder<MomentRecord> queryBuilder = momentsDao.queryBuilder();
        queryBuilder.where(MomentsDao.Properties.Status.eq(0),
                MomentsDao.Properties.MaxId.isNotNull()).orderDesc(MomentsDao.Properties.MaxId);
        List<MomentRecord> recordList = queryBuilder.build().list();

        if (recordList != null && !recordList.isEmpty()) {
            Integer maxIdInt = recordList.get(0).getMaxId();
            maxId = (maxIdInt == null ? 0 : maxIdInt);
        }

        return maxId;
    }


    /**
     * Each half runs its own query, so the total is the sum of two separate reads over status-0
     * rows.
     */
    public int getTotalUnreadCount() {
        return getCommentCount() + getPraiseCount();
    }


    /**
     * Sums praise counts of status-0 rows; filtering out null and zero keeps nulls away from the
     * unboxing in the loop.
     */
    public int getPraiseCount() {
        int count = 0;
        if (checkReady(true) == false) {
            return count;
        }

        MomentsDao momentsDao = getDao();
        QueryBuilder<MomentRecord> queryBuilder = momentsDao.queryBuilder();
        queryBuilder.where(MomentsDao.Properties.Status.eq(0),
                MomentsDao.Properties.PraiseCount.isNotNull(),
                MomentsDao.Properties.PraiseCount.notEq(0));
        List<MomentRecord> recordList = queryBuilder.build().list();

        if (recordList != null && !recordList.isEmpty()) {
            for (MomentRecord record : recordList) {
                count += record.getPraiseCount();
            }
        }
        return count;
    }


    /**
     * Same query as getPraiseCount over the comment count column.
     */
    public int getCommentCount() {
        int count = 0;
        if (checkReady(true) == false) {
            return count;
        }
        MomentsDao momentsDao = getDao();
        QueryBuilder<MomentRecord> queryBuilder = momentsDao.queryBuilder();
        queryBuilder.where(MomentsDao.Properties.Status.eq(0),
                MomentsDao.Properties.CommentCount.isNotNull(),
                MomentsDao.Properties.CommentCount.notEq(0));

        List<MomentRecord> recordList = queryBuilder.build().list();

        if (recordList != null && !recordList.isEmpty()) {
            for (MomentRecord record : recordList) {
                count += record.getCommentCount();
            }
        }

        return count;
    }


    /**
     * Zeroes both counters on every row where either is non-zero, whatever its status, then asks
     * NotifyCountManager to refresh. Unlike the counting queries it has no status filter.
     */
    public void clearCounts() {
        if (checkReady(true) == false) {
            return;
        }
        MomentsDao momentsDao = getDao();
        QueryBuilder<MomentRecord> queryBuilder = momentsDao.queryBuilder();
        WhereCondition condition1 = queryBuilder.and(MomentsDao.Properties.CommentCount.isNotNull(),
                MomentsDao.Properties.CommentCount.notEq(0));
        WhereCondition condition2 = queryBuilder.and(MomentsDao.Properties.PraiseCount.isNotNull(),
                MomentsDao.Properties.PraiseCount.notEq(0));
        // whereOr joins the two AND groups, so a row qualifies when either counter is set.
        queryBuilder.whereOr(condition1, condition2);
        List<MomentRecord> list = queryBuilder.build().list();

        if (list == null || list.isEmpty()) {
            return;
        }
        for (MomentRecord r : list) {
            r.setPraiseCount(0);
            r.setCommentCount(0);
        }
        try {
            momentsDao.updateInTx(list);
        } catch (Exception e) {
            Logger2.logException(e);
        }
        NotifyCountManager.getInstance().refreshCount(1);
    }

    /**
     * Linear search by praise id; returns false for an empty list or a null candidate.
     */
    private boolean containsPraise(List<MomentComment> moemntList, MomentComment momentLiker) {
        if (ValueUtils.isNotEmpty(moemntList) && momentLiker != null) {
            for (MomentComment item : moemntList) {
                if (item.getId().equals(momentLiker.getId())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Linear search by comment id, with the same empty and null rules as containsPraise.
     */
    private boolean containsComment(List<MomentLiker> moemntList, MomentLiker momentLiker) {
        if (ValueUtils.isNotEmpty(moemntList) && momentLiker != null) {
            for (MomentLiker item : moemntList) {
                if (item.getCommentId().equals(momentLiker.getCommentId())) {
                    return true;
                }
            }
        }

        return false;
    }

    //将本地数据和服务端数据合并起来。

    private void mergeMoment(MomentRecord record, MomentDetail detail) {
        // mergeMoment rebuilds the incoming server detail and makes it the record's detail.
        // Praises come from local ones whose remote copy is type 1, local ones the server did not
        // return but the record still knows through hasLocalPraise or hasPraise, and the remaining
        // remote type 1 ones; likers are only remote type 1 entries plus the record's pending
        // comments. The incoming detail is changed in place and kept by the record.
        boolean contains = false;
        // Copying first keeps the local praises intact while the detail's own list is cleared and
        // rebuilt.
        List<MomentComment> localPraisesList = new ArrayList<MomentComment>(record.getDetail().getPraises());
        if (localPraisesList != null && !localPraisesList.isEmpty()) {

            List<MomentComment> remotePraiseList = new ArrayList<MomentComment>(detail.getPraises());
            detail.clearPraises();

            for (MomentComment local : localPraisesList) {
                // Skips a local praise already re-added, so repeated local ids end up as one
                // entry.
                if (!containsPraise(detail.getPraises(), local)) {
                    contains = false;

                    for (MomentComment remote : remotePraiseList) {
                        // A local id also returned by the server is settled by the remote copy:
                        // kept when its type is 1, dropped otherwise, and removed from the remote
                        // list so the final pass does not add it again. Example: local praise A
                        // with remote A of type 3 leaves no A.
                        if (local.getId().equals(remote.getId())) {
                            //服务器要增加的，把重复的去掉，add到集合里面，防止重复的添加。
                            if (remote.getType() == 1) {
                                detail.addPraise(remote);
                            }

                            remotePraiseList.remove(remote);
                            contains = true;
                            break;
                        }
                    }


                    //本地不同步，或者本地增加的，就要保留。
                    if (!contains && (record.hasLocalPraise(local.getId()) || record.hasPraise(local.getId()))) {

                        // A local praise the server did not return survives only when the record
                        // still knows its id; otherwise it is dropped.
                        detail.addPraise(local);
                    }
                }
            }

			
			/* 把服务器全部add到集合之中。除了重复的（contains）
			 * 服务端的可能同步部分删除，保留未删除部分。或者删除的，过滤掉。再add到集合之中去。
			 */
            for (MomentComment remote : remotePraiseList) {
                // Remote praises with no local counterpart are added when type 1 and not already
                // present.
                if (!containsPraise(detail.getPraises(), remote) && remote.getType() == 1) {
                    detail.addPraise(remote);
                }
            }


            List<MomentComment> list = record.getPraises();
            // Adds the number of entries in the record's praises column to the server's likes
            // value; example: likes 5 and two entries give 7. This only happens when local praises
            // existed.
            detail.setLikes(detail.getLikes() + (list == null ? 0 : list.size()));

        } else {
            //本地没有数据，说明至少第一次同步，就全部添加集合。
            List<MomentComment> remotePraiseList = new ArrayList<MomentComment>(detail.getPraises());
            // With no local praises only remote type 1 entries are kept, and likes stays as the
            // server sent it.
            detail.clearPraises();

            for (MomentComment remote : remotePraiseList) {
                if (remote.getType() == 1) {
                    detail.addPraise(remote);
                }
            }
        }


		/* 和上面说的一样，不过这个是只有评论而已，之前还有点赞。
		 * 
		 * */
        List<MomentLiker> remoteCommentList = new ArrayList<MomentLiker>(detail.getLikers());
        // Likers are rebuilt from the remote list alone; the stored detail's likers are not
        // consulted, only the pending comments below.
        detail.clearLikers();
        if (remoteCommentList != null && !remoteCommentList.isEmpty()) {
            for (MomentLiker remote : remoteCommentList) {
                // Keeps type 1 entries whose comment id is not already added, so type 3 entries
                // are filtered out and repeated ids appear once.
                if (!containsComment(detail.getLikers(), remote) && remote.getType() == 1) {
                    detail.addLikers(remote);
                }
            }
        }

        List<MomentLiker> localCommentList = record.getPendingComments();
        if (localCommentList != null && !localCommentList.isEmpty()) {
            for (MomentLiker local : localCommentList) {
                // A pending comment is appended unless the server already returned the same
                // comment id, so it does not show twice.
                if (!containsComment(detail.getLikers(), local)) {
                    detail.addLikers(local);
                }
            }
        }

        // The record is only changed in memory here; callers do the write.
        record.setDetail(detail);
    }

    /**
     * Strips type 3 likers and praises from a detail in place through the lists' iterators;
     * buildMoment uses it for details that have no stored record to merge with.
     */
    private void removeDeletedItems(MomentDetail detail) {
        if (detail != null && !detail.getLikers().isEmpty()) {
            Iterator<MomentLiker> iterator = detail.getLikers().iterator();
            while (iterator.hasNext()) {
                MomentLiker liker = iterator.next();
                if (liker.getType() == 3) {
                    iterator.remove();
                }
            }
        }

        if (detail != null && !detail.getPraises().isEmpty()) {
            Iterator<MomentComment> iterator = detail.getPraises().iterator();
            while (iterator.hasNext()) {
                MomentComment comment = iterator.next();
                if (comment.getType() == 3) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Nulls the count column of the given type on every row where it is set, whatever the row's
     * status, in one transaction; getPendingMoments for that type then finds nothing until
     * buildMoment fills the column again.
     */
    private void clearStatusByType(int type) {
        if (checkReady(true) == false) {
            return;
        }

        MomentsDao momentsDao = getDao();
        Property[] properties = new Property[2];
        switch (type) {
            case 2:
                properties[0] = MomentsDao.Properties.CountOfType3;
                properties[1] = MomentsDao.Properties.CountOfType1;
                break;
            case 3:
                properties[0] = MomentsDao.Properties.CountOfType2;
                properties[1] = MomentsDao.Properties.CountOfType1;
            default:
                properties[0] = MomentsDao.Properties.CountOfType2;
                properties[1] = MomentsDao.Properties.CountOfType3;
                break;
        }
        Property typeProperty = getPropertyByType(type);
        List<MomentRecord> recordList = momentsDao.queryBuilder().where(
                typeProperty.isNotNull())
                .build()
                .list();
        if (recordList == null || recordList.isEmpty()) {
            return;
        }
        for (MomentRecord moment : recordList) {
            setCountByType(moment, null, type);
        }
        try {
            momentsDao.updateInTx(recordList);
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    /**
     * Maps a list type to its count column: 2 and 3 to their own columns, every other value to the
     * type-1 column.
     */
    private Property getPropertyByType(int type) {
        Property prop = MomentsDao.Properties.CountOfType1;
        switch (type) {
            case 2:
                prop = MomentsDao.Properties.CountOfType2;
                break;
            case 3:
                prop = MomentsDao.Properties.CountOfType3;
                break;
            default:
                break;
        }

        return prop;
    }

    /**
     * Writes count into the column picked by the same type mapping; a null count clears it.
     */
    private void setCountByType(MomentRecord moment, Integer count, int type) {
        switch (type) {
            case 2:
                moment.setCountOfType2(count);
                break;
            case 3:
                moment.setCountOfType3(count);
                break;
            default:
                moment.setCountOfType1(count);
                break;
        }
    }


    /**
     * Turns one server detail into a record for a list type without writing it. With a stored
     * record the detail is merged in through mergeMoment; otherwise a new record takes the detail
     * after type 3 likers and praises are stripped. Either way status becomes 0 and the detail's
     * count goes into the type's column, so the record appears in getPendingMoments for that type;
     * a passed record is changed in place and returned.
     */
    public MomentRecord buildMoment(MomentDetail momentDetail, int momentType, MomentRecord temp) {
        MomentRecord record = temp == null ? new MomentRecord() : temp;
        record.setMomentId(momentDetail.getSubject());
        record.setUin(momentDetail.getOwner().getUin() + "");

        if (temp != null) {
            mergeMoment(record, momentDetail);
        } else {
            removeDeletedItems(momentDetail);
            record.setDetail(momentDetail);
        }

        record.setStatus(0);
        switch (momentType) {
            case 2:
                record.setCountOfType2(momentDetail.getCount());
                break;
            case 3:
                record.setCountOfType3(momentDetail.getCount());
                break;
            default:
                record.setCountOfType1(momentDetail.getCount());
                break;
        }
        return record;
    }


}
