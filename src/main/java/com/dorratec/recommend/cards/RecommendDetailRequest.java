/*
 * Network handler for one detail request. It decodes the reply into ItemList2 and reports either
 * the items or a failure to the callback, together with the key the request was made for.
 */
package com.dorratec.recommend.cards;

import com.lorlerex.network.PacketHandler;
import com.lorlerex.network.proto.ItemList2;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;

class RecommendDetailRequest extends PacketHandler<ItemList2> {

    final RecommendManager owner;
    private RecommendDetailCallback callback = null;
    private String detailKey = null;

    public RecommendDetailRequest(RecommendManager r, String key, RecommendDetailCallback cb) {
        super(new ItemList2());
        owner = r;
        callback = cb;
        detailKey = key;
    }

    @Override
    public void onSuccess(Packet<?> msg, ResponseInfo resp, ItemList2 data) {
        // With a null callback both outcomes are dropped.
        if (callback != null) {
            callback.onDetailLoaded(detailKey, data.getItems());
        }
    }

    @Override
    public void onFailed(Packet<?> msg, SocketStatus status) {
        if (callback != null) {
            callback.onDetailFailed(detailKey);
        }
    }
}
