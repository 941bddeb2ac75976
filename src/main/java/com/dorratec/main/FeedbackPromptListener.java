/*
 * Button handler in the enjoy dialog that moves the user on to the feedback dialog through
 * MainPresenter.showFeedbackDialog, whichever dialog or button fired.
 */
package com.dorratec.main;

import android.content.DialogInterface;

/**
 * 反馈提示监听器
 *
 */
class FeedbackPromptListener implements DialogInterface.OnClickListener {
    final MainPresenter presenter;

    FeedbackPromptListener(final MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        presenter.showFeedbackDialog();
    }
}
