/*
 * Forwards a tapped back span in a ChooseHeadView to the view's RegisterActionListener; with no
 * listener set, the tap does nothing.
 */
package com.dorratec.register;

import android.view.View;

import com.lorlerex.common.OnSpanClickListener;

class BackClickListener implements OnSpanClickListener {
    final ChooseHeadView owner;
    BackClickListener(ChooseHeadView headView) {
        owner = headView;
    }

    @Override
    public void onSpanClick(View widget) {
        if(owner.listener!= null) {
            owner.listener.onBackClicked();
        }
    }
}
