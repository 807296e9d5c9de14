/*
 * Holds an optional unsigned 64-bit timestamp as field 1 and a repeated unsigned 64-bit list as
 * field 2, as a lite protobuf message with a Builder. The Builder reads from a coded stream,
 * taking field 2 as single values or as a packed run, or takes fields from another instance
 * through absorb. buildUnchecked then produces the message. The Builder's list is called values,
 * and it becomes the message's timestamps. That list is shared until written: ensureValuesMutable
 * copies it before the first change, and buildUnchecked freezes the list it hands over. The
 * encoded size and the initialization check are each computed once and cached.
 */
package app.cache.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Timestamps extends lite.protobuf.GeneratedMessageLite {
    /**
     * Bit 1 marks the timestamp as present; it is the only bit buildUnchecked ever sets on a
     * message.
     */
    private int bits;
    private long timestamp;
    private List<Long> timestamps;
    /**
     * Both memo fields use -1 for not yet computed. isInitialized then stores 1, and
     * getSerializedSize stores the byte count.
     */
    private int memoizedIsInitialized = -1;
    private int memoizedSize = -1;
    private static final Timestamps DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new Timestamps();
        DEFAULT_INSTANCE.timestamp = 0L;
        DEFAULT_INSTANCE.timestamps = Collections.emptyList();
    }

    // Used by the builder to create a message.
    Timestamps(Timestamps.Builder builder, byte unused) {
        this(builder);
    }

    private Timestamps(Timestamps.Builder builder) {
        super(builder);
    }

    private Timestamps() {
    }

    public static Timestamps getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Timestamps.Builder newBuilder() {
        return new Timestamps.Builder();
    }

    @Override
    public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
        this.getSerializedSize();
        int i;
        // Presence, not value, decides the write, so a timestamp explicitly set to 0 is still
        // emitted.
        if((this.bits & 1) == 1) {
            output.writeUInt64(1, this.timestamp);
        }

        // Each list element is written as its own field-2 entry, not packed. The size in getSerializedSize()
        // relies on this.
        for(i = 0; i < this.timestamps.size(); ++i) {
            output.writeUInt64(2, ((Long)this.timestamps.get(i)).longValue());
        }

    }

    @Override
    public final int getSerializedSize() {
        int i = this.memoizedSize;
        if(i != -1) {
            return i;
        } else {
            // j is the size of field 1 and stays 0 when the timestamp is absent.
            int j = 0;
            if((this.bits & 1) == 1) {
                j = 0 + lite.protobuf.CodedOutputStream.computeUInt64Size(1, this.timestamp);
            }

            int s = 0;
            for(int k = 0; k < this.timestamps.size(); ++k) {
                s += lite.protobuf.CodedOutputStream.computeUInt64SizeNoTag(((Long)this.timestamps.get(k)).longValue());
            }

            // Adds one tag byte per list entry, since the field-2 tag fits in one byte. With no
            // timestamp and the list 127, 128, this is 1 + 2 payload bytes plus 2 tag bytes, so 5.
            int result = j + s;
            result += this.timestamps.size() * 1;
            this.memoizedSize = result;
            return this.memoizedSize;
        }
    }

    public final boolean hasTimestamp() {
        return (this.bits & 1) == 1;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    /**
     * No field is required, so the first call stores 1 and every call returns true.
     */
    public final boolean isInitialized() {
        int memo = this.memoizedIsInitialized;
        if(memo != -1) {
            return memo == 1;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    public static Timestamps.Builder toBuilder(Timestamps prototype) {
        Timestamps.Builder builder = new Timestamps.Builder();
        builder.absorb(prototype);
        return builder;
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    public static final class Builder extends lite.protobuf.GeneratedMessageLite.Builder {
        /**
         * Bit 1 records a set timestamp. Bit 2 means values is an ArrayList this Builder owns,
         * rather than a list shared with a built message.
         */
        private int bits;
        private long timestamp;
        private List<Long> values;

        private Builder() {
            this.values = Collections.emptyList();
        }

        private Timestamps.Builder mergeFromStream(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite registry) {
            int offset;
            label42:
            while(true) {
                // Tag 0 means end of input. An unknown tag that parseUnknownField rejects also ends the loop.
                // Every other case reads one field and continues.
                do {
                    offset = input.readTag();
                    switch(offset) {
                    case 0:
                        break label42;
                    case 8:
                        this.bits |= 1;
                        this.timestamp = input.readUInt64();
                        break;
                    default:
                        if(parseUnknownField(input, registry, offset)) {
                            continue;
                        }
                        break label42;
                    // Tag 16 is field 2 as one varint. Tag 18 below is the same field as a
                    // length-prefixed packed run, and both append to values in stream order.
                    case 16:
                        this.ensureValuesMutable();
                        this.values.add(Long.valueOf(input.readUInt64()));
                        break;
                    case 18:
                        // packed repeated values
                        offset = input.pushLimit(input.readRawVarint32());

                        // pushLimit saved the old limit in offset, and values are read until the
                        // pushed limit is used up. popLimit then restores the old limit so parsing
                        // resumes in the outer message. This is the last case, so control leaves
                        // the switch without a break and the loop reads the next tag.
                        while(input.getBytesUntilLimit() > 0) {
                            long what = input.readUInt64();
                            this.ensureValuesMutable();
                            this.values.add(Long.valueOf(what));
                        }

                        input.popLimit(offset);
                    }
                } while(true);
            }

            return this;
        }

        @Override
        public final lite.protobuf.MessageLite buildPartial() {
            return this.buildUnchecked();
        }

        @Override
        public final Object clone() {
            return this.copyBuilder();
        }

        @Override
        public final lite.protobuf.AbstractMessageLite.Builder mergeFrom(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite registry) {
            return this.mergeFromStream(input, registry);
        }

        /**
         * Building the snapshot also freezes this Builder's list, so this Builder and the copy
         * each copy the list before their next change.
         */
        private Timestamps.Builder copyBuilder() {
            Timestamps.Builder another = new Timestamps.Builder();
            Timestamps built = this.buildUnchecked();
            another.absorb(built);
            return another;
        }

        /**
         * Sets bit 1 even when the value is 0, so the timestamp will be written.
         */
        public final Timestamps.Builder setTimestamp(long timestamp) {
            this.bits |= 1;
            this.timestamp = timestamp;
            return this;
        }

        private void ensureValuesMutable() {
            if((this.bits & 2) != 2) {
                this.values = new ArrayList<>(this.values);
                this.bits |= 2;
            }

        }

        public final Timestamps.Builder absorb(Timestamps other) {
            if(other == Timestamps.getDefaultInstance()) {
                return this;
            } else {
                if(other.hasTimestamp()) {
                    this.setTimestamp(other.getTimestamp());
                }

                if(!other.timestamps.isEmpty()) {
                    // An empty Builder takes other's list without copying and clears bit 2, so the
                    // next change copies it. Otherwise the entries are appended, e.g. 5 plus 6, 7
                    // gives 5, 6, 7.
                    if(this.values.isEmpty()) {
                        this.values = other.timestamps;
                        this.bits &= -3;
                    } else {
                        this.ensureValuesMutable();
                        this.values.addAll(other.timestamps);
                    }
                }

                return this;
            }
        }

        public final Timestamps.Builder addAllValues(Iterable<? extends Long> values) {
            // Copying first keeps the added values off any list shared with a built message.
            this.ensureValuesMutable();
            lite.protobuf.AbstractMessageLite.Builder.addAll(values, this.values);
            return this;
        }

        /**
         * isInitialized always returns true here, so this returns the built message and the
         * exception branch is not reached.
         */
        public final Timestamps buildChecked() {
            Timestamps result = this.buildUnchecked();
            if(result.isInitialized()) {
                return result;
            } else {
                throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }
        }

        public final Timestamps buildUnchecked() {
            Timestamps result = new Timestamps(this, (byte)0);
            int localBits = 0;

            if((this.bits & 1) == 1) {
                localBits = 1;
            }

            result.timestamp = this.timestamp;
            // Freezing the list and clearing bit 2 makes the next Builder change copy first, so
            // the message keeps the timestamps it was built with.
            if((this.bits & 2) == 2) {
                this.values = Collections.unmodifiableList(this.values);
                this.bits &= -3;
            }

            result.timestamps = this.values;
            result.bits = localBits;
            return result;
        }
    }
}
