/*
 * Shows one discussion topic with its replies and a comment input. initContent looks up the topic
 * by the key passed through open, seeds the view with locally stored recent replies, and wires the
 * refresh and click listeners. registerEvents then starts a top refresh, resends the topic's
 * replies, and clears the unread score for the user's own topic. A top pull fetches from floor 0;
 * a bottom pull fetches from the lowest floor already shown. Each fetch is added to
 * PageRequestManager under this page's id.
 */
package com.dorratec.topic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorratec.db.generated.ForumTopic;
import com.dorratec.db.generated.TopicReply;
import com.dorratec.db.helper.TopicReplyManager;
import com.dorratec.main.PageRequestManager;
import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.TitleBarItem;
import com.dorratec.user.UserSetting;
import com.dorratec.utils.DialogFactory;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.session.user.UserManager;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.spa.dorratec.R;

import java.util.Iterator;

public class TopicDiscussDetailActivity extends BaseActivity
        implements com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout.OnRefreshListener {
    Dialog dialog = null;
    TopicDiscussView detailView = null;
    ForumTopic topic = null;

    @Override
    protected void initContent(Bundle savedInstance) {
        super.initContent(savedInstance);

        this.statusBarTranslucent = false;
        this.pageId = new PageIdBuilder()
                .setPageId(30047)
                .setCode(35).build();
        this.startSlideMode((byte) 1);
        Bundle extras = this.getIntent().getExtras();

        // Precondition: open must receive a key that TopicRepository can resolve, because topic is
        // used without a check from the next statement on.
        String topicKey = null;
        if (extras != null) {
            topicKey = extras.getString("bundle_open_topic_key", null);
        }

        if (!TextUtils.isEmpty(topicKey)) {
            this.topic = TopicRepository.getInstance().getTopicById(topicKey);
        }

        this.detailView = new TopicDiscussView(this.pageId, this, this.topic,
                TopicReplyManager.getInstance().queryRecent(this.topic.getKey()));
        this.setContentView(this.detailView);
        // This activity's onRefresh handles both pull directions of the reply list.
        this.detailView.getContentRecyclerView().setOnRefreshListener(this);
        this.detailView.setOnTopicDiscussDetailClickListener(new DiscussDetailCallback(this));
        this.detailView.setOnTopicItemClickListener(new DiscussDetailUserListener(this));
        this.setTitleSequence(2,
                ResourceHelper.getString(R.string.topic_page_title), 10);
        this.detailView.initCommentInput();
    }

    public static void open(Activity activity, String topicKey) {
        Intent intent = new Intent(activity, TopicDiscussDetailActivity.class);
        intent.putExtra("bundle_open_topic_key", topicKey);
        activity.startActivity(intent);
    }

    @Override
    protected void registerEvents() {
        super.registerEvents();

        // The spinner is switched on before the top refresh is issued, so it shows while the first
        // fetch runs.
        this.detailView.getContentRecyclerView().setRefreshing(true);
        this.onRefresh(SwipyRefreshLayoutDirection.TOP);

        TopicRepository.getInstance().resendReplies(this.topic);
        // When the author uin equals the current uin, the topic's score is subtracted from the unread
        // menu count. removeTopic then clears that score; the topic stays stored.
        if (this.topic.getAuthorUin().equals("" + UserManager.getInstance().getUin())) {
            UserSetting.getInstance().setTopicUnreadMenuCount(
                    UserSetting.getInstance().getTopicUnreadMenuCount() - this.topic.getScoreValue());
            TopicRepository.getInstance().removeTopic(this.topic.getKey());
        }
    }

    @Override
    public boolean onTitleBarItemCenter(TitleBarItem unused) {
        this.dialog = DialogFactory.showTopicMenu(this,
                this.topic, new DiscussDetailMenuListener(this));
        this.dialog.show();
        // The menu dialog is shown first, and the base handler's return value is then passed on.
        return super.onTitleBarItemCenter(unused);
    }

    @Override
    public void onBackPressed() {
        // The activity finishes only when dismissCommentInput returns false; otherwise back just
        // closes the input.
        if (!this.detailView.dismissCommentInput()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A top pull always requests from floor 0.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            PageRequestManager.getInstance().addRequest(this.pageId,
                    TopicRepository.getInstance().fetchReplies(this.topic.getKey(),
                            0, new DiscussDetailLoadCallback(this)));
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            // load older replies below the lowest positive floor seen so far
            int minFloor = Integer.MAX_VALUE;
            // For example, replies with floors 12, 7, 0 and null give 7; null and non-positive
            // floors are skipped.
            Iterator<TopicReply> iterator = this.detailView.getTopicReplayList().iterator();

            while (iterator.hasNext()) {
                TopicReply reply = iterator.next();
                if (reply.getFloor() != null && reply.getFloor() > 0 && reply.getFloor() < minFloor) {
                    minFloor = reply.getFloor();
                }
            }

            int requestFloor = minFloor;
            // If no positive floor is found, the request falls back to floor 0, the same request a
            // top pull makes.
            if (minFloor == Integer.MAX_VALUE) {
                requestFloor = 0;
            }

            PageRequestManager.getInstance().addRequest(this.pageId,
                    TopicRepository.getInstance().
                            fetchReplies(this.topic.getKey(),
                                    requestFloor, new DiscussDetailLoadCallback(this)));
        }
    }
}
