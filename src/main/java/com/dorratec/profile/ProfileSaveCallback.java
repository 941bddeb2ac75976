/*
 * Handles the reply to a setting info request from sendDataRequest. Both outcomes release the
 * packet from SyncQueueManager, flagged as success or failure. On success a non-null profileData
 * is saved to UserSetting, and unless the listener is cancelled it is shown on success and hidden
 * on failure.
 */
package com.dorratec.profile;

import com.dorratec.user.SyncQueueManager;
import com.dorratec.user.UserSetting;
import com.lorlerex.network.SimplePacketHandler;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.proto.SettingInfo;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;

public class ProfileSaveCallback extends SimplePacketHandler{
	
	private ProfileVisibilityListener listener = null;
	/**
	 * This is null when the caller passed modifyData as false, so success then saves nothing.
	 */
	private SettingInfo profileData = null;
	public ProfileSaveCallback(SettingInfo profileData, ProfileVisibilityListener listener) {
		this.profileData = profileData;
		this.listener = listener;
	}
	@Override
	public void onParsedResponse(Packet<?> packet, ResponseInfo response) {
		SyncQueueManager.getInstance().releaseItem(packet,true);
		if(profileData != null){
			UserSetting.getInstance().saveSetting(profileData);
		}
		if(listener != null && !listener.isCancelled()){

			listener.onShow();
		}
	}
	
	@Override
	public void onFailed(Packet<?> packet,SocketStatus status) {
		SyncQueueManager.getInstance().releaseItem(packet, false);
		// Like onShow, onHide is called only when the listener has not been cancelled.
		if(listener != null && !listener.isCancelled()){

			listener.onHide();
		}
	}

}
