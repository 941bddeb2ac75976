/*
 * Forwards a dialog button tap to an optional DialogInterface listener together with the button's
 * fixed index, then dismisses the dialog in every case, so a null listener still closes it.
 */
package com.dorratec.ui.dialog;

import android.content.DialogInterface;
import android.view.View;

class ButtonClickListener implements View.OnClickListener {

    final DialogInterface.OnClickListener listener;
    final int index;
    final MultiButtonDialog dialog;

    ButtonClickListener(MultiButtonDialog tipsDialog, DialogInterface.OnClickListener clickListener, int index){
        this.dialog = tipsDialog;
        this.listener = clickListener;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if(listener != null){
            listener.onClick(dialog,index);
        }

        dialog.dismiss();
    }
}
