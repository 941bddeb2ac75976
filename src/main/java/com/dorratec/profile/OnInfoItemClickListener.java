/*
 * Callback for a tap on an info item's content; it receives that item.
 */
package com.dorratec.profile;

public interface OnInfoItemClickListener {
	
	void onInfoItemClick(final ProfileEditInfoItem clickedItem);
	
}
