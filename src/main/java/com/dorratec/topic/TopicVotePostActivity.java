/*
 * Screen for composing a vote topic from a title and an option list. It is opened for result with
 * code 15, and onFinishInternal returns RESULT_OK with is_post_success set to postSuccess.
 * TopicActivity refreshes tab 1 for code 15 whether or not that flag is set. Posting calls
 * TopicRepository.createTopic with a null description and the view's option list while a
 * cancelable loading dialog shows. Leaving with a title or any options first shows a discard
 * confirmation handled by TopicVotePostExitListener.
 */
package com.dorratec.topic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.TitleBarItem;
import com.dorratec.utils.DialogFactory;
import com.spa.dorratec.R;

public class TopicVotePostActivity extends BaseActivity {
    private TopicVotePostView postView = null;
    Dialog loadingDialog = null;
    Dialog extraDialog = null;
    private Dialog attentionDialog = null;
    /**
     * Never set within this class; sent back to the caller as is_post_success.
     */
    boolean postSuccess = false;

    @Override
    protected void initContent(Bundle savedInstance) {
        super.initContent(savedInstance);
        this.statusBarTranslucent = false;
        this.pageId = new PageIdBuilder()
                .setPageId(30050)
                .setCode(39).build();
        this.transitionType = 2;
        this.postView = new TopicVotePostView(this);
        this.setContentView(this.postView);
        this.postView.setOnTopicPostStateChangeListener(new TopicVotePostStateListener(this));
        this.setTitleBarColorsWithVisibility(R.string.cancel, R.string.topic_post_title_bar_str, R.string.post, false);
    }

    @Override
    protected void registerEvents() {
        super.registerEvents();
        // The title input takes focus once the base class has registered events.
        this.postView.focusTitleInput();
    }

    public static void open(Activity activity) {
        Intent intent = new Intent(activity, TopicVotePostActivity.class);
        activity.startActivityForResult(intent, 15);
    }

    @Override
    public boolean onTitleBarItemLeft(TitleBarItem unused) {
        if (!this.clearContent()) {
            this.finish();
        }

        return true;
    }

    @Override
    public boolean onTitleBarItemCenter(TitleBarItem unused) {
        loadingDialog = DialogFactory.createCancelableDialog(this, R.string.loading, null);
        // The description slot is null here; the options come from the view, the mirror of the
        // discussion post screen.
        TopicRepository.getInstance().createTopic(
                this.postView.getTopicTitle(),
                null,
                this.postView.getTopicOptionList(),
                new TopicVoteSubmitCallback(this));
        loadingDialog.show();
        return true;
    }

    @Override
    public void onFinishInternal() {
        super.onFinishInternal();
        Intent intent = new Intent();
        intent.putExtra("is_post_success", this.postSuccess);
        this.setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void onBackPressed() {
        if (!this.clearContent()) {
            super.onBackPressed();
        }
    }

    private boolean clearContent() {
        boolean result = false;
        // Any non-empty option list counts as unsaved, so a filled option with an empty title
        // still triggers the dialog. When true is returned, callers must not finish.
        if (!this.postView.getTopicTitle().isEmpty() || !this.postView.getTopicOptionList().isEmpty()) {
            result = true;
            this.attentionDialog = DialogFactory.createButtonDialog(this
                    , R.string.topic_post_attention_dialog_title
                    , R.string.topic_post_attention_dialog_msg_vote
                    , R.string.cancel
                    , R.string.discard
                    , new TopicVotePostExitListener(this));
            this.attentionDialog.show();
        }

        return result;
    }
}
