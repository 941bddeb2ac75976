/*
 * Shows a list of chat sessions, either the main group list or the temp-group list, chosen by the
 * boolean argument from newInstance. The page object is a GroupListPage created in createPage and
 * reached through getPresenter with a cast. initContent reads the flag into a field and passes it
 * to setShowHidden, and createContentView uses that field to build the GroupRecyclerView from the
 * page's first data source, with row clicks going back to the page through GroupItemClickListener.
 * The flag also picks the title and the page id, and setRefreshing(boolean) swaps the title bar
 * centre between a LoadingView and the title text.
 */
package com.dorratec.chat.group;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.dorratec.main.page.BasePage;
import com.dorratec.main.page.BasePageFragment;
import com.dorratec.main.window.PageId;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.TitleBarItem;
import com.dorratec.profile.ProfileActivity;
import com.dorratec.ui.refreshableview.DataSource;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.spa.dorratec.R;

public class ChatGroupFragment extends BasePageFragment implements GroupListView {

	private GroupRecyclerView groupList = null;
	private Dialog tempGroupDialog = null;
	/**
	 * Set only from the arguments in initContent, and false when no arguments are given.
	 */
	private boolean isTempGroup = false;

	/**
	 * Kept so initViews can re-apply the title bar visibility once the views exist.
	 */
	private boolean isInTab = true;

	public BasePage createPage() {
		return createPresenter();
	}

	public void setInTab(boolean isInTab_) {
		// titleBar can still be null when this is called before the views are set up, as
		// ChatTempGroupActivity does; the flag is then applied in initViews.
		if (titleBar != null)
			titleBar.setVisibility(isInTab_ ? View.VISIBLE : View.GONE);
		isInTab = isInTab_;
	}

	/**
	 * Returns a new page on every call; other methods cast getPresenter to GroupListPage, so the
	 * returned type must stay the same.
	 */
	public GroupListPage createPresenter() {
		return new GroupListPage();
	}

	@Override
	public void initViews() {
		if (isTempGroup) {
			setTitleSequence(2,
					getResources().getString(R.string.temp_group), 0);
		} else
			setTitleSequence(0,
					getResources().getString(R.string.message_group_page_title),
					0);

		setInTab(isInTab);
	}

	@Override
	public View createContentView(LayoutInflater inflater) {
		// Builds the list from the presenter's first data source, using the temp-group flag read
		// in initContent.
		groupList = new GroupRecyclerView(isTempGroup, getPageId(), getActivity(), (DataSource) ((GroupListPage) getPresenter()).sectionIterator().next());
		groupList.setItemClickListener(new GroupItemClickListener(this));
		groupList.setBackgroundResource(R.color.white_bkg);

		return groupList;
	}

	@Override
	public void notifyDataChanged(int position) {
		// The position is ignored; every change refreshes all rows.
		groupList.refreshItems();
	}

	@Override
	public void setRefreshDirection(int from, SwipyRefreshLayoutDirection direction) {

	}

	@Override
	public PageId getPageId() {
		// The temp-group list and the main list report different page ids, and this id is also
		// handed to the list view and to the profile screen.
		if (isTempGroup)
			return new PageIdBuilder().setPageId(30006).setCode(11).build();

		return new PageIdBuilder().setPageId(30005).setCode(10).build();
	}

	@Override
	public void setRefreshing(int from, boolean hasNext) {

	}
	@Override
	public void setLoading(int from, boolean hasPrevious) {
	}

  @Override
  public void setRefreshing(boolean inLoading) {
      // The centre item is changed in place, so refreshLayout has to follow for the title bar to
      // show the change.
      TitleBarItem middle = titleBar.getCenterItem();
      if (inLoading) 
      {
          // Type 8 goes with a custom view and type 1 with a title string.
          middle.type = 8;
          middle.view = new LoadingView(this, getActivity());
      } 
      else 
      {
          middle.type = 1;
          middle.title = getResources().getString(R.string.message_group_page_title);
      }

      titleBar.refreshLayout();
  }
  
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 9:
			// Runs only when getSelectedId() is non-empty. It opens that profile, then clears
			// the selected id.
			if (!TextUtils.isEmpty(((GroupListPage) getPresenter()).getSelectedId())) {
				ProfileActivity.start4(getActivity(),
						((GroupListPage) getPresenter()).getSelectedId(),
						getPageId(), null);
				((GroupListPage) getPresenter()).clearSelectedId();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Both flags are stored as arguments, but initContent reads back only the temp-group one.
	 * The in-tab state comes from setInTab.
	 */
	public static final ChatGroupFragment newInstance(boolean isTempGroup, boolean isInTab) {
		// The keys must match the ones initContent reads.
		ChatGroupFragment fragment = new ChatGroupFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("bundle_is_temp_group", isTempGroup);
		bundle.putBoolean("bundle_is_in_tab", isInTab);

		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Defaults to false when the key is missing.
			isTempGroup = bundle.getBoolean("bundle_is_temp_group", false);
		}
		((GroupListPage) getPresenter()).setShowHidden(isTempGroup);
	}

}
