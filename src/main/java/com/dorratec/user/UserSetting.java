/*
 * Keeps per-user settings in an Android SharedPreferences file named after the signed-in user's
 * id, and offers typed getters and setters over that file. As a boot step, load registers for
 * user-switch and logout callbacks and opens the current user's store. Later switches reopen the
 * store and logout drops it, so userId and prefs always change together inside switchUser. Nearly
 * every accessor calls isAvailable first, so with no user signed in, writes are dropped and reads
 * return a fixed fallback such as null, false, 0 or the caller's default. Lists such as the
 * profile, the match filter and the server-side switches go through InfoItemPrefs under short key
 * prefixes, and the rest are single keys. Some setters also ask NotifyCountManager to refresh a
 * badge count.
 */
package com.dorratec.user;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dorratec.main.AppNavigator;
import com.dorratec.main.NotifyCountManager;
import com.lorlerex.boot.CompletionListener;
import com.lorlerex.boot.LoadFinishHandler;
import com.lorlerex.boot.LoadStep;
import com.lorlerex.session.user.UserManager;
import com.lorlerex.session.user.UserSettings;
import com.lorlerex.session.user.UserSwitchListener;
import com.lorlerex.common.Logger2;
import com.lorlerex.network.proto.CmdItem;
import com.lorlerex.network.proto.FetchResult;
import com.lorlerex.network.proto.FieldInfo;
import com.lorlerex.network.proto.ItemList;
import com.lorlerex.network.proto.SettingInfo;
import com.lorlerex.network.proto.PageQuery;
import com.lorlerex.network.proto.RecordList2;
import com.lorlerex.network.proto.TokenInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 用户数据感知。用户首次加载，用户切换，载入用户数据，用户下线清理数据
 *
 * 用户级数据的操作入口(用户登陆后使用或要求登陆可见)
 */

public class UserSetting implements UserSwitchListener, LoadStep, CompletionListener {

    // userId = 0 表示当前没有登录用户
    private int userId = 0;
    /**
     * Null whenever userId is 0, and assigned only in switchUser. A nonzero userId implies a
     * non-null prefs, which is why the accessors check isAvailable before they touch this field.
     */
    private SharedPreferences prefs;

    /**
     * Private so that getInstance is the only way to get an instance.
     */
    private UserSetting(){}

    private static UserSetting instance = null;

    /**
     * Double-checked lock. The first call creates the single instance, and every later call
     * returns that same object.
     */
    public static UserSetting getInstance() {
        if (instance == null) {
            synchronized (UserSetting.class) {
                if (instance == null) {
                    instance = new UserSetting();
                }
            }
        }

        return instance;
    }

    @Override
    public void load(LoadFinishHandler handler) {
        // Registers for later switch and logout callbacks, then opens the store for whichever user
        // UserManager reports now. Only after that is the handler, if any, told that the step has
        // finished.
        UserManager.getInstance().addListener(this);
        switchUser(UserManager.getInstance().getUin());
        if (handler != null) {
            handler.finish();
        }
    }

    @Override
    public void onDone() {
        // Undoes the registration made in load.
        UserManager.getInstance().removeListener(this);
    }

    @Override
    public void onUserDataReady() {}

    @Override
    public void onUserSwitched(int userId, FetchResult login) {

        // Reopens the store only when the id really changes, so a repeated callback for the same
        // user keeps the file that is already open.
        if (this.userId != userId) {
            switchUser(userId);
        }

        // Runs after the switch so the invite url is written into the new user's file. If the new
        // id is 0, setInviteUrl drops it.
        setInviteUrl(login.getUserInfo().getInviteUrl());

    }

    @Override
    public void onUserLogout() {
        // A logout while no user is loaded does nothing.
        if (this.userId != 0) {
            switchUser(0);
        }
    }

    /**
     * An id of 0 means no user, and it disables every gated accessor by clearing prefs. Any other
     * id opens that user's own file.
     */
    private void switchUser(int userId) {
        if (userId == 0) {
            Logger2.log("UserSetting", "setting can not use");
            this.userId = 0;
            prefs = null;
        } else {
            Logger2.log("UserSetting", "load user" + userId + "'s setting");
            this.userId = userId;
            // The file name is the decimal id, so user 12345 gets the file "12345". Mode 0 is
            // Context.MODE_PRIVATE.
            prefs = AppNavigator.getInstance().getContext().getSharedPreferences(String.valueOf(userId), 0);
        }
    }

