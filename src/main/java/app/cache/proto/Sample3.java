/*
 * Defines a message with optional timestamp (field 1, int64), count (field 2, int32), a repeated
 * int64 values list (field 3), byte strings label and extra (fields 4 and 5) and an unsigned
 * window (field 6), plus its Builder. The Builder accepts values through setters, mergeFrom of
 * another Sample3, or wire bytes, and buildPartial copies them into a new message while remapping
 * presence bits. writeTo gives each list value its own tag, while parsing accepts field 3 either
 * one value per tag or packed. Serialized size and initialization status are each cached after
 * first use.
 */
package app.cache.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Sample3 extends lite.protobuf.GeneratedMessageLite {
    private static final Sample3 DEFAULT_INSTANCE;
    /**
     * Message bits: 1 timestamp, 2 count, 4 label, 8 extra, 16 window; values has no presence bit.
     */
    private int bitField;
    private int count;
    private lite.protobuf.ByteString extra;
    private lite.protobuf.ByteString label;
    /**
     * -1 means not yet checked and 1 means initialized; isInitialized fills it.
     */
    private int memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    private long timestamp;
    private List<Long> values;
    private long window;

    private Sample3() {
    }

    private Sample3(Builder builder) {
        super(builder);
    }

    Sample3(Builder builder, byte ignored) {
        this(builder);
    }

    public static Builder newBuilder(Sample3 sample3) {
        Builder newBuilder = newBuilder();
        newBuilder.mergeFrom(sample3);
        return newBuilder;
    }

    public static Sample3 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
        getSerializedSize();
        if ((this.bitField & 1) == 1) {
            output.writeInt64(1, this.timestamp);
        }
        if ((this.bitField & 2) == 2) {
            output.writeInt32(2, this.count);
        }
        // Values are written one tag per element rather than packed, which is why
        // getSerializedSize counts a tag byte for each.
        for (int i = 0; i < this.values.size(); i++) {
            output.writeInt64(3, this.values.get(i).longValue());
        }
        if ((this.bitField & 4) == 4) {
            output.writeBytes(4, this.label);
        }
        if ((this.bitField & 8) == 8) {
            output.writeBytes(5, this.extra);
        }
        if ((this.bitField & 16) == 16) {
            output.writeUInt64(6, this.window);
        }
    }

    @Override
    public final int getSerializedSize() {
        int fieldsSize;
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        if ((this.bitField & 1) == 1) {
            fieldsSize = lite.protobuf.CodedOutputStream.computeInt64Size(1, this.timestamp) + 0;
        } else {
            fieldsSize = 0;
        }
        if ((this.bitField & 2) == 2) {
            fieldsSize += lite.protobuf.CodedOutputStream.computeInt32Size(2, this.count);
        }
        int valuesSize = 0;
        for (int index = 0; index < this.values.size(); index++) {
            valuesSize += lite.protobuf.CodedOutputStream.computeInt64SizeNoTag(this.values.get(index).longValue());
        }
        // Adds one byte per element for tag 24, which fits in a single byte. For example, values
        // [1, 300] give valuesSize 1 + 2 = 3, plus 2 tag bytes, so field 3 costs 5 bytes.
        int size = fieldsSize + valuesSize + (this.values.size() * 1);
        if ((this.bitField & 4) == 4) {
            size += lite.protobuf.CodedOutputStream.computeBytesSize(4, this.label);
        }
        if ((this.bitField & 8) == 8) {
            size += lite.protobuf.CodedOutputStream.computeBytesSize(5, this.extra);
        }
        if ((this.bitField & 16) == 16) {
            size += lite.protobuf.CodedOutputStream.computeUInt64Size(6, this.window);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public final boolean hasTimestamp() {
        return (this.bitField & 1) == 1;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final boolean hasCount() {
        return (this.bitField & 2) == 2;
    }

    public final int getCount() {
        return this.count;
    }

    public final boolean hasLabel() {
        return (this.bitField & 4) == 4;
    }

    public final lite.protobuf.ByteString getLabel() {
        return this.label;
    }

    public final boolean hasExtra() {
        return (this.bitField & 8) == 8;
    }

    public final lite.protobuf.ByteString getExtra() {
        return this.extra;
    }

    /**
     * No field is required, so the first call caches 1 and every call returns true.
     */
    public final boolean isInitialized() {
        int memoized = this.memoizedIsInitialized;
        if (memoized != -1) {
            return memoized == 1;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    public final boolean hasWindow() {
        return (this.bitField & 16) == 16;
    }

    public final long getWindow() {
        return this.window;
    }

    static {
        Sample3 sample3 = new Sample3();
        DEFAULT_INSTANCE = sample3;
        sample3.timestamp = 0;
        sample3.count = 0;
        sample3.values = Collections.emptyList();
        lite.protobuf.ByteString empty = lite.protobuf.ByteString.EMPTY;
        sample3.label = empty;
        sample3.extra = empty;
        sample3.window = 0;
    }

    public static final class Builder extends lite.protobuf.GeneratedMessageLite.Builder {
        /**
         * Builder bits differ from the message's: 1 timestamp, 2 count, 4 values list owned and
         * mutable, 8 label, 16 extra, 32 window. buildPartial shifts 8, 16 and 32 down to the
         * message's 4, 8 and 16.
         */
        private int bitField;
        private int count;
        private lite.protobuf.ByteString extra;
        private lite.protobuf.ByteString label;
        private long timestamp;
        private List<Long> values;
        private long window;

        private Builder() {
            this.values = Collections.emptyList();
            lite.protobuf.ByteString empty = lite.protobuf.ByteString.EMPTY;
            this.label = empty;
            this.extra = empty;
        }

        /**
         * Uses buildPartial, which freezes the values list, so both builders share it until either
         * one appends.
         */
        private Builder copy() {
            Builder builder = new Builder();
            builder.mergeFrom(buildPartial());
            return builder;
        }

        @Override
        public final Object clone() {
            return copy();
        }

        public final Builder setTimestamp(long timestamp) {
            this.bitField |= 1;
            this.timestamp = timestamp;
            return this;
        }

        public final Builder setCount(int count) {
            this.bitField |= 2;
            this.count = count;
            return this;
        }

        /**
         * Copy-on-write: a shared or unmodifiable list is replaced by a fresh ArrayList on the
         * first append, and bit 4 skips later copies.
         */
        private void ensureValuesMutable() {
            if ((this.bitField & 4) != 4) {
                this.values = new ArrayList(this.values);
                this.bitField |= 4;
            }
        }

        /**
         * A null label throws NullPointerException through throw null and leaves the builder
         * unchanged.
         */
        public final Builder setLabel(lite.protobuf.ByteString label) {
            if (label != null) {
                this.bitField |= 8;
                this.label = label;
                return this;
            }
            throw null;
        }

        public final Builder mergeFrom(Sample3 sample3) {
            if (sample3 == Sample3.getDefaultInstance()) {
                return this;
            }
            if (sample3.hasTimestamp()) {
                setTimestamp(sample3.getTimestamp());
            }
            if (sample3.hasCount()) {
                setCount(sample3.getCount());
            }
            // An empty builder adopts the other list by reference and clears bit 4, so a later
            // append copies it first; otherwise the values are appended after the existing ones.
            if (!sample3.values.isEmpty()) {
                if (this.values.isEmpty()) {
                    this.values = sample3.values;
                    this.bitField &= -5;
                } else {
                    ensureValuesMutable();
                    this.values.addAll(sample3.values);
                }
            }
            if (sample3.hasLabel()) {
                setLabel(sample3.getLabel());
            }
            // Sets builder bit 16 directly, with the same null check as setLabel; window below
            // uses builder bit 32.
            if (sample3.hasExtra()) {
                lite.protobuf.ByteString otherExtra = sample3.getExtra();
                if (otherExtra != null) {
                    this.bitField |= 16;
                    this.extra = otherExtra;
                } else {
                    throw null;
                }
            }
            if (sample3.hasWindow()) {
                long otherWindow = sample3.getWindow();
                this.bitField |= 32;
                this.window = otherWindow;
            }
            return this;
        }

        /**
         * Makes the list owned before appending, even when the iterable is empty.
         */
        public final Builder addAllValues(Iterable<? extends Long> iterable) {
            ensureValuesMutable();
            lite.protobuf.AbstractMessageLite.Builder.addAll(iterable, this.values);
            return this;
        }

        @Override
        public final lite.protobuf.AbstractMessageLite.Builder mergeFrom(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
            return mergeFromStream(input, extensionRegistry);
        }

        /**
         * Tags 8, 16, 34, 42 and 48 map to fields 1, 2, 4, 5 and 6. Field 3 arrives either as tag
         * 24 carrying one varint or as tag 26 carrying a length-prefixed run of varints.
         */
        private Builder mergeFromStream(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
            while (true) {
                int r = input.readTag();
                if (r != 0) {
                    if (r == 8) {
                        this.bitField |= 1;
                        this.timestamp = input.readInt64();
                    } else if (r == 16) {
                        this.bitField |= 2;
                        this.count = input.readInt32();
                    } else if (r == 24) {
                        ensureValuesMutable();
                        this.values.add(Long.valueOf(input.readInt64()));
                    } else if (r == 26) {
                        // packed encoding of field 3
                        int limit = input.pushLimit(input.readRawVarint32());
                        // pushLimit caps reading at the declared length, and the loop reads
                        // varints until those bytes are used up. For example, a 3-byte run holding
                        // 1 and 300 yields two values; popLimit then restores the outer limit.
                        while (input.getBytesUntilLimit() > 0) {
                            long value = input.readInt64();
                            // Called per value, so a zero-length packed run leaves a shared list
                            // uncopied.
                            ensureValuesMutable();
                            this.values.add(Long.valueOf(value));
                        }
                        input.popLimit(limit);
                    } else if (r == 34) {
                        this.bitField |= 8;
                        this.label = input.readBytes();
                    } else if (r == 42) {
                        this.bitField |= 16;
                        this.extra = input.readBytes();
                    } else if (r != 48) {
                        // Unknown fields go to parseUnknownField. A false result, such as an end-group tag, stops
                        // parsing this message.
                        if (!parseUnknownField(input, extensionRegistry, r)) {
                            break;
                        }
                    } else {
                        this.bitField |= 32;
                        this.window = input.readUInt64();
                    }
                } else {
                    break;
                }
            }
            return this;
        }

        public final Sample3 build() {
            // Delegates to buildPartial and then checks isInitialized, which as shown always
            // returns true.
            Sample3 buildPartial = buildPartial();
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(buildPartial);
        }

        public final Sample3 buildPartial() {
            // i collects message bits. For example, builder bits 1|8|32 (timestamp, label, window)
            // become message bits 1|4|16 = 21.
            int i = 1;
            Sample3 sample3 = new Sample3(this, (byte) 0);
            int fromBits = this.bitField;
            if ((fromBits & 1) != 1) {
                i = 0;
            }
            sample3.timestamp = this.timestamp;
            if ((fromBits & 2) == 2) {
                i |= 2;
            }
            sample3.count = this.count;
            // Freezes an owned values list and drops ownership, so later appends on this builder
            // go to a fresh copy and never reach the built message.
            if ((this.bitField & 4) == 4) {
                this.values = Collections.unmodifiableList(this.values);
                this.bitField &= -5;
            }
            sample3.values = this.values;
            if ((fromBits & 8) == 8) {
                i |= 4;
            }
            sample3.label = this.label;
            if ((fromBits & 16) == 16) {
                i |= 8;
            }
            sample3.extra = this.extra;
            if ((fromBits & 32) == 32) {
                i |= 16;
            }
            sample3.window = this.window;
            sample3.bitField = i;
            return sample3;
        }
    }
}
