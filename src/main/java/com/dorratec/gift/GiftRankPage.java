/*
 * Page loader for the gift rank tabs. The tab layout is read once, in the constructor, from the
 * current profile's setting fields. Each of six slots gets a type, a label and a hint; slots whose
 * type is 0 or missing are dropped, as is the first slot of type 9, and the number of tabs left
 * becomes the page count. Loading a page maps its position to a type, reads cached rows for that
 * type from GiftDataManager, then requests a fresh list. The header's three numbers are posted to
 * the main thread whenever the bus is registered, the profile changes, a refresh arrives or the
 * page hides.
 */
package com.dorratec.gift;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.dorratec.db.helper.ConversationStats;
import com.dorratec.db.generated.GiftRankListItem;
import com.dorratec.db.generated.RecvGiftStatistics;
import com.dorratec.gift.rankitems.GiftItemBase;
import com.dorratec.gift.rankitems.GiftItemById;
import com.dorratec.gift.rankitems.GiftItemCounted;
import com.dorratec.gift.rankitems.GiftItemDefault;
import com.dorratec.gift.rankitems.GiftItemFlagged;
import com.dorratec.gift.rankitems.GiftItemList;
import com.dorratec.gift.ranklist.GiftTextItem;
import com.dorratec.gift.ranklist.KnowMoreItem;
import com.dorratec.gift.ranklist.RankItem;
import com.dorratec.main.page.PageConfigBuilder;
import com.dorratec.main.page.PageLoader;
import com.dorratec.profile.ProfileManager;
import com.dorratec.profile.event.ProfileChangedEvent;
import com.dorratec.user.UserSetting;
import com.lorlerex.common.MainHandler;
import com.lorlerex.common.ValueUtils;
import com.lorlerex.network.proto.FieldInfo;
import com.lorlerex.boot.ResourceHelper;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.spa.dorratec.R;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class GiftRankPage extends PageLoader<GiftRankListItem, RankItem, GiftSelectionCallback> implements GiftListListener {

	/**
	 * labels, hints and types are parallel lists indexed by tab position; every removal in
	 * readTabSettings removes the same index from all three so they stay aligned.
	 */
	private ArrayList<String> labels = null;
	private ArrayList<String> hints = null;
	private ArrayList<Integer> types = null;
	
	public GiftRankPage() {
		super(null);
		readTabSettings();
		PageConfigBuilder config = new PageConfigBuilder();
		// readTabSettings must run first because the page count is the size of labels. If the
		// profile had no fields, the lists are empty and the count is 0.
		config = config.setPreload(true).setPageCount(ValueUtils.sizeOf(labels));
		setConfig(config.build());
	}
	
	/**
	 * Each rank-item bus event is forwarded unchanged to a base-class handler. GiftRecordRequest
	 * posts GiftItemList after saving a page and GiftItemById on failure, and
	 * TabPageChangeListener posts GiftItemCounted.
	 */
	@Subscribe
	public void onEvent(GiftItemBase item) {
		onIndexedItems(item);
	}
	
	@Subscribe
	public void onEvent(GiftItemList item) {
		onEntriesPositioned(item);
	}
	
	@Subscribe
	public void onEvent(GiftItemById item) {
		onCountChanged(item);
	}
	
	@Subscribe
	public void onEvent(GiftItemDefault item) {
		onValueChanged(item);
	}
	
	@Subscribe
	public void onEvent(GiftItemCounted item) {
		onOffsetChanged(item);
	}
	
	@Subscribe
	public void onEvent(GiftItemFlagged item) {
		onFlaggedValueChanged(item);
	}
	
	@Override
	protected void ensureBus() {
		super.ensureBus();
		// The header is refreshed and the page joins GiftDataManager's listeners, so it receives
		// onRefresh. unregisterBus removes it again, so the two calls must stay paired.
		updateRoseHeader();
		GiftDataManager.getInstance().addListener(this);
	}
	
	@Override
	protected void unregisterBus() {
		super.unregisterBus();
		GiftDataManager.getInstance().removeListener(this);
	}
	
	/**
	 * Pushes the profile's weekly and total rose numbers (fields 1001 and 69), plus the current
	 * record's count, to the header.
	 */
	private void updateRoseHeader() {
		ConversationStats stats = GiftDataManager.getInstance().getCurrentRecord();
		// Passes the weekly rose count, the total rose count and the current record's count, in
		// that order, into updateHeader's type, age and unread parameters.
		updateHeader(ProfileManager.getInstance().getProfile().getWeeklyRoseCount(), ProfileManager.getInstance().getProfile().getRoseCount(), stats.count);
	}
	
	protected final void updateHeader(int type, int age, int unread) {
		// The header values are delivered to the view on the main thread through
		// HeaderUpdateRunnable, so this may be called from any thread.
		MainHandler.post(new HeaderUpdateRunnable(this, type, age, unread));
	}
	
	@Subscribe
	public void onEvent(ProfileChangedEvent model) {
		updateRoseHeader();
	}
	
	@Override
	public void onRefresh() {
		updateRoseHeader();
	}
	
	@Override
	public void onLoadingChanged(boolean loading) {
		
	}

	@Override
	public void onGiftsLoaded(List<RecvGiftStatistics> gifts) {
		
	}
	
	@Override
	protected void onHide() {
		// The header is updated before the base class handles the hide.
		updateRoseHeader();
		super.onHide();
	}
	
	private void readTabSettings() {
		List<FieldInfo> fields = UserSetting.getInstance().getCurrentProfile().getItems();
		labels = new ArrayList<String>();
		hints = new ArrayList<String>();
		types = new ArrayList<Integer>();
		// When there are no fields, the three lists stay empty and the page has no tabs.
		if (fields != null) {
			// Six null slots are created first so that the set calls below can write to any index
			// without going out of range.
			for (int index = 0; index < 6; index++) {
				labels.add(null);
				types.add(null);
				hints.add(null);
			}
			for (FieldInfo info : fields) {
				// Each id fills one slot: 328/329/339 give slot 0's type, label and hint;
				// 364/365/366 slot 1; 330/331/340 slot 2; 332/333/341 slot 3; 334/335/342 slot 4;
				// 336/337/343 slot 5. Other ids are ignored, and a repeated id overwrites the
				// earlier value.
				switch (info.getId()) {
					case 328:
						types.set(0, ValueUtils.parseIntOrDefault(info.getValue(), 0));
						break;
					case 329:
						labels.set(0, info.getValue());
						break;
					case 330:
						types.set(2, ValueUtils.parseIntOrDefault(info.getValue(), 0));
						break;
					case 331:
						labels.set(2, info.getValue());
						break;
					case 332:
						types.set(3, ValueUtils.parseIntOrDefault(info.getValue(), 0));
						break;
					case 333:
						labels.set(3, info.getValue());
						break;
					case 334:
						types.set(4, ValueUtils.parseIntOrDefault(info.getValue(), 0));
						break;
					case 335:
						labels.set(4, info.getValue());
						break;
					case 336:
						types.set(5, ValueUtils.parseIntOrDefault(info.getValue(), 0));
						break;
					case 337:
						labels.set(5, info.getValue());
						break;
					case 339:
						hints.set(0, info.getValue());
						break;
					case 364:
						types.set(1, ValueUtils.parseIntOrDefault(info.getValue(), 0));
						break;
					case 365:
						labels.set(1, info.getValue());
						break;
					case 366:
						hints.set(1, info.getValue());
						break;
					case 340:
						hints.set(2, info.getValue());
						break;
					case 341:
						hints.set(3, info.getValue());
						break;
					case 342:
						hints.set(4, info.getValue());
						break;
					case 343:
						hints.set(5, info.getValue());
						break;
					default:
						break;
				}
			}
			// 去掉类型为0或未配置的页
			for (;;) {
				// Removes every slot whose type is 0, the default used when parsing the type. For
				// example, types [5, 0, 7, null, null, null] become [5, 7, null, null, null].
				int index = types.indexOf(0);
				if (index < 0) {
					break;
				}
				types.remove(index);
				labels.remove(index);
				hints.remove(index);
			}
			for (;;) {
				// Removes slots that never received a type field, even if they have a label or
				// hint. Continuing the example, [5, 7, null, null, null] becomes [5, 7].
				int index = types.indexOf(null);
				if (index < 0) {
					break;
				}
				types.remove(index);
				labels.remove(index);
				hints.remove(index);
			}
			// 类型为9的页不显示
			int specification = types.indexOf(9);
			if (specification >= 0) {
				types.remove(specification);
				labels.remove(specification);
				hints.remove(specification);
			}
		}
	}
	
	/**
	 * 返回各页的标签
	 */
	public String[] getTabLabels() {
		// The array is sized by types but filled from labels, and both have the same length after
		// readTabSettings. Entries may be null.
		String[] fragments = new String[types.size()];
		labels.toArray(fragments);
		return fragments;
	}

	@Override
	protected SwipyRefreshLayoutDirection getRefreshMode(int position) {
		// Every tab refreshes from the top only.
		return SwipyRefreshLayoutDirection.TOP;
	}

	@Override
	public CharSequence getTips(int position) {
		// Hint for the tab, or null when the position is outside the hints list.
		return (ValueUtils.isIndexInRange(position, ValueUtils.sizeOf(hints))) ? hints.get(position) : null;
	}

	@Override
	public Drawable getIcon(int position) {
		return ResourceHelper.getDrawable(R.drawable.gift_rank_list_empty_icon);
	}

	@Override
	protected Object buildFlag(int position, boolean more) {
		// The flag is always Integer 0, whatever the value of more; applyFlag relies on it being
		// an Integer.
		return 0;
	}

	@Override
	public List<RankItem> toItems(boolean key, int position, List<GiftRankListItem> source) {
		List<RankItem> items = new ArrayList<RankItem>();
		// fragment is the tab's type, not its position.
		int fragment = toPageIndex(position);
		if (ValueUtils.isNotEmpty(source)) {
			int length = ValueUtils.sizeOf(source);
			boolean hasFlag = false;
			String title = null;
			int offset = 0;
			// Section titles apply only to types 11 to 14.
			if (fragment == 12 || fragment == 14 || fragment == 11 || fragment == 13) {
				hasFlag = true;
			}
			for (int i = 0; i < length; i++) {
				GiftRankListItem rank = source.get(i);
				// A row at index 2 or later with flag 4 marks where the title goes. If several
				// rows match, the last one wins. Example: five rows with only row 3 flagged give
				// offset 4, so the title goes between rows 3 and 4.
				if (hasFlag && rank.getFlag() != null && rank.getFlag().intValue() == 4 && i >= 2) {
					switch (fragment) {
						case 11:
						case 13:
							title = ResourceHelper.getString(R.string.gift_rank_list_item_charmers_attractive);
							break;
						case 12:
						case 14:
							title = ResourceHelper.getString(R.string.gift_rank_list_item_high_flyers_attractive);
							break;
						default:
							break;
					}
					offset = i + 1;
				}
				items.add(new RankItem(0, fragment, rank));
			}
			if (!TextUtils.isEmpty(title)) {
				// The title is inserted after the loop, so the offset still counts only rank rows,
				// which match source positions one to one.
				items.add(offset, new GiftTextItem(fragment, title));
			}
		}
		if (fragment == 16) {
			// Type 16 always ends with a know-more row, even when there is no data.
			items.add(new KnowMoreItem(fragment, ResourceHelper.getString(R.string.gift_rank_list_spec_item_know_more_text)));
		}
		if (!ValueUtils.isNotEmpty(items)) {
			// An empty result becomes a single placeholder RankItem with -1 as its first argument,
			// so the list is never empty.
			items.add(new RankItem(-1, fragment));
		}
		return items;
	}

	@Override
	protected List<GiftRankListItem> loadItems(int page) {
		int type = toPageIndex(page);
		// Reads the cached rows for the tab's type; the network request is made separately in
		// onPageLoaded.
		return GiftDataManager.getInstance().queryItems(type);
	}

	@Override
	protected void onPageLoaded(int page) {
		// After the cached load, requests the list for this tab with 0 as the count argument.
		applyFlag(page, Integer.valueOf(0));
	}
	
	@Override
	protected void applyFlag(int position, Object count) {
		// count must be an Integer, as produced by buildFlag and onPageLoaded, or the cast fails.
		GiftDataManager.getInstance().requestList(toPageIndex(position), ((Integer) count).intValue());
	}
	
	@Override
	protected int toPageIndex(int position) {
		// Positions outside the types list fall back to type 11.
		return ValueUtils.isIndexInRange(position, ValueUtils.sizeOf(types)) ? types.get(position).intValue() : 11;
	}
	
	@Override
	public int toSectionIndex(int page) {
		// Reverse of toPageIndex: the argument is a type, and the result is its tab position, or
		// -1 when no tab has that type.
		return types.indexOf(page);
	}
}
