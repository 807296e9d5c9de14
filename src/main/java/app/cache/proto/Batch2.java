/*
 * Holds a protocol buffer message with an unsigned 64-bit id (field 1), an int32 count (field 2)
 * and a repeated list of CacheEntry2 messages (field 3), plus the Builder that assembles it. A
 * Builder collects values from another Batch2 through mergeFrom or from wire bytes through
 * mergeFromStream. Then build copies them into a new message and records in its bitField which
 * optional fields were set. writeTo and getSerializedSize read that bitField so they emit only
 * present fields, and they share a memoized size.
 */
package app.cache.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Batch2 extends lite.protobuf.GeneratedMessageLite {
    private static final Batch2 DEFAULT_INSTANCE;
    /**
     * Bit 1 marks id as present and bit 2 marks count; items has no presence bit and contributes
     * bytes only when non-empty.
     */
    private int bitField;
    private int count;
    private long id;
    private List<CacheEntry2> items;
    /**
     * -1 means not yet computed; getSerializedSize stores the byte length here on its first call,
     * and fields are assigned only in the static block and in build.
     */
    private int memoizedSerializedSize = -1;

    private Batch2() {
    }

    private Batch2(Builder builder) {
        super(builder);
    }

    /**
     * Package-visible constructor used by Builder.build; the byte argument only tells it apart
     * from the private constructor.
     */
    Batch2(Builder builder, byte ignored) {
        this(builder);
    }

    public static Builder newBuilder(Batch2 batch2) {
        Builder newBuilder = newBuilder();
        newBuilder.mergeFrom(batch2);
        return newBuilder;
    }

    public static Batch2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
        // Fills the memoized size before any bytes are written; fields then follow in ascending
        // field number.
        getSerializedSize();
        if ((this.bitField & 1) == 1) {
            output.writeUInt64(1, this.id);
        }
        if ((this.bitField & 2) == 2) {
            output.writeInt32(2, this.count);
        }
        for (int i = 0; i < this.items.size(); i++) {
            output.writeMessage(3, this.items.get(i));
        }
    }

    @Override
    public final int getSerializedSize() {
        int i;
        int total;
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        int index = 0;
        if ((this.bitField & 1) == 1) {
            i = lite.protobuf.CodedOutputStream.computeUInt64Size(1, this.id) + 0;
        } else {
            i = 0;
        }
        if ((this.bitField & 2) == 2) {
            i += lite.protobuf.CodedOutputStream.computeInt32Size(2, this.count);
        }
        // Each pass copies the running sum into total and adds one entry's tagged, length-prefixed
        // size until index reaches the list size. For example, with id=5, no count and no items
        // the loop exits at once and total is 2 bytes: one tag byte and one value byte.
        while (true) {
            total = i;
            if (index >= this.items.size()) {
                break;
            }
            i = lite.protobuf.CodedOutputStream.computeMessageSize(3, this.items.get(index)) + total;
            index++;
        }
        this.memoizedSerializedSize = total;
        return total;
    }

    public final boolean hasId() {
        return (this.bitField & 1) == 1;
    }

    public final long getId() {
        return this.id;
    }

    public final boolean hasCount() {
        return (this.bitField & 2) == 2;
    }

    public final int getCount() {
        return this.count;
    }

    public final List<CacheEntry2> getItemsList() {
        return this.items;
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    static {
        Batch2 batch2 = new Batch2();
        DEFAULT_INSTANCE = batch2;
        batch2.id = 0;
        batch2.count = 0;
        batch2.items = Collections.emptyList();
    }

    /**
     * Builder bit 1 is id, bit 2 is count, and bit 4 records that items is an ArrayList this
     * builder owns and may append to.
     */
    public static final class Builder extends lite.protobuf.GeneratedMessageLite.Builder {
        private int bitField;
        private int count;
        private long id;
        private List<CacheEntry2> items;

        private Builder() {
            this.items = Collections.emptyList();
        }

        /**
         * build freezes the current list, so after this the two builders share it and each copies
         * it before its next append.
         */
        private Builder copy() {
            Builder builder = new Builder();
            builder.mergeFrom(build());
            return builder;
        }

        @Override
        public final lite.protobuf.MessageLite buildPartial() {
            return build();
        }

        @Override
        public final Object clone() {
            return copy();
        }

        /**
         * Copy-on-write: the first append replaces a shared or unmodifiable list with a fresh
         * ArrayList and sets bit 4 so later appends reuse it.
         */
        private void ensureItemsMutable() {
            if ((this.bitField & 4) != 4) {
                this.items = new ArrayList(this.items);
                this.bitField |= 4;
            }
        }

        public final Builder mergeFrom(Batch2 batch2) {
            if (batch2 == Batch2.getDefaultInstance()) {
                return this;
            }
            if (batch2.hasId()) {
                long otherId = batch2.getId();
                this.bitField |= 1;
                this.id = otherId;
            }
            if (batch2.hasCount()) {
                int otherCount = batch2.getCount();
                this.bitField |= 2;
                this.count = otherCount;
            }
            // An empty builder adopts the other message's list as is and clears bit 4, so a later
            // append copies first instead of changing that message; otherwise entries are appended
            // after the existing ones.
            if (!batch2.items.isEmpty()) {
                if (this.items.isEmpty()) {
                    this.items = batch2.items;
                    this.bitField &= -5;
                } else {
                    ensureItemsMutable();
                    this.items.addAll(batch2.items);
                }
            }
            return this;
        }

        @Override
        public final lite.protobuf.AbstractMessageLite.Builder mergeFrom(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
            return mergeFromStream(input, extensionRegistry);
        }

        /**
         * A tag is the field number shifted left 3 plus the wire type: 8 is field 1 varint, 16 is
         * field 2 varint, 26 is field 3 length-delimited. A repeated id or count overwrites the
         * earlier value, and each field 3 tag appends one entry.
         */
        private Builder mergeFromStream(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
            while (true) {
                int r = input.readTag();
                if (r != 0) {
                    if (r == 8) {
                        this.bitField |= 1;
                        this.id = input.readUInt64();
                    } else if (r == 16) {
                        this.bitField |= 2;
                        this.count = input.readInt32();
                    } else if (r == 26) {
                        CacheEntry2.Builder newBuilder = CacheEntry2.newBuilder();
                        input.readMessage(newBuilder, extensionRegistry);
                        CacheEntry2 buildPartial = newBuilder.buildPartial();
                        ensureItemsMutable();
                        this.items.add(buildPartial);
                    } else if (!parseUnknownField(input, extensionRegistry, r)) {
                        break;
                    }
                } else {
                    break;
                }
            }
            return this;
        }

        /**
         * Message bits 1 and 2 mirror builder bits 1 and 2; bit 4 is not copied because it
         * concerns only the builder's list.
         */
        public final Batch2 build() {
            int i = 1;
            Batch2 batch2 = new Batch2(this, (byte) 0);
            int fromBits = this.bitField;
            if ((fromBits & 1) != 1) {
                i = 0;
            }
            batch2.id = this.id;
            if ((fromBits & 2) == 2) {
                i |= 2;
            }
            batch2.count = this.count;
            // Freezes an owned list before the message gets it, so later appends on this builder
            // go to a fresh copy and never reach the built message.
            if ((this.bitField & 4) == 4) {
                this.items = Collections.unmodifiableList(this.items);
                this.bitField &= -5;
            }
            batch2.items = this.items;
            batch2.bitField = i;
            return batch2;
        }
    }
}
