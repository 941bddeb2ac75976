/*
 * Button handler in the enjoy dialog that reports key 10106 and shows the rate dialog, whose OK
 * button goes to RateDialogOkListener. The new dialog replaces MainPresenter.enjoyDialog, so the
 * presenter's release() dismisses it rather than the enjoy dialog.
 */
package com.dorratec.main;

import android.content.DialogInterface;

import com.dorratec.main.window.ActivityStackManager;
import com.dorratec.utils.DialogFactory;
import com.lorlerex.report.ReportSender;
import com.spa.dorratec.R;

/**
 * Rate提示监听器
 *
 */
class RatePromptListener implements DialogInterface.OnClickListener {
    final MainPresenter owner;

    RatePromptListener(final MainPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ReportSender.reportKey(10106);
        owner.enjoyDialog = DialogFactory.createButtonDialog(ActivityStackManager.getInstance().getTopActivity(),
                -1, R.string.enjoy_rate_dialog_title, R.string.ignore, R.string.enjoy_rate_dialog_ok, new RateDialogOkListener(this));
        owner.enjoyDialog.show();
    }
}
