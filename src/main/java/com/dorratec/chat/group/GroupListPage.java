/*
 * Presenter for the conversation list: loadItems queries either visible or active conversations
 * depending on showHidden, createItem wraps each with its cached profile record, and replacePage
 * publishes the result as list 0. Message, listener and adapter events restart loading; a missing
 * profile is requested and, when it arrives, DataLoadCallback rebuilds the list through
 * postResult. Tapping a row either offers to delete a blocked or unmatched contact's conversation
 * or opens the matching page. When listing active conversations, the refresh indicator is switched
 * on until the first chat sync and switched off again by an invite event.
 */
package com.dorratec.chat.group;

import android.graphics.drawable.Drawable;

import com.dorratec.chat.ChatManager;
import com.dorratec.chat.group.model.GroupInvitePlaceholder;
import com.dorratec.chat.model.ChatAdapterData;
import com.dorratec.chat.model.MessageListener;
import com.dorratec.chat.model.MessageWithType;
import com.dorratec.db.generated.ChatConversation2;
import com.dorratec.db.generated.Contact;
import com.dorratec.db.helper.ChatDaoHelper;
import com.dorratec.db.helper.ContactTable;
import com.dorratec.friend.sync.FriendManager;
import com.dorratec.main.PageRequestManager;
import com.dorratec.main.page.RefreshablePageBase;
import com.dorratec.main.window.ActivityStackManager;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.PageNavigator;
import com.dorratec.profile.Profile;
import com.dorratec.utils.DialogFactory;
import com.lorlerex.common.MainHandler;
import com.lorlerex.network.proto.SessionRecord;
import com.lorlerex.report.ReportSender;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

public class GroupListPage extends RefreshablePageBase<ChatConversation2, GroupItem, GroupListView> {

	/**
	 * When true the page lists visible rather than active conversations and skips the
	 * refresh-indicator handling in ensureBus and the invite event.
	 */
	private boolean showHidden = false;
	private String selectedId = null;

	public void setShowHidden(boolean showHidden) {
		this.showHidden = showHidden;
	}

	public String getSelectedId() {
		return this.selectedId;
	}

	public void clearSelectedId() {
		this.selectedId = null;
	}

	@Subscribe
	public void onEvent(GroupInvitePlaceholder message) {
		// Turns the refresh indicator off, but only for the active-conversation list, the same
		// case in which ensureBus turned it on.
		if (!this.showHidden)
			loadGroups(false);
	}

	private void showConfirmDialog(ChatConversation2 chatConversation, Contact contact, boolean unmatched) {
		// Both dialogs share this listener, so confirming either one deletes the conversation
		// whose id is also used as the contact id.
		ConfirmClickListener confirmClickListener = new ConfirmClickListener(this, chatConversation.getCid());
		Profile profile = new Profile(contact.getProfile());
		if (unmatched) {
			DialogFactory.showUnmatchedDialog(ActivityStackManager.getInstance().getTopActivity(), contact.getName(), profile.headUrl, confirmClickListener).show();
		} else {
			DialogFactory.showBlockedDialog(ActivityStackManager.getInstance().getTopActivity(), contact.getName(), profile.headUrl, confirmClickListener).show();
		}
	}

	public void onItemClick(GroupItem item) {
		ChatConversation2 chatConversation = item.data;
		// Checks run in order: unmatched before blocked, both before conversation type 6, and the
		// cid "1" case only when nothing earlier matched; e.g. a blocked contact with cid "1" gets
		// the blocked dialog, not page 30056.
		Contact contact = ContactTable.getInstance().findById(chatConversation.getCid());
		if (contact != null && contact.isUnmatched())
			showConfirmDialog(chatConversation, contact, true);
		else if (contact != null && contact.isBlocked())
			showConfirmDialog(chatConversation, contact, false);
		else if (chatConversation.getType() == 6)
			PageNavigator.openPage(30006);
		else if (chatConversation.getCid().equals(String.valueOf(1))) {
			// The page key is reported before navigation, using this page's own code.
			ReportSender.reportPageKey(pageId.getCode(), 30504);
			PageNavigator.openPage(30056);
		} else
			PageNavigator.openPage(new PageIdBuilder().
					setPageId(30007).
					setKey(chatConversation.getCid()).
					build());
	}

	@Subscribe
	public void onEvent(MessageWithType data) {
		// Each of the three message-related events starts the same reload of list 0.
		startLoadThread(0, true);
	}

	@Subscribe
	public void onEvent(MessageListener data) {
		startLoadThread(0, true);
	}

	/** A deleted conversation (ChatManager.deleteConversation) leaves the list. */
	@Subscribe
	public void onEvent(ChatAdapterData data) {
		startLoadThread(0, true);
	}

	@Override
	protected void ensureBus() {
		super.ensureBus();
		// Shows the refresh indicator until the first chat sync has finished.
		if (!this.showHidden && !ChatManager.getInstance().isFirstSyncDone())
			loadGroups(true);
	}

	private void loadGroups(boolean enabled) {
		// The state is applied by a posted RefreshRunnable, which fetches the view only when it
		// runs and does nothing if there is none.
		MainHandler.post(new RefreshRunnable(this, enabled));
	}

	@Override
	public CharSequence getTips(int errorCode) {
		return null;
	}

	@Override
	public Drawable getIcon(int errorCode) {
		return null;
	}

	@Override
	protected GroupItem createItem(int groupId, int itemIndex, ChatConversation2 chatConversation) {
		SessionRecord sessionRecord = null;
		// A null conversation yields an item with no profile record and sends no request.
		if (chatConversation != null)
			sessionRecord = ContactTable.getInstance().getProfileById(chatConversation.getCid());
		if (sessionRecord == null && chatConversation != null) {
			// Fetch the missing user info; the list is rebuilt once it arrives
			PageRequestManager.getInstance().addRequest(pageId, FriendManager.getInstance().requestUserInfo(chatConversation.getCid(), new DataLoadCallback(this)));
		}
		return new GroupItem(groupId, sessionRecord, chatConversation);
	}

	/**
	 * Replaces the single list with a freshly built one, as a reload thread does.
	 */
	final void postResult(List<GroupItem> items) {
		replacePage(0, items);
	}

	@Override
	protected List<ChatConversation2> loadItems(int itemCount) {
		// itemCount is ignored, so each call returns the whole list rather than a further page.
		return this.showHidden ? ChatDaoHelper.getInstance().getVisibleGroups() : ChatDaoHelper.getInstance().getActiveGroups();
	}

}
