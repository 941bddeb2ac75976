/*
 * Runs on the main handler after a successful upload and marks the upload row with the uploaded
 * text and its colour.
 */
package com.dorratec.profile;

import com.spa.dorratec.R;

class UploadSuccessTask
    implements Runnable
{

    UploadSuccessTask(UploadCallback uploadcallback)
    {
        super();
        owner = uploadcallback;
    }

    @Override
    public void run()
    {
        owner.owner.uploadItem.setContent(owner.owner.getResources().getString(R.string.uploaded));
        owner.owner.uploadItem.setContentTextColor(owner.owner.getResources().getColor(R.color.verify_uploaded_text_color));
    }

    final UploadCallback owner;
}
