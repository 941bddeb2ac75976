/*
 * Handles the promotion query that CoinsManager.queryCoins sends. Either outcome first clears the
 * manager's in-flight field, so queryCoins can send again. On success, the response is synced into
 * PromotionHelper, six image URLs of each returned promotion are prefetched, and listeners are
 * told to refresh. On failure, no listener is notified.
 */
package com.dorratec.coins;

import com.dorratec.db.generated.PromotionInfo;
import com.dorratec.db.helper.PromotionHelper;
import com.dorratec.utils.ImageLoader;
import com.lorlerex.common.ValueUtils;
import com.lorlerex.network.PacketHandler;
import com.lorlerex.network.proto.Graph;
import com.lorlerex.network.proto.PriceInfo;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;

import java.util.List;

class CoinsQueryCallback extends PacketHandler<Graph>
{
    final CoinsManager manager;

    public CoinsQueryCallback(CoinsManager manager)
    {
        super(new Graph());
        this.manager = manager;
    }

    @Override
    public void onSuccess(Packet<?> packet, ResponseInfo responseInfo, Graph body)
    {
        // Cleared before any processing, so queryCoins can send again even if a later step throws.
        manager.coinsRequest = null;

        List<PromotionInfo> promotions = PromotionHelper.getInstance().syncPromotionList(body);
        if (ValueUtils.isNotEmpty(promotions))
        {
            for (PromotionInfo promotion : promotions)
            {
                PriceInfo priceInfo = promotion.getPriceInfo();
                // Four URLs come from the promotion's price info and two from the promotion
                // itself.
                ImageLoader.prefetchImage(ValueUtils.toUri(priceInfo.getBannerUrl()));
                ImageLoader.prefetchImage(ValueUtils.toUri(priceInfo.getIconUrl()));
                ImageLoader.prefetchImage(ValueUtils.toUri(priceInfo.getCoverUrl()));
                ImageLoader.prefetchImage(ValueUtils.toUri(priceInfo.getBackgroundUrl()));
                ImageLoader.prefetchImage(ValueUtils.toUri(promotion.getImageUrl()));
                ImageLoader.prefetchImage(ValueUtils.toUri(promotion.getThumbnailUrl()));
            }
        }
        // Fires even when the synced list is null or empty.
        manager.notifyRefresh();
    }

    @Override
    public void onFailed(Packet<?> packet, SocketStatus reason)
    {
        manager.coinsRequest = null;
    }
}
