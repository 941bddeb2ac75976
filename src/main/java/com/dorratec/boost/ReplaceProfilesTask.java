/*
 * Runnable that replaces the list's rows with a refreshed batch through setProfiles, which shows
 * the empty tip when the batch is empty.
 */
package com.dorratec.boost;

import java.util.List;

class ReplaceProfilesTask implements Runnable
{
	final BoostViewProfileActivity activity;
	final List profiles;

	ReplaceProfilesTask(BoostViewProfileActivity activity, List profiles)
	{
		this.activity = activity;
		this.profiles = profiles;
	}

	@Override
	public void run()
	{
		activity.profileList.setProfiles(profiles);
	}
}
