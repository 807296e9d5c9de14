/*
 * Defines a protobuf-lite message with an optional uint64 field 1 (timestamp) and a repeated
 * uint64 field 2 (values), with a Builder filled from setters, from another message or from
 * encoded input. Parsing accepts field 2 both unpacked, one varint per tag, and packed, as a
 * length-prefixed run of varints, while writeTo always emits the unpacked form.
 * Builder.buildPartial moves the builder's fields into a new message and shares the values list
 * with it, using builder bit 0x00000002 to decide when the builder must copy before adding. build
 * adds an isInitialized check, and getSerializedSize memoizes the size that writeTo computes
 * first.
 */
package app.cache.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LongListMessage extends lite.protobuf.GeneratedMessageLite {
    /**
     * Field initializers run before the static block, so timestamp is 0 and values is null here
     * until that block sets them.
     */
    private static final LongListMessage defaultInstance = new LongListMessage();
    private int bitField;
    private long timestamp;
    private List<Long> values;
    /**
     * Cache for isInitialized: -1 means unknown and 1 means true; no code here stores 0.
     */
    private int memoizedIsInitialized = -1;
    private int memoizedSize = -1;

    private LongListMessage(Builder builder) {
        super(builder);
    }

    private LongListMessage() {
    }

    public static LongListMessage getDefaultInstance() {
        return defaultInstance;
    }

    static {
        defaultInstance.timestamp = 0L;
        defaultInstance.values = Collections.emptyList();
    }

    public final boolean hasTimestamp() {
        return (bitField & 0x00000001) == 0x00000001;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final boolean isInitialized() {
        int isInitialized = memoizedIsInitialized;
        // There are no required fields to check, so the first call stores 1 and every call returns
        // true.
        if (isInitialized != -1) return isInitialized == 1;
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
        // Called for its memoizing side effect; writeTo does not use the returned size.
        getSerializedSize();
        if (((bitField & 0x00000001) == 0x00000001)) {
            // uint64 writes the long's bits as an unsigned varint, so a negative timestamp takes
            // 10 bytes.
            output.writeUInt64(1, timestamp);
        }
        for (int i = 0; i < values.size(); i++) {
            // Values are written unpacked, each under its own one-byte tag 16, as getSerializedSize() counts.
            output.writeUInt64(2, values.get(i));
        }
    }

    @Override
    public final int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField & 0x00000001) == 0x00000001)) {
            size += lite.protobuf.CodedOutputStream
                    .computeUInt64Size(1, timestamp);
        }
        // Example: timestamp 1 costs 1 tag byte plus 1 value byte; values 1 and 300 give data
        // bytes 1 + 2 = 3 and tag bytes 2, so the total is 7.
        int dataSize = 0;
        for (int i = 0; i < values.size(); i++) {
            dataSize += lite.protobuf.CodedOutputStream
                    .computeUInt64SizeNoTag(values.get(i));
        }
        size += dataSize;
        // one tag byte per value
        size += 1 * values.size();
        memoizedSize = size;
        return size;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder newBuilder(LongListMessage prototype) {
        // A default-instance prototype leaves the new builder empty because of the identity check
        // in mergeFrom.
        return new Builder().mergeFrom(prototype);
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    public static final class Builder extends lite.protobuf.GeneratedMessageLite.Builder {
        private int bitField;

        private long timestamp;
        private List<Long> values = Collections.emptyList();

        private Builder() {
        }

        @Override
        public final Object clone() {
            // buildPartial freezes the values list and shares it; the new builder adopts it, and
            // either builder copies it before changing it.
            return new Builder().mergeFrom(buildPartial());
        }

        @Override
        public final lite.protobuf.AbstractMessageLite.Builder mergeFrom(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
            readFrom(input, extensionRegistry);
            return this;
        }

        private Builder readFrom(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
            while (true) {
                int tag = input.readTag();
                // 8 is field 1 as a varint, 16 is field 2 as one varint, 18 is field 2 packed; 0
                // marks the end of input.
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Any other tag, including field 1 or 2 with a wire type not listed, goes
                        // to parseUnknownField.
                        if (!parseUnknownField(input, extensionRegistry, tag))
                            return this;

                        break;
                    }
                    case 8: {
                        bitField |= 0x00000001;
                        timestamp = input.readUInt64();
                        break;
                    }
                    case 16: {
                        // Each occurrence appends, so repeated tags accumulate in arrival order
                        // instead of replacing.
                        ensureValuesIsMutable();
                        values.add(input.readUInt64());
                        break;
                    }
                    case 18: {
                        // packed encoding
                        int length = input.readRawVarint32();
                        // Sets a read limit at the end of the packed bytes; input.popLimit restores the
                        // outer limit once the run is consumed.
                        int limit = input.pushLimit(length);
                        // Example: a run of length 3 holding bytes 01 AC 02 yields the values 1
                        // and 300; a run of length 0 adds nothing.
                        while (input.getBytesUntilLimit() > 0) {
                            long value = input.readUInt64();
                            ensureValuesIsMutable();
                            values.add(value);
                        }
                        input.popLimit(limit);
                        break;
                    }
                }
            }
        }

        public final Builder mergeFrom(LongListMessage other) {
            if (other == LongListMessage.getDefaultInstance()) return this;
            // An absent timestamp in other leaves this builder's value and presence bit as they
            // were.
            if (other.hasTimestamp()) {
                setTimestamp(other.getTimestamp());
            }
            if (!other.values.isEmpty()) {
                if (values.isEmpty()) {
                    values = other.values;
                    // Adopting other's list avoids a copy; clearing bit 0x00000002 makes
                    // ensureValuesIsMutable copy it before the next change, so other is never
                    // altered.
                    bitField = (bitField & ~0x00000002);
                } else {
                    ensureValuesIsMutable();
                    values.addAll(other.values);
                }
            }
            return this;
        }

        public final Builder setTimestamp(long value) {
            // Setting bit 0x00000001 marks the timestamp present even when it is 0, so an explicit
            // zero is still written.
            bitField |= 0x00000001;
            timestamp = value;
            return this;
        }

        private void ensureValuesIsMutable() {
            // A clear bit means values is the initial empty list or one shared with a built or
            // merged message.
            if (!((bitField & 0x00000002) == 0x00000002)) {
                values = new ArrayList<Long>(values);
                bitField |= 0x00000002;
            }
        }

        public final Builder addAllValues(Iterable<? extends Long> values) {
            // Copying first leaves any list shared with a built message unchanged; the library
            // helper then appends the caller's elements to the owned list.
            ensureValuesIsMutable();
            lite.protobuf.AbstractMessageLite.Builder.addAll(values, this.values);
            return this;
        }

        public final LongListMessage buildPartial() {
            LongListMessage result = new LongListMessage(this);
            // Only presence bit 0x00000001 goes to the message; the ownership bit stays with the
            // builder.
            int from_bitField = bitField;
            int to_bitField = 0;

            if (((from_bitField & 0x00000001) == 0x00000001)) {
                to_bitField |= 0x00000001;
            }
            result.timestamp = timestamp;
            // Freezing the owned list and clearing its bit lets the message share it; the
            // builder's next add copies it, so the built message keeps its values.
            if (((bitField & 0x00000002) == 0x00000002)) {
                values = Collections.unmodifiableList(values);
                bitField = (bitField & ~0x00000002);
            }
            result.values = values;
            result.bitField = to_bitField;
            return result;
        }

        public final LongListMessage build() {
            LongListMessage result = buildPartial();
            // isInitialized always returns true here, so build returns what buildPartial made.
            if (!result.isInitialized()) {
                throw lite.protobuf.AbstractMessageLite.Builder
                        .newUninitializedMessageException(result);
            }
            return result;
        }
    }
}
