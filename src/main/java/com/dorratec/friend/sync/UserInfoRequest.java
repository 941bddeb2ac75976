/*
 * Reply handler for requestUserInfo. It checks that the reply carries a profile, saves that
 * profile under the requested uin, and then delivers it to the listener on the main thread through
 * UserInfoNotifier.
 */
package com.dorratec.friend.sync;

import android.os.Handler;
import android.os.Looper;

import com.dorratec.db.helper.ContactTable;
import com.lorlerex.common.Logger2;
import com.lorlerex.network.PacketHandler;
import com.lorlerex.network.PacketResult;
import com.lorlerex.network.proto.PayloadHolder;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.proto.SessionRecord;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;

class UserInfoRequest extends PacketHandler<PayloadHolder> {

    private String uin;
    UserInfoListener listener;
    final FriendManager owner;

    public UserInfoRequest(FriendManager from, String uin, UserInfoListener listener) {
        super(new PayloadHolder());
        owner = from;
        this.uin = uin;
        this.listener = listener;
    }

    @Override
    public boolean isValid(PacketResult<PayloadHolder> packetResult) {
        // Valid only when both the payload and its profile info are present.
        return packetResult.body.getPayload() != null && packetResult.body.getPayload().getProfileInfo() != null;
    }

    @Override
    public void onSuccess(Packet<?> packet, ResponseInfo responseInfo, PayloadHolder o) {
        SessionRecord userInfo = o.getPayload().getProfileInfo();
        // The profile is saved on the calling thread before the notifier is posted, so the
        // listener runs only after the profile is stored.
        ContactTable.getInstance().saveProfile(userInfo, uin);
        new Handler(Looper.getMainLooper())
                .post(new UserInfoNotifier(this, userInfo));
    }

    @Override
    public void onFailed(Packet<?> packet, SocketStatus status) {
        // The listener is not called on failure.
        Logger2.log("get user info fail:" + status);
    }

}
