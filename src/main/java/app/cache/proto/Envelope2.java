/*
 * Holds a read-only protobuf-lite record with three fields (a uint64 timestamp, an int32 count and
 * a nested Group payload) and the Builder that produces it. The Builder gets its values from a
 * binary stream through mergeFrom, which loops over tags in mergeFields, or from another record
 * through mergeFromRecord. buildPartialRecord then copies those values into a new record. Both
 * sides track which fields are present in bitField0, and only present fields are sized and
 * written. The record caches its encoded size on first use, and writeTo fills that cache before it
 * writes.
 */
package app.cache.proto;

import java.io.IOException;

public final class Envelope2 extends lite.protobuf.GeneratedMessageLite {

    /**
     * Shared empty record. The static block gives it zero scalars and Group's default payload, and
     * mergeFromRecord skips it by identity.
     */
    private static final Envelope2 DEFAULT_INSTANCE = new Envelope2();
    /**
     * Presence bits are 1 for timestamp, 2 for count and 4 for payload. A getter's value counts as
     * set only when its bit is on.
     */
    private int bitField0;
    private int count;
    private Group payload;
    /**
     * -1 means the size is not yet computed. getSerializedSize fills it once, and nothing in this
     * class reassigns a built record's fields afterwards.
     */
    private int memoizedSerializedSize = -1;
    private long timestamp;

    static {
        DEFAULT_INSTANCE.timestamp = 0L;
        DEFAULT_INSTANCE.count = 0;
        DEFAULT_INSTANCE.payload = Group.getDefaultInstance();
    }

    private Envelope2() {
    }

    private Envelope2(Builder builder) {
        super(builder);
    }

    public static Envelope2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Seeds a fresh builder with every field present in the given record, using the same merge
     * rules as mergeFromRecord.
     */
    public static Builder newBuilder(Envelope2 envelope2) {
        return new Builder().mergeFromRecord(envelope2);
    }

    public boolean hasTimestamp() {
        return (this.bitField0 & 1) == 1;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public boolean hasCount() {
        return (this.bitField0 & 2) == 2;
    }

    public int getCount() {
        return this.count;
    }

    public boolean hasPayload() {
        return (this.bitField0 & 4) == 4;
    }

    public Group getPayload() {
        return this.payload;
    }

    /**
     * Computes and caches the size first, then writes present fields in field-number order, so
     * absent fields take no bytes at all.
     */
    @Override
    public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
        getSerializedSize();
        if ((this.bitField0 & 1) == 1) {
            output.writeUInt64(1, this.timestamp);
        }
        if ((this.bitField0 & 2) == 2) {
            output.writeInt32(2, this.count);
        }
        if ((this.bitField0 & 4) == 4) {
            output.writeMessage(3, this.payload);
        }
    }

    /**
     * Adds a tag byte plus the value's varint size for each present field. For example, timestamp
     * 300 and count 5 give 1 + 2 = 3 and 1 + 1 = 2 bytes, 5 in all, plus the length-prefixed
     * payload when bit 4 is set.
     */
    @Override
    public final int getSerializedSize() {
        int cached = this.memoizedSerializedSize;
        if (cached != -1) {
            return cached;
        }
        int size = (this.bitField0 & 1) == 1 ? 0 + lite.protobuf.CodedOutputStream.computeUInt64Size(1, this.timestamp) : 0;
        if ((this.bitField0 & 2) == 2) {
            size += lite.protobuf.CodedOutputStream.computeInt32Size(2, this.count);
        }
        if ((this.bitField0 & 4) == 4) {
            size += lite.protobuf.CodedOutputStream.computeMessageSize(3, this.payload);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    public static final class Builder extends lite.protobuf.GeneratedMessageLite.Builder {
        /**
         * Same bit layout as the record, because this builder has no list to track ownership for.
         */
        private int bitField0;
        private int count;
        private Group payload;
        private long timestamp;

        private Builder() {
            this.payload = Group.getDefaultInstance();
        }

        /**
         * Reads tags until readTag returns 0 at end of input or parseUnknownField returns false.
         * Tags 8, 16 and 26 are fields 1, 2 and 3 with varint, varint and length-delimited wire
         * types, and a repeated scalar tag overwrites the earlier value.
         */
        private Builder mergeFields(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 8) {
                        this.bitField0 |= 1;
                        this.timestamp = input.readUInt64();
                    } else if (tag == 16) {
                        this.bitField0 |= 2;
                        this.count = input.readInt32();
                    } else if (tag == 26) {
                        // Merge into the payload already set, if any.
                        Group.Builder payloadBuilder = Group.newBuilder();
                        // Only a payload seen earlier is carried over, so a first occurrence of
                        // field 3 starts from an empty Group and later ones merge into it.
                        if ((this.bitField0 & 4) == 4) {
                            payloadBuilder.mergeFrom(this.payload);
                        }
                        input.readMessage(payloadBuilder, extensionRegistry);
                        this.payload = payloadBuilder.build();
                        this.bitField0 |= 4;
                    } else if (!parseUnknownField(input, extensionRegistry, tag)) {
                        break;
                    }
                } else {
                    break;
                }
            }
            return this;
        }

        /**
         * Returns a new Builder holding a snapshot of this one's current fields.
         */
        @Override
        public final Object clone() {
            return copyBuilder();
        }

        public final Builder mergeFromRecord(Envelope2 envelope2) {
            // The check is by identity only. A different record with nothing set also changes
            // nothing, because every has-check below fails.
            if (envelope2 == Envelope2.getDefaultInstance()) {
                return this;
            }
            if (envelope2.hasTimestamp()) {
                long timestamp = envelope2.getTimestamp();
                this.bitField0 |= 1;
                this.timestamp = timestamp;
            }
            if (envelope2.hasCount()) {
                int count = envelope2.getCount();
                this.bitField0 |= 2;
                this.count = count;
            }
            if (envelope2.hasPayload()) {
                Group payload = envelope2.getPayload();
                // Merges into the builder's own payload only when one is present and is not the
                // shared default. Otherwise the incoming Group reference is taken as is.
                if ((this.bitField0 & 4) == 4 && this.payload != Group.getDefaultInstance()) {
                    payload = Group.newBuilder(this.payload).mergeFrom(payload).build();
                }
                this.payload = payload;
                this.bitField0 |= 4;
            }
            return this;
        }

        private Builder copyBuilder() {
            return new Builder().mergeFromRecord(buildPartialRecord());
        }

        public final Envelope2 buildPartialRecord() {
            Envelope2 envelope2 = new Envelope2(this);
            // Bits copy over one to one because both sides use the same layout. The payload Group
            // reference is handed to the record, not copied.
            int builderBits = this.bitField0;
            int recordBits = (builderBits & 1) != 1 ? 0 : 1;
            envelope2.timestamp = this.timestamp;
            if ((builderBits & 2) == 2) {
                recordBits |= 2;
            }
            envelope2.count = this.count;
            if ((builderBits & 4) == 4) {
                recordBits |= 4;
            }
            envelope2.payload = this.payload;
            envelope2.bitField0 = recordBits;
            return envelope2;
        }

        /**
         * Entry point the library calls to parse into this builder; it delegates to mergeFields.
         */
        @Override
        public final lite.protobuf.AbstractMessageLite.Builder mergeFrom(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
            mergeFields(input, extensionRegistry);
            return this;
        }

        @Override
        public final lite.protobuf.MessageLite buildPartial() {
            return buildPartialRecord();
        }
    }
}
