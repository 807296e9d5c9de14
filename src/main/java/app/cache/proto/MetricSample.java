/*
 * Carries one measurement made of four optional fields and moves it to and from the protobuf wire
 * format: an unsigned 64-bit timestamp (1), a byte-string label (2), an unsigned 32-bit count (3)
 * and an unsigned 64-bit duration (4). Values reach a MetricSampleBuilder through its two setters,
 * through mergeFrom of another sample, or through mergeFromStream. build or buildPartial then
 * copies them, with presence bits 1, 2, 4 and 8, into a new instance. writeTo and
 * getSerializedSize visit the fields in field-number order, skip any whose bit is clear, and cache
 * the total size after the first computation.
 */
package app.cache.proto;

import java.io.IOException;

public final class MetricSample extends lite.protobuf.GeneratedMessageLite {
    private static final MetricSample DEFAULT_INSTANCE;
    /**
     * Presence mask with one bit per field in field-number order: 1 timestamp, 2 label, 4 count, 8
     * duration.
     */
    private int bits;
    private long timestamp;
    private lite.protobuf.ByteString label;
    private int count;
    private long duration;
    /**
     * Holds -1 until checked; isInitialized only ever stores 1 here.
     */
    private int memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    private MetricSample() {
    }

    private MetricSample(MetricSampleBuilder builder) {
        super(builder);
    }

    public static MetricSampleBuilder newBuilder() {
        return new MetricSampleBuilder();
    }

    public static MetricSampleBuilder toBuilder(MetricSample prototype) {
        MetricSampleBuilder builder = new MetricSampleBuilder();
        builder.mergeFrom(prototype);
        return builder;
    }

