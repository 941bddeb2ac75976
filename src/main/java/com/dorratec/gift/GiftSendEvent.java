/*
 * EventBus payload carrying the gift to send and the originating activity; GiftSendListener fills
 * position with its giftPrice argument.
 */
package com.dorratec.gift;

import com.dorratec.db.generated.GiftGoods;

//发送礼物EventBus事件
public class GiftSendEvent {
    final BuyGiftActivity activity;
    public GiftGoods gift;
    public int position;

    public GiftSendEvent(BuyGiftActivity activity, GiftGoods gift, int position) {
        this.activity = activity;
        this.gift = gift;
        this.position = position;
    }
}
