package com.dorratec.main.page;

import android.view.View;

/**
 * The null check covers a fragment whose onCreateView never built the container.
 */
class ContentVisibilityTask implements Runnable {
    final BasePageFragment fragment;
    final boolean hide;

    ContentVisibilityTask(BasePageFragment fragment, boolean hide) {
        this.fragment = fragment;
        this.hide = hide;
    }

    @Override
    public void run() {
        if (fragment.pageContainer != null) {
            fragment.pageContainer.setVisibility(hide ? View.VISIBLE : View.GONE);
        }
    }
}
