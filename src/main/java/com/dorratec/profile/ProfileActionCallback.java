/*
 * Handles replies decoded into a CounterUpdate by releasing the request packet from
 * SyncQueueManager's queue, passing true on success and false on failure. The decoded body is not
 * read.
 */
package com.dorratec.profile;

import com.dorratec.user.SyncQueueManager;
import com.lorlerex.network.PacketHandler;
import com.lorlerex.network.proto.CounterUpdate;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;

class ProfileActionCallback extends PacketHandler<CounterUpdate> {

	final ProfileManager owner;

	public ProfileActionCallback(final ProfileManager mgr) {
		super(new CounterUpdate());
		owner = mgr;
	}

	@Override
	public void onSuccess(final Packet<?> reqPkt, final ResponseInfo ri,
			final CounterUpdate info) {
		SyncQueueManager.getInstance().releaseItem(reqPkt, true);
	}

	@Override
	public void onFailed(final Packet<?> reqPkt, final SocketStatus status) {
		SyncQueueManager.getInstance().releaseItem(reqPkt, false);
	}
}
