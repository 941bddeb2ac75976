/*
 * A queued sync packet of type 3 that carries the profile record for submitHeadRequest; it is
 * marked as not mergeable.
 */
package com.dorratec.profile;

import com.lorlerex.network.proto.SessionRecord;
import com.lorlerex.network.queue.NetworkPacket;
import com.lorlerex.network.queue.ResponseCallback;

public class ProfileSubmitRequest extends NetworkPacket{

	final ProfileManager manager;
	public SessionRecord profile;
	
	public ProfileSubmitRequest(ProfileManager manager,SessionRecord profile, ResponseCallback callback) {
		super((byte) 3, callback);
		this.manager = manager;
		this.mergeable = false;
		this.profile = profile;
	}

}
