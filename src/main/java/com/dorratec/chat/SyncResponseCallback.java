/*
 * Handles one page of a message sync started by ChatManager.requestNewMessages. Each page saves
 * its messages, caches the response token, notifies chats that got messages, and then either
 * requests the next page or ends the sync through onSyncDone.
 */
package com.dorratec.chat;

import com.dorratec.db.generated.ChatConversation2;
import com.dorratec.db.helper.ChatDaoHelper;
import com.dorratec.main.AppNavigator;
import com.dorratec.notification.PushNotifier;
import com.dorratec.user.UserSetting;
import com.lorlerex.common.Logger2;
import com.lorlerex.network.proto.ChannelMessage;
import com.lorlerex.network.proto.CmdItem;
import com.lorlerex.network.proto.MsgSyncRsp;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.queue.ResponseCallback;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class SyncResponseCallback extends ResponseCallback<MsgSyncRsp>
{
	final ChatManager manager;
	public SyncResponseCallback(ChatManager mng) {
		super(new MsgSyncRsp());
		manager=mng;
	}

	@Override
	public void onResponse(Packet<?> req, ResponseInfo responseInfo, CmdItem cmdResult, MsgSyncRsp response, boolean continueSync, int totalMessage)
	{
		// result is false for a null response or an empty message list; then nothing is saved but
		// the token is still cached.
		boolean result = (response != null && !response.getMessages().isEmpty());
		// When messages exist, the token is cached only if saveSyncMessages succeeded;
		// notifications are sent either way.
		if (!result || ChatDaoHelper.getInstance().saveSyncMessages(response.getMessages()))
		{
			UserSetting.getInstance().putCachedUser(responseInfo.getToken(), cmdResult);
		}
		if (result)
		{
			notifyReceived(response.getMessages());
		}
		
		// onSyncDone runs only after the last page, and status 1 is posted only if that last page
		// had messages.
		if (continueSync)
		{
			Logger2.log("ChatManager","服务器喊我继续拉的");
			manager.requestNewMessages();
		}
		else
		{
			manager.onSyncDone();
			if(result)
			{
				manager.postStatusEvent(1);
			}
		}
	}
	
	/**
	 * Notifies each chat that received a message with its last one: a matched chat shows its
	 * sender, a temporary (hidden) one does not. The user's own messages are not notified.
	 */
	private void notifyReceived(List<ChannelMessage> messages)
	{
		// Keyed by chat uin with insertion order kept, so several messages from one sender give
		// one notice: senders A, B, A give notices for A then B. Senders with no stored chat are
		// skipped.
		Map<String, ChatConversation2> received = new LinkedHashMap<String, ChatConversation2>();
		for (ChannelMessage message : messages)
		{
			ChatConversation2 group = ChatDaoHelper.getInstance().findGroupByUin(String.valueOf(message.getHeader().getSenderId()));
			if (group != null)
			{
				ChatConversation2 notice = new ChatConversation2();
				notice.setUin(group.getUin());
				notice.setType(group.getType());
				notice.setName(group.getLastMessage());
				notice.setShowSender(!group.isHidden());
				received.put(group.getUin(), notice);
			}
		}
		PushNotifier.getInstance().showGroupNotifications(AppNavigator.getInstance().getContext(), received.values());
	}

	@Override
    public void onFailed(Packet<?> request, SocketStatus status)
    {
		Logger2.log("ChatManager","发包失败:" + status);
		// A failed sync still ends the sync, so firstSyncDone is set even when no page arrived.
		manager.onSyncDone();
    }
}
