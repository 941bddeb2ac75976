package com.dorratec.recommend.cards;

import com.dorratec.main.window.PageNavigator;
import com.dorratec.ui.widget.OnSectionClickListener;
import com.lorlerex.report.ReportSender;

/**
 * 跳转到浏览页
 */
class RecommendBrowseCallback implements OnSectionClickListener {

    final RecommendPage2 owner;

    RecommendBrowseCallback(RecommendPage2 r) {
        owner = r;
    }

    /**
     * No action for the left section; only the right one opens a page.
     */
    @Override
    public void onLeftSectionClick() {

    }

    @Override
    public void onRightSectionClick() {
        // The page key is reported with the owner's source before navigating, so owner.getPageId()
        // must not be null here.
        ReportSender.reportPageKey(owner.getPageId().getCode(), 31001);
        PageNavigator.openPage(30002);
    }
}
