/*
 * Building a request serializes the message, records its plain length in the head, encrypts it by
 * transType and wraps head and content in a Message2 inside a MsgPacket. Reading a reply runs
 * checkPacket and then decrypts the content by the head's transType. It then merges the bytes into
 * a body object the caller supplies. Keys live in EncryptUtil2 and the token in UserManager;
 * nothing is cached here.
 */
package com.lorlerex.network;

import com.libs.proto.core.MsgBodyBytes;
import com.libs.proto.core.ProtoMessage;
import com.lorlerex.common.EncryptUtil2;
import com.lorlerex.common.Logger2;
import com.lorlerex.network.proto.Message2;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.proto.TokenInfo;
import com.lorlerex.session.user.UserManager;
import com.lorlerex.network.socket.Packet;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * Builds request packets and reads replies. The content of a Message2 is encrypted by the head's
 * transType: 0 and 4 plain; 1 RSA with the server's public key (PKCS#1 blocks of at most 117
 * bytes), its reply AES with the one-time key the request carried; 2 AES with the session key.
 * AES has no padding, so the head carries the plain length.
 */
public class PacketUtil {
    /**
     * Plain content is split into slices of this size before RSA.
     */
    private static final int RSA_BLOCK = 117;

    public static MsgPacket buildPacket(ProtoMessage msg, int cmd, int transType) {
        // Uses the token from UserManager's getUsrId for the head.
        return buildPacketWithKey(msg, cmd, transType, UserManager.getInstance().getUsrId());
    }

    /** Null when the content cannot be encrypted (no key). */
    public static MsgPacket buildPacketWithKey(ProtoMessage msg, int cmd, int transType, TokenInfo token) {
        MsgPacket packet = new MsgPacket();
        ResponseInfo head = new ResponseInfo();
        head.setCmd(cmd);
        head.setPacketId(packet.getId());
        head.setTransType(transType);
        // A null token leaves the head's token unset.
        if (token != null) {
            head.setToken(token);
        }
        // A null message sends empty content, which encrypt returns unchanged for every transType.
        byte[] plain = msg == null ? new byte[0] : msg.toByteArray();
        // Taken from the plain bytes before encryption; decrypt cuts AES output back to this
        // length.
        head.setContentLength(plain.length);
        byte[] content = encrypt(plain, transType);
        // A null from encrypt, whether from an unknown transType or a null from EncryptUtil2,
        // stops the build.
        if (content == null) {
            Logger2.error("can not encrypt cmd " + cmd + " transType " + transType);
            return null;
        }
        Message2 body = new Message2();
        body.setHead(head);
        body.setContent(MsgBodyBytes.wrap(content));
        packet.setBody(body);
        return packet;
    }

