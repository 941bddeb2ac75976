package com.dorratec.db.helper;

import com.lorlerex.network.proto.MomentNotice;

import java.util.Comparator;

/**
 * This is a raw Comparator. Every element must be a MomentNotice, or compare throws
 * ClassCastException.
 */
class TimeComparator implements Comparator {


    @Override
    public int compare(Object obj, Object obj2) {
        return compareByTime((MomentNotice) obj, (MomentNotice) obj2);
    }

    // Newer items come first; an item of unknown type counts as the current time.
    public int compareByTime(MomentNotice timelineItem, MomentNotice timelineItem2) {
        // Type 1 reads the moment's time and type 2 the like record's. Other types keep a
        // separately read clock value.
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis2 = System.currentTimeMillis();
        if (timelineItem2.getType() == 1) {
            currentTimeMillis2 = timelineItem2.getMoment().getCreatedAt();
        } else if (timelineItem2.getType() == 2) {
            currentTimeMillis2 = timelineItem2.getLikeRecord().getTime();
        }
        if (timelineItem.getType() == 1) {
            currentTimeMillis = timelineItem.getMoment().getCreatedAt();
        } else if (timelineItem.getType() == 2) {
            currentTimeMillis = timelineItem.getLikeRecord().getTime();
        }
        // Only the sign is used, so the long difference is never narrowed to int.
        long j = currentTimeMillis2 - currentTimeMillis;
        if (j > 0) {
            return 1;
        }
        return j < 0 ? -1 : 0;
    }
}
