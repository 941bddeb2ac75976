/*
 * Closes the profile activity when the head area reports a click.
 */
package com.dorratec.profile;

class ProfileFinishCallback implements OnHeadClickListener {
    final ProfileActivity activity;

    ProfileFinishCallback(ProfileActivity outer) {
        activity = outer;
    }

	@Override
	public void onHeadClick() {
		activity.finish();
	}
}
