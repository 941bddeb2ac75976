/*
 * Keeps a single profile row, built from one SessionRecord, in the table at DbHelper slot 0.
 * saveUserProfile clears the table and inserts the new row, copying meta, body and numbered
 * FieldInfo items into typed columns through fillProfile. It then asks NotifyCountManager to
 * refresh count 0. loadProfile reads back the first row's record, in lite mode by parsing its raw
 * bytes.
 */
package com.dorratec.db.helper;

import android.database.sqlite.SQLiteDatabase;

import com.dorratec.db.DbHelper;
import com.dorratec.main.AppNavigator;
import com.dorratec.main.NotifyCountManager;
import com.dorratec.db.generated.UserProfile;
import com.dorratec.db.generated.UserProfileDao;
import com.lorlerex.common.DataCodec;
import com.lorlerex.common.Logger2;
import com.lorlerex.network.proto.FieldInfo;
import com.lorlerex.network.proto.SessionRecord;

import java.util.ArrayList;
import java.util.List;

public class UserProfileStore extends BaseTable {

	@Override
	public void createTable(SQLiteDatabase db) {
		UserProfileDao.createTable(db, true);
	}

	public UserProfileDao getUserProfileDao() {
		return getDaoSession().getUserProfileDao();
	}

	public static UserProfileStore getInstance() {
		return (UserProfileStore) DbHelper.getTable((byte) 0);
	}

	/**
	 * Returns true only after the insert succeeds. refreshCount runs only on success, because the
	 * catch returns false first.
	 */
	public boolean saveUserProfile(SessionRecord sessionRecord) {
		boolean r = false;
		if (checkReady(true) && sessionRecord != null) {
			UserProfileDao userProfileDao = getUserProfileDao();
			UserProfile userProfile = new UserProfile();
			userProfile.setSummary(sessionRecord.getMeta());
			userProfile.setDetail(sessionRecord.getBody());
			fillProfile(userProfile, sessionRecord.getItems());
			try {
				// An OutOfMemoryError while storing the record is handed to AppNavigator, and the
				// row is still written below.
				userProfile.setRecord(sessionRecord);
			} catch (OutOfMemoryError e) {
				AppNavigator.getInstance().onOutOfMemory(e);
			}
			try {
				// deleteAll and insert are separate calls, so the table holds at most one row
				// after a success. A failed insert leaves the table empty.
				userProfileDao.deleteAll();
				userProfileDao.insert(userProfile);
				r = true;
			} catch (Exception e) {
				Logger2.error(e);
				return false;
			}

			NotifyCountManager.getInstance().refreshCount(0);
		}
		return r;
	}

	/**
	 * Maps item ids to columns; unknown ids are ignored, and a repeated id overwrites the earlier
	 * value.
	 */
	private void fillProfile(UserProfile userProfile, List<FieldInfo> list) {
		if (list == null || list.isEmpty()) {
			return;
		}
		ArrayList<String> vList = null;
		for (FieldInfo fieldInfo : list) {
			String v;
			switch (fieldInfo.getId()) {
				case 1:
					userProfile.setSignature(fieldInfo.getValue());
					break;
				case 11:
					// Ids 11 and 20 are parsed as integers. A value such as "abc" is logged and
					// that column stays unset.
					v = fieldInfo.getValue();
					if (v != null) {
						try {
							userProfile.setAge(Integer.valueOf(v));
						} catch (Exception e) {
							Logger2.error(e);
						}
					}
					break;
				case 14:
					userProfile.setBirthday(fieldInfo.getValue());
					break;
				case 15:
					userProfile.setZodiac(fieldInfo.getValue());
					break;
				case 17:
					userProfile.setBloodType(fieldInfo.getValue());
					break;
				case 18:
					userProfile.setWeight(fieldInfo.getValue());
					break;
				case 19:
					userProfile.setHometown(fieldInfo.getValue());
					break;
				case 20:
					v = fieldInfo.getValue();
					if (v != null) {
						try {
							userProfile.setHeight(Integer.valueOf(v));
						} catch (Exception e) {
							Logger2.error(e);
						}
					}
					break;
				case 21:
					userProfile.setEducation(fieldInfo.getValue());
					break;
				case 22:
					userProfile.setSchool(fieldInfo.getValue());
					break;
				case 23:
					userProfile.setIndustry(fieldInfo.getValue());
					break;
				case 24:
					userProfile.setNickname(fieldInfo.getValue());
					break;
				case 25:
					userProfile.setCompany(fieldInfo.getValue());
					break;
				case 26:
					userProfile.setHobby(fieldInfo.getValue());
					break;
				case 27:
					userProfile.setLocation(fieldInfo.getValue());
					break;
				case 31:
					// Every id 31 value is collected in list order.
					if (vList == null) {
						vList = new ArrayList<String>();
					}
					vList.add(fieldInfo.getValue());
					break;
				case 33:
					userProfile.setMarital(fieldInfo.getValue());
					break;
				default:

					break;
			}
		}

		// Tags are serialized through DataCodec only when at least one id 31 item exists;
		// otherwise the column is left unset.
		if (vList != null) {
			userProfile.setTags(DataCodec.serialize(vList));
		}
	}

	public SessionRecord getProfile() {
		return loadProfile(false);
	}

	/**
	 * Returns null when the store is not ready or the table is empty, and reads only the first
	 * row. Lite mode parses the stored bytes. It falls back to getRecord() when those bytes are
	 * null or fail to parse.
	 */
	public SessionRecord loadProfile(boolean isLite) {
		SessionRecord sessionRecord = null;
		if (checkReady(true)) {
			List<UserProfile> list = getUserProfileDao().loadAll();
			if (list != null && !list.isEmpty()) {
				if (isLite) {
					try {
						byte[] bData = list.get(0).getRecordBytes();
						if (bData != null) {
							return SessionRecord.parseFrom(bData);
						}
					} catch (Exception e) {
						Logger2.error(e);
					}
				}
				sessionRecord = list.get(0).getRecord();
			}
		}
		return sessionRecord;
	}
}
