/*
 * Routes a tap anywhere on a profile row to the list's onProfileClick, passing the profile and
 * user id captured at bind time.
 */
package com.dorratec.boost;

import android.view.View;

import com.dorratec.profile.Profile;

class ProfileClickListener implements View.OnClickListener
{
				final ProfileViewHolder holder;
				final Profile profile;
				final String userId;

				ProfileClickListener(ProfileViewHolder holder, Profile profile, String userId)
				{
								this.holder = holder;
								this.profile = profile;
								this.userId = userId;
				}

				@Override
				public void onClick(View view)
				{
								// A null listener makes the tap do nothing.
								if (holder.listView.listener != null)
								{
												holder.listView.listener.onProfileClick(profile, userId);
								}
				}
}
