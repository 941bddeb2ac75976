/*
 * Handles the official-conversation menu: 0 opens the profile, 1 reports and 2 blocks; Cancel at
 * index 3 matches no case.
 */
package com.dorratec.chat.conversation;

import android.content.DialogInterface;

class ReportMenuListener implements DialogInterface.OnClickListener {
	final ConversationPage page;

	ReportMenuListener(ConversationPage page) {
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			page.openProfile(page.getPeerUin());
			break;
		case 1:
			page.reportUser();
			break;
		case 2:
			page.blockUser();
		}
	}
}
