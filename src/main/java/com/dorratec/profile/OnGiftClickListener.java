/*
 * Callback for a tap on a gift row; it receives the statistics of the tapped gift.
 */
package com.dorratec.profile;

import com.dorratec.db.generated.RecvGiftStatistics;

public interface OnGiftClickListener {
	
	void onGiftClick(final RecvGiftStatistics gift);
	
}
