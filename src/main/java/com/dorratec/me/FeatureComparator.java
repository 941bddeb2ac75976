/*
 * Sorts stored features ascending by block order by subtracting one order from the other; for
 * orders 3 and 1 the result is 2, so order 1 comes first.
 */
package com.dorratec.me;

import com.dorratec.db.generated.MeFeature;

import java.util.Comparator;

class FeatureComparator implements Comparator {

    final MeDataManager manager;

    FeatureComparator(MeDataManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compareItems((MeFeature) o1, (MeFeature) o2);
    }

    public int compareItems(MeFeature m1, MeFeature m2) {
        return m1.getBlock().getOrder() - m2.getBlock().getOrder();
    }

}
