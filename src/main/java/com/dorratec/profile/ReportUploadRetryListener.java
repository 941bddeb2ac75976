/*
 * Retry button of the upload-failure dialog. It walks from UploadFailureTask through
 * UploadCallback to ReportView and uploads pendingImagePath again; the path is still set, because
 * only a success or RetryClickListener clears it.
 */
package com.dorratec.profile;

import android.content.DialogInterface;

class ReportUploadRetryListener
    implements android.content.DialogInterface.OnClickListener
{

    ReportUploadRetryListener(UploadFailureTask uploadfailuretask)
    {
        super();
        owner = uploadfailuretask;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        owner.owner.owner.uploadImage(owner.owner.owner.pendingImagePath);
    }

    final UploadFailureTask owner;
}
