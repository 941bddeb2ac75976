package com.dorratec.moment;

import com.lorlerex.network.proto.MomentLiker;

import java.util.Comparator;

@SuppressWarnings({"rawtypes" })
public class ByCreateTimeComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return compareByCreate((MomentLiker) o1, (MomentLiker) o2);
    }

    /**
     * 按创建时间进行排序
     * @param user1
     * @param user2
     * @return
     */
    public int compareByCreate(MomentLiker user1, MomentLiker user2) {
        // Newest liker first: positive when user2 is newer, negative when older, 0 for equal times.
        return Long.compare(user2.getTime(), user1.getTime());
    }

}
