/*
 * Persists the contact list, registered as table 3, and keeps related tables in step. saveContacts
 * replaces each incoming contact's row, pushes relation changes into the recommend list and chat
 * state, and passes pending asks to the like list. Lookups by uin refresh the UserInfoStore cache.
 * deleteById only clears the user from the recommend list, like list and chat groups.
 */
package com.dorratec.db.helper;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dorratec.db.DbHelper;
import com.dorratec.db.generated.Contact;
import com.dorratec.db.generated.ContactDao;
import com.dorratec.friend.sync.RelationCodes;
import com.dorratec.main.AppNavigator;
import com.lorlerex.common.Logger2;
import com.lorlerex.network.proto.ListItem;
import com.lorlerex.network.proto.SessionRecord;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ContactTable extends BaseTable {

    @Override
    public void createTable(SQLiteDatabase db) {

        ContactDao.createTable(db, true);
    }

    public ContactDao getDao() {

        return getDaoSession().getContactDao();
    }

    public static ContactTable getInstance() {

        return (ContactTable) DbHelper.getTable((byte) 3);
    }

    /**
     * 保存Contacts列表到数据库
     *
     * @param items 需要存入数据库的数据
     * @return 保存成功返回true，否则false
     */
    public boolean saveContacts(List<ListItem> items) {

        // Returns false without writing when the database is closed or the list is null or empty.
        // Later on, only an insert failure returns false; a failed delete of old rows is only
        // logged.
        boolean isOk = checkReady(true);
        if (false == isOk || null == items || items.isEmpty()) {
            Logger2.logMessage("loadCompleted:" + checkReady(true) + ", item:" + items + ", item.isEmpty:"
                    + (null == items || items.isEmpty()));
            return false;
        }

        // 保存数据到缓存对象中
        UserInfoStore.getInstance().saveRemoteUsers(items);

        ContactDao dao = getDao();
        List<Contact> itemList = new ArrayList<>();
        List<Contact> items2 = new ArrayList<>();
        List<ListItem> asks = new ArrayList<>();
        for (ListItem item : items) {

            // 原有的联系人信息如果存在则删除数据库中的对象
            Contact temp = findById(String.valueOf(item.getToken().getUin()));

            // Existing rows are collected and deleted in one transaction before the fresh rows are
            // inserted, so each uin ends with a row built from the incoming item.
            if (null != temp) {
                items2.add(temp);
            }

            // 更新联系人及推荐列表中的关系
            if (item.getRelation() == 20) {
                // Relation 20 maps to status 8 and relation 11 to status 5. updateStatus edits the
                // old row, which the delete and insert below replace, so its lasting effect is the
                // matching update in the recommend list.
                updateStatus(String.valueOf(item.getToken().getUin()), 8);
            } else if (item.getRelation() == 11) {
                updateStatus(String.valueOf(item.getToken().getUin()), 5);
            }

            // 更新聊天列表中聊天状态
            if (item.getRelation() == 10 || item.getRelation() == 32) {
                // Relations 10 and 32 go to the chat list unchanged.
                ChatDaoHelper.getInstance().updateChatState(String.valueOf(item.getToken().getUin()),
                        item.getRelation());
            }

            // 原有的信息替换成最新的联系人信息
            itemList.add(convert(item));

            // 看向我的列表是否需要的更新
            if ((item.getAskState() == 1) && (item.getRelation() == 1)) {
                // Only ask state 1 combined with relation 1 goes to the like list; saveLikes is
                // still called when none qualify.
                asks.add(item);
            }
        }
        Logger2.logMessage("write" + itemList.size() + " Contact data");
        Logger2.logMessage("delete or update" + items2.size() + "Contact data");
        if (false == items2.isEmpty()) {
            try {
                dao.deleteInTx(items2);
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }

        if (false == itemList.isEmpty()) {
            try {
                dao.insertInTx(itemList);
            } catch (Exception e) {
                Logger2.logException(e);
                return false;
            }
        }
        LikeListCache.getInstance().saveLikes(asks);
        return true;
    }

    /**
     * 将ListItem 换成 Contact 类型
     *
     * @param item 类型ListItem
     * @return 转换后的Contact
     */
    private Contact convert(ListItem item) {
        Contact c = new Contact();
        c.setUin(String.valueOf(item.getToken().getUin()));
        // Remote relation codes are translated to local ones before they are stored.
        c.setRelation(RelationCodes.toLocalRelation(item.getRelation()));
        try {
            if (item.getUserInfo() != null) {
                c.setName(item.getUserInfo().getTitle());
                c.setAvatar(item.getUserInfo().getBody());
                c.setProfile(item.getUserInfo());
            }

            c.setUser(item.getToken());

        } catch (java.lang.OutOfMemoryError error) {
            // Running out of memory here is reported to the app navigator; the remaining fields in
            // this block stay unset, and the contact is still returned.
            AppNavigator.getInstance().onOutOfMemory(error);
        }

        // updateTime arrives in seconds while Date takes milliseconds; for example, 60 becomes
        // 60,000.
        c.setUpdateTime(new Date(item.getUpdateTime() * 1000L));
        return c;
    }

    /**
     * Updates the first row with this uin or inserts a new one. Returns null when closed or when
     * the write fails, otherwise the stored entity.
     */
    public Contact saveProfile(SessionRecord item, String uin) {

        if (!checkReady(true)) return null;

        // The cache is updated before, and regardless of, the database write.
        UserInfoStore.getInstance().saveUserInfo(uin, item);

        ContactDao dao = getDao();
        List<Contact> lists = dao.queryBuilder().where(ContactDao.Properties.Uin.eq(uin)).build()
                .list();
        Contact contact = null;
        if (null != lists && !lists.isEmpty()) {
            contact = lists.get(0);
            fillEntity(item, uin, contact);
            try {
                dao.update(contact);
            } catch (Exception e) {
                Logger2.logException(e);
                return null;
            }

        } else {

            contact = new Contact();

            fillEntity(item, uin, contact);

            try {
                dao.insert(contact);
            } catch (Exception e) {
                Logger2.logException(e);
                return null;
            }
        }

        return contact;
    }

    private void fillEntity(SessionRecord item, String uin, Contact contact) {

        contact.setName(item.getTitle());

        contact.setAvatar(item.getBody());

        try {
            contact.setProfile(item);
        } catch (OutOfMemoryError error) {
            AppNavigator.getInstance().onOutOfMemory(error);
        }
        contact.setUin(uin);
    }

    /**
     * 删除指定Uin在推荐列表、看向我的列表和消息界面中的数据
     *
     * @param uin 用户UIN
     */
    public void deleteById(String uin) {

        // The contact row itself stays; only the other lists drop the user.
        if (!checkReady(true)) return;
        if (TextUtils.isEmpty(uin)) return;

        // 删除推荐列表中的相应对象数据
        RecommendHelper.getInstance().deleteByUin(uin);
        // 删除看向我的列表中的相应的对象数据
        LikeListCache.getInstance().deleteLike(uin);
        // 从消息界面把类删除
        ChatDaoHelper.getInstance().deleteGroupByUin(uin);
    }

    /**
     * 根据uin获取{@link SessionRecord}
     *
     * @param uin 查找用户Uin
     * @return 如果数据库中存在该Uin，则返回该{@link SessionRecord}否则为null
     */
    public SessionRecord getProfileById(String uin) {

        Contact contact = findById(uin);
        return null == contact ? null : contact.getProfile();
    }

    /**
     * 更新用户关系表
     *
     * @param uin    用户Uin
     * @param status 关系
     */
    public void updateStatus(String uin, int status) {

        if (!checkReady(true)) return;
        ContactDao dao = getDao();

        Contact contact = findById(uin);

        if (null != contact) {
            contact.setRelation(status);
            try {
                dao.update(contact);
            } catch (Exception e) {
                Logger2.logException(e);
            }

            // 更新推荐列表中数据
            RecommendHelper.getInstance().updateRelationByUin(uin, status);
        }

    }

    /**
     * 根据Uin获取Contact对象
     *
     * @param uin 用户Uin
     * @return Contact对象, 如果数据库中不存在这个对象，为null
     */
    public Contact findById(String uin) {

        // Returns the first row for the uin and refreshes the UserInfoStore cache with it.
        if (!checkReady(true)) return null;

        List<Contact> lists = getDao().queryBuilder().where(ContactDao.Properties.Uin.eq(uin))
                .build().list();

        if (null == lists || lists.isEmpty()) return null;

        UserInfoStore.getInstance().updateContact(lists.get(0));
        return lists.get(0);
    }

    public long getUpdateTime(String id) {
        // Needs an existing row with an update time; findById gives null when the uin is absent or
        // the database is closed.
        return findById(id).getUpdateTime().getTime();
    }

    /**
     * 判断该用户的关系值是否为10
     *
     * @param uin 用户uin
     * @return 关系值为10返回true否则false
     */
    public boolean isSpecial(String uin) {

        boolean isOk = checkReady(true);
        if (false == isOk) return false;

        Contact contact = findById(uin);

        if (null == contact || null == contact.getRelation()) return false;

        // Also false when the contact is missing or has no relation stored.
        return contact.getRelation().intValue() == 10;
    }

    public void updateFlag(String uin, int flag) {
        if (!checkReady(true)) return;
        ContactDao dao = getDao();

        // Does nothing when the uin has no row.
        Contact contact = findById(uin);

        if (null != contact) {
            contact.setFlag(flag);
            try {
                dao.update(contact);
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
    }

    public int getFlag(String uin) {

        Contact contact = findById(uin);
        // A missing contact reads as flag 0.
        return null == contact ? 0 : contact.getFlag();
    }
}
