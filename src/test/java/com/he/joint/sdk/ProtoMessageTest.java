/*
 * Round-trips the SDK's protobuf messages through their own toByteArray and their builders'
 * mergeFrom or parseFrom. The standard CodedOutputStream hand-writes wire bytes the builders
 * cannot produce. parseAccount is the shared parse step, and wire() writes title as field 1 and
 * count as field 3, optionally with unknown fields between them. The tests check that set fields
 * survive while unset ones report absent, that unknown fields are dropped, and that cut-off input
 * fails.
 */
package com.he.joint.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.cache.proto.Account;
import app.cache.proto.Envelope3;
import app.cache.proto.PageInfo;
import app.cache.proto.Record;
import app.cache.proto.SendRequest;
import lite.protobuf.ByteString;
import lite.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.CodedOutputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import org.junit.Test;

/** The IM SDK's protobuf messages (app/cache/proto): written by their own writeTo, read by their own parsers. */
public class ProtoMessageTest {

    private static Account parseAccount(byte[] bytes) throws InvalidProtocolBufferException {
        // mergeFrom returns a more general builder type, so the result is cast back to reach
        // build().
        return ((Account.AccountBuilder) Account.newBuilder().mergeFrom(bytes)).build();
    }

    private static byte[] wire(boolean unknownInBetween) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeBytes(1, com.google.protobuf.ByteString.copyFromUtf8("技术交流群"));
        if (unknownInBetween) {
            // Field 12 is length-delimited and field 13 is a varint, so skipping must handle both
            // wire types.
            out.writeString(12, "不认识的字段");
            out.writeUInt64(13, 99L);
        }
        // Writing count after the unknown fields checks that the parser goes back to known fields
        // after skipping.
        out.writeInt32(3, 50);
        out.flush();
        return bytes.toByteArray();
    }

    @Test
    public void accountAndEnvelopeRoundTrip() throws Exception {
        // Account's builder has no revision setter: revision comes in from the wire, then rides along in builderFrom
        ByteArrayOutputStream revision = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(revision);
        out.writeUInt64(8, 7L);
        out.flush();
        byte[] base = Account.newBuilder().setTitle(ByteString.copyFromUtf8("技术交流群")).setCount(50).build().toByteArray();
        byte[] wire = Arrays.copyOf(base, base.length + revision.size());
        // Protobuf allows fields in any order, so appending field 8 after the encoded message
        // still parses as part of it.
        System.arraycopy(revision.toByteArray(), 0, wire, base.length, revision.size());
        Account account = Account.builderFrom(parseAccount(wire)).build();

        Account back = parseAccount(account.toByteArray());
        assertEquals("技术交流群", back.getTitle().toStringUtf8());
        assertEquals(50, back.getCount());
        assertEquals(7L, back.getRevision());
        assertTrue(back.hasTitle() && back.hasCount() && back.hasRevision());
        // Fields that were never set must report absent after the round trip.
        assertFalse(back.hasSummary() || back.hasLimit() || back.hasTimeout() || back.hasPriority() || back.hasIcon());

        Record meta = Record.newBuilder().setFlag(true).setName(ByteString.copyFromUtf8("小明"))
                .setPayload(ByteString.copyFromUtf8("你有一条新消息")).build();
        Envelope3 envelope = Envelope3.newBuilder().setHeader(ByteString.copyFromUtf8("你好")).setMeta(meta).build();
        // The envelope holds a nested Record, so this also checks that an embedded message is
        // written and parsed.
        Envelope3 parsed = ((Envelope3.EnvelopeBuilder) Envelope3.newBuilder().mergeFrom(envelope.toByteArray())).build();
        assertEquals("你好", parsed.getHeader().toStringUtf8());
        assertTrue(parsed.hasHeader() && parsed.hasMeta());
        assertFalse(parsed.hasBody() || parsed.hasFooter());
        Record m = parsed.getMeta();
        assertTrue(m.getFlag());
        assertEquals("小明", m.getName().toStringUtf8());
        assertEquals("你有一条新消息", m.getPayload().toStringUtf8());
        assertTrue(m.hasFlag() && m.hasName() && m.hasPayload());
        assertFalse(m.hasExtra());
    }

    @Test
    public void unknownFieldIsSkipped() throws Exception {
        Account account = parseAccount(wire(true));
        assertEquals("技术交流群", account.getTitle().toStringUtf8());
        assertEquals(50, account.getCount());
        assertTrue(account.hasTitle() && account.hasCount());
        assertFalse(account.hasSummary() || account.hasRevision());
        // nothing of the unknown fields is kept: written back it is the known fields alone
        assertArrayEquals(wire(false), account.toByteArray());
    }

    @Test
    public void truncatedBytesGiveInvalidMessage() throws Exception {
        // The offset needs more than 32 bits, so the round trip checks the full 64-bit varint.
        PageInfo header = PageInfo.newBuilder().setCode(200).setOffset(1234567890123L).setData(ByteString.copyFromUtf8("分页")).build();
        byte[] bytes = SendRequest.newBuilder().setHeader(header).build().toByteArray();
        assertEquals(1234567890123L, SendRequest.parseFrom(bytes).getHeader().getOffset());
        try {
            // Cutting 3 bytes leaves the header's length prefix promising more bytes than remain,
            // so parsing must throw.
            SendRequest.parseFrom(Arrays.copyOf(bytes, bytes.length - 3));
            fail("truncated bytes parsed");
        } catch (InvalidProtocolBufferException expected) {
            assertTrue(expected.getMessage().contains("truncated"));
        }
    }
}
