/*
 * Handles the reply to a visitor list request. On success it saves the returned records, passing
 * clearExisting on to the save, and posts every stored visitor on the event bus; when
 * clearExisting is set it also stores the reply's refresh time and resets the unread count to 0.
 * Every reply removes its packet from the page request manager. A parse error goes through the
 * same save-and-post path with no records, while other failures post a placeholder event.
 */
package com.dorratec.profilevisitor;

import com.dorratec.db.helper.ProfileVisitorHelper;
import com.dorratec.main.PageRequestManager;
import com.dorratec.profilevisitor.event.VisitorListEvent;
import com.dorratec.profilevisitor.event.VisitorPlaceholderEvent;
import com.dorratec.profilevisitor.event.VisitorReloadEvent;
import com.dorratec.user.UserSetting;
import com.lorlerex.common.ValueUtils;
import com.lorlerex.network.PacketHandler;
import com.lorlerex.network.proto.EventRecord;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.proto.VisitorListResponse;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

class VisitorListCallback extends PacketHandler<VisitorListResponse>
{
	private boolean clearExisting = false;

	public VisitorListCallback(boolean clearExisting)
	{
		super(new VisitorListResponse());
		this.clearExisting = clearExisting;
	}

	@Override
	public void onSuccess(Packet<?> packet, ResponseInfo responseInfo, VisitorListResponse body)
	{
		List<EventRecord> items = body.getRecords();
		// An empty or null record list posts a reload event, but the save and list event below
		// still run.
		if (!ValueUtils.isNotEmpty(items))
		{
			EventBus.getDefault().post(new VisitorReloadEvent());
		}
		ProfileVisitorHelper.getInstance().saveItemList(items, clearExisting);
		EventBus.getDefault().post(new VisitorListEvent(ProfileVisitorHelper.getInstance().loadAll()));

		// Only a full reload moves the refresh time forward, so later count and list requests ask
		// relative to it.
		if (clearExisting)
		{
            UserSetting.getInstance()
                    .setProfileVisitorRefreshSuccessTimeSeconds(body.getRefreshTime());
			UserSetting.getInstance().setProfileVisitorUnreadNum(0);
		}
		PageRequestManager.getInstance().removeRequest(packet);
	}

	@Override
	public void onFailed(Packet<?> packet, SocketStatus failReason)
	{
		PageRequestManager.getInstance().removeRequest(packet);
		if (failReason == SocketStatus.PARSE_ERROR)
		{
			EventBus.getDefault().post(new VisitorReloadEvent());
			// The flag is passed again, so a failed full reload is saved the same way as an empty
			// one.
			ProfileVisitorHelper.getInstance().saveItemList(null, clearExisting);
			EventBus.getDefault().post(new VisitorListEvent(ProfileVisitorHelper.getInstance().loadAll()));
		}
		else
		{
			EventBus.getDefault().post(new VisitorPlaceholderEvent());
		}
	}
}
