/*
 * Holds an immutable message with an optional int32 in field 1 and an optional bytes value in
 * field 2, encoded in protobuf wire format through the lite.protobuf classes. A Builder collects
 * values from another IdPayload or by reading tagged fields from a CodedInputStream, and
 * buildPartial then copies the values and their presence bits into a new instance. Presence is
 * kept in a flags int, with bit 0x1 for field 1 and bit 0x2 for field 2. writeTo and
 * getSerializedSize handle only the fields whose bit is set.
 */
package app.cache.proto;

import lite.protobuf.AbstractMessageLite;
import lite.protobuf.ByteString;
import lite.protobuf.CodedInputStream;
import lite.protobuf.CodedOutputStream;
import lite.protobuf.ExtensionRegistryLite;
import lite.protobuf.GeneratedMessageLite;
import lite.protobuf.MessageLite;
import java.io.IOException;

public final class IdPayload extends GeneratedMessageLite {
    /**
     * This is the shared empty instance, and mergeFrom recognises it by identity and returns
     * without merging anything.
     */
    private static final IdPayload defaultInstance = new IdPayload();
    private int flags;
    private int intValue;
    private ByteString payload;
    /**
     * Holds -1 until getSerializedSize first runs, then the cached byte count, which is never
     * reset, so the fields must not change once a size has been computed.
     */
    private int memoizedSize = -1;

    static {
        IdPayload.defaultInstance.intValue = 0;
        // The payload defaults to ByteString.EMPTY rather than to null, so getPayload never returns null even
        // when field 2 is absent.
        IdPayload.defaultInstance.payload = lite.protobuf.ByteString.EMPTY;
    }

    private IdPayload() {
        super();
    }

    private IdPayload(final Builder builder) {
        super(builder);
    }

    /**
     * The byte argument is ignored, and this package-private overload is how Builder.buildPartial
     * reaches the private constructor.
     */
    IdPayload(final Builder Builder, final byte b) {
        this(Builder);
    }

    public static Builder toBuilder(final IdPayload idPayload) {
        return newBuilder().mergeFrom(idPayload);
    }

    public static IdPayload getDefaultInstance() {
        return IdPayload.defaultInstance;
    }

    public static Builder newBuilder() {
        return Builder.create();
    }

    @Override
    public final void writeTo(final CodedOutputStream codedOutputStream) throws IOException {
        // Computes and caches the size before any bytes are written, and the returned value is not
        // used here.
        getSerializedSize();
        if ((this.flags & 0x1) == 0x1) {
            codedOutputStream.writeInt32(1, this.intValue);
        }
        if ((this.flags & 0x2) == 0x2) {
            codedOutputStream.writeBytes(2, this.payload);
        }
    }

    @Override
    public final int getSerializedSize() {
        final int memoizedSize = this.memoizedSize;
        if (memoizedSize != -1) {
            return memoizedSize;
        }
        int f = 0;
        if ((this.flags & 0x1) == 0x1) {
            // For example, intValue 5 costs one tag byte plus one varint byte, 2 in all, while a
            // negative int32 is sign-extended to a 10-byte varint, 11 in all.
            f = (0 + CodedOutputStream.computeInt32Size(1, this.intValue));
        }
        int n2 = f;
        if ((this.flags & 0x2) == 0x2) {
            // A 3-byte payload adds one tag byte, one length byte and the 3 bytes, 5 in all, so
            // with intValue 5 the total is 7.
            n2 = f + CodedOutputStream.computeBytesSize(2, this.payload);
        }
        this.memoizedSize = n2;
        return n2;
    }

    public boolean hasIntValue() {
        return (this.flags & 0x1) == 0x1;
    }

    public int getIntValue() {
        return this.intValue;
    }

    public boolean hasPayload() {
        return (this.flags & 0x2) == 0x2;
    }

    public ByteString getPayload() {
        return this.payload;
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    public static final class Builder extends GeneratedMessageLite.Builder {
        private int flags;
        private int intValue;
        private ByteString payload;

        private Builder() {
            super();
            // Starting at EMPTY means a builder that never read or merged field 2 still hands
            // buildPartial a non-null payload.
            this.payload = lite.protobuf.ByteString.EMPTY;
        }

        static Builder create() {
            return new Builder();
        }

        private Builder mergeFromStream(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite) {
            while (true) {
                final int r = codedInputStream.readTag();
                // readTag returns 0 at end of input, and each tag is (field << 3) | wire type, so
                // 8 is field 1 as a varint and 18 is field 2 as length-delimited bytes.
                if (r == 0) {
                    return this;
                }
                if (r != 8) {
                    if (r != 18) {
                        // Any other tag goes to parseUnknownField, and a false result stops the
                        // merge, keeping the fields read so far.
                        if (parseUnknownField(codedInputStream, extensionRegistryLite, r)) {
                            continue;
                        }
                        return this;
                    }
                    else {
                        this.flags |= 0x2;
                        this.payload = codedInputStream.readBytes();
                    }
                }
                else {
                    // If a field occurs more than once in the input, the later value overwrites
                    // the earlier one, here and for the payload above.
                    this.flags |= 0x1;
                    this.intValue = codedInputStream.readInt32();
                }
            }
        }

        private Builder cloneBuilder() {
            // Clones by building a message and merging it into a fresh builder, so the clone holds
            // the same ByteString reference rather than a copy of its bytes.
            return newBuilder().mergeFrom(this.buildPartial());
        }

        @Override
        public AbstractMessageLite.Builder mergeFrom(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite) {
            return this.mergeFromStream(codedInputStream, extensionRegistryLite);
        }

        public Builder mergeFrom(final IdPayload idPayload) {
            // This is only an identity check, but a distinct message with no presence bits set
            // merges nothing either, because both field checks below fail.
            if (idPayload == getDefaultInstance()) {
                return this;
            }
            if (idPayload.hasIntValue()) {
                this.intValue = idPayload.getIntValue();
                this.flags |= 0x1;
            }
            if (idPayload.hasPayload()) {
                final ByteString payload = idPayload.getPayload();
                if (payload != null) {
                    this.flags |= 0x2;
                    this.payload = payload;
                }
                else {
                    throw null;
                }
            }
            return this;
        }

        public IdPayload buildPartial() {
            final IdPayload idPayload = new IdPayload(this, (byte)0);
            final int flags = this.flags;
            // Maps the builder bits onto the message bits, 0x1 becoming 1 with 0x2 ORed in, so
            // builder flags 0x3 give 0x3. The values are copied even when unset, which leaves 0
            // and EMPTY.
            final int n = ((flags & 0x1) == 0x1) ? 1 : 0;
            idPayload.intValue = this.intValue;
            int n2 = n;
            if ((flags & 0x2) == 0x2) {
                n2 = (n | 0x2);
            }
            idPayload.payload = this.payload;
            idPayload.flags = n2;
            return idPayload;
        }

        @Override
        public Object clone() {
            return this.cloneBuilder();
        }
    }
}
