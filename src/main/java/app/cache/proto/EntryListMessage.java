package app.cache.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Message with an optional name (field 1) and repeated ChunkHeader entries (field 2); the presence
 * of name is tracked in bit 0x1 of bitField.
 */
public final class EntryListMessage extends c.a.f.a.b.f_2 {
    private static final EntryListMessage defaultInstance = new EntryListMessage();
    private int bitField;
    private c.a.f.a.b.b_2 name;
    private List<ChunkHeader> entries;
    /**
     * Cached serialized size; -1 means not yet computed. It is never reset, so an instance must
     * not change once its size has been read.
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
        // The shared default instance needs non-null fields, so that reads and loops over entries
        // work without null checks.
        defaultInstance.name = c.a.f.a.b.b_2.c;
        defaultInstance.entries = Collections.emptyList();
    }

    public final boolean hasName() {
        return (bitField & 0x00000001) == 0x00000001;
    }

    public final c.a.f.a.b.b_2 getName() {
        return name;
    }

    public final List<ChunkHeader> getEntriesList() {
        return entries;
    }

    @Override
    public final void a(c.a.f.a.b.d_2 output) throws IOException {
        // Computes and caches the size before writing, in the same field order that b() counts.
        b();
        // Name is written only when its presence bit is set, even if the value equals the default.
        if (((bitField & 0x00000001) == 0x00000001)) {
            output.y(1, name);
        }
        for (int i = 0; i < entries.size(); i++) {
            output.E(2, entries.get(i));
        }
    }

    @Override
    public final int b() {
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField & 0x00000001) == 0x00000001)) {
            size += c.a.f.a.b.d_2
                    .d(1, name);
        }
        for (int i = 0; i < entries.size(); i++) {
            size += c.a.f.a.b.d_2
                    .j(2, entries.get(i));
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

    public static final class Builder extends c.a.f.a.b.f_2.a_2 {
        private int bitField;

        private c.a.f.a.b.b_2 name = c.a.f.a.b.b_2.c;
        private List<ChunkHeader> entries = Collections.emptyList();

        private Builder() {
        }

        @Override
        public final Object clone() {
            // Builds a snapshot and merges it into a fresh builder. buildPartial freezes this
            // builder's list, so a later add here copies it instead of changing the clone's list.
            return new Builder().mergeFrom(buildPartial());
        }

        @Override
        public final c.a.f.a.b.h_2 M() {
            return buildPartial();
        }

        @Override
        public final c.a.f.a.b.a_2.a_3 d(c.a.f.a.b.c_2 input, c.a.f.a.b.e_2 extensionRegistry) {
            mergeFrom(input, extensionRegistry);
            return this;
        }

        @Override
        public final c.a.f.a.b.h_2.a_2 i(c.a.f.a.b.c_2 input, c.a.f.a.b.e_2 extensionRegistry) {
            mergeFrom(input, extensionRegistry);
            return this;
        }

        private Builder mergeFrom(c.a.f.a.b.c_2 input, c.a.f.a.b.e_2 extensionRegistry) {
            while (true) {
                // A tag is (field number << 3) | wire type: 10 is field 1 length-delimited and 18
                // is field 2 length-delimited. Tag 0 means end of input.
                int tag = input.r();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Unknown tags go to h; when it returns false, parsing stops here and
                        // keeps what has been read so far.
                        if (!h(input, extensionRegistry, tag))
                            return this;

                        break;
                    }
                    case 10: {
                        bitField |= 0x00000001;
                        name = input.h();
                        break;
                    }
                    case 18: {
                        ChunkHeader.ChunkHeaderBuilder subBuilder = ChunkHeader.newBuilder();
                        input.k(subBuilder, extensionRegistry);
                        // Unlike MultiListMessage, entries here are finished with buildMessage
                        // rather than buildPartial.
                        ChunkHeader entry = subBuilder.buildMessage();
                        ensureEntriesIsMutable();
                        entries.add(entry);
                        break;
                    }
                }
            }
        }

        public final Builder mergeFrom(EntryListMessage other) {
            // Identity check only; an equal but distinct empty message still walks every field.
            if (other == EntryListMessage.getDefaultInstance()) return this;
            if (other.hasName()) {
                c.a.f.a.b.b_2 value = other.getName();
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField |= 0x00000001;
                name = value;
            }
            if (!other.entries.isEmpty()) {
                // Shares the other message's list instead of copying it; clearing bit 0x2 marks it
                // as not owned, so the next add copies it first.
                if (entries.isEmpty()) {
                    entries = other.entries;
                    bitField = (bitField & ~0x00000002);
                } else {
                    ensureEntriesIsMutable();
                    entries.addAll(other.entries);
                }
            }
            return this;
        }

        /**
         * Bit 0x2 means this builder owns a private ArrayList. Without the bit, the list may be
         * the shared empty list or another message's unmodifiable list, and adding to it would
         * fail or leak changes.
         */
        private void ensureEntriesIsMutable() {
            if (!((bitField & 0x00000002) == 0x00000002)) {
                entries = new ArrayList<ChunkHeader>(entries);
                bitField |= 0x00000002;
            }
        }

        public final EntryListMessage buildPartial() {
            EntryListMessage result = new EntryListMessage(this);
            int from_bitField = bitField;
            int to_bitField = 0;

            if (((from_bitField & 0x00000001) == 0x00000001)) {
                to_bitField |= 0x00000001;
            }
            result.name = name;
            // Freezes the list and gives up ownership, so the built message and this builder share
            // it safely; any later builder add copies it again.
            if (((bitField & 0x00000002) == 0x00000002)) {
                entries = Collections.unmodifiableList(entries);
                bitField = (bitField & ~0x00000002);
            }
            result.entries = entries;
            // Only the name bit carries over; the list-ownership bit belongs to the builder alone.
            result.bitField = to_bitField;
            return result;
        }
    }
}
