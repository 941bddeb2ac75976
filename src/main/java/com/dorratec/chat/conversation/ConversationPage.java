/*
 * Drives one chat screen: once setUserId gets a non-empty id, it binds the peer's conversation and
 * profile. It turns stored message rows into list items and routes sends, menus, paywall checks
 * and recommendation-card actions to shared managers. View work runs in small tasks posted to
 * MainHandler or passed to submitLocked, and several of them call back into this page. Event-bus
 * handlers reload history, refresh the temp-chat hint and patch items in place. ensureBus starts
 * the profile request and the image observer, and onPageRecycle saves the draft, marks the chat
 * read and releases the observer.
 */
package com.dorratec.chat.conversation;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dorratec.chat.ChatManager;
import com.dorratec.chat.conversation.model.ContentItem;
import com.dorratec.chat.conversation.model.ImageMessageItem;
import com.dorratec.chat.conversation.model.MessageItem;
import com.dorratec.chat.conversation.model.SystemTextItem;
import com.dorratec.chat.conversation.model.TempGroupItem;
import com.dorratec.chat.conversation.model.TempTopTipsItem;
import com.dorratec.chat.conversation.model.TextMessageItem;
import com.dorratec.chat.conversation.model.TimeItem;
import com.dorratec.chat.conversation.model.VipTipsItem;
import com.dorratec.chat.model.ChatAdapterData;
import com.dorratec.chat.model.MessageTemplate;
import com.dorratec.chat.model.MessageWithType;
import com.dorratec.chat.model.PendingMessage;
import com.dorratec.cover.CoverActivity;
import com.dorratec.db.generated.ChatConversation;
import com.dorratec.db.generated.ChatConversation2;
import com.dorratec.db.generated.Contact;
import com.dorratec.db.generated.MessageRecord;
import com.dorratec.db.helper.ChatDaoHelper;
import com.dorratec.db.helper.ContactTable;
import com.dorratec.db.helper.ConversationStats;
import com.dorratec.db.helper.RecommendHelper;
import com.dorratec.friend.sync.FriendManager;
import com.dorratec.gift.BuyGiftIntentBuilder;
import com.dorratec.gift.GiftSendEvent;
import com.dorratec.main.PageRequestManager;
import com.dorratec.main.page.RefreshablePageBase;
import com.dorratec.main.window.ActivityStackManager;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.PageNavigator;
import com.dorratec.notification.PushNotifier;
import com.dorratec.picture.choosepicture.ChoosePictureBuilder;
import com.dorratec.picture.photoviewer.PhotoViewerData;
import com.dorratec.picture.photoviewer.PhotoViewerIntentBuilder;
import com.dorratec.profile.ProfileActivity;
import com.dorratec.profile.ProfileManager;
import com.dorratec.profile.ReportActivity;
import com.dorratec.recommend.cards.RecommendManager;
import com.dorratec.user.UserSetting;
import com.dorratec.utils.DialogFactory;
import com.dorratec.vip.VipBundleBuilder;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.session.user.UserManager;
import com.lorlerex.common.MainHandler;
import com.lorlerex.common.PhotoUtil;
import com.lorlerex.common.ValueUtils;
import com.lorlerex.network.proto.SessionRecord;
import com.lorlerex.network.proto.TokenInfo;
import com.lorlerex.report.ReportSender;
import com.spa.dorratec.R;

