/*
 * Delayed task that sets a page fragment's container to VISIBLE or GONE according to its flag; it
 * does nothing when the container was never built.
 */
package com.dorratec.main.page;

import android.view.View;

class ContentVisibilityTask implements Runnable {
    final BasePageFragment fragment;
    final boolean showContainer;

    ContentVisibilityTask(BasePageFragment fragment, boolean showContainer) {
        this.fragment = fragment;
        this.showContainer = showContainer;
    }

    @Override
    public void run() {
        if (fragment.pageContainer != null) {
            fragment.pageContainer.setVisibility(showContainer ? View.VISIBLE : View.GONE);
        }
    }
}
