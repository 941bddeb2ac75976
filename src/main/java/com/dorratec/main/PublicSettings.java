/*
 * Stores app-wide string settings in the private SharedPreferences file public_settings. load()
 * opens the file and, as a boot load step, reports finished; every getter and setter uses that
 * file, so load must have run first. Writes use commit(), which saves synchronously.
 */
package com.dorratec.main;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorlerex.boot.LoadFinishHandler;
import com.lorlerex.boot.LoadStep;
import com.lorlerex.common.FileUtils;

public class PublicSettings implements LoadStep {
    /** 单例 */
    private static PublicSettings sInstance = null;

    private SharedPreferences preferences;

    private PublicSettings() {
    }

    public static PublicSettings getInstance() {
        if (sInstance == null) {
            synchronized (PublicSettings.class) {
                if (sInstance == null) {
                    sInstance = new PublicSettings();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void load(LoadFinishHandler handler) {
        String name = "public_settings";
        int mode = Context.MODE_PRIVATE;
        preferences = AppNavigator.getInstance().getContext()
                .getSharedPreferences(name, mode);
        // A null handler is allowed, so load can also be called outside the boot sequence.
        if (handler != null) {
            handler.finish();
        }
    }

    public void setNotificationId(int id, String value) {
        // One entry per id, for example id 3 uses key_notification_id_3; the getter returns null
        // when it is unset.
        String key = "key_notification_id_" + id;
        preferences.edit().putString(key, value).commit();
    }

    public String getNotificationId(int id) {
        String key = "key_notification_id_" + id;
        return preferences.getString(key, null);
    }

    public void setLatestEmailAccount(String account) {
        String key = "key_latest_login_by_email_account";
        preferences.edit().putString(key, account).commit();
    }

    public String getLatestEmailAccount() {
        String key = "key_latest_login_by_email_account";
        return preferences.getString(key, "");
    }

    public void putSetting(String key, String val) {
        preferences.edit().putString(key, val).commit();
    }

    public String getSetting(String key) {
        String val = preferences.getString(key, null);
        // When FileUtils.isNotEmpty rejects the stored value the key itself is returned, so
        // getSetting("title") with nothing usable stored yields "title".
        if (!FileUtils.isNotEmpty(val)) {
            val = key;
        }

        return val;
    }

}
