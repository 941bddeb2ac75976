/*
 * Click listener that finishes the BottomDialogActivity it was built with, whatever view was
 * clicked.
 */
package com.dorratec.main.page;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final BottomDialogActivity activity;

    CloseClickListener(BottomDialogActivity bottomDialogActivity) {
        this.activity = bottomDialogActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.finish();
    }
}
