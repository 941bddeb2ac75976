/*
 * Tracks one image upload for a single ChatConversation record. Progress callbacks turn progress
 * and total into a percentage that is stored with setReplyCountValue and posted to the
 * ChatManager. Success sets the percentage to 100 and stops the upload; unless the content type is
 * 3, it also stores the returned title as the encrypted payload and sends the message on. Failure
 * stops the upload, resets the percentage to 0 and records send state 2.
 */
package com.dorratec.chat;

import android.text.TextUtils;

import com.dorratec.db.generated.ChatConversation;
import com.dorratec.db.helper.ChatDaoHelper;
import com.lorlerex.common.DataCodec;
import com.lorlerex.common.Logger2;
import com.lorlerex.network.PacketHandler;
import com.lorlerex.network.PacketResult;
import com.lorlerex.network.proto.AccountInfo;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;

class SendImageCallback extends PacketHandler<AccountInfo> {
    final ChatManager listener;
    int progress;
    ChatConversation message;

    public SendImageCallback(ChatManager listener, ChatConversation message, AccountInfo dataClass) {
        super(dataClass);
        this.listener = listener;
        this.message = message;
    }

    @Override
    public boolean isValid(PacketResult<AccountInfo> packetResult) {
        // A response is accepted only when its body's summary is non-empty.
        return !TextUtils.isEmpty(packetResult.body.getSummary());
    }

    @Override
    public void onSuccess(Packet<?> packet, ResponseInfo serverMessage, AccountInfo result) {
        Logger2.log("solo"," sendMsgImageCallback   Success   url  :  " + result.getDetail().getTitle());
        listener.postMessageEvent(message, 100);
        listener.cancelUpload(message.getConversationId());
        message.setReplyCountValue(100);
        // Content type 3 stops at the 100 mark. Every other type gets the serialized title, count
        // and priority, is saved, and is then passed to sendToServer.
        if (message.getContentType() != 3) {
            byte[] payload = DataCodec.serialize((Object) result.getDetail().getTitle());
            message.encryptPayload(payload);
            message.setMessageType(result.getDetail().getCount());
            message.setPriority(result.getDetail().getPriority());
            ChatDaoHelper.getInstance().updateSendState(message, message.getContentType(), 0);
            listener.sendToServer(message, false);
        }
    }

    @Override
    public void onProgress(Packet<?> packet, int progress, int total) {
        // Integer percentage, truncated: for example, 30 of 120 gives 30*100/120 = 25.
        this.progress = progress * 100 / total;
        int oldProgress = message.getReplyCountOrZero();
        // The database is written only when the percentage goes up, so a repeated or lower value
        // causes no write. The event below is still posted on every call.
        if (this.progress > oldProgress) {
            message.setReplyCountValue(this.progress);
            ChatDaoHelper.getInstance().updateSendState(message, message.getContentType(), 0);
        }
        listener.postMessageEvent(message, this.progress);
        Logger2.log("solory"," sendMsgImageCallback   progress  :  " + this.progress);
    }

    @Override
    public void onFailed(Packet<?> packet, SocketStatus socketStatus) {
        // The upload is cancelled before the record is reset, so the failed message is saved with
        // state 2 and a percentage of 0.
        listener.cancelUpload(message.getConversationId());
        message.setReplyCountValue(0);
        ChatDaoHelper.getInstance().updateSendState(message,2,0);
        listener.postStatusEvent(2);
        Logger2.log("solo"," sendMsgImageCallback   Fail");
    }
}
