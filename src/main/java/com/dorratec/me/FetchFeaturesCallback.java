/*
 * Handles the reply to the request sent by MeDataManager.loadFromNetwork. The returned blocks
 * replace the stored features, the result is sorted by block order, and a ListUpdateEvent carries
 * it to MePage.
 */
package com.dorratec.me;

import com.dorratec.db.generated.MeFeature;
import com.dorratec.db.helper.MeFeatureStore;
import com.lorlerex.common.ValueUtils;
import com.lorlerex.network.PacketHandler;
import com.lorlerex.network.proto.BlockList;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

class FetchFeaturesCallback extends PacketHandler<BlockList> {

    final MeDataManager owner;

    public FetchFeaturesCallback(MeDataManager manager) {
        super(new BlockList());
        this.owner = manager;
    }

    @Override
    public void onSuccess(Packet<?> packet, ResponseInfo info,
            BlockList cellList) {
        ArrayList<MeFeature> features = MeFeatureStore.getInstance()
                .replaceFeatures(cellList.getBlocks());
        // An empty result posts nothing, so the page keeps the list it already shows.
        if( ValueUtils.isNotEmpty(features)){
            this.owner.sortList(features);
            EventBus.getDefault().post(new ListUpdateEvent(features));
        }
    }

    /**
     * A failed request changes nothing, and the page keeps the list it loaded from the database.
     */
    @Override
    public void onFailed(Packet<?> packet, SocketStatus ss) {
    }

}
