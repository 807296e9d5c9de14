/*
 * Holds an immutable message with an optional uint64 in field 1 and a repeated uint64 list in
 * field 2, in protobuf wire format. The Builder handles the list copy-on-write: it may share a
 * list with a message it merged from or built, and it copies that list into a private ArrayList
 * only when it next adds to it. Builder bit 0x2 records that ownership. The built message keeps
 * only presence bit 0x1, and an empty list stands for an absent field 2. writeTo emits each list
 * element as its own tagged varint, and getSerializedSize counts bytes the same way and caches the
 * result.
 */
package app.cache.proto;

import lite.protobuf.AbstractMessageLite;
import lite.protobuf.CodedInputStream;
import lite.protobuf.CodedOutputStream;
import lite.protobuf.ExtensionRegistryLite;
import lite.protobuf.GeneratedMessageLite;
import lite.protobuf.MessageLite;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LongList extends GeneratedMessageLite {
    private static final LongList defaultInstance = new LongList();
    private int flags;
    private long singleValue;
    /**
     * Starts as an empty list on the default instance and in each builder, and buildPartial passes
     * on the builder's list, wrapped as unmodifiable if the builder owned a private copy.
     */
    private List<Long> values;
    /**
     * Caches the isInitialized answer, and only 1 is ever stored, so the check always passes.
     */
    private int initState = -1;
    private int memoizedSize = -1;

    static {
        LongList.defaultInstance.singleValue = 0L;
        LongList.defaultInstance.values = Collections.emptyList();
    }

    private LongList() {
        super();
    }

    private LongList(final Builder builder) {
        super(builder);
    }

    LongList(final Builder Builder, final byte b) {
        this(Builder);
    }

    public static Builder toBuilder(final LongList longList) {
        return newBuilder().mergeFrom(longList);
    }

    public static LongList getDefaultInstance() {
        return LongList.defaultInstance;
    }

    public static Builder newBuilder() {
        return Builder.create();
    }

    @Override
    public final void writeTo(final CodedOutputStream codedOutputStream) throws IOException {
        getSerializedSize();
        if ((this.flags & 0x1) == 0x1) {
            codedOutputStream.writeUInt64(1, this.singleValue);
        }
        // Elements are written unpacked, one tag per value, even though the parser also accepts
        // the packed form.
        for (int i = 0; i < this.values.size(); ++i) {
            codedOutputStream.writeUInt64(2, this.values.get(i));
        }
    }

    @Override
    public final int getSerializedSize() {
        int n = this.memoizedSize;
        if (n != -1) {
            return n;
        }
        int q = 0;
        if ((this.flags & 0x1) == 0x1) {
            q = (0 + CodedOutputStream.computeUInt64Size(1, this.singleValue));
        }
        int n2 = 0;
        for (int i = 0; i < this.values.size(); ++i) {
            n2 += CodedOutputStream.computeUInt64SizeNoTag(this.values.get(i));
        }
        // Each unpacked element carries a one-byte tag (16), hence size() * 1. For example,
        // singleValue 5 and values [1, 300] give 2 + (1 + 2) + 2 = 7.
        final int size = q + n2 + this.values.size() * 1;
        this.memoizedSize = size;
        return size;
    }

    public boolean hasSingleValue() {
        return (this.flags & 0x1) == 0x1;
    }

    public long getSingleValue() {
        return this.singleValue;
    }

    public final boolean isInitialized() {
        final int initState = this.initState;
        if (initState != -1) {
            return initState == 1;
        }
        this.initState = 1;
        return true;
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    public static final class Builder extends GeneratedMessageLite.Builder {
        private int flags;
        private long singleValue;
        private List<Long> values;

        private Builder() {
            super();
            // The immutable empty list is replaced by an ArrayList through ensureValuesMutable
            // before the first add.
            this.values = Collections.emptyList();
        }

        static Builder create() {
            return new Builder();
        }

        private Builder mergeFromStream(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite) {
            while (true) {
                final int r = codedInputStream.readTag();
                // Tag 8 is field 1 as a varint, 16 is one field-2 element and 18 is a packed,
                // length-delimited run of field-2 elements, and 0 marks the end of input.
                if (r == 0) {
                    return this;
                }
                if (r != 8) {
                    if (r != 16) {
                        if (r != 18) {
                            // Any other tag goes to parseUnknownField, and a false result ends the
                            // merge with what was read.
                            if (parseUnknownField(codedInputStream, extensionRegistryLite, r)) {
                                continue;
                            }
                            return this;
                        }
                        else {
                            // packed encoding: read values until the length limit is reached
                            final int f = codedInputStream.pushLimit(codedInputStream.readRawVarint32());
                            // popLimit later restores the limit that pushLimit returned, so fields
                            // after the run are read against the outer bound. Elements from both
                            // forms are appended in arrival order.
                            while (codedInputStream.getBytesUntilLimit() > 0) {
                                final long t = codedInputStream.readUInt64();
                                this.ensureValuesMutable();
                                this.values.add(t);
                            }
                            codedInputStream.popLimit(f);
                        }
                    }
                    else {
                        this.ensureValuesMutable();
                        this.values.add(codedInputStream.readUInt64());
                    }
                }
                else {
                    this.flags |= 0x1;
                    this.singleValue = codedInputStream.readUInt64();
                }
            }
        }

        private Builder cloneBuilder() {
            return newBuilder().mergeFrom(this.buildPartial());
        }

        private void ensureValuesMutable() {
            // Bit 0x2 means the builder owns a private ArrayList. Without it the list may be the
            // empty singleton or one shared with a built message, so it is copied first. For
            // example, right after buildPartial the bit is clear, so the next add copies the list
            // and leaves the message's list unchanged.
            if ((this.flags & 0x2) != 0x2) {
                this.values = new ArrayList<Long>(this.values);
                this.flags |= 0x2;
            }
        }

        @Override
        public AbstractMessageLite.Builder mergeFrom(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite) {
            return this.mergeFromStream(codedInputStream, extensionRegistryLite);
        }

        public Builder setSingleValue(final long singleValue) {
            this.flags |= 0x1;
            this.singleValue = singleValue;
            return this;
        }

        public Builder mergeFrom(final LongList longList) {
            if (longList == getDefaultInstance()) {
                return this;
            }
            if (longList.hasSingleValue()) {
                this.setSingleValue(longList.getSingleValue());
            }
            if (!longList.values.isEmpty()) {
                if (this.values.isEmpty()) {
                    // Adopts the other message's list by reference and clears bit 0x2 (0xFFFFFFFD
                    // keeps all other bits), so a later add copies it instead of changing that
                    // message.
                    this.values = longList.values;
                    this.flags &= 0xFFFFFFFD;
                }
                else {
                    // When both lists are non-empty, the incoming elements are appended after the
                    // existing ones, in their source order.
                    this.ensureValuesMutable();
                    this.values.addAll(longList.values);
                }
            }
            return this;
        }

        public Builder addAllValues(final Iterable<? extends Long> iterable) {
            this.ensureValuesMutable();
            // A private copy is ensured before addAll runs, so appending does not touch a list
            // shared with a built message.
            AbstractMessageLite.Builder.addAll(iterable, this.values);
            return this;
        }

        public LongList build() {
            final LongList buildPartial = this.buildPartial();
            // Because isInitialized always returns true, build returns exactly what buildPartial
            // produced.
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw newUninitializedMessageException(buildPartial);
        }

        public LongList buildPartial() {
            final LongList list = new LongList(this, (byte)0);
            final int flags = this.flags;
            int n = 0;
            if ((flags & 0x1) == 0x1) {
                n = 1;
            }
            list.singleValue = this.singleValue;
            // Freezes a privately owned list as unmodifiable and clears bit 0x2, so the message
            // and this builder share one read-only list until the builder next adds and copies.
            if ((this.flags & 0x2) == 0x2) {
                this.values = Collections.unmodifiableList(this.values);
                this.flags &= 0xFFFFFFFD;
            }
            list.values = this.values;
            // Only bit 0x1 carries over, since builder bit 0x2 marks list ownership, not presence.
            list.flags = n;
            return list;
        }

        @Override
        public Object clone() {
            return this.cloneBuilder();
        }
    }
}
