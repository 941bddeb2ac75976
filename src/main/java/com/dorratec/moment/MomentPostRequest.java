/*
 * Network packet that sends a moment's detail to the server. It is built with type byte 4 and the
 * given response callback, and it is marked non-mergeable.
 */
package com.dorratec.moment;

import com.lorlerex.network.proto.MomentDetailResponse;
import com.lorlerex.network.queue.NetworkPacket;
import com.lorlerex.network.queue.ResponseCallback;

/**
 * 把动态发送到服务器
 */

public class MomentPostRequest extends NetworkPacket {

    public MomentDetailResponse momentData;
    final MomentsDataManager owner;

    public MomentPostRequest(MomentsDataManager owner, MomentDetailResponse momentData, ResponseCallback handler) {
        super((byte) 4, handler);
        this.owner = owner;
        this.momentData = momentData;
        this.mergeable = false;
    }
}
