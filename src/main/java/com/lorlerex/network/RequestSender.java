/*
 * The engine gets its request packets and reply parsing through this interface;
 * BaseEngine.getNetworkConfig returns the instance. Make methods take the PacketCallback that will
 * hear about that request. Parse methods turn a reply into a PacketResult whose resultCode, a
 * ResultCode, tells whether its body may be read.
 */
package com.lorlerex.network;

import com.libs.billing.util.Purchase;
import com.libs.proto.core.MsgBodyBytes;
import com.lorlerex.network.proto.CmdItem;
import com.lorlerex.network.proto.FetchResult;
import com.lorlerex.network.proto.SendResult;
import com.lorlerex.network.proto.SessionRecord;
import com.lorlerex.network.proto.TokenInfo;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.PacketCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the engine's own requests (the app supplies it in the config): each make method returns
 * the packet ready to send, or null after telling the callback PACKET_ERROR.
 */
public interface RequestSender {
    /**
     * ServerConnector2 sends this packet to each candidate address, and skips to the next address
     * when this returns null.
     */
    MsgPacket makeGetSvrListReqPacket(PacketCallback callback);

    /**
     * ServerConnector2 reads body.getServers() from the result only on SUCCESS, parsing each entry
     * as a "host:port" string.
     */
    PacketResult<SendResult> parseSendResponse(Packet<?> packet);

    MsgPacket makeLoginReqPacket(TokenInfo device, SessionRecord session, PacketCallback callback, String password, boolean forceLogin);

    PacketResult<FetchResult> parseFetchResponse(Packet<?> packet);

    MsgPacket makeHeartBeatReqPacket(PacketCallback callback);

    MsgPacket makeSyncDataReqPacket(int cmd, int opcode, ArrayList<CmdItem> items, MsgBodyBytes body, PacketCallback callback);

    MsgPacket makeUploadStreamReqPacket(File file, PacketCallback callback, int type, int commandId);

    MsgPacket makeLogoutReqPacket(PacketCallback callback);

    MsgPacket makePullPushPacket(int family, int id, PacketCallback callback);

    MsgPacket makeGoodsInfoReqPacket(List<Integer> ids, PacketCallback callback);

    MsgPacket makeSalesIsLiveReqPacket(PacketCallback callback);

    MsgPacket makeSalesReqPacket(Purchase purchase, PacketCallback callback);
}
