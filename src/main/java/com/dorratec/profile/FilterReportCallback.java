/*
 * Handles the server reply to a match filter report sent by ProfileManager.sendFilterRequest. On
 * success it saves the sent filter to UserSetting, marks the filter as changed for both the
 * recommend list and the card list, and shows the listener. On failure it hides the listener.
 */
package com.dorratec.profile;

import com.lorlerex.common.Logger2;
import com.lorlerex.network.SimplePacketHandler;
import com.lorlerex.network.proto.ItemList;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;
import com.dorratec.user.UserSetting;

class FilterReportCallback extends SimplePacketHandler{

	final ProfileManager manager;
	private ProfileVisibilityListener listener;

	private ItemList request2;
	public FilterReportCallback(ProfileManager manager,ProfileVisibilityListener listener, ItemList request) {
		this.manager = manager;
		this.listener = listener;
		request2 = request;
	}

	@Override
	public void onParsedResponse(Packet<?> packet, ResponseInfo response) {
		Logger2.info("ReporterFilter Success");
		// The filter given at construction is saved, not anything read from the response, so what
		// gets stored is exactly what was sent.
		UserSetting.getInstance().saveMatchFilter(request2);
		UserSetting.getInstance().setHasChangedFilterForRecommend(true);
		UserSetting.getInstance().setHasChangedFilterForCardList(true);
		// onShow is called only when the listener has not been cancelled.
		if(listener != null && !listener.isCancelled()){
			listener.onShow();
		}
	}
	
	@Override
	protected boolean canRetry(Packet<?> packet, SocketStatus status) {
		// A cancelled listener makes every failure retryable.
		if (listener != null && listener.isCancelled()) return true;
		return super.canRetry(packet, status);
	}
	@Override
	public void onProgress(Packet<?> packet, int progress, int all) {
		
	}
	
	@Override
	public void onFailed(Packet<?> packet, SocketStatus status) {
		// Unlike onParsedResponse, onHide runs here even when the listener has been cancelled.
		if(listener != null )
			listener.onHide();
	}

}
