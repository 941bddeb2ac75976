/*
 * Handles a status response by updating the stored unread visitor count; failed packets change
 * nothing.
 */
package com.dorratec.profilevisitor;

import com.dorratec.user.UserSetting;
import com.lorlerex.network.PacketHandler;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.proto.StatusResponse;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;

class VisitorStatusHandler extends PacketHandler<StatusResponse> {

	public VisitorStatusHandler() {
		super(new StatusResponse());
	}
	
	@Override
	public void onFailed(Packet<?> packet, SocketStatus status) {
	}
	
	@Override
	public void onSuccess(Packet<?> packet, ResponseInfo info, StatusResponse response) {
		// Status 1 stores -1, and status 0 stores the response value, so a value of 4 stores 4.
		// Any other status leaves the count unchanged.
		if (response.getStatus() == 1L) {
			UserSetting.getInstance().setProfileVisitorUnreadNum(-1);
		} else if (response.getStatus() == 0L) {
			UserSetting.getInstance().setProfileVisitorUnreadNum(response.getValue());
		}
	}
}
