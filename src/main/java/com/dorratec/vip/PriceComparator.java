/*
 * Orders PurchaseItem objects by their purchaseData price, highest first, and puts items without
 * purchaseData ahead of priced ones.
 */
package com.dorratec.vip;

import com.lorlerex.billing.PurchaseItem;

import java.util.Comparator;

class PriceComparator implements Comparator {
    final VipGoodsRadioGroup group;

    PriceComparator(VipGoodsRadioGroup group) {
        this.group = group;
    }

    @Override
    public int compare(Object first, Object second) {
        return compareByPrice((PurchaseItem) first, (PurchaseItem) second);
    }

    public int compareByPrice(PurchaseItem itemA, PurchaseItem itemB) {
        // Returns B's price minus A's, so 300 against 500 gives 200 and the 500 item sorts first;
        // B is checked for null before A, so two unpriced items compare as 1.
        return ((itemB.purchaseData == null) ? 1 : ((itemA.purchaseData == null) ? -1 : (itemB
                .purchaseData.getPriceAmount() - itemA.purchaseData.getPriceAmount())));
    }
}
