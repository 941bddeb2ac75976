/*
 * Stores per-user settings scoped by the current user id, in two places. A SharedPreferences file
 * named after the uin holds sync keys, notify time and sequence, and flags. ProcessSafeSettings
 * holds the token id, token type and session key under keys prefixed with the uin. As a
 * UserSwitchListener on UserManager, it switches scope on login, where it also persists the
 * new-user flag, session key and token, and clears the scope on logout. While no user is set,
 * getters return their defaults and setters do nothing, and isLoggedIn logs an exception.
 */
package com.lorlerex.session.user;

import android.content.SharedPreferences;

import com.lorlerex.boot.BaseEngine;
import com.lorlerex.boot.CompletionListener;
import com.lorlerex.boot.LoadFinishHandler;
import com.lorlerex.boot.LoadStep;
import com.lorlerex.common.DataCodec;
import com.lorlerex.common.Logger2;
import com.lorlerex.network.proto.CmdItem;
import com.lorlerex.network.proto.FetchResult;
import com.lorlerex.network.proto.TokenInfo;
import com.lorlerex.settings.ProcessSafeSettings;
import com.lorlerex.settings.PublicSettings;
import com.libs.proto.core.MsgBodyBytes;

public class UserSettings implements UserSwitchListener, LoadStep, CompletionListener {

	private static UserSettings instance = null;
	/**
	 * 0 means no user; prefs is then null, which is why every prefs access sits behind isLoggedIn.
	 */
	private int userId = 0;
	private SharedPreferences prefs;

	public static UserSettings getInstance() {
		if (instance == null) {
			synchronized (UserSettings.class) {
				if (instance == null) {
					instance = new UserSettings();
				}
			}
		}
		return instance;
	}

	private UserSettings() {
	}

	@Override
	public void load(LoadFinishHandler loadFinishHandler) {
		UserManager.getInstance().addListener(this);
		switchUser(UserManager.getInstance().getUin());

		// Migration for data stored by version 3406 or earlier: copies the token and session key
		// from the per-user preferences file into ProcessSafeSettings. checkLoggedIn(false) guards
		// prefs without logging.
		if (checkLoggedIn(false) && PublicSettings.getInstance().getStoredVersion() <= 3406) {
			Logger2.log("BaseUserSetting upgrade");
			ProcessSafeSettings.putString(keyFor("key_usrId_id"), prefs.getString("key_usrId_id", null));
			ProcessSafeSettings.putInt(keyFor("key_usrId_type"), prefs.getInt("key_usrId_type", 1));
			ProcessSafeSettings.putString(keyFor("key_session_key"), prefs.getString("key_session_key", null));
		}

		if (loadFinishHandler != null) {
			loadFinishHandler.finish();
		}
	}

	@Override
	public void onDone() {
		UserManager.getInstance().removeListener(this);
	}

	@Override
	public void onUserSwitched(int uin, FetchResult rsp) {
		// Rebinds the preferences only when the uin changes, then writes the login results; this
		// relies on getUsrId returning a token, whose fields are read directly.
		if (userId != uin) {
			switchUser(uin);
		}

		setNewUserFlag(rsp.getNewUserFlag() > 0);
		// Reads the session key back from UserManager, where setLoginInfo stored it before the
		// listeners run.
		setSessionKey(UserManager.getInstance().getSessionKeyValue());
		setUsrIdType(UserManager.getInstance().getUsrId().getVersion());
		setUsrIdValue(UserManager.getInstance().getUsrId().getName());
	}

	@Override
	public void onUserDataReady() {
	}

	@Override
	public void onUserLogout() {
		if (userId != 0) {
			switchUser(0);
		}
	}

	private void switchUser(int uin) {
		if (uin == 0) {
			Logger2.log("BaseUserSetting", "Base module settings can not use ");
			userId = 0;
			prefs = null;
		} else {
			Logger2.log("BaseUserSetting", "Base module load user " + uin + "'s settings");
			userId = uin;
			// Each uin gets its own private preferences file, named by the uin in decimal; for
			// example, uin 12345 uses the file "12345".
			prefs = BaseEngine.getInstance().getContext().getSharedPreferences(String.valueOf(uin), 0);
		}
	}

	public boolean isLoggedIn() {
		return checkLoggedIn(true);
	}

	/**
	 * Returns whether a user is set; with throwException true, the exception is only logged, never
	 * thrown.
	 */
	public boolean checkLoggedIn(boolean throwException) {
		if (throwException && userId == 0) {
			Logger2.log("BaseUserSetting", new Exception("BaseUserSetting can not use，current operation invalid"));
		}

		return (userId != 0);
	}

	private String keyFor(String key) {
		// Example: userId 12345 and key_session_key give 12345_key_session_key.
		return userId + "_" + key;
	}

	public String getUsrIdValue() {
		return isLoggedIn() ? ProcessSafeSettings.getStringOrDefault(keyFor("key_usrId_id"), null) : null;
	}

	public void setUsrIdValue(String idValue) {
		if (isLoggedIn()) {
			ProcessSafeSettings.putString(keyFor("key_usrId_id"), idValue);
		}
	}

