/*
 * Holds one immutable record of six optional fields (code, level, offset, a byte string data, a
 * nested IntValues extra and mode) and turns it to and from the protobuf wire format. The presence
 * of each field is a bit in bitField0, and only fields whose bit is set are written or counted in
 * the size. Values enter through the nested Builder, by setters, by mergeFrom of another PageInfo
 * or by parsing a CodedInputStream, and buildPartial copies them into a new PageInfo. The
 * serialized size is computed once and cached in memoizedSize, which writeTo fills before it
 * writes.
 */
package app.cache.proto;

import java.io.IOException;

public final class PageInfo extends lite.protobuf.GeneratedMessageLite {
    /**
     * Shared empty message. The static block sets its fields to zero, an empty ByteString and the
     * IntValues default, so getters on it never give null. Builder.mergeFrom compares against it
     * by identity to skip work.
     */
    private static final PageInfo DEFAULT_INSTANCE = new PageInfo();
    /**
     * Presence bits are 1 code, 2 level, 4 offset, 8 data, 16 extra and 32 mode. Getters return
     * the stored value whether or not its bit is set, so only the has methods tell an unset field
     * from an explicit zero.
     */
    private int bitField0;
    private int code;
    private lite.protobuf.ByteString data;
    private IntValues extra;
    private int level;
    private int mode;
    private long offset;
    /**
     * Both caches use -1 to mean not yet computed.
     */
    private int memoizedIsInitialized = -1;
    private int memoizedSize = -1;

    static {
        PageInfo pageInfo = DEFAULT_INSTANCE;
        pageInfo.code = 0;
        pageInfo.level = 0;
        pageInfo.offset = 0L;
        pageInfo.data = lite.protobuf.ByteString.EMPTY;
        pageInfo.extra = IntValues.getDefaultInstance();
        pageInfo.mode = 0;
    }

    private PageInfo() {
    }

    private PageInfo(Builder builder) {
        super(builder);
    }

    /**
     * Called by Builder.buildPartial. The byte argument only selects this overload, and the field
     * values are assigned after construction.
     */
    PageInfo(Builder builder, byte b) {
        this(builder);
    }

    public static Builder newBuilder() {
        return Builder.create();
    }

    /**
     * Copies only the present fields of pageInfo into a new builder through mergeFrom. Setters on
     * the builder replace its own fields and leave pageInfo unchanged.
     */
    public static Builder toBuilder(PageInfo pageInfo) {
        Builder builder = Builder.create();
        builder.mergeFrom(pageInfo);
        return builder;
    }

