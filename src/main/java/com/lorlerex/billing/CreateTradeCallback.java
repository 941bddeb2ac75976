/*
 * Receives the server's reply to a trade-creation request for one product and passes the outcome
 * to PurchaseHelper by posting message 510 on its handler. Success and failure post the same code,
 * so the receiver tells them apart by the Pair: product id and trade number on success, two nulls
 * on failure.
 */
package com.lorlerex.billing;

import android.text.TextUtils;

import com.lorlerex.common.Logger2;
import com.lorlerex.common.Pair;
import com.lorlerex.network.PacketHandler;
import com.lorlerex.network.PacketResult;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.proto.TradeInfo;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;

/**
 * <p>getName:CreateTradeCallback</p>
 * 创建定单的回调
 *
 */
class CreateTradeCallback extends PacketHandler<TradeInfo> {

    /**
     * Copied into the success Pair so the receiver knows which product the trade number belongs
     * to.
     */
    final String productId;
    final PurchaseHelper service;

    CreateTradeCallback(PurchaseHelper context, TradeInfo request, String productId){
        super(request);
        this.service = context;
        this.productId = productId;
    }

    @Override
    public boolean isValid(PacketResult<TradeInfo> response) {
        // A reply counts as valid only when its body carries a trade number; TextUtils.isEmpty
        // treats null and empty alike.
        return !TextUtils.isEmpty(response.body.getTradeNo());
    }

    @Override
    public void onSuccess(Packet<?> request, ResponseInfo info, TradeInfo response){
        String tradeNo = response.getTradeNo();
        Logger2.info("1.create trading complete:"+this.productId+", trading number :"+tradeNo);
        this.service.handler.obtainMessage(510, new Pair<>(productId,tradeNo)).sendToTarget();
    }
    @Override
    public void onFailed(Packet<?> request, SocketStatus status) {
        Logger2.warn("1.create trading fail，can not buy:"+status);
        // Both Pair fields are null here, so whatever handles 510 must check for null before using
        // them.
        this.service.handler.obtainMessage(510, new Pair<>(null,null)).sendToTarget();
    }
}
