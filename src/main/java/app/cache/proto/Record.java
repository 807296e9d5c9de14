/*
 * Holds four optional fields, a boolean as field 1 and three byte strings as fields 2 to 4, with
 * presence tracked by bits 1, 2, 4 and 8 of bits in both the message and its Builder. The builder
 * gathers fields from setters, from another Record through mergeFrom or from wire input through
 * mergeFromStream; buildPartial copies every field value and only the presence bits that are set.
 * writeTo and getSerializedSize skip any field whose bit is clear, and the size is cached on first
 * use, so a built Record must not change afterwards.
 */
package app.cache.proto;

import java.io.IOException;

public final class Record extends lite.protobuf.GeneratedMessageLite {
    private static final Record DEFAULT_INSTANCE;
    /**
     * Presence mask: 1 flag, 2 name, 4 payload, 8 extra.
     */
    private int bits;
    private lite.protobuf.ByteString extra;
    private boolean flag;
    private int memoizedIsInitialized;
    private int memoizedSerializedSize;
    private lite.protobuf.ByteString name;
    private lite.protobuf.ByteString payload;

    private Record() {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    private Record(Builder builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    /**
     * The byte argument is not read; the builder calls this to create each result.
     */
    Record(Builder builder, byte b) {
        this(builder);
    }

    public static Builder toBuilder(Record record) {
        Builder builder = new Builder();
        // Copies only the fields whose presence bits are set in record.
        builder.mergeFrom(record);
        return builder;
    }

    public static Record getDefaultInstance() {
        return Record.DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
        // Fills the size cache before writing; the return value is not used.
        this.getSerializedSize();
        // Fields go out in number order, each only when its presence bit is set, matching the sum
        // in getSerializedSize.
        if((this.bits & 1) == 1) {
            output.writeBool(1, this.flag);
        }

        if((this.bits & 2) == 2) {
            output.writeBytes(2, this.name);
        }

        if((this.bits & 4) == 4) {
            output.writeBytes(3, this.payload);
        }

        if((this.bits & 8) == 8) {
            output.writeBytes(4, this.extra);
        }
    }

    @Override
    public final int getSerializedSize() {
        int size = 0;
        int memoized = this.memoizedSerializedSize;
        if(memoized == -1) {
            if((this.bits & 1) == 1) {
                // Example: flag set and a 3-byte name give 2 bytes for field 1 (tag and one-byte
                // bool) plus 1 + 1 + 3 = 5 for field 2, so 7.
                size = 0 + lite.protobuf.CodedOutputStream.computeBoolSize(1, this.flag);
            }

            if((this.bits & 2) == 2) {
                size += lite.protobuf.CodedOutputStream.computeBytesSize(2, this.name);
            }

            if((this.bits & 4) == 4) {
                size += lite.protobuf.CodedOutputStream.computeBytesSize(3, this.payload);
            }

            if((this.bits & 8) == 8) {
                size += lite.protobuf.CodedOutputStream.computeBytesSize(4, this.extra);
            }

            this.memoizedSerializedSize = size;
            return size;
        }

        return memoized;
    }

    public final boolean hasFlag() {
        // A set presence bit means the field was written by a setter, a merge or parsing, even
        // when its value equals the default, such as false or an empty string.
        if((this.bits & 1) == 1) {
            return true;
        }

        return false;
    }

    public final boolean getFlag() {
        return this.flag;
    }

    public final boolean hasName() {
        if((this.bits & 2) == 2) {
            return true;
        }

        return false;
    }

    public final lite.protobuf.ByteString getName() {
        return this.name;
    }

    public final boolean hasPayload() {
        if((this.bits & 4) == 4) {
            return true;
        }

        return false;
    }

    public final lite.protobuf.ByteString getPayload() {
        return this.payload;
    }

    public final boolean hasExtra() {
        if((this.bits & 8) == 8) {
            return true;
        }

        return false;
    }

    public final lite.protobuf.ByteString getExtra() {
        return this.extra;
    }

    public final boolean isInitialized() {
        boolean initialized = true;
        int memoized = this.memoizedIsInitialized;
        if(memoized != -1) {
            if(memoized != 1) {
                initialized = false;
            }

            return initialized;
        }

        // No field is required: the first call stores 1 and later calls read it back as true.
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    static {
        DEFAULT_INSTANCE = new Record();
        Record.DEFAULT_INSTANCE.flag = false;
        // Unset byte fields hold the shared empty value EMPTY rather than null, so the getters never
        // return null.
        Record.DEFAULT_INSTANCE.name = lite.protobuf.ByteString.EMPTY;
        Record.DEFAULT_INSTANCE.payload = lite.protobuf.ByteString.EMPTY;
        Record.DEFAULT_INSTANCE.extra = lite.protobuf.ByteString.EMPTY;
    }

    public static final class Builder extends lite.protobuf.GeneratedMessageLite.Builder {
        private int bits;
        private lite.protobuf.ByteString extra;
        private boolean flag;
        private lite.protobuf.ByteString name;
        private lite.protobuf.ByteString payload;

        /**
         * Byte fields start as EMPTY, matching the default instance, so an unset field is copied
         * into a message as EMPTY.
         */
        private Builder() {
            super();
            this.name = lite.protobuf.ByteString.EMPTY;
            this.payload = lite.protobuf.ByteString.EMPTY;
            this.extra = lite.protobuf.ByteString.EMPTY;
        }

        private Builder mergeFromStream(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
            while(true) {
                int tag = input.readTag();
                if(tag == 0) {
                    return this;
                }
                else if(tag == 8) {
                    this.bits |= 1;
                    this.flag = input.readBool();
                }
                else if(tag == 18) {
                    this.bits |= 2;
                    // A repeated occurrence of the same tag replaces the earlier value.
                    this.name = input.readBytes();
                }
                else if(tag == 26) {
                    this.bits |= 4;
                    this.payload = input.readBytes();
                }
                else if(tag == 34) {
                    this.bits |= 8;
                    this.extra = input.readBytes();
                }
                else if(!this.parseUnknownField(input, extensionRegistry, tag)) {
                    // A false return stops parsing, keeping the fields read so far.
                    return this;
                }
            }
        }

        private Builder cloneBuilder() {
            Builder builder = new Builder();
            // The clone receives only the set fields through mergeFrom; the same ByteString
            // objects are assigned, not copied.
            builder.mergeFrom(this.buildPartial());
            return builder;
        }

        @Override
        public final Object clone() {
            return this.cloneBuilder();
        }

        @Override
        public final lite.protobuf.AbstractMessageLite.Builder mergeFrom(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
            return this.mergeFromStream(input, extensionRegistry);
        }

        public final Builder mergeFrom(Record record) {
            // Identity check: merging the default instance changes nothing; for any other record,
            // only fields with a set presence bit overwrite this builder's values.
            if(record == Record.getDefaultInstance()) {
                return this;
            }

            if(record.hasFlag()) {
                this.setFlag(record.getFlag());
            }

            if(record.hasName()) {
                this.setName(record.getName());
            }

            if(record.hasPayload()) {
                this.setPayload(record.getPayload());
            }

            if(record.hasExtra()) {
                this.setExtra(record.getExtra());
            }

            return this;
        }

        public final Builder setExtra(lite.protobuf.ByteString extra) {
            // Rejecting null keeps byte fields non-null; throw null raises a NullPointerException.
            if(extra == null) {
                throw null;
            }

            this.bits |= 8;
            this.extra = extra;
            return this;
        }

        public final Builder setFlag(boolean flag) {
            this.bits |= 1;
            this.flag = flag;
            return this;
        }

        public final Builder setName(lite.protobuf.ByteString name) {
            if(name == null) {
                throw null;
            }

            this.bits |= 2;
            this.name = name;
            return this;
        }

        public final Builder setPayload(lite.protobuf.ByteString payload) {
            if(payload == null) {
                throw null;
            }

            this.bits |= 4;
            this.payload = payload;
            return this;
        }

        public final Record build() {
            Record result = this.buildPartial();
            if(result.isInitialized()) {
                return result;
            }

            throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result);
        }

        public final Record buildPartial() {
            Record result = new Record(this, (byte) 0);
            int fromBits = this.bits;
            // Example: builder bits 0b1010 (name and extra set) yield toBits 2 | 8 = 10; all four
            // values are copied whatever their bits.
            int toBits = (fromBits & 1) == 1 ? 1 : 0;
            result.flag = this.flag;
            if((fromBits & 2) == 2) {
                toBits = 2 | toBits;
            }

            result.name = this.name;
            if((fromBits & 4) == 4) {
                toBits = 4 | toBits;
            }

            result.payload = this.payload;
            if((fromBits & 8) == 8) {
                toBits = 8 | toBits;
            }

            result.extra = this.extra;
            // The builder keeps its own bits and values, so it can go on building after this call.
            result.bits = toBits;
            return result;
        }
    }

}
