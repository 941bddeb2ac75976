package com.dorratec.packet;

import android.text.TextUtils;

import com.lorlerex.session.user.UserManager;
import com.lorlerex.common.EncryptUtil2;
import com.lorlerex.common.FileUtils;
import com.lorlerex.common.Logger2;
import com.lorlerex.network.MsgPacket;
import com.lorlerex.network.PacketResult;
import com.lorlerex.network.PacketUtil;
import com.lorlerex.network.RequestSender;
import com.lorlerex.network.ResultCode;
import com.lorlerex.network.proto.PairInt;
import com.lorlerex.network.proto.GetSvrListReq;
import com.lorlerex.network.proto.SendResult;
import com.lorlerex.network.proto.LoginReq;
import com.lorlerex.network.proto.FetchResult;
import com.lorlerex.network.proto.LogoutReq;
import com.lorlerex.network.proto.SalesIsLiveReq;
import com.lorlerex.network.proto.OrderRequest;
import com.lorlerex.network.proto.SyncDataReq;
import com.lorlerex.network.proto.CmdItem;
import com.lorlerex.network.proto.DeviceConfig;
import com.lorlerex.network.proto.TokenInfo;
import com.lorlerex.network.proto.SessionRecord;
import com.lorlerex.network.proto.UserProfile3;
import com.lorlerex.network.proto.GoodsIdList;
import com.libs.proto.core.MsgBodyBytes;
import com.libs.billing.util.Purchase;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds one request packet per call. When input is missing or the build fails, the callback (if
 * any) gets PACKET_ERROR and the method returns null, so callers must handle a null result.
 */
public class SyncPacketFactory implements RequestSender {
    @Override
    public MsgPacket makeGetSvrListReqPacket(com.lorlerex.network.socket.PacketCallback callback) {
        MsgPacket packet = null;
        Logger2.log(" make GetSvrListReqPacket");
        GetSvrListReq req = new GetSvrListReq();
        req.setExtra("");
        req.setType(1);
        // The server-list request is built with no token, so it can go out before login.
        packet = PacketUtil.buildPacketWithKey(req, 2, 0, null);
        if (packet == null) {
            if (callback != null) {
                callback.onFail(null, com.lorlerex.network.socket.SocketStatus.PACKET_ERROR);
            }
        } else {
            packet.listener = callback;
            packet.timeout = 8000;
        }
        return packet;
    }

    @Override
    public PacketResult<SendResult> parseSendResponse(com.lorlerex.network.socket.Packet<?> packet) {
        Logger2.log("parse GetSvrListReqPackt");
        // The body is parsed only after the header check passes; any other result code is returned
        // as is.
        ResultCode result = PacketUtil.checkPacket(packet, true, false);
        if (result != ResultCode.SUCCESS) {
            return new PacketResult<SendResult>(result);
        }
        return PacketUtil.parseBody(packet, PacketUtil.getHead(packet).getContent(), new SendResult());
    }

