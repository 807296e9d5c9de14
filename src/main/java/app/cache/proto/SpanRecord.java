package app.cache.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Immutable message with eleven optional scalar/bytes fields and two repeated long lists. Presence
 * of each optional field is one bit of bitField0, starting at 1 for startTime and doubling in
 * declaration order up to 1024 for payload. The lists carry no presence bit; an empty list means
 * absent.
 */
public final class SpanRecord extends c.a.f.a.b.f_2 {

    /**
     * Shared empty instance. Builders test against it by identity to skip merging, so it must
     * never be mutated after the static block.
     */
    private static final SpanRecord DEFAULT_INSTANCE = new SpanRecord();
    private int bitField0;
    private int code;
    private int count;
    private long duration;
    private long endTime;
    private long firstSeen;
    private int flags;
    private c.a.f.a.b.b_2 label;
    private long lastSeen;
    private int level;
    private List<Long> marks;
    private int memoizedIsInitialized;
    private int memoizedSerializedSize;
    private c.a.f.a.b.b_2 payload;
    private List<Long> samples;
    private long startTime;

    static {
        // The defaults mirror what an unset field reads as: zero numbers, empty lists, and the
        // empty byte value for label and payload.
        DEFAULT_INSTANCE.startTime = 0L;
        DEFAULT_INSTANCE.count = 0;
        DEFAULT_INSTANCE.endTime = 0L;
        DEFAULT_INSTANCE.duration = 0L;
        DEFAULT_INSTANCE.samples = Collections.emptyList();
        DEFAULT_INSTANCE.label = c.a.f.a.b.b_2.c;
        DEFAULT_INSTANCE.flags = 0;
        DEFAULT_INSTANCE.level = 0;
        DEFAULT_INSTANCE.code = 0;
        DEFAULT_INSTANCE.marks = Collections.emptyList();
        DEFAULT_INSTANCE.firstSeen = 0L;
        DEFAULT_INSTANCE.lastSeen = 0L;
        DEFAULT_INSTANCE.payload = c.a.f.a.b.b_2.c;
    }

