/*
 * Presenter for the received-gift list. Section 0 is loaded from GiftDataManager.queryTopics and
 * reloaded on refresh, and a gift tip may be posted to the main thread. The page listens to
 * GiftDataManager between ensureBus and unregisterBus, so those two calls must come in pairs.
 */
package com.dorratec.gift.myreceive;

import android.graphics.drawable.Drawable;

import com.dorratec.cover.CoverActivity;
import com.dorratec.db.generated.ContentRecord;
import com.dorratec.db.generated.RecvGiftStatistics;
import com.dorratec.db.helper.ConversationStats;
import com.dorratec.gift.GiftDataManager;
import com.dorratec.gift.GiftListListener;
import com.dorratec.main.page.RefreshablePageBase;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.MainHandler;
import com.spa.dorratec.R;

import java.util.List;

public class MyReceivePage extends
		RefreshablePageBase<ContentRecord, MyReceiveItem, ReceiveGiftView> implements GiftListListener{
	
    /**
     * True until the first onHide, which only clears it; every later onHide reloads the list.
     */
    private boolean firstLoad = true;
	
	@Override
	protected void ensureBus() {
		super.ensureBus();
		showGiftTips();
		GiftDataManager.getInstance().addListener(this);
	}
	
	@Override
	protected void unregisterBus() {
		super.unregisterBus();
		GiftDataManager.getInstance().removeListener(this);
	}
	
    @Override
    protected void onHide() {
        super.onHide();
        if (!firstLoad){
            onRefresh();
        }else{
        	firstLoad = false;	
        }
    }
    
	private void showGiftTips() {
		// Prefers the oldest record: if its count is above zero, its tip is shown and the records
		// are reset. Otherwise the newest record's tip is shown and pending records are cleared.
		// Nothing happens while a cover is already showing.
		ConversationStats stats = GiftDataManager.getInstance().getOldestRecord();
		if(!CoverActivity.isCoverShowing()){
			if(stats.count > 0){
				showGiftAnimTips(stats);
				GiftDataManager.getInstance().resetRecords();
			}else{
				ConversationStats statss = GiftDataManager.getInstance().getNewestRecord();
				showGiftAnimTips(statss);
				GiftDataManager.getInstance().clearPendingRecords();
			}
		}
	}
	
	private void showGiftAnimTips(ConversationStats stats) {
		// A null record or a count of 0 shows nothing. A count of 1 uses the fixed tips string,
		// and a count of 4, for example, is formatted into the counted string.
		if (stats != null && stats.count >= 1) {
			String tips = null;
			if (stats.count > 1) {
				tips = ResourceHelper.getFormattedString(R.string.gift_anim_view_tips, new Object[]{stats.count});
			}
			else if (stats.count == 1) {
				tips = ResourceHelper.getString(R.string.gift_anim_view_tips_1);
			}
			MainHandler.getHandler().post(new ShowGiftAnimTask(this, stats, tips));
		}
	}

	@Override
	public void onGiftsLoaded(List<RecvGiftStatistics> newTops) {
	}

	@Override
	public CharSequence getTips(int section) {
		return null;
	}

	@Override
	public Drawable getIcon(int section) {
		return null;
	}

	@Override
	protected MyReceiveItem createItem(int itemType,
			int id, ContentRecord nextToken) {
		return new MyReceiveItem(itemType, nextToken);
	}

	@Override
	protected List<ContentRecord> loadItems(int section) {
		return GiftDataManager.getInstance().queryTopics();
	}

	@Override
	public void onLoadingChanged(boolean isLoading) {
	}
	
	@Override
	public void onRefresh() {
		// Tips are checked again before the reload, and the fresh rows replace section 0 as a
		// whole.
		showGiftTips();
		replacePage(0, toItems(true, 0, loadItems(0)));
	}
}
