package com.dorratec.moment;

import com.lorlerex.network.proto.MomentComment;

import java.util.Comparator;

@SuppressWarnings("rawtypes")
final class TimeOrderComparator implements Comparator {
    final boolean ascending;

    TimeOrderComparator(boolean ascending) {
        this.ascending = ascending;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareTime((MomentComment) o1, (MomentComment) o2);
    }

    /**
     * 比较时间(按ascending决定升序或降序)
     * @param item1 项1
     * @param item2 项2
     * @return
     */
    public int compareTime(MomentComment item1, MomentComment item2) {
        // Equal times give 0. When ascending, -1 comes only when item1 is older. When descending,
        // -1 comes only when item1 is newer. Otherwise the result is 1.
        int ret = 1;
        if (item1.getTime() == item2.getTime()) {
            ret = 0;
        } else if (ascending) {
            if (item1.getTime() - item2.getTime() < 0) {
                ret = -1;
            }
        } else {
            if (item1.getTime() - item2.getTime() > 0) {
                ret = -1;
            }
        }
        return ret;
    }

}
