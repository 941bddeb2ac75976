/*
 * Hosts the notification list page: it builds a NotificationListPresenter as its presenter, takes
 * the first data section from that presenter to feed a NotificationListView, and refreshes the
 * list whenever the presenter reports a data change. Taps on rows arrive as NotificationClickEvent
 * posts on the event bus; the activity parses the tapped conversation's notice and navigates to
 * the page that the notice's push payload names.
 */
package com.dorratec.chat.notification;

import android.os.Bundle;

import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.page.BasePage;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.PageNavigator;
import com.dorratec.ui.refreshableview.DataSource;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.network.proto.ImageMsg;
import com.lorlerex.network.proto.PushPayload;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.spa.dorratec.R;

import org.greenrobot.eventbus.Subscribe;

/**
 * 通知页面类。
 * 
 */
public class ChatNotificationActivity extends BaseActivity implements NotificationView {

	private NotificationListView	listView	= null;

	@Override
	protected BasePage createPresenter() {
		return createListPresenter();
	}

	@Override
	protected void initContent(Bundle pageParams) {
		super.initContent(pageParams);

		// UI
		setContentBackground(R.color.white_bkg);
		statusBarTranslucent = false;

		// 设置滑出方式
		startSlideMode((byte) 1);

		// 初始化View
		listView = new NotificationListView(this,
		        (DataSource) ((NotificationListPresenter) getPresenter()).sectionIterator().next());
		// The list view built just above reads its rows from the first section returned by the
		// presenter's sectionIterator, so getPresenter() must already return a
		// NotificationListPresenter or the cast there fails.
		setContentView(listView);

		// 设置Title
		setTitleSequence(2,
		        ResourceHelper.getString(R.string.notification_page_title), 0);

		pageId = new PageIdBuilder()
		        .setPageId(30056)
		        .setCode(75)
		        .setKeyFromInt(1)
		        .build();
	}

	@Subscribe
	public void onEvent(NotificationClickEvent event) {
		// 获取Payload
		ImageMsg news = event.message.parseNotice();
		// Notices that do not parse, or that parse without a push payload, are dropped without
		// navigating anywhere.
		if (news == null)
			return;
		PushPayload payload = news.getPayload();
		if (payload == null)
			return;
		PageNavigator.navigateTo(PageNavigator.toPageId(payload), PageNavigator.toBundle(payload));
	}

	/**
	 * A subclass may return a different list presenter here, but it must still be a
	 * NotificationListPresenter because initContent casts getPresenter() to that type.
	 */
	protected NotificationListPresenter createListPresenter() {
		return new NotificationListPresenter();
	}

	@Override
	public void notifyDataChanged(int section) {
		// The section index is ignored because the page has one list, so any reported change
		// redraws every row.
		listView.refresh();
	}

	/**
	 * This page shows no loading or refresh indicators, so this and the next two callbacks do
	 * nothing.
	 */
	@Override
	public void setLoading(int section, boolean loadingHead) {
	}

	@Override
	public void setRefreshing(int section, boolean loadingHead) {
	}

	@Override
	public void setRefreshDirection(int section, SwipyRefreshLayoutDirection sectionDirection) {
	}
}
