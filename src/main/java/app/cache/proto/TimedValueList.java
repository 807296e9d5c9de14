/*
 * Holds an optional unsigned 64-bit timestamp (field 1) and a repeated list of unsigned 64-bit
 * values (field 2), and converts them to and from the protobuf wire format. The
 * TimedValueListBuilder collects values from other messages or from a stream. It shares a list it
 * receives until it first has to add to it, and only then copies it into its own ArrayList. Bit 2
 * of the builder's bits marks that private, mutable copy. buildPartial wraps it unmodifiable,
 * clears the bit and hands the same list to the result, so any later addition on the builder
 * copies again instead of changing a built message.
 */
package app.cache.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TimedValueList extends lite.protobuf.GeneratedMessageLite {
    private static final TimedValueList DEFAULT_INSTANCE;
    private int bits;
    private long timestamp;
    /**
     * Shared with the builder that produced it; that builder copies before any later addition, so
     * this list does not change after it is built.
     */
    private List<Long> values;
    private int memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    private TimedValueList() {
    }

    private TimedValueList(TimedValueListBuilder builder) {
        super(builder);
    }

    public static TimedValueListBuilder newBuilder() {
        return new TimedValueListBuilder();
    }

    public static TimedValueListBuilder toBuilder(TimedValueList prototype) {
        TimedValueListBuilder builder = new TimedValueListBuilder();
        builder.mergeFrom(prototype);
        return builder;
    }

    public static TimedValueList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
        this.getSerializedSize();

        if ((bits & 1) == 1) {
            output.writeUInt64(1, timestamp);
        }

        // Values are written unpacked, each with its own field-2 tag 0x10.
        for (int i = 0; i < values.size(); i++) {
            output.writeUInt64(2, values.get(i));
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

        int dataSize = 0;
        for (int i = 0; i < values.size(); i++) {
            // Counts data bytes only, without tags; the tags are added below.
            dataSize += lite.protobuf.CodedOutputStream.computeUInt64SizeNoTag(values.get(i));
        }

        size += dataSize;
        // One tag byte per element, since tag 0x10 fits in a single byte; for example, values 1
        // and 300 give 1 + 2 data bytes plus 2 tag bytes, 5 in all.
        size += 1 * values.size();

        memoizedSerializedSize = size;
        return size;
    }

    public final boolean hasTimestamp() {
        return (bits & 1) == 1;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public final List<Long> getValuesList() {
        return values;
    }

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
        TimedValueList defaultInstance = new TimedValueList();
        DEFAULT_INSTANCE = defaultInstance;

        defaultInstance.timestamp = 0L;
        defaultInstance.values = Collections.emptyList();
    }

    public static final class TimedValueListBuilder extends lite.protobuf.GeneratedMessageLite.Builder {
        private int bits;
        private long timestamp;
        /**
         * Bit 2 of bits, not the type of the list, says whether this builder owns a mutable copy
         * it may add to.
         */
        private List<Long> values = Collections.emptyList();

        private TimedValueListBuilder() {
        }

        public final TimedValueListBuilder setTimestamp(long value) {
            bits |= 1;
            timestamp = value;
            return this;
        }

        public final TimedValueListBuilder mergeFrom(TimedValueList other) {
            if (other == TimedValueList.getDefaultInstance()) {
                return this;
            }

            if (other.hasTimestamp()) {
                setTimestamp(other.getTimestamp());
            }

            if (!other.values.isEmpty()) {
                // Appending needs a list this builder owns, so ensureValuesIsMutable copies a
                // shared one first.
                if (!values.isEmpty()) {
                    ensureValuesIsMutable();
                    values.addAll(other.values);
                } else {
                    // Adopts other's list without copying; clearing bit 2 (-3 is ~2, so bits 3
                    // becomes 1) marks the list as shared.
                    values = other.values;
                    bits &= -3;
                }
            }
            return this;
        }

        public final TimedValueList build() {
            TimedValueList buildPartial = buildPartial();

            if (buildPartial.isInitialized()) {
                return buildPartial;
            }

            throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(buildPartial);
        }

        public final TimedValueList buildPartial() {
            TimedValueList result = new TimedValueList(this);
            int from_bits = bits;
            int to_bits = 0;

            if ((from_bits & 1) == 1) {
                to_bits |= 1;
            }
            result.timestamp = timestamp;

            // Tests the live bits rather than from_bits, because freezing must clear the builder's
            // own mutability bit so that the next add makes a new copy.
            if ((bits & 2) == 2) {
                values = Collections.unmodifiableList(values);
                bits &= -3;
            }
            result.values = values;

            // Bit 2 is builder-only bookkeeping and never reaches the result; only the timestamp
            // bit is carried over.
            result.bits = to_bits;
            return result;

        }

        @Override
        public final Object clone() {
            TimedValueListBuilder builder = new TimedValueListBuilder();
            // buildPartial freezes this builder's list, so both the original and the clone copy it
            // before their next addition.
            builder.mergeFrom(buildPartial());
            return builder;
        }

        /**
         * Copies once per period of ownership: after the copy, bit 2 stays set until buildPartial
         * clears it.
         */
        private void ensureValuesIsMutable() {
            if ((bits & 2) != 2) {
                values = new ArrayList<Long>(values);
                bits |= 2;
            }
        }

        private TimedValueListBuilder mergeFromStream(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensions) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    case 0x8: {
                        bits |= 1;
                        timestamp = input.readUInt64();
                        continue;
                    }
                    // Tag 0x10 is a single unpacked value (field 2, varint); 0x12 below is the
                    // packed form (field 2, wire type 2), so both encodings are accepted.
                    case 0x10: {
                        ensureValuesIsMutable();
                        values.add(Long.valueOf(input.readUInt64()));
                        continue;
                    }
                    case 0x12: {
                        // pushLimit returns the enclosing limit, which popLimit restores once the
                        // packed run has been consumed.
                        int limit = input.pushLimit(input.readRawVarint32());
                        // Packed values: read until the pushed length limit is used up.
                        while (input.getBytesUntilLimit() > 0) {
                            long value = input.readUInt64();
                            ensureValuesIsMutable();
                            values.add(Long.valueOf(value));
                        }
                        input.popLimit(limit);
                        continue;
                    }
                    default: {
                        // An unknown tag that parseUnknownField rejects ends parsing, and
                        // everything read so far is kept.
                        if (!parseUnknownField(input, extensions, tag)) {
                            return this;
                        }

                        continue;
                    }
                }
            }
        }

        @Override
        public final lite.protobuf.AbstractMessageLite.Builder mergeFrom(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensions) {
            return this.mergeFromStream(input, extensions);
        }
    }
}
