/*
 * Defines a protobuf-lite message with an optional bytes field 1 (name), repeated embedded
 * messages in fields 2 (items, of Request2) and 4 (tags, of CacheEntry2), and a repeated uint64
 * field 3 (values), plus its Builder. Encoded input reaches the builder through mergeFrom(input,
 * registry), which appends to the lists in arrival order and accepts field 3 unpacked or packed;
 * another message merges in through mergeFrom(other). buildPartial hands all three lists to the
 * new message and keeps sharing them, with builder bits 0x00000002, 0x00000004 and 0x00000008
 * recording which lists the builder owns and may change in place. The message writes fields in
 * number order after memoizing its size.
 */
package app.cache.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MultiListMessage extends lite.protobuf.GeneratedMessageLite {
    /**
     * Constructed before the static block runs, so its name and lists are null until that block
     * sets them to empty values.
     */
    private static final MultiListMessage defaultInstance = new MultiListMessage();
    /**
     * The message keeps only bit 0x00000001, for name presence; the list ownership bits exist only
     * in the builder.
     */
    private int bitField;
    private lite.protobuf.ByteString name;
    private List<Request2> items;
    private List<Long> values;
    private List<CacheEntry2> tags;
    /**
     * -1 means not yet computed, since 0 is a valid size for a message with no fields.
     */
    private int memoizedSize = -1;

    private MultiListMessage(Builder builder) {
        super(builder);
    }

    private MultiListMessage() {
    }

    public static MultiListMessage getDefaultInstance() {
        return defaultInstance;
    }

    static {
        defaultInstance.name = lite.protobuf.ByteString.EMPTY;
        defaultInstance.items = Collections.emptyList();
        defaultInstance.values = Collections.emptyList();
        defaultInstance.tags = Collections.emptyList();
    }

    public final boolean hasName() {
        return (bitField & 0x00000001) == 0x00000001;
    }

    public final lite.protobuf.ByteString getName() {
        return name;
    }

    public final List<Request2> getItemsList() {
        return items;
    }

    public final int getItemsCount() {
        return items.size();
    }

    public final List<Long> getValuesList() {
        return values;
    }

    public final List<CacheEntry2> getTagsList() {
        return tags;
    }

    @Override
    public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
        // Run first for its effect on memoizedSize; writeTo itself never reads the value.
        getSerializedSize();
        if (((bitField & 0x00000001) == 0x00000001)) {
            output.writeBytes(1, name);
        }
        // Each item goes out as tag 18, a varint length and the item's own bytes.
        for (int i = 0; i < items.size(); i++) {
            output.writeMessage(2, items.get(i));
        }
        for (int i = 0; i < values.size(); i++) {
            // Values are written unpacked, one tag per element, which matches the size counted in
            // getSerializedSize(), even though parsing also accepts packed form.
            output.writeUInt64(3, values.get(i));
        }
        // Tags always come last as field 4, after all values, whatever order the fields were read
        // in.
        for (int i = 0; i < tags.size(); i++) {
            output.writeMessage(4, tags.get(i));
        }
    }

    @Override
    public final int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField & 0x00000001) == 0x00000001)) {
            size += lite.protobuf.CodedOutputStream
                    .computeBytesSize(1, name);
        }
        for (int i = 0; i < items.size(); i++) {
            size += lite.protobuf.CodedOutputStream
                    .computeMessageSize(2, items.get(i));
        }
        // Example: a 2-byte name costs 1 + 1 + 2 = 4; values 5 and 128 cost data 1 + 2 = 3 plus 2
        // tag bytes, 5 in all; with no items or tags the total is 9.
        int dataSize = 0;
        for (int i = 0; i < values.size(); i++) {
            dataSize += lite.protobuf.CodedOutputStream
                    .computeUInt64SizeNoTag(values.get(i));
        }
        size += dataSize;
        // one tag byte per value
        size += 1 * getValuesList().size();
        for (int i = 0; i < tags.size(); i++) {
            size += lite.protobuf.CodedOutputStream
                    .computeMessageSize(4, tags.get(i));
        }
        memoizedSize = size;
        return size;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    public static final class Builder extends lite.protobuf.GeneratedMessageLite.Builder {
        private int bitField;

        private lite.protobuf.ByteString name = lite.protobuf.ByteString.EMPTY;
        private List<Request2> items = Collections.emptyList();
        private List<Long> values = Collections.emptyList();
        private List<CacheEntry2> tags = Collections.emptyList();

        private Builder() {
        }

        @Override
        public final Object clone() {
            // buildPartial freezes and shares every owned list; the new builder adopts the
            // non-empty ones, and each builder copies a list before its next change.
            return new Builder().mergeFrom(buildPartial());
        }

        @Override
        public final lite.protobuf.AbstractMessageLite.Builder mergeFrom(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
            readFrom(input, extensionRegistry);
            return this;
        }

        private Builder readFrom(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
            while (true) {
                int tag = input.readTag();
                // 10 is field 1 bytes, 18 is a field 2 message, 24 is one field 3 varint, 26 is a
                // packed field 3 run, and 34 is a field 4 message; 0 ends the loop at the end of
                // input.
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!parseUnknownField(input, extensionRegistry, tag))
                            return this;

                        break;
                    }
                    case 10: {
                        bitField |= 0x00000001;
                        name = input.readBytes();
                        break;
                    }
                    case 18: {
                        Request2.RequestBuilder subBuilder = Request2.newBuilder();
                        input.readMessage(subBuilder, extensionRegistry);
                        // buildPartial keeps the item without an isInitialized check.
                        Request2 item = subBuilder.buildPartial();
                        ensureItemsIsMutable();
                        items.add(item);
                        break;
                    }
                    case 24: {
                        // Each unpacked value appends to the same list the packed runs below fill.
                        ensureValuesIsMutable();
                        values.add(input.readUInt64());
                        break;
                    }
                    case 26: {
                        // packed encoding
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        // Reads varints until the pushed limit is used up; a run of length 0 adds
                        // nothing, and values from several runs and single tags append in arrival
                        // order.
                        while (input.getBytesUntilLimit() > 0) {
                            long value = input.readUInt64();
                            ensureValuesIsMutable();
                            values.add(value);
                        }
                        input.popLimit(limit);
                        break;
                    }
                    case 34: {
                        CacheEntry2.Builder subBuilder = CacheEntry2.newBuilder();
                        input.readMessage(subBuilder, extensionRegistry);
                        // Like items, each tag entry is kept through buildPartial and appended
                        // after the earlier ones.
                        CacheEntry2 tagEntry = subBuilder.buildPartial();
                        ensureTagsIsMutable();
                        tags.add(tagEntry);
                        break;
                    }
                }
            }
        }

        public final Builder mergeFrom(MultiListMessage other) {
            // Identity check only; a distinct message with no fields set passes through the checks
            // below without changing anything.
            if (other == MultiListMessage.getDefaultInstance()) return this;
            if (other.hasName()) {
                lite.protobuf.ByteString value = other.getName();
                // Throws before changing name or its bit if the other message holds a null name.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField |= 0x00000001;
                name = value;
            }
            if (!other.items.isEmpty()) {
                // An empty builder list adopts other's list without copying; clearing its
                // ownership bit makes the next change copy it, so other is never altered.
                if (items.isEmpty()) {
                    items = other.items;
                    bitField = (bitField & ~0x00000002);
                } else {
                    ensureItemsIsMutable();
                    items.addAll(other.items);
                }
            }
            if (!other.values.isEmpty()) {
                if (values.isEmpty()) {
                    values = other.values;
                    // Each list has its own ownership bit, so adopting values clears only
                    // 0x00000004 and leaves the items and tags flags as they were.
                    bitField = (bitField & ~0x00000004);
                } else {
                    ensureValuesIsMutable();
                    values.addAll(other.values);
                }
            }
            if (!other.tags.isEmpty()) {
                if (tags.isEmpty()) {
                    tags = other.tags;
                    bitField = (bitField & ~0x00000008);
                } else {
                    // Otherwise other's tags are appended after this builder's in a list it owns.
                    ensureTagsIsMutable();
                    tags.addAll(other.tags);
                }
            }
            return this;
        }

        private void ensureItemsIsMutable() {
            // Bit 0x00000002 owns items; a clear bit means the list is the initial empty one or
            // shared with a built or merged message.
            if (!((bitField & 0x00000002) == 0x00000002)) {
                items = new ArrayList<Request2>(items);
                bitField |= 0x00000002;
            }
        }

        private void ensureValuesIsMutable() {
            // Bit 0x00000004 plays the same role for values.
            if (!((bitField & 0x00000004) == 0x00000004)) {
                values = new ArrayList<Long>(values);
                bitField |= 0x00000004;
            }
        }

        private void ensureTagsIsMutable() {
            // Bit 0x00000008 plays the same role for tags.
            if (!((bitField & 0x00000008) == 0x00000008)) {
                tags = new ArrayList<CacheEntry2>(tags);
                bitField |= 0x00000008;
            }
        }

        public final MultiListMessage buildPartial() {
            MultiListMessage result = new MultiListMessage(this);
            // Only presence bit 0x00000001 goes to the message; the three ownership bits stay in
            // the builder.
            int from_bitField = bitField;
            int to_bitField = 0;

            if (((from_bitField & 0x00000001) == 0x00000001)) {
                to_bitField |= 0x00000001;
            }
            result.name = name;
            // Each owned list is wrapped as unmodifiable and its bit cleared, so message and
            // builder share it until the builder next changes it, which copies it first.
            if (((bitField & 0x00000002) == 0x00000002)) {
                items = Collections.unmodifiableList(items);
                bitField = (bitField & ~0x00000002);
            }
            result.items = items;
            if (((bitField & 0x00000004) == 0x00000004)) {
                values = Collections.unmodifiableList(values);
                bitField = (bitField & ~0x00000004);
            }
            result.values = values;
            if (((bitField & 0x00000008) == 0x00000008)) {
                tags = Collections.unmodifiableList(tags);
                bitField = (bitField & ~0x00000008);
            }
            result.tags = tags;
            result.bitField = to_bitField;
            return result;
        }
    }
}
