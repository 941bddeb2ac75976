/*
 * Stores topic replies built from network ItemEntry records in a local table and reads them back
 * by topic key. Both insert paths first hand the entries to UserInfoStore and then turn them into
 * TopicReply rows with buildTopicReply. Most reads pass their results to
 * UserInfoStore.updateTopicReplies before returning. For sent replies, insertTopicReply stores
 * SendState 0, and updateTopicReply sets 1 or 2, the values findByTopicKey and queryPending select
 * on. Each read or write method checks checkReady(true) and returns null or does nothing when it
 * fails; empty query results also come back as null.
 */
package com.dorratec.db.helper;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dorratec.db.DbHelper;
import com.dorratec.db.generated.TopicReply;
import com.dorratec.db.generated.TopicReplyDao;
import com.lorlerex.common.Logger2;
import com.lorlerex.network.proto.ItemEntry;
import com.lorlerex.session.user.UserManager;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class TopicReplyManager extends BaseTable {
	@Override
	public void createTable(SQLiteDatabase sqLiteDatabase) {
		// Passing true adds IF NOT EXISTS, so calling this on an existing database does not fail.
		TopicReplyDao.createTable(sqLiteDatabase, true);
	}

	public TopicReplyDao getDao() {
		return getDaoSession().getTopicReplyDao();
	}

	public static TopicReplyManager getInstance() {
		// Fetches the shared instance DbHelper holds under table id 11; the cast throws
		// ClassCastException if a different table type is held there.
		TopicReplyManager instance = (TopicReplyManager) DbHelper.getTable((byte) 11);
		return instance;
	}

	/**
	 * Synchronized, so two calls on this instance cannot interleave their delete and insert steps.
	 */
	public synchronized List<TopicReply> replaceTopicReplies(List<ItemEntry> entries,
															 String topicUUID,
															 boolean deleteAll) {
		if(!checkReady(true)) {
			return null;
		}

		UserInfoStore.getInstance().saveFeedItems(entries);
		TopicReplyDao dao = getDao();
		List<TopicReply> topicReplies = new ArrayList<TopicReply>();

		List<TopicReply> topicResult = new ArrayList<TopicReply>();
		if(deleteAll) {
			// The rows to delete come from queryByTopicKey, which matches only ItemState 1 or NULL
			// for this topic, so rows in other states are kept.
			List<TopicReply> topicReplyList = queryByTopicKey(topicUUID);
			if(topicReplyList != null) {
				topicResult.addAll(topicReplyList);
			}
		}

		// Null or empty entries build nothing, so the method only deletes (when asked) and then
		// logs that nothing was written.
		if(entries != null && !entries.isEmpty()) {
			for(ItemEntry item : entries) {
				topicReplies.add(buildTopicReply(item, topicUUID));
			}
		}

		if(!topicResult.isEmpty()) {
			try {
				Logger2.log("actually delete " + topicResult.size() + " topic data,topicKey:" + topicUUID);
				// The delete runs before the insert; if it throws, the error is only logged and
				// the insert still goes ahead.
				dao.deleteInTx(topicResult);
			} catch(Exception ex) {
				Logger2.logException(ex);
			}
		}

		if(!topicReplies.isEmpty()) {
			Logger2.log("actually write " + topicReplies.size() + " topicReplay data,topicKey:" + topicUUID);
			try {
				// All built rows are written in one transaction, and a row whose key already
				// exists is replaced instead of causing a conflict.
				dao.insertOrReplaceInTx(topicReplies);
			} catch(Exception ex) {
				Logger2.logException(ex);
			}

		} else {
			Logger2.log(" no topicReplay data write to db,topicKey:" + topicUUID);
		}

		// Without deleteAll the caller gets the newly built objects; with it, the topic is read
		// again so the result holds all of its rows, newest ItemTime first, or null if there are
		// none.
		List<TopicReply> retListTopicReply = topicReplies;
		if(deleteAll) {
			retListTopicReply = queryAllByTopicKey(topicUUID);
		}

		return retListTopicReply;
	}

	public TopicReply insertTopicReply(ItemEntry itemEntry, String topicUUID) {
		if(itemEntry == null || !checkReady(true)) {
			return null;
		}
		UserInfoStore.getInstance().saveFeedItem(itemEntry);
		TopicReplyDao dao = getDao();
		TopicReply topicReply = buildTopicReply(itemEntry, topicUUID);
		// Replaces the owner copied from the entry with the current user's uin as a string, and
		// sets SendState to 0 before the row is inserted.
		topicReply.setOwnUin(UserManager.getInstance().getUin() + "");
		topicReply.setSendState(0);
		try {
			dao.insert(topicReply);
			return topicReply;
		} catch(Exception ex) {
			Logger2.logException(ex);
			return null;
		}
	}

	public List<TopicReply> findByTopicKey(String topicKey) {
		// A null or empty key returns null before the database is checked.
		if(TextUtils.isEmpty(topicKey)) {
			return null;
		}

		if(!checkReady(true)) {
			return null;
		}

		// All three conditions are ANDed: the topic key, ItemState 2 and SendState 1.
		List<TopicReply> topics = getDao().queryBuilder()
				.where(TopicReplyDao.Properties.TopicKey.eq(topicKey),
						TopicReplyDao.Properties.ItemState.eq(2),
						TopicReplyDao.Properties.SendState.eq(1))
				.build().list();
		if(topics == null || topics.isEmpty()) {
			return null;
		}
		return topics;
	}

	/**
	 * update send state
	 */
	public void updateState(List<TopicReply> topic, int state) {
		if(topic == null || topic.isEmpty()) {
			return;
		}
		if(!checkReady(true)) {
			return;
		}
		TopicReplyDao dao = getDao();
		try {
			for(TopicReply it : topic) {
				// States are changed on the objects before the transaction, so if updateInTx
				// throws, the objects carry the new state while their rows keep the old one.
				it.setSendState(state);
			}
			dao.updateInTx(topic);
		} catch(Exception ex) {
			Logger2.logException(ex);
		}
	}

	public List<TopicReply> queryPending() {
		if(!checkReady(true)) {
			return null;
		}
		// Selects rows with ItemState 2 and SendState 2, the value updateTopicReply sets when no
		// entry is given.
		List<TopicReply> list = getDao().queryBuilder()
				.where(TopicReplyDao.Properties.ItemState.eq(2),
						TopicReplyDao.Properties.SendState.eq(2))
				.build().list();
		if(list == null || list.isEmpty()) {
			return null;
		}
		return list;
	}

	public void updateTopicReply(TopicReply topicReply, ItemEntry itemEntry) {
		if(topicReply == null || !checkReady(true)) {
			return;
		}
		TopicReplyDao dao = getDao();
		try {
			// With an entry, its ItemRid is copied and SendState becomes 1; without one, SendState
			// becomes 2, which queryPending then matches.
			if(itemEntry != null) {
				topicReply.setItemRid(itemEntry.getItemRid());
				topicReply.setSendState(1);
			} else {
				topicReply.setSendState(2);
			}
			dao.update(topicReply);
		} catch(Exception ex) {
			Logger2.logException(ex);
		}
	}

	/**
	 * Copies the entry's fields into a new row for the given topic; getState() must return
	 * non-null here, and the owner value is stored in its string form.
	 */
	private static TopicReply buildTopicReply(ItemEntry itemEntry, String topicUUID) {
		TopicReply topicReply = new TopicReply();
		topicReply.setReplyUuid(itemEntry.getReplyUuid());
		topicReply.setOwnUin(itemEntry.getOwnUin() + "");
		topicReply.setContentType(itemEntry.getContentType());
		topicReply.setContentId(itemEntry.getContentId());
		topicReply.setItemRid(itemEntry.getItemRid());
		topicReply.setItemData(itemEntry.getItemData());
		topicReply.setItemTime(itemEntry.getItemTime());
		topicReply.setItemState(itemEntry.getState().getValue());
		topicReply.setTopicKey(topicUUID);
		topicReply.setItemUuid(itemEntry.getItemUuid());
		return topicReply;
	}

	/**
	 * Returns up to limitNumber rows for the topic, newest ItemTime first, in any ItemState or
	 * SendState.
	 */
	private List<TopicReply> findRecent(String topicKey, int limitNumber) {
		if(!checkReady(true)) {
			return null;
		}

		TopicReplyDao dao = getDao();
		List<TopicReply> topics = dao.queryBuilder().where(TopicReplyDao.Properties.TopicKey.eq(topicKey))
				.orderDesc(TopicReplyDao.Properties.ItemTime).limit(limitNumber)
				.build().list();
		if(topics == null || topics.isEmpty()) {
			return null;
		}
		UserInfoStore.getInstance().updateTopicReplies(topics);
		return topics;
	}

	public List<TopicReply> queryByTopicKey(String topicUUID) {
		if(!checkReady(true)) {
			return null;
		}
		TopicReplyDao dao = getDao();
		QueryBuilder<TopicReply> queryBuilder = dao.queryBuilder();
		// The topic-key test is ANDed with an OR, so a row matches when its ItemState is 1 or
		// NULL.
		List<TopicReply> list = queryBuilder.where(TopicReplyDao.Properties.TopicKey.eq(topicUUID),
				queryBuilder.or(TopicReplyDao.Properties.ItemState.eq(1),
						TopicReplyDao.Properties.ItemState.isNull()))
				.orderDesc(TopicReplyDao.Properties.ItemTime)
				.build().list();

		if(list == null || list.isEmpty()) {
			return null;
		}
		UserInfoStore.getInstance().updateTopicReplies(list);
		return list;
	}

	public List<TopicReply> queryAllByTopicKey(String topicKey) {
		if(!checkReady(true)) {
			return null;
		}
		// Unlike queryByTopicKey, this applies no ItemState filter and returns every row of the
		// topic.
		List<TopicReply> list = getDao().queryBuilder().where(TopicReplyDao.Properties.TopicKey.eq(topicKey))
				.orderDesc(TopicReplyDao.Properties.ItemTime)
				.build().list();
		if(list == null || list.isEmpty()) {
			return null;
		}
		UserInfoStore.getInstance().updateTopicReplies(list);
		return list;
	}


	public List<TopicReply> queryRecent(String topicKey) {
		// Returns the 20 rows with the latest ItemTime for this topic, or null if there are none.
		return findRecent(topicKey, 20);
	}
}