import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConversationPage extends RefreshablePageBase<ChatConversation, MessageItem, ConversationPageView> {
	/**
	 * Set by onMatchStarted when a send or gift happens while the conversation came from a
	 * recommendation and has state 1; nothing here resets it.
	 */
	private boolean chatStarted = false;

	/**
	 * Observes external image media from ensureBus until onPageRecycle unregisters it; it is
	 * nulled afterwards, so a second recycle skips unregistering.
	 */
	private DataChangeObserver contentObserver = null;
	private final int initIndex = -1;

	/**
	 * Set at most once by setUserId; queryRecentMessages and LoadHistoryTask query by it, and
	 * onEvent(MessageWithType) does nothing while it is empty.
	 */
	String userId;

	/**
	 * Null until setUserId finds a stored conversation; toItems, openProfile,
	 * onEvent(MessageTemplate) and the send methods read it without a null check, so they need a
	 * bound conversation.
	 */
	ChatConversation2 conversation;

	/**
	 * Peer profile, first read from ContactTable in setUserId and replaced when PageInfoCallback
	 * delivers one; reloadMessages, loadUserInfo and showMenu do nothing while it is null.
	 */
	SessionRecord userInfo;

	/**
	 * Null-safe match check used by viewPhoto; an unbound page counts as not matched.
	 */
	private boolean isMatched() {
		if (conversation == null) return false;
		return conversation.isMatched();
	}

	/**
	 * Binds the page only once: calls made while userId is already non-empty are ignored. An empty
	 * id is reported with the local uin and leaves the page unbound. That case, like an id with no
	 * stored conversation, ends in refreshView, which closes the view.
	 */
	public void setUserId(String userId) {
		if (TextUtils.isEmpty(this.userId)) {
			this.userId = userId;
			if (TextUtils.isEmpty(this.userId)) {
				ReportSender.reportValue(32806, "uin:" + UserManager.getInstance().getUin());
			}
			if (!TextUtils.isEmpty(this.userId)) {
				conversation = ChatManager.getInstance().findConversation(this.userId);
				if (conversation != null) {
					if (String.valueOf(100000).equals(conversation.getUin())) {
						ReportSender.reportPageKey(this.pageId.getCode(), 31503);
					}
					// The profile is read before reloadMessages and showUserProfile, because both
					// use userInfo and reloadMessages skips while it is null.
					userInfo = ContactTable.getInstance().getProfileById(conversation.getUin());
					reloadMessages();
					showUserProfile();
					loadUserInfo();
					showDraft(conversation.getDraft());
				}
			}
			if (conversation == null) {
				refreshView();
				return;
			}
			// Reached only with a bound conversation, which all three of these calls read.
			refreshTempState();
			updateInputHint();
			setMatched();
		}
	}

	private void setMatched() {
		ConversationPageView view = getView();
		if (view != null) view.onVisibilityChanged(conversation.isMatched());
	}

	private void showDraft(String draft) {
		ConversationPageView view = getView();
		if (view != null) view.setEditText(draft);
	}

	private void showUserProfile() {
		ConversationPageView view = getView();
		if (view != null) view.bindData(userInfo);
	}

	protected ChatConversation2 getConversation() {
		return conversation;
	}

	/**
	 * Empty string until a profile is known.
	 */
	protected String getPeerTitle() {
		if (userInfo == null) return "";
		return userInfo.getTitle();
	}

	/**
	 * Gives the string "0" when unbound; reportUser and blockUser parse this value with
	 * Integer.valueOf, which throws on a non-numeric uin.
	 */
	protected String getPeerUin() {
		if (conversation == null) return String.valueOf(0);
		return conversation.getUin();
	}

	@Override
	public CharSequence getTips(int dummy) {
		return null;
	}

	@Override
	public Drawable getIcon(int dummy) {
		return null;
	}

	/**
	 * Starts the page's live work. With a conversation, it registers a peer profile request under
	 * pageId whose answer goes to PageInfoCallback. It then cancels notifications, posts
	 * InitConversationTask, shows the empty view, registers the image observer and reloads
	 * messages.
	 */
	@Override
	protected void ensureBus() {
		super.ensureBus();
		if (conversation != null) PageRequestManager.getInstance().addRequest(this.pageId, FriendManager.getInstance().requestUserInfo(this.conversation.getUin(), new PageInfoCallback(this)));
		PushNotifier.getInstance().cancelNotifications(ActivityStackManager.getInstance().getTopActivity(), 5);
		MainHandler.post(new InitConversationTask(this));
		showEmptyView();
		contentObserver = new DataChangeObserver(this, null);
		// Registered through the activity on top at this moment; onPageRecycle later unregisters
		// it and clears contentObserver.
		ActivityStackManager.getInstance().getTopActivity().getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, contentObserver);
		reloadMessages();
	}

	final void showEmptyView() {
		ConversationPageView localConversationCenterView = getView();
		if (localConversationCenterView != null) localConversationCenterView.loadData();
	}

	/**
	 * After the base load, a posted RefreshTask shows page 0 and stops the refresh indicator.
	 */
	@Override
	protected void onPageLoad() {
		super.onPageLoad();
		MainHandler.post(new RefreshTask(this));
	}

	/**
	 * Called from setUserId and on each ChatAdapterData event. For a conversation that is not
	 * temporary nothing is posted, so the view's current hint stays.
	 */
	private void updateInputHint() {
		String hint = ResourceHelper.getString(R.string.chat_input_text_hint);
		if (conversation.isTemp()) {
			// A temporary chat allows five messages; the hint shows how many are left
			int msgCount = ChatDaoHelper.getInstance().findGroupByKey(this.conversation.getUin()).getCount(1);
			// Worked case: a count of 3 leaves 2 and picks the plural format, and a count of 4
			// leaves 1 and picks the singular one. A count of 5 or more shows the singular format
			// with 0.
			if (msgCount < 5) {
				msgCount = 5 - msgCount;
				if (msgCount == 1) hint = ResourceHelper.getFormattedString(R.string.temp_chat_input_text_hint, new Object[] { Integer.valueOf(msgCount) });
				else hint = ResourceHelper.getFormattedString(R.string.temp_chat_input_text_hint_plural, new Object[] { Integer.valueOf(msgCount) });
			} else if (msgCount >= 5) hint = ResourceHelper.getFormattedString(R.string.temp_chat_input_text_hint, new Object[] { Integer.valueOf(0) });
			MainHandler.post(new UpdateHintTask(this, hint));
		}
	}

	private void refreshTempState() {
		MainHandler.post(new UpdateTempStateTask(this));
	}

	/**
	 * position is not used: the base class always gets the result of queryRecentMessages.
	 */
	@Override
	protected List<ChatConversation> loadItems(int position) {
		return queryRecentMessages();
	}

	/**
	 * Passes ConversationLoadMoreTask to submitLocked, the same path that history reloads and
	 * pending-message updates take.
	 */
	protected void loadMore() {
		submitLocked(new ConversationLoadMoreTask(this));
	}

	final void scrollToPosition(int position) {
		MainHandler.post(new SelectPositionTask(this, position));
	}

	/**
	 * 0 when no view exists.
	 */
	final int getListPosition() {
		ConversationPageView localConversationCenterView = (ConversationPageView) getView();
		if (localConversationCenterView != null) return localConversationCenterView.getLastShowPosition();
		return 0;
	}

	/**
	 * Reads the current input through createEnterListener and gives null without a view;
	 * onPageRecycle passes that null on to updateConversation.
	 */
	private String getDraftText() {
		ConversationPageView localConversationCenterView = (ConversationPageView) getView();
		if (localConversationCenterView != null) return localConversationCenterView.createEnterListener();
		return null;
	}

	/**
	 * Maps rows to list items in input order. With fromHead set, a head tip may come first, and a
	 * VipTipsItem comes last when the chat is not matched.
	 */
	@Override
	public List<MessageItem> toItems(boolean fromHead, int index, List<ChatConversation> messages) {
		List<MessageItem> result = new ArrayList<MessageItem>();
		int size = ValueUtils.sizeOf(messages);
		if (fromHead) {
			// The temp tip needs both temp and matched; if that fails, a temp-group conversation
			// gets its group tip instead.
			if ((conversation.isTemp()) && (conversation.isMatched())) result.add(new TempTopTipsItem(userInfo));
			else if (conversation.isTempGroup()) result.add(new TempGroupItem(userInfo));
		}
		for (int i = 0; i < size; i++) {
			ChatConversation cd = messages.get(i);
			// Example: a row with status 0 and flag 6 yields a TimeItem followed by a
			// TextMessageItem. A null status adds no time item, and a flag other than 1, 5, 6 or 2
			// adds no message item.
			if ((cd.getStatus() != null) && (cd.getStatus().intValue() == 0)) result.add(new TimeItem(cd));
			if (cd.getFlag().intValue() == 1) result.add(new ContentItem(conversation, userInfo, cd));
			else if (cd.getFlag().intValue() == 5) result.add(new SystemTextItem(cd));
			else if (cd.getFlag().intValue() == 6) result.add(new TextMessageItem(conversation, userInfo, cd));
			else if (cd.getFlag().intValue() == 2) result.add(new ImageMessageItem(conversation, userInfo, cd));
		}
		if ((fromHead) && (!conversation.isMatched())) result.add(new VipTipsItem(conversation, userInfo));
		return result;
	}

	/**
	 * The order is: mark the conversation read, save the draft, delete a still-unstarted
	 * recommended conversation, then release the media observer.
	 */
	@Override
	protected void onPageRecycle() {
		super.onPageRecycle();
		markConversationRead();
		String msg = getDraftText();
		ChatManager.getInstance().updateConversation(getConversation(), msg);
		// A conversation that came from a recommendation and still has state 1 is deleted when the
		// page is recycled.
		if ((conversation != null) && (conversation.getState().intValue() == 1) && (conversation.isFromRecommend())) ChatManager.getInstance().deleteConversation(getPeerUin());
		if (contentObserver != null) {
			ActivityStackManager.getInstance().getTopActivity().getContentResolver().unregisterContentObserver(contentObserver);
			contentObserver = null;
		}
	}

	/**
	 * Passes the conversation to removeConversation with true, while HistoryLoadedTask makes the
	 * same call with false; does nothing when unbound.
	 */
	final void markConversationRead() {
		if (conversation != null) ChatManager.getInstance().removeConversation(conversation, true);
	}

	/**
	 * Shows the gift cover with topHint only when stats exist and count is at least 1; null stats
	 * or a zero count show nothing.
	 */
	void showGift(ConversationStats s) {
		if ((s == null) || (s.count < 1)) return;
		CoverActivity.showGiftCover(R.drawable.chat_conversaion_recv_default_gift_icon, s.topHint, null, false);
	}

	/**
	 * Posts UnreadCountTask only once a profile is known; PageInfoCallback calls this again when a
	 * profile arrives.
	 */
	final void loadUserInfo() {
		if (userInfo == null) return;
		MainHandler.post(new UnreadCountTask(this));
	}

	/**
	 * Posts ShowItemTask only with a profile. setUserId, ensureBus and PageInfoCallback each call
	 * it, so it can post more than once.
	 */
	final void reloadMessages() {
		if (userInfo == null) return;
		MainHandler.post(new ShowItemTask(this));
	}

	/**
	 * Each ChatAdapterData event recomputes the temp-chat hint from the stored count.
	 */
	@Subscribe
	public void onEvent(ChatAdapterData adapterData) {
		updateInputHint();
	}

	/**
	 * State 0 triggers a history reload through the MessageWithType handler, and state 3 refreshes
	 * the title bar. Every state then updates the match visibility. A null state fails on
	 * unboxing.
	 */
	@Subscribe
	public void onEvent(MessageTemplate event) {
		int state = conversation.getState();
		if (state == 0) {
			// Type 2 is neither 0 nor 1, so HistoryLoadedTask does not call stopRefresh for this
			// reload.
			onEvent(new MessageWithType(2));
		} else if (state == 3) {
			refreshTempState();
		}
		setMatched();
	}

	@Subscribe
	public void onEvent(GiftSendEvent event) {
		// onMatchStarted runs first, so a recommended conversation gets its group and card action
		// before the gift is resent.
		onMatchStarted();
		ChatManager.getInstance().resendMessage(conversation, event.gift, event.position);
	}

	@Subscribe
	public void onEvent(PendingMessage msg) {
		submitLocked(new UpdateMessageTask(this, msg));
	}

	/**
	 * Unmatched peers get the paywall instead; the profile argument is used only when matched.
	 */
	protected void openProfile(String profile) {
		if (!conversation.isMatched()) {
			showPaywall();
		} else {
			ProfileActivity.start4(ActivityStackManager.getInstance().getTopActivity(), profile, null, null);
		}
	}

	/**
	 * Shared target of openProfile, viewPhoto and showVipIfNotMatched.
	 */
	public void showPaywall() {
		PageNavigator.navigateTo(new PageIdBuilder().setPageId(30058).build(), new VipBundleBuilder().setEventId(30004).toBundle());
	}

	public void showVipIfNotMatched() {
		if (!conversation.isMatched()) {
			showPaywall();
		}
	}

	public void reportUser() {
		ReportActivity.start(ActivityStackManager.getInstance().getTopActivity(), Integer.valueOf(getPeerUin()).intValue(), null, 1);
	}

	/**
	 * Item order must match the cases 0 to 3 of ConversationMenuListener; Cancel at index 4
	 * matches no case.
	 */
	private Dialog createMessageMenu() {
		String[] menus = { ResourceHelper.getString(R.string.profile), ResourceHelper.getString(R.string.unmatch), ResourceHelper.getString(R.string.report), ResourceHelper.getString(R.string.add_to_blocklist), ResourceHelper.getString(R.string.cancel) };
		return DialogFactory.createListDialog(ActivityStackManager.getInstance().getTopActivity(), -1, menus, new ConversationMenuListener(this));
	}

	final void blockUser() {
		// Reads userInfo for the title, so it needs a loaded profile. ClearHistoryCallback is the
		// dialog's action.
		DialogFactory.showAddToBlocklistDialog(ActivityStackManager.getInstance().getTopActivity(), Integer.valueOf(getPeerUin()).intValue(), this.userInfo.getTitle(), new ClearHistoryCallback(this)).show();
	}

	/**
	 * After deleting, refreshView posts NotifyViewTask, which closes the view.
	 */
	protected void deleteConversation() {
		ChatManager.getInstance().deleteConversation(getPeerUin());
		refreshView();
	}

	/**
	 * Order matches DeleteMenuListener; Cancel at index 4 matches no case.
	 */
	private Dialog createDeleteMenu() {
		String[] menus = { ResourceHelper.getString(R.string.profile), ResourceHelper.getString(R.string.delete), ResourceHelper.getString(R.string.report), ResourceHelper.getString(R.string.add_to_blocklist), ResourceHelper.getString(R.string.cancel) };
		return DialogFactory.createListDialog(ActivityStackManager.getInstance().getTopActivity(), -1, menus, new DeleteMenuListener(this));
	}

	/**
	 * Four items matching the cases 0 to 2 of ReportMenuListener; Cancel at index 3 matches no
	 * case.
	 */
	private Dialog createReportMenu() {
		String[] menus = { ResourceHelper.getString(R.string.profile), ResourceHelper.getString(R.string.report), ResourceHelper.getString(R.string.add_to_blocklist), ResourceHelper.getString(R.string.cancel) };
		return DialogFactory.createListDialog(ActivityStackManager.getInstance().getTopActivity(), -1, menus, new ReportMenuListener(this));
	}

	/**
	 * Does nothing until a profile is loaded. Special contacts are checked first and get the
	 * unmatch menu. Non-official conversations get the delete menu, and official ones get the
	 * report-only menu.
	 */
	protected void showMenu() {
		if (userInfo == null) return;
		ReportSender.reportPageKey(this.pageId.getCode(), 31505);
		Dialog dialog;
		if (ContactTable.getInstance().isSpecial(getPeerUin())) {
			dialog = createMessageMenu();
		} else if (!getConversation().isOfficial()) {
			dialog = createDeleteMenu();
		} else
			dialog = createReportMenu();
		dialog.show();
	}

	/**
	 * Needs userInfo for the title. The dialog's listener, RetryRefreshListener, calls refreshView
	 * and so closes the chat.
	 */
	final void showUnmatchDialog() {
		DialogFactory.showUnmatchDialog(ActivityStackManager.getInstance().getTopActivity(), this.userInfo.getTitle(), getPeerUin(), new RetryRefreshListener(this)).show();
	}

	protected void openGift() {
		ReportSender.reportPageKey(this.pageId.getCode(), 31510);
		PageNavigator.openPageWithBundle(30040, new BuyGiftIntentBuilder().setSendToUin(getPeerUin()).setSendOnClick(false).toBundle());
	}

	/**
	 * Posts ResetListTask to redraw page 0; UpdateMessageTask uses it after changing an item in
	 * place.
	 */
	final void refreshMessageList() {
		MainHandler.post(new ResetListTask(this));
	}

	/**
	 * Ignored until setUserId has stored a non-empty id, since LoadHistoryTask queries by userId.
	 */
	@Subscribe
	public void onEvent(MessageWithType newType) {
		if (!TextUtils.isEmpty(userId)) submitLocked(new LoadHistoryTask(this, newType));
	}

	/**
	 * Asks getLatestMessages for up to 20 rows and reverses that list in place before returning
	 * it; toItems then keeps this order.
	 */
	final List<ChatConversation> queryRecentMessages() {
		List<ChatConversation> result = ChatDaoHelper.getInstance().getLatestMessages(userId, 20);
		Collections.reverse(result);
		return result;
	}

	/**
	 * Calls clearContent on the view; RefreshTask uses it, and so does HistoryLoadedTask for event
	 * types 0 and 1.
	 */
	final void stopRefresh() {
		ConversationPageView view = getView();
		if (view != null) view.clearContent();
	}

	/**
	 * Clears the input, then runs onMatchStarted so that a recommended chat is set up before
	 * ChatManager sends.
	 */
	protected void sendText(String text) {
		showDraft("");
		onMatchStarted();
		ChatManager.getInstance().sendText(this.conversation, text);
	}

	/**
	 * Sets the input's hint, not its text; UpdateHintTask calls it with the temp-chat hint.
	 */
	void showDraftText(String text) {
		ConversationPageView view = (ConversationPageView) getView();
		if (view != null) view.setEditHint(text);
	}

	/**
	 * Unlike sendText and gift resends, this does not run onMatchStarted.
	 */
	protected void sendImage(String imagePath) {
		ChatManager.getInstance().sendPicture(this.conversation, new File(imagePath));
	}

	protected void openPicturePicker() {
		PageNavigator.openPageWithBundle(30063, new ChoosePictureBuilder().setNeedCrop(false).toBundle());
	}

	/**
	 * Reports the card, then removes this conversation and closes the view.
	 */
	public void sendRecommend() {
		RecommendManager.getInstance().reportCard(buildRecommendCard(), null);
		ChatManager.getInstance().deleteConversation(getPeerUin());
		refreshView();
	}

	/**
	 * Shows a cancelable wait dialog, then passes the card to handleCardAction with true.
	 * SendResultCallback dismisses the dialog on either outcome. On removal it offers
	 * showSendFailed, whose retry button comes back here.
	 */
	public void retrySend() {
		Dialog dialog = DialogFactory.createCancelableDialog(ActivityStackManager.getInstance().getTopActivity(), R.string.app_name, null);
		dialog.show();
		RecommendManager.getInstance().handleCardAction(buildRecommendCard(), true, new SendResultCallback(this, dialog));
	}

	/**
	 * Its retry button calls retrySend again through RetryDialogListener.
	 */
	final void showSendFailed() {
		DialogFactory.createButtonDialog(ActivityStackManager.getInstance().getTopActivity(), R.string.note, -1, R.string.cancel, R.string.retry, new RetryDialogListener(this)).show();
	}

	/**
	 * Asks for confirmation first; ResendClickListener then resends the item's record.
	 */
	protected void retryMessage(MessageItem item) {
		DialogFactory.createButtonDialog(ActivityStackManager.getInstance().getTopActivity(), -1, R.string.dialog_resend_message, R.string.cancel, R.string.dialog_resend_confirm, new ResendClickListener(this, item)).show();
	}

	/**
	 * Posts NotifyViewTask, whose run closes the view if one exists. setUserId,
	 * deleteConversation, sendRecommend and both ClearHistoryCallback and RetryRefreshListener
	 * rely on it.
	 */
	final void refreshView() {
		MainHandler.post(new NotifyViewTask(this));
	}

	/**
	 * Unmatched peers get the paywall; matched peers get a viewer holding this one photo.
	 */
	protected void viewPhoto(String path) {
		if (!isMatched()) {
			showPaywall();
		} else {
			ArrayList<String> photos = new ArrayList<String>();
			photos.add(path);
			PhotoViewerData photoViewerData = new PhotoViewerData();
			photoViewerData.photos = photos;
			photoViewerData.clickMode = 1;
			PageNavigator.openPageWithBundle(30067, new PhotoViewerIntentBuilder().setOpenAnimType(3).setPhotoViewerData(photoViewerData).toBundle());
		}
	}

	protected void openAlbum() {
		PhotoUtil.capturePhoto(ActivityStackManager.getInstance().getTopActivity(), 4);
	}

	/**
	 * Only text and content items give text. Any other item, or empty text, leaves the clipboard
	 * unchanged.
	 */
	protected void copyMessage(MessageItem item) {
		ClipboardManager clipboard = (ClipboardManager) ActivityStackManager.getInstance().getTopActivity().getSystemService("clipboard");
		String text = null;
		if (item instanceof TextMessageItem && ((TextMessageItem) item).getDisplayText() != null) {
			text = ((TextMessageItem) item).getDisplayText().toString();
		} else if (item instanceof ContentItem) {
			text = ((ContentItem) item).getDisplayText().toString();
		}
		if (!TextUtils.isEmpty(text)) clipboard.setText(text);
	}

	/**
	 * Passes the records behind the three items, with null for any missing neighbour.
	 */
	protected void reportMessageShown(MessageItem current, MessageItem previous, MessageItem next) {
		ChatManager.getInstance().updateMessages(conversation, previous != null ? previous.data : null, current != null ? current.data : null, next != null ? next.data : null);
	}

	/**
	 * Acts only on records with content type 0: it marks the upload failed with code 3, cancels
	 * it, then reports the neighbours. current must not be null.
	 */
	protected void handleMessageShown(MessageItem current, MessageItem previous, MessageItem next) {
		ChatConversation record = current.data;
		if (record.getContentType().intValue() == 0) {
			ChatManager.getInstance().onUploadFailed(record.getConversationId(), 3);
			ChatManager.getInstance().cancelUpload(record.getConversationId());
			reportMessageShown(current, previous, next);
		}
	}

	/**
	 * Runs only for a recommended conversation in state 1. It counts a temp chat when the user is
	 * VIP or verified but basic info is incomplete, then creates a group keyed Integer.MAX_VALUE
	 * from the creation time. Finally it acts on the card with false and sets chatStarted; nothing
	 * here changes the state.
	 */
	private void onMatchStarted() {
		if ((conversation != null) && (conversation.isFromRecommend()) && (conversation.getState().intValue() == 1)) {
			boolean needUpdate = (ProfileManager.getInstance().getProfile().isVipOrVerified(true)) && (!ProfileManager.getInstance().isBasicInfoComplete());
			if (needUpdate) UserSetting.getInstance().incrementTempChatTimes();
			ChatDaoHelper.getInstance().createGroup(Integer.MAX_VALUE, this.conversation.getCreateTime().longValue(), 6, true);
			RecommendManager.getInstance().handleCardAction(buildRecommendCard(), false, null);
			chatStarted = true;
		}
	}

	public boolean isChatStarted() {
		return this.chatStarted;
	}

	/**
	 * Reuses the stored recommendation record if there is one. Otherwise a record is built from
	 * the contact, and when token info is missing, a new TokenInfo gets the numeric uin through
	 * setUin.
	 */
	private MessageRecord buildRecommendCard() {
		MessageRecord recommend = RecommendHelper.getInstance().findByUin(conversation.getUin());
		if (recommend == null) {
			Contact contact = ContactTable.getInstance().findById(this.conversation.getUin());
			SessionRecord profileData = contact == null ? null : contact.getUserInfo();
			TokenInfo tokenInfo = contact == null ? null : contact.getTokenInfo();
			if (tokenInfo == null) {
				tokenInfo = new TokenInfo();
				tokenInfo.setUin(Integer.valueOf(this.conversation.getUin()).intValue());
			}
			// The new record carries the conversation's creation time.
			recommend = RecommendHelper.getInstance().insertRecommend(tokenInfo, profileData, this.conversation.getCreateTime().longValue());
		}
		return recommend;
	}

}
