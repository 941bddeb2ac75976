/*
 * Exercises PacketUtil's packing and unpacking of a TokenInfo body under several trans types.
 * setUp creates the engine, then loads into EncryptUtil2 the public RSA key from the engine
 * settings and a fixed 16-byte AES session key. Trans types 0 and 4 carry the body bytes
 * unchanged, and type 2, through buildPacket, round-trips under the session key. Type 1 is checked
 * from the server side: the content is decrypted with the private key from the server properties
 * file, and a reply encrypted with a one-time AES key is read back through parseWithKey.
 */
package com.lorlerex.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.util.Base64;

import com.libs.proto.core.MsgBodyBytes;
import com.lorlerex.boot.BaseEngine;
import com.lorlerex.common.EncryptUtil2;
import com.lorlerex.network.proto.Message2;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.proto.TokenInfo;
import com.lorlerex.settings.PublicSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.FileInputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PacketUtilTest {
    /**
     * Sixteen bytes, so the key is used as an AES-128 key.
     */
    private final byte[] sessionKey = "0123456789abcdef".getBytes();

    @Before
    public void setUp() {
        BaseEngine.createInstance(RuntimeEnvironment.getApplication());
        EncryptUtil2.initRsaKey(Base64.decode(PublicSettings.getEngineSetting("lorlerex.rsa.public.key"), Base64.DEFAULT));
        EncryptUtil2.initAesKey(sessionKey);
    }

    private static TokenInfo token() {
        TokenInfo token = new TokenInfo();
        token.setUin(4242);
        token.setName("someone@example.org with a name long enough to need more than one RSA block of the key, "
                + "which takes at most one hundred and seventeen bytes");
        token.setVersion(3);
        return token;
    }

    /** A reply as the server sends it: the request's head, the content encrypted with key. */
    private static MsgPacket reply(MsgPacket request, byte[] key, byte[] plain) throws Exception {
        Cipher aes = Cipher.getInstance("AES/ECB/NoPadding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        // NoPadding needs whole 16-byte blocks, so the plain bytes are zero-filled up to the next
        // multiple; for example, 130 bytes gives (130 + 15) / 16 * 16 = 144.
        byte[] content = aes.doFinal(Arrays.copyOf(plain, (plain.length + 15) / 16 * 16));
        MsgPacket packet = new MsgPacket();
        Message2 body = new Message2();
        // The reply reuses the request's head, so it carries the same command and packet id.
        body.setHead(request.getBody().getHead());
        body.setContent(MsgBodyBytes.wrap(content));
        packet.setBody(body);
        return packet;
    }

    @Test
    public void plainTransTypesCarryTheBodyAsIs() {
        for (int transType : new int[] {0, 4}) {
            MsgPacket packet = PacketUtil.buildPacketWithKey(token(), 2, transType, null);
            assertArrayEquals(token().toByteArray(), packet.getBody().getContent().getBytes());
            // parseResponse on the unencrypted packet must still decode the token, with its uin
            // intact.
            assertEquals(4242, PacketUtil.parseResponse(packet, new TokenInfo()).body.getUin());
        }
    }

    @Test
    public void sessionKeyRoundTrip() {
        MsgPacket packet = PacketUtil.buildPacket(token(), 40, 2);
        // A content size that differs from the plain length shows the session-key path changed the
        // bytes.
        assertNotEquals(token().toByteArray().length, packet.getBody().getContent().size());
        PacketResult<TokenInfo> result = PacketUtil.parseResponse(packet, new TokenInfo());
        assertEquals(ResultCode.SUCCESS, result.resultCode);
        assertEquals(token().getName(), result.body.getName());
    }

    @Test
    public void rsaRequestAndOneTimeKeyReply() throws Exception {
        MsgPacket request = PacketUtil.buildPacketWithKey(token(), 10, 1, null);
        Properties server = new Properties();
        try (FileInputStream in = new FileInputStream("stubs/server/server-key.properties")) {
            server.load(in);
        }
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(java.util.Base64.getDecoder().decode(server.getProperty("rsa.private.key"))));
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, key);
        byte[] content = request.getBody().getContent().getBytes();
        java.io.ByteArrayOutputStream plain = new java.io.ByteArrayOutputStream();
        // Each 128-byte slice is one ciphertext block of a 1024-bit key. The long token name spans
        // several blocks, so the loop must decrypt and join them all.
        for (int i = 0; i < content.length; i += 128) {
            plain.write(rsa.doFinal(content, i, 128));
        }
        assertArrayEquals(token().toByteArray(), plain.toByteArray());

        byte[] oneTime = "fedcba9876543210".getBytes();
        // The one-time key used to encrypt the reply is passed in so the content can be decrypted.
        PacketResult<TokenInfo> result = PacketUtil.parseWithKey(oneTime, true, false, reply(request, oneTime, token().toByteArray()), new TokenInfo());
        assertEquals(ResultCode.SUCCESS, result.resultCode);
        assertEquals(token().getName(), result.body.getName());
        // The same reply parsed without the one-time key must fail as a parse error rather than
        // yield a body.
        assertEquals(ResultCode.PARSE_ERROR, PacketUtil.parseWithKey(null, true, false, reply(request, oneTime, token().toByteArray()), new TokenInfo()).resultCode);
    }
}
