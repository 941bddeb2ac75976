/*
 * Lists passed in are never null; a failed request arrives as an empty list, just like an empty
 * page.
 */
package com.dorratec.square;

import com.dorratec.db.generated.BoostViewProfile;

import java.util.List;

/**
 * Receives the boost viewers that FavoriteManager.createLoadRequest fetched, on the network
 * thread: a first page replaces the list, a later one is appended.
 */
public interface TitleBarItemListener {

	void onProfilesRefreshed(List<BoostViewProfile> profiles);

	void onProfilesAppended(List<BoostViewProfile> profiles);
}
