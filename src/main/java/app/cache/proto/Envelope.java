/*
 * Defines an immutable protobuf-lite message with one signed 64-bit value and three byte strings,
 * plus the Builder that produces it. A Builder gathers fields through setters, through mergeFrom
 * of another Envelope, or by parsing tags from a CodedInputStream. buildPartial then copies those
 * fields and their presence bits into a fresh Envelope, which is only read afterwards.
 * getSerializedSize computes and caches the encoded length, and writeTo emits only the fields
 * whose bits are set.
 */
package app.cache.proto;

import java.io.IOException;

/**
 * Immutable message with an optional long at field 1 and three optional ByteString values at fields 2, 3
 * and 4. Presence bits are 0x1, 0x2, 0x4 and 0x8 in that field order.
 */
public final class Envelope extends lite.protobuf.GeneratedMessageLite
{
    /**
     * Shared message with no presence bits; mergeFrom compares against it by identity and skips
     * it.
     */
    private static final Envelope DEFAULT_INSTANCE;
    private lite.protobuf.ByteString first;
    private lite.protobuf.ByteString second;
    private lite.protobuf.ByteString third;
    private int presenceBits;
    private long value;
    private int memoizedIsInitialized = -1;
    /**
     * Stays -1 until getSerializedSize first runs, then holds the cached byte count; it is never
     * reset, which holds only because fields do not change after buildPartial returns.
     */
    private int memoizedSerializedSize = -1;
    
    /**
     * getSerializedSize is called first only to fill the size cache; its result is unused. Fields
     * are written in ascending field number, and a field whose bit is clear is left out, so an
     * explicitly set 0 or empty string is still written.
     */
    @Override
    public final void writeTo(final lite.protobuf.CodedOutputStream output) throws IOException {
        this.getSerializedSize();
        if ((this.presenceBits & 0x1) == 0x1) {
            output.writeInt64(1, this.value);
        }
        if ((this.presenceBits & 0x2) == 0x2) {
            output.writeBytes(2, this.first);
        }
        if ((this.presenceBits & 0x4) == 0x4) {
            output.writeBytes(3, this.second);
        }
        if ((this.presenceBits & 0x8) == 0x8) {
            output.writeBytes(4, this.third);
        }
    }
    
    @Override
    public final int getSerializedSize() {
        final int n = this.memoizedSerializedSize;
        if (n != -1) {
            return n;
        }
        // Adds tag-plus-payload size per present field: value 300 costs 1 tag byte + 2 varint
        // bytes = 3, a 5-byte first costs 1 tag + 1 length + 5 data = 7, together 10. A negative
        // value always costs 11 for field 1, since an int64 varint of a negative number takes ten
        // bytes.
        int n2 = 0;
        if ((this.presenceBits & 0x1) == 0x1) {
            n2 = (0x0 + lite.protobuf.CodedOutputStream.computeInt64Size(1, this.value));
        }
        int n3 = n2;
        if ((this.presenceBits & 0x2) == 0x2) {
            n3 = n2 + lite.protobuf.CodedOutputStream.computeBytesSize(2, this.first);
        }
        int n4 = n3;
        if ((this.presenceBits & 0x4) == 0x4) {
            n4 = n3 + lite.protobuf.CodedOutputStream.computeBytesSize(3, this.second);
        }
        int n5 = n4;
        if ((this.presenceBits & 0x8) == 0x8) {
            n5 = n4 + lite.protobuf.CodedOutputStream.computeBytesSize(4, this.third);
        }
        this.memoizedSerializedSize = n5;
        return n5;
    }
    
    /**
     * Only the bit tells an absent value from an explicit 0, because getValue returns 0 in both
     * cases.
     */
    public final boolean hasValue() {
        return (this.presenceBits & 0x1) == 0x1;
    }
    
    public final long getValue() {
        return this.value;
    }
    
    public final boolean hasFirst() {
        return (this.presenceBits & 0x2) == 0x2;
    }
    
    public final lite.protobuf.ByteString getFirst() {
        return this.first;
    }
    
    public final boolean hasSecond() {
        return (this.presenceBits & 0x4) == 0x4;
    }
    
    public final lite.protobuf.ByteString getSecond() {
        return this.second;
    }
    
    public final boolean hasThird() {
        return (this.presenceBits & 0x8) == 0x8;
    }
    
    public final lite.protobuf.ByteString getThird() {
        return this.third;
    }
    
    private Envelope(final Builder builder) {
        super(builder);
    }
    
    private Envelope() {
    }
    
    /**
     * No field is required, so the first call stores 1 and every call returns true.
     */
    public final boolean isInitialized() {
        final int memoizedIsInitialized = this.memoizedIsInitialized;
        if (memoizedIsInitialized != -1) {
            return memoizedIsInitialized == 1;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }
    
    /**
     * The new builder takes only the fields whose bits are set in the argument; the rest keep the
     * builder's defaults.
     */
    public static Builder toBuilder(final Envelope envelope) {
        final Builder builder = new Builder();
        builder.mergeFrom(envelope);
        return builder;
    }
    
    public static Envelope getDefaultInstance() {
        return Envelope.DEFAULT_INSTANCE;
    }
    
    public static Builder newBuilder() {
        return new Builder();
    }
    
    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }
    
    static {
        DEFAULT_INSTANCE = new Envelope();
        Envelope.DEFAULT_INSTANCE.value = 0L;
        // The default's three ByteString fields all point at the shared ByteString.EMPTY, so the getters never
        // return null. No presence bits are set, so every has-method is false.
        final lite.protobuf.ByteString empty = lite.protobuf.ByteString.EMPTY;
        Envelope.DEFAULT_INSTANCE.first = empty;
        Envelope.DEFAULT_INSTANCE.second = empty;
        Envelope.DEFAULT_INSTANCE.third = empty;
    }
    
