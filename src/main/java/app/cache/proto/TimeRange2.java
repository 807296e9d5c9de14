/*
 * Holds one immutable message of four optional unsigned 64-bit values and an optional byte-string
 * extra, as fields 1 to 5, together with its builder. The four values are start, end, offset and
 * duration. A builder gathers values from mergeSource or parseFields, and buildMessage copies them
 * with their set bits into a new message. writeTo and getSerializedSize then encode only the set
 * fields, with the size computed once and cached. Bits 0x1, 0x2, 0x4, 0x8 and 0x10 of bitField
 * mark the five fields as set in both message and builder, and toBuilder starts a builder from an
 * existing message.
 */
package app.cache.proto;

import java.io.IOException;

public final class TimeRange2 extends lite.protobuf.GeneratedMessageLite {
    private static final TimeRange2 DEFAULT_INSTANCE;
    private long start;
    private long end;
    private long offset;
    private long duration;
    private lite.protobuf.ByteString extra;
    /**
     * Bit 0x1 stands for field 1 up to 0x10 for field 5. A field set to 0 is still present and is
     * written, while an unset one reads as 0 or an empty extra.
     */
    private int bitField;
    /**
     * Byte count cached by getSerializedSize; -1 until computed. The cache holds because nothing
     * reassigns the message's fields once buildMessage has returned.
     */
    private int memoizedSize;

    public boolean hasStart() {
        return (this.bitField & 1) == 1;
    }

    public long getStart() {
        return this.start;
    }

    public boolean hasEnd() {
        return (this.bitField & 2) == 2;
    }

    public long getEnd() {
        return this.end;
    }

    public boolean hasOffset() {
        return (this.bitField & 4) == 4;
    }

    public long getOffset() {
        return this.offset;
    }

    public boolean hasDuration() {
        return (this.bitField & 8) == 8;
    }

    public long getDuration() {
        return this.duration;
    }

    public boolean hasExtra() {
        return (this.bitField & 16) == 16;
    }

    public lite.protobuf.ByteString getExtra() {
        return this.extra;
    }

    private TimeRange2() {
        this.memoizedSize = -1;
    }

    private TimeRange2(TimeRangeBuilder builder) {
        super(builder);
        this.memoizedSize = -1;
    }

    TimeRange2(TimeRangeBuilder builder, byte ignored) {
        this(builder);
    }

    public static TimeRangeBuilder newBuilder() {
        return TimeRangeBuilder.create();
    }

    /**
     * The builder starts from the message's set fields; the default instance gives an empty
     * builder, since mergeSource skips it.
     */
    public static TimeRangeBuilder toBuilder(final TimeRange2 timeRange2) {
        final TimeRangeBuilder builder = TimeRangeBuilder.create();
        builder.mergeSource(timeRange2);
        return builder;
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    /**
     * Writes set fields only, numbered 1 to 5; getSerializedSize() runs first so the size is cached.
     */
    @Override
    public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
        this.getSerializedSize();
        if ((this.bitField & 1) == 1) {
            output.writeUInt64(1, this.start);
        }
        // n and n2 are 0/1 flags for bits 0x2 and 0x4, and n is reused for bit 0x8.
        int n;
        if ((this.bitField & 2) == 2) {
            n = 1;
        }
        else {
            n = 0;
        }
        if (n != 0) {
            output.writeUInt64(2, this.end);
        }
        int n2;
        if ((this.bitField & 4) == 4) {
            n2 = 1;
        }
        else {
            n2 = 0;
        }
        if (n2 != 0) {
            output.writeUInt64(3, this.offset);
        }
        if ((this.bitField & 8) == 8) {
            n = 1;
        }
        else {
            n = 0;
        }
        if (n != 0) {
            output.writeUInt64(4, this.duration);
        }
        if ((this.bitField & 16) == 16) {
            output.writeBytes(5, this.extra);
        }
    }

