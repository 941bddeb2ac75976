/*
 * Callbacks for the three touch targets of a ShareView, each given the view that was tapped.
 */
package com.dorratec.socialauth;

public interface ShareViewListener {

	void onFacebookClick(ShareView sv);

	void onTwitterClick(ShareView sv);

	void onMaskClick(ShareView sv);

}
