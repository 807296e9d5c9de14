/*
 * Defines a protobuf-lite message holding two signed 64-bit values at fields 1 and 2, each with
 * its own presence bit, and its Builder. The Builder sets firstValue through setFirstValue.
 * secondValue is set only by mergeFrom of another LongPair2 or by parsing a stream. buildPartial
 * copies both values and their bits into a new message, whose getSerializedSize caches the encoded
 * length and whose writeTo emits only the present fields, in field order.
 */
package app.cache.proto;

import java.io.IOException;

public final class LongPair2 extends lite.protobuf.GeneratedMessageLite
{
    private static final LongPair2 DEFAULT_INSTANCE;
    private long firstValue;
    /**
     * Bit 0x1 marks firstValue and 0x2 marks secondValue; the getters alone cannot tell an absent
     * field from 0.
     */
    private int presenceBits;
    private long secondValue;
    private int memoizedIsInitialized = -1;
    /**
     * Holds -1 until first computed, after which the stored size is returned without recomputing.
     */
    private int memoizedSerializedSize = -1;
    
    /**
     * The size cache is filled first, then present fields are written as int64 in order 1 then 2;
     * absent ones are omitted.
     */
    @Override
    public final void writeTo(final lite.protobuf.CodedOutputStream output) throws IOException {
        this.getSerializedSize();
        if ((this.presenceBits & 0x1) == 0x1) {
            output.writeInt64(1, this.firstValue);
        }
        if ((this.presenceBits & 0x2) == 0x2) {
            output.writeInt64(2, this.secondValue);
        }
    }
    
    @Override
    public final int getSerializedSize() {
        final int n = this.memoizedSerializedSize;
        if (n != -1) {
            return n;
        }
        // Each present field adds a tag byte plus its int64 varint. firstValue 1 and secondValue
        // -1 give 2 + 11 = 13, since a negative int64 always takes ten bytes.
        int n2 = 0;
        if ((this.presenceBits & 0x1) == 0x1) {
            n2 = (0x0 + lite.protobuf.CodedOutputStream.computeInt64Size(1, this.firstValue));
        }
        int n3 = n2;
        if ((this.presenceBits & 0x2) == 0x2) {
            n3 = n2 + lite.protobuf.CodedOutputStream.computeInt64Size(2, this.secondValue);
        }
        this.memoizedSerializedSize = n3;
        return n3;
    }
    
    public final boolean hasFirstValue() {
        return (this.presenceBits & 0x1) == 0x1;
    }
    
    public final long getFirstValue() {
        return this.firstValue;
    }
    
    public final boolean hasSecondValue() {
        return (this.presenceBits & 0x2) == 0x2;
    }
    
    public final long getSecondValue() {
        return this.secondValue;
    }
    
    private LongPair2(final Builder builder) {
        super(builder);
    }
    
    private LongPair2() {
    }
    
    /**
     * No field is required, so the cached flag becomes 1 and the answer is always true.
     */
    public final boolean isInitialized() {
        final int memoizedIsInitialized = this.memoizedIsInitialized;
        if (memoizedIsInitialized != -1) {
            return memoizedIsInitialized == 1;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }
    
    public static Builder toBuilder(final LongPair2 longPair2) {
        final Builder builder = new Builder();
        builder.mergeFrom(longPair2);
        return builder;
    }
    
    public static LongPair2 getDefaultInstance() {
        return LongPair2.DEFAULT_INSTANCE;
    }
    
    public static Builder newBuilder() {
        return new Builder();
    }
    
    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }
    
    static {
        DEFAULT_INSTANCE = new LongPair2();
        LongPair2.DEFAULT_INSTANCE.firstValue = 0L;
        LongPair2.DEFAULT_INSTANCE.secondValue = 0L;
    }
    
    public static final class Builder extends lite.protobuf.GeneratedMessageLite.Builder
    {
        private long firstValue;
        private int presenceBits;
        private long secondValue;
        
        /**
         * Sets the bit with the value, so a 0 set here is still present and serialized.
         */
        public final Builder setFirstValue(final long firstValue) {
            this.presenceBits |= 0x1;
            this.firstValue = firstValue;
            return this;
        }
        
        /**
         * The shared default is skipped by identity. firstValue goes through setFirstValue, and
         * secondValue gets the same bit-then-value update inline; each is copied only when the
         * argument has it.
         */
        public final Builder mergeFrom(final LongPair2 longPair2) {
            if (longPair2 == LongPair2.getDefaultInstance()) {
                return this;
            }
            if (longPair2.hasFirstValue()) {
                this.setFirstValue(longPair2.getFirstValue());
            }
            if (longPair2.hasSecondValue()) {
                final long secondValue = longPair2.getSecondValue();
                this.presenceBits |= 0x2;
                this.secondValue = secondValue;
            }
            return this;
        }
        
        /**
         * Tag 8 reads field 1 and tag 16 reads field 2, both varint; 0 means the input has ended.
         * Repeated fields keep the last value read.
         */
        private Builder readFrom(final lite.protobuf.CodedInputStream input, final lite.protobuf.ExtensionRegistryLite extensionRegistry) {
            while (true) {
                final int r = input.readTag();
                if (r == 0) {
                    break;
                }
                if (r == 8) {
                    this.presenceBits |= 0x1;
                    this.firstValue = input.readInt64();
                }
                else if (r == 16) {
                    this.presenceBits |= 0x2;
                    this.secondValue = input.readInt64();
                }
                else {
                    // Other tags go to parseUnknownField. Parsing ends when it returns false.
                    if (this.parseUnknownField(input, extensionRegistry, r)) {
                        continue;
                    }
                    break;
                }
            }
            return this;
        }
        
        public final LongPair2 build() {
            final LongPair2 partial = this.buildPartial();
            if (partial.isInitialized()) {
                return partial;
            }
            throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(partial);
        }
        
        /**
         * Both values are copied whatever their bits, and the mask is rebuilt from 0x1 and 0x2.
         * Builder bits 0x3 give n = 1 and then n2 = 1|0x2 = 3, so both fields are present.
         */
        public final LongPair2 buildPartial() {
            final LongPair2 longPair2 = new LongPair2(this);
            final int presenceBits = this.presenceBits;
            final int n = (presenceBits & 0x1) == 0x1 ? 1 : 0;
            longPair2.firstValue = this.firstValue;
            int n2 = n;
            if ((presenceBits & 0x2) == 0x2) {
                n2 = (n | 0x2);
            }
            longPair2.secondValue = this.secondValue;
            longPair2.presenceBits = n2;
            return longPair2;
        }
        
        private Builder() {
        }
        
        /**
         * The copy comes from a freshly built message that never matches the default, so both set
         * fields and their bits are copied.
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
