/*
 * Holds an optional unsigned 64-bit base offset as field 1 and a repeated unsigned 64-bit offsets
 * list as field 2, as a lite protobuf message built through its Builder. The Builder can read both
 * fields from a coded stream, taking field 2 either one value per tag or as a packed run. It can
 * also merge both fields in from another instance with absorb. The presence of the base offset is
 * a bit in bits, which buildUnchecked copies into the message. The list is shared until written:
 * ensureOffsetsMutable copies it before the first change, and buildUnchecked freezes the list it
 * hands over. The size is computed once and cached.
 */
package app.cache.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Offsets extends lite.protobuf.GeneratedMessageLite {
    /**
     * Bit 1 marks baseOffset as present; it is the only bit buildUnchecked ever sets on a message.
     */
    private int bits;
    private long baseOffset;
    private List<Long> offsets;
    /**
     * -1 means isValid has not run yet; after its first call this holds 1.
     */
    private int initState = -1;
    private int sizeMemo = -1;
    private static final Offsets DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new Offsets();
        DEFAULT_INSTANCE.baseOffset = 0L;
        DEFAULT_INSTANCE.offsets = Collections.emptyList();
    }

    // Used by the builder to create a message.
    Offsets(Offsets.Builder builder, byte unused) {
        this(builder);
    }

    private Offsets(Offsets.Builder builder) {
        super(builder);
    }

    private Offsets() {
    }

    public static Offsets getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Offsets.Builder newBuilder() {
        return new Offsets.Builder();
    }

    @Override
    public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
        this.getSerializedSize();
        // Presence, not value, decides whether field 1 is written, so a base offset set to 0 is
        // still emitted.
        if((this.bits & 1) == 1) {
            output.writeUInt64(1, this.baseOffset);
        }

        // Offsets are written one unpacked field-2 entry each, which matches the one tag byte per
        // element counted in getSerializedSize().
        for(int i = 0; i < this.offsets.size(); ++i) {
            output.writeUInt64(2, ((Long)this.offsets.get(i)).longValue());
        }

    }

    @Override
    public final int getSerializedSize() {
        int count = this.sizeMemo;
        if(count != -1) {
            return count;
        } else {
            int total = 0;
            if((this.bits & 1) == 1) {
                int fieldSize = lite.protobuf.CodedOutputStream.computeUInt64Size(1, this.baseOffset);
                total = 0 + fieldSize;
            }

            // The loop reuses count, which equals offsets.size() when it ends, so the next line
            // adds one tag byte per entry. With base 5 and offsets 1 and 200, the sum is 2 for
            // field 1, plus 1 + 2 payload bytes, plus 2 tag bytes, which is 7.
            for(count = 0; count < this.offsets.size(); ++count) {
                total += lite.protobuf.CodedOutputStream.computeUInt64SizeNoTag(((Long)this.offsets.get(count)).longValue());
            }

            this.sizeMemo = total + count * 1;
            return this.sizeMemo;
        }
    }

    public final boolean hasBaseOffset() {
        return (this.bits & 1) == 1;
    }

    public final long getBaseOffset() {
        return this.baseOffset;
    }

    /**
     * There are no required fields, so the check has nothing to test: the first call stores 1 and
     * every call returns true.
     */
    public final boolean isValid() {
        int memo = this.initState;
        if(memo != -1) {
            return memo == 1;
        } else {
            this.initState = 1;
            return true;
        }
    }

    public static Offsets.Builder toBuilder(Offsets prototype) {
        Offsets.Builder builder = new Offsets.Builder();
        builder.absorb(prototype);
        return builder;
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    public static final class Builder extends lite.protobuf.GeneratedMessageLite.Builder {
        /**
         * Bit 1 records that setBaseOffset or a parsed field 1 gave a value. Bit 2 means offsets
         * is an ArrayList this Builder owns, as opposed to a list shared with a built message.
         */
        private int bits;
        private long baseOffset;
        private List<Long> offsets;

        private Builder() {
            this.offsets = Collections.emptyList();
        }

        private Offsets.Builder mergeFromStream(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite registry) {
            int offset;
            label42:
            while(true) {
                do {
                    // Tag 8 is field 1 as a varint, 16 is field 2 as a single varint, and 18 is
                    // field 2 as a length-prefixed packed run. Tag 0, or an unknown tag that
                    // parseUnknownField rejects, ends the loop. Where the default label sits among
                    // the cases does not change which tags reach it.
                    offset = input.readTag();
                    switch(offset) {
                    case 0:
                        break label42;
                    case 8:
                        this.bits |= 1;
                        this.baseOffset = input.readUInt64();
                        break;
                    default:
                        if(parseUnknownField(input, registry, offset)) {
                            continue;
                        }
                        break label42;
                    case 16:
                        this.ensureOffsetsMutable();
                        this.offsets.add(Long.valueOf(input.readUInt64()));
                        break;
                    case 18:
                        // packed repeated values
                        offset = input.pushLimit(input.readRawVarint32());

                        // Values are read until the pushed limit is used up. popLimit then
                        // restores the limit saved in offset, so reading resumes in the enclosing
                        // message.
                        while(input.getBytesUntilLimit() > 0) {
                            long offsetVal = input.readUInt64();
                            this.ensureOffsetsMutable();
                            this.offsets.add(Long.valueOf(offsetVal));
                        }

                        // This is the last case, so control leaves the switch without a break and
                        // the do-while reads the next tag.
                        input.popLimit(offset);
                    }
                } while(true);
            }

            return this;
        }

        @Override
        public final lite.protobuf.MessageLite buildPartial() {
            return this.buildUnchecked();
        }

        @Override
        public final Object clone() {
            return this.copyBuilder();
        }

        @Override
        public final lite.protobuf.AbstractMessageLite.Builder mergeFrom(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite registry) {
            return this.mergeFromStream(input, registry);
        }

        /**
         * Building a snapshot also freezes this Builder's list, so both this Builder and the copy
         * copy the list before their next change.
         */
        private Offsets.Builder copyBuilder() {
            Offsets.Builder another = new Offsets.Builder();
            Offsets built = this.buildUnchecked();
            another.absorb(built);
            return another;
        }

        /**
         * Marks field 1 present even when the value is 0, so it will be written.
         */
        public final Offsets.Builder setBaseOffset(long baseOffset) {
            this.bits |= 1;
            this.baseOffset = baseOffset;
            return this;
        }

        private void ensureOffsetsMutable() {
            if((this.bits & 2) != 2) {
                this.offsets = new ArrayList<>(this.offsets);
                this.bits |= 2;
            }

        }

        public final Offsets.Builder absorb(Offsets other) {
            if(other == Offsets.getDefaultInstance()) {
                return this;
            } else {
                if(other.hasBaseOffset()) {
                    // A base offset in other replaces this one. Offsets are appended after the
                    // existing ones, so absorbing 3, 4 into a Builder holding 1, 2 yields 1, 2, 3,
                    // 4.
                    this.setBaseOffset(other.getBaseOffset());
                }

                if(!other.offsets.isEmpty()) {
                    // Sharing other's list and clearing bit 2 avoids a copy now; the next change
                    // copies it through ensureOffsetsMutable.
                    if(this.offsets.isEmpty()) {
                        this.offsets = other.offsets;
                        this.bits &= -3;
                    } else {
                        this.ensureOffsetsMutable();
                        this.offsets.addAll(other.offsets);
                    }
                }

                return this;
            }
        }

        public final Offsets.Builder addAllOffsets(Iterable<? extends Long> values) {
            // Copying first keeps the added values off any list shared with a built message.
            this.ensureOffsetsMutable();
            lite.protobuf.AbstractMessageLite.Builder.addAll(values, this.offsets);
            return this;
        }

        /**
         * isValid always returns true here, so this returns what buildUnchecked built and the
         * exception branch is not reached.
         */
        public final Offsets buildChecked() {
            Offsets result = this.buildUnchecked();
            if(result.isValid()) {
                return result;
            } else {
                throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }
        }

        public final Offsets buildUnchecked() {
            Offsets result = new Offsets(this, (byte)0);
            // Only the field-1 presence bit passes to the message; bit 2 describes the Builder's
            // list ownership and stays with the Builder.
            int localBits = 0;
            if((this.bits & 1) == 1) {
                localBits = 1;
            }

            result.baseOffset = this.baseOffset;
            // Freezing the list and clearing bit 2 makes the next Builder change copy first, so
            // the message keeps the offsets it was built with.
            if((this.bits & 2) == 2) {
                this.offsets = Collections.unmodifiableList(this.offsets);
                this.bits &= -3;
            }

            result.offsets = this.offsets;
            result.bits = localBits;
            return result;
        }
    }
}
