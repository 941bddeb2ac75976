/*
 * Callbacks from the gift panel: a goods item chosen, or closing.
 */
package com.dorratec.gift;

import com.dorratec.db.generated.GiftGoods;

public interface GiftActionListener {
    void onGiftClick(GiftGoods goods, int mode);
    void onClose();
}
