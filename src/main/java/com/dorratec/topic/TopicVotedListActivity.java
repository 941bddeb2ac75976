/*
 * Lists the replies of a topic; TopicActivity opens it for type 2 topics from a replies click. The
 * view starts from every locally stored reply for the topic key, then registerEvents shows the
 * refresh spinner and fetches from floor 0. Only a top pull issues a request; a bottom pull is
 * ignored. Head clicks go to TopicVotedProfileListener, and for the user's own topic the unread
 * score is subtracted and cleared as in the discussion detail screen.
 */
package com.dorratec.topic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorratec.db.generated.ForumTopic;
import com.dorratec.db.helper.TopicReplyManager;
import com.dorratec.main.PageRequestManager;
import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.user.UserSetting;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.session.user.UserManager;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.spa.dorratec.R;

public class TopicVotedListActivity extends BaseActivity
        implements com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout.OnRefreshListener {
    TopicVotedListView votedListView = null;
    ForumTopic topic = null;

    @Override
    protected void initContent(Bundle savedInstance) {
        super.initContent(savedInstance);
        this.statusBarTranslucent = false;
        this.pageId = new PageIdBuilder()
                .setPageId(30051)
                .setCode(40).build();
        this.startSlideMode((byte) 1);
        Bundle extras = this.getIntent().getExtras();

        String topicKey = null;
        if (extras != null) {
            topicKey = extras.getString("bundle_open_topic_key", null);
        }

        // An empty or missing key leaves topic null, and the view construction below reads its key
        // without a check, so open must receive a key that resolves.
        if (!TextUtils.isEmpty(topicKey)) {
            this.topic = TopicRepository.getInstance().getTopicById(topicKey);
        }

        this.votedListView = new TopicVotedListView(this.pageId, this, this.topic,
                TopicReplyManager.getInstance().queryAllByTopicKey(this.topic.getKey()));
        this.setContentView(this.votedListView);
        this.votedListView.setOnHeadClickListener(new TopicVotedProfileListener(this));
        this.votedListView.setOnRefreshListener(this);
        this.setTitleSequence(2, ResourceHelper.getString(R.string.topic_voted_list_title_bar_str), 0);
    }

    public static void open(Activity activity, String topicKey) {
        Intent intent = new Intent(activity, TopicVotedListActivity.class);
        intent.putExtra("bundle_open_topic_key", topicKey);
        activity.startActivity(intent);
    }

    @Override
    protected void registerEvents() {
        super.registerEvents();

        // The spinner is switched on before the request, so it is visible while the first fetch
        // runs.
        this.votedListView.setRefreshing(true);
        this.onRefresh(SwipyRefreshLayoutDirection.TOP);

        // For the user's own topic, its score is subtracted from the unread menu count; removeTopic
        // then clears that score, and the topic stays stored.
        if (this.topic.getAuthorUin().equals("" + UserManager.getInstance().getUin())) {
            UserSetting.getInstance().setTopicUnreadMenuCount(
                    UserSetting.getInstance().getTopicUnreadMenuCount() - this.topic.getScoreValue());
            TopicRepository.getInstance().removeTopic(this.topic.getKey());
        }

    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection refreshDirection) {
        // Only TOP is handled, always requesting from floor 0; a BOTTOM pull sends no request.
        if (refreshDirection == SwipyRefreshLayoutDirection.TOP) {
            PageRequestManager.getInstance().addRequest(this.pageId,
                    TopicRepository.getInstance().fetchReplies(this.topic.getKey(), 0,
                            new TopicVotedLoadCallback(this)));
        }
    }
}
