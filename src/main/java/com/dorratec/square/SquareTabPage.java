/*
 * Page loader behind the card square tabs. It reads cached card lists per tab, turns them into
 * TopicReply rows, and queues requests through PageRequestManager using a per-tab sort filter and
 * an offset flag. Bus events drive it. A tab selection may open a buy dialog for tab 4 and above.
 * A pull builds an offset from the loaded cards. A CardListEvent replaces the boostCards shown in
 * every head row. A BoostViewProfile task lives from bus registration to unregistration and
 * follows the page's pause and hide calls.
 */
package com.dorratec.square;

import android.graphics.drawable.Drawable;

import com.dorratec.db.generated.SquareCard;
import com.dorratec.main.PageRequestManager;
import com.dorratec.main.data.holder.FlaggedValue;
import com.dorratec.main.data.holder.OffsetHolder;
import com.dorratec.main.data.holder.ValueHolder;
import com.dorratec.main.page.PageConfigBuilder;
import com.dorratec.main.page.PageLoader;
import com.dorratec.main.window.ActivityStackManager;
import com.dorratec.profile.ProfileManager;
import com.dorratec.request.contact.ContactCountRequest;
import com.dorratec.request.contact.ContactFlagRequest;
import com.dorratec.request.contact.ContactListRequest;
import com.dorratec.request.contact.ContactListUpdateRequest;
import com.dorratec.request.contact.ContactPageRequest;
import com.dorratec.request.contact.ContactSyncRequest;
import com.dorratec.ui.refreshableview.DataSource;
import com.dorratec.ui.tabs.PageView;
import com.dorratec.vip.SpecialBuyHelper;
import com.analytics.event.EventTracker;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.MainHandler;
import com.lorlerex.common.ValueUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.spa.dorratec.R;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class SquareTabPage extends PageLoader<List<SquareCard>, TopicReply, PageView> {
	
	/**
	 * Read once from resources. Its length fixes both the configured page count and tabCount.
	 */
	private static String[] sortNames = ResourceHelper.getStringArray(R.array.cardSquareSortArray);
	/**
	 * Tab index last accepted by onOffsetChanged(OffsetHolder); the buy dialog's dismiss listener
	 * clears that tab's loading state.
	 */
	int lastSortType = 0;
	private SpecialBuyHelper vipDialog = null;
	/**
	 * Exists only between ensureBus and unregisterBus. Every helper checks for null, so calls
	 * outside that span do nothing.
	 */
	private BoostViewProfile pendingTask = null;
	/**
	 * One list shared by all head rows: toItems and RefreshDataCallback put this same reference
	 * into them.
	 */
	List<SquareCard> boostCards = null;
	final int tabCount = sortNames.length;
	
	public SquareTabPage() {
    	super(new PageConfigBuilder().setPreload(true).setRefresh(true).setPageCount(sortNames.length).build());
    }
    
	@Override
	protected void onPageLoad() {
		super.onPageLoad();
		EventTracker.onEvent(ActivityStackManager.getInstance().getTopActivity(), "EventID_Play_Browse");
	}
	
    @Override
    public void ensureBus() {
        super.ensureBus();
        pendingTask = new BoostViewProfile();
        startTask();
    }

    @Override
    public void unregisterBus() {
        super.unregisterBus();
        releaseTask();
        pendingTask = null;
    }
    
    @Override
    public void onHide() {
        super.onHide();
        hideBoostTask();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        pauseBoostTask();
    }
    
    @Subscribe
    public void onEvent(ContactListRequest event) {
        onIndexedItems(event);
    }
    
    @Subscribe
    public void onEvent(ContactListUpdateRequest event) {
        onEntriesPositioned(event);
        // event.position is a sort filter, so it is converted to a tab index first; for example 6
        // becomes tab 3.
        postRefresh(toSectionIndex(event.position), SwipyRefreshLayoutDirection.BOTH);
    }
    
    @Subscribe
    public void onEvent(ContactCountRequest event) {
        onCountChanged(event);
    }
    
    @Subscribe
    public void onEvent(ContactPageRequest event) {
        onValueChanged(event);
    }
    
    /**
     * Deferred through runLocked; HeadInsertCallback appends the row and posts a top refresh.
     */
    @Override
    protected void onValueChanged(ValueHolder event) {
    	runLocked(new HeadInsertCallback(this, event));
    }

    /**
     * Posted to the main handler instead of run inline, so the view is refreshed after the current
     * event returns.
     */
    protected final void postRefresh(int tabIndex, SwipyRefreshLayoutDirection dir) {
        MainHandler.post(new RefreshRunnable(this, tabIndex, dir));
    }
    
    @Subscribe
    public void onEvent(ContactSyncRequest event) {
    	// event.offset is the selected tab position posted by TabPageChangeListener. Each known
    	// position logs its own analytics event before onOffsetChanged applies the selection.
    	switch (event.offset) {
		case 0:
			EventTracker.onEvent(ActivityStackManager.getInstance().getTopActivity(), "EventID_Lookbook_Hot_Click");
			break;
		case 1:
			EventTracker.onEvent(ActivityStackManager.getInstance().getTopActivity(), "EventID_Lookbook_Newest_Click");
			break;
		case 2:
			EventTracker.onEvent(ActivityStackManager.getInstance().getTopActivity(), "EventID_Lookbook_Nearby_Click");
			break;
		case 3:
			EventTracker.onEvent(ActivityStackManager.getInstance().getTopActivity(), "EventID_Lookbook_Online_Click");
			break;
		case 4:
			EventTracker.onEvent(ActivityStackManager.getInstance().getTopActivity(), "EventID_Lookbook_VerifyFirst_Click");
			break;
		default:
			break;
		}
    	onOffsetChanged(event);
    }
    
    @Subscribe
    public void onEvent(ContactFlagRequest event) {
    	onFlaggedValueChanged(event);
    }
	
    @Override
    public CharSequence getTips(int index) {
        return ResourceHelper.getString(R.string.card_quare_empty_tips);
    }

    @Override
    public Drawable getIcon(int index) {
        return ResourceHelper.getDrawable(R.drawable.card_square_empty_icon);
    }
	
	public String[] getSortNames() {
		return sortNames;
	}
	
    private void pauseBoostTask() {
        if (pendingTask != null) {
            pendingTask.pause();
        }
    }

    private void hideBoostTask() {
        if (pendingTask != null) {
            pendingTask.hide();
        }
    }
    
    private void releaseTask() {
        if (pendingTask != null) {
            pendingTask.stop();
            pendingTask.release();
            pendingTask = null;
        }
    }

    private void startTask() {
        if (pendingTask != null) {
            pendingTask.start();
        }
    }
    
    @Override
    protected void onOffsetChanged(OffsetHolder holder) {
    	// Tabs 4 and above need complete basic profile info. Without it, the buy dialog opens, the
    	// tab is not loaded and lastSortType keeps its old value.
    	if (holder.offset >= 4) {
    		if (ProfileManager.getInstance().isBasicInfoComplete()) {
    			loadPageIfNeeded(holder.offset);
    			lastSortType = holder.offset;
    		} else {
    			// The helper is built once, with the top activity at that moment, and reused on
    			// later attempts.
    			if (vipDialog == null) {
    				ArrayList<Integer> list = new ArrayList<Integer>();
    				list.add(2103);
    				list.add(2102);
    				vipDialog = new SpecialBuyHelper(ActivityStackManager.getInstance().getTopActivity(), 30009, list, null);
    			}
    			vipDialog.showBuyDialog(2, new VipDialogDismissListener(this));
    		}
    	} else {
			loadPageIfNeeded(holder.offset);
			lastSortType = holder.offset;
    	}
    }
    
    @Override
    protected void onFlaggedValueChanged(FlaggedValue holder) {
    	// Same gate as onOffsetChanged: pulls on tabs 4 and up are dropped while basic info is
    	// incomplete.
    	if (holder.level >= 4 && !ProfileManager.getInstance().isBasicInfoComplete()) {
    		return;
    	}
    	// level is used as the tab index. buildFlag gives 0 when visible is true, otherwise the
    	// largest loaded sequence, and applyFlag queues the request with that offset.
    	applyFlag(holder.level, buildFlag(holder.level, holder.visible));
    }
    
    // Largest positive sequence among the loaded, non-pinned content cards of the tab.
    @Override
    protected Object buildFlag(int tabIndex, boolean visible) {
    	// Example: with visible false and loaded sequences 12, 30 and a pinned 45, the result is
    	// 30. With no eligible cards it stays 0.
    	if (visible) {
    		return Integer.valueOf(0);
    	} else {
    		int lastId = 0;
    		DataSource<TopicReply> source = getSection(tabIndex);
    		final int size = source.getCount();
    		for (int i = 0; i < size; i++) {
    			TopicReply tr = source.getItem(i);
    			// Only type 0 rows are scanned, so the boost cards in the type 1 head row never
    			// affect the offset.
    			if (tr.type == 0) {
    				int count = ValueUtils.sizeOf(tr.cards);
					for (int j = 0; j < count; j++) {
						SquareCard card = tr.cards.get(j);
						if (card != null && card.getSeq() != null && card.getSeq() > 0 && card.getSeq() > lastId
								&& !card.isPinned()) {
							lastId = card.getSeq();
						}
					}
				}
    		}
    		return lastId;
    	}
    }
    
    /**
     * Returns the first non-null row of type 1 in the tab's loaded data, or null if there is none.
     */
    final TopicReply findHeadCard(int tabIndex) {
        DataSource<TopicReply> source = getSection(tabIndex);
        final int size = source.getCount();
        TopicReply headCard = null;
        for (int i = 0; i < size; i++) {
            TopicReply card = source.getItem(i);
            if (card != null && card.type == 1) {
                headCard = card;
                break;
            }
        }
        return headCard;
    }
    
    @Override
    public List<TopicReply> toItems(boolean showTopMark, int tabIndex, List<List<SquareCard>> cards) {
        final List<TopicReply> dataSource = new ArrayList<TopicReply>();
        // An existing head row is reused so it keeps its cards across reloads. Otherwise a new one
        // is built from the current boostCards.
        if (showTopMark) {
            TopicReply headCard = findHeadCard(tabIndex);
            if (headCard != null) {
                dataSource.add(headCard);
            } else {
                dataSource.add(new TopicReply(1, boostCards));
            }
        }
        if (ValueUtils.isNotEmpty(cards)) {
        	int size = ValueUtils.sizeOf(cards);
            for (int i = 0; i < size; i++) {
                dataSource.add(new TopicReply(0, cards.get(i)));
            }
        } else {
        	// With no cards, a top-marked page still gets a type -1 row after the head. Without
        	// the top mark the result is null, not an empty list.
        	if (showTopMark) {
        		dataSource.add(new TopicReply(-1, null));
        	} else {
        		return null;
        	}
        }
        return dataSource;
    }

    @Subscribe
    public void onEvent(PageRefreshEvent event) {
        hideBoostTask();
    }

    @Subscribe
    public void onEvent(PagePauseEvent event) {
        pauseBoostTask();
    }
    
    @Override
    protected List<List<SquareCard>> loadItems(int index) {
    	// index is a tab position and is converted to its sort filter before the cache is read.
    	return FavoriteManager.getInstance().getCachedCards(toPageIndex(index));
    }
    
    @Subscribe
    public void onEvent(CardListEvent event) {
    	// boostCards is replaced before the locked refresh copies it into head rows, and later
    	// toItems calls pick up the new list too.
    	boostCards = event.cards;
    	refreshBoost();
    }
    
    private void refreshBoost() {
    	runLocked(new RefreshDataCallback(this));
    }

	@Override
	protected void onPageLoaded(int tabIndex) {
		// A finished load queues a request for the tab with offset 0.
		applyFlag(tabIndex, Integer.valueOf(0));
	}
	
    @Override
    protected void applyFlag(int tabIndex, Object offset) {
		// offset must be an Integer, since it is cast. toPageIndex turns the tab index into the
		// filter the request is built for.
		PageRequestManager.
		getInstance().
		addRequest(pageId, FavoriteManager.getInstance().
				createRequest(toPageIndex(tabIndex), ((Integer)offset).intValue()));
    }
    
    // Maps a tab position to the sort filter sent with the request.
	@Override
	protected int toPageIndex(int sortFilter) {
		// Any position outside 0 to 4 falls into default and gets the same filter as tab 0.
		switch (sortFilter) {
		default:
		case 0:
			return 10;
		case 1:
			return 4;
		case 2:
			return 5;
		case 3:
			return 6;
		case 4:
			return 7;
		}
	}

	// Maps a sort filter back to its tab position.
	@Override
	protected int toSectionIndex(int sortType) {
		// Inverse of toPageIndex for filters 4 to 7. Every other value, 10 included, maps to tab
		// 0, so toSectionIndex(toPageIndex(3)) is 3.
		switch (sortType) {
		default:
			return 0;
		case 4:
			return 1;
		case 5:
			return 2;
		case 6:
			return 3;
		case 7:
			return 4;
		}
	}
	
}
