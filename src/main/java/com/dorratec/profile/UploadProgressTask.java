/*
 * Shows upload progress as a whole percentage on the loading dialog.
 */
package com.dorratec.profile;

class UploadProgressTask
    implements Runnable
{

    UploadProgressTask(UploadCallback uploadcallback, int i, int j)
    {
        super();
        owner = uploadcallback;
        uploaded = i;
        total = j;
    }

    @Override
    public void run()
    {
        // Integer arithmetic: 512 of 2048 gives 51200 / 2048 = 25, shown as "25%".
        owner.owner.loadingDialog.setLoadingText((uploaded * 100) / total + "%");
    }

    private final int uploaded;
    private final int total;
    final UploadCallback owner;
}
