/*
 * Delayed task that makes a page fragment's content layout visible again after its enter
 * animation.
 */
package com.dorratec.main.page;

import android.view.View;

class ShowLayoutTask implements Runnable {
    final BasePageFragment fragment;

    ShowLayoutTask(BasePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.contentLayout.setVisibility(View.VISIBLE);
    }
}
