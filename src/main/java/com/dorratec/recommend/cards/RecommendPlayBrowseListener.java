package com.dorratec.recommend.cards;

import android.support.design.widget.by;
import android.support.design.widget.cd;

import com.dorratec.main.window.ActivityStackManager;
import com.dorratec.ui.widget.OnSectionClickListener;
import com.analytics.agent.EventTracker;

/**
 * 点击Tab切换Play与Browse
 */
final class RecommendPlayBrowseListener implements by {

    final OnSectionClickListener listener;

    RecommendPlayBrowseListener(OnSectionClickListener c) {
        listener = c;
    }

    /**
     * A null listener means taps are ignored, analytics event included. Only c() values 0 and 1
     * are handled; any other value does nothing.
     */
    @Override
    public void a(cd tab) {
        if (listener != null) {
            if (tab.c() == 0) {
                EventTracker.onEvent(ActivityStackManager.getInstance().getTopActivity(), "EventID_Play_Play_Click");
                listener.onLeftSectionClick();
            } else if (tab.c() == 1) {
                EventTracker.onEvent(ActivityStackManager.getInstance().getTopActivity(), "EventID_Play_Browse_Click");
                listener.onRightSectionClick();
            }
        }
    }

    /**
     * Left empty; only the first callback routes taps.
     */
    @Override
    public void b(cd tab) {

    }

    @Override
    public void c(cd tab) {

    }
}
