/*
 * Holds an immutable message with one optional int64 in field 1, in protobuf wire format. The
 * Builder sets the value and its presence bit 0x1 through setValue, through mergeFrom of another
 * LongValue, or by reading tag 8 from a CodedInputStream. buildPartial then copies both into a new
 * instance. writeTo emits the field only when the bit is set, and getSerializedSize computes the
 * matching byte count once and caches it.
 */
package app.cache.proto;

import lite.protobuf.AbstractMessageLite;
import lite.protobuf.CodedInputStream;
import lite.protobuf.CodedOutputStream;
import lite.protobuf.ExtensionRegistryLite;
import lite.protobuf.GeneratedMessageLite;
import lite.protobuf.MessageLite;
import java.io.IOException;

public final class LongValue extends GeneratedMessageLite {
    private static final LongValue defaultInstance = new LongValue();
    private int flags;
    private long value;
    /**
     * Set to 1 on the first isInitialized call, and no other value is ever stored.
     */
    private int memoizedInitState = -1;
    /**
     * Holds -1 until the size is first computed, and later changes to value would not be
     * reflected.
     */
    private int memoizedSize = -1;

    static {
        LongValue.defaultInstance.value = 0L;
    }

    private LongValue() {
        super();
    }

    private LongValue(final Builder builder) {
        super(builder);
    }

    LongValue(final Builder Builder, final byte b) {
        this(Builder);
    }

    public static Builder toBuilder(final LongValue longValue) {
        return newBuilder().mergeFrom(longValue);
    }

    public static LongValue getDefaultInstance() {
        return LongValue.defaultInstance;
    }

    public static Builder newBuilder() {
        return Builder.create();
    }

    @Override
    public final void writeTo(final CodedOutputStream codedOutputStream) throws IOException {
        // Caches the size before writing, and the result is not used here.
        getSerializedSize();
        if ((this.flags & 0x1) == 0x1) {
            codedOutputStream.writeInt64(1, this.value);
        }
    }

    @Override
    public final int getSerializedSize() {
        int n = this.memoizedSize;
        if (n != -1) {
            return n;
        }
        int h = 0;
        if ((this.flags & 0x1) == 0x1) {
            // For example, value 300 costs one tag byte plus a 2-byte varint, 3 in all. A negative
            // value is a 10-byte varint, 11 in all, and an absent value costs 0.
            h = (0 + CodedOutputStream.computeInt64Size(1, this.value));
        }
        this.memoizedSize = h;
        return h;
    }

    public boolean hasValue() {
        return (this.flags & 0x1) == 0x1;
    }

    public long getValue() {
        return this.value;
    }

    public final boolean isInitialized() {
        final int memoizedInitState = this.memoizedInitState;
        if (memoizedInitState != -1) {
            return memoizedInitState == 1;
        }
        this.memoizedInitState = 1;
        return true;
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    public static final class Builder extends GeneratedMessageLite.Builder {
        private int flags;
        private long value;

        private Builder() {
            super();
        }

        static Builder create() {
            return new Builder();
        }

        private Builder mergeFromStream(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite) {
            while (true) {
                final int r = codedInputStream.readTag();
                // readTag returns 0 at end of input, and tag 8 is field 1 as a varint, with a
                // second occurrence overwriting the first.
                if (r == 0) {
                    return this;
                }
                if (r != 8) {
                    // Other tags go to parseUnknownField, and a false result ends the merge early
                    // with what was read.
                    if (parseUnknownField(codedInputStream, extensionRegistryLite, r)) {
                        continue;
                    }
                    return this;
                }
                else {
                    this.flags |= 0x1;
                    this.value = codedInputStream.readInt64();
                }
            }
        }

        private Builder cloneBuilder() {
            // Clones by building a message and merging it into a fresh builder, so only a present
            // value carries over.
            return newBuilder().mergeFrom(this.buildPartial());
        }

        @Override
        public AbstractMessageLite.Builder mergeFrom(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite) {
            return this.mergeFromStream(codedInputStream, extensionRegistryLite);
        }

        public Builder setValue(final long value) {
            this.flags |= 0x1;
            this.value = value;
            return this;
        }

        public Builder mergeFrom(final LongValue longValue) {
            // This is an identity check against the shared default instance, which has no presence
            // bit, so merging it would change nothing anyway.
            if (longValue == getDefaultInstance()) {
                return this;
            }
            if (longValue.hasValue()) {
                this.setValue(longValue.getValue());
            }
            return this;
        }

        public LongValue build() {
            final LongValue buildPartial = this.buildPartial();
            // isInitialized always returns true, so this method does not throw.
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw newUninitializedMessageException(buildPartial);
        }

        public LongValue buildPartial() {
            final LongValue longValue = new LongValue(this, (byte)0);
            final int flags = this.flags;
            // Presence carries over as bit 1, and the value is copied either way, being 0 when
            // never set.
            final int n = ((flags & 0x1) == 0x1) ? 1 : 0;
            longValue.value = this.value;
            longValue.flags = n;
            return longValue;
        }

        @Override
        public Object clone() {
            return this.cloneBuilder();
        }
    }
}
