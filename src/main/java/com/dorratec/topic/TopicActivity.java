/*
 * Hosts the topic list screen: a tabbed pager built from the TopicTabsPage presenter, plus the
 * dialogs and navigation its items trigger. Item clicks arrive as EventBus events whose handlers
 * open detail, voter-list, profile or report screens, or show a delete confirmation.
 * TopicItemListener callbacks are forwarded to the pager unchanged. Posting starts from the center
 * title-bar item and passes a visitor-mode check and the introduction agreement before the
 * post-type chooser opens. Results from request codes 14, 15 and 16, the codes TopicPostActivity,
 * TopicVotePostActivity and TopicIntroduceActivity use, come back through onActivityResult and
 * refresh pager tabs. The dialog field holds whichever dialog was shown last.
 */
package com.dorratec.topic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorratec.db.generated.ForumTopic;
import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.page.BasePage;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.TitleBarItem;
import com.dorratec.profile.ProfileActivity;
import com.dorratec.profile.ProfileManager;
import com.dorratec.profile.ReportActivity;
import com.dorratec.ui.dialog.VisitorModeDialog;
import com.dorratec.user.UserSetting;
import com.dorratec.utils.DialogFactory;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.ScreenUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.spa.dorratec.R;

import org.greenrobot.eventbus.Subscribe;

public class TopicActivity extends BaseActivity implements TopicItemListener {
    Dialog dialog = null;
    private boolean loaded = false;
    private TopicTabPagerView topicView = null;

    /**
     * initContent casts getPresenter() to TopicTabsPage, so an override of clearContent must keep
     * returning that type.
     */
    @Override
    protected BasePage createPresenter() {
        return this.clearContent();
    }

    protected TopicTabsPage clearContent() {
        return new TopicTabsPage();
    }

    @Override
    protected void initContent(Bundle savedInstance) {
        super.initContent(savedInstance);
        this.startSlideMode((byte) 1);
        this.setContentBackground(R.color.white_bkg);
        this.pageId = new PageIdBuilder()
                .setPageId(30046)
                .setCode(33).build();

        // Stays false when the intent carries no extras; open always sets the open_to_mine extra.
        boolean openToMine = false;
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            openToMine = extras.getBoolean("open_to_mine");
        }

