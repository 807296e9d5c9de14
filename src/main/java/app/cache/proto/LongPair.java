/*
 * Holds an immutable message with two optional int64 values in fields 1 and 2, in protobuf wire
 * format. The Builder records each value with a presence bit, 0x1 or 0x2, whenever it is set,
 * merged from another LongPair or read from a CodedInputStream. buildPartial then copies the
 * values and bits into a new instance. Only fields whose bit is set are written or counted, and
 * the serialized size is computed once and cached.
 */
package app.cache.proto;

import lite.protobuf.AbstractMessageLite;
import lite.protobuf.CodedInputStream;
import lite.protobuf.CodedOutputStream;
import lite.protobuf.ExtensionRegistryLite;
import lite.protobuf.GeneratedMessageLite;
import lite.protobuf.MessageLite;
import java.io.IOException;

public final class LongPair extends GeneratedMessageLite {
    private static final LongPair defaultInstance = new LongPair();
    private int flags;
    private long first;
    private long second;
    /**
     * Set to 1 on the first isInitialized call, and no other value is ever stored.
     */
    private int memoizedInitState = -1;
    /**
     * Holds -1 until the size is computed, and after that the cached count is returned even if a
     * field were to change.
     */
    private int memoizedSize = -1;

    static {
        LongPair.defaultInstance.first = 0L;
        LongPair.defaultInstance.second = 0L;
    }

    private LongPair() {
        super();
    }

    private LongPair(final Builder builder) {
        super(builder);
    }

    LongPair(final Builder Builder, final byte b) {
        this(Builder);
    }

    public static Builder toBuilder(final LongPair longPair) {
        return newBuilder().mergeFrom(longPair);
    }

    public static LongPair getDefaultInstance() {
        return LongPair.defaultInstance;
    }

    public static Builder newBuilder() {
        return Builder.create();
    }

    @Override
    public final void writeTo(final CodedOutputStream codedOutputStream) throws IOException {
        // Fills the size cache before writing, and the returned value is unused here.
        getSerializedSize();
        if ((this.flags & 0x1) == 0x1) {
            codedOutputStream.writeInt64(1, this.first);
        }
        if ((this.flags & 0x2) == 0x2) {
            codedOutputStream.writeInt64(2, this.second);
        }
    }

    @Override
    public final int getSerializedSize() {
        final int memoizedSize = this.memoizedSize;
        if (memoizedSize != -1) {
            return memoizedSize;
        }
        int h = 0;
        if ((this.flags & 0x1) == 0x1) {
            // int64 is written as a plain varint, so a negative value takes 10 bytes. For example,
            // first -1 and second 2 give (1 + 10) + (1 + 1) = 13.
            h = (0 + CodedOutputStream.computeInt64Size(1, this.first));
        }
        int n2 = h;
        if ((this.flags & 0x2) == 0x2) {
            n2 = h + CodedOutputStream.computeInt64Size(2, this.second);
        }
        this.memoizedSize = n2;
        return n2;
    }

    public boolean hasFirst() {
        return (this.flags & 0x1) == 0x1;
    }

    public long getFirst() {
        return this.first;
    }

    public boolean hasSecond() {
        return (this.flags & 0x2) == 0x2;
    }

    public long getSecond() {
        return this.second;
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
        private long first;
        private long second;

        private Builder() {
            super();
        }

        static Builder create() {
            return new Builder();
        }

        private Builder mergeFromStream(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite) {
            while (true) {
                final int r = codedInputStream.readTag();
                // 0 marks the end of input, tag 8 is field 1 and tag 16 is field 2, both as
                // varints, and a repeated field overwrites the earlier value.
                if (r == 0) {
                    return this;
                }
                if (r != 8) {
                    if (r != 16) {
                        // Unknown tags go to parseUnknownField, and a false result ends the merge
                        // with the fields read so far.
                        if (parseUnknownField(codedInputStream, extensionRegistryLite, r)) {
                            continue;
                        }
                        return this;
                    }
                    else {
                        this.flags |= 0x2;
                        this.second = codedInputStream.readInt64();
                    }
                }
                else {
                    this.flags |= 0x1;
                    this.first = codedInputStream.readInt64();
                }
            }
        }

        private Builder cloneBuilder() {
            // Clones by building a message and merging it into a fresh builder, so only the values
            // whose presence bits are set carry over.
            return newBuilder().mergeFrom(this.buildPartial());
        }

        @Override
        public AbstractMessageLite.Builder mergeFrom(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite) {
            return this.mergeFromStream(codedInputStream, extensionRegistryLite);
        }

        public Builder setFirst(final long first) {
            this.flags |= 0x1;
            this.first = first;
            return this;
        }

        public Builder mergeFrom(final LongPair longPair) {
            // Returns at once for the shared default instance, which has no bits set.
            if (longPair == getDefaultInstance()) {
                return this;
            }
            if (longPair.hasFirst()) {
                this.setFirst(longPair.getFirst());
            }
            if (longPair.hasSecond()) {
                // Sets bit 0x2 together with the value, the same way setFirst does for field 1.
                final long second = longPair.getSecond();
                this.flags |= 0x2;
                this.second = second;
            }
            return this;
        }

        public LongPair build() {
            final LongPair buildPartial = this.buildPartial();
            // isInitialized only ever returns true, so this check never throws.
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw newUninitializedMessageException(buildPartial);
        }

        public LongPair buildPartial() {
            final LongPair longPair = new LongPair(this, (byte)0);
            final int flags = this.flags;
            // Maps the builder bits onto the message bits one for one, 0x1 to 1 with 0x2 ORed in.
            // Values are copied even when absent, in which case they are 0.
            final int n = ((flags & 0x1) == 0x1) ? 1 : 0;
            longPair.first = this.first;
            int n2 = n;
            if ((flags & 0x2) == 0x2) {
                n2 = (n | 0x2);
            }
            longPair.second = this.second;
            longPair.flags = n2;
            return longPair;
        }

        @Override
        public Object clone() {
            return this.cloneBuilder();
        }
    }
}