    static byte[] encrypt(byte[] plain, int transType) {
        // Empty input skips encryption for every transType, unknown ones included.
        if (plain.length == 0 || transType == 0 || transType == 4) {
            return plain;
        }
        if (transType == 2) {
            return EncryptUtil2.aesEncrypt(plain);
        }
        if (transType == 1) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Each slice is encrypted on its own and the results are concatenated; for example,
            // 300 bytes become slices of 117, 117 and 66.
            for (int i = 0; i < plain.length; i += RSA_BLOCK) {
                byte[] block = EncryptUtil2.rsaEncrypt(Arrays.copyOfRange(plain, i, Math.min(plain.length, i + RSA_BLOCK)));
                if (block == null) {
                    return null;
                }
                out.write(block, 0, block.length);
            }
            return out.toByteArray();
        }
        // Any other transType, such as 3, cannot be encrypted.
        return null;
    }

    /** The plain content of a reply; key is the one-time key for transType 1. Null if it cannot be read. */
    static byte[] decrypt(ResponseInfo head, byte[] content, byte[] key) {
        int transType = head.getTransType();
        if (content.length == 0 || transType == 0 || transType == 4) {
            return content;
        }
        if (transType == 2) {
            // Cut to the head's plain length, since the AES data carries no padding.
            return EncryptUtil2.aesDecryptTruncated(content, head.getContentLength());
        }
        if (transType == 1) {
            // parseResponse and parseBody pass a null key, so transType 1 replies need
            // parseWithKey with the request's one-time key.
            return EncryptUtil2.aesDecryptWithKey(key, content, head.getContentLength());
        }
        return null;
    }

    public static Message2 getHead(Packet<?> packet) {
        Object body = packet == null ? null : packet.getBody();
        // instanceof also rejects a null body, so a missing packet gives null.
        return body instanceof Message2 ? (Message2) body : null;
    }

    public static ResponseInfo getMsgHead(Packet<?> packet) {
        Message2 msg = getHead(packet);
        return msg == null ? null : msg.getHead();
    }

    /**
     * SUCCESS, HEAD_ERROR_CODE when the head has a non-zero error code, or PARSE_ERROR when
     * there is no head, no content though one is required, or (checkUin) the head names
     * another user.
     */
    public static ResultCode checkPacket(Packet<?> packet, boolean requireBody, boolean checkUin) {
        Message2 msg = getHead(packet);
        if (msg == null || msg.getHead() == null) {
            return ResultCode.PARSE_ERROR;
        }
        // Checked before the uin and the content, so a reply with an error code and a wrong user
        // gives HEAD_ERROR_CODE.
        if (msg.getHead().getErrorCode() != 0) {
            return ResultCode.HEAD_ERROR_CODE;
        }
        if (checkUin && !NetworkManager.getInstance().isUinMatching(msg.getHead())) {
            return ResultCode.PARSE_ERROR;
        }
        if (requireBody && (msg.getContent() == null || msg.getContent().size() == 0)) {
            return ResultCode.PARSE_ERROR;
        }
        return ResultCode.SUCCESS;
    }

    public static <T extends ProtoMessage> PacketResult<T> parseWithKey(byte[] key, boolean requireBody, boolean checkUin, Packet<?> packet, T body) {
        PacketResult<T> result = new PacketResult<T>(checkPacket(packet, requireBody, checkUin));
        // Set even on failure, so callers can read the head's error code.
        result.head = getMsgHead(packet);
        if (result.resultCode != ResultCode.SUCCESS) {
            return result;
        }
        MsgBodyBytes content = getHead(packet).getContent();
        byte[] plain = decrypt(result.head, content == null ? new byte[0] : content.getBytes(), key);
        // On a failed decrypt or parse the result becomes PARSE_ERROR and result.body stays null.
        if (plain == null || parseBody(plain, body) == null) {
            result.resultCode = ResultCode.PARSE_ERROR;
        } else {
            result.body = body;
        }
        return result;
    }

    public static <T extends ProtoMessage> PacketResult<T> parseResponse(Packet<?> packet, T body) {
        // No content requirement, no uin check and no key.
        return parseWithKey(null, false, false, packet, body);
    }

    public static <T extends ProtoMessage> PacketResult<T> parseNoBodyResponse(Packet<?> packet) {
        // The content is never read, so result.body stays null even on SUCCESS.
        PacketResult<T> result = new PacketResult<T>(checkPacket(packet, false, false));
        result.head = getMsgHead(packet);
        return result;
    }

    /** Reads the given content of the packet (decrypted by its head) into body. */
    public static <T extends ProtoMessage> PacketResult<T> parseBody(Packet<?> packet, MsgBodyBytes content, T body) {
        // Starts as PARSE_ERROR and skips checkPacket, so a non-zero error code in the head does
        // not stop parsing.
        PacketResult<T> result = new PacketResult<T>(ResultCode.PARSE_ERROR);
        result.head = getMsgHead(packet);
        byte[] plain = result.head == null ? null : decrypt(result.head, content == null ? new byte[0] : content.getBytes(), null);
        if (plain != null && parseBody(plain, body) != null) {
            result.resultCode = ResultCode.SUCCESS;
            result.body = body;
        }
        return result;
    }

    /** body filled from data, or null when data does not parse. */
    public static ProtoMessage parseBody(byte[] data, ProtoMessage body) {
        try {
            // Parse failures surface as RuntimeException and are logged and turned into null.
            return body.mergeFrom(data);
        } catch (RuntimeException e) {
            Logger2.log(e);
            return null;
        }
    }
}
