/*
 * Handles the OK button of the dialog built by MainPresenter.showFeedbackDialog by opening page
 * 30007 with key 100000 on the message tab and closing the previous page. It is the same jump as
 * MainPresenter.onTalk, but with a fixed key instead of a profile id.
 */
package com.dorratec.main;

import android.content.DialogInterface;

import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.PageNavigator;

/**
 * 反馈提示对话的ok点击监听器
 *
 */
class FeedbackDialogOkListener implements DialogInterface.OnClickListener {
    final MainPresenter owner;

    FeedbackDialogOkListener(final MainPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PageNavigator.navigateTo(
                new PageIdBuilder().setPageId(30007)
                        .setKeyFromInt(100000).build(),
                new PageParams().setForceClosePrePage(true)
                        .setForceTabTag("tag_message").toBundle());
    }
}
