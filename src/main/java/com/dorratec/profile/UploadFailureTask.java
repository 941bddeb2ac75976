/*
 * Runs on the main handler after a failed upload. It closes the loading dialog, then builds and
 * shows a retry dialog kept in ReportView.retryDialog. The dialog's two buttons either drop the
 * pending path or upload it again.
 */
package com.dorratec.profile;

import com.dorratec.utils.DialogFactory;
import com.spa.dorratec.R;

class UploadFailureTask
    implements Runnable
{

    UploadFailureTask(UploadCallback uploadcallback)
    {
        super();
        owner = uploadcallback;
    }

    @Override
    public void run()
    {
        owner.owner.loadingDialog.dismiss();
        owner.owner.retryDialog = DialogFactory.createRetryDialog(owner.owner.getContext(), R.string.retry, R.string.upload_failted, new RetryClickListener(this), new ReportUploadRetryListener(this));
        owner.owner.retryDialog.show();
    }

    final UploadCallback owner;
}
