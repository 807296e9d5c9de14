/*
 * Holds an immutable pair of optional int64 values, startTime in field 1 and endTime in field 2,
 * and reads and writes them in the protobuf wire format. Bits 1 and 2 of bitField0 mark which
 * values are present, and writing and size counting skip absent ones. The has methods tell an
 * unset value from an explicit 0. The nested Builder gathers values by setStartTime, by mergeFrom
 * of another TimeRange or by parsing, and buildPartial copies them into a new instance.
 */
package app.cache.proto;

import java.io.IOException;

public final class TimeRange extends lite.protobuf.GeneratedMessageLite {
    private static final TimeRange DEFAULT_INSTANCE = new TimeRange();
    /**
     * Bit 1 marks startTime and bit 2 marks endTime.
     */
    private int bitField0;
    private long endTime;
    private long startTime;
    private int memoizedIsInitialized = -1;
    private int memoizedSize = -1;

    static {
        TimeRange timeRange = DEFAULT_INSTANCE;
        timeRange.startTime = 0L;
        timeRange.endTime = 0L;
    }

    private TimeRange() {
    }

    private TimeRange(Builder builder) {
        super(builder);
    }

    TimeRange(Builder builder, byte b) {
        this(builder);
    }

    public static Builder toBuilder(TimeRange timeRange) {
        Builder builder = Builder.create();
        builder.mergeFrom(timeRange);
        return builder;
    }

    public static TimeRange getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return Builder.create();
    }

    @Override
    public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
        // Caches the size first. Each value is then written only if its bit is set, startTime
        // before endTime.
        getSerializedSize();
        if ((this.bitField0 & 1) == 1) {
            output.writeInt64(1, this.startTime);
        }
        if ((this.bitField0 & 2) == 2) {
            output.writeInt64(2, this.endTime);
        }
    }

    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        int totalSize = 0;
        if ((this.bitField0 & 1) == 1) {
            // Example: startTime 5 set and endTime unset give one tag byte plus one varint byte, a
            // size of 2. A negative value takes ten varint bytes.
            totalSize = 0 + lite.protobuf.CodedOutputStream.computeInt64Size(1, this.startTime);
        }
        if ((this.bitField0 & 2) == 2) {
            totalSize += lite.protobuf.CodedOutputStream.computeInt64Size(2, this.endTime);
        }
        this.memoizedSize = totalSize;
        return totalSize;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final boolean hasEndTime() {
        return (this.bitField0 & 2) == 2;
    }

    public final boolean hasStartTime() {
        return (this.bitField0 & 1) == 1;
    }

    /**
     * No field is required, so a new instance reports true and caches 1.
     */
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
        private long endTime;
        private long startTime;

        private Builder() {
        }

        private Builder mergeFromInternal(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite registry) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 8 is field 1 and tag 16 is field 2, both varints, and tag 0 ends the input.
                // A field seen twice keeps the last value read.
                if (tag != 8) {
                    if (tag != 16) {
                        // Unknown tags go to parseUnknownField. A false result stops parsing with what was read.
                        if (!parseUnknownField(input, registry, tag)) {
                            return this;
                        }
                    } else {
                        this.bitField0 |= 2;
                        this.endTime = input.readInt64();
                    }
                } else {
                    this.bitField0 |= 1;
                    this.startTime = input.readInt64();
                }
            }
        }

        static Builder create() {
            return new Builder();
        }

        private Builder cloneInternal() {
            // Builds from the current values and merges them into a fresh builder, leaving this
            // one unchanged and usable.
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

        public final Builder setStartTime(long startTime) {
            this.bitField0 |= 1;
            this.startTime = startTime;
            return this;
        }

        public final Builder mergeFrom(TimeRange timeRange) {
            // Fields present in timeRange overwrite the builder's values and set their bits;
            // absent ones leave the builder as it was. endTime is stored directly with bit 2, as
            // setStartTime does for bit 1. The default instance is skipped by identity.
            if (timeRange == TimeRange.getDefaultInstance()) {
                return this;
            }
            if (timeRange.hasStartTime()) {
                setStartTime(timeRange.getStartTime());
            }
            if (timeRange.hasEndTime()) {
                long endTime = timeRange.getEndTime();
                this.bitField0 |= 2;
                this.endTime = endTime;
            }
            return this;
        }

        public final TimeRange build() {
            TimeRange result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result);
        }

        public final TimeRange buildPartial() {
            // Copies both values whatever their bits and carries over only bits 1 and 2. The
            // builder keeps its state and can build again.
            TimeRange timeRange = new TimeRange(this, (byte) 0);
            int fromBits = this.bitField0;
            int toBits = (fromBits & 1) == 1 ? 1 : 0;
            timeRange.startTime = this.startTime;
            if ((fromBits & 2) == 2) {
                toBits |= 2;
            }
            timeRange.endTime = this.endTime;
            timeRange.bitField0 = toBits;
            return timeRange;
        }
    }
}
