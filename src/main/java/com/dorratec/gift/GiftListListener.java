/*
 * Callbacks for loading state, loaded received-gift statistics and refresh signals.
 */
package com.dorratec.gift;

import com.dorratec.db.generated.RecvGiftStatistics;

import java.util.List;

public interface GiftListListener {

	void onLoadingChanged(boolean loading);

	void onGiftsLoaded(List<RecvGiftStatistics> gifts);

	void onRefresh();
}
