/*
 * Orders MomentRecord items for a page. Mode 3 sorts by creation time, newest first; any other
 * mode puts groupable items ahead of the rest and orders each part by an index chosen by the mode.
 */
package com.dorratec.moment;

import com.dorratec.db.generated.MomentRecord;

import java.util.Comparator;

@SuppressWarnings("rawtypes")
class MomentSortComparator implements Comparator {
    private int sortMode = 1;

    @Override
    public int compare(Object o1, Object o2) {
        return compareByMode((MomentRecord) o1, (MomentRecord) o2);
    }

    public MomentSortComparator(int sortMode) {
        this.sortMode = sortMode;
    }

    public int compareByMode(MomentRecord item1, MomentRecord item2) {
        int ret = -1;
        // Example in mode 3: created times 200 and 100 give -1, so the 200 item sorts first.
        if (sortMode == 3) {
            long dis = item1.getDetail().getCreatedAt() - item2.getDetail().getCreatedAt();
            if (dis > 0) {
                ret = -1;
            } else if (dis == 0) {
                ret = 0;
            } else {
                ret = 1;
            }
        } else {
            Integer k1 = getSortKey(item1);
            Integer k2 = getSortKey(item2);
            // When both are groupable or both are not, the keys decide. Only item1 not groupable
            // gives 1; only item2 not groupable gives -1.
            if (item1.isGroupable() && item2.isGroupable()) {
                ret = compareNullable(k1, k2);
            } else if (!item1.isGroupable()) {
                if (item2.isGroupable()) {
                    ret = 1;
                } else {
                    ret = compareNullable(k1, k2);
                }
            } else {
                ret = -1;
            }
        }
        return ret;
    }

    private int compareNullable(Integer key1, Integer key2) {
        // A null key sorts before any number and two nulls are equal; for example keys null and 5
        // give -1.
        return key1 == null && key2 == null ? 0 : key1 == null ? -1 : key2 == null ? 1 : key1 - key2;
    }

    /**
     * 获得排序类型所对应的排序号
     *
     * @param item
     * @return
     */
    private Integer getSortKey(MomentRecord item) {
        Integer value;
        // Mode 2 reads the praise index, mode 3 the comment index, and every other mode the sort
        // index.
        switch (sortMode) {
            case 2:
                value = item.getPraiseIndex();
                break;
            case 3:
                value = item.getCommentIndex();
                break;
            default:
                value = item.getSortIndex();
                break;
        }
        return value;
    }

}
