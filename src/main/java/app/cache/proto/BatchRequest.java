/*
 * Holds one immutable message and the builder that assembles, merges, parses and copies it. The
 * message has an optional byte-string label, a list of SpanRecord entries and a list of unsigned
 * 64-bit ids. A builder fills its fields through mergeSource or parseFields, and buildMessage
 * hands its current values to a new message; writeTo and getSerializedSize then encode that
 * message as wire fields 1, 2 and 3. Lists are shared between builder and message and are copied
 * only when the builder must append. Bits 0x2 and 0x4 of the builder's bitField tell whether its
 * list is a private ArrayList, while the message uses only bit 0x1, marking the label as set.
 */
package app.cache.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BatchRequest extends lite.protobuf.GeneratedMessageLite {
    private static final BatchRequest DEFAULT_INSTANCE;
    private lite.protobuf.ByteString label;
    private List<SpanRecord> entries;
    private List<Long> ids;
    /**
     * Only bit 0x1 is used here: it marks the label as set, so hasLabel and the writers can tell
     * an empty label from an absent one.
     */
    private int bitField;
    /**
     * Byte count from getSerializedSize once computed; -1 until then.
     */
    private int memoizedSerializedSize;

    public boolean hasLabel() {
        return (this.bitField & 1) == 1;
    }

    public lite.protobuf.ByteString getLabel() {
        return this.label;
    }

    public List<SpanRecord> getEntriesList() {
        return this.entries;
    }

    public List<Long> getIdsList() {
        return this.ids;
    }

    private BatchRequest() {
        this.memoizedSerializedSize = -1;
    }

    private BatchRequest(BatchRequestBuilder builder) {
        super(builder);
        this.memoizedSerializedSize = -1;
    }

    BatchRequest(BatchRequestBuilder builder, byte ignored) {
        this(builder);
    }

    public static BatchRequestBuilder newBuilder() {
        return BatchRequestBuilder.create();
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    @Override
    public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
        // Fills the size cache before any bytes are written; the returned value is not needed
        // here.
        this.getSerializedSize();
        if ((this.bitField & 1) == 1) {
            output.writeBytes(1, this.label);
        }
        // Each entry and each id gets its own tag, so ids go out unpacked under tag 24, though
        // parseFields also accepts the packed tag 26.
        for (int i = 0; i < this.entries.size(); ++i) {
            output.writeMessage(2, this.entries.get(i));
        }
        for (int j = 0; j < this.ids.size(); ++j) {
            output.writeUInt64(3, this.ids.get(j));
        }
    }

    @Override
    public final int getSerializedSize() {
        final int memoizedSerializedSize = this.memoizedSerializedSize;
        if (memoizedSerializedSize != -1) {
            return memoizedSerializedSize;
        }
        final int n = 0;
        int n2 = 0;
        if ((this.bitField & 0x1) == 0x1) {
            n2 = 0 + lite.protobuf.CodedOutputStream.computeBytesSize(1, this.label);
        }
        int n3 = n2;
        for (int i = n; i < this.entries.size(); ++i) {
            n3 += lite.protobuf.CodedOutputStream.computeMessageSize(2, this.entries.get(i));
        }
        // Ids are sized here without their tags, and the tag bytes are added in the return. For
        // ids 1 and 300 the varints take 1 and 2 bytes, so n4 is 3, and with two tag bytes the ids
        // add 5.
        int n4 = 0;
        for (int j = n; j < this.ids.size(); ++j) {
            n4 += lite.protobuf.CodedOutputStream.computeUInt64SizeNoTag(this.ids.get(j));
        }
        // one tag byte per id
        return this.memoizedSerializedSize = n3 + n4 + this.ids.size() * 1;
    }

    public static BatchRequest getDefaultInstance() {
        return BatchRequest.DEFAULT_INSTANCE;
    }

    static {
        (DEFAULT_INSTANCE = new BatchRequest()).label = lite.protobuf.ByteString.EMPTY;
        // The shared default holds an empty label and empty immutable lists, so its getters return
        // non-null values, and mergeSource treats it as a no-op by identity.
        BatchRequest.DEFAULT_INSTANCE.entries = Collections.emptyList();
        BatchRequest.DEFAULT_INSTANCE.ids = Collections.emptyList();
    }

    public static final class BatchRequestBuilder extends lite.protobuf.GeneratedMessageLite.Builder
    {
        private lite.protobuf.ByteString label;
        private List<SpanRecord> entries;
        private List<Long> ids;
        /**
         * Bit 0x1 marks the label as set. Bits 0x2 and 0x4 mean entries or ids is a private
         * ArrayList this builder may append to, not a list shared with a message.
         */
        private int bitField;

        private BatchRequestBuilder() {
            this.label = lite.protobuf.ByteString.EMPTY;
            this.entries = Collections.emptyList();
            this.ids = Collections.emptyList();
        }

        /**
         * Copies by building a message and merging it into a fresh builder, so the copy starts
         * with shared lists and copies each one on its first append.
         */
        private BatchRequestBuilder cloneBuilder() {
            final BatchRequestBuilder batchRequestBuilder = new BatchRequestBuilder();
            batchRequestBuilder.mergeSource(this.buildMessage());
            return batchRequestBuilder;
        }

        @Override
        public final Object clone() {
            return this.cloneBuilder();
        }

        /**
         * Copy-on-write: before the first append, the current list is copied into a new ArrayList,
         * since it may be shared with a built message or be an immutable empty list. Bit 0x2 is
         * then set so later appends skip the copy.
         */
        private void ensureEntriesMutable() {
            if ((this.bitField & 0x2) != 0x2) {
                this.entries = new ArrayList<SpanRecord>(this.entries);
                this.bitField |= 0x2;
            }
        }

        private void ensureIdsMutable() {
            if ((this.bitField & 0x4) != 0x4) {
                this.ids = new ArrayList<Long>(this.ids);
                this.bitField |= 0x4;
            }
        }

        public final BatchRequestBuilder mergeSource(final BatchRequest batchRequest) {
            // The default instance is skipped by identity alone; an equal but distinct empty
            // message goes through the checks below and changes nothing.
            if (batchRequest == BatchRequest.getDefaultInstance()) {
                return this;
            }
            if (batchRequest.hasLabel()) {
                final lite.protobuf.ByteString label = batchRequest.getLabel();
                if (label == null) {
                    // A null label stops the merge with a NullPointerException, which throw null
                    // raises.
                    throw null;
                }
                this.bitField |= 0x1;
                this.label = label;
            }
            if (!batchRequest.entries.isEmpty()) {
                // An empty builder list is replaced by the source's list itself and marked shared,
                // so no copy is made unless another append follows. Otherwise the lists are
                // concatenated, source items after existing ones.
                if (this.entries.isEmpty()) {
                    this.entries = batchRequest.entries;
                    this.bitField &= 0xFFFFFFFD;
                }
                else {
                    this.ensureEntriesMutable();
                    this.entries.addAll(batchRequest.entries);
                }
            }
            if (!batchRequest.ids.isEmpty()) {
                if (this.ids.isEmpty()) {
                    this.ids = batchRequest.ids;
                    this.bitField &= 0xFFFFFFFB;
                }
                else {
                    this.ensureIdsMutable();
                    this.ids.addAll(batchRequest.ids);
                }
            }
            return this;
        }

        public final BatchRequest buildMessage() {
            final BatchRequest batchRequest = new BatchRequest(this, (byte)0);
            // Only the label's set bit is carried into the message: the builder's bits 0x2 and 0x4
            // describe list ownership, not presence.
            final int bitField = this.bitField;
            int bitField2;
            if ((bitField & 0x1) == 0x1) {
                bitField2 = 1;
            }
            else {
                bitField2 = 0;
            }
            batchRequest.label = this.label;
            // A private list is wrapped read-only and its bit cleared. The message and builder
            // then share one list, and the builder copies it again before its next append, leaving
            // the built message unchanged.
            if ((this.bitField & 0x2) == 0x2) {
                this.entries = Collections.unmodifiableList(this.entries);
                this.bitField &= 0xFFFFFFFD;
            }
            batchRequest.entries = this.entries;
            if ((this.bitField & 0x4) == 0x4) {
                this.ids = Collections.unmodifiableList(this.ids);
                this.bitField &= 0xFFFFFFFB;
            }
            batchRequest.ids = this.ids;
            batchRequest.bitField = bitField2;
            return batchRequest;
        }

        @Override
        public final lite.protobuf.MessageLite buildPartial() {
            return this.buildMessage();
        }

        @Override
        public final lite.protobuf.AbstractMessageLite.Builder mergeFrom(final lite.protobuf.CodedInputStream input, final lite.protobuf.ExtensionRegistryLite registry) {
            return this.parseFields(input, registry);
        }

        private BatchRequestBuilder parseFields(final lite.protobuf.CodedInputStream input, final lite.protobuf.ExtensionRegistryLite registry) {
            boolean b = true;
            boolean b2;
            do {
                final int r = input.readTag();
                // tag 0 marks the end of the input
                if (r == 0) {
                    b2 = false;
                    continue;
                }
                // Tag 10 is the label, 18 an embedded entry, 24 one unpacked id and 26 a packed
                // run of ids; each tag is the field number times 8 plus the wire type.
                if (r != 10) {
                    if (r != 18) {
                        if (r != 24) {
                            if (r != 26) {
                                b2 = this.parseUnknownField(input, registry, r);
                                continue;
                            }
                            // packed encoding of the ids
                            final int f = input.pushLimit(input.readRawVarint32());
                            // The length prefix bounds the read through pushLimit, so ids are read
                            // until those bytes are used up, and popLimit restores the outer
                            // limit; a length of 0 adds no ids.
                            while (input.getBytesUntilLimit() > 0) {
                                final long t = input.readUInt64();
                                this.ensureIdsMutable();
                                this.ids.add(t);
                            }
                            input.popLimit(f);
                        }
                        else {
                            final long t2 = input.readUInt64();
                            this.ensureIdsMutable();
                            this.ids.add(t2);
                        }
                    }
                    else {
                        final SpanRecord.Builder builder = SpanRecord.newBuilder();
                        input.readMessage(builder, registry);
                        // The entry from buildPartialRecord is appended in the order it appears on
                        // the wire.
                        final SpanRecord partialRecord = builder.buildPartialRecord();
                        this.ensureEntriesMutable();
                        this.entries.add(partialRecord);
                    }
                }
                else {
                    this.bitField |= 0x1;
                    this.label = input.readBytes();
                }
                // Every known tag keeps the loop going; only tag 0 or a false result from
                // parseUnknownField ends it.
                b2 = b;
            } while (b2);
            return this;
        }

        static BatchRequestBuilder create() {
            return new BatchRequestBuilder();
        }
    }
}
