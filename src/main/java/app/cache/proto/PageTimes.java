/*
 * Carries an optional uint64 timestamp in field 1 and a repeated uint64 timestamps list in field
 * 2, with wire-format writing, a cached size and parsing into a Builder. Presence of field 1 is
 * bit 1 of bitField0. In the Builder, bit 2 instead records that timestamps is a private ArrayList
 * the builder may change. Lists move between builder and message without copying: buildPartial
 * freezes the list and gives it to the message, mergeFrom may adopt another message's list, and
 * ensureTimestampsIsMutable copies a list the builder does not own before any change.
 */
package app.cache.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PageTimes extends lite.protobuf.GeneratedMessageLite {
    private static final PageTimes DEFAULT_INSTANCE = new PageTimes();
    private int bitField0;
    private long timestamp;
    /**
     * Holds the default empty list, or the exact list the builder had when buildPartial ran.
     */
    private List<Long> timestamps;
    private int memoizedIsInitialized = -1;
    private int memoizedSize = -1;

    static {
        PageTimes pageTimes = DEFAULT_INSTANCE;
        pageTimes.timestamp = 0L;
        pageTimes.timestamps = Collections.emptyList();
    }

    private PageTimes() {
    }

    private PageTimes(Builder builder) {
        super(builder);
    }

    PageTimes(Builder builder, byte b) {
        this(builder);
    }

    public static Builder toBuilder(PageTimes pageTimes) {
        Builder builder = Builder.create();
        builder.mergeFrom(pageTimes);
        return builder;
    }

    public static PageTimes getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return Builder.create();
    }

    @Override
    public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
        getSerializedSize();
        if ((this.bitField0 & 1) == 1) {
            output.writeUInt64(1, this.timestamp);
        }
        // Values are written one by one, each with its own field 2 tag, so output is unpacked
        // whatever form was parsed.
        for (int i = 0; i < this.timestamps.size(); i++) {
            output.writeUInt64(2, this.timestamps.get(i).longValue());
        }
    }

    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        int timestampSize = (this.bitField0 & 1) == 1 ? lite.protobuf.CodedOutputStream.computeUInt64Size(1, this.timestamp) + 0 : 0;
        int timestampsSize = 0;
        for (int i = 0; i < this.timestamps.size(); i++) {
            timestampsSize += lite.protobuf.CodedOutputStream.computeUInt64SizeNoTag(this.timestamps.get(i).longValue());
        }
        // Adds one tag byte per element to the varint lengths. Example: timestamp 2 set and
        // timestamps [127, 128] give 2 + (1 + 2) + 2 = 7 bytes.
        int totalSize = timestampSize + timestampsSize + (this.timestamps.size() * 1);
        this.memoizedSize = totalSize;
        return totalSize;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final boolean hasTimestamp() {
        return (this.bitField0 & 1) == 1;
    }

    public final boolean isInitialized() {
        int initialized = this.memoizedIsInitialized;
        if (initialized == -1) {
            this.memoizedIsInitialized = 1;
            return true;
        } else if (initialized == 1) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    public static final class Builder extends lite.protobuf.GeneratedMessageLite.Builder {
        private int bitField0;
        private long timestamp;
        /**
         * Bit 2 is clear while this still refers to the shared empty list or to a list borrowed
         * from a message.
         */
        private List<Long> timestamps = Collections.emptyList();

        private Builder() {
        }

        private void ensureTimestampsIsMutable() {
            // Copies only when the builder does not yet own the list, so repeated adds after the
            // first cost no further copying.
            if ((this.bitField0 & 2) != 2) {
                this.timestamps = new ArrayList(this.timestamps);
                this.bitField0 |= 2;
            }
        }

        private Builder mergeFromInternal(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite registry) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 8 carries field 1, tag 16 a single field 2 value and tag 18 a
                // length-prefixed packed block of field 2 values. Each field 2 value is appended,
                // while field 1 is overwritten by each later occurrence.
                if (tag != 8) {
                    if (tag != 16) {
                        if (tag != 18) {
                            // Unknown fields go to parseUnknownField. A false result stops parsing and keeps what
                            // was read so far.
                            if (!parseUnknownField(input, registry, tag)) {
                                return this;
                            }
                        } else {
                            // packed encoding of field 2
                            int limit = input.pushLimit(input.readRawVarint32());
                            // Reads varints until the pushed limit is used up. A block of length 0
                            // appends nothing but still restores the outer limit.
                            while (input.getBytesUntilLimit() > 0) {
                                long value = input.readUInt64();
                                ensureTimestampsIsMutable();
                                this.timestamps.add(Long.valueOf(value));
                            }
                            input.popLimit(limit);
                        }
                    } else {
                        ensureTimestampsIsMutable();
                        this.timestamps.add(Long.valueOf(input.readUInt64()));
                    }
                } else {
                    this.bitField0 |= 1;
                    this.timestamp = input.readUInt64();
                }
            }
        }

        static Builder create() {
            return new Builder();
        }

        private Builder cloneInternal() {
            // buildPartial freezes the list first, so after cloning both builders point to the
            // same unmodifiable list and each copies it on its next change.
            Builder builder = new Builder();
            builder.mergeFrom(buildPartial());
            return builder;
        }

        @Override
        public final Object clone() {
            return cloneInternal();
        }

        @Override
        public final lite.protobuf.AbstractMessageLite.Builder mergeFrom(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite registry) {
            return mergeFromInternal(input, registry);
        }

        public final Builder setTimestamp(long value) {
            this.bitField0 |= 1;
            this.timestamp = value;
            return this;
        }

        public final Builder mergeFrom(PageTimes pageTimes) {
            if (pageTimes == PageTimes.getDefaultInstance()) {
                return this;
            }
            if (pageTimes.hasTimestamp()) {
                setTimestamp(pageTimes.getTimestamp());
            }
            if (!pageTimes.timestamps.isEmpty()) {
                // With an empty builder list the message's list is taken by reference and bit 2 is
                // cleared, deferring any copy to the next change. A non-empty builder list gets
                // the values appended in order.
                if (this.timestamps.isEmpty()) {
                    this.timestamps = pageTimes.timestamps;
                    this.bitField0 &= -3;
                } else {
                    ensureTimestampsIsMutable();
                    this.timestamps.addAll(pageTimes.timestamps);
                }
            }
            return this;
        }

        public final Builder addAllTimestamps(Iterable<? extends Long> iterable) {
            // Ensures the builder owns its list before the library helper appends every element of
            // iterable.
            ensureTimestampsIsMutable();
            lite.protobuf.AbstractMessageLite.Builder.addAll(iterable, this.timestamps);
            return this;
        }

        public final PageTimes build() {
            PageTimes result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result);
        }

        public final PageTimes buildPartial() {
            PageTimes pageTimes = new PageTimes(this, (byte) 0);
            int fromBits = this.bitField0;
            int toBits = (fromBits & 1) == 1 ? 1 : 0;
            pageTimes.timestamp = this.timestamp;
            if ((fromBits & 2) == 2) {
                // Freezing here means the message and builder may share one list object. Clearing
                // bit 2 makes the builder copy before it next changes the list, and toBits keeps
                // only bit 1.
                this.timestamps = Collections.unmodifiableList(this.timestamps);
                this.bitField0 &= -3;
            }
            pageTimes.timestamps = this.timestamps;
            pageTimes.bitField0 = toBits;
            return pageTimes;
        }
    }
}
