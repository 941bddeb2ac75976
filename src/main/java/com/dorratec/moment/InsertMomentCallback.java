package com.dorratec.moment;

import com.dorratec.callback.Callback;

import java.util.List;

class InsertMomentCallback implements Callback {
    final MomentsPage page;
    final MomentAddedEvent event;

    InsertMomentCallback(MomentsPage page, MomentAddedEvent event) {
        this.page = page;
        this.event = event;
    }

    /**
     * Tab 0 is rebuilt from loadItems(0), and the new moment is placed at its head before the
     * redraw.
     */
    @Override
    public void execute() {
        List<MomentsItemData> section = page.toItems(true, 0, page.loadItems(0));
        page.pages.put(0, section);
        page.removeEmptyPages(0);
        section.add(0, new MomentsItemData(0, event.moment));
        page.notifyPageChanged(0);
    }
}
