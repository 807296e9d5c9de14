/*
 * Holds an immutable message with two optional uint64 values in fields 1 and 2 and a repeated
 * uint64 list in field 3, in protobuf wire format. The Builder tracks presence of the two scalars
 * with bits 0x1 and 0x2, and uses bit 0x4 only to record that it owns a private, writable copy of
 * the list. Lists are shared copy-on-write between builders and built messages: merging or
 * building passes a list on without copying, and the next add copies it first. writeTo emits the
 * scalars when present and then each list element with its own tag, and getSerializedSize computes
 * the matching count once and caches it.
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

public final class LongPairList extends GeneratedMessageLite {
    private static final LongPairList defaultInstance = new LongPairList();
    private int flags;
    private long first;
    private long second;
    /**
     * An empty list stands for an absent field 3, since the message keeps no presence bit for it.
     */
    private List<Long> values;
    private int memoizedInitState = -1;
    private int memoizedSize = -1;

    static {
        LongPairList.defaultInstance.first = 0L;
        LongPairList.defaultInstance.second = 0L;
        LongPairList.defaultInstance.values = Collections.emptyList();
    }

    private LongPairList() {
        super();
    }

    private LongPairList(final Builder builder) {
        super(builder);
    }

    LongPairList(final Builder Builder, final byte b) {
        this(Builder);
    }

    public static Builder toBuilder(final LongPairList longPairList) {
        return newBuilder().mergeFrom(longPairList);
    }

    public static LongPairList getDefaultInstance() {
        return LongPairList.defaultInstance;
    }

    public static Builder newBuilder() {
        return Builder.create();
    }

    @Override
    public final void writeTo(final CodedOutputStream codedOutputStream) throws IOException {
        getSerializedSize();
        if ((this.flags & 0x1) == 0x1) {
            codedOutputStream.writeUInt64(1, this.first);
        }
        if ((this.flags & 0x2) == 0x2) {
            codedOutputStream.writeUInt64(2, this.second);
        }
        // Elements are written unpacked after both scalars, each with tag 24, even though the
        // parser also accepts the packed form.
        for (int i = 0; i < this.values.size(); ++i) {
            codedOutputStream.writeUInt64(3, this.values.get(i));
        }
    }

    @Override
    public final int getSerializedSize() {
        int n = this.memoizedSize;
        if (n != -1) {
            return n;
        }
        final int n2 = 0;
        int q;
        if ((this.flags & 0x1) == 0x1) {
            q = (0 + CodedOutputStream.computeUInt64Size(1, this.first));
        }
        else {
            q = 0;
        }
        int n3 = q;
        if ((this.flags & 0x2) == 0x2) {
            n3 = q + CodedOutputStream.computeUInt64Size(2, this.second);
        }
        int n4 = 0;
        for (int i = n2; i < this.values.size(); ++i) {
            n4 += CodedOutputStream.computeUInt64SizeNoTag(this.values.get(i));
        }
        // One tag byte per element accounts for size() * 1. For example, first 1, second absent
        // and values [2, 128] give 2 + 0 + (1 + 2) + 2 = 7.
        final int size = n3 + n4 + this.values.size() * 1;
        this.memoizedSize = size;
        return size;
    }

    public boolean hasFirst() {
        return (this.flags & 0x1) == 0x1;
    }

    public long getFirst() {
        return this.first;
    }

    public boolean hasSecond() {
        return (this.flags & 0x2) == 0x2;
    }

    public long getSecond() {
        return this.second;
    }

    public final boolean isInitialized() {
        final int memoizedInitState = this.memoizedInitState;
        if (memoizedInitState != -1) {
            return memoizedInitState == 1;
        }
        // Only 1 is ever stored, so isInitialized always returns true.
        this.memoizedInitState = 1;
        return true;
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    public static final class Builder extends GeneratedMessageLite.Builder {
        private int flags;
        private long first;
        private long second;
        private List<Long> values;

        private Builder() {
            super();
            // Starts with the shared immutable empty list, which the first add replaces through
            // ensureValuesMutable.
            this.values = Collections.emptyList();
        }

        static Builder create() {
            return new Builder();
        }

        private Builder mergeFromStream(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite) {
            while (true) {
                final int r = codedInputStream.readTag();
                // 0 ends the input, and tags follow (field << 3) | wire type: 8 and 16 are fields
                // 1 and 2 as varints, 24 is one field-3 element and 26 is a packed,
                // length-delimited run of field-3 elements.
                if (r == 0) {
                    return this;
                }
                if (r != 8) {
                    if (r != 16) {
                        if (r != 24) {
                            if (r != 26) {
                                // Any other tag goes to parseUnknownField, and a false result
                                // stops the merge, keeping what was read.
                                if (parseUnknownField(codedInputStream, extensionRegistryLite, r)) {
                                    continue;
                                }
                                return this;
                            }
                            else {
                                // packed encoding: read values until the length limit is reached
                                final int f = codedInputStream.pushLimit(codedInputStream.readRawVarint32());
                                // popLimit restores the limit that pushLimit replaced, so the rest
                                // of the message is read normally after the run. Elements from
                                // both forms are appended in arrival order.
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
                        this.flags |= 0x2;
                        this.second = codedInputStream.readUInt64();
                    }
                }
                else {
                    this.flags |= 0x1;
                    this.first = codedInputStream.readUInt64();
                }
            }
        }

        private Builder cloneBuilder() {
            // buildPartial freezes this builder's list, so the clone and this builder share it
            // until either one adds, and that builder copies it first.
            return newBuilder().mergeFrom(this.buildPartial());
        }

        private void ensureValuesMutable() {
            // Bit 0x4 set means the list is a private ArrayList. Otherwise it may be the empty
            // singleton or a list shared with a message, so it is copied before any change.
            if ((this.flags & 0x4) != 0x4) {
                this.values = new ArrayList<Long>(this.values);
                this.flags |= 0x4;
            }
        }

        @Override
        public AbstractMessageLite.Builder mergeFrom(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite) {
            return this.mergeFromStream(codedInputStream, extensionRegistryLite);
        }

        public Builder setFirst(final long first) {
            this.flags |= 0x1;
            this.first = first;
            return this;
        }

        public Builder mergeFrom(final LongPairList longPairList) {
            if (longPairList == getDefaultInstance()) {
                return this;
            }
            if (longPairList.hasFirst()) {
                this.setFirst(longPairList.getFirst());
            }
            if (longPairList.hasSecond()) {
                this.setSecond(longPairList.getSecond());
            }
            if (!longPairList.values.isEmpty()) {
                if (this.values.isEmpty()) {
                    // Adopts the message's list by reference and clears bit 0x4 (0xFFFFFFFB keeps
                    // all other bits), so the next add copies it instead of changing that message.
                    this.values = longPairList.values;
                    this.flags &= 0xFFFFFFFB;
                }
                else {
                    // When both lists are non-empty, the incoming elements are appended after the
                    // existing ones.
                    this.ensureValuesMutable();
                    this.values.addAll(longPairList.values);
                }
            }
            return this;
        }

        public Builder addAllValues(final Iterable<? extends Long> iterable) {
            this.ensureValuesMutable();
            // A private copy is ensured first, so appending cannot change a list shared with a
            // built message.
            AbstractMessageLite.Builder.addAll(iterable, this.values);
            return this;
        }

        public LongPairList build() {
            final LongPairList buildPartial = this.buildPartial();
            // The check always passes, so build returns the message buildPartial produced.
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw newUninitializedMessageException(buildPartial);
        }

        public LongPairList buildPartial() {
            final LongPairList list = new LongPairList(this, (byte)0);
            final int flags = this.flags;
            // The message flags keep only the presence bits 0x1 and 0x2, because bit 0x4 belongs
            // to the builder.
            final int n = ((flags & 0x1) == 0x1) ? 1 : 0;
            list.first = this.first;
            int n2 = n;
            if ((flags & 0x2) == 0x2) {
                n2 = (n | 0x2);
            }
            list.second = this.second;
            // Wraps a privately owned list as unmodifiable and clears bit 0x4, so the message gets
            // a read-only list and this builder copies it before its next add.
            if ((this.flags & 0x4) == 0x4) {
                this.values = Collections.unmodifiableList(this.values);
                this.flags &= 0xFFFFFFFB;
            }
            list.values = this.values;
            list.flags = n2;
            return list;
        }

        @Override
        public Object clone() {
            return this.cloneBuilder();
        }

        /**
         * Sets bit 0x2 with the value, and mergeFrom uses this method to carry field 2 across.
         */
        public Builder setSecond(final long second) {
            this.flags |= 0x2;
            this.second = second;
            return this;
        }
    }
}
