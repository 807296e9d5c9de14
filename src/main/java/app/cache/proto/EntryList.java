/*
 * Carries an ordered list of EntryListMessage values as repeated field 1 and converts it to and
 * from the protocol buffer wire format. parseFromBytes merges bytes through
 * Builder.mergeFromStream, which appends one entry per field-1 record, then buildPartialMessage
 * hands the builder's list to the new message. Builder and message may share that list; bit 0 of
 * the builder's bits says whether the list is a private mutable copy, so the next append after a
 * build copies first. Sizes are cached on first use, so a built message must stay unchanged.
 */
package app.cache.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EntryList extends lite.protobuf.GeneratedMessageLite {
    private static final EntryList DEFAULT_INSTANCE;
    private List<EntryListMessage> entries;
    private int memoizedIsInitialized;
    private int memoizedSerializedSize;

    private EntryList() {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    private EntryList(Builder builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    /**
     * The byte argument is not read; it only makes this signature distinct from the private
     * constructor.
     */
    EntryList(Builder builder, byte b) {
        this(builder);
    }

    public static EntryList getDefaultInstance() {
        return EntryList.DEFAULT_INSTANCE;
    }

    public static EntryList parseFromBytes(byte[] bytes) throws lite.protobuf.InvalidProtocolBufferException {
        Builder builder = new Builder();
        // Merges the bytes into the builder. The result comes from buildPartialMessage because this
        // builder's build method is private in effect. Any failure from mergeFrom propagates as the
        // declared exception type.
        builder.mergeFrom(bytes);
        EntryList result = builder.buildPartialMessage();
        // isInitialized checks no fields, so a merged result passes; otherwise the uninitialized
        // error is rethrown as the parse exception.
        if(result.isInitialized()) {
            return result;
        }

        throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result).asInvalidProtocolBufferException();
    }

    @Override
    public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
        // Fills the size cache before writing; the returned value is not used here.
        this.getSerializedSize();
        int i = 0;
        while(i < this.entries.size()) {
            output.writeMessage(1, this.entries.get(i));
            ++i;
        }
    }

    @Override
    public final int getSerializedSize() {
        int size;
        int memoized = this.memoizedSerializedSize;
        // Each entry adds its tag, a length prefix and its body, e.g. a 5-byte entry body adds 1 +
        // 1 + 5 = 7 bytes.
        if(memoized == -1) {
            size = 0;
            int i = 0;
            while(i < this.entries.size()) {
                size += lite.protobuf.CodedOutputStream.computeMessageSize(1, this.entries.get(i));
                ++i;
            }

            this.memoizedSerializedSize = size;
        }
        else {
            size = memoized;
        }

        return size;
    }

    public final List<EntryListMessage> getEntriesList() {
        return this.entries;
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

        // No field is required: the first call stores 1 and later calls read it back as true.
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    static {
        DEFAULT_INSTANCE = new EntryList();
        // Empty list rather than null, so the size and write loops run on the default instance.
        EntryList.DEFAULT_INSTANCE.entries = Collections.emptyList();
    }

    public static final class Builder extends lite.protobuf.GeneratedMessageLite.Builder {
        /**
         * Bit 0 set means entries is a private ArrayList this builder may change; clear means it
         * may be shared or unmodifiable.
         */
        private int bits;
        private List<EntryListMessage> entries;

        private Builder() {
            super();
            this.entries = Collections.emptyList();
        }

        private Builder mergeFromStream(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
            while(true) {
                int tag = input.readTag();
                // readTag returns 0 at end of input; 10 is field 1 with the length-delimited wire
                // type, (1 << 3) | 2.
                if(tag == 0) {
                    return this;
                }
                else if(tag == 10) {
                    EntryListMessage.Builder entryBuilder = EntryListMessage.newBuilder();
                    input.readMessage(entryBuilder, extensionRegistry);
                    EntryListMessage entry = entryBuilder.buildPartial();
                    // Copies the list into an ArrayList only if this builder does not already own
                    // one.
                    this.ensureEntriesMutable();
                    this.entries.add(entry);
                }
                else if(!this.parseUnknownField(input, extensionRegistry, tag)) {
                    // A false return stops parsing, keeping the entries read so far.
                    return this;
                }
            }
        }

        private Builder cloneBuilder() {
            Builder builder = new Builder();
            builder.mergeFrom(this.buildPartialMessage());
            return builder;
        }

        private EntryList buildPartialMessage() {
            EntryList result = new EntryList(this, (byte) 0);
            // Freezes an owned list and clears bit 0, so a later append in this builder copies
            // instead of changing the message built here.
            if((this.bits & 1) == 1) {
                this.entries = Collections.unmodifiableList(this.entries);
                this.bits &= -2;
            }

            result.entries = this.entries;
            return result;
        }

        private void ensureEntriesMutable() {
            if((this.bits & 1) != 1) {
                this.entries = new ArrayList<>(this.entries);
                this.bits |= 1;
            }
        }

        @Override
        public final lite.protobuf.MessageLite buildPartial() {
            return this.buildPartialMessage();
        }

        @Override
        public final Object clone() {
            return this.cloneBuilder();
        }

        @Override
        public final lite.protobuf.AbstractMessageLite.Builder mergeFrom(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
            return this.mergeFromStream(input, extensionRegistry);
        }

        public final Builder mergeFrom(EntryList entries) {
            if(entries == EntryList.getDefaultInstance()) {
                return this;
            }

            if(!entries.entries.isEmpty()) {
                // An empty builder adopts the other list without copying and clears bit 0 so the
                // next append copies; otherwise the entries are appended after the existing ones.
                if(this.entries.isEmpty()) {
                    this.entries = entries.entries;
                    this.bits &= -2;
                }
                else {
                    this.ensureEntriesMutable();
                    this.entries.addAll(entries.entries);
                }
            }

            return this;
        }
    }

}
