/*
 * Holds an immutable checkpoint message with an unsigned 64-bit version, a 32-bit revision and a
 * nested RecordBatch2 detail, and tracks each field with its own bit in presentBits.
 * CheckpointBuilder gathers values, either by merging another Checkpoint2 or by reading tagged
 * input through mergeFromStream. buildPartial then copies those values into a new instance.
 * writeTo emits only the fields whose bit is set, and getSerializedSize counts those same fields
 * and caches the total in memoizedSize.
 */
package app.cache.proto;

import lite.protobuf.AbstractMessageLite;
import lite.protobuf.CodedInputStream;
import lite.protobuf.CodedOutputStream;
import lite.protobuf.ExtensionRegistryLite;
import lite.protobuf.GeneratedMessageLite;
import lite.protobuf.MessageLite;
import java.io.IOException;

public final class Checkpoint2 extends GeneratedMessageLite {
    /**
     * This is the shared empty instance. The static block below fills its fields, and mergeFrom
     * returns early when it is handed this exact object.
     */
    private static final Checkpoint2 defaultInstance = new Checkpoint2();
    // One bit per field that has been set.
    private int presentBits;
    /**
     * version, revision and detail use bits 1, 2 and 4 of presentBits and wire fields 1, 2 and 3.
     */
    private long version;
    private int revision;
    private RecordBatch2 detail;
    /**
     * Holds the cached result of getSerializedSize, where -1 means not yet computed; later calls
     * reuse the stored value.
     */
    private int memoizedSize;

    public final boolean hasVersion() {
        return (this.presentBits & 1) == 1;
    }

    public final long getVersion() {
        return this.version;
    }

    public final boolean hasRevision() {
        return (this.presentBits & 2) == 2;
    }

    public final int getRevision() {
        return this.revision;
    }

    public final boolean hasDetail() {
        return (this.presentBits & 4) == 4;
    }

    public final RecordBatch2 getDetail() {
        return this.detail;
    }

    private Checkpoint2() {
        this.memoizedSize = -1;
    }

    private Checkpoint2(CheckpointBuilder builder) {
        super(builder);
        this.memoizedSize = -1;
    }

    static {
        // Runs once at class load, after defaultInstance is created, so the default holds 0 values
        // and a default RecordBatch2 rather than null. Its presentBits stays 0, so every has*
        // method on it returns false.
        Checkpoint2 checkpoint = defaultInstance;
        checkpoint.version = 0;
        checkpoint.revision = 0;
        checkpoint.detail = RecordBatch2.getDefaultInstance();
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Computing the size first fills memoizedSize before writing; the returned value is not
        // used here.
        getSerializedSize();
        if ((this.presentBits & 1) == 1) {
            output.writeUInt64(1, this.version);
        }
        if ((this.presentBits & 2) == 2) {
            output.writeInt32(2, this.revision);
        }
        if ((this.presentBits & 4) == 4) {
            // writeMessage writes a length prefix and then the nested bytes of detail.
            output.writeMessage(3, this.detail);
        }
    }

