/*
 * Defines a protobuf-lite message with a signed 64-bit timestamp (field 1) and two byte strings,
 * key (field 2) and data (field 3), plus its builder. Each field's presence is one bit of
 * bitField0_ (0x1, 0x2, 0x4), and writeTo, the size count, the has* methods and mergeMessage all
 * read those bits. The builder collects values through setters, mergeMessage or readFrom and
 * copies them into a new message in buildPartial. The message caches its encoded size and validity
 * after the first call.
 */
package app.cache.proto;

import lite.protobuf.ByteString;
import lite.protobuf.CodedInputStream;
import lite.protobuf.CodedOutputStream;
import lite.protobuf.ExtensionRegistryLite;
import lite.protobuf.GeneratedMessageLite;
import lite.protobuf.MessageLite;
import java.io.IOException;

public final class Snapshot2 extends GeneratedMessageLite {
    private static final Snapshot2 DEFAULT_INSTANCE;
    private ByteString key;
    private ByteString data;
    private long timestamp;
    private int memoizedIsInitialized;
    private int memoizedSize;
    /**
     * Presence bits: 0x1 timestamp, 0x2 key, 0x4 data. timestamp is field 1 even though it is
     * declared after key and data.
     */
    private int bitField0_;

    private Snapshot2() {
        this.memoizedIsInitialized = -1;
        this.memoizedSize = -1;
    }

    private Snapshot2(SnapshotBuilder builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSize = -1;
    }

    public static SnapshotBuilder builderFrom(Snapshot2 message) {
        SnapshotBuilder Builder = SnapshotBuilder.create();
        Builder.mergeMessage(message);
        return Builder;
    }

    public static Snapshot2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static SnapshotBuilder newBuilder() {
        return SnapshotBuilder.create();
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Called only so that memoizedSize is filled; the result is not used here.
        getSerializedSize();
        if ((bitField0_ & 0x1) == 1) {
            // Written as a signed varint, so a negative timestamp takes ten bytes after the tag.
            output.writeInt64(1, timestamp);
        }
        if ((bitField0_ & 0x2) == 2) {
            output.writeBytes(2, key);
        }
        if ((bitField0_ & 0x4) == 4) {
            output.writeBytes(3, data);
        }
    }

    @Override
    public final int getSerializedSize() {
        if (memoizedSize != -1) {
            return memoizedSize;
        }
        int n = 0;
        if ((bitField0_ & 0x1) == 1) {
            // n is 0 here, so this is an assignment. For example, timestamp 1 costs 2 bytes (tag 8
            // and value 1), and timestamp -1 costs 11.
            n = 0 + CodedOutputStream.computeInt64Size(1, timestamp);
        }
        if ((bitField0_ & 0x2) == 2) {
            n += CodedOutputStream.computeBytesSize(2, key);
        }
        if ((bitField0_ & 0x4) == 4) {
            n += CodedOutputStream.computeBytesSize(3, data);
        }
        memoizedSize = n;
        return n;
    }

