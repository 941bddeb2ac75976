/*
 * Caches per-user SessionRecord data in the table at DbHelper slot 19, keyed by a user id written
 * as a decimal string. The save methods take server payloads and turn each user in them into a
 * UserInfo, either through buildUserInfo, which stores a whole SessionRecord, or through
 * mergeUserProfile, which folds a UserProfile2 into any existing record. They gather the results
 * into a HashSet and write them in one insertOrReplaceInTx batch. The update methods go the other
 * way: for each item they look up the cached UserInfo and overwrite the item's embedded profile,
 * mostly via toProfile. Every lookup goes through getUserInfo, which returns null while
 * checkReady(true) fails, so lookups miss and batch writes are skipped until the store is ready.
 */
package com.dorratec.db.helper;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dorratec.db.DbHelper;
import com.dorratec.db.generated.BoostViewProfile;
import com.dorratec.db.generated.GiftRankListItem;
import com.dorratec.db.generated.Contact;
import com.dorratec.db.generated.ContentRecord;
import com.dorratec.db.generated.ForumTopic;
import com.dorratec.db.generated.LocalUsrInfoDao;
import com.dorratec.db.generated.MessageRecord;
import com.dorratec.db.generated.MomentRecord;
import com.dorratec.db.generated.ProfileVisitor;
import com.dorratec.db.generated.SquareCard;
import com.dorratec.db.generated.TopicReply;
import com.dorratec.db.generated.UserInfo;
import com.lorlerex.common.Logger2;
import com.lorlerex.common.ValueUtils;
import com.lorlerex.network.proto.GiftMsg;
import com.lorlerex.network.proto.FieldInfo;
import com.lorlerex.network.proto.ItemEntry;
import com.lorlerex.network.proto.EventRecord;
import com.lorlerex.network.proto.ListItem;
import com.lorlerex.network.proto.MomentComment;
import com.lorlerex.network.proto.MomentDetail;
import com.lorlerex.network.proto.MomentLiker;
import com.lorlerex.network.proto.GiftRankInfo;
import com.lorlerex.network.proto.RecommendCard;
import com.lorlerex.network.proto.SessionRecord;
import com.lorlerex.network.proto.SyncSummary;
import com.lorlerex.network.proto.UserProfile2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class UserInfoStore extends BaseTable {

    @Override
    public void createTable(SQLiteDatabase db) {
        LocalUsrInfoDao.createTable(db, true);
    }

    public LocalUsrInfoDao getUserInfoDao() {
        return getDaoSession().getLocalUsrInfoDao();
    }

    public static UserInfoStore getInstance() {
        return (UserInfoStore) DbHelper.getTable((byte) 19);
    }

    /**
     * Writes one record at once rather than in a batch. It returns true only after insertOrReplace
     * succeeds, and false for a store that is not ready, a null record, an empty key or a thrown
     * exception. An existing row is reused, so only its session record changes.
     */
    public boolean saveUserInfo(String key, SessionRecord record) {
        boolean saved;
        if (this.checkReady(true) && record != null && !TextUtils.isEmpty(key)) {
            LocalUsrInfoDao dao = this.getUserInfoDao();
            UserInfo userInfo = this.getUserInfo(key);
            if (userInfo == null) {
                userInfo = new UserInfo();
                userInfo.setKey(key);
            }

            userInfo.setSessionRecord(record);

            try {
                dao.insertOrReplace(userInfo);
                saved = true;
            } catch (Exception e) {
                Logger2.error(e);
                saved = false;
            }
        } else {
            saved = false;
        }

        return saved;
    }

    /**
     * The key comes from the entry token's uin, so a null token throws here. Entries with a null
     * session are dropped by buildUserInfo.
     */
    public void saveTargetUsers(List<RecommendCard> entries) {
        if (ValueUtils.isNotEmpty(entries)) {
            // How far repeated users collapse depends on UserInfo's equals and hashCode; the set
            // only gathers rows for the single batch write below.
            HashSet userInfos = new HashSet();
            Iterator iterator = entries.iterator();

            while (iterator.hasNext()) {
                RecommendCard entry = (RecommendCard) iterator.next();
                UserInfo userInfo = this.buildUserInfo(String.valueOf(entry.getToken().getUin()), entry.getSession());
                if (userInfo != null) {
                    userInfos.add(userInfo);
                }
            }

            // insertUserInfos skips the write when nothing was built or the store is not ready.
            this.insertUserInfos(userInfos);
        }

    }

    /**
     * Same pattern as saveTargetUsers, reading the session record from ListItem.getUserInfo.
     */
    public void saveRemoteUsers(List<ListItem> items) {
        if (ValueUtils.isNotEmpty(items)) {
            HashSet userInfos = new HashSet();
            Iterator iterator = items.iterator();

            while (iterator.hasNext()) {
                ListItem item = (ListItem) iterator.next();
                UserInfo userInfo = this.buildUserInfo(String.valueOf(item.getToken().getUin()), item.getUserInfo());
                if (userInfo != null) {
                    userInfos.add(userInfo);
                }
            }

            this.insertUserInfos(userInfos);
        }

    }

    /**
     * Uses mergeUserProfile, so cached fields other than title, body, timestamp, meta and the type
     * 40 item survive.
     */
    public void saveUserLocations(List<GiftMsg> items) {
        if (ValueUtils.isNotEmpty(items)) {
            HashSet userInfos = new HashSet();
            Iterator iterator = items.iterator();

            while (iterator.hasNext()) {
                GiftMsg item = (GiftMsg) iterator.next();
                UserInfo userInfo = this.mergeUserProfile(item.getUserProfile());
                if (userInfo != null) {
                    userInfos.add(userInfo);
                }
            }

            this.insertUserInfos(userInfos);
        }

    }

    public void saveUserBriefs(List<GiftRankInfo> entries) {
        if (ValueUtils.isNotEmpty(entries)) {
            HashSet userInfos = new HashSet();
            Iterator iterator = entries.iterator();

            while (iterator.hasNext()) {
                GiftRankInfo entry = (GiftRankInfo) iterator.next();
                UserInfo userInfo = this.mergeUserProfile(entry.getUser());
                if (userInfo != null) {
                    userInfos.add(userInfo);
                }
            }

            this.insertUserInfos(userInfos);
        }
    }

    /**
     * A null detail is not filtered here; it reaches detail.getOwner() inside saveUserDetails.
     */
    public void saveUserDetail(MomentDetail detail) {
        ArrayList details = new ArrayList();
        details.add(detail);
        this.saveUserDetails(details);
    }

    /**
     * Gathers the owner, every liker and every praise entry of each moment into one batch. Each
     * merge reads the stored row, not merges made earlier in the same call, because nothing is
     * written until the end.
     */
    public void saveUserDetails(List<MomentDetail> details) {
        if (ValueUtils.isNotEmpty(details)) {
            HashSet userInfos = new HashSet();
            Iterator iterator = details.iterator();

            while (iterator.hasNext()) {
                MomentDetail detail = (MomentDetail) iterator.next();
                UserInfo userInfo = this.mergeUserProfile(detail.getOwner());
                if (userInfo != null) {
                    userInfos.add(userInfo);
                }

                List entries = detail.getLikers();
                if (ValueUtils.isNotEmpty(entries)) {
                    Iterator likerIterator = entries.iterator();

                    while (likerIterator.hasNext()) {
                        MomentLiker liker = (MomentLiker) likerIterator.next();
                        userInfo = this.mergeUserProfile(liker.getUserProfile());
                        if (userInfo != null) {
                            userInfos.add(userInfo);
                        }
                    }
                }

                // The entries variable is reused for the praise list after the likers are done.
                entries = detail.getPraises();
                if (ValueUtils.isNotEmpty(entries)) {
                    Iterator commentIterator = entries.iterator();

                    while (commentIterator.hasNext()) {
                        MomentComment comment = (MomentComment) commentIterator.next();
                        userInfo = this.mergeUserProfile(comment.getUserProfile());
                        if (userInfo != null) {
                            userInfos.add(userInfo);
                        }
                    }
                }
            }

            this.insertUserInfos(userInfos);
        }

    }

    /**
     * A null summary is dropped here before the list is built, so saveMatchRecords never sees it
     * from this path.
     */
    public void saveMatchRecord(SyncSummary summary) {
        if (summary != null) {
            ArrayList summaries = new ArrayList();
            summaries.add(summary);
            this.saveMatchRecords(summaries);
        }

    }

    public void saveMatchRecords(List<SyncSummary> summaries) {
        if (ValueUtils.isNotEmpty(summaries)) {
            HashSet userInfos = new HashSet();
            Iterator iterator = summaries.iterator();

            while (iterator.hasNext()) {
                SyncSummary summary = (SyncSummary) iterator.next();
                // A null user profile yields null from mergeUserProfile and the summary is
                // skipped.
                UserInfo userInfo = this.mergeUserProfile(summary.getUserProfile());
                if (userInfo != null) {
                    userInfos.add(userInfo);
                }
            }

            this.insertUserInfos(userInfos);
        }

    }

    /**
     * The null check keeps saveFeedItems from dereferencing a null entry.
     */
    public void saveFeedItem(ItemEntry entry) {
        if (entry != null) {
            ArrayList entries = new ArrayList();
            entries.add(entry);
            this.saveFeedItems(entries);
        }

    }

    public void saveFeedItems(List<ItemEntry> entries) {
        if (ValueUtils.isNotEmpty(entries)) {
            HashSet userInfos = new HashSet();
            Iterator iterator = entries.iterator();

            while (iterator.hasNext()) {
                ItemEntry entry = (ItemEntry) iterator.next();
                UserInfo userInfo = this.mergeUserProfile(entry.getUserProfile());
                if (userInfo != null) {
                    userInfos.add(userInfo);
                }
            }

            this.insertUserInfos(userInfos);
        }

    }

    /**
     * The key is record.getValue() as a decimal string, for example 1024 becomes "1024". The
     * stored session is record.getTarget(), and a null target skips the record.
     */
    public void saveGiftRecords(List<EventRecord> records) {
        if (ValueUtils.isNotEmpty(records)) {
            HashSet userInfos = new HashSet();
            Iterator iterator = records.iterator();

            while (iterator.hasNext()) {
                EventRecord record = (EventRecord) iterator.next();
                UserInfo userInfo = this.buildUserInfo(String.valueOf(record.getValue()), record.getTarget());
                if (userInfo != null) {
                    userInfos.add(userInfo);
                }
            }

            this.insertUserInfos(userInfos);
        }

    }

    /**
     * Writes nothing: it only fills each visitor's profile from the cache through updateRecord.
     */
    public void saveRecords(List<ProfileVisitor> visitors) {
        if (ValueUtils.isNotEmpty(visitors)) {
            Iterator iterator = visitors.iterator();

            while (iterator.hasNext()) {
                ProfileVisitor visitor = (ProfileVisitor) iterator.next();
                this.updateRecord(visitor);
            }
        }

    }

    /**
     * The whole collection is written in one transaction; an exception is only logged, and the
     * caller gets no result.
     */
    private void insertUserInfos(Collection<UserInfo> userInfos) {
        if (this.checkReady(true) && ValueUtils.isNotEmpty(userInfos)) {
            LocalUsrInfoDao dao = this.getUserInfoDao();

            try {
                dao.insertOrReplaceInTx(userInfos);
            } catch (Exception e) {
                Logger2.error(e);
            }

        }
    }

    /**
     * Returns null for an empty key or a null record. Otherwise it returns the cached row, or a
     * new one holding the key, with its session record replaced whole. It costs one lookup query
     * and writes nothing.
     */
    private UserInfo buildUserInfo(String key, SessionRecord record) {
        Object result;
        if (!TextUtils.isEmpty(key) && record != null) {
            UserInfo userInfo = this.getUserInfo(key);
            if (userInfo == null) {
                userInfo = new UserInfo();
                userInfo.setKey(key);
            }

            userInfo.setSessionRecord(record);

            result = userInfo;
        } else {
            result = null;
        }

        return (UserInfo) result;
    }

    /**
     * Title (the name), body, timestamp and meta are overwritten and other items are kept. Returns
     * null only for a null profile. Costs one lookup query per call and writes nothing.
     */
    private UserInfo mergeUserProfile(UserProfile2 profile) {
        UserInfo result;
        if (profile == null) {
            result = null;
        } else {
            // The key is the id as a decimal string, so id 1024 maps to row "1024", the same row
            // that buildUserInfo uses for uin 1024.
            UserInfo userInfo = this.getUserInfoById(profile.getId());
            SessionRecord record;
            if (userInfo == null) {
                userInfo = new UserInfo();
                userInfo.setKey(String.valueOf(profile.getId()));
                // A new record starts with no items, so a first-time user always gets the type 40
                // item appended below.
                record = new SessionRecord();
            } else {
                record = userInfo.getSessionRecord();
            }

            record.setTitle(profile.getNickname());
            record.setBody(profile.getBody());
            record.setTimestamp(profile.getTimestamp());
            record.setMeta(profile.getMeta());
            userInfo.setSessionRecord(record);
            List items = record.getItems();
            // the type 40 field carries the profile's extra value; add it if missing
            boolean found = false;
            if (ValueUtils.isNotEmpty(items)) {
                Iterator iterator = items.iterator();

                // The loop does not stop at the first match, so every item with id 40 is
                // overwritten.
                while (iterator.hasNext()) {
                    FieldInfo item = (FieldInfo) iterator.next();
                    switch (item.getId()) {
                        case 40:
                            found = true;
                            item.setValue(String.valueOf(profile.getExtraValue()));
                            break;
                        default:
                    }
                }
            }

            // Example: items holding [40 → "3"] with extra value 7 become [40 → "7"]; a record
            // with no id 40 item gains a new item 40 → "7".
            if (!found) {
                FieldInfo item = new FieldInfo();
                item.setId(40);
                item.setValue(String.valueOf(profile.getExtraValue()));
                record.addItem(item);
            }

            result = userInfo;
        }

        return result;
    }

    public void saveUserProfiles(List<BoostViewProfile> profiles) {
        if (ValueUtils.isNotEmpty(profiles)) {
            Iterator iterator = profiles.iterator();

            while (iterator.hasNext()) {
                BoostViewProfile profile = (BoostViewProfile) iterator.next();
                this.updateItem(profile);
            }
        }

    }

    /**
     * Copies the cached user profile onto the boost profile; the profile stays untouched when the
     * uid is not cached.
     */
    public void updateItem(BoostViewProfile profile) {
        if (profile != null) {
            UserInfo userInfo = this.getUserInfoById(profile.getUid());
            if (userInfo != null) {
                profile.setUserProfile(userInfo.getUserProfile());
            }
        }

    }

    /**
     * The lookup id is read from the visitor's embedded profile, so that profile must be non-null.
     * Its target is replaced by the cached session record.
     */
    public void updateRecord(ProfileVisitor visitor) {
        if (visitor != null) {
            UserInfo userInfo = this.getUserInfoById(visitor.getUserProfile().getValue());
            if (userInfo != null) {
                visitor.getUserProfile().setTarget(userInfo.getSessionRecord());
            }
        }

    }

    public void updateContact(Contact contact) {
        if (contact != null) {
            UserInfo userInfo = this.getUserInfoById(contact.getUid());
            if (userInfo != null) {
                contact.setUserProfile(userInfo.getUserProfile());
            }
        }

    }

    /**
     * Each record costs one lookup query.
     */
    public void updateContentRecords(List<ContentRecord> records) {
        if (ValueUtils.isNotEmpty(records)) {
            Iterator iterator = records.iterator();

            while (iterator.hasNext()) {
                ContentRecord record = (ContentRecord) iterator.next();
                this.updateContentRecord(record);
            }
        }

    }

    /**
     * The whole UserProfile2 is replaced by one rebuilt through toProfile. Fields toProfile does
     * not set are not carried over from the old profile. Those are all fields except nickname,
     * body, timestamp, meta, id, uin and the extra value.
     */
    public void updateContentRecord(ContentRecord record) {
        if (record != null) {
            UserInfo userInfo = this.getUserInfoById(record.getUserProfile().getId());
            if (userInfo != null) {
                record.setUserProfile(toProfile(userInfo.getKey(), userInfo.getSessionRecord()));
            }
        }

    }

    /**
     * Same lookup and rebuild as updateContentRecord, inlined, with no null check on each element.
     */
    public void updateCardRecords(List<GiftRankListItem> records) {
        if (ValueUtils.isNotEmpty(records)) {
            Iterator iterator = records.iterator();

            while (iterator.hasNext()) {
                GiftRankListItem record = (GiftRankListItem) iterator.next();
                UserInfo userInfo = this.getUserInfoById(record.getUserProfile().getId());
                if (userInfo != null) {
                    record.setUserProfile(toProfile(userInfo.getKey(), userInfo.getSessionRecord()));
                }
            }
        }

    }

    public void updateMomentRecords(List<MomentRecord> records) {
        if (ValueUtils.isNotEmpty(records)) {
            Iterator iterator = records.iterator();

            while (iterator.hasNext()) {
                MomentRecord record = (MomentRecord) iterator.next();
                this.updateMomentRecord(record);
            }
        }

    }

    /**
     * Refreshes the owner, each liker and each praise entry separately. A moment with N likers and
     * M comments costs 1 + N + M queries. The record's detail must be non-null.
     */
    public void updateMomentRecord(MomentRecord record) {
        if (record != null) {
            MomentDetail detail = record.getDetail();
            UserInfo userInfo = this.getUserInfoById(detail.getOwner().getId());
            if (userInfo != null) {
                detail.setOwner(toProfile(userInfo.getKey(), userInfo.getSessionRecord()));
            }

            List likers = detail.getLikers();
            UserInfo entryInfo;
            if (ValueUtils.isNotEmpty(likers)) {
                int size = likers.size();

                for (int i = 0; i < size; ++i) {
                    MomentLiker liker = (MomentLiker) likers.get(i);
                    // Likers and comments are looked up by uin, while the owner is looked up by
                    // its profile id.
                    entryInfo = this.getUserInfoById(liker.getUin());
                    if (entryInfo != null) {
                        liker.setUserInfo(toProfile(entryInfo.getKey(), entryInfo.getSessionRecord()));
                    }
                }
            }

            List comments = detail.getPraises();
            if (ValueUtils.isNotEmpty(comments)) {
                Iterator iterator = comments.iterator();

                while (iterator.hasNext()) {
                    MomentComment comment = (MomentComment) iterator.next();
                    entryInfo = this.getUserInfoById(comment.getUin());
                    if (entryInfo != null) {
                        comment.setProfile(toProfile(entryInfo.getKey(), entryInfo.getSessionRecord()));
                    }
                }
            }
        }

    }

    public void updateMessageRecords(List<MessageRecord> records) {
        if (ValueUtils.isNotEmpty(records)) {
            Iterator iterator = records.iterator();

            while (iterator.hasNext()) {
                MessageRecord record = (MessageRecord) iterator.next();
                this.updateMessageRecord(record);
            }
        }

    }

    /**
     * Copies the cached entry's user profile onto the message; an uncached uid leaves the message
     * unchanged.
     */
    public void updateMessageRecord(MessageRecord record) {
        if (record != null) {
            UserInfo userInfo = this.getUserInfoById(record.getUid());
            if (userInfo != null) {
                record.setUserProfile(userInfo.getUserProfile());
            }
        }

    }

    public void updateSquareCards(List<SquareCard> cards) {
        if (ValueUtils.isNotEmpty(cards)) {
            Iterator iterator = cards.iterator();

            while (iterator.hasNext()) {
                SquareCard card = (SquareCard) iterator.next();
                this.updateSquareCard(card);
            }
        }

    }

    /**
     * Same as updateMessageRecord, keyed by the card's uid.
     */
    public void updateSquareCard(SquareCard card) {
        if (card != null) {
            UserInfo userInfo = this.getUserInfoById(card.getUid());
            if (userInfo != null) {
                card.setUserProfile(userInfo.getUserProfile());
            }
        }

    }

    public void updateForumTopics(List<ForumTopic> topics) {
        if (ValueUtils.isNotEmpty(topics)) {
            Iterator iterator = topics.iterator();

            while (iterator.hasNext()) {
                ForumTopic topic = (ForumTopic) iterator.next();
                this.updateForumTopic(topic);
            }
        }

    }

    /**
     * The author uin is used as the key as it stands, with no int conversion. toProfile then
     * parses it, so a cached non-numeric key would throw NumberFormatException there.
     */
    public void updateForumTopic(ForumTopic topic) {
        if (topic != null) {
            UserInfo userInfo = this.getUserInfo(topic.getAuthorUin());
            if (userInfo != null) {
                topic.storeRewardInfo(toProfile(topic.getAuthorUin(), userInfo.getSessionRecord()));
            }
        }

    }

    public void updateTopicReplies(List<TopicReply> replies) {
        if (ValueUtils.isNotEmpty(replies)) {
            Iterator iterator = replies.iterator();

            while (iterator.hasNext()) {
                TopicReply reply = (TopicReply) iterator.next();
                this.updateTopicReply(reply);
            }
        }

    }

    /**
     * Same pattern as updateForumTopic, keyed by the reply's uid string.
     */
    public void updateTopicReply(TopicReply reply) {
        if (reply != null) {
            UserInfo userInfo = this.getUserInfo(reply.getUid());
            if (userInfo != null) {
                reply.setUserProfile(toProfile(reply.getUid(), userInfo.getSessionRecord()));
            }
        }

    }

    /**
     * Returns null for a null record or an empty key. Otherwise it builds a fresh UserProfile2
     * with both id and uin parsed from the key, so a non-numeric key throws NumberFormatException.
     */
    private UserProfile2 toProfile(String key, SessionRecord record) {
        UserProfile2 profile;
        if (record != null && !TextUtils.isEmpty(key)) {
            profile = new UserProfile2();
            profile.setNickname(record.getTitle());
            profile.setBody(record.getBody());
            profile.setTimestamp(record.getTimestamp());
            profile.setMeta(record.getMeta());
            profile.setId(Integer.valueOf(key));
            profile.setUin(Integer.valueOf(key));
            List items = record.getItems();
            if (ValueUtils.isNotEmpty(items)) {
                Iterator iterator = items.iterator();

                while (iterator.hasNext()) {
                    FieldInfo item = (FieldInfo) iterator.next();
                    switch (item.getId()) {
                        case 40:
                            String value = item.getValue();
                            // The extra value is read back only from a non-empty, digits-only
                            // string: "7" gives 7, while "-3" and "" are skipped. A long digit run
                            // such as "99999999999" passes the check but overflows int and throws.
                            if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
                                profile.setExtraValue(Integer.valueOf(value));
                            }
                            break;
                        default:
                    }
                }
            }
        } else {
            profile = null;
        }

        return profile;
    }

    /**
     * Ids map to keys by decimal text, so 0 looks up "0".
     */
    public UserInfo getUserInfoById(int id) {
        return this.getUserInfo(String.valueOf(id));
    }

    public UserInfo getUserInfo(String key) {
        Object result;
        if (this.checkReady(true) && !TextUtils.isEmpty(key)) {
            // limit(1) takes the first matching row, and the result is null when nothing matches.
            List list = this.getUserInfoDao().queryBuilder().where(LocalUsrInfoDao.Properties.Key.eq(key)).limit(1).build().list();
            result = null;
            if (ValueUtils.isNotEmpty(list)) {
                result = (UserInfo) list.get(0);
            }
        } else {
            result = null;
        }

        return (UserInfo) result;
    }
}