    @Override
    public final int getSerializedSize() {
        // Example: version 300 and revision 5 give (1 tag byte + 2 varint bytes) + (1 + 1) = 5,
        // and every later call returns that cached 5.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if ((this.presentBits & 1) == 1) {
            size2 = 0 + CodedOutputStream.computeUInt64Size(1, this.version);
        }
        if ((this.presentBits & 2) == 2) {
            size2 += CodedOutputStream.computeInt32Size(2, this.revision);
        }
        if ((this.presentBits & 4) == 4) {
            // computeMessageSize counts the tag, the length prefix and the nested size, so a
            // 4-byte detail adds 1 + 1 + 4 = 6.
            size2 += CodedOutputStream.computeMessageSize(3, this.detail);
        }
        this.memoizedSize = size2;
        return size2;
    }

    public static CheckpointBuilder newBuilder() {
        return new CheckpointBuilder();
    }

    /**
     * The builder starts with only the set fields of prototype; passing the default instance gives
     * an empty builder.
     */
    public static CheckpointBuilder toBuilder(Checkpoint2 prototype) {
        CheckpointBuilder builder = new CheckpointBuilder();
        builder.mergeFrom(prototype);
        return builder;
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    public static final class CheckpointBuilder extends GeneratedMessageLite.Builder {
        private int presentBits;
        private long version;
        private int revision;
        /**
         * Starts as the default RecordBatch2, so an unset detail builds into the default value
         * rather than null.
         */
        private RecordBatch2 detail = RecordBatch2.getDefaultInstance();

        private CheckpointBuilder() {
        }

        public final CheckpointBuilder mergeFrom(Checkpoint2 prototype) {
            // This is an identity check, not equality: only the shared default is skipped, and it
            // has no bits set anyway.
            if (prototype == Checkpoint2.getDefaultInstance()) {
                return this;
            }
            if (prototype.hasVersion()) {
                long value = prototype.getVersion();
                this.presentBits |= 1;
                this.version = value;
            }
            if (prototype.hasRevision()) {
                int value2 = prototype.getRevision();
                this.presentBits |= 2;
                this.revision = value2;
            }
            if (prototype.hasDetail()) {
                RecordBatch2 value3 = prototype.getDetail();
                // A detail that is not yet set, or is still the default, is simply replaced.
                // Otherwise the existing detail and the incoming one are combined through a
                // RecordBatch2 builder rather than the new one overwriting the old.
                if ((this.presentBits & 4) != 4 || this.detail == RecordBatch2.getDefaultInstance()) {
                    this.detail = value3;
                } else {
                    RecordBatch2.Builder subBuilder = RecordBatch2.builderFrom(this.detail);
                    subBuilder.mergeRecordBatch(value3);
                    this.detail = subBuilder.assemble();
                }
                this.presentBits |= 4;
            }
            return this;
        }

        public final Checkpoint2 buildPartial() {
            Checkpoint2 result = new Checkpoint2(this);
            // Every value is copied even when unset, but only set bits carry over, so an unset
            // revision arrives as 0 with hasRevision() false.
            int from_bitField0_ = this.presentBits;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 1) == 1) {
                to_bitField0_ = 0 | 1;
            }
            result.version = this.version;
            if ((from_bitField0_ & 2) == 2) {
                to_bitField0_ |= 2;
            }
            result.revision = this.revision;
            if ((from_bitField0_ & 4) == 4) {
                to_bitField0_ |= 4;
            }
            result.detail = this.detail;
            result.presentBits = to_bitField0_;
            return result;
        }

        // Reads tagged fields until the end of the input or a field that ends the message.
        private CheckpointBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            while (true) {
                // A tag is the field number shifted left by 3 plus the wire type. Here 8 is field
                // 1 varint, 16 is field 2 varint and 26 is field 3 length-delimited; 0 means the
                // input is exhausted.
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag != 8) {
                        if (tag != 16) {
                            if (tag == 26) {
                                // When field 3 appears again in the input, it is merged into the
                                // detail read so far instead of replacing it.
                                RecordBatch2.Builder subBuilder = RecordBatch2.newBuilder();
                                if ((this.presentBits & 4) == 4) {
                                    subBuilder.mergeRecordBatch(this.detail);
                                }
                                input.readMessage(subBuilder, extensionRegistry);
                                this.detail = subBuilder.assemble();
                                // The bit is set only after the sub-message has been read, so if
                                // input.readMessage throws, detail keeps its previous presence.
                                this.presentBits = 4 | this.presentBits;
                            } else if (!parseUnknownField(input, extensionRegistry, tag)) {
                                return this;
                            }
                        } else {
                            // If field 2 appears more than once, the last value read is the one
                            // kept.
                            this.presentBits |= 2;
                            this.revision = input.readInt32();
                        }
                    } else {
                        this.presentBits |= 1;
                        // Field 1 is read with readUInt64() and written with writeUInt64(), while Snapshot uses readInt64()
                        // and writeInt64() for its long fields; both sides of a field must use the same
                        // encoding.
                        this.version = input.readUInt64();
                    }
                } else {
                    return this;
                }
            }
        }

        private CheckpointBuilder copyBuilder() {
            CheckpointBuilder builder = new CheckpointBuilder();
            // buildPartial always returns a new object, so the identity check in mergeFrom never
            // skips it and every set field is copied.
            builder.mergeFrom(buildPartial());
            return builder;
        }

        @Override
        public final Object clone() {
            return copyBuilder();
        }

        @Override
        public final AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            // Returns this builder; mergeFromStream also returns the same object, so its result
            // can be dropped.
            mergeFromStream(input, extensionRegistry);
            return this;
        }
    }

    public static Checkpoint2 getDefaultInstance() {
        return defaultInstance;
    }
}
