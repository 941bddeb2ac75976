/*
 * Stores ForumTopic rows built from SyncSummary lists and serves them back by topic type. A row
 * belongs to type 1, 2 or 3 when its LikeCount, OptionCount or SortOrder column is non-null;
 * getSortProperty, getSortValue and setSortValue map a type to that column. buildTopic fills only
 * that type's column and copies the other two from the stored row, so one row can sit in several
 * lists. saveTopicList either clears the type's list on pull-down refresh or appends after its
 * highest sort value, then deletes kind-3 sync entries and writes the rest. incrementViewCount and
 * voteOnTopic bump CreateTime, and the saves fold that change into Score.
 */
package com.dorratec.db.helper;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dorratec.db.DbHelper;
import com.dorratec.db.generated.ForumTopic;
import com.dorratec.db.generated.TopicDao;
import com.dorratec.db.generated.TopicDao.Properties;
import com.lorlerex.common.Logger2;
import com.lorlerex.network.proto.ReplyStatus;
import com.lorlerex.network.proto.SyncSummary;
import com.lorlerex.network.proto.TopicTypeNames;
import com.lorlerex.report.ReportSender;
import com.lorlerex.session.user.UserManager;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class TopicHelper extends BaseTable {
	@Override
	public void createTable(SQLiteDatabase db) {
		TopicDao.createTable(db, true);
	}

	public TopicDao getDao() {
		return getDaoSession().getTopicDao();
	}

	public static TopicHelper getInstance() {
		return (TopicHelper) DbHelper.getTable((byte) 10);
	}

	public void deleteTopic(ForumTopic topic) {
		if (topic == null || !checkReady(true)) {
			return;
		}
		TopicDao dao = getDao();

		try {
			dao.delete(topic);
		} catch (Exception e) {
			Logger2.log(e);
		}
	}

	/**
	 * save list of topic
	 */
	public synchronized List<ForumTopic> saveTopicList(List<SyncSummary> list, int type, boolean pullDownRefresh) {
		if (!checkReady(true)) {
			return null;
		}
		UserInfoStore.getInstance().saveMatchRecords(list);

		TopicDao dao = getDao();
		List<ForumTopic> newItems = new ArrayList<ForumTopic>();
		List<ForumTopic> erserberItems = new ArrayList<ForumTopic>();

		// Refresh restarts numbering at 0 after clearing the list. A later page starts one past
		// the stored maximum: a maximum of 41 gives sortValue 42, so a card with like number 2
		// sorts at 44.
		Integer sortValue = 0;
		if (pullDownRefresh) {
			deleteAndRefreshTopics(type);
		} else {
			Integer maxSortValue = getMaxSortValue(type);
			sortValue = maxSortValue == null ? 0 : maxSortValue + 1;
		}
		if (list != null && !list.isEmpty()) {
			for (SyncSummary t : list) {
				// The stored row is looked up first because a kind-3 entry only deletes that row,
				// if any, and is never written.
				ForumTopic old = findTopicByKey(t.getKey());
				if (t.getSyncType() == 3) {
					if (old != null) {
						erserberItems.add(old);
					}
					continue;
				}
				ForumTopic item = buildTopic(t, type, sortValue, old);
				if (old != null) {
					// Score carries forward only when the Author text equals the current user's
					// uin. It grows by how far CreateTime moved since the stored row and is
					// floored at 0. For example, a stored score of 2, a stored CreateTime of 10
					// and a new one of 13 give 5. The stored topicId then replaces the seq-based
					// one from buildTopic.
					if (String.valueOf(UserManager.getInstance().getUin()).equals(item.getAuthor())) {
						int valueOf = old.getScoreValue() + item.getCreateTimeValue() - old.getCreateTimeValue();
						valueOf = valueOf < 0 ? 0 : valueOf;
						item.setScore(valueOf);
					}
					item.setTopicId(old.getTopicId());
				}
				// Topics equal to one already collected are reported under code 19991 and dropped;
				// the first copy wins.
				if (!newItems.contains(item)) {
					newItems.add(item);
				} else {
					ReportSender.reportValue(19991, "TopicDaoHelper.saveTopicList  topic list repeat ,key:"
							+ item.getKey());
				}
			}
		}

		// Deletes run before the write in separate transactions; exceptions are logged only, and
		// the built list is returned either way.
		if (!erserberItems.isEmpty()) {
			try {
				Logger2.log("actually delete " + erserberItems.size() + TopicTypeNames.getTypeName(type) + " data");
				dao.deleteInTx(erserberItems);
			} catch (Exception e) {
				Logger2.log(e);
			}

		}

		if (!newItems.isEmpty()) {
			Logger2.log("actually wirte" + newItems.size() + TopicTypeNames.getTypeName(type) + " data");

			try {
				dao.insertOrReplaceInTx(newItems);
			} catch (Exception e) {
				Logger2.log(e);
			}

		} else {
			Logger2.log("no " + TopicTypeNames.getTypeName(type) + " data write to db ");
		}

		return newItems;
	}

	/**
	 * save list of topic
	 */
	public List<ForumTopic> saveLatestTopics(List<SyncSummary> list) {
		// This is the type-1 variant of saveTopicList without refresh or paging. Sort values start
		// at 0, the Score carry-over applies to every stored topic whatever its author, and the
		// method is not synchronized.
		if (!checkReady(true)) {
			return null;
		}
		UserInfoStore.getInstance().saveMatchRecords(list);
		TopicDao dao = getDao();
		List<ForumTopic> newItems = new ArrayList<ForumTopic>();
		List<ForumTopic> ersterber = new ArrayList<ForumTopic>();

		if (list != null && !list.isEmpty()) {
			for (SyncSummary t : list) {
				ForumTopic old = findTopicByKey(t.getKey());
				if (t.getSyncType() == 3) {
					if (old != null) {
						ersterber.add(old);
					}
					continue;
				}
				ForumTopic item = buildTopic(t, 1, 0, old);

				if (old != null) {
					item.setTopicId(old.getTopicId());
					int valueOf = old.getScoreValue() + item.getCreateTimeValue() - old.getCreateTimeValue();
					valueOf = valueOf < 0 ? 0 : valueOf;
					item.setScore(valueOf);
				}
				if (!newItems.contains(item)) {
					newItems.add(item);
				} else {
					ReportSender.reportValue(19991, "TopicDaoHelper.saveTopicList  topic list repeat ,key:"
							+ item.getKey());
				}
			}
		}

		if (!ersterber.isEmpty()) {
			try {

				Logger2.log("actually delete" + ersterber.size() + TopicTypeNames.getTypeName(1)
						+ " data");
				dao.deleteInTx(ersterber);
			} catch (Exception e) {
				Logger2.log(e);
			}

		}

		if (!newItems.isEmpty()) {
			Logger2.log("actually write" + newItems.size() + TopicTypeNames.getTypeName(1) + " data");
			try {
				dao.insertOrReplaceInTx(newItems);
			} catch (Exception e) {
				Logger2.log(e);
			}
		} else {
			Logger2.log("no " + TopicTypeNames.getTypeName(1) + " data wirte to db");
		}

		return newItems;
	}

	/**
	 * Adds one to CreateTime, not ViewCount, and writes the row; the save methods later turn such
	 * bumps into Score.
	 */
	public void incrementViewCount(ForumTopic topic) {
		if (topic == null || !checkReady(true)) {
			return;
		}
		TopicDao dao = getDao();
		topic.setCreateTime(topic.getCreateTimeValue() + 1);
		try {
			dao.update(topic);
		} catch (Exception e) {
			Logger2.log(e);
		}
	}

	/**
	 * Sets state 1, bumps CreateTime like incrementViewCount, and adds one to the first option
	 * whose id matches the voted one. With no match, the row is still written with the new state
	 * and CreateTime.
	 */
	public void voteOnTopic(ForumTopic item, ReplyStatus voted) {
		if (voted == null || item == null || !checkReady(true)) {
			return;
		}
		TopicDao dao = getDao();
		try {
			item.setState(1);
			item.setCreateTime(item.getCreateTimeValue() + 1);
			List<ReplyStatus> options = item.getOptionList();
			for (ReplyStatus option : options) {
				if (option.getId() == voted.getId()) {
					option.setCount(option.getCount() + 1);
					break;
				}
			}
			item.setOptionList(options);
			dao.update(item);
		} catch (Exception e) {
			Logger2.log(e);
		}
	}

	/**
	 * Applies the summary to the first stored row with its key. It returns null when no row
	 * matches or the update throws.
	 */
	public ForumTopic updateExistingTopic(SyncSummary t) {
		if (!checkReady(true)) {
			return null;
		}
		if (t == null) {
			return null;
		}
		UserInfoStore.getInstance().saveMatchRecord(t);
		TopicDao dao = getDao();
		List<ForumTopic> list = dao.queryBuilder().where(Properties.Key.eq(t.getKey())).build().list();

		ForumTopic item = null;
		if (list != null && !list.isEmpty()) {
			try {
				item = list.get(0);
				item.updateFromSummary(t);
				dao.update(item);
			} catch (Exception e) {
				Logger2.log(e);
				item = null;
			}

		}
		return item;
	}

	/**
	 * query top topics
	 */
	public List<ForumTopic> getTopTopics(int topicType) {
		return queryTopics(topicType, 20);
	}

	/**
	 * query topics of a type, a negative limit queries all topics
	 */
	public List<ForumTopic> queryTopics(int type, int limit) {
		if (!checkReady(true)) {
			return null;
		}
		TopicDao dao = getDao();
		Property propToSort = getSortProperty(type);
		// Only rows holding this type's sort column are listed. Type 1 is ordered by descending
		// ReadStatus, where buildTopic stores the sync's last reply time for type 1. Types 2 and 3
		// go by ascending sort column, and other types get no explicit order.
		QueryBuilder<ForumTopic> qb = dao.queryBuilder().where(propToSort.isNotNull());
		switch (type) {
			case 1:
				qb = qb.orderDesc(Properties.ReadStatus);
				break;
			case 2:
			case 3:
				qb = qb.orderAsc(propToSort);
				break;
		}
		// Any limit from 0 upward is applied, so a limit of 0 yields no rows and the method
		// returns null.
		if (limit > -1) {
			qb.limit(limit);
		}
		List<ForumTopic> list = qb.build().list();
		if (list == null || list.isEmpty()) {
			return null;
		}
		UserInfoStore.getInstance().updateForumTopics(list);
		return list;
	}

	// topics listed only under this type are deleted, topics also listed under another type lose this type's sort value
	private void deleteAndRefreshTopics(int topicType) {
		if (!checkReady(true)) {
			return;
		}
		TopicDao dao = getDao();
		Property keep = getSortProperty(topicType);
		Property delete1;
		Property delete2;
		// delete1 and delete2 are the two sort columns other than keep; for types outside 1 to 3,
		// keep is OptionCount and the pair matches type 2.
		switch (topicType) {
			case 1:
				delete1 = Properties.SortOrder;
				delete2 = Properties.OptionCount;
				break;
			case 2:
				delete1 = Properties.SortOrder;
				delete2 = Properties.LikeCount;
				break;

			case 3:
				delete1 = Properties.OptionCount;
				delete2 = Properties.LikeCount;
				break;

			default:
				delete1 = Properties.SortOrder;
				delete2 = Properties.LikeCount;
				break;

		}
		List<ForumTopic> hotExceptNews = dao.queryBuilder().where(keep.isNotNull(), delete1.isNull(), delete2.isNull())
				.build().list();
		if (hotExceptNews != null && !hotExceptNews.isEmpty()) {
			try {
				Logger2.log("pull down refresh to delete " + hotExceptNews.size()
						+ TopicTypeNames.getTypeName(topicType) + " data");
				dao.deleteInTx(hotExceptNews);
			} catch (Exception e) {
				Logger2.log(e);
			}

		}
		QueryBuilder<ForumTopic> q = dao.queryBuilder();
		List<ForumTopic> others = dao.queryBuilder()
				.where(keep.isNotNull(), q.or(delete1.isNotNull(), delete2.isNotNull())).build().list();
		if (others != null && !others.isEmpty()) {
			for (ForumTopic t : others) {
				// For example, refreshing type 1 nulls LikeCount on a row with LikeCount 5 and
				// SortOrder 3, leaving it only in the type-3 list. For types outside 1 to 3,
				// setSortValue changes nothing, so these rows are rewritten unchanged.
				setSortValue(t, null, topicType);
			}
			try {
				Logger2.log("pull down refresh to update " + others.size() + TopicTypeNames.getTypeName(topicType)
						+ " data");
				dao.updateInTx(others);
			} catch (Exception e) {
				Logger2.log(e);
			}

		}
	}

	private Integer getMaxSortValue(int type) {
		if (!checkReady(true)) {
			return null;
		}
		TopicDao dao = getDao();
		Property stp = getSortProperty(type);
		// Descending order with limit 1 picks the largest value; null means the list is empty,
		// which saveTopicList treats as starting from 0.
		List<ForumTopic> list = dao.queryBuilder().where(stp.isNotNull()).orderDesc(stp).limit(1).build().list();
		if (list != null && !list.isEmpty()) {
			return getSortValue(list.get(0), type);
		} else {
			return null;
		}
	}

	/**
	 * Reads the column getSortProperty picks; type 2 and unknown types reach OptionCount through
	 * the default branch.
	 */
	private Integer getSortValue(ForumTopic t, int type) {
		Integer result;
		switch (type) {
			case 1:
				result = t.getLikeCount();
				break;

			case 3:
				result = t.getSortOrder();
				break;

			default:
				result = t.getOptionCount();
				break;
		}
		return result;
	}

	/**
	 * Types outside 1 to 3 leave the topic unchanged.
	 */
	private void setSortValue(ForumTopic t, Integer sortValue, int type) {
		switch (type) {
			case 1:
				t.setLikeCount(sortValue);
				break;
			case 2:
				t.setOptionCount(sortValue);
				break;
			case 3:
				t.setSortOrder(sortValue);
				break;
			default:
				break;
		}
	}

	private Property getSortProperty(int type) {
		Property result;
		switch (type) {
			case 1:
				result = Properties.LikeCount;
				break;
			case 2:
				result = Properties.OptionCount;
				break;
			case 3:
				result = Properties.SortOrder;
				break;
			default:
				result = Properties.OptionCount;
				break;
		}
		return result;
	}

	public ForumTopic findTopicByKey(String topicKey) {
		if (!checkReady(true)) {
			return null;
		}
		// An empty or null key returns null without a query; a found row is passed to
		// UserInfoStore before being returned.
		if (TextUtils.isEmpty(topicKey)) {
			return null;
		}
		ForumTopic item = null;
		TopicDao dao = getDao();
		List<ForumTopic> list = dao.queryBuilder().where(Properties.Key.eq(topicKey)).build().list();
		if (list != null && !list.isEmpty()) {
			UserInfoStore.getInstance().updateForumTopic(list.get(0));
			item = list.get(0);
		}
		return item;
	}

	private static ForumTopic buildTopic(SyncSummary syncItem, int topicType, int sortValue, ForumTopic old) {
		ForumTopic item = new ForumTopic();
		item.setTopicId((long) syncItem.getSeq());
		item.setAuthorUin(syncItem.getUserId() + "");
		item.setAuthor(syncItem.getAuthor().asString());
		item.setType(syncItem.getType());
		item.setKey(syncItem.getKey());
		item.setTitle(syncItem.getThumb().asString());
		item.setDescription(syncItem.getLocation().asString());
		item.setViewCount(syncItem.getViews());
		item.setUserId(syncItem.getUserId());
		item.setCreateTime(syncItem.getCreateTime());
		item.setOptionList(syncItem.getOptions());
		// Types 2 and 3 take LastReplyTime from the sync and keep the stored ReadStatus. Type 1
		// swaps the roles: the sync's last reply time goes into ReadStatus, which queryTopics
		// sorts type 1 by, and the stored LastReplyTime is kept. Other types set neither field.
		if (topicType == 2 || topicType == 3) {
			item.setLastReplyTime(syncItem.getLastReplyTime());
			if (old != null) {
				item.setReadStatus(old.getReadStatus());
			}
		} else if (topicType == 1) {
			if (old != null) {
				item.setLastReplyTime(old.getLastReplyTime());
			}
			item.setReadStatus(syncItem.getLastReplyTime());
		}
		if (old != null && old.isActive()) {//置顶不变
			item.setState(1);
		} else {
			item.setState(syncItem.getState());
		}
		item.setFlags(syncItem.getFlags());
		item.setThumbData(syncItem.getThumb().getBytes());
		// With no stored row, the copies below read from a new ForumTopic instead of a null
		// reference.
		if (old == null) {
			old = new ForumTopic();
		}
		item.setRemarkValue(syncItem.getRemarkInfo());
		// Only the requested type's column gets like number plus sortValue; the other two are
		// copied so the row stays in other types' lists. Types outside 1 to 3 behave like type 2.
		switch (topicType) {
			case 3:
				item.setLikeCount(old.getLikeCount());
				item.setOptionCount(old.getOptionCount());
				item.setSortOrder(syncItem.getLikeNum() + sortValue);
				break;
			case 1:
				item.setLikeCount(syncItem.getLikeNum() + sortValue);
				item.setOptionCount(old.getOptionCount());
				item.setSortOrder(old.getSortOrder());
				break;
			case 2:
				item.setLikeCount(old.getLikeCount());
				item.setOptionCount(syncItem.getLikeNum() + sortValue);
				item.setSortOrder(old.getSortOrder());
				break;

			default:
				item.setLikeCount(old.getLikeCount());
				item.setOptionCount(syncItem.getLikeNum() + sortValue);
				item.setSortOrder(old.getSortOrder());
				break;
		}
		return item;
	}

	/**
	 * Fills read status, last reply time, views, flags and remark from the summary, then inserts
	 * the topic as a new row. Nothing happens if the topic or summary is null or checkReady fails,
	 * and insert errors are only logged.
	 */
	public void insertTopic(ForumTopic synsItem, int readStatus, SyncSummary loadForumTopicInfo) {
		if (synsItem == null || !checkReady(true) || loadForumTopicInfo == null) {
			return;
		}
		TopicDao dao = getDao();
		try {
			synsItem.setReadStatus(readStatus);
			synsItem.setLastReplyTime(loadForumTopicInfo.getLastReplyTime());
			synsItem.setViewCount(loadForumTopicInfo.getViews());
			synsItem.setFlags(loadForumTopicInfo.getFlags());
			synsItem.setRemarkValue(loadForumTopicInfo.getRemarkInfo());
			dao.insert(synsItem);
		} catch (Exception e) {
			Logger2.log(e);
		}

	}

	/**
	 * Sums Score over the first 20 type-1 topics returned by getTopTopics; the result is 0 when
	 * none are stored.
	 */
	public int countTopics() {
		int result = 0;
		List<ForumTopic> topTopics = getTopTopics(1);
		if (topTopics != null) {
			for (ForumTopic t : topTopics) {
				result += t.getScoreValue();
			}
		}
		return result;
	}

	/**
	 * Zeroes Score on the topic with this key; nothing happens for an empty key or an unknown
	 * topic.
	 */
	public void resetTopicFlag(String key) {
		if (TextUtils.isEmpty(key) || !checkReady(true)) {
			return;
		}
		ForumTopic topic = findTopicByKey(key);
		if (topic != null) {

			try {
				TopicDao dao = getDao();
				topic.setScore(0);
				dao.update(topic);
			} catch (Exception e) {
				Logger2.log(e);
			}
		}
	}

	public void resetAllTopicFlags() {
		if (!checkReady(true)) {
			return;
		}
		// Every type-1 topic (non-null LikeCount) gets Score 0. Each is written separately, so one
		// failing update does not stop the rest.
		List<ForumTopic> topics = queryTopics(1, -1);
		if (topics != null) {
			for (ForumTopic topic : topics) {
				try {
					TopicDao dao = getDao();
					topic.setScore(0);
					dao.update(topic);
				} catch (Exception e) {
					Logger2.log(e);
				}
			}
		}
	}
}
