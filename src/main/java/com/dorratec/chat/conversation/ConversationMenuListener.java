/*
 * Handles the special-contact menu built by createMessageMenu, by item index. Index 0 opens the
 * profile. Indexes 1 to 3 first send a page-key report, then unmatch, report or block. Index 4,
 * Cancel, matches no case and does nothing.
 */
package com.dorratec.chat.conversation;

import android.content.DialogInterface;

import com.lorlerex.report.ReportSender;

class ConversationMenuListener implements DialogInterface.OnClickListener {
	final ConversationPage page;

	ConversationMenuListener(ConversationPage page) {
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int item) {
		switch (item) {
		case 0:
			page.openProfile(page.getPeerUin());
			break;
		case 1:
			ReportSender.reportPageKey(page.pageId.getCode(), 31507);
			page.showUnmatchDialog();
			break;
		case 2:
			ReportSender.reportPageKey(page.pageId.getCode(), 31508);
			page.reportUser();
			break;
		case 3:
			ReportSender.reportPageKey(page.pageId.getCode(), 31509);
			page.blockUser();
		}
	}
}
