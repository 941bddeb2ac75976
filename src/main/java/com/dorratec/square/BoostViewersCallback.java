/*
 * Handles the reply to the viewer-list request. It removes the packet from PageRequestManager,
 * turns the returned users into BoostViewProfile rows and passes them to the listener, choosing
 * refresh or append by the offset fixed at construction.
 */
package com.dorratec.square;

import com.dorratec.db.generated.BoostViewProfile;
import com.dorratec.db.helper.BoostViewTable;
import com.dorratec.main.PageRequestManager;
import com.lorlerex.network.PacketHandler;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.proto.RecommendCard;
import com.lorlerex.network.proto.TargetUserList;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer to the boost viewers request. A first page replaces the stored viewers and the list; a
 * later page is appended without being stored. A failure hands on an empty page, which ends the
 * list's refresh.
 */
class BoostViewersCallback extends PacketHandler<TargetUserList> {

	private final int offset;
	private final TitleBarItemListener listener;

	BoostViewersCallback(int offset, TitleBarItemListener listener) {
		super(new TargetUserList());
		this.offset = offset;
		this.listener = listener;
	}

	@Override
	public void onSuccess(Packet<?> packet, ResponseInfo head, TargetUserList body) {
		PageRequestManager.getInstance().removeRequest(packet);
		List<BoostViewProfile> profiles;
		if (offset == 0) {
			// Only the first page goes through saveAll, and its returned list, possibly null, is
			// what the listener gets.
			profiles = BoostViewTable.getInstance().saveAll(body.getUsers());
		} else {
			profiles = new ArrayList<BoostViewProfile>();
			for (RecommendCard user : body.getUsers()) {
				// Later pages leave out users whose state is 3; first-page users are all handed to
				// saveAll.
				if (user.getState() != 3) {
					profiles.add(BoostViewTable.convert(user));
				}
			}
		}
		// A null list becomes empty, so the listener never receives null.
		deliver(profiles == null ? new ArrayList<BoostViewProfile>() : profiles);
	}

	@Override
	public void onFailed(Packet<?> packet, SocketStatus status) {
		PageRequestManager.getInstance().removeRequest(packet);
		deliver(new ArrayList<BoostViewProfile>());
	}

	private void deliver(List<BoostViewProfile> profiles) {
		if (listener == null) {
			// Without a listener, the reply still updates storage and the request list.
			return;
		}
		if (offset == 0) {
			listener.onProfilesRefreshed(profiles);
		} else {
			listener.onProfilesAppended(profiles);
		}
	}
}
