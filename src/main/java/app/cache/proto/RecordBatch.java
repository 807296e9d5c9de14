/*
 * Holds an immutable protocol-buffer message with an optional int64 timestamp (field 1), an
 * optional int32 count (field 2) and a repeated int64 list of ids (field 3), together with the
 * Builder that assembles it. A Builder takes data from setters, from another message through
 * mergeFrom, or from a coded stream. buildPartial then copies those fields into a new message
 * whose bitField records which optional fields were set. The message computes its encoded size
 * once, caches it, and writes its fields in field-number order. The ids list is shared between a
 * builder and the messages it builds, so the builder copies the list before changing it again.
 */
package app.cache.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lite.protobuf.CodedInputStream;
import lite.protobuf.CodedOutputStream;
import lite.protobuf.ExtensionRegistryLite;
import lite.protobuf.GeneratedMessageLite;

public final class RecordBatch extends GeneratedMessageLite {
    private static final RecordBatch DEFAULT_INSTANCE = new RecordBatch();
    /**
     * Bit 1 marks timestamp as set and bit 2 marks count as set; buildPartial never sets any other
     * bit on a message.
     */
    private int bitField;
    private int count;
    private List<Long> ids;
    /**
     * Only -1 (not yet checked) or 1 is ever stored, so isInitialized reports true; no field is
     * required.
     */
    private int initializedState = -1;
    /**
     * Stays -1 until getSerializedSize first runs, after which the cached value is reused; this
     * relies on the fields not changing once buildPartial has returned the message.
     */
    private int serializedSize = -1;
    private long timestamp;

    static {
        DEFAULT_INSTANCE.timestamp = 0;
        DEFAULT_INSTANCE.count = 0;
        // The default instance gets an empty list, so the size and write loops run over it without
        // a null check.
        DEFAULT_INSTANCE.ids = Collections.emptyList();
    }

    private RecordBatch() {
    }

    private RecordBatch(Builder builder) {
        super(builder);
    }

    /* synthetic */ RecordBatch(Builder builder, byte b) {
        this(builder);
    }

    public static RecordBatch getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder toBuilder(RecordBatch prototype) {
        Builder builder = new Builder();
        builder.mergeFrom(prototype);
        return builder;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Computes and caches the size before writing, as the lite runtime expects; the returned
        // value is not needed here.
        getSerializedSize();
        if ((this.bitField & 1) == 1) {
            output.writeInt64(1, this.timestamp);
        }
        if ((this.bitField & 2) == 2) {
            output.writeInt32(2, this.count);
        }
        // Each id is written as its own tag-24 varint rather than as one packed block, which is
        // what the one-byte-per-element tag term in getSerializedSize counts.
        for (int i = 0; i < this.ids.size(); i++) {
            output.writeInt64(3, this.ids.get(i).longValue());
        }
    }

    @Override
    public final int getSerializedSize() {
        int i = this.serializedSize;
        if (i != -1) {
            return i;
        }
        int size;
        int dataSize = 0;
        if ((this.bitField & 1) == 1) {
            size = 0 + CodedOutputStream.computeInt64Size(1, this.timestamp);
        } else {
            size = 0;
        }
        if ((this.bitField & 2) == 2) {
            size += CodedOutputStream.computeInt32Size(2, this.count);
        }
        for (int i2 = 0; i2 < this.ids.size(); i2++) {
            dataSize += CodedOutputStream.computeInt64SizeNoTag(this.ids.get(i2).longValue());
        }
        // Each id adds one tag byte plus its varint. Example: timestamp 5, count 3 and ids [1,
        // 300] give 2 + 2 + (1 + 2) + 2 = 9 bytes; a negative id needs a 10-byte varint.
        size = (size + dataSize) + (this.ids.size() * 1);
        this.serializedSize = size;
        return size;
    }

