/*
 * Main tab host. Four tab views switch between fragments kept in the FragmentManager by tag; one
 * page is shown and the rest are hidden, and tab icons and reported page keys follow each switch.
 * Tab badges come from NotifyCountManager and are redrawn by posted main-thread tasks on count
 * changes and events. A pending push notification may open on start, and the first onEnter starts
 * a MainPresenter verify check.
 */
package com.dorratec.main;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.dorratec.chat.group.ChatGroupFragment;
import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.page.BasePageFragment;
import com.dorratec.main.page.PageEventInterceptor;
import com.dorratec.main.window.ActivityStackManager;
import com.dorratec.main.window.PageId;
import com.dorratec.me.ListUpdateEvent;
import com.dorratec.me.MePage;
import com.dorratec.moment.MomentPage;
import com.dorratec.notification.NotificationJumpInfo;
import com.dorratec.notification.PushNotifier;
import com.dorratec.recommend.cards.RecommendPage2;
import com.dorratec.square.SquarePage;
import com.dorratec.user.UserSetting;
import com.lorlerex.common.MainHandler;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.report.ReportManager;
import com.lorlerex.report.ReportSender;
import com.lorlerex.ui.widget.TabHostItem;
import com.spa.dorratec.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements CountChangeListener,PageEventInterceptor {

	private MainPresenter pageManager = null;
	private boolean hasLoadedPoll = false;
	private TabHostItem playTab = null;	// 发现
	TabHostItem messageTab = null;	// 消息
	TabHostItem momentsTab = null;	// 动态
	TabHostItem meTab = null;		//我的
	/**
	 * The tab order here matches checkedIcons and uncheckedIcons index by index, and
	 * updateTabIcons relies on that.
	 */
	private  ArrayList<TabHostItem> tabItems = null;
	private Integer[] checkedIcons = null;
	private Integer[] uncheckedIcons = null;
	/**
	 * The page shown now. It is null until the first switchTab, and getPageId2 and
	 * onActivityResult read it.
	 */
	private BasePageFragment currentPage = null;
	
	@Override
	public void initContent(Bundle savedInstanceState) {
		super.initContent(savedInstanceState);
		((CustomApplication)getApplication()).setInitialized(false);
		transitionType=0;
		hideTitleBar();
		ActivityStackManager.getInstance().setMainActivity(this);
        // Posted with a 200 ms delay on the main handler, so the RefreshWindowTask runs after this
        // setup has finished.
        MainHandler.postDelayed(new RefreshWindowTask(this), 200L);
		setContentView(R.layout.main_activity);
		final TabClickListener itemSelec = new TabClickListener(this);
		playTab = (TabHostItem) findViewById(R.id.main_activity_tab_play);
		playTab.setOnClickListener(itemSelec);

		messageTab = (TabHostItem) findViewById(R.id.main_activity_tab_message);
		messageTab.setBadgeNum(NotifyCountManager.getInstance().getCount(3));
		messageTab.setOnClickListener(itemSelec);
		
		momentsTab = (TabHostItem) findViewById(R.id.main_activity_tab_moments);
		momentsTab.setBadgeNum(NotifyCountManager.getInstance().getCount(1));
		momentsTab.setOnClickListener(itemSelec);
		
		meTab = (TabHostItem) findViewById(R.id.main_activity_tab_me);
		// Unlike the other tabs, no count is read here; the me tab badge is left to the posted
		// HomeBadgeTask.
		invalidateRoot();
		meTab.setOnClickListener(itemSelec);
		
		tabItems = new ArrayList<TabHostItem>();
		tabItems.add(playTab);
		tabItems.add(messageTab);
		tabItems.add(momentsTab);
		tabItems.add(meTab);
		checkedIcons = new Integer[]{R.drawable.tab_bar_play_checked, R.drawable.tab_bar_message_checked,
				R.drawable.tab_bar_moments_checked,R.drawable.tab_bar_me_checked};
		uncheckedIcons = new Integer[]{R.drawable.tab_bar_play_unchecked, R.drawable.tab_bar_message_unchecked,
				R.drawable.tab_bar_moments_unchecked,R.drawable.tab_bar_me_unchecked};
		// Opens the play tab first, which sets currentPage, so the pageId taken from getPageId2 on
		// the next line is the play page's id.
		createEnterListener();
		pageId=getPageId2();

		NotificationJumpInfo notification= PushNotifier.getInstance().getLastNotificationData();
		if(notification!=null){
			//新消息 先判断是否当前用户
			if(notification.isForCurrentUser()&&ActivityStackManager.getInstance().handleNotificationJump(notification)){
				NotifyCountManager.getInstance().addListener(this);
				return;
			}else{
				notification.open(this);
			}
		}

        NotifyCountManager.getInstance().addListener(this);
	}

	private void updateTabIcons(TabHostItem checkedItem){
		int i = 0;
		final int size=tabItems.size();
		TabHostItem tabItem;
		// Each tab takes the icon at its own index: the checked icon for the selected tab and the
		// unchecked icon for the rest.
		for ( i = 0;i < size; ++i) {
			tabItem = tabItems.get(i);
			if(tabItem == checkedItem){
				//updateTabIcons with icon resources
                tabItem.setImageResource(checkedIcons[i]);
				tabItem.setTextColor(ResourceHelper.getColor(R.color.tab_bar_item_text_checked));
			}else{
                tabItem.setImageResource(uncheckedIcons[i]);
				tabItem.setTextColor(ResourceHelper.getColor(R.color.tab_bar_item_text_un_checked));
			}
		}
	}

	final void createEnterListener() {
		switchTab("tag_play");
	}

	/**
	 * Resolves the fragment and its tab by tag; an unknown tag leaves both null, changes nothing
	 * and returns null. Choosing the page already shown only refreshes the icons.
	 */
	public BasePageFragment switchTab(String tagItem) {
        BasePageFragment checkedFragment = null;
		TabHostItem checkedTab=null;
		final FragmentManager fm = getFragmentManager();
		switch (tagItem){
			case "tag_play":
				checkedFragment = getPlayFragment(fm);
				checkedTab=playTab;
				break;
			case "tag_card_square":
				checkedFragment = getSquareFragment(fm);
				// The square page shares the play tab, so both tags highlight playTab.
				checkedTab=playTab;		
				break;
			case "tag_moments":
				checkedFragment = getMomentsFragment(fm);
				checkedTab=momentsTab;
				break;
			case "tag_message":
				checkedFragment = getMessageFragment(fm);
				checkedTab=messageTab;
				break;

			case "tag_me":
				checkedFragment = getMeFragment(fm);
				checkedTab=meTab;
				break;
			}
		if(checkedTab!=null){
			updateTabIcons(checkedTab);
		}
		if (checkedFragment != null && checkedFragment != currentPage) {
			// Stores in UserSetting whether the square page or the recommend page was picked last.
			if(checkedFragment instanceof RecommendPage2){
				UserSetting.getInstance().setShowSquareCard(false);
			}else if(checkedFragment instanceof SquarePage){
				UserSetting.getInstance().setShowSquareCard(true);
			}
			checkedFragment.setSkipAnimation(true);
			if (currentPage != null) {
				currentPage.setSkipAnimation(true);
			}
			// The old page is hidden, not removed, so switching back only shows the existing
			// fragment again.
			final FragmentTransaction ft = getFragmentManager().beginTransaction();
			if (currentPage != null) {
				ft.hide(currentPage);
			}
			if (!checkedFragment.isAdded()) {
				ft.add(R.id.main_activity_content, checkedFragment, tagItem);
			} else {
				ft.show(checkedFragment);
			}
			// Leave keys for the old page are reported before enter keys for the new one.
			if (currentPage != null) {
				ReportSender.reportPageKey(currentPage.getPageId().getCode(), 10601);
				ReportSender.reportPageKey(currentPage.getPageId().getPageId(), 32202);
			}
			ReportSender.reportPageKey(checkedFragment.getPageId().getPageId(), 32201);
			ReportSender.reportPageKey(checkedFragment.getPageId().getCode(), 10600);
			currentPage = checkedFragment;
			// Allowing state loss means a switch after the state has been saved is committed
			// instead of throwing.
			ft.commitAllowingStateLoss();
        }
		return checkedFragment;
	}

    @Override
    public void onUserInteraction() {
        ReportManager.getInstance().end(10502);
        super.onUserInteraction();
    }

    @Override
	protected void onEnter() {
		super.onEnter();
		AppNavigator.getInstance().attachActivity(this);
		runEnterAnimation();
	}

	private void runEnterAnimation() {
		// Guarded so that the presenter is created and the verify check posted only on the first
		// onEnter.
		if (!hasLoadedPoll) {
			if (pageManager == null) {
				pageManager = new MainPresenter();
			}
			pageManager.postVerifyCheck(0L);
			hasLoadedPoll = true;
		}
	}
	
	@Override
	protected void onBaseDestroy() {
		super.onBaseDestroy();
		// Undoes this activity's registrations, including the main-activity slot and the count
		// listener added in initContent.
		EventBus.getDefault().unregister(this);
		if (pageManager != null) {
			pageManager.release();
		}
		ActivityStackManager.getInstance().removeActivity(this);
		AppNavigator.getInstance().detachActivity(this);
		ActivityStackManager.getInstance().setMainActivity(null);
		NotifyCountManager.getInstance().removeListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
        // Forwards activity results to the page shown now, if there is one.
        final Fragment pageFragment = clearContent();
        if (pageFragment != null) {
            pageFragment.onActivityResult(requestCode, resultCode, intent);
        }
	}

	private BasePageFragment getPlayFragment(FragmentManager fm) {
        // Reuses a fragment already in the manager under its tag, for example after recreation,
        // and creates a new one only when none is found.
        BasePageFragment checkedFragment = (BasePageFragment) fm.findFragmentByTag("tag_play");
        if (checkedFragment == null) {
			checkedFragment = RecommendPage2.newInstance(false);
		}
		return checkedFragment;
	}
	private BasePageFragment getMeFragment(FragmentManager fm) {
        BasePageFragment checkedFragment = (BasePageFragment) fm.findFragmentByTag("tag_me");
        if (checkedFragment == null) {
        	checkedFragment = new MePage();
        	// The interceptor is attached only to a newly created page.
        	checkedFragment.setEventInterceptor(new NoOpPageListener(this));
		}
		return checkedFragment;
	}
	private BasePageFragment getMessageFragment(FragmentManager fm) {
		BasePageFragment checkedFragment = ((BasePageFragment) fm.findFragmentByTag("tag_message"));
		if (checkedFragment == null) {
			checkedFragment= ChatGroupFragment.newInstance(false,true);
			checkedFragment.setEventInterceptor(new NoOpPageListener(this));
		}
		return checkedFragment;
	}

	private BasePageFragment getMomentsFragment(FragmentManager fm) {
        BasePageFragment checkedFragment = (BasePageFragment) fm.findFragmentByTag("tag_moments");
        if (checkedFragment == null) {
        	checkedFragment = new MomentPage();
        	checkedFragment.setEventInterceptor(new NoOpPageListener(this));
		}
		return checkedFragment;
	}

	@Override
	public void onBackPressed() {
		// Back releases the navigator only when no page is shown or the current page is not
		// loaded; otherwise the press does nothing here.
		if(currentPage==null || !currentPage.isLoaded()){
			AppNavigator.getInstance().release();
		}
	}

	private BasePageFragment getSquareFragment(FragmentManager fm) {
		BasePageFragment checkedFragment = (BasePageFragment) fm.findFragmentByTag("tag_card_square");
		if (checkedFragment == null) {
			checkedFragment = new SquarePage();
		}
		((SquarePage) checkedFragment).setListener(new PlayClickListener(this));
		return checkedFragment;
	}

	@Override
	public PageId getPageId2() {
		// Reports the shown page's id and falls back to the activity's own until a page is
		// current.
		return currentPage == null ? pageId : currentPage.getPageId();
	}

	/**
	 * Returns currentPage and leaves it unchanged.
	 */
	public BasePageFragment clearContent() {
		return currentPage;
	}
	
    @Override
	public void onCountChanged(int type, int count) {
    	// Badge changes are posted to the main handler instead of being applied inside the
    	// listener call.
    	MainHandler.post(new BadgeUpdateTask(this, type, count));
	}
    
    @Subscribe
	public void onEventMainThread(MainRefreshEvent event) {
    	invalidateRoot();
    }

    /** The me cells of cmd 95 arrived: their unread ones count in the me tab badge. */
    @Subscribe
    public void onEventMainThread(ListUpdateEvent event) {
        invalidateRoot();
    }
    
    /** Me cells that arrived before the page listened are in the store: the badge counts them once it listens. */
    @Override
    protected void registerEvents() {
        super.registerEvents();
        invalidateRoot();
    }

    /**
     * Each call posts its own HomeBadgeTask.
     */
    final void invalidateRoot(){
		MainHandler.post(new HomeBadgeTask(this));
    }
}
