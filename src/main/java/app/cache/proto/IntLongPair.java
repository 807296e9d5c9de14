/*
 * Defines a protobuf-lite message with an int32 at field 1 and an int64 at field 2, each guarded
 * by a presence bit, and its Builder. The Builder has no setters. Its fields come only from
 * mergeFrom of another IntLongPair or from parsing a CodedInputStream, and buildPartial copies
 * them with their bits into a new message. getSerializedSize caches the encoded length, and
 * writeTo fills that cache before writing the present fields in field order.
 */
package app.cache.proto;

import java.io.IOException;

public final class IntLongPair extends lite.protobuf.GeneratedMessageLite
{
    private static final IntLongPair DEFAULT_INSTANCE;
    private int intValue;
    private long longValue;
    /**
     * Bit 0x1 marks intValue and 0x2 marks longValue; has-methods read it because the getters
     * return 0 when a field is absent.
     */
    private int presenceBits;
    private int memoizedIsInitialized = -1;
    /**
     * -1 until first computed; after that the cached size is returned unchanged for the life of
     * the message.
     */
    private int memoizedSerializedSize = -1;
    
    /**
     * Fields whose bit is clear are skipped, so a message with no bits set writes nothing.
     */
    @Override
    public final void writeTo(final lite.protobuf.CodedOutputStream output) throws IOException {
        this.getSerializedSize();
        if ((this.presenceBits & 0x1) == 0x1) {
            output.writeInt32(1, this.intValue);
        }
        if ((this.presenceBits & 0x2) == 0x2) {
            output.writeInt64(2, this.longValue);
        }
    }
    
    @Override
    public final int getSerializedSize() {
        final int n = this.memoizedSerializedSize;
        if (n != -1) {
            return n;
        }
        // An int32 is sign-extended when encoded, so intValue -1 takes ten varint bytes plus one
        // tag byte, 11 in all; intValue 5 alone takes 2.
        int n2 = 0;
        if ((this.presenceBits & 0x1) == 0x1) {
            n2 = (0x0 + lite.protobuf.CodedOutputStream.computeInt32Size(1, this.intValue));
        }
        int n3 = n2;
        if ((this.presenceBits & 0x2) == 0x2) {
            n3 = n2 + lite.protobuf.CodedOutputStream.computeInt64Size(2, this.longValue);
        }
        this.memoizedSerializedSize = n3;
        return n3;
    }
    
    public final boolean hasIntValue() {
        return (this.presenceBits & 0x1) == 0x1;
    }
    
    public final int getIntValue() {
        return this.intValue;
    }
    
    public final boolean hasLongValue() {
        return (this.presenceBits & 0x2) == 0x2;
    }
    
    public final long getLongValue() {
        return this.longValue;
    }
    
    private IntLongPair(final Builder builder) {
        super(builder);
    }
    
    private IntLongPair() {
    }
    
    /**
     * No field is required, so this caches 1 on the first call and always returns true.
     */
    public final boolean isInitialized() {
        final int memoizedIsInitialized = this.memoizedIsInitialized;
        if (memoizedIsInitialized != -1) {
            return memoizedIsInitialized == 1;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }
    
    public static Builder toBuilder(final IntLongPair intLongPair) {
        final Builder builder = new Builder();
        builder.mergeFrom(intLongPair);
        return builder;
    }
    
    public static IntLongPair getDefaultInstance() {
        return IntLongPair.DEFAULT_INSTANCE;
    }
    
    public static Builder newBuilder() {
        return new Builder();
    }
    
    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }
    
    static {
        DEFAULT_INSTANCE = new IntLongPair();
        IntLongPair.DEFAULT_INSTANCE.intValue = 0;
        IntLongPair.DEFAULT_INSTANCE.longValue = 0L;
    }
    
    public static final class Builder extends lite.protobuf.GeneratedMessageLite.Builder
    {
        private int intValue;
        private long longValue;
        private int presenceBits;
        
        /**
         * The identity check skips the shared default, which has no bits. Each present field sets
         * its bit and value in this builder, and absent fields leave the builder's current values
         * in place.
         */
        public final Builder mergeFrom(final IntLongPair intLongPair) {
            if (intLongPair == IntLongPair.getDefaultInstance()) {
                return this;
            }
            if (intLongPair.hasIntValue()) {
                final int intValue = intLongPair.getIntValue();
                this.presenceBits |= 0x1;
                this.intValue = intValue;
            }
            if (intLongPair.hasLongValue()) {
                final long longValue = intLongPair.getLongValue();
                this.presenceBits |= 0x2;
                this.longValue = longValue;
            }
            return this;
        }
        
        /**
         * Tag 8 is field 1 and tag 16 is field 2, both varint, and 0 means end of input. A field
         * that repeats keeps its last value.
         */
        private Builder readFrom(final lite.protobuf.CodedInputStream input, final lite.protobuf.ExtensionRegistryLite extensionRegistry) {
            while (true) {
                final int r = input.readTag();
                if (r == 0) {
                    break;
                }
                if (r == 8) {
                    this.presenceBits |= 0x1;
                    this.intValue = input.readInt32();
                }
                else if (r == 16) {
                    this.presenceBits |= 0x2;
                    this.longValue = input.readInt64();
                }
                else {
                    // Unknown tags are passed to parseUnknownField. A false return ends parsing, leaving the
                    // fields read so far in place.
                    if (this.parseUnknownField(input, extensionRegistry, r)) {
                        continue;
                    }
                    break;
                }
            }
            return this;
        }
        
        public final IntLongPair build() {
            final IntLongPair partial = this.buildPartial();
            if (partial.isInitialized()) {
                return partial;
            }
            throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(partial);
        }
        
        /**
         * Both values are copied whatever their bits, and the mask keeps only 0x1 and 0x2. Builder
         * bits 0x2 give n = 0 and then n2 = 2, so only longValue is marked present.
         */
        public final IntLongPair buildPartial() {
            final IntLongPair intLongPair = new IntLongPair(this);
            final int presenceBits = this.presenceBits;
            final int n = (presenceBits & 0x1) == 0x1 ? 1 : 0;
            intLongPair.intValue = this.intValue;
            int n2 = n;
            if ((presenceBits & 0x2) == 0x2) {
                n2 = (n | 0x2);
            }
            intLongPair.longValue = this.longValue;
            intLongPair.presenceBits = n2;
            return intLongPair;
        }
        
        private Builder() {
        }
        
        /**
         * The copy is made through a freshly built message, which never equals the default
         * instance, so every set field carries over.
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
