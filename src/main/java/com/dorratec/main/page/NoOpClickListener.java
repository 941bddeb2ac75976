/*
 * Click listener whose onClick is empty, so a view given it becomes clickable yet nothing happens.
 */
package com.dorratec.main.page;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final BottomDialogActivity activity;

    NoOpClickListener(BottomDialogActivity bottomDialogActivity) {
        this.activity = bottomDialogActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
    }
}
