/*
 * Stores the users who viewed the current user's boost, registered as table 17. saveAll replaces
 * the whole table with the converted cards, and each read also refreshes the UserInfoStore cache
 * with what it loaded.
 */
package com.dorratec.db.helper;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dorratec.db.DbHelper;
import com.dorratec.db.generated.BoostViewProfile;
import com.dorratec.db.generated.BoostViewProfileDao;
import com.lorlerex.common.Logger2;
import com.lorlerex.network.proto.RecommendCard;

import java.util.ArrayList;
import java.util.List;

public class BoostViewTable extends BaseTable {

    public static BoostViewTable getInstance() {
        return (BoostViewTable) DbHelper.getTable((byte) 17);
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        BoostViewProfileDao.createTable(db, true);
    }

    public BoostViewProfileDao getDao() {
        return getDaoSession().getBoostViewProfileDao();
    }

    /**
     * Full replace: every existing row is deleted, then the new list is inserted, each step in its
     * own transaction. Write errors are only logged, and the built list is still returned. Cards
     * with state 3 are dropped and equal entities are kept once; for example, cards for two users
     * with states 1, 3 and 1 give two rows.
     */
    public synchronized List<BoostViewProfile> saveAll(List<RecommendCard> targetUsers) {

        if (!checkReady(true)) return null;

        UserInfoStore.getInstance().saveTargetUsers(targetUsers);

        BoostViewProfileDao dao = getDao();
        List<BoostViewProfile> saveList = new ArrayList<>();
        List<BoostViewProfile> deleteList = new ArrayList<>();

        // loadAll returns null for an empty table, hence the null check.
        List<BoostViewProfile> items = loadAll();
        if (null != items) {
            deleteList.addAll(items);
        }

        if (null != targetUsers && !targetUsers.isEmpty()) {
            for (RecommendCard item : targetUsers) {
                // 状态为3的用户不保存
                if (item.getState() != 3) {
                    BoostViewProfile entity = convert(item);
                    if (!saveList.contains(entity)) {
                        saveList.add(entity);
                    }
                }
            }
        }
        if (!deleteList.isEmpty()) {
            try {
                dao.deleteInTx(deleteList);
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
        if (!saveList.isEmpty()) {
            try {
                dao.insertOrReplaceInTx(saveList);
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
        return saveList;
    }

    public static BoostViewProfile convert(RecommendCard inItem) {
        BoostViewProfile outItem = new BoostViewProfile();
        outItem.setViewTime(inItem.getViewTime());
        // The uin is stored as a decimal string, matching the string argument that findById
        // queries with.
        outItem.setUin(inItem.getToken().getUin() + "");
        outItem.setProfile(inItem.getSession());
        // Liked only when likeState is exactly 1.
        outItem.setLiked(inItem.getLikeState() == 1);
        outItem.setViewCount(inItem.getViewCount());
        outItem.setSource(inItem.getSource());
        return outItem;
    }

    public List<BoostViewProfile> loadAll() {
        if (!checkReady(true)) return null;
        List<BoostViewProfile> items = getDao()
                .queryBuilder()
                .build()
                .list();
        // An empty table gives null, not an empty list.
        if (null == items || items.isEmpty()) return null;
        UserInfoStore.getInstance().saveUserProfiles(items);
        return items;
    }

    public BoostViewProfile findById(String uin) {
        if (!checkReady(true)) return null;
        if (TextUtils.isEmpty(uin)) return null;
        List<BoostViewProfile> items = getDao()
                .queryBuilder()
                .where(BoostViewProfileDao.Properties.Uin.eq(uin))
                .build()
                .list();
        if (null == items || items.isEmpty()) return null;
        // Only the first match is cached and returned.
        UserInfoStore.getInstance().updateItem(items.get(0));
        return items.get(0);
    }

    public void deleteById(String uin) {
        if (!checkReady(true)) return;
        if (TextUtils.isEmpty(uin)) return;

        // Looks the row up first because delete takes an entity, not a uin.
        BoostViewProfile item = findById(uin);
        if (null != item) {
            try {
                getDao().delete(item);
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
    }
}
