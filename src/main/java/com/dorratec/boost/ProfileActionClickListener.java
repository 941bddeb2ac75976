/*
 * Routes a tap on a row's gift view to the list's onSendGift, passing the profile and user id
 * captured when the row was bound.
 */
package com.dorratec.boost;

import android.view.View;

import com.dorratec.profile.Profile;

class ProfileActionClickListener implements View.OnClickListener
{
				final ProfileViewHolder holder;
				final Profile profile;
				final String userId;

				ProfileActionClickListener(ProfileViewHolder holder, Profile profile, String userId)
				{
								this.holder = holder;
								this.profile = profile;
								this.userId = userId;
				}

				@Override
				public void onClick(View view)
				{
								// The callback is read at tap time, so a null listener makes the
								// tap do nothing.
								if (holder.listView.listener != null)
								{
												holder.listView.listener.onSendGift(profile, userId);
								}
				}
}
