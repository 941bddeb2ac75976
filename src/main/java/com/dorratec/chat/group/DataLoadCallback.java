/*
 * User-info callback that ignores the record it gets, reloads the conversations and replaces list
 * 0 with freshly built items.
 */
package com.dorratec.chat.group;

import com.lorlerex.network.proto.SessionRecord;
import com.dorratec.friend.sync.UserInfoListener;

class DataLoadCallback implements UserInfoListener {

	final GroupListPage page;

	DataLoadCallback(GroupListPage page) {
		this.page = page;
	}

	@Override
	public void onUserInfo(SessionRecord sessionRecord) {
		page.postResult(page.toItems(true, 0, page.loadItems(0)));
	}
}
