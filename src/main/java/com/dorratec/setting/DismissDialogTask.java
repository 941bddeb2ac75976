/*
 * Runnable that dismisses the delete-account page's loading dialog, if one was created;
 * DeleteAccountReportActivity.clearContent queues it.
 */
package com.dorratec.setting;

class DismissDialogTask implements Runnable {
    final DeleteAccountReportActivity activity;

    DismissDialogTask(DeleteAccountReportActivity deleteAccountReportActivity) {
        this.activity = deleteAccountReportActivity;
    }

    @Override
    public void run() {
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }
    }
}
