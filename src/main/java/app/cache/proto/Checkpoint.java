/*
 * Holds up to four optional values (two unsigned 64-bit numbers, a 32-bit int and a byte string)
 * and moves them to and from the protobuf lite wire format. Each value has its own presence bit.
 * Values are gathered in the nested Builder, either from another Checkpoint through mergeFrom or
 * from a CodedInputStream. buildPartial then copies them, with their presence bits, into a new
 * message. The message reports presence through its has methods, and getSerializedSize and writeTo
 * emit only the fields whose bits are set, in field-number order.
 */
package app.cache.proto;

import java.io.IOException;

public final class Checkpoint extends lite.protobuf.GeneratedMessageLite {
    /**
     * Shared empty message set up in the static block. Builder.mergeFrom compares against it by
     * identity so it can return early.
     */
    private static final Checkpoint defaultInstance;
    /**
     * Presence bits are 1 timestamp, 2 sequence, 4 kind and 8 payload. A getter still returns the
     * stored value when its bit is clear.
     */
    private int bitField;
    private int kind;
    private lite.protobuf.ByteString payload;
    private long sequence;
    private long timestamp;
    /**
     * Cached wire size. -1 means not yet computed; once set, the cached value is returned as is.
     */
    private int memoizedSize;

    public static final class Builder extends lite.protobuf.GeneratedMessageLite.Builder {
        /**
         * Same bit layout as the message: 1 timestamp, 2 sequence, 4 kind, 8 payload.
         */
        private int bitField;
        private int kind;
        private lite.protobuf.ByteString payload;
        private long sequence;
        private long timestamp;

        private Builder() {
            // Payload starts as the empty ByteString, so buildPartial hands the message a non-null
            // payload even when field 4 was never set.
            this.payload = lite.protobuf.ByteString.EMPTY;
        }

        /**
         * Copies each field the source marks present, overwriting this builder's value and setting
         * its bit. Fields absent in the source leave this builder's values untouched.
         */
        public final Builder mergeFrom(Checkpoint checkpoint) {
            // The default instance has no bits set, so skipping it changes nothing. An equal but
            // distinct empty message passes through the checks below, which also change nothing.
            if (checkpoint == Checkpoint.getDefaultInstance()) {
                return this;
            }
            if (checkpoint.hasTimestamp()) {
                long timestamp = checkpoint.getTimestamp();
                this.bitField |= 1;
                this.timestamp = timestamp;
            }
            if (checkpoint.hasSequence()) {
                long sequence = checkpoint.getSequence();
                this.bitField |= 2;
                this.sequence = sequence;
            }
            if (checkpoint.hasKind()) {
                int kind = checkpoint.getKind();
                this.bitField |= 4;
                this.kind = kind;
            }
            if (checkpoint.hasPayload()) {
                lite.protobuf.ByteString payload = checkpoint.getPayload();
                // Bit 8 is not set for a null payload, but fields merged earlier in this call stay
                // merged when this throws.
                if (payload == null) {
                    throw new NullPointerException();
                }
                this.bitField |= 8;
                this.payload = payload;
            }
            return this;
        }

