/*
 * Holds an immutable snapshot message with a signed 64-bit timestamp, latency and offset, a 32-bit
 * count and a payload byte string, each flagged in presentBits. SnapshotBuilder gathers values by
 * merging another Snapshot or by reading tagged input. buildPartial then copies those values into
 * a new Snapshot. writeTo emits only the flagged fields, in field-number order, and
 * getSerializedSize counts those same fields once and caches the total in memoizedSize.
 */
package app.cache.proto;

import lite.protobuf.AbstractMessageLite;
import lite.protobuf.ByteString;
import lite.protobuf.CodedInputStream;
import lite.protobuf.CodedOutputStream;
import lite.protobuf.ExtensionRegistryLite;
import lite.protobuf.GeneratedMessageLite;
import lite.protobuf.MessageLite;
import java.io.IOException;

public final class Snapshot extends GeneratedMessageLite {
    /**
     * This is the shared empty instance. The static block fills it, and mergeFrom skips it by
     * identity.
     */
    private static final Snapshot defaultInstance = new Snapshot();
    // One bit per field that has been set.
    private int presentBits;
    /**
     * Wire fields 1 to 5 map to bits 1, 2, 4, 8 and 16: timestamp, count, latency, offset and
     * payload.
     */
    private long timestamp;
    private int count;
    private long latency;
    private long offset;
    private ByteString payload;
    /**
     * A value of -1 means the size has not been computed yet.
     */
    private int memoizedSize;

    public final boolean hasTimestamp() {
        return (this.presentBits & 1) == 1;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final boolean hasCount() {
        return (this.presentBits & 2) == 2;
    }

    public final int getCount() {
        return this.count;
    }

    public final boolean hasLatency() {
        return (this.presentBits & 4) == 4;
    }

    public final long getLatency() {
        return this.latency;
    }

    public final boolean hasOffset() {
        return (this.presentBits & 8) == 8;
    }

    public final long getOffset() {
        return this.offset;
    }

    public final boolean hasPayload() {
        return (this.presentBits & 16) == 16;
    }

    public final ByteString getPayload() {
        return this.payload;
    }

    private Snapshot() {
        this.memoizedSize = -1;
    }

    private Snapshot(SnapshotBuilder builder) {
        super(builder);
        this.memoizedSize = -1;
    }

    static {
        // Gives the default zeros and an empty payload rather than null, while its presentBits
        // stays 0.
        Snapshot snapshot = defaultInstance;
        snapshot.timestamp = 0;
        snapshot.count = 0;
        snapshot.latency = 0;
        snapshot.offset = 0;
        snapshot.payload = ByteString.EMPTY;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Computing the size fills memoizedSize before writing; the result is not used.
        getSerializedSize();
        if ((this.presentBits & 1) == 1) {
            output.writeInt64(1, this.timestamp);
        }
        if ((this.presentBits & 2) == 2) {
            output.writeInt32(2, this.count);
        }
        if ((this.presentBits & 4) == 4) {
            // latency and offset, like timestamp, use signed int64. A negative value costs 10
            // varint bytes, while a value below 128 costs 1.
            output.writeInt64(3, this.latency);
        }
        if ((this.presentBits & 8) == 8) {
            output.writeInt64(4, this.offset);
        }
        if ((this.presentBits & 16) == 16) {
            output.writeBytes(5, this.payload);
        }
    }

    @Override
    public final int getSerializedSize() {
        // Example: timestamp 100, count 3 and a 2-byte payload give (1 + 1) + (1 + 1) + (1 + 1 +
        // 2) = 8. Later calls return that cached 8.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if ((this.presentBits & 1) == 1) {
            // Only fields whose present bit is set are counted, matching exactly the fields that
            // writeTo() writes.
            size2 = 0 + CodedOutputStream.computeInt64Size(1, this.timestamp);
        }
        if ((this.presentBits & 2) == 2) {
            size2 += CodedOutputStream.computeInt32Size(2, this.count);
        }
        if ((this.presentBits & 4) == 4) {
            size2 += CodedOutputStream.computeInt64Size(3, this.latency);
        }
        if ((this.presentBits & 8) == 8) {
            size2 += CodedOutputStream.computeInt64Size(4, this.offset);
        }
        if ((this.presentBits & 16) == 16) {
            size2 += CodedOutputStream.computeBytesSize(5, this.payload);
        }
        this.memoizedSize = size2;
        return size2;
    }

    public static SnapshotBuilder newBuilder() {
        return new SnapshotBuilder();
    }

