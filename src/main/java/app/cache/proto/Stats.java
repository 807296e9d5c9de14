/*
 * Holds six statistics and moves them to and from the protobuf lite wire format. They are a signed
 * 64-bit count, a 32-bit level, two signed 64-bit byte totals, a list of signed 64-bit samples and
 * an unsigned last-seen value. The nested Builder collects them from another Stats through
 * mergeFrom or from a CodedInputStream. buildPartial freezes the sample list and copies everything
 * into a new message. The builder and message number their presence bits differently: the builder
 * uses bit 16 as the sample-list ownership flag and bit 32 for lastSeen, while the message keeps
 * lastSeen at bit 16.
 */
package app.cache.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Stats extends lite.protobuf.GeneratedMessageLite {
    private static final Stats defaultInstance;
    /**
     * Message bits are 1 count, 2 level, 4 bytesIn, 8 bytesOut and 16 lastSeen. The sample list
     * has no bit.
     */
    private int bitField;
    private long bytesIn;
    private long bytesOut;
    private long count;
    private int level;
    private long lastSeen;
    private int memoizedSize;
    private List<Long> samples;

    public static final class Builder extends lite.protobuf.GeneratedMessageLite.Builder {
        /**
         * Builder bits are 1 count, 2 level, 4 bytesIn, 8 bytesOut, 16 meaning the sample list is
         * private and mutable, and 32 lastSeen.
         */
        private int bitField;
        private long bytesIn;
        private long bytesOut;
        private long count;
        private int level;
        private long lastSeen;
        private List<Long> samples;

        private Builder() {
            // Starts on the shared empty list; ensureSamplesIsMutable swaps in an ArrayList on the
            // first write.
            this.samples = Collections.emptyList();
        }

        /**
         * Tags: 8, 16, 24 and 32 are fields 1 to 4. 40 is field 5 as one value and 42 (5*8+2) is
         * field 5 as a packed run; both append. 48 is field 6. Other tags go to parseUnknownField, and false stops
         * parsing.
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
                            if (tag != 32) {
                                if (tag != 40) {
                                    if (tag != 42) {
                                        if (tag != 48) {
                                            if (!parseUnknownField(input, extensionRegistry, tag)) {
                                                return this;
                                            }
                                        } else {
                                            this.bitField |= 32;
                                            this.lastSeen = input.readUInt64();
                                        }
                                    } else {
                                        // packed samples: read values until the length-delimited limit is reached
                                        int limit = input.pushLimit(input.readRawVarint32());
                                        // Packed values are signed varints, and a negative one
                                        // takes 10 bytes, so a run of length 10 can hold a single
                                        // -1.
                                        while (input.getBytesUntilLimit() > 0) {
                                            long value = input.readInt64();
                                            ensureSamplesIsMutable();
                                            this.samples.add(Long.valueOf(value));
                                        }
                                        // The value from pushLimit is handed back to popLimit so reading
                                        // continues past the packed run.
                                        input.popLimit(limit);
                                    }
                                } else {
                                    // A lone field-5 value is appended the same way as a packed
                                    // one, so mixed forms build one ordered list.
                                    long value = input.readInt64();
                                    ensureSamplesIsMutable();
                                    this.samples.add(Long.valueOf(value));
                                }
                            } else {
                                this.bitField |= 8;
                                this.bytesOut = input.readInt64();
                            }
                        } else {
                            this.bitField |= 4;
                            this.bytesIn = input.readInt64();
                        }
                    } else {
                        this.bitField |= 2;
                        this.level = input.readInt32();
                    }
                } else {
                    this.bitField |= 1;
                    // count is read as a signed varint, matching computeInt64Size and writeInt64
                    // on the message side.
                    this.count = input.readInt64();
                }
            }
        }

        /**
         * The buildPartial call also freezes this builder's list, so its next sample write makes a
         * fresh copy.
         */
        private Builder copyBuilder() {
            Builder b = new Builder();
            b.mergeFrom(buildPartial());
            return b;
        }

        /**
         * On the first write after sharing or freezing, copies the list into a new ArrayList and
         * sets bit 16 so later writes reuse it.
         */
        private void ensureSamplesIsMutable() {
            if ((this.bitField & 16) != 16) {
                this.samples = new ArrayList(this.samples);
                this.bitField |= 16;
            }
        }

        /**
         * Does no initialization check. Example: builder bits 1|16|32 (count set, private list,
         * lastSeen set) give message bits 1|16, and the builder's bit 16 is cleared.
         */
        public final Stats buildPartial() {
            Stats stats = new Stats(this, (byte) 0);
            int fromBits = this.bitField;
            int toBits = (fromBits & 1) != 1 ? 0 : 1;
            stats.count = this.count;
            if ((fromBits & 2) == 2) {
                toBits |= 2;
            }
            stats.level = this.level;
            if ((fromBits & 4) == 4) {
                toBits |= 4;
            }
            stats.bytesIn = this.bytesIn;
            if ((fromBits & 8) == 8) {
                toBits |= 8;
            }
            stats.bytesOut = this.bytesOut;
            // The read-only wrap is shared with the message, and a later add on this builder
            // copies it instead of changing the message.
            if ((this.bitField & 16) == 16) {
                this.samples = Collections.unmodifiableList(this.samples);
                this.bitField &= -17;
            }
            stats.samples = this.samples;
            // the builder's bit 32 becomes the message's bit 16, since the list has no presence bit there
            if ((fromBits & 32) == 32) {
                toBits |= 16;
            }
            stats.lastSeen = this.lastSeen;
            stats.bitField = toBits;
            return stats;
        }

        @Override
        public final lite.protobuf.AbstractMessageLite.Builder mergeFrom(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
            return mergeFromStream(input, extensionRegistry);
        }

        /**
         * Present scalars overwrite this builder's values, and samples are appended after any
         * already held. lastSeen is tested through the message's bit 16 but stored under builder
         * bit 32.
         */
        public final Builder mergeFrom(Stats stats) {
            if (stats == Stats.getDefaultInstance()) {
                return this;
            }
            if (stats.hasCount()) {
                long count = stats.getCount();
                this.bitField |= 1;
                this.count = count;
            }
            if (stats.hasLevel()) {
                int level = stats.getLevel();
                this.bitField |= 2;
                this.level = level;
            }
            if (stats.hasBytesIn()) {
                long bytesIn = stats.getBytesIn();
                this.bitField |= 4;
                this.bytesIn = bytesIn;
            }
            if (stats.hasBytesOut()) {
                long bytesOut = stats.getBytesOut();
                this.bitField |= 8;
                this.bytesOut = bytesOut;
            }
            if (!stats.samples.isEmpty()) {
                // An empty builder adopts the source's list object and clears bit 16, so its next
                // write copies the list rather than changing the source message.
                if (this.samples.isEmpty()) {
                    this.samples = stats.samples;
                    this.bitField &= -17;
                } else {
                    ensureSamplesIsMutable();
                    this.samples.addAll(stats.samples);
                }
            }
            if (stats.hasLastSeen()) {
                long lastSeen = stats.getLastSeen();
                this.bitField |= 32;
                this.lastSeen = lastSeen;
            }
            return this;
        }

        @Override
        public final Object clone() {
            return copyBuilder();
        }
    }

    static {
        Stats stats = new Stats();
        defaultInstance = stats;
        stats.count = 0;
        defaultInstance.level = 0;
        defaultInstance.bytesIn = 0;
        defaultInstance.bytesOut = 0;
        defaultInstance.samples = Collections.emptyList();
        defaultInstance.lastSeen = 0;
    }

    private Stats() {
        this.memoizedSize = -1;
    }

    private Stats(Builder builder) {
        super(builder);
        this.memoizedSize = -1;
    }

    Stats(Builder builder, byte unused) {
        this(builder);
    }

    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        // Worked example: count 1, level 2, samples [-1, 5] and lastSeen 0 give 2+2 bytes for
        // fields 1 and 2, sample data of 10+1=11, 2 tag bytes, and 2 bytes for field 6, for a
        // total of 19.
        size = (this.bitField & 1) == 1 ? lite.protobuf.CodedOutputStream.computeInt64Size(1, this.count) + 0 : 0;
        if ((this.bitField & 2) == 2) {
            size += lite.protobuf.CodedOutputStream.computeInt32Size(2, this.level);
        }
        if ((this.bitField & 4) == 4) {
            size += lite.protobuf.CodedOutputStream.computeInt64Size(3, this.bytesIn);
        }
        if ((this.bitField & 8) == 8) {
            size += lite.protobuf.CodedOutputStream.computeInt64Size(4, this.bytesOut);
        }
        int dataSize = 0;
        for (int index = 0; index < this.samples.size(); index++) {
            dataSize += lite.protobuf.CodedOutputStream.computeInt64SizeNoTag(((Long) this.samples.get(index)).longValue());
        }
        // each sample is written with a one-byte tag
        size = (size + dataSize) + (this.samples.size() * 1);
        // Field 6 is sized after the samples, matching the order writeTo uses. Bit 16 here is the
        // message's lastSeen bit.
        if ((this.bitField & 16) == 16) {
            size += lite.protobuf.CodedOutputStream.computeUInt64Size(6, this.lastSeen);
        }
        this.memoizedSize = size;
        return size;
    }

    /**
     * The returned builder may share the message's sample list until its first write to samples.
     */
    public static Builder newBuilderFrom(Stats stats) {
        Builder b = new Builder();
        b.mergeFrom(stats);
        return b;
    }

    public static Stats getDefaultInstance() {
        return defaultInstance;
    }

    public final boolean hasCount() {
        return (this.bitField & 1) == 1;
    }

    public final long getCount() {
        return this.count;
    }

    public final boolean hasLevel() {
        return (this.bitField & 2) == 2;
    }

    public final int getLevel() {
        return this.level;
    }

    public final boolean hasBytesIn() {
        return (this.bitField & 4) == 4;
    }

    public final long getBytesIn() {
        return this.bytesIn;
    }

    public final boolean hasBytesOut() {
        return (this.bitField & 8) == 8;
    }

    public final long getBytesOut() {
        return this.bytesOut;
    }

    /**
     * Returns the stored list without copying.
     */
    public final List<Long> getSamplesList() {
        return this.samples;
    }

    public final boolean hasLastSeen() {
        return (this.bitField & 16) == 16;
    }

    public final long getLastSeen() {
        return this.lastSeen;
    }

    @Override
    public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
        // Computes and caches the size before writing; the returned value is not used here.
        getSerializedSize();
        if ((this.bitField & 1) == 1) {
            output.writeInt64(1, this.count);
        }
        if ((this.bitField & 2) == 2) {
            output.writeInt32(2, this.level);
        }
        if ((this.bitField & 4) == 4) {
            output.writeInt64(3, this.bytesIn);
        }
        if ((this.bitField & 8) == 8) {
            output.writeInt64(4, this.bytesOut);
        }
        // Each sample is written as its own field-5 entry with tag 40, not packed. mergeFromStream
        // reads both forms.
        for (int i = 0; i < this.samples.size(); i++) {
            output.writeInt64(5, ((Long) this.samples.get(i)).longValue());
        }
        // lastSeen is written unsigned, the same way mergeFromStream reads field 6.
        if ((this.bitField & 16) == 16) {
            output.writeUInt64(6, this.lastSeen);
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