    public final boolean hasTimestamp() {
        return (this.bitField & 1) == 1;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final boolean hasCount() {
        return (this.bitField & 2) == 2;
    }

    public final int getCount() {
        return this.count;
    }

    public final boolean isInitialized() {
        int state = this.initializedState;
        if (state != -1) {
            return state == 1;
        } else {
            this.initializedState = 1;
            return true;
        }
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    public static final class Builder extends GeneratedMessageLite.Builder {
        /**
         * Bits 1 and 2 mirror the message's set flags; bit 4 means ids is this builder's own
         * ArrayList and may be changed in place.
         */
        private int bitField;
        private int count;
        /**
         * Starts as the shared empty list, so the first change has to go through ensureIdsMutable.
         */
        private List<Long> ids = Collections.emptyList();
        private long timestamp;

        private Builder() {
        }

        private Builder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            while (true) {
                // readTag returns 0 at the end of input, which ends the merge.
                int lastTag = input.readTag();
                if (lastTag == 0) {
                    return this;
                }
                boolean keepGoing;
                switch (lastTag) {
                    // A tag is the field number shifted left by three plus the wire type, so 8, 16
                    // and 24 are varints for fields 1, 2 and 3.
                    case 8:
                        this.bitField |= 1;
                        this.timestamp = input.readInt64();
                        keepGoing = true;
                        break;
                    case 16:
                        this.bitField |= 2;
                        this.count = input.readInt32();
                        keepGoing = true;
                        break;
                    case 24:
                        ensureIdsMutable();
                        this.ids.add(Long.valueOf(input.readInt64()));
                        keepGoing = true;
                        break;
                    // Tag 26 is field 3 in packed form: a length prefix followed by varints. They
                    // are read by narrowing the stream limit to that length, and the previous
                    // limit is restored afterward; both forms append to the same list.
                    case 26:
                        int oldLimit = input.pushLimit(input.readRawVarint32());
                        while (input.getBytesUntilLimit() > 0) {
                            long value = input.readInt64();
                            ensureIdsMutable();
                            this.ids.add(Long.valueOf(value));
                        }
                        input.popLimit(oldLimit);
                        keepGoing = true;
                        break;
                    default:
                        // Unrecognized tags are skipped by the base class; a false result stops
                        // the merge.
                        keepGoing = parseUnknownField(input, extensionRegistry, lastTag);
                        break;
                }
                if (!keepGoing) {
                    return this;
                }
            }
        }

        private Builder copy() {
            Builder builder = new Builder();
            // buildPartial freezes this builder's ids and the new builder adopts that same frozen
            // list, so each builder copies it before its next change.
            builder.mergeFrom(buildPartial());
            return builder;
        }

        private void ensureIdsMutable() {
            // Copies the current list into a fresh ArrayList only once, whether it is the shared
            // empty list or one shared with a built message, then marks it as private.
            if ((this.bitField & 4) != 4) {
                this.ids = new ArrayList<>(this.ids);
                this.bitField |= 4;
            }
        }

        @Override
        public final Object clone() {
            return copy();
        }

        @Override
        public final Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            mergeFromStream(input, extensionRegistry);
            return this;
        }

        public final Builder setCount(int value) {
            this.bitField |= 2;
            this.count = value;
            return this;
        }

        public final Builder setTimestamp(long value) {
            this.bitField |= 1;
            this.timestamp = value;
            return this;
        }

        public final Builder mergeFrom(RecordBatch other) {
            // Merging the default instance changes nothing, so it is skipped by identity.
            if (other == RecordBatch.getDefaultInstance()) {
                return this;
            }
            if (other.hasTimestamp()) {
                setTimestamp(other.getTimestamp());
            }
            if (other.hasCount()) {
                setCount(other.getCount());
            }
            // Repeated ids are appended, while set scalar fields overwrite. When this builder has
            // no ids yet, it adopts the other message's list without copying and clears bit 4, so
            // a later change copies first.
            if (!other.ids.isEmpty()) {
                if (this.ids.isEmpty()) {
                    this.ids = other.ids;
                    this.bitField &= -5;
                    return this;
                }
                ensureIdsMutable();
                this.ids.addAll(other.ids);
                return this;
            }
            return this;
        }

        public final Builder addAllIds(Iterable<? extends Long> values) {
            ensureIdsMutable();
            lite.protobuf.AbstractMessageLite.Builder.addAll(values, this.ids);
            return this;
        }

        /**
         * Because isInitialized always reports true, build returns the same message as
         * buildPartial.
         */
        public final RecordBatch build() {
            RecordBatch result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result);
        }

        public final RecordBatch buildPartial() {
            // Example: builder bitField 2 (only count set) makes from_bitField 1, then 0 after the
            // timestamp check, then 2 after the count check. Both values are copied either way;
            // only the flags differ.
            int from_bitField = 1;
            RecordBatch result = new RecordBatch(this, (byte) 0);
            if ((this.bitField & 1) != 1) {
                from_bitField = 0;
            }
            result.timestamp = this.timestamp;
            if ((this.bitField & 2) == 2) {
                from_bitField |= 2;
            }
            result.count = this.count;
            // Freezing the list and clearing bit 4 lets the message share it, while any later
            // change in this builder first makes a copy.
            if ((this.bitField & 4) == 4) {
                this.ids = Collections.unmodifiableList(this.ids);
                this.bitField &= -5;
            }
            result.ids = this.ids;
            result.bitField = from_bitField;
            return result;
        }
    }
}
