/*
 * Completes a moment deletion queued by MomentsDataManager.deleteItem. On a response it caches the
 * returned user under the header token and deletes the local record by subject; on failure it sets
 * that record's status to 4, so the record stays.
 */
package com.dorratec.moment;

import com.dorratec.db.helper.MomentsDaoHelper;
import com.dorratec.user.UserSetting;
import com.lorlerex.network.proto.CmdItem;
import com.lorlerex.network.proto.MomentDetail;
import com.lorlerex.network.proto.MomentDetailResponse;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.queue.ResponseCallback;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;

public class DraftPublishCallback extends ResponseCallback<MomentDetailResponse> {
    final MomentsDataManager owner;

    // 要删除的时光
    MomentDetail item;

    public DraftPublishCallback(MomentsDataManager owner, MomentDetail draft, MomentDetailResponse requestPacket) {
        super(requestPacket);
        this.owner = owner;

        // The detail's subject is the local key that both outcomes use.
        this.item = draft;
    }

    @Override
    public void onResponse(Packet<?> requestPacket, ResponseInfo header, CmdItem result, MomentDetailResponse responsePacket, boolean resent, int retryCount) {
        // 保存用户
        UserSetting.getInstance().putCachedUser(header.getToken(), result);
        //删除本地时光
        MomentsDaoHelper.getInstance().deleteMoment(item.getSubject());
    }

    /**
     * Status 4 differs from the 3 set when the delete was queued.
     */
    @Override
    public void onFailed(Packet<?> requestPacket, SocketStatus status) {
        //状态更新:删除失败
        MomentsDaoHelper.getInstance().updateStatus(item.getSubject(), 4);
    }
}
