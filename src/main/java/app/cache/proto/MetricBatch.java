/*
 * Encodes an unsigned 64-bit timestamp (field 1), a signed 32-bit value (field 2) and a nested
 * ItemList2 detail (field 3) in the protobuf wire format. The MetricBatchBuilder gathers fields
 * from another MetricBatch or from a CodedInputStream, and buildPartial moves them into a new
 * instance together with presence bits 1, 2 and 4. A later source simply overwrites the scalar
 * fields. A second detail is handled differently: whether it arrives through mergeFrom or on the
 * stream, it is merged into the detail already held instead of replacing it.
 */
package app.cache.proto;

import java.io.IOException;

public final class MetricBatch extends lite.protobuf.GeneratedMessageLite {
    private static final MetricBatch DEFAULT_INSTANCE;
    /**
     * Presence mask with 1 for timestamp, 2 for value and 4 for detail.
     */
    private int bits;
    private long timestamp;
    private int value;
    /**
     * On the default instance this holds ItemList2.getDefaultInstance() rather than null; use
     * hasDetail to learn whether it was set.
     */
    private ItemList2 detail;
    private int memoizedSerializedSize = -1;

    private MetricBatch() {
    }

    private MetricBatch(MetricBatchBuilder builder) {
        super(builder);
    }

    public static MetricBatchBuilder newBuilder() {
        return new MetricBatchBuilder();
    }

    public static MetricBatchBuilder toBuilder(MetricBatch prototype) {
        MetricBatchBuilder builder = new MetricBatchBuilder();
        builder.mergeFrom(prototype);
        return builder;
    }

    public static MetricBatch getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
        // Runs for its side effect of filling memoizedSerializedSize before anything is written;
        // the returned size is unused here.
        this.getSerializedSize();
        if ((bits & 1) == 1) {
            output.writeUInt64(1, timestamp);
        }
        if ((bits & 2) == 2) {
            output.writeInt32(2, value);
        }
        if ((bits & 4) == 4) {
            // Written as a length-delimited field with tag 0x1A, prefixed by the encoded size of
            // detail.
            output.writeMessage(3, detail);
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
        if ((bits & 2) == 2) {
            size += lite.protobuf.CodedOutputStream.computeInt32Size(2, value);
        }
        if ((bits & 4) == 4) {
            // computeMessageSize counts the tag, the length prefix and the encoded bytes of
            // detail.
            size += lite.protobuf.CodedOutputStream.computeMessageSize(3, detail);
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

    public final boolean hasValue() {
        return (bits & 2) == 2;
    }

    public final int getValue() {
        return value;
    }

    public final boolean hasDetail() {
        return (bits & 4) == 4;
    }

    public final ItemList2 getDetail() {
        return detail;
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    static {
        MetricBatch defaultInstance = new MetricBatch();
        DEFAULT_INSTANCE = defaultInstance;

        defaultInstance.timestamp = 0L;
        defaultInstance.value = 0;
        defaultInstance.detail = ItemList2.getDefaultInstance();
    }

    public static final class MetricBatchBuilder extends lite.protobuf.GeneratedMessageLite.Builder {
        private int bits;
        private long timestamp;
        private int value;
        /**
         * Starts as the ItemList2 default so that mergeFrom can recognise an untouched detail by
         * identity.
         */
        private ItemList2 detail = ItemList2.getDefaultInstance();

        private MetricBatchBuilder() {
        }

        public final MetricBatchBuilder mergeFrom(MetricBatch prototype) {
            if (prototype == MetricBatch.getDefaultInstance()) {
                return this;
            }

            if (prototype.hasTimestamp()) {
                this.timestamp = prototype.getTimestamp();
                bits |= 1;
            }

            if (prototype.hasValue()) {
                this.value = prototype.getValue();
                bits |= 2;
            }

            if (prototype.hasDetail()) {
                ItemList2 merged = detail;
                // When this builder has no detail yet, or holds only the default, the prototype's
                // detail is taken whole. Otherwise the else branch combines the two through an
                // ItemList2 builder seeded with the current detail.
                if ((bits & 4) != 4 || (merged == ItemList2.getDefaultInstance())) {
                    merged = prototype.getDetail();
                } else {
                    ItemList2.Builder subBuilder = ItemList2.newBuilderFrom(merged);
                    subBuilder.mergeFrom(prototype.getDetail());
                    merged = subBuilder.buildPartial();
                }

                this.detail = merged;
                bits |= 4;
            }

            return this;
        }

        public final MetricBatch buildPartial() {
            MetricBatch result = new MetricBatch(this);
            int from_bits = bits;
            int to_bits = 0;

            if ((from_bits & 1) == 1) {
                to_bits |= 1;
            }
            // Values are copied even when their bit is clear; only the copied bits decide what the
            // has methods and writeTo report.
            result.timestamp = this.timestamp;

            if ((from_bits & 2) == 2) {
                to_bits |= 2;
            }
            result.value = this.value;

            if ((from_bits & 4) == 4) {
                to_bits |= 4;
            }
            // The detail reference is shared between the builder and the result, not duplicated.
            result.detail = this.detail;

            result.bits = to_bits;
            return result;
        }

        @Override
        public final Object clone() {
            MetricBatchBuilder builder = new MetricBatchBuilder();
            // Goes through a built message, so the clone starts with the same field values and
            // presence bits.
            builder.mergeFrom(buildPartial());
            return builder;
        }

        private MetricBatchBuilder mergeFromStream(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensions) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    case 0x8: {
                        bits |= 1;
                        this.timestamp = input.readUInt64();
                        continue;
                    }
                    case 0x10: {
                        bits |= 2;
                        this.value = input.readInt32();
                        continue;
                    }
                    // Tag 0x1A is field 3 with wire type 2 (3 << 3 | 2 = 26), a length-delimited
                    // nested message.
                    case 0x1A: {
                        ItemList2.Builder subBuilder = ItemList2.newBuilder();
                        // When a detail was already read or merged, it seeds the sub-builder, so a
                        // later field-3 entry on the stream is merged into it rather than
                        // replacing it.
                        if ((bits & 4) == 4) {
                            subBuilder.mergeFrom(detail);
                        }
                        input.readMessage(subBuilder, extensions);
                        // The new detail and bit 4 are stored only after readMessage returns; if
                        // reading throws, the earlier detail stays as it was.
                        this.detail = subBuilder.buildPartial();
                        bits |= 4;
                        continue;
                    }
                    default: {
                        // An unrecognized tag parseUnknownField does not accept ends parsing and keeps the fields
                        // read so far.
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
