package com.dorratec.utils;

import android.view.View;

import com.dorratec.db.generated.MessageRecord;
import com.dorratec.user.FacebookHelper;
import com.lorlerex.network.proto.ListItem;
import com.lorlerex.network.proto.SessionRecord;
import com.libs.simplefacebook.entities.Profile;

import java.util.List;

public class ShareStatusHelper {
	private static boolean enabled = false;
	private static List<ItemHolder> pendingItems;
	private static ItemHolder currentItem;
	public static boolean shareStarted = false;
	public static boolean shareFinished = false;
	public static boolean shareCanceled = false;
	public static boolean shareSynced = false;
	/** Skips the forced GPS and avatar checks; off unless a caller turns it on. */
	public static boolean checksDisabled = false;
	/** Shows the detailed login error instead of the generic one. */
	public static boolean debugMode = false;

	/**
	 * 0 means no id is remembered.
	 */
	private static int pendingId = 0;

	public static void reset() {
        
	}

	public static void linkViews(View view, View itemView) {
        
    }

	public static void onIndex(int index) {
        
    }

	public static void onText(String identity) {
        
    }

	public static void onClear() {
        
    }

	public static void onViewClicked(View itemView) {
        
	}

	public static void applyViewState(View view, int index) {
        
    }

	// Remembers the record's id when its type is 3
	public static void setFromRecord(MessageRecord record) {
		if (enabled && record != null && record.getTargetId() != null) {
			if (record.getType() == 3) {
				pendingId = Integer.valueOf(record.getTargetId());
			}
		}
	}

	// Updates the first item matching the remembered id and forgets the id
	public static void markPendingItem(List<ListItem> items) {
		// Only the first item with a matching target is changed. The id is then cleared, so later
		// lists are left untouched until setFromRecord runs again.
		if (enabled && pendingId != 0) {
			if (items != null) {
				for (ListItem item : items) {
					if (item.getToken() != null) {
						if (pendingId == item.getToken().getUin()) {
							item.setStatus(1);
							item.setType(10);
							// The update time is in seconds, narrowed to int.
							item.setUpdateTime( (int) (System.currentTimeMillis() / 1000));
							pendingId = 0;
							break;
						}
					}
				}
			}
		}
	}

	public static boolean canPostToFacebook(FacebookHelper helper) {
		return false;
	}

	public static void onFacebookProfile(SessionRecord sessionRecord, Profile profile, String username, String gender) {
        
    }

	/**
	 * Returns the chat id unchanged.
	 */
	public static String identity(String chatId) {
		return chatId;
	}
}
