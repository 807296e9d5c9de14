/*
 * Defines a protobuf-lite message with an optional bytes field 1 (name) and a repeated
 * embedded-message field 2 of ChunkHeader values, together with its Builder. Encoded input reaches
 * the builder through mergeFrom(input, registry), which reads tags until the end of input;
 * buildPartial then moves the builder's values into a new message. The message computes and
 * memoizes its encoded size, and writeTo emits the fields in the same order that size counts them.
 * The builder and its built messages can share one entries list, so builder bit 0x00000002 records
 * whether the builder holds a private mutable copy, and every add copies the list first when that
 * bit is clear.
 */
package app.cache.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EntryListMessage extends lite.protobuf.GeneratedMessageLite {
    /**
     * Created by the field initializer before the static block below runs, so name and entries
     * stay null until that block fills them with empty values.
     */
    private static final EntryListMessage defaultInstance = new EntryListMessage();
    /**
     * Only bit 0x00000001 is used on the message, meaning field 1 (name) was present; buildPartial
     * copies it from the builder.
     */
    private int bitField;
    private lite.protobuf.ByteString name;
    private List<ChunkHeader> entries;
    /**
     * -1 means not yet computed; a real size is never negative, and 0 is a valid size for a
     * message with no fields.
     */
    private int memoizedSize = -1;

    private EntryListMessage(Builder builder) {
        super(builder);
    }

    private EntryListMessage() {
    }

    public static EntryListMessage getDefaultInstance() {
        return defaultInstance;
    }

    static {
        defaultInstance.name = lite.protobuf.ByteString.EMPTY;
        defaultInstance.entries = Collections.emptyList();
    }

    public final boolean hasName() {
        return (bitField & 0x00000001) == 0x00000001;
    }

    public final lite.protobuf.ByteString getName() {
        return name;
    }

    public final List<ChunkHeader> getEntriesList() {
        return entries;
    }

    @Override
    public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
        // Computes and caches the size before writing, in the same field order that getSerializedSize() counts.
        getSerializedSize();
        // Name is written only if its presence bit is set, so a name parsed as empty bytes is
        // still emitted while the default one is not.
        if (((bitField & 0x00000001) == 0x00000001)) {
            output.writeBytes(1, name);
        }
        for (int i = 0; i < entries.size(); i++) {
            output.writeMessage(2, entries.get(i));
        }
    }

    @Override
    public final int getSerializedSize() {
        int size = memoizedSize;
        // The cached size stays correct because no method in this class changes name or entries
        // after buildPartial fills them.
        if (size != -1) return size;

        size = 0;
        if (((bitField & 0x00000001) == 0x00000001)) {
            // Example: a 3-byte name costs 1 tag byte, 1 length byte and 3 data bytes, 5 in all.
            size += lite.protobuf.CodedOutputStream
                    .computeBytesSize(1, name);
        }
        for (int i = 0; i < entries.size(); i++) {
            // Each entry costs its tag, a varint of its own serialized size and that many bytes,
            // so this asks every ChunkHeader for its size.
            size += lite.protobuf.CodedOutputStream
                    .computeMessageSize(2, entries.get(i));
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
        private List<ChunkHeader> entries = Collections.emptyList();

        private Builder() {
        }

        @Override
        public final Object clone() {
            // buildPartial freezes this builder's list and shares it with the snapshot, and
            // mergeFrom into the empty new builder adopts that same list; both builders then copy
            // it before their next add.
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
                // A tag is the field number shifted left by three, or-ed with the wire type: 10 is
                // field 1 length-delimited, 18 is field 2 length-delimited, and 0 is what readTag
                // returns at the end of input. Java matches case values, so the default arm placed
                // first does not shadow the later cases.
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Unknown tags go to parseUnknownField; when it returns false, parsing stops here and
                        // keeps what has been read so far.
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
                        // The embedded message is parsed into a fresh ChunkHeader builder, bounded
                        // by its own length prefix.
                        ChunkHeader.ChunkHeaderBuilder subBuilder = ChunkHeader.newBuilder();
                        input.readMessage(subBuilder, extensionRegistry);
                        ChunkHeader entry = subBuilder.buildMessage();
                        // Copies the list before the first add if it is still the shared empty
                        // list or one shared with a built message.
                        ensureEntriesIsMutable();
                        entries.add(entry);
                        break;
                    }
                }
            }
        }

        public final Builder mergeFrom(EntryListMessage other) {
            // Identity check only: a distinct message with no fields set still runs the checks
            // below, which then change nothing.
            if (other == EntryListMessage.getDefaultInstance()) return this;
            if (other.hasName()) {
                lite.protobuf.ByteString value = other.getName();
                // Throws before changing name or its bit if the other message holds a null name.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField |= 0x00000001;
                name = value;
            }
            if (!other.entries.isEmpty()) {
                // An empty builder list adopts the other message's list without copying; clearing
                // bit 0x00000002 marks it as not owned, so a later add copies it instead of
                // changing the other message.
                if (entries.isEmpty()) {
                    entries = other.entries;
                    bitField = (bitField & ~0x00000002);
                } else {
                    // Otherwise the other message's entries are appended after the existing ones
                    // in a list this builder owns.
                    ensureEntriesIsMutable();
                    entries.addAll(other.entries);
                }
            }
            return this;
        }

        private void ensureEntriesIsMutable() {
            // A clear bit means the list is the initial empty list, one frozen by buildPartial or
            // one adopted by mergeFrom, and none of these may be changed in place.
            if (!((bitField & 0x00000002) == 0x00000002)) {
                entries = new ArrayList<ChunkHeader>(entries);
                bitField |= 0x00000002;
            }
        }

        public final EntryListMessage buildPartial() {
            EntryListMessage result = new EntryListMessage(this);
            // Only the presence bit 0x00000001 is moved to the message, which tests no other bit.
            int from_bitField = bitField;
            int to_bitField = 0;

            if (((from_bitField & 0x00000001) == 0x00000001)) {
                to_bitField |= 0x00000001;
            }
            // Name is copied even when absent; it is then still EMPTY, because every assignment of
            // name also sets its bit.
            result.name = name;
            if (((bitField & 0x00000002) == 0x00000002)) {
                // Wrapping the owned list as unmodifiable and clearing the bit lets builder and
                // message share it: the builder's next add copies the list, so the built message's
                // entries never change.
                entries = Collections.unmodifiableList(entries);
                bitField = (bitField & ~0x00000002);
            }
            result.entries = entries;
            result.bitField = to_bitField;
            return result;
        }
    }
}
