/*
 * OK handler of the rate dialog built by RatePromptListener: it reports key 10107 and opens the
 * app store from the current top activity.
 */
package com.dorratec.main;

import android.content.DialogInterface;

import com.dorratec.main.window.ActivityStackManager;
import com.lorlerex.common.UiUtils;
import com.lorlerex.report.ReportSender;

/**
 * Rate对话的ok点击监听器
 *
 */
class RateDialogOkListener implements DialogInterface.OnClickListener {
    final RatePromptListener parent;
    RateDialogOkListener(final RatePromptListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ReportSender.reportKey(10107);
        UiUtils.openAppStore(ActivityStackManager.getInstance().getTopActivity());
    }
}
