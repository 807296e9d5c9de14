/*
 * Stores an optional unsigned 64-bit value as field 1 and an ordered list of unsigned 64-bit ids
 * as field 2, built and parsed through its nested Builder. In the builder, bit 0 of bits marks
 * value as set and bit 1 marks ids as an ArrayList it owns; only the value bit reaches the
 * message. Input may carry ids one per tag or packed, and both forms append in arrival order.
 * buildPartial turns an owned list unmodifiable and shares it with the message, so later appends
 * in the builder work on a fresh copy.
 */
package app.cache.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ValueList extends lite.protobuf.GeneratedMessageLite {
    private static final ValueList DEFAULT_INSTANCE;
    private int bits;
    /**
     * Shared with the builder that built it; unmodifiable when the builder owned it at build time.
     */
    private List<Long> ids;
    private int memoizedIsInitialized;
    private int memoizedSerializedSize;
    private long value;

    private ValueList() {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    private ValueList(Builder builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    ValueList(Builder builder, byte b) {
        this(builder);
    }

    public static Builder toBuilder(ValueList valueList) {
        Builder builder = new Builder();
        builder.mergeFrom(valueList);
        return builder;
    }

    public static ValueList getDefaultInstance() {
        return ValueList.DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
        // Fills the size cache before writing; the return value is not used.
        this.getSerializedSize();
        if((this.bits & 1) == 1) {
            output.writeUInt64(1, this.value);
        }

        int i = 0;
        // Ids are written unpacked, one tag per element, which matches the one-byte-per-id term
        // counted in getSerializedSize().
        while(i < this.ids.size()) {
            output.writeUInt64(2, this.ids.get(i).longValue());
            ++i;
        }
    }

    @Override
    public final int getSerializedSize() {
        int size;
        int memoized = this.memoizedSerializedSize;
        // Example: value unset and ids [5, 128] give 0 for field 1, 1 + 2 varint bytes and 2 tag
        // bytes, so 5.
        if(memoized == -1) {
            int valueSize = 0;
            if((this.bits & 1) == 1) {
                valueSize = 0 + lite.protobuf.CodedOutputStream.computeUInt64Size(1, this.value);
            }

            int idsSize = 0;
            for(int i = 0; i < this.ids.size(); ++i) {
                idsSize += lite.protobuf.CodedOutputStream.computeUInt64SizeNoTag(this.ids.get(i).longValue());
            }

            // one tag byte per id
            size = valueSize + idsSize + this.ids.size() * 1;
            this.memoizedSerializedSize = size;
        }
        else {
            size = memoized;
        }

        return size;
    }

    public final boolean hasValue() {
        boolean has = (this.bits & 1) == 1 ? true : false;
        return has;
    }

    public final long getValue() {
        return this.value;
    }

    public final boolean isInitialized() {
        boolean initialized = true;
        int memoized = this.memoizedIsInitialized;
        if(memoized != -1) {
            if(memoized != 1) {
                initialized = false;
            }

            return initialized;
        }

        // No field is required: the first call stores 1 and later calls read it back as true.
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    static {
        DEFAULT_INSTANCE = new ValueList();
        ValueList.DEFAULT_INSTANCE.value = 0;
        // Empty list rather than null, so the loops over ids run on the default instance.
        ValueList.DEFAULT_INSTANCE.ids = Collections.emptyList();
    }

    public static final class Builder extends lite.protobuf.GeneratedMessageLite.Builder {
        private int bits;
        /**
         * Starts as an empty immutable list; later it is either shared with a built message or
         * adopted from a merged ValueList, or, when bit 1 is set, an ArrayList this builder may
         * change.
         */
        private List<Long> ids;
        private long value;

        private Builder() {
            super();
            this.ids = Collections.emptyList();
        }

        private Builder mergeFromStream(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
            while(true) {
                int tag = input.readTag();
                if(tag == 0) {
                    return this;
                }
                else if(tag == 8) {
                    this.bits |= 1;
                    this.value = input.readUInt64();
                }
                else if(tag == 16) {
                    this.ensureIdsMutable();
                    this.ids.add(Long.valueOf(input.readUInt64()));
                }
                else if(tag == 18) {
                    // packed form of field 2
                    int limit = input.pushLimit(input.readRawVarint32());
                    // pushLimit restricts reads to the run's length and returns the outer limit
                    // for popLimit to restore; each pass reads one varint id until no bytes
                    // remain.
                    while(input.getBytesUntilLimit() > 0) {
                        long id = input.readUInt64();
                        this.ensureIdsMutable();
                        this.ids.add(Long.valueOf(id));
                    }

                    input.popLimit(limit);
                }
                else if(!this.parseUnknownField(input, extensionRegistry, tag)) {
                    // A false return stops parsing with what was read kept.
                    return this;
                }
            }
        }

        private Builder cloneBuilder() {
            Builder builder = new Builder();
            // buildPartial here freezes the ids and clears bit 1, so this builder and its clone
            // share one unmodifiable list until an append copies it.
            builder.mergeFrom(this.buildPartial());
            return builder;
        }

        private void ensureIdsMutable() {
            // Replaces a shared or unmodifiable list with an owned ArrayList once; later calls see
            // bit 1 set and do nothing.
            if((this.bits & 2) != 2) {
                this.ids = new ArrayList<>(this.ids);
                this.bits |= 2;
            }
        }

        @Override
        public final Object clone() {
            return this.cloneBuilder();
        }

        @Override
        public final lite.protobuf.AbstractMessageLite.Builder mergeFrom(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
            return this.mergeFromStream(input, extensionRegistry);
        }

        public final Builder setValue(long value) {
            this.bits |= 1;
            this.value = value;
            return this;
        }

        public final Builder mergeFrom(ValueList valueList) {
            if(valueList == ValueList.getDefaultInstance()) {
                return this;
            }

            if(valueList.hasValue()) {
                this.setValue(valueList.getValue());
            }

            if(!valueList.ids.isEmpty()) {
                // Adopting the donor's list avoids a copy while this builder is empty; clearing
                // bit 1 forces a copy before the next append.
                if(this.ids.isEmpty()) {
                    this.ids = valueList.ids;
                    this.bits &= -3;
                }
                else {
                    this.ensureIdsMutable();
                    this.ids.addAll(valueList.ids);
                }
            }

            return this;
        }

        public final Builder addAllIds(Iterable<? extends Long> iterable) {
            // Owning a mutable copy first lets addAll append to it.
            this.ensureIdsMutable();
            lite.protobuf.AbstractMessageLite.Builder.addAll(iterable, this.ids);
            return this;
        }

        public final ValueList build() {
            ValueList result = this.buildPartial();
            if(result.isInitialized()) {
                return result;
            }

            throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result);
        }

        public final ValueList buildPartial() {
            int resultBits = 1;
            ValueList result = new ValueList(this, (byte) 0);
            if((this.bits & 1) != 1) {
                resultBits = 0;
            }

            result.value = this.value;
            if((this.bits & 2) == 2) {
                // Wrapping before sharing keeps appends in this builder from reaching the message;
                // clearing bit 1 makes the next append copy.
                this.ids = Collections.unmodifiableList(this.ids);
                this.bits &= 0xFFFFFFFD;
            }

            result.ids = this.ids;
            result.bits = resultBits;
            return result;
        }
    }

}
