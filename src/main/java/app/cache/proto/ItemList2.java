/*
 * Holds an optional 32-bit count and an ordered list of Payload messages, and moves them to and
 * from the protobuf lite wire format. The nested Builder gathers values from another ItemList2
 * through mergeFrom, or from a CodedInputStream where each item arrives as a nested
 * length-delimited Payload. buildPartial freezes the item list and passes it, with the count, to a
 * new message. Builder bit 2 records whether the builder owns a private mutable item list, so a
 * list shared with a message is copied before the builder changes it.
 */
package app.cache.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ItemList2 extends lite.protobuf.GeneratedMessageLite {
    private static final ItemList2 defaultInstance;
    /**
     * Bit 1 marks count as present; the item list has no bit, and an empty list means no items.
     */
    private int bitField;
    private int count;
    private int memoizedSize;
    private List<Payload> items;

    public static final class Builder extends lite.protobuf.GeneratedMessageLite.Builder {
        /**
         * Builder bits are 1 count and 2 meaning the item list is a private mutable copy.
         */
        private int bitField;
        private int count;
        private List<Payload> items;

        private Builder() {
            this.items = Collections.emptyList();
        }

        /**
         * Tag 8 is field 1; tag 18 (2*8+2) is field 2, length-delimited. Each item is read into a
         * fresh Payload builder and taken with buildPartial, so items are added without an
         * initialization check. Other tags go to parseUnknownField, and false stops parsing.
         */
        private Builder mergeFromStream(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 8) {
                    if (tag != 18) {
                        if (!parseUnknownField(input, extensionRegistry, tag)) {
                            return this;
                        }
                    } else {
                        Payload.PayloadBuilder payloadBuilder = Payload.newBuilder();
                        // readMessage reads the length prefix, merges that many bytes into
                        // payloadBuilder, and leaves the outer stream just past the item.
                        input.readMessage(payloadBuilder, extensionRegistry);
                        Payload payload = payloadBuilder.build();
                        // Items are appended in stream order, so two tag-18 entries give a
                        // two-item list.
                        ensureItemsIsMutable();
                        this.items.add(payload);
                    }
                } else {
                    this.bitField |= 1;
                    this.count = input.readInt32();
                }
            }
        }

        /**
         * The buildPartial call also freezes this builder's list, so its next item write makes a
         * fresh copy.
         */
        private Builder copyBuilder() {
            Builder b = new Builder();
            b.mergeFrom(buildPartial());
            return b;
        }

        /**
         * On the first write after sharing or freezing, copies the list into a new ArrayList and
         * sets bit 2 so later writes reuse it.
         */
        private void ensureItemsIsMutable() {
            if ((this.bitField & 2) != 2) {
                this.items = new ArrayList(this.items);
                this.bitField |= 2;
            }
        }

        public final ItemList2 buildPartial() {
            ItemList2 itemList2 = new ItemList2(this, (byte) 0);
            // Only bit 1 carries over; bit 2 is the builder's ownership flag and is cleared below
            // when the list is frozen.
            int toBits = (this.bitField & 1) != 1 ? 0 : 1;
            itemList2.count = this.count;
            if ((this.bitField & 2) == 2) {
                // After the read-only wrap, the message and builder share the list, and a later
                // builder write copies it first.
                this.items = Collections.unmodifiableList(this.items);
                this.bitField &= -3;
            }
            itemList2.items = this.items;
            itemList2.bitField = toBits;
            return itemList2;
        }

        @Override
        public final lite.protobuf.AbstractMessageLite.Builder mergeFrom(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
            return mergeFromStream(input, extensionRegistry);
        }

        public final Builder mergeFrom(ItemList2 itemList2) {
            if (itemList2 == ItemList2.getDefaultInstance()) {
                return this;
            }
            if (itemList2.hasCount()) {
                int count = itemList2.getCount();
                this.bitField |= 1;
                this.count = count;
            }
            if (!itemList2.items.isEmpty()) {
                // An empty builder adopts the source's list object without owning it. Otherwise it
                // copies and appends, so [a] merged into [b] gives [b, a].
                if (this.items.isEmpty()) {
                    this.items = itemList2.items;
                    this.bitField &= -3;
                } else {
                    ensureItemsIsMutable();
                    this.items.addAll(itemList2.items);
                }
            }
            return this;
        }

        @Override
        public final Object clone() {
            return copyBuilder();
        }
    }

    static {
        ItemList2 itemList2 = new ItemList2();
        defaultInstance = itemList2;
        itemList2.count = 0;
        defaultInstance.items = Collections.emptyList();
    }

    private ItemList2() {
        this.memoizedSize = -1;
    }

    private ItemList2(Builder builder) {
        super(builder);
        this.memoizedSize = -1;
    }

    ItemList2(Builder builder, byte unused) {
        this(builder);
    }

    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        // Worked example: count 3 and one 4-byte item give 2 bytes for field 1, then 1 tag byte, 1
        // length byte and 4 data bytes for the item, for a total of 8.
        size = (this.bitField & 1) == 1 ? lite.protobuf.CodedOutputStream.computeInt32Size(1, this.count) + 0 : 0;
        for (int index = 0; index < this.items.size(); index++) {
            size += lite.protobuf.CodedOutputStream.computeMessageSize(2, this.items.get(index));
        }
        this.memoizedSize = size;
        return size;
    }

    public static Builder newBuilderFrom(ItemList2 itemList2) {
        Builder b = new Builder();
        b.mergeFrom(itemList2);
        return b;
    }

    public static ItemList2 getDefaultInstance() {
        return defaultInstance;
    }

    public final boolean hasCount() {
        return (this.bitField & 1) == 1;
    }

    public final int getCount() {
        return this.count;
    }

    /**
     * Returns the stored list without copying.
     */
    public final List<Payload> getItemsList() {
        return this.items;
    }

    @Override
    public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
        getSerializedSize();
        if ((this.bitField & 1) == 1) {
            output.writeInt32(1, this.count);
        }
        for (int i = 0; i < this.items.size(); i++) {
            // writeMessage writes the tag, the item's length, then the item.
            output.writeMessage(2, this.items.get(i));
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }
}
