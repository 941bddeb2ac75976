/*
 * Bound to one SKU button in SpecialBuyHelper's buy dialog; a click closes that dialog first and
 * then starts buying that button's own item through buySku.
 */
package com.dorratec.vip;

import android.view.View;

import com.lorlerex.billing.PurchaseItem;

class SkuClickListener implements View.OnClickListener {
    final SpecialBuyHelper owner;
    final PurchaseItem sku;

    SkuClickListener(SpecialBuyHelper owner, PurchaseItem sku) {
        this.owner = owner;
        this.sku = sku;
    }

    @Override
    public void onClick(View v) {
        owner.buyDialog.dismiss();
        owner.buySku(sku);
    }
}
