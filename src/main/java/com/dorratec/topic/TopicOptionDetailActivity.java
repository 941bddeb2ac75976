/*
 * Shows a single topic in a TopicItemView, looked up by the key passed through open, with the more
 * icon hidden and the last divider replaced. The center title-bar item opens the topic menu dialog
 * with a report listener, then defers to the base handler. Unlike the discussion and voter-list
 * screens, nothing is fetched on open; the view shows the stored topic, passing its active flag to
 * bindTopic.
 */
package com.dorratec.topic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorratec.db.generated.ForumTopic;
import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.TitleBarItem;
import com.dorratec.utils.DialogFactory;
import com.lorlerex.boot.ResourceHelper;
import com.spa.dorratec.R;

public class TopicOptionDetailActivity extends BaseActivity {
    TopicItemView optionView = null;
    private ForumTopic topic = null;
    Dialog dialog = null;

    @Override
    protected void initContent(Bundle instance) {
        super.initContent(instance);
        this.pageId = new PageIdBuilder()
                .setPageId(30048)
                .setCode(36).build();
        this.startSlideMode((byte) 1);
        Bundle bundle = this.getIntent().getExtras();

        String topicKey = null;
        if (bundle != null) {
            topicKey = bundle.getString("bundle_open_topic_key", null);
        }

        // An empty or missing key leaves topic null, and bindTopic below reads it without a check,
        // so open must receive a key that resolves.
        if (!TextUtils.isEmpty(topicKey)) {
            this.topic = TopicRepository.getInstance().getTopicById(topicKey);
        }

        this.optionView = new TopicItemView(this.pageId, this);
        this.setContentView(this.optionView);
        this.optionView.setBackgroundColor(-1);
        this.optionView.bindTopic(this.topic, 3, this.topic.isActive());
        this.optionView.hideMoreIcon();
        this.optionView.replaceLastDivider(false);
        this.setTitleSequence(2,
                ResourceHelper.getString(R.string.topic_tab_vote), 10);
        // Item clicks inside the view go to TopicOptionActionListener, which holds this activity.
        this.optionView.setOnTopicItemClickListener(new TopicOptionActionListener(this));
    }

    public static void open(Activity activity, String topicKey) {
        Intent intent = new Intent(activity, TopicOptionDetailActivity.class);
        intent.putExtra("bundle_open_topic_key", topicKey);
        activity.startActivity(intent);
    }

    @Override
    public boolean onTitleBarItemCenter(TitleBarItem unused) {
        this.dialog = DialogFactory.showTopicMenu(this, this.topic,
                new TopicReportActionListener(this));
        this.dialog.show();
        return super.onTitleBarItemCenter(unused);
    }
}