    public final boolean hasTimestamp() {
        return (bitField0_ & 0x1) == 1;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final boolean hasKey() {
        return (bitField0_ & 0x2) == 2;
    }

    public final ByteString getKey() {
        return key;
    }

    public final boolean hasData() {
        return (bitField0_ & 0x4) == 4;
    }

    public final ByteString getData() {
        return data;
    }

    /**
     * Stores 1 on the first call and returns true, and later calls return the stored answer.
     */
    public final boolean isValid() {
        int isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    /**
     * Package-private path to the private builder constructor used by buildPartial; the byte is
     * not read.
     */
    Snapshot2(SnapshotBuilder Snapshot, byte unused) {
        this(Snapshot);
    }

    static {
        // No bits are set on the default, so its size is 0 and writeTo emits nothing.
        DEFAULT_INSTANCE = new Snapshot2();
        DEFAULT_INSTANCE.timestamp = 0L;
        ByteString empty = ByteString.EMPTY;
        DEFAULT_INSTANCE.key = empty;
        DEFAULT_INSTANCE.data = empty;
    }

    public static final class SnapshotBuilder extends GeneratedMessageLite.Builder {
        /**
         * key starts as ByteString.EMPTY and data is initialized from key, so both start as the
         * same empty value.
         */
        private ByteString key = ByteString.EMPTY;
        private ByteString data = key;
        private int bitField0_;
        private long timestamp;

        private SnapshotBuilder() {
        }

        /**
         * Loops until tag 0, or until parseUnknownField returns false. Tag 8 is field 1 with wire
         * type 0, and 18 and 26 are fields 2 and 3 with wire type 2. A repeated field overwrites
         * the earlier value.
         */
        private SnapshotBuilder readFrom(CodedInputStream input, ExtensionRegistryLite registry) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    default:
                        if (!parseUnknownField(input, registry, tag)) {
                            return this;
                        }
                        break;
                    case 0:
                        return this;
                    case 8:
                        bitField0_ |= 0x1;
                        timestamp = input.readInt64();
                        break;
                    case 18:
                        bitField0_ |= 0x2;
                        key = input.readBytes();
                        break;
                    case 26:
                        bitField0_ |= 0x4;
                        data = input.readBytes();
                }
            }
        }

        static SnapshotBuilder create() {
            return new SnapshotBuilder();
        }

        /**
         * Builds a snapshot with buildPartial and merges it into a new builder, so the copy has
         * the same values and bits and changes independently.
         */
        private SnapshotBuilder copy() {
            SnapshotBuilder Builder = new SnapshotBuilder();
            Builder.mergeMessage(buildPartial());
            return Builder;
        }


        @Override
        public final Object clone() {
            return copy();
        }


        @Override
        public final lite.protobuf.AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) {
            readFrom(input, registry);
            return this;
        }


        public final SnapshotBuilder setTimestamp(long value) {
            bitField0_ |= 0x1;
            timestamp = value;
            return this;
        }

        /**
         * Only present fields of message overwrite this builder's values, and the default instance
         * is skipped by identity.
         */
        public final SnapshotBuilder mergeMessage(Snapshot2 message) {
            if (message == Snapshot2.getDefaultInstance()) {
                return this;
            }
            if (message.hasTimestamp()) {
                setTimestamp(message.getTimestamp());
            }
            if (message.hasKey()) {
                setKey(message.getKey());
            }
            if (message.hasData()) {
                setData(message.getData());
            }
            return this;
        }

        /**
         * throw null raises a NullPointerException before the bit or the field changes.
         */
        public final SnapshotBuilder setKey(ByteString value) {
            if (value == null) {
                throw null;
            }
            bitField0_ |= 0x2;
            key = value;
            return this;
        }


        /**
         * Runs buildPartial and then the isValid check, which always passes here.
         */
        public final Snapshot2 build() {
            Snapshot2 Snapshot = buildPartial();
            if (!Snapshot.isValid()) {
                throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(Snapshot);
            }
            return Snapshot;
        }

        public final SnapshotBuilder setData(ByteString value) {
            if (value == null) {
                throw null;
            }
            bitField0_ |= 0x4;
            data = value;
            return this;
        }

        /**
         * All three values are copied regardless of their bits, and only the set bits are carried
         * into the new message.
         */
        public final Snapshot2 buildPartial() {
            int toBitField = 0;
            int fromBitField = bitField0_;
            Snapshot2 Snapshot = new Snapshot2(this, (byte) 0);
            if ((fromBitField & 0x1) == 1) {
                toBitField = 1;
            }
            Snapshot.timestamp = timestamp;
            if ((fromBitField & 0x2) == 2) {
                toBitField |= 0x2;
            }
            Snapshot.key = key;
            if ((fromBitField & 0x4) == 4) {
                toBitField |= 0x4;
            }
            Snapshot.data = data;
            Snapshot.bitField0_ = toBitField;
            return Snapshot;
        }

    }
}
