/*
 * Handles the server's reply to a request to buy goods with coins, which CoinsManager.buyGoods
 * sends. For any reply, it first applies the returned promotion and tells the manager's listeners
 * to refresh. It then maps the result code to the callback and releases the coins reserved in the
 * manager's pending count. On a network failure it reports failure with a null message and
 * releases the same amount. buyGoods reserves the price before sending, so both outcome paths
 * subtract goods.getCoins() exactly once.
 */
package com.dorratec.coins;

import com.dorratec.db.generated.GiftGoods;
import com.dorratec.db.helper.PromotionHelper;
import com.lorlerex.common.Logger2;
import com.lorlerex.network.PacketHandler;
import com.lorlerex.network.proto.BuyGoodsResponse;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;

class BuyGoodsRequest extends PacketHandler<BuyGoodsResponse>
{
    final CoinsManager manager;

    /**
     * Holds the string the caller passed as the token and hands it back to the callback unchanged.
     */
    private String goodsId = null;

    private GiftGoods goods = null;

    private BuyGoodsListener callback = null;

    public BuyGoodsRequest(CoinsManager manager, String token, GiftGoods goods, BuyGoodsListener callback)
    {
        super(new BuyGoodsResponse());
        this.manager = manager;
        this.goodsId = token;
        this.goods = goods;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Packet<?> packet, ResponseInfo responseInfo, BuyGoodsResponse response)
    {
        PromotionHelper.getInstance().updatePromotion(response.getPromotion());
        manager.notifyRefresh();

        // Code 0 is success. Codes 1, 2, 3, 5, 6 and 7 report failure with the server's error
        // text. Any other code invokes no callback, but the promotion update, the refresh and the
        // pending-count release still run.
        switch (response.getCode())
        {
            case 0:
                if (callback != null)
                    callback.onBuySuccess(goods, goodsId);
                break;

            case 1:
                if (callback != null)
                    callback.onBuyFailed(goods, goodsId, response.getErrorInfo().asString());
                Logger2.info("BuyGoodsWithCoins", "coins buy goods, but server tell coins not enough");
                break;

            case 2:
                if (callback != null)
                    callback.onBuyFailed(goods, goodsId, response.getErrorInfo().asString());
                Logger2.info("BuyGoodsWithCoins", "coins buy goods request succes,but repeat the last time");
                break;

            case 3:
            case 5:
            case 6:
            case 7:
                if (callback != null)
                    callback.onBuyFailed(goods, goodsId, response.getErrorInfo().asString());
                break;
        }

        // Undoes the reservation made in CoinsManager.buyGoods. For example, goods priced at 30
        // coins raised the count by 30 when sent, and this lowers it by 30.
        manager.pendingCount.addAndGet(-goods.getCoins());
    }

    @Override
    public void onFailed(Packet<?> packet, SocketStatus reason)
    {
        // No server reply exists here, so the message passed is null.
        if (callback != null)
            callback.onBuyFailed(goods, goodsId, null);

        manager.pendingCount.addAndGet(-goods.getCoins());
    }
}
