/*
 * Callback that, in each tab, replaces the record of the first row whose moment id equals the
 * updated moment's id and redraws that tab.
 */
package com.dorratec.moment;

import com.dorratec.callback.Callback;

import java.util.List;

class UpdateMomentCallback implements Callback {
    final MomentsPage page;
    final MomentUpdatedEvent event;

    UpdateMomentCallback(MomentsPage page, MomentUpdatedEvent event) {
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
                if (com.lorlerex.common.ValueUtils.isNotEmpty(item.data)
                        && event.moment.getId().equals(item.getMoment().getId())) {
                    // Replacing index 0 in place works on the fixed-size single-record list, and
                    // the row keeps its type.
                    item.data.set(0, event.moment);
                    page.notifyPageChanged(i);
                    // The list size is unchanged, so the break only limits each tab to its first
                    // matching row.
                    break;
                }
            }
        }
    }
}
