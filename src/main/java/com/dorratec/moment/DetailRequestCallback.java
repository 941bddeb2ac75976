/*
 * Receives a moment's newest praise and comment data asked for by MomentsDataManager.fetchDetail,
 * updates the local record from the reply through MomentsDaoHelper, and posts that record. In both
 * outcomes the request is first removed from PageRequestManager.
 */
package com.dorratec.moment;

import com.dorratec.db.generated.MomentRecord;
import com.dorratec.db.helper.MomentsDaoHelper;
import com.dorratec.main.PageRequestManager;
import com.lorlerex.network.PacketHandler;
import com.lorlerex.network.proto.DataWrapper;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;

public class DetailRequestCallback extends PacketHandler<DataWrapper> {
    final MomentsDataManager owner;
    private CommentLoadCallback listener = null;

    public DetailRequestCallback(MomentsDataManager owner, CommentLoadCallback call) {
        super(new DataWrapper());
        this.owner = owner;
        this.listener = call;
    }

    @Override
    public void onSuccess(Packet<?> pkg, ResponseInfo header, DataWrapper result) {
        PageRequestManager.getInstance().removeRequest(pkg);

        //更新时光项
        MomentRecord item = MomentsDaoHelper.getInstance().updateMoment(result.getAvatar());

        // When no local record matched, a new one is built from the same data, with the argument 2
        // and no third value.
        if (item == null) {
            item = MomentsDaoHelper.getInstance().buildMoment(result.getAvatar(), 2, null);
        }

        //刷新数据
        owner.postItemAdded(item);
    }

    @Override
    public void onFailed(Packet<?> pkg, SocketStatus head) {
        // Only failure tells the optional listener that the load is over; success never calls it.
        PageRequestManager.getInstance().removeRequest(pkg);

        if (listener != null) {
            listener.onDone();
        }
    }
}
