/*
 * Receives the outcome of one send-message packet built in ChatManager.sendToServer. On success it
 * marks the stored message as sent with the server's send time, updates its chat's state and posts
 * UI events; on failure it marks the message failed and unblocks any gift key that sendToServer
 * blocked. isValid accepts a response only when it carries an item.
 */
package com.dorratec.chat;

import com.dorratec.chat.model.MessageListener;
import com.dorratec.db.generated.ChatConversation;
import com.dorratec.db.generated.ChatConversation2;
import com.dorratec.db.helper.ChatDaoHelper;
import com.dorratec.gift.GiftDataManager;
import com.dorratec.user.UserSetting;
import com.dorratec.utils.ShareStatusHelper;
import com.lorlerex.common.Logger2;
import com.lorlerex.network.PacketHandler;
import com.lorlerex.network.PacketResult;
import com.lorlerex.network.proto.EncryptedPacket;
import com.lorlerex.network.proto.ItemRequest;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;
import com.lorlerex.report.ReportSender;

import org.greenrobot.eventbus.EventBus;

class SendMessageCallback extends PacketHandler<ItemRequest>
{
	final ChatManager manager;
	
	private boolean isGift = false;
	private ChatConversation message = null;

	public SendMessageCallback(ChatManager mng,ChatConversation message, boolean isGift)
	{
		super(new ItemRequest());
		manager=mng;
		this.message = message;
		this.isGift = isGift;
	}

	@Override
	public boolean isValid(PacketResult<ItemRequest> resp)
	{
		return resp.body.getItem() != null;
	}

	@Override
	public void onSuccess(Packet<?> request, ResponseInfo responseInfo, ItemRequest response)
	{
		EncryptedPacket packet = message.parseEnvelope();
		if(packet != null){
			ReportSender.reportPageKeyInt(60, 10707, packet.getId());
			ReportSender.reportValue(10709, String.valueOf(12));
		}

		// The stored row is looked up again by the server's message id rather than taken from the
		// held message, then set to state 1 with the server send time.
		ChatConversation nstMsg = ChatDaoHelper.getInstance().findConversationByMessageId(response.getItem().getMessageId());
		ChatDaoHelper.getInstance().updateSendState(nstMsg, 1, response.getItem().getSendTime());
		
		// Kind 6 sets the temporary chat count to 3; the same kind is later passed to
		// ShareStatusHelper.
		if (response.getKind() == 6)
		{
			UserSetting.getInstance().setTempChatTimes(3);
		}

		ChatConversation2 group = null;

		// Kind 2 refreshes the chat's retry state and raises the beyond-times notice; any other
		// kind sets the chat's state to 1. A hidden or missing chat gets no MessageListener event.
		if (response.getKind() == 2){
			group = ChatDaoHelper.getInstance().updateGroupRetry(message.getAlias());

			ChatDaoHelper.getInstance().notifyBeyondTimes(group, message.getAlias());
		}else{
			group = ChatDaoHelper.getInstance().updateGroupState(message.getAlias(), 1);
		}

		if(group != null && !group.isHidden())
		{
			EventBus.getDefault().post(new MessageListener());
		}
		
		manager.postStatusEvent(2);
		ShareStatusHelper.onIndex(response.getKind());
	}

	@Override
	public void onFailed(Packet<?> request, SocketStatus status)
	{
		// Only gift sends blocked the key in sendToServer, so only they unblock it here.
		if (isGift) {
			GiftDataManager.getInstance().removeBlockedKey(message.getAlias());
		}
		Logger2.log("send fail:" + status);
		ChatDaoHelper.getInstance().updateSendState(message, 2, 0L);
		ReportSender.reportValue(10401, "ChatManager.sendMsgPacket  send failed:" + status);
		manager.postStatusEvent(2);
	}
}
