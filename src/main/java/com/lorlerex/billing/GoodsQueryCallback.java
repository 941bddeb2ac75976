/*
 * Handles the server reply to a goods-list request. Each returned GoodsItem becomes a
 * PurchaseItem, and the list goes on to a store detail query while state stays at
 * STATE_QUERY_SKUS.
 */
package com.lorlerex.billing;

import com.lorlerex.common.Logger2;
import com.lorlerex.network.PacketHandler;
import com.lorlerex.network.PacketResult;
import com.lorlerex.network.proto.GoodsItem;
import com.lorlerex.network.proto.GoodsListResponse;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;

import java.util.ArrayList;

class GoodsQueryCallback extends PacketHandler<GoodsListResponse> {

    final SkuQueryCallback callback;
    final PurchaseHelper owner;

    GoodsQueryCallback(PurchaseHelper owner, GoodsListResponse body, SkuQueryCallback callback) {
        super(body);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Packet<?> packet, ResponseInfo header, GoodsListResponse body) {
        ArrayList<PurchaseItem> goodsList = new ArrayList<PurchaseItem>();
        for (GoodsItem item: body.getItems()) {
            goodsList.add(new PurchaseItem(item));
        }

        Logger2.info("query ourself goods list success:" + goodsList);
        owner.queryGoodsDetails(goodsList, callback);
    }

    @Override
    public boolean isValid(PacketResult<GoodsListResponse> result) {
        // An empty item list still counts as valid and leads to a store query with no SKUs; only a
        // null list is rejected.
        return result.body.getItems() != null;
    }

    @Override
    public void onFailed(Packet<?> packet, SocketStatus errorCode) {
        Logger2.warn("query goods list fail:" + errorCode);
        // A failed request still answers the caller: queryOwnedGoods posts a null list, so the
        // callback receives null.
        owner.queryOwnedGoods(callback);
    }

}
