/*
 * Drives a list page of profile visitors. It loads cached visitors, sorts them by event-record
 * level, and turns them into list items, with a header inserted among the paged results. It then
 * requests more from the server, using the highest level seen as the paging flag. Event-bus
 * subscribers route visitor list, count, refresh and reload events into the base page's handlers.
 * An item event either opens the visitor's profile or opens the VIP purchase page. On recycle, the
 * items of section 0 are saved back through the visitor manager.
 */
package com.dorratec.profilevisitor;

import android.graphics.drawable.Drawable;

import com.dorratec.db.generated.ProfileVisitor;
import com.dorratec.main.PageRequestManager;
import com.dorratec.main.data.NameHolder;
import com.dorratec.main.page.BaseListPage;
import com.dorratec.main.window.ActivityStackManager;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.PageNavigator;
import com.dorratec.profile.ProfileActivity;
import com.dorratec.profile.event.ProfileChangedEvent;
import com.dorratec.profilevisitor.event.VisitorEvent;
import com.dorratec.profilevisitor.event.VisitorItemEvent;
import com.dorratec.profilevisitor.event.VisitorListEvent;
import com.dorratec.profilevisitor.event.VisitorPlaceholderEvent;
import com.dorratec.profilevisitor.event.VisitorPullRefreshEvent;
import com.dorratec.profilevisitor.event.VisitorReloadEvent;
import com.dorratec.ui.refreshableview.DataSource;
import com.dorratec.vip.VipBundleBuilder;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.ValueUtils;
import com.lorlerex.network.proto.EventRecord;
import com.spa.dorratec.R;

import org.greenrobot.eventbus.Subscribe;

import java.util.Collections;
import java.util.List;

public class ProfileVisitorPage extends BaseListPage<ProfileVisitor, VisitorItemBase, ProfileVisitorView> {

	@Subscribe
	public void onEvent(VisitorItemEvent event) {
		VisitorItemBase item = event.getItem();

		// A type-0 item is cast to VisitorItem: a highlighted one opens the profile, and a
		// non-highlighted one opens the VIP page. A type-1 item also opens the VIP page, and any
		// other view type does nothing.
		if (item.viewType == 0) {
			if (((VisitorItem) item).isHighlighted()) {
				ProfileActivity.start3(ActivityStackManager.getInstance().getTopActivity(), item.data.getEventRecord().getValue(), null, null);
				// After the profile opens, the visitor is saved through the manager and section 0
				// is notified of the change.
				VisitorManager.getInstance().saveVisitor(item.data);
				notifyPageChanged(0);

			} else {
				openBuyVip();
			}
		} else if (item.viewType == 1) {
			openBuyVip();
		}
	}

	@Subscribe
	public void onEvent(NameHolder holder) {
		// Any NameHolder event reloads section 0.
		startLoadThread(0, false);
	}

	@Subscribe
	public void onEvent(ProfileChangedEvent model) {
		notifyPageChanged(0);
	}

	@Subscribe
	public void onEvent(VisitorEvent event) {
		// These subscribers each forward one visitor event to the matching base-page handler:
		// indexed items, positioned entries, count, pull-refresh flag and reload value.
		onIndexedItems(event);
	}

	@Subscribe
	public void onEvent(VisitorListEvent event) {
		onEntriesPositioned(event);
	}

	@Subscribe
	public void onEvent(VisitorPlaceholderEvent event) {
		onCountChanged(event);
	}

	@Subscribe
	public void onEvent(VisitorPullRefreshEvent event) {
		onFlaggedValueChanged(event);
	}

	@Subscribe
	public void onEvent(VisitorReloadEvent event) {
		onValueChanged(event);
	}

	@Override
	public Drawable getIcon(int section) {
		return ResourceHelper.getDrawable(R.drawable.profile_visitor_empty_drawable);
	}

	@Override
	public CharSequence getTips(int section) {
		return ResourceHelper.getString(R.string.profile_visitor_page_empty_tips);
	}

	@Override
	protected VisitorItemBase createItem(int section, int group, ProfileVisitor model) {
		return new VisitorItem(section, model);
	}

	@Override
	protected Object buildFlag(int section, boolean from) {
		// The result is 0 when from is true. Otherwise it is the highest positive event-record
		// level among the type-0 items of the given section: for example, levels 3, 0 and 7 give
		// 7. Items with a null record or a level of 0 or less are skipped, so an empty section
		// also gives 0.
		int maxLevel = 0;
		if (from == false) {
			DataSource<VisitorItemBase> dataSource = getSection(section);
			int size = dataSource.getCount();
			for (int i = 0; i < size; i++) {
				VisitorItemBase item = dataSource.getItem(i);
				if (item.viewType == 0) {
					EventRecord record = item.data.getEventRecord();
					if (record != null && record.getLevel() > 0) {
						int level = record.getLevel();
						maxLevel = level > maxLevel ? level : maxLevel;
					}
				}
			}
		}

		return maxLevel;
	}

	@Override
	protected void onPageLoaded(int section) {
		// Each finished load is followed by a request with flag 0.
		applyFlag(section, 0);
	}

	private void sortRecords(List<ProfileVisitor> records) {
		if (ValueUtils.isNotEmpty(records)) {
			// Sorts in place, ascending by event-record level; a null or empty list is left
			// untouched.
			Collections.sort(records, new VisitorOrderComparator(this));
		}
	}

	@Override
	protected void applyFlag(int section, Object parameter) {
		// The parameter must be an Integer, as buildFlag returns; it is unboxed for
		// requestVisitors, and the request is registered under this page's id.
		PageRequestManager.getInstance().addRequest(pageId, VisitorManager.requestVisitors((Integer) parameter));
	}

	@Override
	protected List<ProfileVisitor> loadItems(int section) {
		// The initial load comes from the visitor cache, not from a request.
		return VisitorManager.getCachedVisitors();
	}

	@Override
	protected void onPageRecycle() {
		super.onPageRecycle();

		// Leaving the page marks every visitor of section 0 as seen.
		List<VisitorItemBase> items = pages.get(0);
		VisitorManager.getInstance().saveVisitors(items);
	}

	@Override
	public List<VisitorItemBase> toItems(boolean paging, int section, List<ProfileVisitor> rawArray) {
		if (ValueUtils.isNotEmpty(rawArray)) {
			// The input is sorted before conversion, so the header's position follows the sorted
			// order.
			sortRecords(rawArray);
			List<VisitorItemBase> items = super.toItems(paging, section, rawArray);
			// Only paged results get a header. For items highlighted, highlighted, plain, the
			// header lands at index 2. If every item is highlighted, no header is added. The break
			// matters because the insert shifts later items and leaves size stale.
			if (paging) {
				// insert the header before the first item that is not highlighted
				int size = ValueUtils.sizeOf(items);
				for (int i = 0; i < size; i++) {
					if (((VisitorItem) items.get(i)).isHighlighted() == false) {
						items.add(i, new VisitorHeaderItem());
						break;
					}
				}
			}
			return items;
		} else {
			return super.toItems(paging, section, rawArray);
		}
	}

	private void openBuyVip() {
		// Opens the VIP page, passing this page's id in the bundle.
		PageNavigator.navigateTo(new PageIdBuilder().setPageId(30058).build(),
				new VipBundleBuilder().setEventId(36002).setPageId(this.pageId).toBundle());
	}
}
