/*
 * Callbacks from LikeListAdapter. One reports a tapped person row with its entry, uin and profile;
 * the other reports a tapped gift button with its item and view.
 */
package com.dorratec.recommend.likelist;

import android.widget.ImageView;

import com.dorratec.db.generated.LikeList;
import com.lorlerex.network.proto.SessionRecord;

public interface OnLikeListListener {
	void onLikeItemClicked(LikeList like, String uin,SessionRecord sp);
	void onRoseClicked(LikeListItem item,ImageView view);
}
