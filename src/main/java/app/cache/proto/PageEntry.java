/*
 * Holds five optional fields as a lite protobuf message: a signed 64-bit timestamp (1), a nested
 * Envelope3 (2), a signed 64-bit offset (3), an unsigned 64-bit length (4) and a nested BoolFlags
 * (5). Each field's presence is one bit in bits, from 1 for field 1 up to 16 for field 5, and
 * writeTo and getSerializedSize handle only fields whose bit is set. The Builder fills fields from
 * a coded stream or from another instance with absorb. For the two nested fields, a value that
 * arrives while one is already set goes through a builder that was first given the held value,
 * instead of simply replacing it. buildUnchecked copies the values and presence bits into a new
 * message, and the serialized size is cached after it is first computed.
 */
package app.cache.proto;

import java.io.IOException;

public final class PageEntry extends lite.protobuf.GeneratedMessageLite {
    /**
     * Presence bits: 1 timestamp, 2 meta, 4 offset, 8 length, 16 stats.
     */
    private int bits;
    private long timestamp;
    /**
     * Starts as the default Envelope3 rather than null, both here and in the Builder, so getMeta
     * returns a message even when hasMeta is false.
     */
    private Envelope3 meta;
    private long offset;
    private long length;
    /**
     * Like meta, this never holds null; it defaults to the BoolFlags default instance.
     */
    private BoolFlags stats;
    /**
     * -1 until isValid runs, and 1 afterwards, since no field is required.
     */
    private int initState = -1;
    private int sizeMemo = -1;
    private static final PageEntry DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new PageEntry();
        DEFAULT_INSTANCE.timestamp = 0L;
        DEFAULT_INSTANCE.meta = Envelope3.getDefaultInstance();
        DEFAULT_INSTANCE.offset = 0L;
        DEFAULT_INSTANCE.length = 0L;
        DEFAULT_INSTANCE.stats = BoolFlags.getDefaultInstance();
    }

    // Used by the builder to create a message.
    PageEntry(PageEntry.Builder builder, byte unused) {
        this(builder);
    }

    private PageEntry(PageEntry.Builder builder) {
        super(builder);
    }

    private PageEntry() {
    }

    public static PageEntry getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PageEntry.Builder newBuilder() {
        return new PageEntry.Builder();
    }

    @Override
    public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
        // Fills sizeMemo before any field is written.
        this.getSerializedSize();
        // Fields go out in field-number order, 1 through 5, each only when its presence bit is
        // set, so a timestamp set to 0 is still written.
        if((this.bits & 1) == 1) {
            output.writeInt64(1, this.timestamp);
        }

        if((this.bits & 2) == 2) {
            output.writeMessage(2, this.meta);
        }

        if((this.bits & 4) == 4) {
            output.writeInt64(3, this.offset);
        }

        // Field 4 is written with a different call from fields 1 and 3, and its size in getSerializedSize() is
        // computed to match.
        if((this.bits & 8) == 8) {
            output.writeUInt64(4, this.length);
        }

        if((this.bits & 16) == 16) {
            output.writeMessage(5, this.stats);
        }

    }

    @Override
    public final int getSerializedSize() {
        int size = this.sizeMemo;
        if(size != -1) {
            return size;
        } else {
            int total = 0;
            // Each size call below pairs with the write call for the same field in writeTo(). Both must
            // change together, or the cached size will not match the bytes written.
            if((this.bits & 1) == 1) {
                // With only timestamp 1000 set, this is one tag byte plus a two-byte varint, so
                // the cached size is 3.
                int fieldSize = lite.protobuf.CodedOutputStream.computeInt64Size(1, this.timestamp);
                total = 0 + fieldSize;
            }

            if((this.bits & 2) == 2) {
                size = lite.protobuf.CodedOutputStream.computeMessageSize(2, this.meta);
                total += size;
            }

            if((this.bits & 4) == 4) {
                size = lite.protobuf.CodedOutputStream.computeInt64Size(3, this.offset);
                total += size;
            }

            if((this.bits & 8) == 8) {
                size = lite.protobuf.CodedOutputStream.computeUInt64Size(4, this.length);
                total += size;
            }

            if((this.bits & 16) == 16) {
                size = lite.protobuf.CodedOutputStream.computeMessageSize(5, this.stats);
                total += size;
            }

            this.sizeMemo = total;
            return this.sizeMemo;
        }
    }

    public final boolean hasTimestamp() {
        return (this.bits & 1) == 1;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final boolean hasMeta() {
        return (this.bits & 2) == 2;
    }

    public final Envelope3 getMeta() {
        return this.meta;
    }

    public final boolean hasOffset() {
        return (this.bits & 4) == 4;
    }

    public final long getOffset() {
        return this.offset;
    }

    public final boolean hasLength() {
        return (this.bits & 8) == 8;
    }

    public final long getLength() {
        return this.length;
    }

    /**
     * No field is required, so the first call stores 1 and every call returns true.
     */
    public final boolean isValid() {
        int memo = this.initState;
        if(memo != -1) {
            return memo == 1;
        } else {
            this.initState = 1;
            return true;
        }
    }

    public final boolean hasStats() {
        return (this.bits & 16) == 16;
    }

    public final BoolFlags getStats() {
        return this.stats;
    }

    public static PageEntry.Builder toBuilder(PageEntry prototype) {
        PageEntry.Builder builder = new PageEntry.Builder();
        builder.absorb(prototype);
        return builder;
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    public static final class Builder extends lite.protobuf.GeneratedMessageLite.Builder {
        private int bits;
        private long timestamp;
        private Envelope3 meta;
        private long offset;
        private long length;
        private BoolFlags stats;

        /**
         * Starting both nested fields at their default instances keeps them non-null. absorb
         * relies on this when it compares them with those defaults by identity.
         */
        private Builder() {
            this.meta = Envelope3.getDefaultInstance();
            this.stats = BoolFlags.getDefaultInstance();
        }

        private PageEntry.Builder mergeFromStream(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite registry) {
            int offset;
            label75:
            while(true) {
                do {
                    // A tag is the field number times 8 plus the wire type. 8, 24 and 32 are
                    // fields 1, 3 and 4 as varints, and 18 and 42 are fields 2 and 5 as
                    // length-delimited messages. Tag 0, or an unknown tag that parseUnknownField
                    // rejects, ends the loop.
                    offset = input.readTag();
                    switch(offset) {
                    case 0:
                        break label75;
                    case 8:
                        this.bits |= 1;
                        this.timestamp = input.readInt64();
                        break;
                    case 18:
                        Envelope3.EnvelopeBuilder meta = Envelope3.newBuilder();
                        boolean mergeExisting;
                        // If field 2 is already set, its current value is passed to mergeMessage
                        // on the fresh builder before readMessage fills that same builder from the
                        // stream.
                        if((this.bits & 2) == 2) {
                            mergeExisting = true;
                        } else {
                            mergeExisting = false;
                        }

                        if(mergeExisting) {
                            meta.mergeMessage(this.meta);
                        }

                        input.readMessage(meta, registry);
                        // setMeta also sets bit 2, so a later field-2 tag takes the path that
                        // passes in the earlier value.
                        this.setMeta(meta.buildPartial());
                        break;
                    case 24:
                        this.bits |= 4;
                        this.offset = input.readInt64();
                        break;
                    case 32:
                        this.bits |= 8;
                        this.length = input.readUInt64();
                        break;
                    case 42:
                        BoolFlags.BoolFlagsBuilder stats = BoolFlags.newBuilder();
                        // offset is reused here to hold bits; the next readTag overwrites it
                        // before the switch reads it again.
                        offset = this.bits;
                        boolean localStats = false;
                        if((offset & 16) == 16) {
                            localStats = true;
                        }

                        if(localStats) {
                            stats.mergeFrom(this.stats);
                        }

                        input.readMessage(stats, registry);
                        // setStats sets bit 16, so a repeated field 5 in the stream goes through
                        // mergeFrom with this value first.
                        this.setStats(stats.buildPartial());
                        break;
                    default:
                        if(parseUnknownField(input, registry, offset)) {
                            continue;
                        }
                        break label75;
                    }
                } while(true);
            }

            return this;
        }

        @Override
        public final lite.protobuf.MessageLite buildPartial() {
            return this.buildUnchecked();
        }

        @Override
        public final Object clone() {
            return this.copyBuilder();
        }

        @Override
        public final lite.protobuf.AbstractMessageLite.Builder mergeFrom(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite registry) {
            return this.mergeFromStream(input, registry);
        }

        private PageEntry.Builder copyBuilder() {
            PageEntry.Builder another = new PageEntry.Builder();
            PageEntry built = this.buildUnchecked();
            another.absorb(built);
            return another;
        }

        public final PageEntry.Builder setTimestamp(long timestamp) {
            this.bits |= 1;
            this.timestamp = timestamp;
            return this;
        }

        /**
         * A null argument throws NullPointerException, which is what throw null does in Java, and
         * leaves the Builder unchanged.
         */
        public final PageEntry.Builder setStats(BoolFlags value) {
            if(value == null) {
                throw null;
            } else {
                this.stats = value;
                this.bits |= 16;
                return this;
            }
        }

        public final PageEntry.Builder setMeta(Envelope3 value) {
            if(value == null) {
                throw null;
            } else {
                this.meta = value;
                this.bits |= 2;
                return this;
            }
        }

        public final PageEntry.Builder absorb(PageEntry other) {
            if(other == PageEntry.getDefaultInstance()) {
                return this;
            } else {
                // Scalar fields set in other overwrite this Builder's values; fields that are
                // unset in other leave this Builder's values alone.
                if(other.hasTimestamp()) {
                    this.setTimestamp(other.getTimestamp());
                }

                boolean mergeExisting;
                Envelope3.EnvelopeBuilder metaBuilder;
                if(other.hasMeta()) {
                    Envelope3 otherMeta = other.getMeta();
                    if((this.bits & 2) == 2) {
                        mergeExisting = true;
                    } else {
                        mergeExisting = false;
                    }

                    // When this Builder already holds a non-default meta, a builder started from
                    // it has other's meta merged in and the result is stored. Otherwise other's
                    // meta is taken as it is, since the default has nothing to contribute.
                    if(mergeExisting && this.meta != Envelope3.getDefaultInstance()) {
                        metaBuilder = Envelope3.builderFrom(this.meta);
                        metaBuilder.mergeMessage(otherMeta);
                        otherMeta = metaBuilder.buildPartial();
                    }

                    this.meta = otherMeta;
                    this.bits |= 2;
                }

                if(other.hasOffset()) {
                    long otherOffset = other.getOffset();
                    this.bits |= 4;
                    this.offset = otherOffset;
                }

                if(other.hasLength()) {
                    long otherLength = other.getLength();
                    this.bits |= 8;
                    this.length = otherLength;
                }

                if(other.hasStats()) {
                    BoolFlags otherStats = other.getStats();
                    if((this.bits & 16) == 16) {
                        mergeExisting = true;
                    } else {
                        mergeExisting = false;
                    }

                    // Same handling as meta: an existing non-default stats value is combined with
                    // other's through a builder, and otherwise other's value is stored directly.
                    if(mergeExisting && this.stats != BoolFlags.getDefaultInstance()) {
                        BoolFlags.BoolFlagsBuilder statsBuilder = BoolFlags.toBuilder(this.stats);
                        statsBuilder.mergeFrom(otherStats);
                        otherStats = statsBuilder.buildPartial();
                    }

                    this.stats = otherStats;
                    this.bits |= 16;
                }

                return this;
            }
        }

        /**
         * isValid always returns true here, so this returns the built message and the exception
         * branch is not reached.
         */
        public final PageEntry buildChecked() {
            PageEntry result = this.buildUnchecked();
            if(result.isValid()) {
                return result;
            } else {
                throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }
        }

        public final PageEntry buildUnchecked() {
            PageEntry result = new PageEntry(this, (byte)0);
            // Each presence bit is copied one by one. Values are copied whether or not their bit
            // is set; for unset fields these are the zero or default values the Builder started
            // with.
            int builderBits = this.bits;
            int localBits = 0;
            if((builderBits & 1) == 1) {
                localBits = 1;
            }

            result.timestamp = this.timestamp;
            if((builderBits & 2) == 2) {
                localBits |= 2;
            }

            result.meta = this.meta;
            if((builderBits & 4) == 4) {
                localBits |= 4;
            }

            result.offset = this.offset;
            if((builderBits & 8) == 8) {
                localBits |= 8;
            }

            result.length = this.length;
            if((builderBits & 16) == 16) {
                localBits |= 16;
            }

            result.stats = this.stats;
            result.bits = localBits;
            return result;
        }
    }
}