    public static MetricSample getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
        // Only memoizes the size; the returned value is thrown away.
        this.getSerializedSize();
        if ((bits & 1) == 1) {
            output.writeUInt64(1, timestamp);
        }
        if ((bits & 2) == 2) {
            output.writeBytes(2, label);
        }
        if ((bits & 4) == 4) {
            output.writeUInt32(3, count);
        }
        if ((bits & 8) == 8) {
            output.writeUInt64(4, duration);
        }
    }

    @Override
    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if ((bits & 1) == 1) {
            size += lite.protobuf.CodedOutputStream.computeUInt64Size(1, timestamp);
        }
        if ((bits & 2) == 2) {
            // computeBytesSize counts the tag byte, the varint length and the label bytes; a
            // 5-byte label gives 1 + 1 + 5 = 7.
            size += lite.protobuf.CodedOutputStream.computeBytesSize(2, label);
        }
        if ((bits & 4) == 4) {
            size += lite.protobuf.CodedOutputStream.computeUInt32Size(3, count);
        }
        if ((bits & 8) == 8) {
            size += lite.protobuf.CodedOutputStream.computeUInt64Size(4, duration);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public final boolean hasTimestamp() {
        return (bits & 1) == 1;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final boolean hasLabel() {
        return (bits & 2) == 2;
    }

    public final lite.protobuf.ByteString getLabel() {
        return label;
    }

    public final boolean hasCount() {
        return (bits & 4) == 4;
    }

    public final int getCount() {
        return count;
    }

    public final boolean hasDuration() {
        return (bits & 8) == 8;
    }

    public final long getDuration() {
        return duration;
    }

    /**
     * No field is required, so the check always succeeds and caches 1 for later calls.
     */
    public final boolean isInitialized() {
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

    static {
        MetricSample defaultInstance = new MetricSample();
        DEFAULT_INSTANCE = defaultInstance;

        defaultInstance.timestamp = 0L;
        // The default label is the empty ByteString, not null, so getLabel on the default instance
        // returns a usable value.
        defaultInstance.label = lite.protobuf.ByteString.EMPTY;
        defaultInstance.count = 0;
        defaultInstance.duration = 0L;
    }

    public static final class MetricSampleBuilder extends lite.protobuf.GeneratedMessageLite.Builder {
        private int bits;
        private long timestamp;
        /**
         * Starts empty rather than null, matching the default instance.
         */
        private lite.protobuf.ByteString label = lite.protobuf.ByteString.EMPTY;
        private int count;
        private long duration;

        private MetricSampleBuilder() {
        }

        public final MetricSampleBuilder setTimestamp(long value) {
            bits |= 1;
            timestamp = value;
            return this;
        }

        /**
         * A null argument throws NullPointerException before bits or label are touched, so a
         * failed call leaves the builder unchanged.
         */
        public final MetricSampleBuilder setLabel(lite.protobuf.ByteString value) {
            if (value != null) {
                bits |= 2;
                label = value;
                return this;
            }

            throw new NullPointerException();
        }

        public final MetricSampleBuilder mergeFrom(MetricSample prototype) {
            if (prototype == MetricSample.getDefaultInstance()) {
                return this;
            }

            // Fields set in the prototype overwrite the builder's values; unset ones leave the
            // builder's values and bits as they were.
            if (prototype.hasTimestamp()) {
                setTimestamp(prototype.getTimestamp());
            }

            if (prototype.hasLabel()) {
                setLabel(prototype.getLabel());
            }

            if (prototype.hasCount()) {
                // Follows the same pattern as the setters: store the value, then raise the
                // presence bit.
                this.count = prototype.getCount();
                bits |= 4;
            }

            if (prototype.hasDuration()) {
                this.duration = prototype.getDuration();
                bits |= 8;
            }

            return this;
        }

        public final MetricSample build() {
            MetricSample buildPartial = buildPartial();

            // Because isInitialized always holds here, build returns the very object that
            // buildPartial produced.
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }

            throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(buildPartial);
        }

        public final MetricSample buildPartial() {
            MetricSample result = new MetricSample(this);
            int from_bits = bits;
            int to_bits = 0;

            if ((from_bits & 1) == 1) {
                to_bits |= 1;
            }
            result.timestamp = timestamp;

            if ((from_bits & 2) == 2) {
                to_bits |= 2;
            }
            // The label reference ends up shared by the builder and the result.
            result.label = label;

            if ((from_bits & 4) == 4) {
                to_bits |= 4;
            }
            result.count = count;

            if ((from_bits & 8) == 8) {
                to_bits |= 8;
            }
            result.duration = duration;

            result.bits = to_bits;
            return result;
        }

        @Override
        public final Object clone() {
            MetricSampleBuilder builder = new MetricSampleBuilder();
            // Goes through buildPartial, so the new builder receives the same values and presence
            // bits.
            builder.mergeFrom(buildPartial());
            return builder;
        }

        private MetricSampleBuilder mergeFromStream(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensions) {
            int tag;

            // A zero tag ends the loop, and readTag also yields 0 at the end of input.
            while ((tag = input.readTag()) != 0) {
                switch (tag) {
                    case 0x8: {
                        bits |= 1;
                        timestamp = input.readUInt64();
                        continue;
                    }
                    // Tag 0x12 is field 2 with wire type 2 (2 << 3 | 2 = 18), a length-prefixed
                    // byte string.
                    case 0x12: {
                        bits |= 2;
                        label = input.readBytes();
                        continue;
                    }
                    // Tag 0x18 is field 3 as a varint (3 << 3 = 24); 0x20 below is field 4 in the
                    // same way (32).
                    case 0x18: {
                        bits |= 4;
                        count = input.readUInt32();
                        continue;
                    }
                    case 0x20: {
                        bits |= 8;
                        duration = input.readUInt64();
                        continue;
                    }
                    default: {
                        // Any other tag goes to parseUnknownField; if it returns false, parsing stops and what was
                        // read so far is kept.
                        if (parseUnknownField(input, extensions, tag)) {
                            continue;
                        }
                        return this;
                    }
                }
            }
            // Reached once readTag yields 0, with every field read before it kept.
            return this;
        }

        @Override
        public final lite.protobuf.AbstractMessageLite.Builder mergeFrom(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensions) {
            return this.mergeFromStream(input, extensions);
        }
    }
}