    @Override
    public final int getSerializedSize() {
        final int memoizedSize = this.memoizedSize;
        if (memoizedSize != -1) {
            return memoizedSize;
        }
        final int n = 0;
        int n2 = 0;
        // Each set number adds its tag byte and varint value. Start 300 gives 1 + 2 = 3 bytes, and
        // start 0 still adds 1 + 1 = 2, because presence, not value, decides.
        if ((this.bitField & 0x1) == 0x1) {
            n2 = 0 + lite.protobuf.CodedOutputStream.computeUInt64Size(1, this.start);
        }
        int n3;
        if ((this.bitField & 0x2) == 0x2) {
            n3 = 1;
        }
        else {
            n3 = 0;
        }
        int n4 = n2;
        if (n3 != 0) {
            n4 = n2 + lite.protobuf.CodedOutputStream.computeUInt64Size(2, this.end);
        }
        if ((this.bitField & 0x4) == 0x4) {
            n3 = 1;
        }
        else {
            n3 = 0;
        }
        int n5 = n4;
        if (n3 != 0) {
            n5 = n4 + lite.protobuf.CodedOutputStream.computeUInt64Size(3, this.offset);
        }
        if ((this.bitField & 0x8) == 0x8) {
            n3 = 1;
        }
        else {
            n3 = 0;
        }
        int n6 = n5;
        if (n3 != 0) {
            n6 = n5 + lite.protobuf.CodedOutputStream.computeUInt64Size(4, this.duration);
        }
        // n2 is reset to 0 and reused for the extra field only. A 3-byte extra adds tag, length
        // and data, 1 + 1 + 3 = 5, so start 300 with that extra totals 8.
        n2 = n;
        if ((this.bitField & 0x10) == 0x10) {
            n2 = lite.protobuf.CodedOutputStream.computeBytesSize(5, this.extra);
        }
        return this.memoizedSize = n6 + n2;
    }

    public static TimeRange2 getDefaultInstance() {
        return TimeRange2.DEFAULT_INSTANCE;
    }

    static {
        (DEFAULT_INSTANCE = new TimeRange2()).start = 0L;
        // The default has all numbers 0, an empty extra and bitField 0, so it encodes to zero
        // bytes and reports no field set.
        TimeRange2.DEFAULT_INSTANCE.end = 0L;
        TimeRange2.DEFAULT_INSTANCE.offset = 0L;
        TimeRange2.DEFAULT_INSTANCE.duration = 0L;
        TimeRange2.DEFAULT_INSTANCE.extra = lite.protobuf.ByteString.EMPTY;
    }

    public static final class TimeRangeBuilder extends lite.protobuf.GeneratedMessageLite.Builder
    {
        private long start;
        private long end;
        private long offset;
        private long duration;
        private lite.protobuf.ByteString extra;
        /**
         * Uses the same bits as the message. Each bit is set only together with its value, so
         * buildMessage can pass the mask through.
         */
        private int bitField;

        private TimeRangeBuilder() {
            // Only extra needs a start value; the four numbers begin at Java's default 0.
            this.extra = lite.protobuf.ByteString.EMPTY;
        }

        /**
         * Builds a message and merges its set fields into a new builder, which reproduces this
         * builder's values and bits.
         */
        private TimeRangeBuilder cloneBuilder() {
            final TimeRangeBuilder timeRangeBuilder = new TimeRangeBuilder();
            timeRangeBuilder.mergeSource(this.buildMessage());
            return timeRangeBuilder;
        }

        @Override
        public final Object clone() {
            return this.cloneBuilder();
        }

