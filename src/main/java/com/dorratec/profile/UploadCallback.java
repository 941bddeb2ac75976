/*
 * Receives upload results for ReportView. UI changes go through MainHandler, while a success also
 * clears the pending path, stores the URL and dismisses the loading dialog directly.
 */
package com.dorratec.profile;

import com.lorlerex.common.MainHandler;
import com.lorlerex.network.ImageCallback;

class UploadCallback
    implements ImageCallback
{

    UploadCallback(ReportView reportview)
    {
        super();
        owner = reportview;
    }

    @Override
    public void onSuccess(int i, String s)
    {
        owner.pendingImagePath = null;
        owner.uploadedImageUrl = s;
        MainHandler.post(new UploadSuccessTask(this));
        owner.loadingDialog.dismiss();
    }

    @Override
    public void onProgress(int i, int j, int k)
    {
        // Only the uploaded and total counts, j and k, are passed on; i is ignored.
        MainHandler.post(new UploadProgressTask(this, j, k));
    }

    @Override
    public void onError(int i, int j)
    {
        MainHandler.post(new UploadFailureTask(this));
    }

    final ReportView owner;
}