    public static PageInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
        // Fills memoizedSize before writing; the returned size is not used here.
        getSerializedSize();
        // A field is written only when its bit is set, in ascending field number. An unset field
        // stays off the wire even if its value is nonzero.
        if ((this.bitField0 & 1) == 1) {
            output.writeInt32(1, this.code);
        }
        if ((this.bitField0 & 2) == 2) {
            output.writeInt32(2, this.level);
        }
        if ((this.bitField0 & 4) == 4) {
            output.writeInt64(3, this.offset);
        }
        if ((this.bitField0 & 8) == 8) {
            output.writeBytes(4, this.data);
        }
        if ((this.bitField0 & 16) == 16) {
            output.writeMessage(5, this.extra);
        }
        if ((this.bitField0 & 32) == 32) {
            output.writeInt32(6, this.mode);
        }
    }

    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        int totalSize = 0;
        if ((this.bitField0 & 1) == 1) {
            // Example: code 150 with only bit 1 set gives one tag byte plus two varint bytes, 3 in
            // total. A negative int32 takes ten varint bytes under the wire format.
            totalSize = 0 + lite.protobuf.CodedOutputStream.computeInt32Size(1, this.code);
        }
        if ((this.bitField0 & 2) == 2) {
            totalSize += lite.protobuf.CodedOutputStream.computeInt32Size(2, this.level);
        }
        if ((this.bitField0 & 4) == 4) {
            totalSize += lite.protobuf.CodedOutputStream.computeInt64Size(3, this.offset);
        }
        if ((this.bitField0 & 8) == 8) {
            totalSize += lite.protobuf.CodedOutputStream.computeBytesSize(4, this.data);
        }
        if ((this.bitField0 & 16) == 16) {
            totalSize += lite.protobuf.CodedOutputStream.computeMessageSize(5, this.extra);
        }
        if ((this.bitField0 & 32) == 32) {
            totalSize += lite.protobuf.CodedOutputStream.computeInt32Size(6, this.mode);
        }
        // No method of this class changes the fields after buildPartial has returned, so the
        // cached size stays valid for later calls.
        this.memoizedSize = totalSize;
        return totalSize;
    }

    public final int getCode() {
        return this.code;
    }

    public final lite.protobuf.ByteString getData() {
        return this.data;
    }

    public final IntValues getExtra() {
        return this.extra;
    }

    public final int getLevel() {
        return this.level;
    }

    public final int getMode() {
        return this.mode;
    }

    public final long getOffset() {
        return this.offset;
    }

    public final boolean hasCode() {
        return (this.bitField0 & 1) == 1;
    }

    public final boolean hasData() {
        return (this.bitField0 & 8) == 8;
    }

    public final boolean hasExtra() {
        return (this.bitField0 & 16) == 16;
    }

    public final boolean hasLevel() {
        return (this.bitField0 & 2) == 2;
    }

    public final boolean hasMode() {
        return (this.bitField0 & 32) == 32;
    }

    public final boolean hasOffset() {
        return (this.bitField0 & 4) == 4;
    }

    /**
     * No field here is required. The first call records 1 and returns true, and later calls answer
     * from the cached value.
     */
    public final boolean isInitialized() {
        int initialized = this.memoizedIsInitialized;
        if (initialized == -1) {
            this.memoizedIsInitialized = 1;
            return true;
        } else if (initialized == 1) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    public static final class Builder extends lite.protobuf.GeneratedMessageLite.Builder {
        private int bitField0;
        private int code;
        private lite.protobuf.ByteString data = lite.protobuf.ByteString.EMPTY;
        private IntValues extra = IntValues.getDefaultInstance();
        private int level;
        private int mode;
        private long offset;

        private Builder() {
        }

        private Builder mergeFromInternal(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite registry) {
            while (true) {
                // Each tag is the field number shifted left three bits, plus the wire type. 8, 16,
                // 24 and 48 are varints for fields 1, 2, 3 and 6; 34 and 42 are length-delimited
                // fields 4 and 5; 0 marks the end of input. A scalar field seen twice keeps the
                // last value read.
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag != 8) {
                        if (tag != 16) {
                            if (tag != 24) {
                                if (tag != 34) {
                                    if (tag != 42) {
                                        if (tag != 48) {
                                            // Unknown tags go to parseUnknownField. A false result ends parsing
                                            // with what was read.
                                            if (!parseUnknownField(input, registry, tag)) {
                                                return this;
                                            }
                                        } else {
                                            this.bitField0 |= 32;
                                            this.mode = input.readInt32();
                                        }
                                    } else {
                                        // When field 5 was already read, the current extra goes
                                        // into the fresh builder through absorb before readMessage
                                        // reads into that builder. The built result then replaces
                                        // extra and sets bit 16.
                                        IntValues.Builder extraBuilder = IntValues.newBuilder();
                                        if ((this.bitField0 & 16) == 16) {
                                            extraBuilder.absorb(this.extra);
                                        }
                                        input.readMessage(extraBuilder, registry);
                                        this.extra = extraBuilder.buildUnchecked();
                                        this.bitField0 |= 16;
                                    }
                                } else {
                                    this.bitField0 |= 8;
                                    this.data = input.readBytes();
                                }
                            } else {
                                this.bitField0 |= 4;
                                this.offset = input.readInt64();
                            }
                        } else {
                            this.bitField0 |= 2;
                            this.level = input.readInt32();
                        }
                    } else {
                        this.bitField0 |= 1;
                        this.code = input.readInt32();
                    }
                } else {
                    return this;
                }
            }
        }

        static Builder create() {
            return new Builder();
        }

        private Builder cloneInternal() {
            // Goes through buildPartial and mergeFrom, so the clone gets the same present fields
            // and values while this builder stays usable.
            Builder builder = new Builder();
            builder.mergeFrom(buildPartial());
            return builder;
        }

        @Override
        public final Object clone() {
            return cloneInternal();
        }

        @Override
        public final lite.protobuf.AbstractMessageLite.Builder mergeFrom(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite registry) {
            return mergeFromInternal(input, registry);
        }

        public final Builder setCode(int code) {
            this.bitField0 |= 1;
            this.code = code;
            return this;
        }

        public final Builder setOffset(long offset) {
            this.bitField0 |= 4;
            this.offset = offset;
            return this;
        }

        /**
         * Each present field of pageInfo overwrites this builder's value and sets its bit; fields
         * absent in pageInfo keep what the builder had. The identity check skips the default
         * instance, which has no bits set and would copy nothing.
         */
        public final Builder mergeFrom(PageInfo pageInfo) {
            if (pageInfo == PageInfo.getDefaultInstance()) {
                return this;
            }
            if (pageInfo.hasCode()) {
                setCode(pageInfo.getCode());
            }
            if (pageInfo.hasLevel()) {
                setLevel(pageInfo.getLevel());
            }
            if (pageInfo.hasOffset()) {
                setOffset(pageInfo.getOffset());
            }
            if (pageInfo.hasData()) {
                setData(pageInfo.getData());
            }
            if (pageInfo.hasExtra()) {
                IntValues extra = pageInfo.getExtra();
                // The two values are combined only when this builder already holds a set,
                // non-default extra. Otherwise the incoming extra is taken as it is.
                if ((this.bitField0 & 16) == 16 && this.extra != IntValues.getDefaultInstance()) {
                    IntValues.Builder extraBuilder = IntValues.toBuilder(this.extra);
                    extraBuilder.absorb(extra);
                    extra = extraBuilder.buildUnchecked();
                }
                this.extra = extra;
                this.bitField0 |= 16;
            }
            if (pageInfo.hasMode()) {
                setMode(pageInfo.getMode());
            }
            return this;
        }

        public final Builder setData(lite.protobuf.ByteString data) {
            // Null is rejected before the bit is set, so a failed call leaves the builder
            // unchanged.
            if (data == null) {
                throw new NullPointerException();
            }
            this.bitField0 |= 8;
            this.data = data;
            return this;
        }

        /**
         * Adds the isInitialized check on top of buildPartial. A failing check throws the
         * library's uninitialized-message exception built from the partial result.
         */
        public final PageInfo build() {
            PageInfo result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result);
        }

        public final Builder setLevel(int level) {
            this.bitField0 |= 2;
            this.level = level;
            return this;
        }

        public final PageInfo buildPartial() {
            // Every value is copied whatever its bit, but only set bits reach the message, so an
            // unset field reads as the builder's default while its has method reports false. The
            // builder is not reset, and data and extra are passed by reference.
            PageInfo pageInfo = new PageInfo(this, (byte) 0);
            int fromBits = this.bitField0;
            int toBits = (fromBits & 1) == 1 ? 1 : 0;
            pageInfo.code = this.code;
            if ((fromBits & 2) == 2) {
                toBits |= 2;
            }
            pageInfo.level = this.level;
            if ((fromBits & 4) == 4) {
                toBits |= 4;
            }
            pageInfo.offset = this.offset;
            if ((fromBits & 8) == 8) {
                toBits |= 8;
            }
            pageInfo.data = this.data;
            if ((fromBits & 16) == 16) {
                toBits |= 16;
            }
            pageInfo.extra = this.extra;
            if ((fromBits & 32) == 32) {
                toBits |= 32;
            }
            pageInfo.mode = this.mode;
            pageInfo.bitField0 = toBits;
            return pageInfo;
        }

        public final Builder setMode(int mode) {
            this.bitField0 |= 32;
            this.mode = mode;
            return this;
        }
    }
}
