package app.cache.proto;

import java.io.IOException;

/**
 * Immutable message with four optional fields; bit 1 marks timestamp, 2 label, 4 count and 8
 * duration, and only set bits are written or sized.
 */
public final class MetricSample extends c.a.f.a.b.f_2 {
    private static final MetricSample DEFAULT_INSTANCE;
    private int bits;
    private long timestamp;
    private c.a.f.a.b.b_2 label;
    private int count;
    private long duration;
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
    public final void a(c.a.f.a.b.d_2 output) throws IOException {
        // Computes and caches the size before writing, so the memoized size is filled before any
        // field is emitted.
        this.b();
        if ((bits & 1) == 1) {
            output.P(1, timestamp);
        }
        if ((bits & 2) == 2) {
            output.y(2, label);
        }
        if ((bits & 4) == 4) {
            output.N(3, count);
        }
        if ((bits & 8) == 8) {
            output.P(4, duration);
        }
    }

    /**
     * Serialized size, cached in memoizedSerializedSize; -1 means not yet computed, so a message
     * whose size is 0 still caches 0 and is not recomputed.
     */
    @Override
    public final int b() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if ((bits & 1) == 1) {
            size += c.a.f.a.b.d_2.q(1, timestamp);
        }
        if ((bits & 2) == 2) {
            size += c.a.f.a.b.d_2.d(2, label);
        }
        if ((bits & 4) == 4) {
            size += c.a.f.a.b.d_2.o(3, count);
        }
        if ((bits & 8) == 8) {
            size += c.a.f.a.b.d_2.q(4, duration);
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

    public final c.a.f.a.b.b_2 getLabel() {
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
     * No field is required, so this always ends up true; the result is cached as 1, with -1
     * meaning not yet checked.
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
        // The default instance has no bits set, so every has-method returns false and nothing is
        // serialized for it.
        MetricSample defaultInstance = new MetricSample();
        DEFAULT_INSTANCE = defaultInstance;

        defaultInstance.timestamp = 0L;
        defaultInstance.label = c.a.f.a.b.b_2.c;
        defaultInstance.count = 0;
        defaultInstance.duration = 0L;
    }

    public static final class MetricSampleBuilder extends c.a.f.a.b.f_2.a_2 {
        private int bits;
        private long timestamp;
        private c.a.f.a.b.b_2 label = c.a.f.a.b.b_2.c;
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
         * A null label is rejected with NullPointerException and leaves bits and label unchanged.
         */
        public final MetricSampleBuilder setLabel(c.a.f.a.b.b_2 value) {
            if (value != null) {
                bits |= 2;
                label = value;
                return this;
            }

            throw new NullPointerException();
        }

        /**
         * Copies only fields whose has-bit is set in the prototype, overwriting this builder's
         * values; merging the shared default instance is a no-op.
         */
        public final MetricSampleBuilder mergeFrom(MetricSample prototype) {
            if (prototype == MetricSample.getDefaultInstance()) {
                return this;
            }

            if (prototype.hasTimestamp()) {
                setTimestamp(prototype.getTimestamp());
            }

            if (prototype.hasLabel()) {
                setLabel(prototype.getLabel());
            }

            if (prototype.hasCount()) {
                this.count = prototype.getCount();
                bits |= 4;
            }

            if (prototype.hasDuration()) {
                this.duration = prototype.getDuration();
                bits |= 8;
            }

            return this;
        }

        @Override
        public final c.a.f.a.b.h_2 M() {
            return buildPartial();
        }

        public final MetricSample build() {
            MetricSample buildPartial = buildPartial();

            if (buildPartial.isInitialized()) {
                return buildPartial;
            }

            throw c.a.f.a.b.a_2.a_3.g(buildPartial);
        }

        /**
         * Copies every value, set or not, but carries over only the has-bits that were set, so
         * unset fields keep their defaults and stay unreported.
         */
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

        /**
         * Clones by building a snapshot and merging it into a fresh builder, so only set fields
         * are carried over.
         */
        @Override
        public final Object clone() {
            MetricSampleBuilder builder = new MetricSampleBuilder();
            builder.mergeFrom(buildPartial());
            return builder;
        }

        private MetricSampleBuilder mergeFromStream(c.a.f.a.b.c_2 input, c.a.f.a.b.e_2 extensions) {
            int tag;

            // Tag 0 ends the input. Each tag is field number times 8 plus wire type, e.g. 0x12 =
            // field 2 << 3 | 2 for the length-delimited label.
            while ((tag = input.r()) != 0) {
                switch (tag) {
                    case 0x8: {
                        bits |= 1;
                        timestamp = input.t();
                        continue;
                    }
                    case 0x12: {
                        bits |= 2;
                        label = input.h();
                        continue;
                    }
                    case 0x18: {
                        bits |= 4;
                        count = input.s();
                        continue;
                    }
                    case 0x20: {
                        bits |= 8;
                        duration = input.t();
                        continue;
                    }
                    default: {
                        // Any other tag goes to h; if it returns false, parsing stops and what was
                        // read so far is kept.
                        if (h(input, extensions, tag)) {
                            continue;
                        }
                        return this;
                    }
                }
            }
            return this;
        }

        @Override
        public final c.a.f.a.b.a_2.a_3 d(c.a.f.a.b.c_2 input, c.a.f.a.b.e_2 extensions) {
            return this.mergeFromStream(input, extensions);
        }

        @Override
        public final c.a.f.a.b.h_2.a_2 i(c.a.f.a.b.c_2 input, c.a.f.a.b.e_2 extensions) {
            return this.mergeFromStream(input, extensions);
        }
    }
}
