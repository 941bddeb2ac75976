/*
 * Callback that, in each tab, swaps a row's first record for the equal record in the event's list
 * and then redraws every tab, changed or not.
 */
package com.dorratec.moment;

import com.dorratec.callback.Callback;

import java.util.List;

class ReplaceMomentsCallback implements Callback {
    final MomentsPage page;
    final MomentListEvent event;

    ReplaceMomentsCallback(MomentsPage page, MomentListEvent event) {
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
                // indexOf matches through MomentRecord.equals, not by comparing ids; rows with
                // empty data get -1.
                int pos = com.lorlerex.common.ValueUtils.isNotEmpty(item.data)
                        ? event.moments.indexOf(item.getMoment()) : -1;
                if (pos >= 0) {
                    // set works on the fixed-size single-record lists, so the row keeps its type
                    // and size.
                    item.data.set(0, event.moments.get(pos));
                }
            }
            page.notifyPageChanged(i);
        }
    }
}
