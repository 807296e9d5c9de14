/*
 * Defines a protobuf-lite message with two optional scalar fields, a uint64 timestamp as field 1
 * and an int32 count as field 2, together with a Builder for it. Each field has a presence bit,
 * 0x00000001 and 0x00000002, set by the builder's setters or by parsing and copied to the message
 * by buildPartial; writeTo and getSerializedSize emit and count only fields whose bit is set.
 * build wraps buildPartial with an isInitialized check, and newBuilder(prototype) starts a builder
 * from an existing message.
 */
package app.cache.proto;

import java.io.IOException;

public final class TimedCountMessage extends lite.protobuf.GeneratedMessageLite {
    private static final TimedCountMessage defaultInstance = new TimedCountMessage();
    /**
     * Bit 0x00000001 marks timestamp present and bit 0x00000002 marks count; builder and message
     * use the same two bits and no others.
     */
    private int bitField;
    private long timestamp;
    private int count;
    /**
     * -1 means unknown and 1 means true; no code here stores 0.
     */
    private int memoizedIsInitialized = -1;
    private int memoizedSize = -1;

    private TimedCountMessage(Builder builder) {
        super(builder);
    }

    private TimedCountMessage() {
    }

    public static TimedCountMessage getDefaultInstance() {
        return defaultInstance;
    }

    static {
        defaultInstance.timestamp = 0L;
        defaultInstance.count = 0;
    }

    public final boolean hasTimestamp() {
        return (bitField & 0x00000001) == 0x00000001;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final boolean hasCount() {
        return (bitField & 0x00000002) == 0x00000002;
    }

    public final int getCount() {
        return count;
    }

    public final boolean isInitialized() {
        int isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;
        // No field is required, so the first call stores 1 and every call returns true.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
        // Called for its memoizing side effect; the size is not used here.
        getSerializedSize();
        if (((bitField & 0x00000001) == 0x00000001)) {
            output.writeUInt64(1, timestamp);
        }
        if (((bitField & 0x00000002) == 0x00000002)) {
            // int32 writes a negative count as a 10-byte sign-extended varint, and
            // computeInt32Size counts it the same way.
            output.writeInt32(2, count);
        }
    }

    @Override
    public final int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) return size;

        // Example: timestamp 300 costs 1 tag byte and 2 value bytes, count 5 costs 1 + 1, so the
        // size is 5; with neither bit set it is 0.
        size = 0;
        if (((bitField & 0x00000001) == 0x00000001)) {
            size += lite.protobuf.CodedOutputStream
                    .computeUInt64Size(1, timestamp);
        }
        if (((bitField & 0x00000002) == 0x00000002)) {
            size += lite.protobuf.CodedOutputStream
                    .computeInt32Size(2, count);
        }
        memoizedSize = size;
        return size;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder newBuilder(TimedCountMessage prototype) {
        // A default-instance prototype leaves the builder empty because of the identity check in
        // mergeFrom.
        return new Builder().mergeFrom(prototype);
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    public static final class Builder extends lite.protobuf.GeneratedMessageLite.Builder {
        private int bitField;

        private long timestamp;
        private int count;

        private Builder() {
        }

        @Override
        public final Object clone() {
            return new Builder().mergeFrom(buildPartial());
        }

        @Override
        public final lite.protobuf.AbstractMessageLite.Builder mergeFrom(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
            readFrom(input, extensionRegistry);
            return this;
        }

        private Builder readFrom(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
            while (true) {
                int tag = input.readTag();
                // 8 is field 1 as a varint and 16 is field 2 as a varint; any other tag, including
                // these fields with another wire type, goes to parseUnknownField, and 0 ends the
                // input.
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!parseUnknownField(input, extensionRegistry, tag))
                            return this;

                        break;
                    }
                    case 8: {
                        // A repeated tag overwrites the earlier value, so the last one read wins.
                        bitField |= 0x00000001;
                        timestamp = input.readUInt64();
                        break;
                    }
                    case 16: {
                        bitField |= 0x00000002;
                        count = input.readInt32();
                        break;
                    }
                }
            }
        }

        public final Builder mergeFrom(TimedCountMessage other) {
            // Only fields present in other are copied, each through its setter, which also sets
            // the presence bit; absent ones leave this builder's values alone.
            if (other == TimedCountMessage.getDefaultInstance()) return this;
            if (other.hasTimestamp()) {
                setTimestamp(other.getTimestamp());
            }
            if (other.hasCount()) {
                setCount(other.getCount());
            }
            return this;
        }

        public final Builder setTimestamp(long value) {
            bitField |= 0x00000001;
            timestamp = value;
            return this;
        }

        public final Builder setCount(int value) {
            // Setting the bit marks count present even for 0, so an explicit zero is still
            // written.
            bitField |= 0x00000002;
            count = value;
            return this;
        }

        public final TimedCountMessage buildPartial() {
            TimedCountMessage result = new TimedCountMessage(this);
            // Presence bits are copied one by one, but values are copied regardless; an absent
            // field carries 0, since every assignment of a value also sets its bit.
            int from_bitField = bitField;
            int to_bitField = 0;

            if (((from_bitField & 0x00000001) == 0x00000001)) {
                to_bitField |= 0x00000001;
            }
            result.timestamp = timestamp;
            if (((from_bitField & 0x00000002) == 0x00000002)) {
                to_bitField |= 0x00000002;
            }
            result.count = count;
            result.bitField = to_bitField;
            return result;
        }

        public final TimedCountMessage build() {
            TimedCountMessage result = buildPartial();
            // isInitialized always returns true here, so build returns what buildPartial made.
            if (!result.isInitialized()) {
                throw lite.protobuf.AbstractMessageLite.Builder
                        .newUninitializedMessageException(result);
            }
            return result;
        }
    }
}
