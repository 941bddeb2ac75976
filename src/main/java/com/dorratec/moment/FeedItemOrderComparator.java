package com.dorratec.moment;

import com.lorlerex.network.proto.MomentComment;

import java.util.Comparator;

@SuppressWarnings({ "rawtypes" })
public class FeedItemOrderComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return compareFeedItems((MomentComment) o1, (MomentComment) o2);
    }

    /**
     * 按优先级和创建进行排序
     * @param sub1
     * @param sub2
     * @return
     */
    public int compareFeedItems(MomentComment sub1, MomentComment sub2) {
        // Higher priority comes first. At equal priority the newer comment comes first. Equal
        // priority and equal time give 0.
        int ret = -1;
        if (sub1.getPriority() - sub2.getPriority() <= 0) {
            if (sub2.getPriority() - sub1.getPriority() > 0) {
                ret = 1;
            } else {
                if (sub1.getTime() - sub2.getTime() < 0) {
                    ret = 1;
                } else if (sub1.getTime() - sub2.getTime() == 0) {
                    ret = 0;
                }
            }
        }
        return ret;
    }
}
