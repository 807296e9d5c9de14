/*
 * Defines a protobuf-lite message carrying one optional long as uint64 at field 1, and its
 * Builder. The Builder takes the value from setValue, from mergeFrom of another LongStamp, or from
 * a parsed stream. buildPartial copies that value and its bit into a new message.
 * getSerializedSize caches the encoded size, and writeTo emits field 1 only when its bit is set.
 */
package app.cache.proto;

import java.io.IOException;

public final class LongStamp extends lite.protobuf.GeneratedMessageLite
{
    private static final LongStamp DEFAULT_INSTANCE;
    /**
     * Uses only bit 0x1, which records whether value was set at all.
     */
    private int presenceBits;
    private long value;
    private int memoizedIsInitialized = -1;
    /**
     * -1 until getSerializedSize computes it; afterwards the stored count is returned as is.
     */
    private int memoizedSerializedSize = -1;
    
    /**
     * Fills the size cache, then writes field 1 only when present, so an unset stamp encodes as
     * nothing.
     */
    @Override
    public final void writeTo(final lite.protobuf.CodedOutputStream output) throws IOException {
        this.getSerializedSize();
        if ((this.presenceBits & 0x1) == 0x1) {
            output.writeUInt64(1, this.value);
        }
    }
    
    @Override
    public final int getSerializedSize() {
        final int n = this.memoizedSerializedSize;
        if (n != -1) {
            return n;
        }
        // A present value 1000 takes 1 tag byte + 2 varint bytes = 3; a negative value takes 1 +
        // 10 = 11, because it is encoded as unsigned.
        int i = 0;
        if ((this.presenceBits & 0x1) == 0x1) {
            i = (0x0 + lite.protobuf.CodedOutputStream.computeUInt64Size(1, this.value));
        }
        this.memoizedSerializedSize = i;
        return i;
    }
    
    public final boolean hasValue() {
        return (this.presenceBits & 0x1) == 0x1;
    }
    
    public final long getValue() {
        return this.value;
    }
    
    private LongStamp(final Builder builder) {
        super(builder);
    }
    
    private LongStamp() {
    }
    
    /**
     * No required fields exist, so 1 is cached and true is always returned.
     */
    public final boolean isInitialized() {
        final int memoizedIsInitialized = this.memoizedIsInitialized;
        if (memoizedIsInitialized != -1) {
            return memoizedIsInitialized == 1;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }
    
    public static Builder toBuilder(final LongStamp longStamp) {
        final Builder builder = new Builder();
        builder.mergeFrom(longStamp);
        return builder;
    }
    
    public static LongStamp getDefaultInstance() {
        return LongStamp.DEFAULT_INSTANCE;
    }
    
    public static Builder newBuilder() {
        return new Builder();
    }
    
    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }
    
    static {
        DEFAULT_INSTANCE = new LongStamp();
        LongStamp.DEFAULT_INSTANCE.value = 0L;
    }
    
    public static final class Builder extends lite.protobuf.GeneratedMessageLite.Builder
    {
        private int presenceBits;
        private long value;
        
        /**
         * The bit is set with the value, so even 0 is kept as present.
         */
        public final Builder setValue(final long value) {
            this.presenceBits |= 0x1;
            this.value = value;
            return this;
        }
        
        /**
         * The default instance is skipped by identity, and a value is copied only when the
         * argument has it set.
         */
        public final Builder mergeFrom(final LongStamp longStamp) {
            if (longStamp == LongStamp.getDefaultInstance()) {
                return this;
            }
            if (longStamp.hasValue()) {
                this.setValue(longStamp.getValue());
            }
            return this;
        }
        
        /**
         * Tag 8 is field 1 as a varint, and 0 marks the end of input; a repeated field 1 leaves
         * the last value read.
         */
        private Builder readFrom(final lite.protobuf.CodedInputStream input, final lite.protobuf.ExtensionRegistryLite extensionRegistry) {
            while (true) {
                final int r = input.readTag();
                if (r == 0) {
                    break;
                }
                if (r == 8) {
                    this.presenceBits |= 0x1;
                    this.value = input.readUInt64();
                }
                else {
                    // Any other tag goes to parseUnknownField; a false result stops parsing, and
                    // the value read so far stays in the builder.
                    if (this.parseUnknownField(input, extensionRegistry, r)) {
                        continue;
                    }
                    break;
                }
            }
            return this;
        }
        
        public final LongStamp build() {
            final LongStamp partial = this.buildPartial();
            if (partial.isInitialized()) {
                return partial;
            }
            throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(partial);
        }
        
        /**
         * The value is copied unconditionally, and only bit 0x1 of the builder's mask survives
         * into the message.
         */
        public final LongStamp buildPartial() {
            final LongStamp longStamp = new LongStamp(this);
            final int presenceBits = this.presenceBits;
            int n = 0;
            if ((presenceBits & 0x1) == 0x1) {
                n = 1;
            }
            longStamp.value = this.value;
            longStamp.presenceBits = n;
            return longStamp;
        }
        
        private Builder() {
        }
        
        /**
         * The copy is made from a new message, never the default instance, so the value and its
         * bit pass to the new builder.
         */
        private Builder cloneBuilder() {
            final Builder builder = new Builder();
            builder.mergeFrom(this.buildPartial());
            return builder;
        }
        
        @Override
        public final Object clone() {
            return this.cloneBuilder();
        }
        
        @Override
        public final lite.protobuf.AbstractMessageLite.Builder mergeFrom(final lite.protobuf.CodedInputStream input, final lite.protobuf.ExtensionRegistryLite extensionRegistry) {
            return this.readFrom(input, extensionRegistry);
        }
    }
}
