/*
 * Holds an immutable record of an optional uint64 timestamp (field 1) and a repeated uint64 list
 * timestamps (field 2), with wire-format writing, size caching and parsing. The nested Builder
 * shares list instances with built messages and copies a list before changing it; bit 2 of the
 * builder's bitField0 marks a list the builder owns as a mutable ArrayList. buildPartial wraps
 * that list as unmodifiable, clears the bit and hands the same list to the new message, so a later
 * add on the builder copies first and the message's list stays fixed.
 */
package app.cache.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PageStamps extends lite.protobuf.GeneratedMessageLite {
    private static final PageStamps DEFAULT_INSTANCE = new PageStamps();
    private int bitField0;
    private long timestamp;
    /**
     * Empty list in the default instance; otherwise whatever list buildPartial handed over.
     */
    private List<Long> timestamps;
    private int memoizedIsInitialized = -1;
    private int memoizedSize = -1;

    static {
        PageStamps pageStamps = DEFAULT_INSTANCE;
        pageStamps.timestamp = 0L;
        pageStamps.timestamps = Collections.emptyList();
    }

    private PageStamps() {
    }

    private PageStamps(Builder builder) {
        super(builder);
    }

    PageStamps(Builder builder, byte b) {
        this(builder);
    }

    public static Builder toBuilder(PageStamps pageStamps) {
        Builder builder = Builder.create();
        builder.mergeFrom(pageStamps);
        return builder;
    }

    public static PageStamps getDefaultInstance() {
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
        // Every element goes out unpacked with its own field 2 tag, even when it was read packed.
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
        // Each list element adds one tag byte plus its varint length. Example: with bit 1 unset
        // and timestamps [1, 300], the size is 0 + (1 + 2) + 2 = 5 bytes.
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
         * Starts as the shared empty list. Bit 2 stays clear until ensureTimestampsIsMutable makes
         * a private ArrayList copy.
         */
        private List<Long> timestamps = Collections.emptyList();

        private Builder() {
        }

        private void ensureTimestampsIsMutable() {
            // A copy is made only when bit 2 is clear. After it, bit 2 stays set until mergeFrom
            // adopts another message's list or buildPartial freezes this one.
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
                // Tag 8 is field 1, tag 16 is one unpacked field 2 value and tag 18 is a packed
                // run of field 2 values. Both field 2 forms append to the list, and a repeated
                // field 1 keeps the last value.
                if (tag != 8) {
                    if (tag != 16) {
                        if (tag != 18) {
                            // Unknown tags are passed to parseUnknownField. A false result ends parsing early and
                            // keeps what was read.
                            if (!parseUnknownField(input, registry, tag)) {
                                return this;
                            }
                        } else {
                            // packed encoding of field 2
                            int limit = input.pushLimit(input.readRawVarint32());
                            // Example: the bytes 0x03 0x01 0xAC 0x02 after tag 18 give length 3
                            // and append 1 and 300. popLimit then restores the enclosing limit.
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
            // Going through buildPartial freezes this builder's list, so the clone and this
            // builder share it and each copies it before its next add.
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

        public final Builder mergeFrom(PageStamps pageStamps) {
            if (pageStamps == PageStamps.getDefaultInstance()) {
                return this;
            }
            if (pageStamps.hasTimestamp()) {
                setTimestamp(pageStamps.getTimestamp());
            }
            if (!pageStamps.timestamps.isEmpty()) {
                // An empty builder list adopts the other message's list without copying and clears
                // bit 2, so the next change makes a private copy. Otherwise the values are
                // appended after the builder's own.
                if (this.timestamps.isEmpty()) {
                    this.timestamps = pageStamps.timestamps;
                    this.bitField0 &= -3;
                } else {
                    ensureTimestampsIsMutable();
                    this.timestamps.addAll(pageStamps.timestamps);
                }
            }
            return this;
        }

        public final Builder addAllTimestamps(Iterable<? extends Long> iterable) {
            // Makes the list private first, then appends every element of iterable through the
            // library helper.
            ensureTimestampsIsMutable();
            lite.protobuf.AbstractMessageLite.Builder.addAll(iterable, this.timestamps);
            return this;
        }

        public final PageStamps build() {
            PageStamps result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result);
        }

        public final PageStamps buildPartial() {
            PageStamps pageStamps = new PageStamps(this, (byte) 0);
            int fromBits = this.bitField0;
            int toBits = (fromBits & 1) == 1 ? 1 : 0;
            pageStamps.timestamp = this.timestamp;
            if ((fromBits & 2) == 2) {
                // Wrapping the list and clearing bit 2 let the message keep this exact list,
                // because the builder's next add copies it instead of changing what the message
                // sees. Bit 2 belongs to the builder only and never reaches toBits.
                this.timestamps = Collections.unmodifiableList(this.timestamps);
                this.bitField0 &= -3;
            }
            pageStamps.timestamps = this.timestamps;
            pageStamps.bitField0 = toBits;
            return pageStamps;
        }
    }
}