	public int getUsrIdType() {
		// The type defaults to 1 both when no user is set and when nothing is stored.
		return isLoggedIn() ? ProcessSafeSettings.getInt(keyFor("key_usrId_type"), 1) : 1;
	}

	public void setUsrIdType(int idType) {
		if (isLoggedIn()) {
			ProcessSafeSettings.putInt(keyFor("key_usrId_type"), idType);
		}
	}

	public CmdItem getSyncKeyItem(int synckey) {
		CmdItem cmditem = new CmdItem();
		cmditem.setKey(synckey);
		if (isLoggedIn()) {
			// Sync keys are stored hex-encoded under key_synckeyitem_<key>; a missing or
			// undecodable entry returns an item with only its key set.
			String strSynckey = prefs.getString("key_synckeyitem_" + synckey, null);
			if (strSynckey == null) {
				Logger2.log("BaseUserSetting", " not find SyncKey:" + synckey);
			} else {
				byte[] array = DataCodec.hexToBytes(strSynckey);
				if (array == null) {
					Logger2.log("BaseUserSetting", "SyncKey" + synckey + " exchange to byte array fail");
				} else {
					cmditem.setValue(MsgBodyBytes.wrap(array));
				}
			}
		}
		return cmditem;
	}

	public void saveSyncKeyItem(TokenInfo usrID, CmdItem cmditem) {
		// Saves only when the token's uin equals the current userId, so data for a different user
		// is dropped.
		if (isLoggedIn() && usrID != null && usrID.getUin() == userId) {
			if (cmditem == null) {
				Logger2.warn("BaseUserSetting", "SyncKeyItem为空");
			} else {
				MsgBodyBytes headerByte = cmditem.getValue();
				if (headerByte == null) {
					Logger2.log("BaseUserSetting", "SyncKeyItem中的value为空，清除SyncKey" + cmditem.getKey());
					// A null value deletes the stored entry instead of storing an empty one.
					prefs.edit().remove("key_synckeyitem_" + cmditem.getKey()).commit();
				} else {
					String valueStr = DataCodec.bytesToHex(headerByte.getBytes());
					if (valueStr == null) {
						Logger2.warn("BaseUserSetting", "SyncKeyItem中的value转换为字符串失败，无法保存");
					} else {
						prefs.edit().putString("key_synckeyitem_" + cmditem.getKey(), valueStr).commit();
					}
				}
			}
		}
	}

	public void clearSyncKeyItems() {
		if (isLoggedIn()) {
			Logger2.log("");
			// Removes keys 2 through 6 only; any other sync keys stay.
			prefs.edit().remove("key_synckeyitem_2").remove("key_synckeyitem_3")
					.remove("key_synckeyitem_4").remove("key_synckeyitem_5").remove("key_synckeyitem_6")
					.commit();
		}
	}

	public void removeSyncKeyItem(int key) {
		if (isLoggedIn()) {
			Logger2.log("");
			prefs.edit().remove("key_synckeyitem_" + key).commit();
		}
	}

	public void setNewUserFlag(boolean flag) {
		Logger2.log("setNewUserFlag " + flag);
		if (isLoggedIn()) {
			prefs.edit().putBoolean("key_new_user_flag", flag).commit();
			Logger2.log("setNewUserFlag done");
		}
	}

	public boolean isNewUser() {
		return isLoggedIn() ? prefs.getBoolean("key_new_user_flag", false) : false;
	}

	public void setSessionKey(byte[] sessionKey) {
		if (isLoggedIn()) {
			// A null key is passed on as null rather than being encoded.
			String ser = sessionKey == null ? null : DataCodec.bytesToHex(sessionKey);
			Logger2.log("BaseUserSetting", "sessionkey:" + (ser == null ? "null" : "***"));
			ProcessSafeSettings.putString(keyFor("key_session_key"), ser);
		}
	}

	public byte[] getSessionKey() {
		if (isLoggedIn()) {
			String str = ProcessSafeSettings.getStringOrDefault(keyFor("key_session_key"), null);
			if (str != null) {
				return DataCodec.hexToBytes(str);
			}
		}
		return null;
	}

	public void setLastNotifyTime(int time) {
		if (isLoggedIn()) {
			prefs.edit().putInt("key_service_last_notify_time", time).commit();
		}
	}

	public int getLastNotifyTime() {
		return isLoggedIn() ? prefs.getInt("key_service_last_notify_time", 0) : 0;
	}

	public void setLastNotifySeq(int seq) {
		if (isLoggedIn()) {
			prefs.edit().putInt("key_service_last_notify_seq", seq).commit();
		}
	}

	public int getLastNotifySeq() {
		return isLoggedIn() ? prefs.getInt("key_service_last_notify_seq", 0) : 0;
	}

	public void setReportNewUser(boolean newUserReport) {
		if (isLoggedIn()) {
			prefs.edit().putBoolean("key_report_new_user", newUserReport).commit();
		}
	}

	public boolean isReportNewUser() {
		// Defaults to true, so a user with no stored flag gets reported once.
		return isLoggedIn() ? prefs.getBoolean("key_report_new_user", true) : true;
	}
}