    @Override
    public MsgPacket makeLoginReqPacket(TokenInfo device, SessionRecord session, com.lorlerex.network.socket.PacketCallback callback, String password, boolean forceLogin) {
        Logger2.log("make LoginReq");
        MsgPacket packet = null;
        // A login needs both token and session. Without either, it fails before the request is
        // built.
        if (device == null || session == null) {
            if (callback != null)
                callback.onFail(null, com.lorlerex.network.socket.SocketStatus.PACKET_ERROR);
            return packet;
        }
        LoginReq req = new LoginReq();
        // The account field carries the token's version as decimal text, e.g. 3 becomes "3".
        req.setAccount(String.valueOf(device.getVersion()));
        req.setSession(session);
        req.setName(device.getName());
        req.setTimestamp(System.currentTimeMillis());
        req.setForceLogin(forceLogin ? 1 : 0);
        // The reply to this login is decoded with the same getAuthKey(false) key in
        // parseFetchResponse. Both calls must stay in step.
        byte[] authId = UserManager.getInstance().getRandomKey(false);
        req.setAuthId(MsgBodyBytes.wrap(authId));
        // A null or empty password leaves the field unset. If UTF-8 encoding throws, the error is
        // only printed and the login is still sent without a password.
        if (!TextUtils.isEmpty(password)) {
            try {
                req.setPassword(MsgBodyBytes.wrap(EncryptUtil2.md5Hex(password).getBytes("utf-8")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        packet = PacketUtil.buildPacketWithKey(req, 10, 1, device);
        if (packet == null) {
            if (callback != null)
                callback.onFail(null, com.lorlerex.network.socket.SocketStatus.PACKET_ERROR);
        } else {
            packet.listener = callback;
            packet.timeout = 15000;
            // A login may be retried twice, unlike the server-list request, which keeps the
            // default.
            packet.retryLimit = 2;
        }
        return packet;
    }

    @Override
    public PacketResult<FetchResult> parseFetchResponse(com.lorlerex.network.socket.Packet<?> packet) {
        Logger2.log("parse login packet: " + packet);
        // Decodes with the auth key sent in the login request.
        return PacketUtil.parseWithKey(UserManager.getInstance().getRandomKey(false), true,
                false, packet, new FetchResult());
    }

    @Override
    public MsgPacket makeHeartBeatReqPacket(com.lorlerex.network.socket.PacketCallback callback) {
        MsgPacket packet = null;
        Logger2.log("make HeartBeatReqPacket");
        // A heartbeat has no body, so only the header is built.
        packet = PacketUtil.buildPacket(null, 1, 0);
        if (packet == null) {
            if (callback != null) {
                callback.onFail(null, com.lorlerex.network.socket.SocketStatus.PACKET_ERROR);
            }
        } else {
            packet.listener = callback;
            packet.timeout = 100 * 1000;
            packet.retryLimit = 0;
        }
        return packet;
    }

    @Override
    public MsgPacket makeSyncDataReqPacket(int uid, int opcode, ArrayList<CmdItem> list, MsgBodyBytes body, com.lorlerex.network.socket.PacketCallback callback) {
        Logger2.log(" make SyncDataReqPacket");
        MsgPacket packet = null;
        SyncDataReq req = new SyncDataReq();
        req.setOpcode(opcode);
        // list must not be null or the loop throws NullPointerException. An empty list sends no
        // items. Items keep their list order.
        for (CmdItem item : list) {
            req.addItem(item);
        }
        // body is optional and is left unset when null.
        if (body != null)
            req.setBody(body);
        packet = PacketUtil.buildPacket(req, uid, 2);
        if (packet == null) {
            if (callback != null) {
                callback.onFail(null, com.lorlerex.network.socket.SocketStatus.PACKET_ERROR);
            }
        } else {
            packet.listener = callback;
            packet.timeout = 120 * 1000;
            packet.retryLimit = -1;
        }
        return packet;
    }

    @Override
    public MsgPacket makeUploadStreamReqPacket(File file, com.lorlerex.network.socket.PacketCallback callback, int type, int commandId) {
        Logger2.log(" make UploadStreamReq");
        MsgPacket packet = null;
        // The whole file is read into memory and sent as a single chunk. A null read result fails
        // early with PACKET_ERROR.
        byte[] data = FileUtils.readBytes(file);
        MsgBodyBytes bytes = data == null ? null : MsgBodyBytes.wrap(data);
        if (bytes == null) {
            if (callback != null) {
                callback.onFail(null, com.lorlerex.network.socket.SocketStatus.PACKET_ERROR);
            }
            return packet;
        }

        DeviceConfig req = new DeviceConfig();
        req.setPriority(commandId);
        req.setWeight(type);
        // Single-chunk layout: one chunk in total, at offset 0, with index 1. A 2048-byte file
        // gives dataLength 2048.
        req.setLimit(1);
        req.setOffset(0);
        req.setMode(bytes);
        req.setLabel(file.getAbsolutePath());
        req.setTag(file.getName());
        req.setLevel(1);
        req.setFlags(bytes.size());
        packet = PacketUtil.buildPacket(req, 23, 2);
        if (packet == null) {
            if (callback != null) {
                callback.onFail(null, com.lorlerex.network.socket.SocketStatus.PACKET_ERROR);
            }
        } else {
            packet.listener = callback;
            packet.timeout = 30 * 1000;
            packet.flags = -1;
            packet.retryLimit = 0;
        }
        return packet;
    }

    @Override
    public MsgPacket makeLogoutReqPacket(com.lorlerex.network.socket.PacketCallback callback) {
        Logger2.log("make LogoutReq");
        MsgPacket packet = null;
        // Logout uses the stored token. With no token there is nothing to log out, so it fails
        // early.
        TokenInfo info = UserManager.getInstance().getUsrId();
        if (info == null) {
            if (callback != null)
                callback.onFail(null, com.lorlerex.network.socket.SocketStatus.PACKET_ERROR);
            return packet;
        }
        LogoutReq req = new LogoutReq();
        req.setToken(info);
        packet = PacketUtil.buildPacketWithKey(req, 29, 2, info);
        if (packet == null) {
            if (callback != null) {
                callback.onFail(null, com.lorlerex.network.socket.SocketStatus.PACKET_ERROR);
            }
        } else {
            packet.listener = callback;
            // Logout waits the shortest time here and is never retried.
            packet.timeout = 3000;
            packet.retryLimit = 0;
        }
        return packet;
    }

    @Override
    public MsgPacket makePullPushPacket(int family, int id, com.lorlerex.network.socket.PacketCallback callback) {
        Logger2.log("make pull push packet");
        MsgPacket packet = null;
        PairInt req = new PairInt();
        req.setFirst(family);
        req.setSecond(id);
        packet = PacketUtil.buildPacket(req, 46, 2);
        if (packet == null) {
            if (callback != null) {
                callback.onFail(null, com.lorlerex.network.socket.SocketStatus.PACKET_ERROR);
            }
        } else {
            packet.listener = callback;
            packet.timeout = 15000;
        }
        return packet;
    }

    @Override
    public MsgPacket makeGoodsInfoReqPacket(List<Integer> ids, com.lorlerex.network.socket.PacketCallback callback) {
        MsgPacket packet = null;
        Logger2.log(" make get GoodsInfoReqPacket");
        GoodsIdList req = new GoodsIdList();
        for (Integer id : ids) {
            req.addId(id);
        }
        packet = PacketUtil.buildPacket(req, 43, 2);
        if (packet == null) {
            if (callback != null) {
                callback.onFail(null, com.lorlerex.network.socket.SocketStatus.PACKET_ERROR);
            }
        } else {
            packet.listener = callback;
            packet.retryLimit = 0;
            packet.timeout = 12000;
        }
        return packet;
    }

    @Override
    public MsgPacket makeSalesIsLiveReqPacket(com.lorlerex.network.socket.PacketCallback callback) {
        Logger2.log("make SalesIsLiveReq");
        MsgPacket packet = null;
        SalesIsLiveReq req = new SalesIsLiveReq();
        req.setType(2);
        packet = PacketUtil.buildPacket(req, 47, 2);
        if (packet == null) {
            if (callback != null) {
                callback.onFail(null, com.lorlerex.network.socket.SocketStatus.PACKET_ERROR);
            }
        } else {
            packet.listener = callback;
            packet.retryLimit = 1;
            packet.timeout = 20000;
        }
        return packet;
    }

    @Override
    public MsgPacket makeSalesReqPacket(Purchase req, com.lorlerex.network.socket.PacketCallback callback) {
        MsgPacket packet = null;
        Logger2.log(" make SalesReq ");
        OrderRequest request = new OrderRequest();
        request.setToken(String.valueOf(UserManager.getInstance().getUin()));
        request.setVersion(2);
        request.setSalesType(MsgBodyBytes.wrap(req.getSalesData()));
        request.setCode(req.getCode());
        // The user entry holds the request's name and its time in whole seconds. For example,
        // 90500 ms gives 90, because integer division drops the remainder.
        UserProfile3 user = new UserProfile3();
        user.setName(req.getName());
        // milliseconds to seconds
        user.setAge((int) (req.getTimeMillis() / 1000));
        request.addItem(user);
        request.setVersion(req.getVersion());
        request.setReceipt(req.getReceipt());
        packet = PacketUtil.buildPacket(request, 44, 2);
        if (packet == null) {
            if (callback != null) {
                callback.onFail(null, com.lorlerex.network.socket.SocketStatus.PACKET_ERROR);
            }
        } else {
            packet.listener = callback;
            packet.retryLimit = 1;
            packet.timeout = 20000;
        }
        return packet;
    }
}
