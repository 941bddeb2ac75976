/*
 * Keeps a local list of liked users, keyed by user id string. Single likes are added, found and
 * deleted by user id, while deleteByIds removes rows by LikeId. loadLikes pages through rows
 * newest first, and saveLikes adds server list items for users not yet stored. Each method first
 * checks checkReady(true).
 */
package com.dorratec.db.helper;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dorratec.db.DbHelper;
import com.dorratec.db.generated.LikeListDao;
import com.dorratec.db.generated.LikeList;
import com.lorlerex.common.Logger2;
import com.lorlerex.network.proto.ListItem;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LikeListCache extends BaseTable {

	@Override
	public void createTable(SQLiteDatabase pDatabase) {
		LikeListDao.createTable(pDatabase, true);
	}

	public LikeListDao getDao() {
		LikeListDao lDao = getDaoSession().getLikeListDao();
		return lDao;
	}

	public static LikeListCache getInstance() {
		// The cast assumes DbHelper registered a LikeListCache in table slot 2.
		LikeListCache lHelper = (LikeListCache) DbHelper.getTable((byte) 2);
		return lHelper;
	}

	/**
	 * Runs one query per id and deletes only the first match. Ids with no row are skipped. Unlike
	 * the other writes here, the delete is not wrapped in a try, so its exceptions reach the
	 * caller.
	 */
	public void deleteByIds(long[] pLikeIds) {
		if (!checkReady(true)) {
			return;
		}
		if (pLikeIds == null || pLikeIds.length == 0) {
			return;
		}
		LikeListDao tDao = getDao();
		ArrayList<LikeList> tLikes = new ArrayList<LikeList>();
		for (int i = 0; i < pLikeIds.length; i++) {
			List<LikeList> tList = tDao.queryBuilder().where(LikeListDao.Properties.LikeId.eq(pLikeIds[i])).build().list();
			if ((tList != null) && (!tList.isEmpty())) {
				tLikes.add(tList.get(0));
			}

		}
		if (!tLikes.isEmpty()) {
			tDao.deleteInTx(tLikes);
		}
	}

	/**
	 * Returns true if the user is already liked, leaving the stored type and date unchanged, or if
	 * the insert succeeds. Returns false when not ready, when the id is empty or when the insert
	 * throws.
	 */
	public boolean addLike(String pId, int pType, Date pDate) {
		boolean tResult = false;
		if (!checkReady(true)) {
			return tResult;
		}

		LikeList tInfo = findLike(pId);
		if (tInfo != null) {
			return true;
		}
		tInfo = buildLike(pId, pType, pDate);
		if (tInfo != null) {
			LikeListDao tDao = getDao();
			try {
				tDao.insert(tInfo);
				tResult = true;
			} catch (Exception e) {
				Logger2.error(e);
			}
		}
		return tResult;
	}

	/**
	 * Returns null for an empty id. Rows built here carry LikeId -1.
	 */
	public LikeList buildLike(String pId, int pType, Date pDate) {
		LikeList tInfo = null;
		if (TextUtils.isEmpty(pId)) {
			return tInfo;
		}

		tInfo = new LikeList();
		tInfo.setUserId(pId);
		tInfo.setType(pType);
		tInfo.setDate(pDate);
		tInfo.setLikeId(-1L);
		return tInfo;
	}

	/**
	 * With a null pLastReferTime it returns the newest page. Otherwise it returns rows whose Time
	 * is strictly below that instant in milliseconds, newest first, capped at pPageSize. Unlike
	 * the other loaders, an empty result is returned as is, not as null.
	 */
	public List<LikeList> loadLikes(Date pLastReferTime, int pPageSize) {
		List<LikeList> tLikes = null;
		if (!checkReady(true)) {
			return tLikes;
		}
		LikeListDao tDao = getDao();
		QueryBuilder<LikeList> tBuilder = tDao.queryBuilder();
		if (pLastReferTime != null) {
			tBuilder.where(LikeListDao.Properties.Time.lt(pLastReferTime.getTime()));
		}
		tBuilder.orderDesc(LikeListDao.Properties.Time);
		tBuilder.limit(pPageSize);
		tLikes = tBuilder.build().list();

		return tLikes;
	}

	/**
	 * Returns the first row for this user id, or null when not ready, when the id is empty or when
	 * nothing matches.
	 */
	public LikeList findLike(String pId) {
		if (!checkReady(true)) {
			return null;
		}
		if (TextUtils.isEmpty(pId)) {
			return null;
		}
		LikeList tInfo = null;
		LikeListDao tDao = getDao();
		List<LikeList> tList = tDao.queryBuilder().where(LikeListDao.Properties.UserId.eq(pId)).build().list();
		if ((tList != null) && !tList.isEmpty()) {
			tInfo = tList.get(0);
		}
		return tInfo;
	}

	/**
	 * Only the first row for this user id is removed, and a failed delete is only logged.
	 */
	public void deleteLike(String pId) {
		if (!checkReady(true)) {
			return;
		}
		if (TextUtils.isEmpty(pId)) {
			return;
		}

		LikeListDao tDao = getDao();
		List<LikeList> tLikes = tDao.queryBuilder().where(LikeListDao.Properties.UserId.eq(pId)).build().list();
		LikeList tRec = null;

		if ((tLikes != null) && (!tLikes.isEmpty())) {
			tRec = tLikes.get(0);
		}

		try {
			if (tRec != null) {
				tDao.delete(tRec);
			}
		} catch (Exception e) {
			Logger2.error(e);
		}
	}

	/**
	 * Each item is keyed by its token's uin, and users already stored are skipped. Returns true
	 * whenever the insert transaction succeeds, even if there was nothing new to write.
	 */
	public boolean saveLikes(List<ListItem> pListItems) {
		boolean tIsDataWritten = false;
		if (!checkReady(true)) {
			return tIsDataWritten;
		}
		if ((pListItems == null) || pListItems.isEmpty()) {
			return tIsDataWritten;
		}

		ArrayList<LikeList> tRecs = new ArrayList<LikeList>();
		for (ListItem tItem : pListItems) {
			String tKey = String.valueOf(tItem.getToken().getUin());
			LikeList tX = findLike(tKey);
			if (tX == null) {
				// Update times arrive in seconds and Date takes milliseconds, so 60 becomes 60000.
				// Rows added this way get type 0.
				tX = buildLike(tKey, 0, new Date(tItem.getUpdateTime() * 1000L));
				if (tX != null) {
					tRecs.add(tX);
				}
			}
		}

		LikeListDao tDao = getDao();
		// The insert runs even for an empty list, which still counts as written.
		Logger2.debugMessage("write" + tRecs.size() + " LikeList data");
		try {
			tDao.insertInTx(tRecs);
			tIsDataWritten = true;
		} catch (Exception e) {
			Logger2.error(e);
		}
		return tIsDataWritten;
	}

}