        public final TimeRangeBuilder mergeSource(final TimeRange2 timeRange2) {
            // Identity check only: an equal but distinct empty message runs the checks below and
            // changes nothing, since none of its bits are set.
            if (timeRange2 == TimeRange2.getDefaultInstance()) {
                return this;
            }
            // Only fields set in the source overwrite the builder, which keeps its other values
            // and bits. Merging {start 5} into {start 1, end 9} gives {start 5, end 9}.
            if (timeRange2.hasStart()) {
                final long start = timeRange2.getStart();
                this.bitField |= 0x1;
                this.start = start;
            }
            if (timeRange2.hasEnd()) {
                final long end = timeRange2.getEnd();
                this.bitField |= 0x2;
                this.end = end;
            }
            if (timeRange2.hasOffset()) {
                final long offset = timeRange2.getOffset();
                this.bitField |= 0x4;
                this.offset = offset;
            }
            if (timeRange2.hasDuration()) {
                final long duration = timeRange2.getDuration();
                this.bitField |= 0x8;
                this.duration = duration;
            }
            if (timeRange2.hasExtra()) {
                final lite.protobuf.ByteString extra = timeRange2.getExtra();
                // A null extra stops the merge with a NullPointerException from throw null, before
                // bit 0x10 is set.
                if (extra == null) {
                    throw null;
                }
                this.bitField |= 0x10;
                this.extra = extra;
            }
            return this;
        }

        public final TimeRange2 buildMessage() {
            final TimeRange2 timeRange2 = new TimeRange2(this, (byte)0);
            // All five values are copied, set or not, and the mask is rebuilt bit by bit. A
            // builder with start and extra set yields bitField 0x1 | 0x10 = 0x11.
            final int bitField = this.bitField;
            int bitField2;
            if ((bitField & 0x1) == 0x1) {
                bitField2 = 1;
            }
            else {
                bitField2 = 0;
            }
            timeRange2.start = this.start;
            int n = bitField2;
            if ((bitField & 0x2) == 0x2) {
                n = (bitField2 | 0x2);
            }
            timeRange2.end = this.end;
            int n2 = n;
            if ((bitField & 0x4) == 0x4) {
                n2 = (n | 0x4);
            }
            timeRange2.offset = this.offset;
            int n3 = n2;
            if ((bitField & 0x8) == 0x8) {
                n3 = (n2 | 0x8);
            }
            timeRange2.duration = this.duration;
            int bitField3 = n3;
            if ((bitField & 0x10) == 0x10) {
                bitField3 = (n3 | 0x10);
            }
            timeRange2.extra = this.extra;
            timeRange2.bitField = bitField3;
            return timeRange2;
        }

        @Override
        public final lite.protobuf.MessageLite buildPartial() {
            return this.buildMessage();
        }

        @Override
        public final lite.protobuf.AbstractMessageLite.Builder mergeFrom(final lite.protobuf.CodedInputStream input, final lite.protobuf.ExtensionRegistryLite registry) {
            // Reads into this builder on top of any fields already set; values read here replace
            // earlier ones for the same field.
            return this.parseFields(input, registry);
        }

        /**
         * Tags 8 to 32 are varints for fields 1 to 4, and 42 is the bytes field 5. A later
         * occurrence overwrites an earlier one. Unknown tags go to parseUnknownField, which decides whether
         * reading continues.
         */
        private TimeRangeBuilder parseFields(final lite.protobuf.CodedInputStream input, final lite.protobuf.ExtensionRegistryLite registry) {
            boolean b;
            do {
                final int r = input.readTag();
                // tag 0 marks the end of the input
                if (r == 0) {
                    b = false;
                    continue;
                }
                switch (r) {
                    case 8: {
                        this.bitField |= 0x1;
                        this.start = input.readUInt64();
                        b = true;
                        continue;
                    }
                    case 16: {
                        this.bitField |= 0x2;
                        this.end = input.readUInt64();
                        b = true;
                        continue;
                    }
                    case 24: {
                        this.bitField |= 0x4;
                        this.offset = input.readUInt64();
                        b = true;
                        continue;
                    }
                    case 32: {
                        this.bitField |= 0x8;
                        this.duration = input.readUInt64();
                        b = true;
                        continue;
                    }
                    case 42: {
                        this.bitField |= 0x10;
                        this.extra = input.readBytes();
                        b = true;
                        continue;
                    }
                    default: {
                        b = this.parseUnknownField(input, registry, r);
                        continue;
                    }
                }
            } while (b);
            // Returns the same builder, whose bits now include every known field read, ready for
            // buildMessage.
            return this;
        }

        static TimeRangeBuilder create() {
            return new TimeRangeBuilder();
        }
    }
}
