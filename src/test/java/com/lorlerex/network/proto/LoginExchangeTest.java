/*
 * Checks the protobuf messages of the login exchange as plain JVM tests, with no Robolectric
 * runner. envelope wraps content bytes in a Message2 whose ResponseInfo head carries command 10, a
 * packet id and a TokenInfo, and each test serializes that envelope and parses it back. The tests
 * cover a LoginReq that must re-encode to the same bytes, a FetchResult written by hand with
 * CodedOutputStream that includes unknown field numbers, and a truncated frame that must throw
 * ProtoParseException.
 */
package com.lorlerex.network.proto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.protobuf.CodedOutputStream;
import com.libs.proto.core.MsgBodyBytes;
import com.libs.proto.core.ProtoParseException;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.Test;

public class LoginExchangeTest {

    private static Message2 envelope(int packetId, int uin, byte[] content) {
        ResponseInfo head = new ResponseInfo().setCmd(10).setPacketId(packetId)
                .setToken(new TokenInfo().setVersion(3).setName("a@b.c").setUin(uin));
        return new Message2().setHead(head).setContent(MsgBodyBytes.wrap(content));
    }

    @Test
    public void loginRequestTravelsInsideTheEnvelope() {
        // Every field is set, nested session included, so a field the decoder dropped would change
        // the re-encoded bytes.
        LoginReq req = new LoginReq().setAccount("3").setName("a@b.c")
                .setSession(new SessionRecord().setTitle("t").setBody("b").setTimestamp(5L))
                .setTimestamp(1700000000000L).setForceLogin(1)
                .setAuthId(MsgBodyBytes.wrap(new byte[16])).setPassword(MsgBodyBytes.wrap("pw"));
        byte[] content = req.toByteArray();

        Message2 got = Message2.parseFrom(envelope(42, 0, content).toByteArray());

        assertEquals(10, got.getHead().getCmd());
        assertEquals(42, got.getHead().getPacketId());
        assertEquals("a@b.c", got.getHead().getToken().getName());
        assertArrayEquals(content, got.getContent().getBytes());
        // Every field is read back: encoding the decoded request gives the same bytes.
        LoginReq decoded = (LoginReq) new LoginReq().mergeFrom(content);
        assertArrayEquals(content, decoded.toByteArray());
    }

    @Test
    public void loginReplyKeepsNestedRepeatedFieldsAndSkipsUnknownOnes() throws Exception {
        RecordList2 profile = new RecordList2()
                .addItems(new FieldInfo().setId(1).setValue("city"))
                .addItems(new FieldInfo().setId(2).setValue("job"));
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(buf);
        // Fields 1, 2 and 6 are the ones FetchResult reads back below, and numbers 90 and 91 are
        // unknown to it and must be skipped without error.
        out.writeByteArray(1, new byte[] {1, 2, 3});
        out.writeInt32(2, 1);
        out.writeInt64(90, 77L);
        out.writeString(91, "from a newer server");
        out.writeByteArray(6, profile.toByteArray());
        out.flush();

        // The hand-written bytes travel inside an envelope, so parsing of both layers is exercised
        // together.
        Message2 reply = Message2.parseFrom(envelope(42, 1001, buf.toByteArray()).toByteArray());
        FetchResult result = (FetchResult) new FetchResult().mergeFrom(reply.getContent().getBytes());

        assertEquals(1001, reply.getHead().getToken().getUin());
        assertArrayEquals(new byte[] {1, 2, 3}, result.getBody().getBytes());
        assertEquals(1, result.getNewUserFlag());
        assertEquals(2, result.getCurrentProfile().getItems().size());
        assertEquals(2, result.getCurrentProfile().getItems().get(1).getId());
        assertEquals("job", result.getCurrentProfile().getItems().get(1).getValue());
    }

    @Test(expected = ProtoParseException.class)
    public void truncatedFrameBodyFailsToParse() {
        byte[] data = envelope(42, 1001, new byte[] {9, 9, 9, 9}).toByteArray();
        // Cutting the last two bytes leaves the content field shorter than its declared length,
        // which the parser must reject.
        Message2.parseFrom(Arrays.copyOf(data, data.length - 2));
    }
}
