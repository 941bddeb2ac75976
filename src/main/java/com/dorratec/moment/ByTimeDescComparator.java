package com.dorratec.moment;

import com.dorratec.db.generated.MomentRecord;

import java.util.Comparator;

class ByTimeDescComparator implements Comparator {
    final MomentsDataManager owner;

    ByTimeDescComparator(MomentsDataManager owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByTime((MomentRecord) o1, (MomentRecord) o2);
    }

    /**
     * 按时间比较
     * @param item1 记录1
     * @param item2 记录2
     * @return 比较结果
     */
    public int compareByTime(MomentRecord item1, MomentRecord item2) {
        // Newest first: -1 when item1 is newer, 1 when it is older, 0 when the times are equal.
        return item1.getDetail().getCreatedAt() > item2.getDetail().getCreatedAt() ? -1
                : (item1.getDetail().getCreatedAt() < item2.getDetail().getCreatedAt() ? 1 : 0);
    }

}