    public static SnapshotBuilder toBuilder(Snapshot prototype) {
        // Copies only the set fields of prototype; the default gives an empty builder.
        SnapshotBuilder builder = new SnapshotBuilder();
        builder.mergeFrom(prototype);
        return builder;
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    public static final class SnapshotBuilder extends GeneratedMessageLite.Builder {
        private int presentBits;
        private long timestamp;
        private int count;
        private long latency;
        private long offset;
        /**
         * Starts empty so an unset payload builds into ByteString.EMPTY, not null.
         */
        private ByteString payload = ByteString.EMPTY;

        private SnapshotBuilder() {
        }

        public final SnapshotBuilder mergeFrom(Snapshot prototype) {
            // This is an identity check only. The shared default has no bits set, so skipping it
            // changes nothing.
            if (prototype == Snapshot.getDefaultInstance()) {
                return this;
            }
            if (prototype.hasTimestamp()) {
                long value = prototype.getTimestamp();
                this.presentBits |= 1;
                this.timestamp = value;
            }
            if (prototype.hasCount()) {
                int value2 = prototype.getCount();
                this.presentBits |= 2;
                this.count = value2;
            }
            if (prototype.hasLatency()) {
                // Numeric fields copy the value and set the bit together, with no null check
                // needed.
                long value3 = prototype.getLatency();
                this.presentBits |= 4;
                this.latency = value3;
            }
            if (prototype.hasOffset()) {
                long value4 = prototype.getOffset();
                this.presentBits |= 8;
                this.offset = value4;
            }
            if (prototype.hasPayload()) {
                ByteString value5 = prototype.getPayload();
                // A present payload must never be null, because getSerializedSize() and writeTo() would dereference it.
                if (value5 == null) {
                    throw new NullPointerException();
                }
                this.presentBits |= 16;
                this.payload = value5;
            }
            return this;
        }

        public final Snapshot buildPartial() {
            Snapshot result = new Snapshot(this);
            // All values move across, but only the set bits do, so an unset offset arrives as 0
            // with hasOffset() false.
            int from_bitField0_ = this.presentBits;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 1) == 1) {
                to_bitField0_ = 0 | 1;
            }
            result.timestamp = this.timestamp;
            if ((from_bitField0_ & 2) == 2) {
                to_bitField0_ |= 2;
            }
            result.count = this.count;
            if ((from_bitField0_ & 4) == 4) {
                to_bitField0_ |= 4;
            }
            result.latency = this.latency;
            if ((from_bitField0_ & 8) == 8) {
                to_bitField0_ |= 8;
            }
            result.offset = this.offset;
            if ((from_bitField0_ & 16) == 16) {
                to_bitField0_ |= 16;
            }
            result.payload = this.payload;
            result.presentBits = to_bitField0_;
            return result;
        }

        // Reads tagged fields until the end of the input or a field that ends the message.
        private SnapshotBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            while (true) {
                // Tags 8, 16, 24 and 32 are varint fields 1 to 4, 42 is length-delimited field 5,
                // and 0 marks the end of input. If a field repeats, the last value read is kept.
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag != 8) {
                        if (tag != 16) {
                            if (tag != 24) {
                                if (tag != 32) {
                                    if (tag == 42) {
                                        this.presentBits |= 16;
                                        this.payload = input.readBytes();
                                    } else if (!parseUnknownField(input, extensionRegistry, tag)) {
                                        return this;
                                    }
                                } else {
                                    this.presentBits |= 8;
                                    this.offset = input.readInt64();
                                }
                            } else {
                                this.presentBits |= 4;
                                this.latency = input.readInt64();
                            }
                        } else {
                            this.presentBits |= 2;
                            this.count = input.readInt32();
                        }
                    } else {
                        this.presentBits |= 1;
                        this.timestamp = input.readInt64();
                    }
                } else {
                    return this;
                }
            }
        }

        private SnapshotBuilder copyBuilder() {
            SnapshotBuilder builder = new SnapshotBuilder();
            // The partial Snapshot is always a new object, so the identity check in mergeFrom
            // never skips it.
            builder.mergeFrom(buildPartial());
            return builder;
        }

        @Override
        public final Object clone() {
            return copyBuilder();
        }

        @Override
        public final AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            // Returns this builder, which is also what mergeFromStream hands back.
            mergeFromStream(input, extensionRegistry);
            return this;
        }
    }

    public static Snapshot getDefaultInstance() {
        return defaultInstance;
    }
}
