/*
 * Defines a read-only protobuf-lite record of thirteen fields and its Builder. The fields are
 * timing values, counters, two byte strings and two repeated 64-bit lists: samples, field 5, and
 * marks, field 10. The Builder collects values from a stream in mergeFields, from another record
 * in mergeFromRecord or from setters, and buildPartialRecord copies them into a new record while
 * translating presence bits. The Builder's bitField0 also carries ownership bits 16 and 512 for
 * the two lists, so each scalar from label onward sits one or two bits higher there than in the
 * record. Lists are shared copy-on-write, and repeated fields are written unpacked but parsed in
 * either form.
 */
package app.cache.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SpanRecord extends lite.protobuf.GeneratedMessageLite {

    private static final SpanRecord DEFAULT_INSTANCE = new SpanRecord();
    /**
     * Record bits are 1 startTime, 2 count, 4 endTime, 8 duration, 16 label, 32 flags, 64 level,
     * 128 code, 256 firstSeen, 512 lastSeen and 1024 payload. The two lists have no bit; an empty
     * list means no values.
     */
    private int bitField0;
    private int code;
    private int count;
    private long duration;
    private long endTime;
    private long firstSeen;
    private int flags;
    private lite.protobuf.ByteString label;
    private long lastSeen;
    private int level;
    /**
     * Like samples, this list may be shared with builders and other records, so it is never
     * changed in place.
     */
    private List<Long> marks;
    /**
     * -1 means not yet checked; isInitialized stores 1 on its first call.
     */
    private int memoizedIsInitialized;
    private int memoizedSerializedSize;
    private lite.protobuf.ByteString payload;
    private List<Long> samples;
    private long startTime;

    static {
        DEFAULT_INSTANCE.startTime = 0L;
        DEFAULT_INSTANCE.count = 0;
        DEFAULT_INSTANCE.endTime = 0L;
        DEFAULT_INSTANCE.duration = 0L;
        DEFAULT_INSTANCE.samples = Collections.emptyList();
        DEFAULT_INSTANCE.label = lite.protobuf.ByteString.EMPTY;
        DEFAULT_INSTANCE.flags = 0;
        DEFAULT_INSTANCE.level = 0;
        DEFAULT_INSTANCE.code = 0;
        DEFAULT_INSTANCE.marks = Collections.emptyList();
        DEFAULT_INSTANCE.firstSeen = 0L;
        DEFAULT_INSTANCE.lastSeen = 0L;
        DEFAULT_INSTANCE.payload = lite.protobuf.ByteString.EMPTY;
    }

    private SpanRecord() {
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
     * No field is required, so the first call caches 1 and every call returns true.
     */
    public final boolean isInitialized() {
        int initialized = this.memoizedIsInitialized;
        if (initialized != -1) {
            return initialized == 1;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Returns the stored list, not a copy. On a built record it is either an unmodifiable view or
     * the shared empty list, so it cannot be changed through this reference.
     */
    public List<Long> getSamplesList() {
        return this.samples;
    }

    public boolean hasLabel() {
        return (this.bitField0 & 16) == 16;
    }

    public lite.protobuf.ByteString getLabel() {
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
     * The list is not checked first, so an empty marks list throws IndexOutOfBoundsException. Use
     * getMarksList when marks may be absent.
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

    public lite.protobuf.ByteString getPayload() {
        return this.payload;
    }

    /**
     * Writes fields in field-number order, with each sample and each mark emitted as its own
     * tagged entry at its field's position. A negative int32 such as count, level or code takes
     * ten value bytes under writeInt32.
     */
    @Override
    public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
        getSerializedSize();
        if ((this.bitField0 & 1) == 1) {
            output.writeInt64(1, this.startTime);
        }
        if ((this.bitField0 & 2) == 2) {
            output.writeInt32(2, this.count);
        }
        if ((this.bitField0 & 4) == 4) {
            output.writeInt64(3, this.endTime);
        }
        if ((this.bitField0 & 8) == 8) {
            output.writeInt64(4, this.duration);
        }
        for (int index = 0; index < this.samples.size(); index++) {
            output.writeInt64(5, this.samples.get(index).longValue());
        }
        if ((this.bitField0 & 16) == 16) {
            output.writeBytes(6, this.label);
        }
        if ((this.bitField0 & 32) == 32) {
            output.writeUInt32(7, this.flags);
        }
        if ((this.bitField0 & 64) == 64) {
            output.writeInt32(8, this.level);
        }
        if ((this.bitField0 & 128) == 128) {
            output.writeInt32(9, this.code);
        }
        for (int index = 0; index < this.marks.size(); index++) {
            output.writeUInt64(10, this.marks.get(index).longValue());
        }
        if ((this.bitField0 & 256) == 256) {
            output.writeUInt64(11, this.firstSeen);
        }
        if ((this.bitField0 & 512) == 512) {
            output.writeUInt64(12, this.lastSeen);
        }
        if ((this.bitField0 & 1024) == 1024) {
            output.writeBytes(13, this.payload);
        }
    }

    /**
     * Sums tag and value sizes per present field, counting the two lists element by element. For
     * example, startTime 7 and samples [1, 300] give 2 for startTime, 1 + 2 = 3 value bytes for
     * the samples and 2 tag bytes, 7 so far.
     */
    @Override
    public final int getSerializedSize() {
        int cached = this.memoizedSerializedSize;
        if (cached != -1) {
            return cached;
        }
        int size = (this.bitField0 & 1) == 1 ? 0 + lite.protobuf.CodedOutputStream.computeInt64Size(1, this.startTime) : 0;
        if ((this.bitField0 & 2) == 2) {
            size += lite.protobuf.CodedOutputStream.computeInt32Size(2, this.count);
        }
        if ((this.bitField0 & 4) == 4) {
            size += lite.protobuf.CodedOutputStream.computeInt64Size(3, this.endTime);
        }
        if ((this.bitField0 & 8) == 8) {
            size += lite.protobuf.CodedOutputStream.computeInt64Size(4, this.duration);
        }
        int samplesSize = 0;
        for (int index = 0; index < this.samples.size(); index++) {
            samplesSize += lite.protobuf.CodedOutputStream.computeInt64SizeNoTag(this.samples.get(index).longValue());
        }
        // One tag byte per repeated element.
        int withSamples = size + samplesSize + (this.samples.size() * 1);
        if ((this.bitField0 & 16) == 16) {
            withSamples += lite.protobuf.CodedOutputStream.computeBytesSize(6, this.label);
        }
        if ((this.bitField0 & 32) == 32) {
            withSamples += lite.protobuf.CodedOutputStream.computeUInt32Size(7, this.flags);
        }
        if ((this.bitField0 & 64) == 64) {
            withSamples += lite.protobuf.CodedOutputStream.computeInt32Size(8, this.level);
        }
        if ((this.bitField0 & 128) == 128) {
            withSamples += lite.protobuf.CodedOutputStream.computeInt32Size(9, this.code);
        }
        int marksSize = 0;
        for (int index = 0; index < this.marks.size(); index++) {
            marksSize += lite.protobuf.CodedOutputStream.computeUInt64SizeNoTag(this.marks.get(index).longValue());
        }
        // For example, marks [5, 128] add 1 + 2 = 3 value bytes and 2 tag bytes. Fields 5 and 10
        // have tags 40 and 80, both below 128, so one tag byte per element holds.
        int total = withSamples + marksSize + (this.marks.size() * 1);
        if ((this.bitField0 & 256) == 256) {
            total += lite.protobuf.CodedOutputStream.computeUInt64Size(11, this.firstSeen);
        }
        if ((this.bitField0 & 512) == 512) {
            total += lite.protobuf.CodedOutputStream.computeUInt64Size(12, this.lastSeen);
        }
        if ((this.bitField0 & 1024) == 1024) {
            total += lite.protobuf.CodedOutputStream.computeBytesSize(13, this.payload);
        }
        this.memoizedSerializedSize = total;
        return total;
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    public static final class Builder extends lite.protobuf.GeneratedMessageLite.Builder {
        /**
         * Builder bits are 1, 2, 4 and 8 for startTime through duration, 16 for owning samples, 32
         * label, 64 flags, 128 level, 256 code, 512 for owning marks, 1024 firstSeen, 2048
         * lastSeen and 4096 payload.
         */
        private int bitField0;
        private int code;
        private int count;
        private long duration;
        private long endTime;
        private long firstSeen;
        private int flags;
        private lite.protobuf.ByteString label;
        private long lastSeen;
        private int level;
        private List<Long> marks;
        private lite.protobuf.ByteString payload;
        private List<Long> samples;
        private long startTime;

        private Builder() {
            this.samples = Collections.emptyList();
            this.label = lite.protobuf.ByteString.EMPTY;
            this.marks = Collections.emptyList();
            this.payload = lite.protobuf.ByteString.EMPTY;
        }

        /**
         * Each tag is the field number times 8 plus the wire type. For example, 50 is field 6 as
         * bytes and 106 is field 13 as bytes. The loop returns when readTag gives 0 at end of
         * input or parseUnknownField returns false; scalars overwrite on repeat and list entries
         * append.
         */
        private Builder mergeFields(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.bitField0 |= 1;
                    this.startTime = input.readInt64();
                } else if (tag == 16) {
                    this.bitField0 |= 2;
                    this.count = input.readInt32();
                } else if (tag == 24) {
                    this.bitField0 |= 4;
                    this.endTime = input.readInt64();
                } else if (tag == 32) {
                    this.bitField0 |= 8;
                    this.duration = input.readInt64();
                } else if (tag == 40) {
                    ensureSamplesIsMutable();
                    this.samples.add(Long.valueOf(input.readInt64()));
                } else if (tag == 42) {
                    // Packed form of the samples list.
                    int limit = input.pushLimit(input.readRawVarint32());
                    while (input.getBytesUntilLimit() > 0) {
                        long sample = input.readInt64();
                        ensureSamplesIsMutable();
                        this.samples.add(Long.valueOf(sample));
                    }
                    input.popLimit(limit);
                } else if (tag == 50) {
                    // Label uses builder bit 32 because bit 16 is the samples ownership flag. The
                    // later scalars shift the same way.
                    this.bitField0 |= 32;
                    this.label = input.readBytes();
                } else if (tag == 56) {
                    this.bitField0 |= 64;
                    this.flags = input.readUInt32();
                } else if (tag == 64) {
                    this.bitField0 |= 128;
                    this.level = input.readInt32();
                } else if (tag == 72) {
                    this.bitField0 |= 256;
                    this.code = input.readInt32();
                } else if (tag == 80) {
                    ensureMarksIsMutable();
                    this.marks.add(Long.valueOf(input.readUInt64()));
                } else if (tag == 82) {
                    // Packed form of the marks list.
                    int limit = input.pushLimit(input.readRawVarint32());
                    while (input.getBytesUntilLimit() > 0) {
                        long mark = input.readUInt64();
                        ensureMarksIsMutable();
                        this.marks.add(Long.valueOf(mark));
                    }
                    input.popLimit(limit);
                } else if (tag == 88) {
                    this.bitField0 |= 1024;
                    this.firstSeen = input.readUInt64();
                } else if (tag == 96) {
                    this.bitField0 |= 2048;
                    this.lastSeen = input.readUInt64();
                } else if (tag == 106) {
                    this.bitField0 |= 4096;
                    this.payload = input.readBytes();
                } else if (!parseUnknownField(input, extensionRegistry, tag)) {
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
         * Present scalars overwrite through setters or direct assignment using builder-side bits,
         * while list entries from the record are appended after the builder's own.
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
            if (!spanRecord.samples.isEmpty()) {
                // An empty builder list adopts the record's list reference. Clearing bit 16 (-17
                // has every other bit set) marks it as shared, so a later add copies it rather
                // than changing the record.
                if (this.samples.isEmpty()) {
                    this.samples = spanRecord.samples;
                    this.bitField0 &= -17;
                } else {
                    ensureSamplesIsMutable();
                    this.samples.addAll(spanRecord.samples);
                }
            }
            if (spanRecord.hasLabel()) {
                lite.protobuf.ByteString label = spanRecord.getLabel();
                // throw null raises a NullPointerException. The fields merged before label are
                // kept in that case, and the fields after it are not applied.
                if (label != null) {
                    this.bitField0 |= 32;
                    this.label = label;
                } else {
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
            // Same adopt-or-append rule as samples; -513 clears only the marks ownership bit 512.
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
                lite.protobuf.ByteString payload = spanRecord.getPayload();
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
         * buildPartialRecord freezes both lists in this builder as a side effect, so the original
         * and the copy share them until either one adds an element.
         */
        private Builder copyBuilder() {
            return new Builder().mergeFromRecord(buildPartialRecord());
        }

        /**
         * Returns the record when isInitialized passes and otherwise throws the library's
         * uninitialized-message exception. Here isInitialized returns true on every path.
         */
        public final SpanRecord build() {
            SpanRecord result = buildPartialRecord();
            if (result.isInitialized()) {
                return result;
            }
            throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result);
        }

        // The builder keeps two extra list bits, so the record's presence bits are shifted down.
        public final SpanRecord buildPartialRecord() {
            // Each builder bit from 32 upward is shifted down to its record position. For example,
            // builder bits 1 | 32 | 4096 = 4129 (startTime, label, payload) become record bits 1 |
            // 16 | 1024 = 1041.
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
            // An owned samples list is wrapped as unmodifiable and ownership is dropped. The
            // record and the builder then share one frozen view, and the next add in the builder
            // copies it instead of throwing from the wrapper.
            if ((this.bitField0 & 16) == 16) {
                this.samples = Collections.unmodifiableList(this.samples);
                this.bitField0 &= -17;
            }
            spanRecord.samples = this.samples;
            if ((builderBits & 32) == 32) {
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
            // Same freeze for marks. Without clearing bit 512, a later mark added to this builder
            // would hit the unmodifiable wrapper.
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
            // The two ownership bits never reach the record. Only the eleven translated presence
            // bits do.
            spanRecord.bitField0 = recordBits;
            return spanRecord;
        }

        /**
         * Entry point the library calls to parse into this builder; it delegates to mergeFields.
         */
        @Override
        public final lite.protobuf.AbstractMessageLite.Builder mergeFrom(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
            mergeFields(input, extensionRegistry);
            return this;
        }

        @Override
        public final lite.protobuf.MessageLite buildPartial() {
            return buildPartialRecord();
        }
    }
}
