/*
 * Screen for composing a discussion topic from a title and a description. It is opened for result
 * with code 14, and onFinishInternal returns RESULT_OK with is_post_success carrying postSuccess,
 * which TopicActivity uses to refresh its tabs. Posting shows a cancelable loading dialog while
 * TopicRepository.createTopic runs with TopicPostSubmitCallback. Leaving with any unsaved text,
 * through the left title item or back, first shows an attention dialog whose discard action goes
 * to TopicPostExitListener.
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

public class TopicPostActivity extends BaseActivity {
    private TopicPostView postView = null;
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
        .setPageId(30049)
        .setCode(38).build();
        this.transitionType = 2;
        this.postView = new TopicPostView(this);
        this.setContentView(this.postView);
        this.postView.setTopicOnPostStateChangeListener(new TopicPostStateListener(this));
        this.setTitleBarColorsWithVisibility(R.string.cancel, R.string.topic_post_title_bar_str, R.string.post, false);
    }

    public static void open(Activity activity) {
        Intent intent = new Intent(activity, TopicPostActivity.class);
        activity.startActivityForResult(intent, 14);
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
        this.loadingDialog = DialogFactory.createCancelableDialog(this, R.string.loading, null);
        // The third argument, null here, is the option list slot that TopicVotePostActivity fills
        // for vote posts.
        TopicRepository.getInstance().createTopic(this.postView.getTopicTitle(), this.postView.getTopicDescription(), null, new TopicPostSubmitCallback(this));
        this.loadingDialog.show();
        return true;
    }

    @Override
    protected void onFinishInternal() {
        super.onFinishInternal();
        Intent intent = new Intent();
        intent.putExtra("is_post_success", this.postSuccess);
        this.setResult(Activity.RESULT_OK, intent);
    }

    @Override
    protected void registerEvents() {
        super.registerEvents();
        // Focus moves to the title input once the base class has registered events.
        this.postView.focusTitleInput();
    }

    @Override
    public void onBackPressed() {
        if (!this.clearContent()) {
            super.onBackPressed();
        }
    }

    /**
     * Returns true when the title or description is non-empty and the attention dialog was shown;
     * callers then must not finish. Returns false when both are empty, so they can close at once.
     */
    private boolean clearContent() {
        boolean returnValue = false;
        if (!this.postView.getTopicTitle().isEmpty() || !this.postView.getTopicDescription().isEmpty()) {
            returnValue = true;
            this.attentionDialog = DialogFactory.createButtonDialog(this
                    , R.string.topic_post_attention_dialog_title
                    , R.string.topic_post_attention_dialog_msg_topic
                    , R.string.cancel, R.string.discard
                    , new TopicPostExitListener(this));
            this.attentionDialog.show();
        }

        return returnValue;
    }
}