        this.setTitleSequence(2, ResourceHelper.getString(R.string.topic_page_title), 9);
        ((TopicTabsPage) this.getPresenter()).setInitialLoad(openToMine);
        this.topicView = new TopicTabPagerView(this.getPageId2(),
                this,
                ((TopicTabsPage) this.getPresenter()).getTabTitles(),
                ((TopicTabsPage) this.getPresenter()).sectionIterator());
        this.setContentView(this.topicView);
        TopicRepository.getInstance().resendPendingReplies();
    }

    @Subscribe
    public final void onEvent(TopicClickEvent holder) {
        if (holder.session.data.getType() == 1) {
            TopicDiscussDetailActivity.open(this, holder.session.data.getKey());
        } else {
            if (holder.session.data.getType() == 2
                    && holder.session.type == 2) {
                TopicOptionDetailActivity.open(this, holder.session.data.getKey());
            }
        }
    }

    @Override
    public void onItemChanged(int tabs, int updateCount) {
        this.topicView.onItemChanged(tabs, updateCount);
    }

    @Override
    public void setRefreshDirection(int posInTabs,
                                   SwipyRefreshLayoutDirection dir) {
    }


    @Subscribe
    public final void onEvent(TopicAvatarClickEvent holder) {
        // The author uin is parsed as a number, matching the uin comparison in the
        // detail screens. A non-numeric one throws NumberFormatException.
        ProfileActivity.start3(this,
                Integer.valueOf(holder.session.data.getAuthorUin()), null, null);
    }


    @Subscribe
    public final void onEvent(TopicNicknameClickEvent holder) {
        ProfileActivity.start3(this,
                Integer.valueOf(holder.session.data.getAuthorUin()), null, null);
    }

    @Subscribe
    public final void onEvent(TopicRepliesClickEvent holder) {
        ForumTopic topic = holder.session.data;
        if (topic.getType() == 2) {
            TopicVotedListActivity.open(this, topic.getKey());
        } else if (topic.getType() == 1) {
            TopicDiscussDetailActivity.open(this, topic.getKey());
        }
    }

    @Subscribe
    public final void onEvent(TopicCommentClickEvent holder) {
        this.onEvent(new TopicRepliesClickEvent(holder.session));
    }

    @Subscribe
    public final void onEvent(TopicSessionItemHolder holder) {
        if (ProfileManager.getInstance().needsVerification()) {
            this.dialog = new VisitorModeDialog(this, ResourceHelper.getString(R.string.visitor_mode_dialog_comment_topic_msg));
            this.dialog.show();
        } else {
            ForumTopic topic = holder.session.data;
            if (!topic.isActive()) {
                TopicRepository.getInstance().sendReplyWithMedia(topic, holder.item);
                holder.section.refreshTopic(topic, false);
                holder.section.releaseOptions();
            }
        }
    }

    @Override
    public boolean onTitleBarItemCenter(TitleBarItem unused) {
        if (ProfileManager.getInstance().needsVerification()) {
            this.dialog = new VisitorModeDialog(this, ResourceHelper.getString(R.string.visitor_mode_dialog_post_topic_msg));
            this.dialog.show();
        } else if (UserSetting.getInstance().hasAgreedTopicIntroduce()) {
            this.createEnterListener();
        } else {
            TopicIntroduceActivity.open(this);
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are acted on. The two post screens return it from every
        // onFinishInternal, carrying their postSuccess flag as is_post_success.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 14:
                case 15:
                    if (data != null && data.getExtras() != null) {
                        // After a successful post, tabs 0 and 2 reload from the top. A result for
                        // code 15 also reloads tab 1, whether or not the post succeeded.
                        if (data.getExtras().getBoolean("is_post_success")) {

                            this.topicView.refreshPage(0, SwipyRefreshLayoutDirection.TOP);
                            this.topicView.refreshPage(2, SwipyRefreshLayoutDirection.TOP);
                        }
                        if (requestCode == 15) {
                            this.topicView.refreshPage(1, SwipyRefreshLayoutDirection.TOP);
                        }
                    }
                    break;
                // The introduction screen returns RESULT_OK on every finish, so the chooser opens
                // only if the agreement was actually recorded there.
                case 16:
                    if (UserSetting.getInstance().hasAgreedTopicIntroduce()) {
                        this.createEnterListener();
                    }
                    break;
            }
        }
    }

    /**
     * Builds and shows the post-type chooser, giving each of its two buttons a listener that holds
     * this activity.
     */
    private void createEnterListener() {
        this.dialog = new Dialog(this, R.style.customDialogStyle);
        FrameLayout content = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.topic_choose_add_view, null);
        content.findViewById(R.id.topic_choose_add_view_discuss).setOnClickListener(new TopicPostClickListener(this));
        content.findViewById(R.id.topic_choose_add_view_option).setOnClickListener(new TopicVotePostClickListener(this));
        // The dialog is sized from ScreenUtils.getScreenWidth(), e.g. 1080 gives 864 by 518 px.
        this.dialog.setContentView(
                content, new ViewGroup.LayoutParams(
                        (int) (ScreenUtils.getScreenWidth() * 0.8F),
                        (int) (ScreenUtils.getScreenWidth() * 0.48F)));
        this.dialog.show();
    }

    @Subscribe
    public final void onEvent(TopicDeleteEvent holder) {
        ForumTopic topic = holder.session.data;

        int titleText = R.string.topic_delete_topic_dialog_title;
        int contentText = R.string.topic_delete_topic_dialog_msg;
        // getType() is null-checked before the comparison, so a topic without a type falls back to
        // the discussion wording.
        if (topic.getType() != null && topic.getType() == 2) {
            titleText = R.string.topic_delete_topic_vote_title;
            contentText = R.string.topic_delete_vote_dialog_msg;
        }
        this.dialog = DialogFactory.createTwoButtonDialog(
                this,
                titleText,
                contentText, R.string.cancel, R.string.delete, null,
                new TopicDeleteConfirmListener2(this, topic));

        this.dialog.show();
    }

    @Subscribe
    public final void onEvent(TopicReportEvent holder) {
        ForumTopic topic = holder.session.data;

        // Report type 6 is used by default and 7 for type 2 topics; the author uin is parsed as an
        // int, as in the profile handlers.
        int repType = 6;
        if (topic.getType() == 2) {
            repType = 7;
        }

        ReportActivity.start(this, Integer.valueOf(topic.getAuthorUin()),
                topic.getKey(), repType);
    }


    /**
     * Entry point; openToMine travels as the open_to_mine extra that initContent reads.
     */
    public static void open(Activity activity, boolean openToMine) {
        Intent intent = new Intent(activity, TopicActivity.class);
        intent.putExtra("open_to_mine", openToMine);
        activity.startActivity(intent);
    }

    @Override
    public void notifyDataChanged(int posInTabs) {
        this.topicView.notifyDataChanged(posInTabs);
    }

    @Override
    public void setRefreshing(int tabs, boolean noAnimTarget) {
        this.topicView.setRefreshing(tabs, noAnimTarget);
    }

    @Override
    public void setLoading(int tabs, boolean displayAtHeader) {
        this.topicView.setLoading(tabs, displayAtHeader);
    }
}
