package app.cache.proto;

import java.io.IOException;

/**
 * Message with an optional start time (field 1) and an optional end time (field 2). The code does
 * not check their order.
 */
public final class TimeRange extends c.a.f.a.b.f_2 {
    private static final TimeRange DEFAULT_INSTANCE = new TimeRange();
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
    public final void a(c.a.f.a.b.d_2 output) throws IOException {
        // Computing the size first memoizes it before writing.
        b();
        if ((this.bitField0 & 1) == 1) {
            output.C(1, this.startTime);
        }
        if ((this.bitField0 & 2) == 2) {
            output.C(2, this.endTime);
        }
    }

    @Override
    public final int b() {
        // -1 means not computed. Built instances are not changed, so the cached size stays valid.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        int totalSize = 0;
        // Only set fields are counted, so an explicit 0 still adds bytes while an unset field adds
        // none.
        if ((this.bitField0 & 1) == 1) {
            totalSize = 0 + c.a.f.a.b.d_2.h(1, this.startTime);
        }
        if ((this.bitField0 & 2) == 2) {
            totalSize += c.a.f.a.b.d_2.h(2, this.endTime);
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
     * No field is required, so this always returns true.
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

    public static final class Builder extends c.a.f.a.b.f_2.a_2 {
        /**
         * Bit 1 means start time is set and bit 2 means end time is set.
         */
        private int bitField0;
        private long endTime;
        private long startTime;

        private Builder() {
        }

        private Builder mergeFromInternal(c.a.f.a.b.c_2 input, c.a.f.a.b.e_2 registry) {
            while (true) {
                // A tag is the field number times 8 plus the wire type: 8 is field 1 and 16 is
                // field 2, both varints. Tag 0 ends input. A repeated tag keeps the last value.
                int tag = input.r();
                if (tag == 0) {
                    return this;
                }
                if (tag != 8) {
                    if (tag != 16) {
                        // Unknown tags go to h. A false result stops parsing with what was read.
                        if (!h(input, registry, tag)) {
                            return this;
                        }
                    } else {
                        this.bitField0 |= 2;
                        this.endTime = input.j();
                    }
                } else {
                    this.bitField0 |= 1;
                    this.startTime = input.j();
                }
            }
        }

        static Builder create() {
            return new Builder();
        }

        private Builder cloneInternal() {
            Builder builder = new Builder();
            builder.mergeFrom(buildPartial());
            return builder;
        }

        @Override
        public final c.a.f.a.b.h_2 M() {
            return buildPartial();
        }

        @Override
        public final Object clone() {
            return cloneInternal();
        }

        @Override
        public final c.a.f.a.b.a_2.a_3 d(c.a.f.a.b.c_2 input, c.a.f.a.b.e_2 registry) {
            return mergeFromInternal(input, registry);
        }

        @Override
        public final c.a.f.a.b.h_2.a_2 i(c.a.f.a.b.c_2 input, c.a.f.a.b.e_2 registry) {
            return mergeFromInternal(input, registry);
        }

        public final Builder setStartTime(long startTime) {
            this.bitField0 |= 1;
            this.startTime = startTime;
            return this;
        }

        public final Builder mergeFrom(TimeRange timeRange) {
            if (timeRange == TimeRange.getDefaultInstance()) {
                return this;
            }
            // Only fields set on the source overwrite this builder. Unset ones leave existing
            // values alone.
            if (timeRange.hasStartTime()) {
                setStartTime(timeRange.getStartTime());
            }
            if (timeRange.hasEndTime()) {
                long endTime = timeRange.getEndTime();
                // End time is set directly because this builder has no setter for it.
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
            throw c.a.f.a.b.a_2.a_3.g(result);
        }

        public final TimeRange buildPartial() {
            TimeRange timeRange = new TimeRange(this, (byte) 0);
            int fromBits = this.bitField0;
            // Has-bits are copied as they are, so an unset field stays unset even if its value is
            // 0.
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
