/*
 * Applies one batch of the incremental moment sync: decodes it, stores it through
 * MomentsDaoHelper, posts the changed records, and notifies when the stored comment or praise
 * count grew. A response size of 1 makes it call the owner's syncFromIndex again, so batches are
 * pulled one at a time.
 */
package com.dorratec.moment;

import com.dorratec.db.helper.MomentsDaoHelper;
import com.dorratec.notification.PushNotifier;
import com.lorlerex.common.Logger2;
import com.lorlerex.network.PacketHandler;
import com.lorlerex.network.proto.DetailedRecord;
import com.lorlerex.network.proto.MomentSyncResponse;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;
import com.libs.proto.core.ProtoParseException;

/**
 * 同步服务端的数据
 */
public class ContinueSyncCallback extends PacketHandler<DetailedRecord> {


    public ContinueSyncCallback(MomentsDataManager owner) {
        super(new DetailedRecord());
        this.owner = owner;

    }

    final MomentsDataManager owner;
    @Override
    public void onFailed(Packet<?> requestPacket, SocketStatus errorStatus) {
    }

    @Override
    public void onSuccess(Packet<?> requestPacket, ResponseInfo header, DetailedRecord responsePacket) {
        try {

            // The batch arrives as the bytes of the type string; a decode failure skips storing
            // and notifying, but the continuation check below still runs.
            MomentSyncResponse dataBatch = MomentSyncResponse.parseFrom(responsePacket.getType().getBytes());

            //同步新评论和赞的数量
            int oldCountA = MomentsDaoHelper.getInstance().getCommentCount();
            // Reading the counts before and after storing shows whether this batch added any;
            // notification 8 is for comments and 9 for praises, each with the new total.
            int oldCountB = MomentsDaoHelper.getInstance().getPraiseCount();
            owner.postListLoaded(MomentsDaoHelper.getInstance().syncMoments(dataBatch));
            int currentCountA = MomentsDaoHelper.getInstance().getCommentCount();
            int currentCountB = MomentsDaoHelper.getInstance().getPraiseCount();
            if (currentCountA > oldCountA) {
                PushNotifier.getInstance().showMomentNotification(8, currentCountA);//评论
            }
            if (currentCountB > oldCountB) {
                PushNotifier.getInstance().showMomentNotification(9, currentCountB);
            }
        } catch (ProtoParseException e) {
            Logger2.error(e);
        }

        //有后续数据需要拉取
        if(responsePacket.getSize() == 1){
            Logger2.warn("isContinue");
            owner.syncFromIndex();
        }
    }

}