    public boolean isAvailable() {
        return checkAvailable(true);
    }

    /**
     * Passing false lets a caller probe without logging. isAvailable passes true, so each gated
     * call made while no user is loaded hands a new Exception to Logger2.error.
     */
    public boolean checkAvailable(boolean showError) {
        if (showError && userId == 0) {
            Logger2.error("UserSetting", new Exception("userSetting can not user，current operation invalid"));
        }
        return userId != 0;
    }

    // ======================= user cached =========================

    public CmdItem getCachedUser(int type) {
        // These cached-user methods delegate to UserSettings and do not check isAvailable, so they
        // work even with no user loaded.
        return UserSettings.getInstance().getSyncKeyItem(type);
    }

    public void putCachedUser(TokenInfo info, CmdItem item) {
        UserSettings.getInstance().saveSyncKeyItem(info, item);
    }

    public void removeCachedUser(int type) {
        UserSettings.getInstance().removeSyncKeyItem(type);
    }

    /**
     * Returns true at most once per day for each user, because it stores the new stamp before
     * returning. A later call on the same day finds the stamps equal and returns false, and with
     * no user it returns false.
     */
    public boolean checkMatchDateChanged() {
        if (isAvailable()) {
            long preYYMMDD = prefs.getLong("key_current_match_date", 0);
            Calendar calendar = Calendar.getInstance();
            // Packs the year and the day of year as year*1000 + day. Since the day of year is at
            // most 366, each day gets its own number; for example, day 45 of year Y gives
            // Y*1000+45.
            long currentYYMMDD = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);

            if (preYYMMDD != currentYYMMDD) {
                // commit writes to disk synchronously, so the new stamp is stored before true is
                // returned.
                prefs.edit().putLong("key_current_match_date", currentYYMMDD).commit();
                return true;
            }
        }

