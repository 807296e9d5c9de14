/*
 * Holds one optional signed 64-bit number as field 1 and converts it to and from the protobuf wire
 * format. A CounterValueBuilder gathers the number from another CounterValue through mergeFrom or
 * from a CodedInputStream, and buildPartial copies it into a new instance. Bit 1 of bits records
 * whether the number was set, and writeTo and getSerializedSize emit the field only when that bit
 * is on. An unset number and an explicit zero therefore stay distinct.
 */
package app.cache.proto;

import java.io.IOException;

public final class CounterValue extends lite.protobuf.GeneratedMessageLite {
    private static final CounterValue DEFAULT_INSTANCE;
    /**
     * Presence mask in which bit 1 means value was set; the shared default instance keeps it at 0.
     */
    private int bits;
    private long value;
    /**
     * Holds -1 until getSerializedSize first runs. Only the static block and buildPartial assign
     * value and bits, and both do so before the instance is handed out, so the cached size stays
     * valid.
     */
    private int memoizedSerializedSize = -1;

    private CounterValue() {
    }

    private CounterValue(CounterValueBuilder builder) {
        super(builder);
    }

    public static CounterValueBuilder newBuilder() {
        return new CounterValueBuilder();
    }

    public static CounterValueBuilder toBuilder(CounterValue prototype) {
        CounterValueBuilder builder = new CounterValueBuilder();
        builder.mergeFrom(prototype);
        return builder;
    }

    public static CounterValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
        // Called only to fill memoizedSerializedSize; the returned size is discarded.
        this.getSerializedSize();
        if ((bits & 1) == 1) {
            output.writeInt64(1, value);
        }
    }

    @Override
    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if ((bits & 1) == 1) {
            // For example, a value of 300 costs one tag byte plus two varint bytes, so size
            // becomes 3.
            size += lite.protobuf.CodedOutputStream.computeInt64Size(1, value);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public final boolean hasValue() {
        return (bits & 1) == 1;
    }

    public final long getValue() {
        return value;
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    static {
        CounterValue defaultInstance = new CounterValue();
        DEFAULT_INSTANCE = defaultInstance;

        defaultInstance.value = 0L;
    }

    public static final class CounterValueBuilder extends lite.protobuf.GeneratedMessageLite.Builder {
        private int bits;
        private long value;

        private CounterValueBuilder() {
        }

        public final CounterValueBuilder mergeFrom(CounterValue prototype) {
            // Identity check; the default instance has no bits set, so merging it would change
            // nothing.
            if (prototype == CounterValue.getDefaultInstance()) {
                return this;
            }

            // Only a set value overwrites the builder's own; an unset one leaves any earlier value
            // in place.
            if (prototype.hasValue()) {
                this.value = prototype.getValue();
                bits |= 1;
            }

            return this;
        }

        public final CounterValue buildPartial() {
            CounterValue result = new CounterValue(this);
            int from_bits = bits;
            int to_bits = 0;

            if ((from_bits & 1) == 1) {
                to_bits |= 1;
            }
            // The value is copied even when unset; hasValue on the result still reports false
            // because bit 1 is carried over separately.
            result.value = value;

            result.bits = to_bits;
            return result;
        }

        @Override
        public final Object clone() {
            CounterValueBuilder builder = new CounterValueBuilder();
            // Goes through a freshly built message, so the clone shares no mutable state with this
            // builder.
            builder.mergeFrom(buildPartial());
            return builder;
        }

        /**
         * Reads until tag 0; tag 0x8 is field 1 in varint form. An unrecognized tag that parseUnknownField does
         * not accept ends parsing early.
         */
        private CounterValueBuilder mergeFromStream(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensions) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    case 0x8: {
                        bits |= 1;
                        // When field 1 appears more than once, each read overwrites the previous
                        // one, so the last value wins.
                        value = input.readInt64();
                        continue;
                    }
                    default: {
                        if (!parseUnknownField(input, extensions, tag)) return this;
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
