/*
 * Defines a protobuf-lite message holding one optional 64-bit value, encoded as uint64 at field 1,
 * and its Builder. The value comes from setValue, from mergeFrom of another LongCounter, or from
 * parsing a stream, and buildPartial copies it into a new instance. getSerializedSize caches the
 * encoded length, and writeTo emits the field only when its presence bit is set.
 */
package app.cache.proto;

import java.io.IOException;

public final class LongCounter extends lite.protobuf.GeneratedMessageLite
{
    private static final LongCounter DEFAULT_INSTANCE;
    /**
     * Only bit 0x1 is used; it separates an unset value from an explicit 0.
     */
    private int presenceBits;
    private long value;
    private int memoizedIsInitialized = -1;
    /**
     * Stays -1 until getSerializedSize runs once, and then holds the size for good.
     */
    private int memoizedSerializedSize = -1;
    
    /**
     * The long's bits are written as unsigned, so a negative value takes ten varint bytes.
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
        // A present value 300 costs 1 tag byte + 2 varint bytes = 3, and a present 0 costs 2. With
        // the bit clear the total is 0, so an unset counter encodes as no bytes.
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
    
    private LongCounter(final Builder builder) {
        super(builder);
    }
    
    private LongCounter() {
    }
    
    /**
     * Nothing is required, so 1 is cached on the first call and the result is always true.
     */
    public final boolean isInitialized() {
        final int memoizedIsInitialized = this.memoizedIsInitialized;
        if (memoizedIsInitialized != -1) {
            return memoizedIsInitialized == 1;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }
    
    public static Builder toBuilder(final LongCounter longCounter) {
        final Builder builder = new Builder();
        builder.mergeFrom(longCounter);
        return builder;
    }
    
    public static LongCounter getDefaultInstance() {
        return LongCounter.DEFAULT_INSTANCE;
    }
    
    public static Builder newBuilder() {
        return new Builder();
    }
    
    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }
    
    static {
        DEFAULT_INSTANCE = new LongCounter();
        LongCounter.DEFAULT_INSTANCE.value = 0L;
    }
    
    public static final class Builder extends lite.protobuf.GeneratedMessageLite.Builder
    {
        private int presenceBits;
        private long value;
        
        /**
         * Sets the bit together with the value, so even 0 is kept as present and written.
         */
        public final Builder setValue(final long value) {
            this.presenceBits |= 0x1;
            this.value = value;
            return this;
        }
        
        /**
         * The shared default is skipped by identity. Otherwise the value is copied only when the
         * argument has it, so an unset argument leaves this builder's value alone.
         */
        public final Builder mergeFrom(final LongCounter longCounter) {
            if (longCounter == LongCounter.getDefaultInstance()) {
                return this;
            }
            if (longCounter.hasValue()) {
                this.setValue(longCounter.getValue());
            }
            return this;
        }
        
        /**
         * Tag 8 is field 1 as a varint and 0 marks end of input. A repeated field 1 keeps its last
         * value, and uint64 values above Long.MAX_VALUE come back as negative longs.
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
                    // Other tags are handed to parseUnknownField. Parsing stops when it returns false.
                    if (this.parseUnknownField(input, extensionRegistry, r)) {
                        continue;
                    }
                    break;
                }
            }
            return this;
        }
        
        public final LongCounter build() {
            final LongCounter partial = this.buildPartial();
            if (partial.isInitialized()) {
                return partial;
            }
            throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(partial);
        }
        
        /**
         * The value is copied whatever the bit says, and the mask keeps only 0x1; a builder never
         * given a value yields presence 0 and value 0.
         */
        public final LongCounter buildPartial() {
            final LongCounter longCounter = new LongCounter(this);
            final int presenceBits = this.presenceBits;
            int n = 0;
            if ((presenceBits & 0x1) == 0x1) {
                n = 1;
            }
            longCounter.value = this.value;
            longCounter.presenceBits = n;
            return longCounter;
        }
        
        private Builder() {
        }
        
        /**
         * The copy goes through buildPartial, and a fresh message is never the default, so the
         * value and its bit are carried across.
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