    /**
     * Mutable accumulator for one Envelope; build does not clear it, so building twice gives two
     * messages with the same fields.
     */
    public static final class Builder extends lite.protobuf.GeneratedMessageLite.Builder
    {
        private lite.protobuf.ByteString first;
        private lite.protobuf.ByteString second;
        private lite.protobuf.ByteString third;
        private int presenceBits;
        private long value;
        
        /**
         * Setting the bit with the value makes buildPartial keep the presence and writeTo emit the
         * field, even for 0.
         */
        public final Builder setValue(final long value) {
            this.presenceBits |= 0x1;
            this.value = value;
            return this;
        }
        
        /**
         * Each present field of the argument overwrites this builder's field and sets its bit, and
         * absent ones leave it as it is. So merging {value=5} into a builder holding value=1 and
         * first gives value=5 with first kept. A null argument fails the identity check and then
         * throws NullPointerException at hasValue.
         */
        public final Builder mergeFrom(final Envelope envelope) {
            if (envelope == Envelope.getDefaultInstance()) {
                return this;
            }
            if (envelope.hasValue()) {
                this.setValue(envelope.getValue());
            }
            if (envelope.hasFirst()) {
                this.setFirst(envelope.getFirst());
            }
            if (envelope.hasSecond()) {
                this.setSecond(envelope.getSecond());
            }
            if (envelope.hasThird()) {
                this.setThird(envelope.getThird());
            }
            return this;
        }
        
        /**
         * throw null raises NullPointerException before the bit or field changes, so the builder
         * stays as it was.
         */
        public final Builder setFirst(final lite.protobuf.ByteString first) {
            if (first == null) {
                throw null;
            }
            this.presenceBits |= 0x2;
            this.first = first;
            return this;
        }
        
        public final Builder setSecond(final lite.protobuf.ByteString second) {
            if (second == null) {
                throw null;
            }
            this.presenceBits |= 0x4;
            this.second = second;
            return this;
        }
        
        public final Builder setThird(final lite.protobuf.ByteString third) {
            if (third == null) {
                throw null;
            }
            this.presenceBits |= 0x8;
            this.third = third;
            return this;
        }
        
        /**
         * A tag is the field number shifted left three, or-ed with the wire type. 8 is field 1 as
         * a varint, and 18, 26 and 34 are fields 2, 3 and 4 as length-delimited bytes. A repeated
         * tag overwrites the earlier value, and fields absent from the stream keep what the
         * builder already held.
         */
        private Builder readFrom(final lite.protobuf.CodedInputStream input, final lite.protobuf.ExtensionRegistryLite extensionRegistry) {
            while (true) {
                final int r = input.readTag();
                // readTag returns 0 at end of input, which ends the loop normally.
                if (r == 0) {
                    break;
                }
                if (r != 8) {
                    if (r != 18) {
                        if (r != 26) {
                            if (r != 34) {
                                // Any other tag goes to parseUnknownField. A false return stops parsing with the
                                // fields read so far kept.
                                if (this.parseUnknownField(input, extensionRegistry, r)) {
                                    continue;
                                }
                                break;
                            }
                            else {
                                this.presenceBits |= 0x8;
                                this.third = input.readBytes();
                            }
                        }
                        else {
                            this.presenceBits |= 0x4;
                            this.second = input.readBytes();
                        }
                    }
                    else {
                        this.presenceBits |= 0x2;
                        this.first = input.readBytes();
                    }
                }
                else {
                    this.presenceBits |= 0x1;
                    this.value = input.readInt64();
                }
            }
            return this;
        }
        
        /**
         * isInitialized always returns true here, so this returns the partial message.
         */
        public final Envelope build() {
            final Envelope partial = this.buildPartial();
            if (partial.isInitialized()) {
                return partial;
            }
            throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(partial);
        }
        
        /**
         * All four fields are copied whatever their bits, so unset ones carry the builder's
         * defaults, and the mask is rebuilt from the four known bits. With builder bits 0x5 the
         * steps give 1, 1, 1|0x4 = 5 and 5, so value and second are present.
         */
        public final Envelope buildPartial() {
            final Envelope envelope = new Envelope(this);
            final int presenceBits = this.presenceBits;
            final int n = (presenceBits & 0x1) == 0x1 ? 1 : 0;
            envelope.value = this.value;
            int n2 = n;
            if ((presenceBits & 0x2) == 0x2) {
                n2 = (n | 0x2);
            }
            envelope.first = this.first;
            int n3 = n2;
            if ((presenceBits & 0x4) == 0x4) {
                n3 = (n2 | 0x4);
            }
            envelope.second = this.second;
            int n4 = n3;
            if ((presenceBits & 0x8) == 0x8) {
                n4 = (n3 | 0x8);
            }
            envelope.third = this.third;
            envelope.presenceBits = n4;
            return envelope;
        }
        
        private Builder() {
            // The builder starts with every ByteString field at the shared ByteString.EMPTY, never null, matching
            // the default instance.
            final lite.protobuf.ByteString empty = lite.protobuf.ByteString.EMPTY;
            this.first = empty;
            this.second = empty;
            this.third = empty;
        }
        
        /**
         * The copy goes through buildPartial, whose new message is never the default instance, so
         * mergeFrom copies every set field.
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
