package com.dorratec.chat;

import com.dorratec.db.helper.ChatDaoHelper;
import com.dorratec.user.UserSetting;
import com.lorlerex.common.Logger2;
import com.lorlerex.network.proto.CmdItem;
import com.lorlerex.network.proto.MsgSyncRsp;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.queue.ResponseCallback;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;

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
		// result is true only for a non-empty message list. The cached user is updated when there
		// were no messages or when saving them succeeded; a failed save skips it.
		boolean result = (response != null && !response.getMessages().isEmpty());
		if (!result || ChatDaoHelper.getInstance().saveSyncMessages(response.getMessages()))
		{
			UserSetting.getInstance().putCachedUser(responseInfo.getToken(), cmdResult);
		}
		
		// beginSync runs only after the last page, and status 1 is posted only if that last page
		// had messages.
		if (continueSync)
		{
			Logger2.log("ChatManager","服务器喊我继续拉的");
			manager.requestNewMessages();
		}
		else
		{
			manager.beginSync();
			if(result)
			{
				manager.postStatusEvent(1);
			}
		}
	}
	
	@Override
    public void onFailed(Packet<?> request, SocketStatus status)
    {
		Logger2.log("ChatManager","发包失败:" + status);
		// A failed request still ends the sync round.
		manager.beginSync();
    }
}
