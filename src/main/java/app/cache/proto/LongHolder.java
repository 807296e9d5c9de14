/*
 * Defines a protobuf-lite message with a single optional long stored as uint64 at field 1, and the
 * Builder that creates it. setValue, mergeFrom of another LongHolder, or stream parsing fills the
 * builder, and buildPartial moves the value and its presence bit into a new message. The message
 * caches its encoded size in getSerializedSize, and writeTo writes field 1 only when present.
 */
package app.cache.proto;

import java.io.IOException;

public final class LongHolder extends lite.protobuf.GeneratedMessageLite
{
    private static final LongHolder DEFAULT_INSTANCE;
    /**
     * Bit 0x1 is the only bit used; it marks whether value was set, since getValue returns 0
     * either way.
     */
    private int presenceBits;
    private long value;
    private int memoizedIsInitialized = -1;
    /**
     * -1 means not yet computed; once set, the size is reused on every later call.
     */
    private int memoizedSerializedSize = -1;
    
    /**
     * The size cache is filled first; then field 1 is written only if bit 0x1 is set, so an empty
     * holder writes zero bytes.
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
        // Starts from 0 and adds field 1 only when present. A value of 1 gives 1 tag byte + 1
        // varint byte = 2, and any negative value gives 1 + 10 = 11, because uint64 treats it as a
        // large unsigned number.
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
    
    private LongHolder(final Builder builder) {
        super(builder);
    }
    
    private LongHolder() {
    }
    
    /**
     * With no required fields, the first call records 1 and the method always reports true.
     */
    public final boolean isInitialized() {
        final int memoizedIsInitialized = this.memoizedIsInitialized;
        if (memoizedIsInitialized != -1) {
            return memoizedIsInitialized == 1;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }
    
    public static Builder toBuilder(final LongHolder longHolder) {
        final Builder builder = new Builder();
        builder.mergeFrom(longHolder);
        return builder;
    }
    
    public static LongHolder getDefaultInstance() {
        return LongHolder.DEFAULT_INSTANCE;
    }
    
    public static Builder newBuilder() {
        return new Builder();
    }
    
    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }
    
    static {
        DEFAULT_INSTANCE = new LongHolder();
        LongHolder.DEFAULT_INSTANCE.value = 0L;
    }
    
    public static final class Builder extends lite.protobuf.GeneratedMessageLite.Builder
    {
        private int presenceBits;
        private long value;
        
        /**
         * Storing the bit with the value makes an explicit 0 count as present, so writeTo still
         * emits it.
         */
        public final Builder setValue(final long value) {
            this.presenceBits |= 0x1;
            this.value = value;
            return this;
        }
        
        /**
         * Returns early on the shared default instance. Otherwise only a present value is copied,
         * so merging an unset holder changes nothing.
         */
        public final Builder mergeFrom(final LongHolder longHolder) {
            if (longHolder == LongHolder.getDefaultInstance()) {
                return this;
            }
            if (longHolder.hasValue()) {
                this.setValue(longHolder.getValue());
            }
            return this;
        }
        
        /**
         * Tag 8 means field 1 with varint wire type, and tag 0 ends the input. When field 1 occurs
         * more than once, the last value wins.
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
                    // Other tags go to parseUnknownField. Reading continues while parseUnknownField returns true and stops as soon
                    // as it returns false.
                    if (this.parseUnknownField(input, extensionRegistry, r)) {
                        continue;
                    }
                    break;
                }
            }
            return this;
        }
        
        public final LongHolder build() {
            final LongHolder partial = this.buildPartial();
            if (partial.isInitialized()) {
                return partial;
            }
            throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(partial);
        }
        
        /**
         * Copies value unconditionally and keeps only bit 0x1 of the builder's mask, so an
         * untouched builder yields no bits and value 0.
         */
        public final LongHolder buildPartial() {
            final LongHolder longHolder = new LongHolder(this);
            final int presenceBits = this.presenceBits;
            int n = 0;
            if ((presenceBits & 0x1) == 0x1) {
                n = 1;
            }
            longHolder.value = this.value;
            longHolder.presenceBits = n;
            return longHolder;
        }
        
        private Builder() {
        }
        
        /**
         * buildPartial always makes a new object that is not the default instance, so mergeFrom
         * copies the value and its bit into the new builder.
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
