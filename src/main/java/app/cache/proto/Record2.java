/*
 * Holds an immutable record message with a signed 64-bit timestamp, name, label and payload byte
 * strings, and a 32-bit count, each tracked by one bit of presentBits. RecordBuilder gathers
 * values from setters, from another Record2 through mergeFrom, or from tagged input through
 * mergeFromStream. build or buildPartial then copies those values into a new Record2. writeTo and
 * getSerializedSize walk the same five bits in field order, so the cached size matches the bytes
 * written.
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

public final class Record2 extends GeneratedMessageLite {
    /**
     * This is the shared empty instance, filled by the static block. mergeFrom treats it as a
     * no-op by identity.
     */
    private static final Record2 defaultInstance = new Record2();
    // One bit per field that has been set.
    private int presentBits;
    /**
     * Wire fields 1 to 5 map to bits 1, 2, 4, 8 and 16: timestamp, name, label, count and payload.
     */
    private long timestamp;
    private ByteString name;
    private ByteString label;
    private int count;
    private ByteString payload;
    /**
     * Both caches start at -1, which means not yet computed.
     */
    private int memoizedInitialized;
    private int memoizedSize;

    public final boolean hasTimestamp() {
        return (this.presentBits & 1) == 1;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final boolean hasName() {
        return (this.presentBits & 2) == 2;
    }

    public final ByteString getName() {
        return this.name;
    }

    public final boolean hasLabel() {
        return (this.presentBits & 4) == 4;
    }

    public final ByteString getLabel() {
        return this.label;
    }

    public final boolean hasCount() {
        return (this.presentBits & 8) == 8;
    }

    public final int getCount() {
        return this.count;
    }

    public final boolean isInitialized() {
        // There are no required fields, so this stores 1 and always reports true.
        int initialized = this.memoizedInitialized;
        if (initialized != -1) {
            return initialized == 1;
        }
        this.memoizedInitialized = 1;
        return true;
    }

    public final boolean hasPayload() {
        return (this.presentBits & 16) == 16;
    }

    public final ByteString getPayload() {
        return this.payload;
    }

    private Record2() {
        this.memoizedInitialized = -1;
        this.memoizedSize = -1;
    }

    private Record2(RecordBuilder builder) {
        super(builder);
        this.memoizedInitialized = -1;
        this.memoizedSize = -1;
    }

    static {
        // Runs once at class load. presentBits stays 0, so every has* method on the default
        // returns false even though its values are filled.
        Record2 record = defaultInstance;
        record.timestamp = 0;
        // The name, label and payload fields all start as the same empty instance ByteString.EMPTY, so the
        // default instance holds no null fields.
        ByteString empty = ByteString.EMPTY;
        record.name = empty;
        record.label = empty;
        record.count = 0;
        record.payload = empty;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Calling this first fills memoizedSize; the return value is ignored.
        getSerializedSize();
        if ((this.presentBits & 1) == 1) {
            // timestamp is written as a signed int64, matching computeInt64Size and readInt64. A
            // non-negative value gives the same bytes as the unsigned form, but -1 takes 10 varint
            // bytes, so the field costs 1 + 10 = 11.
            output.writeInt64(1, this.timestamp);
        }
        if ((this.presentBits & 2) == 2) {
            output.writeBytes(2, this.name);
        }
        if ((this.presentBits & 4) == 4) {
            output.writeBytes(3, this.label);
        }
        if ((this.presentBits & 8) == 8) {
            // writeInt32 sign-extends a negative count into a 10-byte varint, while a count of 2
            // takes 1 byte.
            output.writeInt32(4, this.count);
        }
        if ((this.presentBits & 16) == 16) {
            output.writeBytes(5, this.payload);
        }
    }

    @Override
    public final int getSerializedSize() {
        // Example: timestamp 5, a 4-byte name and count 2 give (1 + 1) + (1 + 1 + 4) + (1 + 1) = 9
        // bytes. That total is stored so later calls skip the sum.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if ((this.presentBits & 1) == 1) {
            size2 = 0 + CodedOutputStream.computeInt64Size(1, this.timestamp);
        }
        if ((this.presentBits & 2) == 2) {
            size2 += CodedOutputStream.computeBytesSize(2, this.name);
        }
        if ((this.presentBits & 4) == 4) {
            size2 += CodedOutputStream.computeBytesSize(3, this.label);
        }
        if ((this.presentBits & 8) == 8) {
            size2 += CodedOutputStream.computeInt32Size(4, this.count);
        }
        if ((this.presentBits & 16) == 16) {
            size2 += CodedOutputStream.computeBytesSize(5, this.payload);
        }
        this.memoizedSize = size2;
        return size2;
    }

    public static RecordBuilder newBuilder() {
        return new RecordBuilder();
    }

    public static RecordBuilder toBuilder(Record2 prototype) {
        // Copies only the set fields of prototype; the default instance yields an empty builder.
        RecordBuilder builder = new RecordBuilder();
        builder.mergeFrom(prototype);
        return builder;
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    public static final class RecordBuilder extends GeneratedMessageLite.Builder {
        private int presentBits;
        private long timestamp;
        /**
         * Byte fields start as ByteString.EMPTY so that an unset field builds into an empty value,
         * never null.
         */
        private ByteString name = ByteString.EMPTY;
        private ByteString label = ByteString.EMPTY;
        private int count;
        private ByteString payload = ByteString.EMPTY;

        private RecordBuilder() {
        }

        public final RecordBuilder mergeFrom(Record2 prototype) {
            // This identity check matches only the shared default, which has no bits set, so
            // skipping it changes nothing.
            if (prototype == Record2.getDefaultInstance()) {
                return this;
            }
            if (prototype.hasTimestamp()) {
                long value = prototype.getTimestamp();
                this.presentBits |= 1;
                this.timestamp = value;
            }
            if (prototype.hasName()) {
                ByteString value2 = prototype.getName();
                // A set byte field must not be null, because writeTo and getSerializedSize read
                // it. The check throws before the bit is set.
                if (value2 != null) {
                    this.presentBits |= 2;
                    this.name = value2;
                } else {
                    throw new NullPointerException();
                }
            }
            if (prototype.hasLabel()) {
                ByteString value3 = prototype.getLabel();
                if (value3 != null) {
                    this.presentBits |= 4;
                    this.label = value3;
                } else {
                    throw new NullPointerException();
                }
            }
            // Numeric fields need no null check; the bit and the value are copied together.
            if (prototype.hasCount()) {
                int value4 = prototype.getCount();
                this.presentBits |= 8;
                this.count = value4;
            }
            if (prototype.hasPayload()) {
                ByteString value5 = prototype.getPayload();
                if (value5 == null) {
                    throw new NullPointerException();
                }
                this.presentBits |= 16;
                this.payload = value5;
            }
            return this;
        }

        public final Record2 buildPartial() {
            Record2 result = new Record2(this);
            // Every value is copied, but a bit is copied only if it is set. So an unset count
            // reaches the Record2 as 0 with hasCount() false.
            int from_bitField0_ = this.presentBits;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 1) == 1) {
                to_bitField0_ = 0 | 1;
            }
            result.timestamp = this.timestamp;
            if ((from_bitField0_ & 2) == 2) {
                to_bitField0_ |= 2;
            }
            result.name = this.name;
            if ((from_bitField0_ & 4) == 4) {
                to_bitField0_ |= 4;
            }
            result.label = this.label;
            if ((from_bitField0_ & 8) == 8) {
                to_bitField0_ |= 8;
            }
            result.count = this.count;
            if ((from_bitField0_ & 16) == 16) {
                to_bitField0_ |= 16;
            }
            result.payload = this.payload;
            result.presentBits = to_bitField0_;
            return result;
        }

        // Reads tagged fields until the end of the input or a field that ends the message.
        private RecordBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            while (true) {
                // A tag is the field number times 8 plus the wire type. Tags 8 and 32 are varint
                // fields 1 and 4; 18, 26 and 42 are length-delimited fields 2, 3 and 5; 0 ends the
                // input.
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag != 8) {
                        if (tag != 18) {
                            if (tag != 26) {
                                if (tag != 32) {
                                    if (tag == 42) {
                                        this.presentBits |= 16;
                                        this.payload = input.readBytes();
                                    } else if (!parseUnknownField(input, extensionRegistry, tag)) {
                                        return this;
                                    }
                                } else {
                                    this.presentBits |= 8;
                                    this.count = input.readInt32();
                                }
                            } else {
                                this.presentBits |= 4;
                                this.label = input.readBytes();
                            }
                        } else {
                            this.presentBits |= 2;
                            this.name = input.readBytes();
                        }
                    } else {
                        // A repeated tag overwrites the earlier value, so for every field here the
                        // last occurrence wins.
                        this.presentBits |= 1;
                        this.timestamp = input.readInt64();
                    }
                } else {
                    return this;
                }
            }
        }

        public final RecordBuilder setCount(int value) {
            // Presence is set together with the value, so an explicit 0 is still written.
            this.presentBits |= 8;
            this.count = value;
            return this;
        }

        public final RecordBuilder setTimestamp(long value) {
            this.presentBits |= 1;
            this.timestamp = value;
            return this;
        }

        public final RecordBuilder setName(ByteString value) {
            // Null is rejected before either the bit or the value changes.
            if (value != null) {
                this.presentBits |= 2;
                this.name = value;
                return this;
            }
            throw new NullPointerException();
        }

        public final RecordBuilder setLabel(ByteString value) {
            if (value != null) {
                this.presentBits |= 4;
                this.label = value;
                return this;
            }
            throw new NullPointerException();
        }

        private RecordBuilder copyBuilder() {
            RecordBuilder builder = new RecordBuilder();
            // buildPartial returns a new object, never the default, so every set field transfers
            // to the copy.
            builder.mergeFrom(buildPartial());
            return builder;
        }

        public final Record2 build() {
            // isInitialized always reports true for Record2, so this returns the partial result as
            // built.
            Record2 result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
        }

        @Override
        public final Object clone() {
            return copyBuilder();
        }

        public final RecordBuilder setPayload(ByteString value) {
            if (value != null) {
                this.presentBits |= 16;
                this.payload = value;
                return this;
            }
            throw new NullPointerException();
        }

        @Override
        public final AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            // mergeFromStream returns this same builder, so its result can be dropped.
            mergeFromStream(input, extensionRegistry);
            return this;
        }
    }

    public static Record2 getDefaultInstance() {
        return defaultInstance;
    }
}
