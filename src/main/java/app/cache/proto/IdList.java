/*
 * Holds an optional unsigned 64-bit value as field 1 and a repeated list of unsigned 64-bit ids as
 * field 2, with a Builder that parses, merges and builds them. The builder's bits track two
 * things: bit 0 marks value as set and bit 1 marks ids as a private mutable list; the message's
 * bits carry only the value presence. Parsing accepts ids both one per tag and packed, while
 * writeTo emits one tag per id. buildPartial freezes the ids list and hands it to the message, so
 * the builder copies it again before the next append.
 */
package app.cache.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class IdList extends lite.protobuf.GeneratedMessageLite {
    private static final IdList DEFAULT_INSTANCE;
    /**
     * Only bit 0 is used: set when value was present in the builder.
     */
    private int bits;
    private List<Long> ids;
    private int memoizedIsInitialized;
    /**
     * -1 means not yet computed. The first call to getSerializedSize() stores the size, and later calls return it
     * unchanged, so the instance must not be changed after it is built.
     */
    private int memoizedSerializedSize;
    private long value;

    private IdList() {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    private IdList(Builder builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    IdList(Builder builder, byte b) {
        this(builder);
    }

    public static Builder toBuilder(IdList idList) {
        Builder builder = new Builder();
        // The new builder starts from idList's fields and shares its ids list until the first
        // append.
        builder.mergeFrom(idList);
        return builder;
    }

    public static IdList getDefaultInstance() {
        return IdList.DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
        this.getSerializedSize();
        if((this.bits & 1) == 1) {
            output.writeUInt64(1, this.value);
        }
        int i = 0;
        while(i < this.ids.size()) {
            // Each id gets its own field-2 varint tag, not the packed form the parser also
            // accepts.
            output.writeUInt64(2, this.ids.get(i).longValue());
            ++i;
        }
    }

    @Override
    public final int getSerializedSize() {
        int size;
        int memoized = this.memoizedSerializedSize;
        if(memoized == -1) {
            int valueSize = 0;
            if((this.bits & 1) == 1) {
                // Example: value 300 and ids [1, 200] give 3 bytes for field 1 (tag plus two
                // varint bytes), 1 + 2 id bytes and 2 tag bytes, 8 in all.
                valueSize = 0 + lite.protobuf.CodedOutputStream.computeUInt64Size(1, this.value);
            }

            int idsSize = 0;
            for(int i = 0; i < this.ids.size(); ++i) {
                idsSize += lite.protobuf.CodedOutputStream.computeUInt64SizeNoTag(this.ids.get(i).longValue());
            }

            // one tag byte per id
            size = valueSize + idsSize + this.ids.size() * 1;
            this.memoizedSerializedSize = size;
        }
        else {
            size = memoized;
        }

        return size;
    }

    public final boolean hasValue() {
        boolean has = (this.bits & 1) == 1 ? true : false;
        return has;
    }

    public final long getValue() {
        return this.value;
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

        // No field is required: the first call stores 1 and every later call reads back true.
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    static {
        DEFAULT_INSTANCE = new IdList();
        IdList.DEFAULT_INSTANCE.value = 0;
        IdList.DEFAULT_INSTANCE.ids = Collections.emptyList();
    }

    public static final class Builder extends lite.protobuf.GeneratedMessageLite.Builder {
        /**
         * Bit 0: value set. Bit 1: ids is an ArrayList owned by this builder that it may change in
         * place.
         */
        private int bits;
        private List<Long> ids;
        private long value;

        private Builder() {
            super();
            this.ids = Collections.emptyList();
        }

        private Builder mergeFromStream(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
            while(true) {
                int tag = input.readTag();
                if(tag == 0) {
                    return this;
                }
                else if(tag == 8) {
                    this.bits |= 1;
                    this.value = input.readUInt64();
                }
                else if(tag == 16) {
                    this.ensureIdsMutable();
                    this.ids.add(Long.valueOf(input.readUInt64()));
                }
                else if(tag == 18) {
                    // packed form of field 2
                    int limit = input.pushLimit(input.readRawVarint32());
                    // pushLimit caps reading at the payload length and returns the outer limit,
                    // which popLimit restores; e.g. a 3-byte payload holding 1 and 200 adds two
                    // ids.
                    while(input.getBytesUntilLimit() > 0) {
                        long id = input.readUInt64();
                        this.ensureIdsMutable();
                        this.ids.add(Long.valueOf(id));
                    }

                    input.popLimit(limit);
                }
                else if(!this.parseUnknownField(input, extensionRegistry, tag)) {
                    // A false return stops parsing with the fields read so far kept.
                    return this;
                }
            }
        }

        private Builder cloneBuilder() {
            Builder builder = new Builder();
            // Building freezes this builder's ids and clears bit 1, so the clone and this builder
            // share one unmodifiable list until either appends and copies.
            builder.mergeFrom(this.buildPartial());
            return builder;
        }

        private void ensureIdsMutable() {
            // Copies at most once per build cycle: the bit stays set until buildPartial or a
            // sharing merge clears it.
            if((this.bits & 2) != 2) {
                this.ids = new ArrayList<>(this.ids);
                this.bits |= 2;
            }
        }

        @Override
        public final Object clone() {
            return this.cloneBuilder();
        }

        @Override
        public final lite.protobuf.AbstractMessageLite.Builder mergeFrom(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
            return this.mergeFromStream(input, extensionRegistry);
        }

        public final Builder setValue(long value) {
            this.bits |= 1;
            this.value = value;
            return this;
        }

        public final Builder mergeFrom(IdList idList) {
            if(idList == IdList.getDefaultInstance()) {
                return this;
            }

            if(idList.hasValue()) {
                this.setValue(idList.getValue());
            }

            if(!idList.ids.isEmpty()) {
                if(this.ids.isEmpty()) {
                    // An empty builder adopts the message's list without copying and clears bit 1,
                    // so the next append copies it first.
                    this.ids = idList.ids;
                    this.bits &= -3;
                }
                else {
                    this.ensureIdsMutable();
                    this.ids.addAll(idList.ids);
                }
            }

            return this;
        }

        public final Builder addAllIds(Iterable<? extends Long> iterable) {
            this.ensureIdsMutable();
            lite.protobuf.AbstractMessageLite.Builder.addAll(iterable, this.ids);
            return this;
        }

        public final IdList build() {
            IdList result = this.buildPartial();
            if(result.isInitialized()) {
                return result;
            }

            throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result);
        }

        public final IdList buildPartial() {
            int resultBits = 1;
            IdList result = new IdList(this, (byte) 0);
            if((this.bits & 1) != 1) {
                resultBits = 0;
            }

            result.value = this.value;
            if((this.bits & 2) == 2) {
                // Freezes the owned list before handing it to the message; clearing bit 1 keeps
                // later appends in this builder from altering the result.
                this.ids = Collections.unmodifiableList(this.ids);
                this.bits &= 0xFFFFFFFD;
            }

            result.ids = this.ids;
            result.bits = resultBits;
            return result;
        }
    }

}