        /**
         * Tags: 8, 16 and 24 are fields 1 to 3 as single values, and 34 (4*8+2) is field 4,
         * length-delimited. A repeated tag overwrites the earlier value. Other tags go to parseUnknownField, and
         * false stops parsing.
         */
        private Builder mergeFromStream(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 8) {
                    if (tag != 16) {
                        if (tag != 24) {
                            if (tag != 34) {
                                if (!parseUnknownField(input, extensionRegistry, tag)) {
                                    return this;
                                }
                            } else {
                                this.bitField |= 8;
                                this.payload = input.readBytes();
                            }
                        } else {
                            this.bitField |= 4;
                            this.kind = input.readInt32();
                        }
                    } else {
                        this.bitField |= 2;
                        // Field 2 is read as unsigned, so values above Long.MAX_VALUE arrive as
                        // negative longs.
                        this.sequence = input.readUInt64();
                    }
                } else {
                    this.bitField |= 1;
                    this.timestamp = input.readUInt64();
                }
            }
        }

        /**
         * Snapshots this builder through buildPartial and merges the snapshot into a fresh
         * builder. The copy gets its own bits and values and shares only the immutable payload
         * ByteString.
         */
        private Builder copyBuilder() {
            Builder b = new Builder();
            b.mergeFrom(buildPartial());
            return b;
        }

        /**
         * Does no initialization check. Every value is copied whether or not its bit is set, so an
         * unset field reaches the message with the builder's value but reads as absent. Example:
         * builder bits 0b1010 give message bits 0b1010, so hasSequence and hasPayload are true.
         */
        public final Checkpoint buildPartial() {
            Checkpoint checkpoint = new Checkpoint(this, (byte) 0);
            int fromBits = this.bitField;
            // Seeds toBits with bit 1 only when the builder has it. The steps below OR in bits 2,
            // 4 and 8 one at a time.
            int toBits = (fromBits & 1) != 1 ? 0 : 1;
            checkpoint.timestamp = this.timestamp;
            if ((fromBits & 2) == 2) {
                toBits |= 2;
            }
            checkpoint.sequence = this.sequence;
            if ((fromBits & 4) == 4) {
                toBits |= 4;
            }
            checkpoint.kind = this.kind;
            if ((fromBits & 8) == 8) {
                toBits |= 8;
            }
            checkpoint.payload = this.payload;
            checkpoint.bitField = toBits;
            return checkpoint;
        }

        @Override
        public final lite.protobuf.AbstractMessageLite.Builder mergeFrom(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
            return mergeFromStream(input, extensionRegistry);
        }

        @Override
        public final Object clone() {
            return copyBuilder();
        }
    }

    static {
        // Sets every value explicitly. Because payload is the empty ByteString, getPayload on the
        // default instance is not null.
        Checkpoint checkpoint = new Checkpoint();
        defaultInstance = checkpoint;
        checkpoint.timestamp = 0;
        defaultInstance.sequence = 0;
        defaultInstance.kind = 0;
        defaultInstance.payload = lite.protobuf.ByteString.EMPTY;
    }

    private Checkpoint() {
        this.memoizedSize = -1;
    }

    private Checkpoint(Builder builder) {
        super(builder);
        this.memoizedSize = -1;
    }

    /**
     * Entry point for buildPartial; the byte argument is ignored.
     */
    Checkpoint(Builder builder, byte unused) {
        this(builder);
    }

    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        // Worked example: with only timestamp 300 set, the size is 1 tag byte plus 2 varint bytes,
        // which is 3. Adding a 5-byte payload adds 1 tag byte, 1 length byte and the 5 data bytes,
        // for a total of 10.
        size = (this.bitField & 1) == 1 ? lite.protobuf.CodedOutputStream.computeUInt64Size(1, this.timestamp) + 0 : 0;
        if ((this.bitField & 2) == 2) {
            size += lite.protobuf.CodedOutputStream.computeUInt64Size(2, this.sequence);
        }
        if ((this.bitField & 4) == 4) {
            size += lite.protobuf.CodedOutputStream.computeInt32Size(3, this.kind);
        }
        if ((this.bitField & 8) == 8) {
            size += lite.protobuf.CodedOutputStream.computeBytesSize(4, this.payload);
        }
        // Cached, so repeated calls and writeTo do not recompute the size.
        this.memoizedSize = size;
        return size;
    }

    /**
     * Returns a builder holding the given message's present fields, ready for edits and a new
     * buildPartial.
     */
    public static Builder newBuilderFrom(Checkpoint checkpoint) {
        Builder b = new Builder();
        b.mergeFrom(checkpoint);
        return b;
    }

    public static Checkpoint getDefaultInstance() {
        return defaultInstance;
    }

    public final boolean hasTimestamp() {
        return (this.bitField & 1) == 1;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final boolean hasSequence() {
        return (this.bitField & 2) == 2;
    }

    public final long getSequence() {
        return this.sequence;
    }

    public final boolean hasKind() {
        return (this.bitField & 4) == 4;
    }

    public final int getKind() {
        return this.kind;
    }

    public final boolean hasPayload() {
        return (this.bitField & 8) == 8;
    }

    public final lite.protobuf.ByteString getPayload() {
        return this.payload;
    }

    @Override
    public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
        // Computes and caches the size before writing; the returned value is not used here.
        getSerializedSize();
        if ((this.bitField & 1) == 1) {
            output.writeUInt64(1, this.timestamp);
        }
        if ((this.bitField & 2) == 2) {
            output.writeUInt64(2, this.sequence);
        }
        if ((this.bitField & 4) == 4) {
            output.writeInt32(3, this.kind);
        }
        if ((this.bitField & 8) == 8) {
            output.writeBytes(4, this.payload);
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    protected final Object writeReplace() {
        // Hands Java serialization the library's replacement object.
        return super.writeReplace();
    }
}
