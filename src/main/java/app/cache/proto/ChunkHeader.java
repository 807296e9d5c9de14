/*
 * Holds one immutable message of five optional scalar fields and the builder that merges, parses,
 * copies and builds it. The fields are two unsigned 64-bit values, an unsigned 32-bit count, a
 * boolean flag and a byte-string payload. Builders collect values through mergeSource or
 * parseFields, and buildMessage copies them with their set bits into a new message, which writeTo
 * and getSerializedSize encode as fields 1 to 5. Bits 0x1, 0x2, 0x4, 0x8 and 0x10 of bitField mark
 * startTime, count, enabled, endTime and payload as set, in both message and builder. Only set
 * fields are written or counted; an absent field reads as zero, false or an empty payload.
 */
package app.cache.proto;

import java.io.IOException;

public final class ChunkHeader extends lite.protobuf.GeneratedMessageLite {
    private static final ChunkHeader DEFAULT_INSTANCE;
    private long startTime;
    private int count;
    private boolean enabled;
    private long endTime;
    private lite.protobuf.ByteString payload;
    /**
     * Bit 0x1 stands for field 1 up to 0x10 for field 5. A field set to its default value still
     * counts as present and is written.
     */
    private int bitField;
    /**
     * Cached result of getSerializedSize(); -1 means not yet computed. Safe to cache only because fields are fixed
     * once buildMessage returns.
     */
    private int memoizedSize;

