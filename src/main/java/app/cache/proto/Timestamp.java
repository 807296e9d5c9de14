/*
 * Wraps one optional unsigned 64-bit value as field 1, with bit 0 of bits recording whether it is
 * present. The Builder sets it through setValue, mergeFrom or wire parsing, and buildPartial
 * copies the value and that single bit into a new Timestamp. An absent value is left out of both
 * the size and the written bytes, so the default instance serializes to zero bytes.
 */
package app.cache.proto;

import java.io.IOException;

public final class Timestamp extends lite.protobuf.GeneratedMessageLite {
    private static final Timestamp DEFAULT_INSTANCE;
    private int bits;
    private int memoizedIsInitialized;
    private int memoizedSerializedSize;
    /**
     * Read only together with bit 0; writeTo and getSerializedSize skip it when that bit is clear.
     */
    private long value;

    private Timestamp() {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    private Timestamp(Builder builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    Timestamp(Builder builder, byte b) {
        this(builder);
    }

    public static Builder toBuilder(Timestamp timestamp) {
        Builder builder = new Builder();
        // The new builder starts with the value and its presence bit copied from timestamp.
        builder.mergeFrom(timestamp);
        return builder;
    }

    public static Timestamp getDefaultInstance() {
        return Timestamp.DEFAULT_INSTANCE;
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
    }

    @Override
    public final int getSerializedSize() {
        int size;
        int memoized = this.memoizedSerializedSize;
        if(memoized == -1) {
            size = 0;
            if((this.bits & 1) == 1) {
                // Example: value 300 needs two varint bytes plus one tag byte, so the size is 3;
                // an unset value gives 0.
                size = 0 + lite.protobuf.CodedOutputStream.computeUInt64Size(1, this.value);
            }

            this.memoizedSerializedSize = size;
        }
        else {
            size = memoized;
        }

        return size;
    }

    public final boolean hasValue() {
        // True after setValue, a merge of a set value or parsing tag 8, even for value 0.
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
        DEFAULT_INSTANCE = new Timestamp();
        Timestamp.DEFAULT_INSTANCE.value = 0;
    }

    public static final class Builder extends lite.protobuf.GeneratedMessageLite.Builder {
        private int bits;
        private long value;

        private Builder() {
            super();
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
                else if(!this.parseUnknownField(input, extensionRegistry, tag)) {
                    // A false return stops parsing, keeping any value read so far.
                    return this;
                }
            }
        }

        private Builder cloneBuilder() {
            Builder builder = new Builder();
            // The clone receives the value through mergeFrom only if its presence bit is set.
            builder.mergeFrom(this.buildPartial());
            return builder;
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

        public final Builder mergeFrom(Timestamp timestamp) {
            // Identity check: merging the default instance changes nothing.
            if(timestamp == Timestamp.getDefaultInstance()) {
                return this;
            }

            if(timestamp.hasValue()) {
                this.setValue(timestamp.getValue());
            }

            return this;
        }

        public final Timestamp build() {
            Timestamp result = this.buildPartial();
            if(result.isInitialized()) {
                return result;
            }

            throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result);
        }

        public final Timestamp buildPartial() {
            // Starts at 1 and drops to 0 when the builder never saw a value, so the message's
            // presence bit mirrors the builder's.
            int resultBits = 1;
            Timestamp result = new Timestamp(this, (byte) 0);
            if((this.bits & 1) != 1) {
                resultBits = 0;
            }

            result.value = this.value;
            result.bits = resultBits;
            return result;
        }
    }

}
