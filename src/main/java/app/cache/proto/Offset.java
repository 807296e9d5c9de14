/*
 * Defines a message carrying one optional int64 timestamp as field 1, with a Builder that takes it
 * from another Offset or from wire bytes. build sets bit 1 of the message's bitField only when the
 * builder saw a timestamp. writeTo and getSerializedSize emit the field only under that bit, so an
 * unset timestamp serializes to zero bytes. The computed size is cached in memoizedSerializedSize.
 */
package app.cache.proto;

import java.io.IOException;

public final class Offset extends lite.protobuf.GeneratedMessageLite {
    private static final Offset DEFAULT_INSTANCE;
    private int bitField;
    /**
     * -1 means the size has not been computed yet.
     */
    private int memoizedSerializedSize = -1;
    private long timestamp;

    private Offset() {
    }

    private Offset(Builder builder) {
        super(builder);
    }

    Offset(Builder builder, byte ignored) {
        this(builder);
    }

    public static Builder newBuilder(Offset offset) {
        Builder newBuilder = newBuilder();
        newBuilder.mergeFrom(offset);
        return newBuilder;
    }

    public static Offset getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
        // Computes and caches the size before writing, even though only one field follows.
        getSerializedSize();
        if ((this.bitField & 1) == 1) {
            output.writeInt64(1, this.timestamp);
        }
    }

    @Override
    public final int getSerializedSize() {
        int size;
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        if ((this.bitField & 1) == 1) {
            // For example, timestamp 1 costs 2 bytes (one tag byte, one varint byte), while any
            // negative int64 takes a 10-byte varint plus the tag.
            size = lite.protobuf.CodedOutputStream.computeInt64Size(1, this.timestamp) + 0;
        } else {
            size = 0;
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public final boolean hasTimestamp() {
        return (this.bitField & 1) == 1;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    static {
        Offset offset = new Offset();
        DEFAULT_INSTANCE = offset;
        offset.timestamp = 0;
    }

    public static final class Builder extends lite.protobuf.GeneratedMessageLite.Builder {
        private int bitField;
        private long timestamp;

        private Builder() {
        }

        /**
         * Builds a message from the current state and merges it into a new builder, so the clone
         * starts with the same timestamp and presence bit.
         */
        private Builder copy() {
            Builder builder = new Builder();
            builder.mergeFrom(build());
            return builder;
        }

        @Override
        public final lite.protobuf.MessageLite buildPartial() {
            return build();
        }

        @Override
        public final Object clone() {
            return copy();
        }

        public final Builder mergeFrom(Offset offset) {
            // Merging the default instance is a no-op, detected by identity.
            if (offset == Offset.getDefaultInstance()) {
                return this;
            }
            if (offset.hasTimestamp()) {
                long otherTimestamp = offset.getTimestamp();
                this.bitField |= 1;
                this.timestamp = otherTimestamp;
            }
            return this;
        }

        @Override
        public final lite.protobuf.AbstractMessageLite.Builder mergeFrom(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
            return mergeFromStream(input, extensionRegistry);
        }

        private Builder mergeFromStream(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
            while (true) {
                int r = input.readTag();
                if (r != 0) {
                    // Only tag 8 (field 1, varint) is read directly. Other tags go to parseUnknownField, and tag 0
                    // or a false result from parseUnknownField ends the loop.
                    if (r != 8) {
                        if (!parseUnknownField(input, extensionRegistry, r)) {
                            break;
                        }
                    } else {
                        this.bitField |= 1;
                        this.timestamp = input.readInt64();
                    }
                } else {
                    break;
                }
            }
            return this;
        }

        /**
         * Message bit 1 mirrors builder bit 1; timestamp is copied even when unset, in which case
         * it stays 0.
         */
        public final Offset build() {
            int i = 1;
            Offset offset = new Offset(this, (byte) 0);
            if ((this.bitField & 1) != 1) {
                i = 0;
            }
            offset.timestamp = this.timestamp;
            offset.bitField = i;
            return offset;
        }
    }
}
