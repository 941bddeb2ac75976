/*
 * Turns the server's answer to a purchase verification request into an OrderResult and posts it as
 * MSG_VERIFY_TRADING_FINISHED. There, onVerifyFinished decides between consuming, recording or
 * failing.
 */
package com.lorlerex.billing;

import com.lorlerex.common.Logger2;
import com.lorlerex.network.PacketHandler;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.proto.ResultResponse;
import com.lorlerex.network.proto.ReturnTypeNames;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;
import com.libs.billing.util.Purchase;

class VerifyCallback extends PacketHandler<ResultResponse> {

    final Purchase purchase;
    final PurchaseHelper owner;

    VerifyCallback(PurchaseHelper owner, ResultResponse body, Purchase purchaseResponse) {
        super(body);
        this.owner = owner;

        this.purchase = purchaseResponse;
    }

    @Override
    public void onSuccess(Packet<?> packet, ResponseInfo header, ResultResponse body) {
        // check rsp body
        OrderResult result;
        // A missing or zero code means verified. Codes 10000, 10001 and 10002 are also treated as
        // verified, and any other code is a failure.
        if (body.hasCode() && body.getCode() != 0) {
            if (body.hasCode() && (body.getCode() == 10002 || body.getCode() == 10001 || body.getCode() == 10000)) {
                Logger2.info("3.verify purchase retcode:" + ReturnTypeNames.describe(body.getCode()) + " as verify success to operate");
                result = new OrderResult(owner, false, purchase, body.getHeader(), null);
            } else {
                Logger2.warn("3.verify purchase fail,retCode:" + ReturnTypeNames.describe(body.getCode()) + ", " + body.getMessage());
                // No purchase is attached here, so onVerifyFinished ends the buy with result 3 and
                // the server message.
                result = new OrderResult(owner, false, null, null, body.getMessage());
            }
        } else {
            Logger2.info("3.verify purchase success");
            result = new OrderResult(owner, false, purchase, body.getHeader(), null);
        }

        owner.handler.obtain(MessageHandler.MSG_VERIFY_TRADING_FINISHED, result).sendToTarget();
    }

    @Override
    public void onFailed(Packet<?> packet, SocketStatus errorCode) {
        Logger2.warn("3.verify purchase fail:" + errorCode);

        // Transport failures take the same failure path, ending the buy with result 3 and the
        // socket status as the message.
        owner.handler.obtain(MessageHandler.MSG_VERIFY_TRADING_FINISHED, new OrderResult(owner, false, null, null, "packet errorCode:" + errorCode)).sendToTarget();
    }

}