    /**
     * Presence comes from bitField alone, so a startTime explicitly set to 0 reports true here,
     * while getStartTime returns 0 either way.
     */
    public boolean hasStartTime() {
        return (this.bitField & 1) == 1;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public boolean hasCount() {
        return (this.bitField & 2) == 2;
    }

    public int getCount() {
        return this.count;
    }

    public boolean hasEnabled() {
        return (this.bitField & 4) == 4;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean hasEndTime() {
        return (this.bitField & 8) == 8;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public boolean hasPayload() {
        return (this.bitField & 16) == 16;
    }

    public lite.protobuf.ByteString getPayload() {
        return this.payload;
    }

    private ChunkHeader() {
        this.memoizedSize = -1;
    }

    private ChunkHeader(ChunkHeaderBuilder builder) {
        super(builder);
        this.memoizedSize = -1;
    }

    ChunkHeader(ChunkHeaderBuilder builder, byte ignored) {
        this(builder);
    }

    public static ChunkHeaderBuilder newBuilder() {
        return ChunkHeaderBuilder.create();
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    @Override
    public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
        // Fills memoizedSize before writing; the result itself is not used.
        this.getSerializedSize();
        if ((this.bitField & 1) == 1) {
            output.writeUInt64(1, this.startTime);
        }
        // The local bitField is reused as a 0/1 flag for bits 0x2, 0x4 and 0x8 in turn; it only
        // decides whether that field is written.
        int bitField;
        if ((bitField = (this.bitField & 2)) == 2) {
            bitField = 1;
        } else {
            bitField = 0;
        }
        if (bitField != 0) {
            output.writeUInt32(2, this.count);
        }
        if ((bitField = (this.bitField & 4)) == 4) {
            bitField = 1;
        } else {
            bitField = 0;
        }
        if (bitField != 0) {
            output.writeBool(3, this.enabled);
        }
        if ((bitField = (this.bitField & 8)) == 8) {
            bitField = 1;
        } else {
            bitField = 0;
        }
        if (bitField != 0) {
            output.writeUInt64(4, this.endTime);
        }
        if ((this.bitField & 16) == 16) {
            output.writeBytes(5, this.payload);
        }
    }

    @Override
    public final int getSerializedSize() {
        final int memoizedSize = this.memoizedSize;
        if (memoizedSize != -1) {
            return memoizedSize;
        }
        final int n = 0;
        int n2 = 0;
        // Each set numeric field adds its tag byte plus its varint value. With only startTime set
        // to 1, computeUInt64Size gives 1 + 1, so the whole size is 2.
        if ((this.bitField & 0x1) == 0x1) {
            n2 = 0 + lite.protobuf.CodedOutputStream.computeUInt64Size(1, this.startTime);
        }
        int n3;
        if ((this.bitField & 0x2) == 0x2) {
            n3 = 1;
        }
        else {
            n3 = 0;
        }
        int n4 = n2;
        if (n3 != 0) {
            n4 = n2 + lite.protobuf.CodedOutputStream.computeUInt32Size(2, this.count);
        }
        if ((this.bitField & 0x4) == 0x4) {
            n3 = 1;
        }
        else {
            n3 = 0;
        }
        int n5 = n4;
        if (n3 != 0) {
            // A set flag costs its tag byte plus one value byte, whether it is true or false.
            n5 = n4 + lite.protobuf.CodedOutputStream.computeBoolSize(3, this.enabled);
        }
        if ((this.bitField & 0x8) == 0x8) {
            n3 = 1;
        }
        else {
            n3 = 0;
        }
        int n6 = n5;
        if (n3 != 0) {
            n6 = n5 + lite.protobuf.CodedOutputStream.computeUInt64Size(4, this.endTime);
        }
        // n2 is reset to 0 and reused for the payload size alone, which the return adds to the
        // running total.
        n2 = n;
        if ((this.bitField & 0x10) == 0x10) {
            // A bytes field costs a tag, a varint length and the data, so a 3-byte payload adds 1
            // + 1 + 3 = 5.
            n2 = lite.protobuf.CodedOutputStream.computeBytesSize(5, this.payload);
        }
        return this.memoizedSize = n6 + n2;
    }

    public static ChunkHeader getDefaultInstance() {
        return ChunkHeader.DEFAULT_INSTANCE;
    }

    static {
        (DEFAULT_INSTANCE = new ChunkHeader()).startTime = 0L;
        // The default holds zeros, false and an empty payload with bitField 0, so it reports no
        // field set and encodes to zero bytes.
        ChunkHeader.DEFAULT_INSTANCE.count = 0;
        ChunkHeader.DEFAULT_INSTANCE.enabled = false;
        ChunkHeader.DEFAULT_INSTANCE.endTime = 0L;
        ChunkHeader.DEFAULT_INSTANCE.payload = lite.protobuf.ByteString.EMPTY;
    }

    public static final class ChunkHeaderBuilder extends lite.protobuf.GeneratedMessageLite.Builder
    {
        private long startTime;
        private int count;
        private boolean enabled;
        private long endTime;
        private lite.protobuf.ByteString payload;
        /**
         * Uses the same bits as the message. Each bit is set only together with its field value,
         * so buildMessage can copy the mask bit for bit.
         */
        private int bitField;

        private ChunkHeaderBuilder() {
            // Only payload needs a start value; the numbers and the flag begin at Java's zero
            // defaults.
            this.payload = lite.protobuf.ByteString.EMPTY;
        }

        /**
         * Builds a message and merges it into a new builder. Since unset builder fields still hold
         * defaults, merging only the set fields reproduces both values and bits.
         */
        private ChunkHeaderBuilder cloneBuilder() {
            final ChunkHeaderBuilder chunkHeaderBuilder = new ChunkHeaderBuilder();
            chunkHeaderBuilder.mergeSource(this.buildMessage());
            return chunkHeaderBuilder;
        }

        @Override
        public final Object clone() {
            return this.cloneBuilder();
        }

        public final ChunkHeaderBuilder mergeSource(final ChunkHeader chunkHeader) {
            // Returning early on the shared default is only a shortcut: its bitField is 0, so
            // merging it would change nothing.
            if (chunkHeader == ChunkHeader.getDefaultInstance()) {
                return this;
            }
            // Only fields set in the source overwrite the builder; unset source fields leave the
            // builder's values and bits as they are.
            if (chunkHeader.hasStartTime()) {
                final long startTime = chunkHeader.getStartTime();
                this.bitField |= 0x1;
                this.startTime = startTime;
            }
            if (chunkHeader.hasCount()) {
                final int count = chunkHeader.getCount();
                this.bitField |= 0x2;
                this.count = count;
            }
            if (chunkHeader.hasEnabled()) {
                final boolean enabled = chunkHeader.isEnabled();
                this.bitField |= 0x4;
                this.enabled = enabled;
            }
            if (chunkHeader.hasEndTime()) {
                final long endTime = chunkHeader.getEndTime();
                this.bitField |= 0x8;
                this.endTime = endTime;
            }
            if (chunkHeader.hasPayload()) {
                final lite.protobuf.ByteString payload = chunkHeader.getPayload();
                if (payload == null) {
                    // A null payload raises a NullPointerException through throw null before bit
                    // 0x10 is set.
                    throw null;
                }
                this.bitField |= 0x10;
                this.payload = payload;
            }
            return this;
        }

        public final ChunkHeader buildMessage() {
            final ChunkHeader chunkHeader = new ChunkHeader(this, (byte)0);
            // All five values are copied whether set or not, but only the set bits reach the
            // message. A builder with count and payload set gives the message 0x2 | 0x10 = 0x12.
            final int bitField = this.bitField;
            int bitField2;
            if ((bitField & 0x1) == 0x1) {
                bitField2 = 1;
            }
            else {
                bitField2 = 0;
            }
            chunkHeader.startTime = this.startTime;
            int n = bitField2;
            if ((bitField & 0x2) == 0x2) {
                n = (bitField2 | 0x2);
            }
            chunkHeader.count = this.count;
            int n2 = n;
            if ((bitField & 0x4) == 0x4) {
                n2 = (n | 0x4);
            }
            chunkHeader.enabled = this.enabled;
            int n3 = n2;
            if ((bitField & 0x8) == 0x8) {
                n3 = (n2 | 0x8);
            }
            chunkHeader.endTime = this.endTime;
            int bitField3 = n3;
            if ((bitField & 0x10) == 0x10) {
                bitField3 = (n3 | 0x10);
            }
            chunkHeader.payload = this.payload;
            chunkHeader.bitField = bitField3;
            return chunkHeader;
        }

        @Override
        public final lite.protobuf.MessageLite buildPartial() {
            return this.buildMessage();
        }

        @Override
        public final lite.protobuf.AbstractMessageLite.Builder mergeFrom(final lite.protobuf.CodedInputStream input, final lite.protobuf.ExtensionRegistryLite registry) {
            // Parsing goes into this builder on top of fields already set, so the next build holds
            // both the earlier values and those read here.
            return this.parseFields(input, registry);
        }

        /**
         * Reads tags until tag 0 or until parseUnknownField returns false for an unknown tag. Each tag is field
         * number times 8 plus wire type: 8, 16, 24 and 32 are varints for fields 1 to 4, and 42 is
         * length-delimited field 5. A repeated tag overwrites the earlier value.
         */
        private ChunkHeaderBuilder parseFields(final lite.protobuf.CodedInputStream input, final lite.protobuf.ExtensionRegistryLite registry) {
            boolean b;
            do {
                final int r = input.readTag();
                // tag 0 marks the end of the input
                if (r == 0) {
                    b = false;
                    continue;
                }
                switch (r) {
                    case 8: {
                        this.bitField |= 0x1;
                        this.startTime = input.readUInt64();
                        b = true;
                        continue;
                    }
                    case 16: {
                        this.bitField |= 0x2;
                        this.count = input.readUInt32();
                        b = true;
                        continue;
                    }
                    case 24: {
                        this.bitField |= 0x4;
                        this.enabled = input.readBool();
                        b = true;
                        continue;
                    }
                    case 32: {
                        this.bitField |= 0x8;
                        this.endTime = input.readUInt64();
                        b = true;
                        continue;
                    }
                    case 42: {
                        this.bitField |= 0x10;
                        this.payload = input.readBytes();
                        b = true;
                        continue;
                    }
                    // Unknown tags are passed to parseUnknownField; its result decides whether reading goes on.
                    default: {
                        b = this.parseUnknownField(input, registry, r);
                        continue;
                    }
                }
            } while (b);
            return this;
        }

        static ChunkHeaderBuilder create() {
            return new ChunkHeaderBuilder();
        }
    }
}
