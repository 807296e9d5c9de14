package app.cache.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Message with an optional single timestamp (field 1) and a repeated list of timestamps (field 2).
 * Bit 1 of bitField0 records whether field 1 was set, so a set value of 0 is still written.
 */
public final class PageTimes extends c.a.f.a.b.f_2 {
    private static final PageTimes DEFAULT_INSTANCE = new PageTimes();
    private int bitField0;
    private long timestamp;
    private List<Long> timestamps;
    private int memoizedIsInitialized = -1;
    private int memoizedSize = -1;

    static {
        PageTimes pageTimes = DEFAULT_INSTANCE;
        pageTimes.timestamp = 0L;
        // The default instance shares one immutable empty list, so it can never gain elements.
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
    public final void a(c.a.f.a.b.d_2 output) throws IOException {
        // The size is computed first so that it is memoized before any bytes are written.
        b();
        if ((this.bitField0 & 1) == 1) {
            output.P(1, this.timestamp);
        }
        // Field 2 is always written one element per tag. It is never written packed, even though
        // the parser accepts both forms.
        for (int i = 0; i < this.timestamps.size(); i++) {
            output.P(2, this.timestamps.get(i).longValue());
        }
    }

    @Override
    public final int b() {
        // -1 means not yet computed. Instances are not changed after build, so the cached value
        // stays valid.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        int timestampSize = (this.bitField0 & 1) == 1 ? c.a.f.a.b.d_2.q(1, this.timestamp) + 0 : 0;
        int timestampsSize = 0;
        for (int i = 0; i < this.timestamps.size(); i++) {
            timestampsSize += c.a.f.a.b.d_2.r(this.timestamps.get(i).longValue());
        }
        // Each element adds one tag byte on top of its value bytes. For example, three values that
        // each encode in 1 byte give 3 + 3 = 6 bytes.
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

    /**
     * There are no required fields, so the first call stores 1 and every call returns true.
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
         * Bit 1 means field 1 is set. Bit 2 means the timestamps list is this builder's own
         * mutable copy.
         */
        private int bitField0;
        private long timestamp;
        private List<Long> timestamps = Collections.emptyList();

        private Builder() {
        }

        /**
         * Copies the list before the first write, so a list shared with a built message or the
         * default instance is never changed in place.
         */
        private void ensureTimestampsIsMutable() {
            if ((this.bitField0 & 2) != 2) {
                this.timestamps = new ArrayList(this.timestamps);
                this.bitField0 |= 2;
            }
        }

        private Builder mergeFromInternal(c.a.f.a.b.c_2 input, c.a.f.a.b.e_2 registry) {
            while (true) {
                // A tag is the field number times 8 plus the wire type. Tag 0 means end of input.
                int tag = input.r();
                if (tag == 0) {
                    return this;
                }
                if (tag != 8) {
                    if (tag != 16) {
                        if (tag != 18) {
                            // Unknown fields go to h. A false result stops parsing and keeps what
                            // was read so far.
                            if (!h(input, registry, tag)) {
                                return this;
                            }
                        } else {
                            // packed encoding of field 2
                            int limit = input.f(input.p());
                            while (input.b() > 0) {
                                long value = input.t();
                                ensureTimestampsIsMutable();
                                this.timestamps.add(Long.valueOf(value));
                            }
                            input.e(limit);
                        }
                    } else {
                        ensureTimestampsIsMutable();
                        this.timestamps.add(Long.valueOf(input.t()));
                    }
                } else {
                    this.bitField0 |= 1;
                    this.timestamp = input.t();
                }
            }
        }

        static Builder create() {
            return new Builder();
        }

        private Builder cloneInternal() {
            Builder builder = new Builder();
            // Cloning goes through buildPartial, which freezes this builder's list. The clone then
            // shares that frozen list until either side writes to it.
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
            // Adds to any timestamps already present and does not replace them. An empty source
            // leaves the list untouched.
            if (!pageTimes.timestamps.isEmpty()) {
                if (this.timestamps.isEmpty()) {
                    // If this builder's list is empty, it shares the source's list and clears bit
                    // 2, so the next write copies it first.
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
            ensureTimestampsIsMutable();
            c.a.f.a.b.a_2.a_3.a(iterable, this.timestamps);
            return this;
        }

        public final PageTimes build() {
            PageTimes result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw c.a.f.a.b.a_2.a_3.g(result);
        }

        public final PageTimes buildPartial() {
            PageTimes pageTimes = new PageTimes(this, (byte) 0);
            int fromBits = this.bitField0;
            int toBits = (fromBits & 1) == 1 ? 1 : 0;
            pageTimes.timestamp = this.timestamp;
            if ((fromBits & 2) == 2) {
                // Wraps the list as unmodifiable and clears bit 2. Later builder writes then copy
                // it instead of changing the built message.
                this.timestamps = Collections.unmodifiableList(this.timestamps);
                this.bitField0 &= -3;
            }
            pageTimes.timestamps = this.timestamps;
            // Only the has-bit for field 1 is carried over. Bit 2 is builder-only state.
            pageTimes.bitField0 = toBits;
            return pageTimes;
        }
    }
}