    private SpanRecord() {
        // -1 means "not computed yet" for both memo fields. Zero cannot serve as that marker
        // because an empty record really has size 0.
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    private SpanRecord(Builder builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder newBuilder(SpanRecord spanRecord) {
        return new Builder().mergeFromRecord(spanRecord);
    }

    public static SpanRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public boolean hasStartTime() {
        return (this.bitField0 & 1) == 1;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public boolean hasCount() {
        return (this.bitField0 & 2) == 2;
    }

    public int getCount() {
        return this.count;
    }

    public boolean hasEndTime() {
        return (this.bitField0 & 4) == 4;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public boolean hasDuration() {
        return (this.bitField0 & 8) == 8;
    }

    public long getDuration() {
        return this.duration;
    }

    /**
     * Every field is optional, so the first call always caches 1 and returns true. build() relies
     * on this to never throw for this type.
     */
    public final boolean isInitialized() {
        int initialized = this.memoizedIsInitialized;
        if (initialized != -1) {
            return initialized == 1;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    public List<Long> getSamplesList() {
        return this.samples;
    }

    public boolean hasLabel() {
        return (this.bitField0 & 16) == 16;
    }

    public c.a.f.a.b.b_2 getLabel() {
        return this.label;
    }

    public boolean hasFlags() {
        return (this.bitField0 & 32) == 32;
    }

    public int getFlags() {
        return this.flags;
    }

    public boolean hasLevel() {
        return (this.bitField0 & 64) == 64;
    }

    public int getLevel() {
        return this.level;
    }

    public boolean hasCode() {
        return (this.bitField0 & 128) == 128;
    }

    public int getCode() {
        return this.code;
    }

    public List<Long> getMarksList() {
        return this.marks;
    }

    /**
     * Throws IndexOutOfBoundsException when marks is empty. Callers must check getMarksList()
     * first.
     */
    public long getFirstMark() {
        return this.marks.get(0).longValue();
    }

    public boolean hasFirstSeen() {
        return (this.bitField0 & 256) == 256;
    }

    public long getFirstSeen() {
        return this.firstSeen;
    }

    public boolean hasLastSeen() {
        return (this.bitField0 & 512) == 512;
    }

    public long getLastSeen() {
        return this.lastSeen;
    }

    public boolean hasPayload() {
        return (this.bitField0 & 1024) == 1024;
    }

    public c.a.f.a.b.b_2 getPayload() {
        return this.payload;
    }

    /**
     * Writes fields in ascending field-number order. The repeated lists are written one element
     * per tag (unpacked), even though the reader also accepts the packed form.
     */
    @Override
    public final void a(c.a.f.a.b.d_2 output) throws IOException {
        // Computes and caches the size before any bytes are written, so nested length prefixes
        // written by the caller match what follows.
        b();
        if ((this.bitField0 & 1) == 1) {
            output.C(1, this.startTime);
        }
        if ((this.bitField0 & 2) == 2) {
            output.A(2, this.count);
        }
        if ((this.bitField0 & 4) == 4) {
            output.C(3, this.endTime);
        }
        if ((this.bitField0 & 8) == 8) {
            output.C(4, this.duration);
        }
        for (int index = 0; index < this.samples.size(); index++) {
            output.C(5, this.samples.get(index).longValue());
        }
        if ((this.bitField0 & 16) == 16) {
            output.y(6, this.label);
        }
        if ((this.bitField0 & 32) == 32) {
            output.N(7, this.flags);
        }
        if ((this.bitField0 & 64) == 64) {
            output.A(8, this.level);
        }
        if ((this.bitField0 & 128) == 128) {
            output.A(9, this.code);
        }
        for (int index = 0; index < this.marks.size(); index++) {
            output.P(10, this.marks.get(index).longValue());
        }
        if ((this.bitField0 & 256) == 256) {
            output.P(11, this.firstSeen);
        }
        if ((this.bitField0 & 512) == 512) {
            output.P(12, this.lastSeen);
        }
        if ((this.bitField0 & 1024) == 1024) {
            output.y(13, this.payload);
        }
    }

    /**
     * The result is memoized. This is only valid because a built record is never changed
     * afterwards; assigning fields after the first call would leave a stale size.
     */
    @Override
    public final int b() {
        int cached = this.memoizedSerializedSize;
        if (cached != -1) {
            return cached;
        }
        int size = (this.bitField0 & 1) == 1 ? 0 + c.a.f.a.b.d_2.h(1, this.startTime) : 0;
        if ((this.bitField0 & 2) == 2) {
            size += c.a.f.a.b.d_2.f(2, this.count);
        }
        if ((this.bitField0 & 4) == 4) {
            size += c.a.f.a.b.d_2.h(3, this.endTime);
        }
        if ((this.bitField0 & 8) == 8) {
            size += c.a.f.a.b.d_2.h(4, this.duration);
        }
        int samplesSize = 0;
        for (int index = 0; index < this.samples.size(); index++) {
            samplesSize += c.a.f.a.b.d_2.i(this.samples.get(index).longValue());
        }
        // One tag byte per repeated element.
        int withSamples = size + samplesSize + (this.samples.size() * 1);
        if ((this.bitField0 & 16) == 16) {
            withSamples += c.a.f.a.b.d_2.d(6, this.label);
        }
        if ((this.bitField0 & 32) == 32) {
            withSamples += c.a.f.a.b.d_2.o(7, this.flags);
        }
        if ((this.bitField0 & 64) == 64) {
            withSamples += c.a.f.a.b.d_2.f(8, this.level);
        }
        if ((this.bitField0 & 128) == 128) {
            withSamples += c.a.f.a.b.d_2.f(9, this.code);
        }
        int marksSize = 0;
        for (int index = 0; index < this.marks.size(); index++) {
            marksSize += c.a.f.a.b.d_2.r(this.marks.get(index).longValue());
        }
        int total = withSamples + marksSize + (this.marks.size() * 1);
        if ((this.bitField0 & 256) == 256) {
            total += c.a.f.a.b.d_2.q(11, this.firstSeen);
        }
        if ((this.bitField0 & 512) == 512) {
            total += c.a.f.a.b.d_2.q(12, this.lastSeen);
        }
        if ((this.bitField0 & 1024) == 1024) {
            total += c.a.f.a.b.d_2.d(13, this.payload);
        }
        this.memoizedSerializedSize = total;
        return total;
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    public static final class Builder extends c.a.f.a.b.f_2.a_2 {
        private int bitField0;
        private int code;
        private int count;
        private long duration;
        private long endTime;
        private long firstSeen;
        private int flags;
        private c.a.f.a.b.b_2 label;
        private long lastSeen;
        private int level;
        private List<Long> marks;
        private c.a.f.a.b.b_2 payload;
        private List<Long> samples;
        private long startTime;

        private Builder() {
            this.samples = Collections.emptyList();
            this.label = c.a.f.a.b.b_2.c;
            this.marks = Collections.emptyList();
            this.payload = c.a.f.a.b.b_2.c;
        }

        /**
         * Reads tags until the end of input (tag 0) or an unknown tag the base class declines.
         * Each tag is field number times 8 plus the wire type. Example: 40 is field 5 read as a
         * single varint; 42 is field 5 as a length-delimited packed run.
         */
        private Builder mergeFields(c.a.f.a.b.c_2 input, c.a.f.a.b.e_2 extensionRegistry) {
            while (true) {
                // A repeated scalar field value overwrites the earlier one, while list elements
                // are appended. So the last occurrence wins for scalars.
                int tag = input.r();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.bitField0 |= 1;
                    this.startTime = input.j();
                } else if (tag == 16) {
                    this.bitField0 |= 2;
                    this.count = input.i();
                } else if (tag == 24) {
                    this.bitField0 |= 4;
                    this.endTime = input.j();
                } else if (tag == 32) {
                    this.bitField0 |= 8;
                    this.duration = input.j();
                } else if (tag == 40) {
                    ensureSamplesIsMutable();
                    this.samples.add(Long.valueOf(input.j()));
                } else if (tag == 42) {
                    // Packed form of the samples list.
                    int limit = input.f(input.p());
                    while (input.b() > 0) {
                        long sample = input.j();
                        ensureSamplesIsMutable();
                        this.samples.add(Long.valueOf(sample));
                    }
                    input.e(limit);
                } else if (tag == 50) {
                    this.bitField0 |= 32;
                    this.label = input.h();
                } else if (tag == 56) {
                    this.bitField0 |= 64;
                    this.flags = input.s();
                } else if (tag == 64) {
                    this.bitField0 |= 128;
                    this.level = input.i();
                } else if (tag == 72) {
                    this.bitField0 |= 256;
                    this.code = input.i();
                } else if (tag == 80) {
                    ensureMarksIsMutable();
                    this.marks.add(Long.valueOf(input.t()));
                } else if (tag == 82) {
                    // Packed form of the marks list.
                    int limit = input.f(input.p());
                    while (input.b() > 0) {
                        long mark = input.t();
                        ensureMarksIsMutable();
                        this.marks.add(Long.valueOf(mark));
                    }
                    input.e(limit);
                } else if (tag == 88) {
                    this.bitField0 |= 1024;
                    this.firstSeen = input.t();
                } else if (tag == 96) {
                    this.bitField0 |= 2048;
                    this.lastSeen = input.t();
                } else if (tag == 106) {
                    this.bitField0 |= 4096;
                    this.payload = input.h();
                } else if (!h(input, extensionRegistry, tag)) {
                    return this;
                }
            }
        }

        // Copies a shared list before its first change; bit 512 marks the copy as owned.
        private void ensureMarksIsMutable() {
            if ((this.bitField0 & 512) != 512) {
                this.marks = new ArrayList(this.marks);
                this.bitField0 |= 512;
            }
        }

        // Copies a shared list before its first change; bit 16 marks the copy as owned.
        private void ensureSamplesIsMutable() {
            if ((this.bitField0 & 16) != 16) {
                this.samples = new ArrayList(this.samples);
                this.bitField0 |= 16;
            }
        }

        @Override
        public final Object clone() {
            return copyBuilder();
        }

        public final Builder setStartTime(long value) {
            this.bitField0 |= 1;
            this.startTime = value;
            return this;
        }

        public final Builder setCount(int value) {
            this.bitField0 |= 2;
            this.count = value;
            return this;
        }

        public final Builder setEndTime(long value) {
            this.bitField0 |= 4;
            this.endTime = value;
            return this;
        }

        public final Builder setDuration(long value) {
            this.bitField0 |= 8;
            this.duration = value;
            return this;
        }

        /**
         * Presence-aware merge: only fields set on the source overwrite, and lists are appended.
         * Merging the default instance is a no-op.
         */
        public final Builder mergeFromRecord(SpanRecord spanRecord) {
            if (spanRecord == SpanRecord.getDefaultInstance()) {
                return this;
            }
            if (spanRecord.hasStartTime()) {
                setStartTime(spanRecord.getStartTime());
            }
            if (spanRecord.hasCount()) {
                setCount(spanRecord.getCount());
            }
            if (spanRecord.hasEndTime()) {
                setEndTime(spanRecord.getEndTime());
            }
            if (spanRecord.hasDuration()) {
                setDuration(spanRecord.getDuration());
            }
            // When the builder's list is empty, the source's immutable list is shared instead of
            // copied. Clearing bit 16 forces a copy before any later add, so the source is never
            // modified.
            if (!spanRecord.samples.isEmpty()) {
                if (this.samples.isEmpty()) {
                    this.samples = spanRecord.samples;
                    this.bitField0 &= -17;
                } else {
                    ensureSamplesIsMutable();
                    this.samples.addAll(spanRecord.samples);
                }
            }
            if (spanRecord.hasLabel()) {
                c.a.f.a.b.b_2 label = spanRecord.getLabel();
                if (label != null) {
                    this.bitField0 |= 32;
                    this.label = label;
                } else {
                    // Throws a NullPointerException. It fires only if a present label were null.
                    throw null;
                }
            }
            if (spanRecord.hasFlags()) {
                int flags = spanRecord.getFlags();
                this.bitField0 |= 64;
                this.flags = flags;
            }
            if (spanRecord.hasLevel()) {
                int level = spanRecord.getLevel();
                this.bitField0 |= 128;
                this.level = level;
            }
            if (spanRecord.hasCode()) {
                int code = spanRecord.getCode();
                this.bitField0 |= 256;
                this.code = code;
            }
            // Same sharing rule as samples, with bit 512 as the marks ownership flag.
            if (!spanRecord.marks.isEmpty()) {
                if (this.marks.isEmpty()) {
                    this.marks = spanRecord.marks;
                    this.bitField0 &= -513;
                } else {
                    ensureMarksIsMutable();
                    this.marks.addAll(spanRecord.marks);
                }
            }
            if (spanRecord.hasFirstSeen()) {
                long firstSeen = spanRecord.getFirstSeen();
                this.bitField0 |= 1024;
                this.firstSeen = firstSeen;
            }
            if (spanRecord.hasLastSeen()) {
                long lastSeen = spanRecord.getLastSeen();
                this.bitField0 |= 2048;
                this.lastSeen = lastSeen;
            }
            if (spanRecord.hasPayload()) {
                c.a.f.a.b.b_2 payload = spanRecord.getPayload();
                if (payload != null) {
                    this.bitField0 |= 4096;
                    this.payload = payload;
                } else {
                    throw null;
                }
            }
            return this;
        }

        /**
         * Copies via a partial build. This hands the current lists over as unmodifiable, so the
         * clone and the original copy them again before their next change.
         */
        private Builder copyBuilder() {
            return new Builder().mergeFromRecord(buildPartialRecord());
        }

        /**
         * Cannot fail for this type because isInitialized() is always true.
         */
        public final SpanRecord build() {
            SpanRecord result = buildPartialRecord();
            if (result.isInitialized()) {
                return result;
            }
            throw c.a.f.a.b.a_2.a_3.g(result);
        }

        // The builder keeps two extra list bits, so the record's presence bits are shifted down.
        public final SpanRecord buildPartialRecord() {
            SpanRecord spanRecord = new SpanRecord(this);
            int builderBits = this.bitField0;
            int recordBits = (builderBits & 1) != 1 ? 0 : 1;
            spanRecord.startTime = this.startTime;
            if ((builderBits & 2) == 2) {
                recordBits |= 2;
            }
            spanRecord.count = this.count;
            if ((builderBits & 4) == 4) {
                recordBits |= 4;
            }
            spanRecord.endTime = this.endTime;
            if ((builderBits & 8) == 8) {
                recordBits |= 8;
            }
            spanRecord.duration = this.duration;
            // Freezing the owned list and clearing its bit means the record and the builder share
            // one unmodifiable list. Any further add on the builder first copies it, leaving the
            // built record unchanged.
            if ((this.bitField0 & 16) == 16) {
                this.samples = Collections.unmodifiableList(this.samples);
                this.bitField0 &= -17;
            }
            spanRecord.samples = this.samples;
            if ((builderBits & 32) == 32) {
                // Example of the shift: builder bit 32 (label) becomes record bit 16, and builder
                // bit 4096 (payload) becomes record bit 1024.
                recordBits |= 16;
            }
            spanRecord.label = this.label;
            if ((builderBits & 64) == 64) {
                recordBits |= 32;
            }
            spanRecord.flags = this.flags;
            if ((builderBits & 128) == 128) {
                recordBits |= 64;
            }
            spanRecord.level = this.level;
            if ((builderBits & 256) == 256) {
                recordBits |= 128;
            }
            spanRecord.code = this.code;
            if ((this.bitField0 & 512) == 512) {
                this.marks = Collections.unmodifiableList(this.marks);
                this.bitField0 &= -513;
            }
            spanRecord.marks = this.marks;
            if ((builderBits & 1024) == 1024) {
                recordBits |= 256;
            }
            spanRecord.firstSeen = this.firstSeen;
            if ((builderBits & 2048) == 2048) {
                recordBits |= 512;
            }
            spanRecord.lastSeen = this.lastSeen;
            if ((builderBits & 4096) == 4096) {
                recordBits |= 1024;
            }
            spanRecord.payload = this.payload;
            spanRecord.bitField0 = recordBits;
            return spanRecord;
        }

        @Override
        public final c.a.f.a.b.a_2.a_3 d(c.a.f.a.b.c_2 input, c.a.f.a.b.e_2 extensionRegistry) {
            mergeFields(input, extensionRegistry);
            return this;
        }

        @Override
        public final c.a.f.a.b.h_2.a_2 i(c.a.f.a.b.c_2 input, c.a.f.a.b.e_2 extensionRegistry) {
            mergeFields(input, extensionRegistry);
            return this;
        }

        @Override
        public final c.a.f.a.b.h_2 M() {
            return buildPartialRecord();
        }
    }
}
