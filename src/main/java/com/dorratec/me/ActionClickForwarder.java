/*
 * Forwards a click on its view to the page's listener as onVipClicked, and does nothing while that
 * listener is null.
 */
package com.dorratec.me;

import android.view.View;

class ActionClickForwarder implements View.OnClickListener {

    final MeView page;

    ActionClickForwarder(MeView page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (page.listener != null) {
            page.listener.onVipClicked();
        }
    }

}
