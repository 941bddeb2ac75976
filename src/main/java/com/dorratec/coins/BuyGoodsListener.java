/*
 * Receives the result of buying gift goods with coins, either success or failure with a message.
 */
package com.dorratec.coins;

import com.dorratec.db.generated.GiftGoods;

public interface BuyGoodsListener
{

    void onBuySuccess(GiftGoods giftGoods, String token);

    void onBuyFailed(GiftGoods giftGoods, String token, String msg);

}
