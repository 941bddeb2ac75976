/*
 * Runnable that hands a batch of loaded profiles to the activity's list, which adds them after the
 * rows already shown.
 */
package com.dorratec.boost;

import java.util.List;

class AppendProfilesTask implements Runnable
{
	final BoostViewProfileActivity activity;
	final List profiles;

	AppendProfilesTask(BoostViewProfileActivity activity, List profiles)
	{
		this.activity = activity;
		this.profiles = profiles;
	}

	@Override
	public void run()
	{
		activity.profileList.appendProfiles(profiles);
	}
}
