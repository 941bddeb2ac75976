/*
 * Starts VerifyAvatarActivity from the current top activity with the flag true and page 30000,
 * code 0 as its PageId; MainPresenter.onEvent posts it through MainHandler when a profile change
 * passes its checks.
 */
package com.dorratec.main;

import com.dorratec.main.window.ActivityStackManager;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.verify.VerifyAvatarActivity;

/**
 * 拉起VerifyAvatar任务
 *
 */
class VerifyAvatarTask implements Runnable {
    final MainPresenter owner;

    VerifyAvatarTask(final MainPresenter mainPresenter) {
        this.owner = mainPresenter;
    }

    @Override
    public void run() {
        VerifyAvatarActivity.start(ActivityStackManager.getInstance().getTopActivity(), true,
                new PageIdBuilder().setPageId(30000).setCode(0).build());
    }
}
