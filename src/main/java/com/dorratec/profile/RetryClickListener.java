/*
 * Other button of the upload-failure dialog: it drops ReportView's pending image path, so nothing
 * is kept for a later retry.
 */
package com.dorratec.profile;

import android.content.DialogInterface;

class RetryClickListener
    implements android.content.DialogInterface.OnClickListener
{

    RetryClickListener(UploadFailureTask uploadfailuretask)
    {
        super();
        owner = uploadfailuretask;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        owner.owner.owner.pendingImagePath = null;
    }

    final UploadFailureTask owner;
}
