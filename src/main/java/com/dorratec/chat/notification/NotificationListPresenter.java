/*
 * Supplies the rows of the notification list from a single chat conversation, looked up by the id
 * "1" when the presenter is built. Each load fetches that conversation's messages through
 * ChatManager, and toItems turns them into date header rows plus one notice row per message, typed
 * by whether the notice carries an image. Registering on the bus cancels pending system
 * notifications through PushNotifier, and both registering and unregistering call
 * removeConversation on the stored conversation.
 */
package com.dorratec.chat.notification;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.dorratec.chat.ChatManager;
import com.dorratec.chat.model.MessageWithType;
import com.dorratec.db.generated.ChatConversation;
import com.dorratec.db.generated.ChatConversation2;
import com.dorratec.main.page.RefreshablePageBase;
import com.dorratec.main.window.ActivityStackManager;
import com.dorratec.notification.PushNotifier;
import com.dorratec.utils.CalendarUtils;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.ValueUtils;
import com.lorlerex.network.proto.ImageMsg;
import com.spa.dorratec.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

/**
 * 消息列表Presenter。
 * 
 */
public class NotificationListPresenter extends RefreshablePageBase<ChatConversation, NotificationItem, NotificationView> {

	private ChatConversation2		conversation	= null;
	private SimpleDateFormat		weekdayFormat	= new SimpleDateFormat("EEE", Locale.US);
	private SimpleDateFormat		dateFormat		= new SimpleDateFormat("MMM d, yyyy", Locale.US);

	public NotificationListPresenter() {
		conversation = ChatManager.getInstance().findConversation(String.valueOf(1));
	}

	@Override
	protected void ensureBus() {
		super.ensureBus();
		PushNotifier.getInstance().cancelNotifications(ActivityStackManager.getInstance().getTopActivity(), 14);
		ChatManager.getInstance().removeConversation(conversation, true);
	}

	@Subscribe
	public void onEvent(MessageWithType msg) {
		// Each incoming MessageWithType reloads all messages of the conversation and adds them as
		// a head page of rows.
		addItems(toItems(true, 0, loadItems(0)));
	}

	@Override
	protected void unregisterBus() {
		super.unregisterBus();
		ChatManager.getInstance().removeConversation(conversation, true);
	}

	@Override
	public CharSequence getTips(int section) {
		return null;
	}

	@Override
	public Drawable getIcon(int section) {
		return null;
	}

	@Override
	public List<NotificationItem> toItems(boolean headPage, int section, List<ChatConversation> items) {
		List<NotificationItem> collection = new ArrayList<NotificationItem>();
		int len = ValueUtils.sizeOf(items);
		long lastDay = -1;
		for (int index = 0; index < len; index++) {
			ChatConversation msg = items.get(index);
			// A header goes before the first message and before each message whose day differs
			// from the last header's, comparing session ids as times; messages at 10:00 and 18:00
			// on one day and 09:00 the next give header, row, row, header, row. Only the last
			// header's day is compared, so unsorted input repeats headers.
			if (lastDay == -1 || !CalendarUtils.isSameDay(lastDay, msg.getSessionId())) {
				lastDay = msg.getSessionId();
				collection.add(new DateItem(formatTime(lastDay)));
			}
			ImageMsg newsMsg = msg.parseNotice();
			// Type 3 needs a parsed notice whose image has a non-empty title, the value later used
			// as the image URI; any other message becomes a type 2 text card.
			if (newsMsg != null && newsMsg.getImage() != null && !TextUtils.isEmpty(newsMsg.getImage().getTitle())) {
				collection.add(new NotificationItem(3, msg));
			} else {
				collection.add(new NotificationItem(2, msg));
			}
		}
		return collection;
	}

	private String formatTime(long time) {
		Calendar create = Calendar.getInstance();
		create.setTimeInMillis(time);
		Calendar now = Calendar.getInstance();
		// Today and yesterday use string resources; yesterday is matched only within the same
		// calendar year, so the last day of a year viewed on the first day of the next falls
		// through to the later checks.
		if (create.get(Calendar.YEAR) == now.get(Calendar.YEAR)
		        && create.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
			return ResourceHelper.getString(R.string.notification_page_time_today);
		} else if (create.get(Calendar.YEAR) == now.get(Calendar.YEAR)
		        && create.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR) - 1) {
			return ResourceHelper.getString(R.string.notification_page_time_yesterday);
		} else if (create.get(Calendar.YEAR) == now.get(Calendar.YEAR)
		        && create.get(Calendar.WEEK_OF_YEAR) == now.get(Calendar.WEEK_OF_YEAR)) {
			// Other days of the current week show a short weekday name, and older days a month,
			// day and year, both fixed to US English whatever the device language.
			return weekdayFormat.format(new Date(time));
		} else {
			return dateFormat.format(new Date(time));
		}
	}

	@Override
	protected List<ChatConversation> loadItems(int section) {
		// Without a conversation for id "1" there is nothing to load and null is returned.
		return conversation == null ? null : ChatManager.getInstance().loadMessages(conversation);
	}
}
