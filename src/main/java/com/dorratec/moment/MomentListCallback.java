/*
 * Handles the reply to a moment-list page request. The packet is removed from PageRequestManager
 * on both success and failure, so the request is no longer tracked either way. On success the
 * items are saved through MomentsDaoHelper under the reply's code as a string key, then sorted by
 * the owner and passed to the listener with true. On failure the listener gets null and false.
 */
package com.dorratec.moment;

import com.dorratec.db.generated.MomentRecord;
import com.dorratec.db.helper.MomentsDaoHelper;
import com.dorratec.main.PageRequestManager;
import com.lorlerex.network.PacketHandler;
import com.lorlerex.network.proto.CodeList;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;

import java.util.ArrayList;

class MomentListCallback extends PacketHandler<CodeList> {
    private MomentListListener listener = null;
    final MomentsDataManager owner;

    public MomentListCallback(MomentsDataManager owner, CodeList codeList, MomentListListener listener) {
        super(codeList);
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Packet<?> packet, ResponseInfo response, CodeList entity) {
        PageRequestManager.getInstance().removeRequest(packet);
        ArrayList<MomentRecord> items = MomentsDaoHelper.getInstance().saveMomentsByUin(entity.getItems(), "" + entity.getCode());
        // Without a listener the items are still saved but not sorted.
        if (listener != null) {
            owner.sortItems(items);
            listener.onListLoaded(items, true);
        }
    }

    @Override
    public void onFailed(Packet<?> packet, SocketStatus status) {
        PageRequestManager.getInstance().removeRequest(packet);
        if (listener != null) {
            listener.onListLoaded(null, false);
        }
    }
}
