/*
 * Lists likes in groups taken from a LetterGroupPager: today's group is shown first, and each tap
 * on a more button appends the pager's next group. createEnterListener must run after every
 * content change, because it switches between the empty-tips view and the list and decides whether
 * the more button or the no-more icon shows. Person taps open a profile and gift taps open a gift
 * page for that uin. A returned result asking to blacklist someone removes that person's row.
 */
package com.dorratec.recommend.likelist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.dorratec.db.generated.LikeList;
import com.dorratec.gift.BuyGiftIntentBuilder;
import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.window.ActivityStackManager;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.PageNavigator;
import com.dorratec.main.window.TitleBarItem;
import com.dorratec.profile.ProfileActivity;
import com.dorratec.recommend.LetterGroupPager;
import com.dorratec.user.UserSetting;
import com.analytics.event.EventTracker;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.network.proto.SessionRecord;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

public class RecommendLikeListActivity extends BaseActivity implements
        android.view.View.OnClickListener, OnLikeListListener {

    protected LetterGroupPager likeListModel;
    private ListView listView;
    private LikeListAdapter adapter;
    private View footerView;
    private View moreButton;

    private FrameLayout rootLayout;

    @Override
	protected void initContent(Bundle savedInstanceState) {
        super.initContent(savedInstanceState);
        pageId = new PageIdBuilder().setPageId(30004).setCode(7).build();
        transitionType = 2;
        likeListModel = new LetterGroupPager();
        adapter = new LikeListAdapter(pageId, this);
        // The adapter is filled before setAdapter, so the list reads these items when it is first
        // attached and no notify is needed.
        adapter.setItems(likeListModel.getTodayGroup());
        adapter.setOnLikeListListener(this);

        rootLayout = (FrameLayout) getInflater().inflate(
                R.layout.recommend_likelist_view, null, false);
        this.setContentView(rootLayout);

        listView = (ListView) rootLayout
                .findViewById(R.id.recommend_likelist_listview);
        listView.setAdapter(adapter);

        // Two more buttons exist, this one in the empty-state view and one in the list footer, and
        // both send clicks to onClick.
        moreButton = rootLayout
                .findViewById(R.id.recommend_likelist_footer_more_button);
        footerView = getInflater().inflate(
                R.layout.recommend_likelist_more_button_item, listView, false);
        // Added as a non-selectable footer with no data object, so it is not one of the adapter's
        // items.
        listView.addFooterView(footerView, null, false);

        // Runs once the views exist, to pick the empty or list state for today's group.
        createEnterListener();
        this.setTitleText(null,
                ResourceHelper.getString(R.string.recommend_filter_my_likes),
                ResourceHelper.getString(R.string.done));
        UserSetting.getInstance().clearUnreadLikeNum();
    }

    @Override
    public boolean onTitleBarItemCenter(TitleBarItem item) {
        finish();
        return true;
    }

    @Override
    protected void onBaseDestroy() {
        super.onBaseDestroy();
        adapter.refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Only an OK result with extras is considered. When key_add_to_black_list is true, the row
    	// whose uin is under key_add_to_black_list_uin is removed.
    	if(resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null){
    		boolean addToBlackList = data.getExtras().getBoolean("key_add_to_black_list");
        	if(addToBlackList){
        		String uin = data.getExtras().getString("key_add_to_black_list_uin");
            	adapter.removeItem(uin);
            	adapter.notifyDataSetChanged();
        	}
    	}
    }

    @Override
    public void onLikeItemClicked(LikeList like, String uin, SessionRecord record) {
        EventTracker.onEvent(RecommendLikeListActivity.this,
                "EventID_Profile_From_LikeList_Click");
        // uin must be a decimal string in int range; otherwise Integer.valueOf throws
        // NumberFormatException.
        ProfileActivity.start3(this, Integer.valueOf(uin), pageId, null);
    }

    /**
     * Logs the click, appends the next group, then reruns createEnterListener. That rerun can
     * switch from the empty state to the list and hides the more button once no group is left.
     */
    public void clearContent() {
        EventTracker.onEvent(this, "EventID_LikeList_More_Click");
        adapter.appendItems(likeListModel.getNextGroup());
        this.createEnterListener();
    }

    @Override
    public void onRoseClicked(LikeListItem item, ImageView view) {
        EventTracker.onEvent(
                ActivityStackManager.getInstance().getTopActivity(),
                "EventID_LikeList_Rose_Click");
        // Page 30040 receives a bundle built by BuyGiftIntentBuilder, with the item's uin set as
        // the send-to uin.
        PageNavigator.openPageWithBundle(30040,
                new BuyGiftIntentBuilder()
                        .setSendToUin(item.uin).toBundle());
    }

    @Override
    public void onClick(View v) {
    	// Only the two more buttons register this activity as their click listener, so any click
    	// here loads the next group.
    	clearContent();
    }

    /**
     * Chooses visibility from adapter.isEmpty() and likeListModel.hasNextGroup(). When the adapter
     * is empty, the tips show and the list is gone; the tips' more button and the no-person-today
     * text appear only if another group exists. When it is not empty, the list shows and the
     * footer shows either the more button or the no-more icon. A more button that is hidden is
     * also made unclickable.
     */
    public void createEnterListener() {
        if (adapter.isEmpty()) {
            rootLayout.findViewById(R.id.recommend_likelist_empty_tips)
                    .setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            if (likeListModel.hasNextGroup()) {
                SpaTextView noPerson = (SpaTextView) rootLayout
                        .findViewById(R.id.recommend_likelist_no_person_tips);
                noPerson.setText(getResources().getString(
                        R.string.likelist_no_person_today));
                moreButton.setVisibility(View.VISIBLE);
                moreButton.setOnClickListener(this);
            } else {
                moreButton.setVisibility(View.INVISIBLE);
                moreButton.setClickable(false);
            }
        } else {
            rootLayout.findViewById(R.id.recommend_likelist_empty_tips)
                    .setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            if (likeListModel.hasNextGroup()) {
                footerView.findViewById(
                        R.id.recommend_likelist_footer_more_button)
                        .setVisibility(View.VISIBLE);
                footerView
                        .findViewById(R.id.recommend_likelist_footer_no_more_icon)
                        .setVisibility(View.INVISIBLE);
                footerView.findViewById(
                        R.id.recommend_likelist_footer_more_button)
                        .setOnClickListener(this);
            } else {
                footerView.findViewById(
                        R.id.recommend_likelist_footer_more_button)
                        .setVisibility(View.INVISIBLE);
                footerView
                        .findViewById(R.id.recommend_likelist_footer_no_more_icon)
                        .setVisibility(View.VISIBLE);
                footerView.findViewById(
                        R.id.recommend_likelist_footer_more_button)
                        .setClickable(false);
            }
        }
    }
}
