/*
 * Defines a read-only protobuf-lite record with a uint64 timestamp, an int32 count and a repeated
 * uint64 id list, plus its Builder. The Builder fills its values by parsing a stream, by copying
 * another record or through setters, and then build or buildPartialRecord hands them to a new
 * record. Builder and records share the id list copy-on-write. Bit 4 of the Builder's bitField0
 * says it owns a private ArrayList, and freezing or adopting a list clears that bit so the next
 * change copies first. Ids are written with one tag per element, but parsing accepts both the
 * unpacked and the packed form.
 */
package app.cache.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class IdList3 extends lite.protobuf.GeneratedMessageLite {

    private static final IdList3 DEFAULT_INSTANCE = new IdList3();
    /**
     * Record bits are 1 for timestamp and 2 for count. The id list has no presence bit; an empty
     * list means no ids.
     */
    private int bitField0;
    private int count;
    private List<Long> ids;
    /**
     * -1 means not yet checked and 1 means initialized; isInitialized sets it on its first call.
     */
    private int memoizedIsInitialized;
    private int memoizedSerializedSize;
    private long timestamp;

    static {
        DEFAULT_INSTANCE.timestamp = 0L;
        DEFAULT_INSTANCE.count = 0;
        // An empty immutable list, so the default record can be shared without its list ever being
        // changed.
        DEFAULT_INSTANCE.ids = Collections.emptyList();
    }

    private IdList3() {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    private IdList3(Builder builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    public static IdList3 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder newBuilder(IdList3 idList3) {
        return new Builder().mergeFromRecord(idList3);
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

    /**
     * No field is required, so the first call caches 1 and every call returns true.
     */
    public final boolean isInitialized() {
        int initialized = this.memoizedIsInitialized;
        if (initialized != -1) {
            return initialized == 1;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Scalars come first, then each id as its own field-3 varint entry in list order, which is the
     * unpacked form.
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
        for (int index = 0; index < this.ids.size(); index++) {
            output.writeUInt64(3, this.ids.get(index).longValue());
        }
    }

    /**
     * For example, timestamp unset, count 1 and ids [1, 200] give 2 for the count, 1 + 2 = 3 value
     * bytes for the ids and 2 tag bytes, 7 in all. One tag byte suffices because field 3's tag,
     * 24, is below 128.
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
        int idsSize = 0;
        for (int index = 0; index < this.ids.size(); index++) {
            idsSize += lite.protobuf.CodedOutputStream.computeUInt64SizeNoTag(this.ids.get(index).longValue());
        }
        // One tag byte per repeated element.
        int total = size + idsSize + (this.ids.size() * 1);
        this.memoizedSerializedSize = total;
        return total;
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    public static final class Builder extends lite.protobuf.GeneratedMessageLite.Builder {
        /**
         * Bits 1 and 2 mirror the record. Bit 4 exists only here and means the ids list is a
         * private ArrayList this builder may change.
         */
        private int bitField0;
        private int count;
        private List<Long> ids;
        private long timestamp;

        private Builder() {
            this.ids = Collections.emptyList();
        }

        /**
         * Tag 24 adds one unpacked id and tag 26 a packed run. Scalars overwrite on repeat, while
         * ids append in the order they arrive.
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
                    } else if (tag == 24) {
                        ensureIdsIsMutable();
                        this.ids.add(Long.valueOf(input.readUInt64()));
                    } else if (tag == 26) {
                        // Packed form of the id list.
                        int limit = input.pushLimit(input.readRawVarint32());
                        while (input.getBytesUntilLimit() > 0) {
                            long id = input.readUInt64();
                            ensureIdsIsMutable();
                            this.ids.add(Long.valueOf(id));
                        }
                        input.popLimit(limit);
                    } else if (!parseUnknownField(input, extensionRegistry, tag)) {
                        break;
                    }
                } else {
                    break;
                }
            }
            return this;
        }

        // Copies a shared list before its first change; bit 4 marks the copy as owned.
        private void ensureIdsIsMutable() {
            // Without this copy, adding to a shared or frozen list would either change another
            // record's ids or throw from the unmodifiable wrapper.
            if ((this.bitField0 & 4) != 4) {
                this.ids = new ArrayList(this.ids);
                this.bitField0 |= 4;
            }
        }

        @Override
        public final Object clone() {
            return copyBuilder();
        }

        public final Builder setTimestamp(long value) {
            this.bitField0 |= 1;
            this.timestamp = value;
            return this;
        }

        public final Builder setCount(int value) {
            this.bitField0 |= 2;
            this.count = value;
            return this;
        }

        /**
         * Present scalars overwrite through the setters, while ids from the record are appended
         * after the builder's own.
         */
        public final Builder mergeFromRecord(IdList3 idList3) {
            if (idList3 == IdList3.getDefaultInstance()) {
                return this;
            }
            if (idList3.hasTimestamp()) {
                setTimestamp(idList3.getTimestamp());
            }
            if (idList3.hasCount()) {
                setCount(idList3.getCount());
            }
            if (!idList3.ids.isEmpty()) {
                // An empty builder list adopts the record's list reference without copying.
                // Clearing bit 4 marks it as shared, so a later add copies it instead of changing
                // the record.
                if (this.ids.isEmpty()) {
                    this.ids = idList3.ids;
                    this.bitField0 &= -5;
                } else {
                    ensureIdsIsMutable();
                    this.ids.addAll(idList3.ids);
                }
            }
            return this;
        }

        /**
         * buildPartialRecord freezes this builder's list as a side effect, so the original and the
         * copy share one frozen list until either of them adds.
         */
        private Builder copyBuilder() {
            return new Builder().mergeFromRecord(buildPartialRecord());
        }

        /**
         * Returns the record when isInitialized passes and otherwise throws the library's
         * uninitialized-message exception. Here isInitialized returns true on every path.
         */
        public final IdList3 build() {
            IdList3 result = buildPartialRecord();
            if (result.isInitialized()) {
                return result;
            }
            throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result);
        }

        public final IdList3 buildPartialRecord() {
            IdList3 idList3 = new IdList3(this);
            int builderBits = this.bitField0;
            int recordBits = (builderBits & 1) != 1 ? 0 : 1;
            idList3.timestamp = this.timestamp;
            if ((builderBits & 2) == 2) {
                recordBits |= 2;
            }
            idList3.count = this.count;
            // Wraps an owned list as unmodifiable and gives up ownership, so record and builder
            // share one frozen view. If bit 4 stayed set, a later add would skip the copy and
            // throw from the wrapper.
            if ((this.bitField0 & 4) == 4) {
                this.ids = Collections.unmodifiableList(this.ids);
                this.bitField0 &= -5;
            }
            idList3.ids = this.ids;
            // Only bits 1 and 2 reach the record; the ownership bit stays in the builder.
            idList3.bitField0 = recordBits;
            return idList3;
        }

        /**
         * Takes ownership first so the appended elements go into a private list, never into a
         * shared one.
         */
        public final Builder addAllIds(Iterable<? extends Long> iterable) {
            ensureIdsIsMutable();
            lite.protobuf.AbstractMessageLite.Builder.addAll(iterable, this.ids);
            return this;
        }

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
