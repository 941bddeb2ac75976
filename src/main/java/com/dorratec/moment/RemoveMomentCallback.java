/*
 * Callback that scans each tab and removes the first row whose moment id equals the deleted
 * moment's id, then redraws only the tabs that lost a row.
 */
package com.dorratec.moment;

import com.dorratec.callback.Callback;

import java.util.List;

class RemoveMomentCallback implements Callback {
    final MomentsPage page;
    final MomentDeletedEvent event;

    RemoveMomentCallback(MomentsPage page, MomentDeletedEvent event) {
        this.page = page;
        this.event = event;
    }

    @Override
    public void execute() {
        for (int i = 0; i < page.tabCount; i++) {
            List<MomentsItemData> section = (List) page.pages.get(i);
            int count = com.lorlerex.common.ValueUtils.sizeOf(section);
            for (int j = 0; j < count; j++) {
                MomentsItemData item = (MomentsItemData) section.get(j);
                // Rows with empty data, such as the no-more footer, are skipped before getMoment
                // is called.
                if (com.lorlerex.common.ValueUtils.isNotEmpty(item.data)
                        && event.moment.getId().equals(item.getMoment().getId())) {
                    section.remove(item);
                    page.notifyPageChanged(i);
                    // Stopping at the first match keeps count and the index valid once the list
                    // shrinks, so a second row with the same id stays.
                    break;
                }
            }
        }
    }
}
