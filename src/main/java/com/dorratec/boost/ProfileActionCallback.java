/*
 * Receives a row tap or a gift tap for a listed profile.
 */
package com.dorratec.boost;

import com.dorratec.profile.Profile;

public interface ProfileActionCallback
{
	void onProfileClick(Profile profile, String uin);

	void onSendGift(Profile profile, String userId);
}
