/*
 * Turns tab selection into section clicks. Position 0 goes to the left section and position 1 to
 * the right, each after an analytics event logged against the top activity. Unselect and reselect
 * do nothing, so tapping the tab that is already selected fires nothing.
 */
package com.dorratec.recommend.cards;

import android.support.design.widget.TabLayout;

import com.dorratec.main.window.ActivityStackManager;
import com.dorratec.ui.widget.OnSectionClickListener;
import com.analytics.event.EventTracker;

/**
 * 点击Tab切换Play与Browse
 */
final class RecommendPlayBrowseListener implements TabLayout.OnTabSelectedListener {

    final OnSectionClickListener listener;

    RecommendPlayBrowseListener(OnSectionClickListener c) {
        listener = c;
    }

    /**
     * A null listener means taps are ignored, analytics event included. Only getPosition() values
     * 0 and 1 are handled; any other value does nothing.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (listener != null) {
            if (tab.getPosition() == 0) {
                EventTracker.onEvent(ActivityStackManager.getInstance().getTopActivity(), "EventID_Play_Play_Click");
                listener.onLeftSectionClick();
            } else if (tab.getPosition() == 1) {
                EventTracker.onEvent(ActivityStackManager.getInstance().getTopActivity(), "EventID_Play_Browse_Click");
                listener.onRightSectionClick();
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
