/*
 * Recomputes each feature item's badge count in place from the stored feature at the same index,
 * then posts a RefreshFeatureViewTask so the grid redraws.
 */
package com.dorratec.me;

import com.lorlerex.common.MainHandler;
import com.lorlerex.common.ValueUtils;

class ComputeCountsTask implements Runnable {

    final MePage page;

    ComputeCountsTask(MePage page) {
        this.page = page;
    }

    @Override
    public void run() {
        if (ValueUtils.isNotEmpty(page.items)) {
            int size = page.items.size();

            // Index i must point at matching entries in both lists; MePage.setFeatures builds
            // items from dbItems in the same order.
            for(int i = 0; i < size; ++i){
                page.items.get(i).badgeCount =
                        MeDataManager.countFor(page.dbItems.get(i));
            }
            MainHandler.post(new RefreshFeatureViewTask(this));
        }
    }

}