        return false;
    }

    public void setCacheEnabled(boolean enabled) {
        // Delegates to UserSettings without an availability check, like isCacheReady.
        UserSettings.getInstance().setNewUserFlag(enabled);
    }

    public boolean isCacheReady() {
        return UserSettings.getInstance().isNewUser();
    }


    /**
     * Prefixes used as list keys for InfoItemPrefs. The "s_" list holds PageQuery entries in which
     * setOptionN puts the option number in pageIndex and 1 or 0 in pageSize.
     */
    private static final String
            /**
             * 我的信息
             */
            KeyCurrentProfile = "c_",
            /**
             * 匹配过滤设置
             */
            KeyMatchFilter = "f_",
            /**
             * 匹配过滤中扩展设置
             */
            KeyMatchFilterItemList = "fi_",
            /**
             * 过滤外的设置
             */
            KeySetting = "s_"
            ;

    /**
     * A null list, an empty key or no loaded user makes this a silent no-op. saveTagList follows
     * the same rule.
     */
    public void saveList(String key, List<FieldInfo> items) {
        if (isAvailable() && !TextUtils.isEmpty(key) && items != null) {
            InfoItemPrefs.saveStringItems(prefs, key, items);
        }
    }

    public void saveTagList(String key, List<PageQuery> items) {
        if (isAvailable() && !TextUtils.isEmpty(key) && items != null) {
            InfoItemPrefs.saveIntItems(prefs, key, items);
        }
    }

    /**
     * Returns null when no user is loaded or the key is empty; otherwise it returns whatever
     * InfoItemPrefs.loadStringItems gives back.
     */
    public List<FieldInfo> loadList(String key) {
        if (isAvailable() && !TextUtils.isEmpty(key)) {
            return InfoItemPrefs.loadStringItems(prefs, key);
        }
        return null;
    }

    public List<PageQuery> loadTagList(String key) {
        if (isAvailable() && !TextUtils.isEmpty(key)) {
            return InfoItemPrefs.loadIntItems(prefs, key);
        }
        return null;
    }

    /**
     * Replaces all stored entries whose pageIndex matches, then appends the new one and rewrites
     * the whole list. For example, [(201,1),(202,0)] upserted with (201,0) becomes
     * [(202,0),(201,0)], so the updated entry moves to the end.
     */
    public void upsertSetting(String key, PageQuery infoInt) {
        if (isAvailable() && !TextUtils.isEmpty(key) && infoInt != null) {
            List<PageQuery> oldList = loadTagList(key);
            if(oldList == null) {
                oldList = new ArrayList<PageQuery>();
            }

            // Matches are collected first and removed afterwards, because removing from oldList
            // inside the for-each loop would throw ConcurrentModificationException.
            List<PageQuery> removeList = new ArrayList<PageQuery>();
            for (PageQuery info : oldList) {
                if(info.getPageIndex() == infoInt.getPageIndex()) {
                    removeList.add(info);
                }
            }
            oldList.removeAll(removeList);
            oldList.add(infoInt);
            saveTagList(key, oldList);
        }
    }

    /**
     * When no user is loaded or the key is empty, this returns Integer.MIN_VALUE rather than
     * defaultVal, and the getOptionN methods test for that value.
     */
    public int getIntSetting(String key, int defaultVal) {
        if (isAvailable() && !TextUtils.isEmpty(key)) {
            return InfoItemPrefs.loadIntValue(prefs, key, defaultVal);
        }
        return Integer.MIN_VALUE;
    }

    // ==============================
    public void saveMatchFilter(ItemList filterSettings) {
        // Filter items and extras are stored under two separate keys, and getMatchFilter puts them
        // back together.
        if (isAvailable() && filterSettings != null) {
            saveList(KeyMatchFilter, filterSettings.getItems());
            saveTagList(KeyMatchFilterItemList, filterSettings.getExtras());
        }
    }

    public ItemList getMatchFilter() {
        if (isAvailable()) {
            // Always builds a fresh ItemList, which is empty when nothing was saved. Null is
            // returned only when no user is loaded.
            ItemList filterSettings = new ItemList();

            List<FieldInfo> items = loadList(KeyMatchFilter);
            if (items != null) {
                for (FieldInfo item : items) {
                    filterSettings.addItem(item);
                }
            }

            List<PageQuery> extras = loadTagList(KeyMatchFilterItemList);
            if(extras != null) {
                for (PageQuery extra : extras) {
                    filterSettings.addExtra(extra);
                }
            }

            return filterSettings;
        }
        return null;
    }

    /**
     * 保存开关定义在服务端的设置
     */
    public void saveSetting(SettingInfo setting) {
        if (isAvailable() && setting != null) {
            // Overwrites the whole "s_" list, which also replaces any switches stored earlier
            // through setOptionN, since those use the same key.
            saveTagList(KeySetting, setting.getItems());
        }
    }



    /**
     * 获取保存的开关定义在服务端的设置
     */
    public SettingInfo getSettingInfo() {
        if (isAvailable()) {
            // Returns an empty SettingInfo when nothing is stored, and null only when no user is
            // loaded.
            SettingInfo setting = new SettingInfo();

            List<PageQuery> items = loadTagList(KeySetting);
            if (items != null) {
                for (PageQuery item : items) {
                    setting.addItem(item);
                }
            }
            return setting;
        }
        return null;
    }

    // ==========用户信息=====================================================

    /**
     * 缓存“我的信息”
     */
    public void saveCurrentProfile(RecordList2 gotProfile) {
        if (isAvailable() && gotProfile != null) {
            saveList(KeyCurrentProfile, gotProfile.getItems());
        }
    }

    public String getProfileText(int key) {
        // Returns null when no user is loaded or when no profile field has the given id.
        RecordList2 list = UserSetting.getInstance().getCurrentProfile();
        return list == null? null : findValue(list.getItems(), key);
    }

    /**
     * Scans the whole list without stopping early, so the last match wins. With entries 5:"a",
     * 7:"b", 5:"c", key 5 gives "c".
     */
    private String findValue(List<FieldInfo> items, int key) {
        String value = null;

        if (items != null) {
            for (FieldInfo item : items) {
                value = (key == item.getId()) ? item.getValue() : value;
            }
        }

        return value;
    }

    /**
     * 获取“我的信息”缓存
     */
    public RecordList2 getCurrentProfile() {
        if (isAvailable()) {
            RecordList2 recordList = new RecordList2();

            List<FieldInfo> items = loadList(KeyCurrentProfile);
            if (items != null) {
                for (FieldInfo item : items) {
                    recordList.addItems(item);
                }
            }

            return recordList;
        }
        return null;
    }


    public void saveLocalVerifyState(int state) {
        if (isAvailable()) {
            prefs.edit().putInt("key_local_verify_state", state).commit();
        }
    }

    public Integer getLocalVerifyState() {
        if (isAvailable()) {
           // Returns -1 when nothing was saved. The boxed null returned with no user must be
           // checked before it is unboxed.
           return prefs.getInt("key_local_verify_state", -1);
        }
        return null;
    }


    /**
     * Stores the switch as a PageQuery with pageIndex 201 and pageSize 1 or 0 in the "s_" list,
     * using upsertSetting. setOption202 through setOption211 follow the same pattern with their
     * own numbers.
     */
    public void setOption201(boolean isChecked) {
        if (isAvailable()) {
            PageQuery infoInt = new PageQuery();
            infoInt.setPageIndex(201);
            infoInt.setPageSize(isChecked ? 1 : 0);
            upsertSetting(KeySetting, infoInt);
        }

    }

    /**
     * Passes 201 as the second argument to getIntSetting and treats either 1 or Integer.MIN_VALUE
     * as on. Because availability and the key are already checked here, whether MIN_VALUE comes
     * back depends on InfoItemPrefs.loadIntValue.
     */
    public boolean getOption201() {
        if (isAvailable()) {
            int backValue = getIntSetting(KeySetting, 201);
            return backValue == Integer.MIN_VALUE || backValue == 1;
        }
        return false;
    }

    public void setOption202(boolean isChecked) {
        if (isAvailable()) {
            PageQuery infoInt = new PageQuery();
            infoInt.setPageIndex(202);
            infoInt.setPageSize(isChecked ? 1 : 0);
            upsertSetting(KeySetting, infoInt);
        }
    }

    public boolean getOption202() {
        if (isAvailable()) {
            int backValue = getIntSetting(KeySetting, 202);
            return backValue == Integer.MIN_VALUE || backValue == 1;
        }
        return false;
    }

    public void setOption203(boolean isChecked) {
        if (isAvailable()) {
            PageQuery infoInt = new PageQuery();
            infoInt.setPageIndex(203);
            infoInt.setPageSize(isChecked ? 1 : 0);
            upsertSetting(KeySetting, infoInt);
        }
    }

    public boolean getOption203() {
        if (isAvailable()) {
            int backValue = getIntSetting(KeySetting, 203);
            return backValue == Integer.MIN_VALUE || backValue == 1;
        }
        return false;
    }

    public void setOption204(boolean isChecked) {
        if (isAvailable()) {
            PageQuery infoInt = new PageQuery();
            infoInt.setPageIndex(204);
            infoInt.setPageSize(isChecked ? 1 : 0);
            upsertSetting(KeySetting, infoInt);
        }
    }

    public boolean getOption204() {
        if (isAvailable()) {
            int backValue = getIntSetting(KeySetting, 204);
            return backValue == Integer.MIN_VALUE || backValue == 1;
        }
        return false;
    }

    public void setOption206(boolean isChecked) {
        if (isAvailable()) {
            PageQuery infoInt = new PageQuery();
            infoInt.setPageIndex(206);
            infoInt.setPageSize(isChecked ? 1 : 0);
            upsertSetting(KeySetting, infoInt);
        }
    }

    public boolean getOption206() {
        if (isAvailable()) {
            int backValue = getIntSetting(KeySetting, 206);
            return backValue == Integer.MIN_VALUE || backValue == 1;
        }
         return false;
    }

     public void setOption211(boolean isShow)
	 {
		 if(isAvailable())
		 {
			 PageQuery infoInt = new PageQuery();
			 infoInt.setPageIndex(211);
			 infoInt.setPageSize(isShow ? 1 : 0);
			 upsertSetting(KeySetting, infoInt);
		 }		 
	 } 
    
     public boolean getOption211()
     {
    	 if (isAvailable())
    	 {
    		 int backValue = getIntSetting(KeySetting, 211);
             return (backValue == Integer.MIN_VALUE || backValue == 1);
    	 }
    	 return false;
     }
     
     
     /**
      * Unlike the 201–211 getters, this counts only 1 as on, so an Integer.MIN_VALUE result reads
      * as off. getOption209 behaves the same way.
      */
     public boolean getOption210()
     {    	 
    	 if (isAvailable())
    	 {
    		 int backValue = getIntSetting(KeySetting, 210);
             return backValue ==  1;
    	 }
    	 return false;
     }
     
     public boolean getOption209()
     {    	 
    	 if (isAvailable())
    	 {
    		 int backValue = getIntSetting(KeySetting, 209);
             return backValue ==  1;
    	 }
    	 return false;
     }
     

    /**
     * 设置在推荐界面取消顶部滑动卡片提示
     */
    public void setNeverSlideCard(boolean isRecommend, boolean neverSlideCard) {
        if (isAvailable()) {
            // Adding the boolean to the key gives two separate flags, "key_never_slide_card_true"
            // and "key_never_slide_card_false".
            prefs.edit().putBoolean("key_never_slide_card_" + isRecommend, neverSlideCard).commit();
        }
    }

    /**
     * 判断在推荐界面是否取消顶部滑动卡片提示
     */
    public boolean isNeverSlideCard(boolean isRecommend) {
        if (isAvailable()) {
            // A flag that was never set reads as true, but with no user loaded the result is
            // false.
            return prefs.getBoolean("key_never_slide_card_" + isRecommend, true);
        }
        return false;
    }

    /**
     * 设置匹配率的显示版本
     */
    public void setMatchRateVersion(int curMatchRateVersion) {
        if (isAvailable()) {
            prefs.edit().putInt("key_match_rate_version", curMatchRateVersion).commit();
        }
    }

    /**
     * 设置匹配率显示时间
     */
    public void setMatchRateTime(long matchRateTime) {
        if (isAvailable()) {
            prefs.edit().putLong("key_match_rate_time", matchRateTime).commit();
        }
    }

    /**
     * 是否该显示匹配率
     */
    public boolean shouldShowMatchRate() {
        // Returns true when no user is loaded or when less than the window has passed since the
        // stored time. Only after the window does the stored version decide the result.
        if (isAvailable()) {
            long current = System.currentTimeMillis();
            long time = prefs.getLong("key_match_rate_time", 1414751650816L);
            // The window is 7 days, which is 604,800,000 ms after the stored time.
            if (current >= time + 7 * 24 * 60 * 60L * 1000L) {
                int curMatchRateVersion = prefs.getInt("key_match_rate_version", 0);
                // After the window, a stored version that is nonzero and not the current one is
                // reset to 0 along with the match count. The rate then shows only if the stored
                // version equals com.lorlerex.settings.PublicSettings.appBuild.
                if (curMatchRateVersion != 0 && curMatchRateVersion != com.lorlerex.settings.PublicSettings.appBuild) {
                    setMatchRateVersion(0);
                    setMatchTimes(0);
                    curMatchRateVersion = 0;
                }
                return curMatchRateVersion == com.lorlerex.settings.PublicSettings.appBuild;
            }
        }
        return true;
    }

    /**
     * 设置匹配率显示的次数
     */
    public void setMatchTimes(int matchTimes) {
        if (isAvailable()) {
            prefs.edit().putInt("key_match_times", matchTimes).commit();
        }
    }

    /**
     * 匹配率显示的次数
     */
    public int getMatchTimes() {
        if (isAvailable()) {
            return prefs.getInt("key_match_times", 0);
        }
        return 0;
    }

    /**
     * 增加当日临时聊天次数
     */
    public void incrementTempChatTimes() {
        if (isAvailable()) {
            // Reads the current count and then writes it plus one. The read and the write are two
            // separate steps.
            prefs.edit().putInt("key_today_temp_chat_times", getTempChatTimes() + 1).commit();
        }
    }

    /**
     * 设置当日临时聊天次数
     */
    public void setTempChatTimes(int value) {
        if (isAvailable()) {
            prefs.edit().putInt("key_today_temp_chat_times", value).commit();
        }
    }
    /**
     * 获取当日临时聊天次数
     */
    public int getTempChatTimes() {
        if (isAvailable()) {
            return prefs.getInt("key_today_temp_chat_times", 0);
        }
        return 0;
    }

    /**
     * 设置邀请码url
     */
    public void setInviteUrl(String url) {
        if (isAvailable()) {
            prefs.edit().putString("key_invite_url", url).commit();
        }
    }

    /**
     * 查询是否发Facebook心情
     */
    public boolean isSendFacebookMoment() {
        return isAvailable() ? prefs.getBoolean("key_send_facebook_moment", false) : false;
    }

    /**
     * 设置发布Facebook心情
     */
    public void setSendFacebookMoment(boolean value) {
        if (isAvailable()) {
            prefs.edit().putBoolean("key_send_facebook_moment", value).commit();
        }
    }

    /**
     * 增加话题未读数
     */
    public void incrementTopicUnreadMenuCount() {
        if (isAvailable()) {
            // The badge refresh for count 2 is requested only after the new value has been
            // committed.
            prefs.edit().putInt("key_topic_unread_menu_count", getTopicUnreadMenuCount() + 1).commit();
            NotifyCountManager.getInstance().refreshCount(2);
        }
    }

    /**
     * 获取话题未读数
     */
    public int getTopicUnreadMenuCount() {
        if (isAvailable()) {
            return prefs.getInt("key_topic_unread_menu_count", 0);
        }
        return 0;
    }

    /**
     * 设置话题未读数
     */
    public void setTopicUnreadMenuCount(int unreadTopicNum) {
        if (isAvailable()) {
            // Negative counts are clamped, so -3 is stored as 0.
            prefs.edit().putInt("key_topic_unread_menu_count", unreadTopicNum < 0 ? 0 : unreadTopicNum).commit();
            NotifyCountManager.getInstance().refreshCount(2);
        }
    }

    /**
     * 获取是否同意过话题引导
     */
    public boolean hasAgreedTopicIntroduce() {
        return isAvailable() ? prefs.getBoolean("key_has_agree_topic_introduce", false) : false;
    }

    /**
     * 设置同意过话题引导
     */
    public void setHasAgreedTopicIntroduce(boolean value) {
        if (isAvailable()) {
            prefs.edit().putBoolean("key_has_agree_topic_introduce", value).commit();
        }
    }

    public boolean hasChangedFilterForRecommend() {
        return isAvailable() ? prefs.getBoolean("key_has_change_filter_for_recommend", false) : false;
    }

    public void setHasChangedFilterForRecommend(boolean value) {
        if (isAvailable()) {
            prefs.edit().putBoolean("key_has_change_filter_for_recommend", value).commit();
        }
    }

    public boolean hasChangedFilterForCardList() {
        return isAvailable() ? prefs.getBoolean("key_has_change_filter_for_card_list", false) : false;
    }

    public void setHasChangedFilterForCardList(boolean value) {
        if (isAvailable()) {
            prefs.edit().putBoolean("key_has_change_filter_for_card_list", value).commit();
        }
    }

    /**
     * 设置卡片式发现是否展示
     */
    public void setShowSquareCard(boolean isShow) {
        if (isAvailable()) {
            prefs.edit().putBoolean("key_is_show_square_card", isShow).commit();
        }
    }

    public void setLocalAvatarVerifyState(int state) {
        if (isAvailable()) {
            prefs.edit().putInt("key_local_avatar_verify_state", state).commit();
        }
    }

    // 上传头像是否要求必须审核才能操作下一步
    public void setMustVerifyAvatar(boolean isMustVerify) {
        if (isAvailable()) {
            prefs.edit().putBoolean("key_is_must_verify_avatar", isMustVerify).commit();
        }
    }

    public boolean isMustVerifyAvatar() {
        return isAvailable() ? prefs.getBoolean("key_is_must_verify_avatar", false) : false;
    }

    public void setShowBoostBadgeInMenu(boolean isShow) {
        if (isAvailable()) {
            prefs.edit().putBoolean("key_show_boost_badge_in_menu", isShow).commit();
            // Requests a refresh of badge count 6, as setHasEnterBoostFromMe also does.
            NotifyCountManager.getInstance().refreshCount(6);
        }
    }

    public boolean isShowBoostBadgeInMenu() {
        return isAvailable() ? prefs.getBoolean("key_show_boost_badge_in_menu", false) : false;
    }

    public boolean isVisitorOnVouchOut() {
        return isAvailable() ? prefs.getBoolean("key_is_visitor_on_vouch_out", false) : false;
    }

    public void setFirstEnterRoseRank(boolean isFirst) {
        if (isAvailable()) {
            prefs.edit().putBoolean("key_is_first_enter_rose_rank", isFirst).commit();
        }
    }

    public boolean isFirstEnterRoseRank() {
        // A flag that was never set reads as true, meaning a first visit, but with no user loaded
        // the result is false. hasEnterVerifyOnVerifyAvatarFail uses the same defaults.
        return isAvailable() ? prefs.getBoolean("key_is_first_enter_rose_rank", true) : false;
    }

    public boolean isFirstEnterOtherProfileOrMessageWhenNewAct() {
        return isAvailable() ? prefs.getBoolean("key_is_first_enter_other_profile_or_message_when_new_act", true) : false;
    }

    public void setFirstEnterOtherProfileOrMessageWhenNewAct(boolean isFirst) {
        if (isAvailable()) {
            prefs.edit().putBoolean("key_is_first_enter_other_profile_or_message_when_new_act", isFirst).commit();
        }
    }

    public void setHasEnterBoostFromMe(boolean has) {
        if (isAvailable()) {
            prefs.edit().putBoolean("key_has_enter_boost_from_me", has).commit();
            NotifyCountManager.getInstance().refreshCount(6);
        }
    }

    public boolean hasEnterBoostFromMe() {
        return isAvailable() ? prefs.getBoolean("key_has_enter_boost_from_me", false) : false;
    }

    public void setHasShowMeGuide(boolean has) {
        if (isAvailable()) {
            prefs.edit().putBoolean("key_has_show_me_guid", has).commit();
        }
    }

    public boolean hasShowMeGuide() {
        return isAvailable() ? prefs.getBoolean("key_has_show_me_guid", false) : false;
    }

    public boolean hasEnterVerifyOnVerifyAvatarFail() {
        return isAvailable() ? prefs.getBoolean("key_has_enter_veridfy_on_verify_avatar_fail", true) : false;
    }

    public void setHasEnterVerifyOnVerifyAvatarFail(boolean has) {
        if (isAvailable()) {
            prefs.edit().putBoolean("key_has_enter_veridfy_on_verify_avatar_fail", has).commit();
        }
    }

    // int value
    public void setIntValue(String key, int value) {
        // The generic setters check only availability, not the key. The getters return the
        // caller's default when no user is loaded.
        if (isAvailable()) {
            prefs.edit().putInt(key, value).commit();
        }
    }

    public int getIntValue(String key, int defaultValue) {
        return isAvailable() ? prefs.getInt(key, defaultValue) : defaultValue;
    }

    // String value
    public void setStringValue(String key, String value) {
        if (isAvailable()) {
            prefs.edit().putString(key, value).commit();
        }
    }

    public String getStringValue(String key, String defaultValue) {
        return isAvailable() ? prefs.getString(key, defaultValue) : defaultValue;
    }

    // boolean value
    public void setBooleanValue(String key, boolean value) {
        if (isAvailable()) {
            prefs.edit().putBoolean(key, value).commit();
        }
    }

    public boolean getBooleanValue(String key, boolean defaultValue) {
        return isAvailable() ? prefs.getBoolean(key, defaultValue) : defaultValue;
    }

    // pass or like card num
    private static final String KEY_PASS_OR_LIKE_CARD_NUM = "KEY_PASS_OR_LIKE_CARD_NUM";

    public void setPassOrLikeCardNum(int passOrLikeCardNum) {
        setIntValue(KEY_PASS_OR_LIKE_CARD_NUM, passOrLikeCardNum);
    }

    public int getPassOrLikeCardNum() {
        return getIntValue(KEY_PASS_OR_LIKE_CARD_NUM, 0);
    }

    /**
     * If 4 is stored, this writes and returns 5. With no user loaded, the read gives 0, nothing is
     * written and 1 is returned.
     */
    public int incrementPassOrLikeCardNum() {
        int passOrLikeCardNum = getPassOrLikeCardNum() + 1;
        setPassOrLikeCardNum(passOrLikeCardNum);
        return passOrLikeCardNum;
    }

    public int decrementPassOrLikeCardNum() {
        int passOrLikeCardNum = getPassOrLikeCardNum();
        // Never goes below zero: a stored 0 stays 0 and is written back unchanged.
        if (passOrLikeCardNum > 0) {
            --passOrLikeCardNum;
        }
        setPassOrLikeCardNum(passOrLikeCardNum);
        return passOrLikeCardNum;
    }

    // 刷新倒计时开始时间
    private static final String KEY_RECOMMEND_COUNT_DOWN_START_TIME = "KEY_RECOMMEND_COUNT_DOWN_START_TIME";

    public void setRecommendCountDownStartTime(int startTime) {
        setIntValue(KEY_RECOMMEND_COUNT_DOWN_START_TIME, startTime);
    }

    public int getRecommendCountDownStartTime(int defaultValue) {
        return getIntValue(KEY_RECOMMEND_COUNT_DOWN_START_TIME, defaultValue);
    }

    // 强制显示推荐刷新过程
    private static final String KEY_HAS_FORCE_SHOW_RECOMMNED_SEARCHING = "KEY_HAS_FORCE_SHOW_RECOMMNED_SEARCHING";

    public void setForceShowRecommendSearching(boolean isForceShow) {
        setBooleanValue(KEY_HAS_FORCE_SHOW_RECOMMNED_SEARCHING, isForceShow);
    }

    public boolean isForceShowRecommendSearching() {
        return getBooleanValue(KEY_HAS_FORCE_SHOW_RECOMMNED_SEARCHING, false);
    }

    // 未读喜欢数量
    private static final String KEY_UNREAD_LIKE_NUM = "KEY_UNREAD_LIKE_NUM";

    public void clearUnreadLikeNum() {

        setIntValue(KEY_UNREAD_LIKE_NUM, 0);
        // The badge refresh for count 8 is requested even with no user loaded, because only
        // setIntValue checks availability.
        NotifyCountManager.getInstance().refreshCount(8);
    }


    public void incrementUnreadLikeNum() {

        // The same read-then-write step as the other counters, followed by a refresh of badge
        // count 8.
        setIntValue(KEY_UNREAD_LIKE_NUM, getUnreadLikeNum() + 1);
        NotifyCountManager.getInstance().refreshCount(8);
    }

    public int getUnreadLikeNum() {

        return getIntValue(KEY_UNREAD_LIKE_NUM, 0);
    }

    //最后刷新最近访客成功的时间(单位秒)
    public void setProfileVisitorRefreshSuccessTimeSeconds(long profileVisitorRefreshSuccessTimeSeconds) {
        if (isAvailable()) {
            prefs.edit().putLong("key_profile_visitor_refresh_success_time_seconds", profileVisitorRefreshSuccessTimeSeconds).commit();
        }
    }

    /**
     * 获取最后刷新最近访客成功的时间(单位秒)<br/>
     * 如果0表示从来没有刷新成功过
     */
    public long getProfileVisitorRefreshSuccessTimeSeconds() {
        // A result of 0 means no refresh has succeeded yet, and it is also returned when no user
        // is loaded.
        if (isAvailable()) {
            return prefs.getLong("key_profile_visitor_refresh_success_time_seconds", 0);
        }
        return 0;
    }

    /**
     * 设置最近访客未读数
     */
    public void setProfileVisitorUnreadNum(int unreadNum) {
        if (isAvailable()) {
            prefs.edit().putInt("key_profile_visitor_unread_num", unreadNum).commit();
            // The badge refresh for count 9 happens only when a user is loaded and the value has
            // been committed.
            NotifyCountManager.getInstance().refreshCount(9);
        }
    }

    /**
     * 获取最近访客未读数
     */
    public int getProfileVisitorUnreadNum() {
        if (isAvailable()) {
            return prefs.getInt("key_profile_visitor_unread_num", 0);
        }
        return 0;
    }
}
