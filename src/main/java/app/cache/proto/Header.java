/*
 * Holds an immutable header message with an unsigned 64-bit timestamp and a data byte string, and
 * marks each field present with a bit in presentBits. HeaderBuilder fills the fields through
 * setters, by merging another Header, or by reading tagged input. build or buildPartial then
 * copies those values into a new Header. writeTo emits only the present fields, in field-number
 * order, and getSerializedSize caches the byte count it computes for those same fields.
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

public final class Header extends GeneratedMessageLite {
    /**
     * This is the shared empty instance. Its fields are filled by the static block, and mergeFrom
     * skips it by identity.
     */
    private static final Header defaultInstance = new Header();
    // One bit per field that has been set.
    private int presentBits;
    /**
     * timestamp uses bit 1 and wire field 1; data uses bit 2 and wire field 2.
     */
    private long timestamp;
    private ByteString data;
    /**
     * Both caches use -1 to mean not yet computed.
     */
    private int memoizedInitialized;
    private int memoizedSize;

    public final boolean hasTimestamp() {
        return (this.presentBits & 1) == 1;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final boolean hasData() {
        return (this.presentBits & 2) == 2;
    }

    public final ByteString getData() {
        return this.data;
    }

    public final boolean isInitialized() {
        // No field is required, so the first call stores 1 and every call returns true.
        int initialized = this.memoizedInitialized;
        if (initialized != -1) {
            return initialized == 1;
        }
        this.memoizedInitialized = 1;
        return true;
    }

    private Header() {
        this.memoizedInitialized = -1;
        this.memoizedSize = -1;
    }

    private Header(HeaderBuilder builder) {
        super(builder);
        this.memoizedInitialized = -1;
        this.memoizedSize = -1;
    }

    static {
        // Gives the default an empty data value instead of null, while its presentBits stays 0 so
        // hasData() is false.
        Header header = defaultInstance;
        header.timestamp = 0;
        header.data = ByteString.EMPTY;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // The size is computed first so memoizedSize is set before writing; the result itself is
        // discarded.
        getSerializedSize();
        if ((this.presentBits & 1) == 1) {
            output.writeUInt64(1, this.timestamp);
        }
        if ((this.presentBits & 2) == 2) {
            output.writeBytes(2, this.data);
        }
    }

    @Override
    public final int getSerializedSize() {
        // Example: timestamp 1 and 3 bytes of data give (1 + 1) + (1 + 1 + 3) = 7 bytes. This is
        // computed once and then returned from memoizedSize.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if ((this.presentBits & 1) == 1) {
            size2 = 0 + CodedOutputStream.computeUInt64Size(1, this.timestamp);
        }
        if ((this.presentBits & 2) == 2) {
            size2 += CodedOutputStream.computeBytesSize(2, this.data);
        }
        this.memoizedSize = size2;
        return size2;
    }

    public static HeaderBuilder newBuilder() {
        return new HeaderBuilder();
    }

    public static HeaderBuilder toBuilder(Header prototype) {
        HeaderBuilder builder = new HeaderBuilder();
        builder.mergeFrom(prototype);
        return builder;
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    public static final class HeaderBuilder extends GeneratedMessageLite.Builder {
        private int presentBits;
        private long timestamp;
        /**
         * Starts empty rather than null, so buildPartial never hands out a null data value.
         */
        private ByteString data = ByteString.EMPTY;

        private HeaderBuilder() {
        }

        public final HeaderBuilder setTimestamp(long value) {
            // Setting the bit together with the value lets a timestamp of 0 still be written,
            // because writeTo checks presence, not the value.
            this.presentBits |= 1;
            this.timestamp = value;
            return this;
        }

        public final HeaderBuilder mergeFrom(Header prototype) {
            // Only the shared default is skipped by identity. Fields unset in prototype leave this
            // builder's values as they are.
            if (prototype == Header.getDefaultInstance()) {
                return this;
            }
            if (prototype.hasTimestamp()) {
                setTimestamp(prototype.getTimestamp());
            }
            if (prototype.hasData()) {
                setData(prototype.getData());
            }
            return this;
        }

        public final HeaderBuilder setData(ByteString value) {
            // Null is refused before any state changes, so a failed call leaves bit 2 and data as
            // they were.
            if (value != null) {
                this.presentBits |= 2;
                this.data = value;
                return this;
            }
            throw new NullPointerException();
        }

        // Reads tagged fields until the end of the input or a field that ends the message.
        private HeaderBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            while (true) {
                // Tag 8 is field 1 as a varint, 18 is field 2 length-delimited, and 0 means end of
                // input. If a field appears twice, its last value is kept.
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag != 8) {
                        if (tag != 18) {
                            // An unknown tag that parseUnknownField does not accept ends the message early, and
                            // the fields already read are kept.
                            if (!parseUnknownField(input, extensionRegistry, tag)) {
                                return this;
                            }
                        } else {
                            this.presentBits |= 2;
                            this.data = input.readBytes();
                        }
                    } else {
                        this.presentBits |= 1;
                        // Field 1 is read with readUInt64(), matching writeUInt64() on write and computeUInt64Size() in the size;
                        // mixing it with readInt64(), writeInt64() or computeInt64Size() would change the byte layout.
                        this.timestamp = input.readUInt64();
                    }
                } else {
                    return this;
                }
            }
        }

        private HeaderBuilder copyBuilder() {
            HeaderBuilder builder = new HeaderBuilder();
            // The partial Header is always a new object, so mergeFrom copies every set field into
            // the fresh builder.
            builder.mergeFrom(buildPartial());
            return builder;
        }

        public final Header build() {
            // Because isInitialized has nothing to check and returns true, build hands back the
            // same result as buildPartial.
            Header result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
        }

        /**
         * Copies both values but only the bits that were set, so an unset data remains ByteString.EMPTY and
         * hasData() reports false.
         */
        public final Header buildPartial() {
            Header result = new Header(this);
            int from_bitField0_ = this.presentBits;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 1) == 1) {
                to_bitField0_ = 0 | 1;
            }
            result.timestamp = this.timestamp;
            if ((from_bitField0_ & 2) == 2) {
                to_bitField0_ |= 2;
            }
            result.data = this.data;
            result.presentBits = to_bitField0_;
            return result;
        }

        @Override
        public final Object clone() {
            return copyBuilder();
        }

        @Override
        public final AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            mergeFromStream(input, extensionRegistry);
            return this;
        }
    }

    public static Header getDefaultInstance() {
        return defaultInstance;
    }
}
