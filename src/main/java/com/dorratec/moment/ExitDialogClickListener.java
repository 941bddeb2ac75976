/*
 * Dialog button listener that finishes the PostMomentsActivity for any button, because the which
 * argument is not read.
 */
package com.dorratec.moment;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {
    final PostMomentsActivity activity;

    ExitDialogClickListener(PostMomentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
