/*
 * Defines a message with an optional int32 index (field 1) and a repeated list of CacheSettings
 * messages (field 2), together with the Builder that fills it from another Group or from wire
 * bytes. build copies the builder's values into a new Group and sets bit 1 of its bitField only
 * when index was set. writeTo and getSerializedSize emit index only under that bit, followed by
 * one length-delimited entry per list element. The serialized size is computed once and cached.
 */
package app.cache.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Group extends lite.protobuf.GeneratedMessageLite {
    private static final Group DEFAULT_INSTANCE;
    private int bitField;
    private int index;
    private List<CacheSettings> items;
    /**
     * -1 until the first getSerializedSize call caches the byte length.
     */
    private int memoizedSerializedSize = -1;

    private Group() {
    }

    private Group(Builder builder) {
        super(builder);
    }

    Group(Builder builder, byte ignored) {
        this(builder);
    }

    public static Builder newBuilder(Group group) {
        Builder newBuilder = newBuilder();
        newBuilder.mergeFrom(group);
        return newBuilder;
    }

    public static Group getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
        // Makes sure the cached size exists before writing begins.
        getSerializedSize();
        if ((this.bitField & 1) == 1) {
            output.writeInt32(1, this.index);
        }
        for (int i = 0; i < this.items.size(); i++) {
            output.writeMessage(2, this.items.get(i));
        }
    }

    @Override
    public final int getSerializedSize() {
        int size;
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        if ((this.bitField & 1) == 1) {
            size = lite.protobuf.CodedOutputStream.computeInt32Size(1, this.index) + 0;
        } else {
            size = 0;
        }
        // Each entry adds its tag, length prefix and body; with index unset and an empty list the
        // result is 0.
        for (int i = 0; i < this.items.size(); i++) {
            size += lite.protobuf.CodedOutputStream.computeMessageSize(2, this.items.get(i));
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public final boolean hasIndex() {
        return (this.bitField & 1) == 1;
    }

    public final int getIndex() {
        return this.index;
    }

    public final List<CacheSettings> getItemsList() {
        return this.items;
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    static {
        Group group = new Group();
        DEFAULT_INSTANCE = group;
        group.index = 0;
        group.items = Collections.emptyList();
    }

    public static final class Builder extends lite.protobuf.GeneratedMessageLite.Builder {
        /**
         * Bit 1 marks index as set; bit 2 means items is an ArrayList owned by this builder and
         * safe to append to.
         */
        private int bitField;
        private int index;
        private List<CacheSettings> items = Collections.emptyList();

        private Builder() {
        }

        /**
         * Builds from the current state, which freezes the list, then merges that message into a
         * fresh builder that shares the frozen list.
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
         * Copy-on-write: a shared or unmodifiable list is copied into a new ArrayList on the first
         * append, and bit 2 then skips later copies.
         */
        private void ensureItemsMutable() {
            if ((this.bitField & 2) != 2) {
                this.items = new ArrayList(this.items);
                this.bitField |= 2;
            }
        }

        public final Builder mergeFrom(Group group) {
            // The default instance carries nothing, so identity with it returns early.
            if (group == Group.getDefaultInstance()) {
                return this;
            }
            if (group.hasIndex()) {
                int otherIndex = group.getIndex();
                this.bitField |= 1;
                this.index = otherIndex;
            }
            // An empty builder takes the other list by reference and clears bit 2, so its next
            // append copies first; otherwise the entries are appended in order.
            if (!group.items.isEmpty()) {
                if (this.items.isEmpty()) {
                    this.items = group.items;
                    this.bitField &= -3;
                } else {
                    ensureItemsMutable();
                    this.items.addAll(group.items);
                }
            }
            return this;
        }

        @Override
        public final lite.protobuf.AbstractMessageLite.Builder mergeFrom(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
            return mergeFromStream(input, extensionRegistry);
        }

        /**
         * Tag 8 is field 1 as a varint and tag 18 is field 2 length-delimited; tag 0 or a false
         * result from parseUnknownField ends the loop.
         */
        private Builder mergeFromStream(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
            while (true) {
                int r = input.readTag();
                if (r != 0) {
                    if (r == 8) {
                        this.bitField |= 1;
                        this.index = input.readInt32();
                    } else if (r == 18) {
                        CacheSettings.Builder newBuilder = CacheSettings.newBuilder();
                        input.readMessage(newBuilder, extensionRegistry);
                        CacheSettings buildPartial = newBuilder.buildPartial();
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
         * Only bit 1 reaches the message; bit 2 is the builder's list-ownership flag.
         */
        public final Group build() {
            int i = 1;
            Group group = new Group(this, (byte) 0);
            if ((this.bitField & 1) != 1) {
                i = 0;
            }
            group.index = this.index;
            // Wraps an owned list as unmodifiable and drops ownership, so the built Group cannot
            // see later appends.
            if ((this.bitField & 2) == 2) {
                this.items = Collections.unmodifiableList(this.items);
                this.bitField &= -3;
            }
            group.items = this.items;
            group.bitField = i;
            return group;
        }
    }
}
