/*
 * Orders received-gift statistics in ascending order of their gift's sort order; for example, 3
 * against 7 returns -4, so the first sorts earlier.
 */
package com.dorratec.gift;

import com.dorratec.db.generated.RecvGiftStatistics;

import java.util.Comparator;

class RankComparator implements Comparator<RecvGiftStatistics> {
    final GiftDataManager owner;

    RankComparator(GiftDataManager giftDataManager) {
        this.owner = giftDataManager;
    }

    @Override
    public int compare(RecvGiftStatistics first, RecvGiftStatistics second) {
        int firstOrder = first.getGift().getSortOrder();
        int secondOrder = second.getGift().getSortOrder();
        return firstOrder - secondOrder;
    }
}
