/*
 * Keeps profile visitor data in step with the server through the instance getInstance returns.
 * During loading it registers as a user listener and as the push handler for message 97, and once
 * user data is ready, or a type 15 push arrives, it requests the count of new visitors since the
 * last refresh time. requestVisitors fetches the list, saveVisitor and saveVisitors mark records
 * as seen before writing them, and onDone stops listening for user changes.
 */
package com.dorratec.profilevisitor;

import com.dorratec.db.generated.ProfileVisitor;
import com.dorratec.db.helper.ProfileVisitorHelper;
import com.dorratec.packet.PacketBuilder;
import com.dorratec.user.UserSetting;
import com.lorlerex.boot.CompletionListener;
import com.lorlerex.boot.LoadFinishHandler;
import com.lorlerex.boot.LoadStep;
import com.lorlerex.session.user.UserManager;
import com.lorlerex.session.user.UserSwitchListener;
import com.lorlerex.common.Logger2;
import com.lorlerex.common.ValueUtils;
import com.lorlerex.network.MsgPacket;
import com.lorlerex.network.NetworkManager;
import com.lorlerex.network.PacketResult;
import com.lorlerex.network.PushHandler;
import com.lorlerex.network.ResultCode;
import com.lorlerex.network.proto.FetchResult;
import com.lorlerex.network.proto.PushNotify;
import com.lorlerex.network.socket.Packet;

import java.util.ArrayList;
import java.util.List;

public class VisitorManager implements UserSwitchListener, LoadStep, CompletionListener, PushHandler
{
	public static VisitorManager getInstance()
	{
		return VisitorManagerHolder.visitorManager;
	}

	public void saveVisitor(ProfileVisitor profileVisitor)
	{
        profileVisitor.setIsNew(false);
		ProfileVisitorHelper.getInstance().updateItem(profileVisitor);
	}

	public void saveVisitors(List<VisitorItemBase> items)
	{
		int size = ValueUtils.sizeOf(items);
		List<ProfileVisitor> visitors = new ArrayList<ProfileVisitor>();
		for (int i = 0; i < size; ++i)
		{
			// Items without data, such as the header row, are skipped.
			if (items.get(i).data != null)
			{
                items.get(i).data.setIsNew(false);
				visitors.add(items.get(i).data);
			}
		}
		ProfileVisitorHelper.getInstance().updateItems(visitors);
	}

	public static MsgPacket requestVisitors(int getCount)
	{
		boolean isReload = false;
		// A count of 0 marks a full reload: the callback then passes clearExisting as true and
		// resets the refresh time and unread count.
		if (getCount == 0)
		{
			isReload = true;
		}
		MsgPacket packet = PacketBuilder.makeGetVisitorListPacket(new VisitorListCallback(isReload),
				UserSetting.getInstance(). getProfileVisitorRefreshSuccessTimeSeconds(), getCount);

		// When no packet could be built, nothing is sent and null is returned.
		if (packet != null)
		{
			NetworkManager.getInstance().send(packet);
		}

		return packet;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPush(int msgType, Packet<?> packet)
	{
		PacketResult parsed = PacketBuilder.wrapRequest(packet, new PushNotify());
		// A push that fails to parse is only logged.
		if (parsed.resultCode != ResultCode.SUCCESS)
		{
			Logger2.log("parsed.errorCode:" + parsed.resultCode);
		}
		else
		{
			// push message 97 with notify type 15 means the visitor count changed
			if (msgType == 97)
			{
				PacketResult<PushNotify> result = (PacketResult<PushNotify>) parsed;
				switch (result.body.getType())
				{
				case 15:
					requestVisitorCount();
					break;
				}
			}
		}
	}

	private void requestVisitorCount()
	{
		MsgPacket packet = PacketBuilder.makeGetVisitorUpdateNumPacket(new VisitorStatusHandler(),UserSetting.getInstance(). getProfileVisitorRefreshSuccessTimeSeconds());
		if (packet != null)
		{
			NetworkManager.getInstance().send(packet);
		}
	}

	public void saveCache(String profileVisitorStoreCount)
	{
		// Deletes the stored visitor entry under the given key instead of writing one.
		ProfileVisitorHelper.getInstance().deleteByKey(profileVisitorStoreCount);
	}

	public static List<ProfileVisitor> getCachedVisitors()
	{
		return ProfileVisitorHelper.getInstance().loadAll();
	}

	@Override
	public void onUserSwitched(int newUin, FetchResult fetchResult)
	{
		
	}

	@Override
	public void onUserLogout()
	{
		
	}

	@Override
	public void onUserDataReady()
	{
		requestVisitorCount();
	}

	@Override
	public void onDone()
	{
		UserManager.getInstance().removeListener(this);
	}

	@Override
	public void load(LoadFinishHandler handler)
	{
		// handler.finish is called right away, so this load step never waits for a network reply.
		UserManager.getInstance().addListener(this);
		NetworkManager.getInstance().registerPushHandler(97, this);
		handler.finish();
	}
}
