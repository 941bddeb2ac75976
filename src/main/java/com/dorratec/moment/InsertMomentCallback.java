package com.dorratec.moment;

import com.dorratec.callback.DoneCallback;

import java.util.List;

class InsertMomentCallback implements DoneCallback {
    final MomentsPage page;
    final MomentAddedEvent event;

    InsertMomentCallback(MomentsPage page, MomentAddedEvent event) {
        this.page = page;
        this.event = event;
    }

    /**
     * Tab 0 is rebuilt from loadSections(0), and the new moment is placed at its head before the
     * redraw.
     */
    @Override
    public void onDone() {
        List<MomentsItemData> section = page.buildItems(true, 0, page.loadSections(0));
        page.pages.get(0);
        page.removeEmptyPages(0);
        section.add(0, new MomentsItemData(0, event.moment));
        page.notifyPageChanged(0);
    }
}
