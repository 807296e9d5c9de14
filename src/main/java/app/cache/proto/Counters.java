/*
 * Holds an optional unsigned total, an optional flag and an ordered list of unsigned 64-bit
 * samples, and moves them to and from the protobuf lite wire format. The nested Builder collects
 * values through setters, addAllSamples, mergeFrom of another message, or a CodedInputStream.
 * build or buildPartial then freezes the sample list and hands it to a new message. A builder and
 * a message may share one sample list: builder bit 4 records whether the builder owns a private
 * mutable copy, and ensureSamplesIsMutable makes that copy before any write.
 */
package app.cache.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Counters extends lite.protobuf.GeneratedMessageLite {
    private static final Counters defaultInstance;
    /**
     * Message bits are 1 total and 2 active. The sample list has no presence bit, so an empty list
     * means no samples.
     */
    private int bitField;
    private boolean active;
    /**
     * -1 means not computed; isInitialized sets it to 1.
     */
    private int memoizedIsInitialized;
    private int memoizedSize;
    /**
     * The list handed over by the builder. It may be the same list object that a builder or
     * another message holds.
     */
    private List<Long> samples;
    private long total;

    public static final class Builder extends lite.protobuf.GeneratedMessageLite.Builder {
        /**
         * Builder bits are 1 total, 2 active, and 4 meaning samples is a private mutable list. Bit
         * 4 is never copied to the message.
         */
        private int bitField;
        private boolean active;
        private List<Long> samples;
        private long total;

        private Builder() {
            // Starts on the shared empty list. The first write goes through
            // ensureSamplesIsMutable, which replaces it with an ArrayList.
            this.samples = Collections.emptyList();
        }

        public final Builder mergeFrom(Counters counters) {
            if (counters == Counters.getDefaultInstance()) {
                return this;
            }
            if (counters.hasTotal()) {
                setTotal(counters.getTotal());
            }
            if (counters.hasActive()) {
                setActive(counters.getActive());
            }
            // An empty builder takes the source's list object itself and clears bit 4 to mark it
            // as not owned, so the next write copies it instead of changing the source message.
            // Otherwise the builder copies first and then appends, keeping order: [1,2] merged
            // into [7] gives [7,1,2].
            if (!counters.samples.isEmpty()) {
                if (this.samples.isEmpty()) {
                    this.samples = counters.samples;
                    this.bitField &= -5;
                } else {
                    ensureSamplesIsMutable();
                    this.samples.addAll(counters.samples);
                }
            }
            return this;
        }

        /**
         * Reads tags until 0. A tag is the field number shifted left by 3 plus the wire type: 8 is
         * field 1, 16 field 2, 24 field 3 as one value, and 26 (3*8+2) field 3 as a
         * length-delimited packed run. Both sample forms append, so a stream may mix them. Any
         * other tag goes to parseUnknownField, and false from parseUnknownField stops parsing.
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
                            if (tag != 26) {
                                if (!parseUnknownField(input, extensionRegistry, tag)) {
                                    return this;
                                }
                            } else {
                                // packed samples: read values until the length-delimited limit is reached
                                int limit = input.pushLimit(input.readRawVarint32());
                                // readRawVarint32 gives the run length in bytes, and pushLimit
                                // stops reads at its end. Example: length 3 with bytes 01 02 7F
                                // appends 1, 2 and 127.
                                while (input.getBytesUntilLimit() > 0) {
                                    long value = input.readUInt64();
                                    ensureSamplesIsMutable();
                                    this.samples.add(Long.valueOf(value));
                                }
                                // The value pushLimit returned before the loop is passed back to popLimit here,
                                // so fields after the packed run are read again.
                                input.popLimit(limit);
                            }
                        } else {
                            // A lone field-3 value is appended, just like one value from a packed
                            // run.
                            long value = input.readUInt64();
                            ensureSamplesIsMutable();
                            this.samples.add(Long.valueOf(value));
                        }
                    } else {
                        this.bitField |= 2;
                        this.active = input.readBool();
                    }
                } else {
                    this.bitField |= 1;
                    this.total = input.readUInt64();
                }
            }
        }

        /**
         * Besides copying, this calls buildPartial, which freezes this builder's list, so its next
         * sample write makes a fresh copy.
         */
        private Builder copyBuilder() {
            Builder b = new Builder();
            b.mergeFrom(buildPartial());
            return b;
        }

        /**
         * Copies the current list into a new ArrayList on the first write after the list was
         * shared or frozen, and sets bit 4 so later writes reuse that copy.
         */
        private void ensureSamplesIsMutable() {
            if ((this.bitField & 4) != 4) {
                this.samples = new ArrayList(this.samples);
                this.bitField |= 4;
            }
        }

        /**
         * isInitialized on a fresh message stores 1 and returns true, so this returns the message
         * rather than throwing.
         */
        public final Counters build() {
            Counters buildPartial = buildPartial();
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(buildPartial);
        }

        public final Counters buildPartial() {
            Counters counters = new Counters(this, (byte) 0);
            int fromBits = this.bitField;
            int toBits = (fromBits & 1) != 1 ? 0 : 1;
            counters.total = this.total;
            if ((fromBits & 2) == 2) {
                toBits |= 2;
            }
            counters.active = this.active;
            // Wraps the list read-only and clears bit 4, so the message and the builder now share
            // it. A later add on this builder copies it again instead of changing the built
            // message.
            if ((this.bitField & 4) == 4) {
                this.samples = Collections.unmodifiableList(this.samples);
                this.bitField &= -5;
            }
            counters.samples = this.samples;
            counters.bitField = toBits;
            return counters;
        }

        @Override
        public final lite.protobuf.AbstractMessageLite.Builder mergeFrom(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
            return mergeFromStream(input, extensionRegistry);
        }

        public final Builder addAllSamples(Iterable<? extends Long> values) {
            ensureSamplesIsMutable();
            // The list is private by now, so the library's addAll appends to this builder's own
            // copy.
            lite.protobuf.AbstractMessageLite.Builder.addAll(values, this.samples);
            return this;
        }

        public final Builder setActive(boolean value) {
            this.bitField |= 2;
            this.active = value;
            return this;
        }

        public final Builder setTotal(long value) {
            this.bitField |= 1;
            this.total = value;
            return this;
        }

        @Override
        public final Object clone() {
            return copyBuilder();
        }
    }

    static {
        Counters counters = new Counters();
        defaultInstance = counters;
        counters.total = 0;
        defaultInstance.active = false;
        defaultInstance.samples = Collections.emptyList();
    }

    private Counters() {
        this.memoizedIsInitialized = -1;
        this.memoizedSize = -1;
    }

    private Counters(Builder builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSize = -1;
    }

    Counters(Builder builder, byte unused) {
        this(builder);
    }

    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        // Worked example: total 5, active true and samples [1, 300] give 2 bytes for field 1, 2
        // for field 2, sample data of 1+2=3, and 2 tag bytes, for a total of 9.
        size = (this.bitField & 1) == 1 ? lite.protobuf.CodedOutputStream.computeUInt64Size(1, this.total) + 0 : 0;
        if ((this.bitField & 2) == 2) {
            size += lite.protobuf.CodedOutputStream.computeBoolSize(2, this.active);
        }
        int dataSize = 0;
        for (int index = 0; index < this.samples.size(); index++) {
            dataSize += lite.protobuf.CodedOutputStream.computeUInt64SizeNoTag(((Long) this.samples.get(index)).longValue());
        }
        // each sample is written with a one-byte tag
        size = (size + dataSize) + (this.samples.size() * 1);
        this.memoizedSize = size;
        return size;
    }

    /**
     * The returned builder may share the message's sample list until its first write to samples.
     */
    public static Builder newBuilderFrom(Counters counters) {
        Builder b = new Builder();
        b.mergeFrom(counters);
        return b;
    }

    public static Counters getDefaultInstance() {
        return defaultInstance;
    }

    public final boolean hasTotal() {
        return (this.bitField & 1) == 1;
    }

    public final long getTotal() {
        return this.total;
    }

    public final boolean hasActive() {
        return (this.bitField & 2) == 2;
    }

    public final boolean getActive() {
        return this.active;
    }

    /**
     * No field here is required, so the first call stores 1 and every call returns true.
     */
    public final boolean isInitialized() {
        int memoized = this.memoizedIsInitialized;
        if (memoized != -1) {
            return memoized == 1;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    @Override
    public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
        getSerializedSize();
        if ((this.bitField & 1) == 1) {
            output.writeUInt64(1, this.total);
        }
        if ((this.bitField & 2) == 2) {
            output.writeBool(2, this.active);
        }
        // Each sample is written as its own field-3 entry with tag 24, not as a packed run.
        // mergeFromStream reads both forms.
        for (int i = 0; i < this.samples.size(); i++) {
            output.writeUInt64(3, ((Long) this.samples.get(i)).longValue());
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }
}
