/*
 * Stores the fetched peer profile, then reruns reloadMessages and loadUserInfo, which skip while
 * userInfo is null.
 */
package com.dorratec.chat.conversation;

import com.dorratec.friend.sync.UserInfoListener;
import com.lorlerex.network.proto.SessionRecord;

class PageInfoCallback implements UserInfoListener {
	final ConversationPage page;

	PageInfoCallback(ConversationPage page) {
		this.page = page;
	}

	@Override
	public void onUserInfo(SessionRecord profile) {
		page.userInfo = profile;
		page.reloadMessages();
		page.loadUserInfo();
	}
}
