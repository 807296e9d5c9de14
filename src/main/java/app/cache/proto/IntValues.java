/*
 * Holds a repeated 32-bit integer, field number 1, as a lite protobuf message, with a Builder that
 * gathers values and then turns them into an instance. The Builder gathers values from a coded
 * stream or from another message. It shares its list until its first write, when
 * ensureValuesMutable copies it. buildUnchecked wraps the list as unmodifiable and hands that same
 * list to the new message, so a later Builder edit copies again and does not change a message
 * already built. The serialized size is computed once and kept in sizeMemo, and writeTo asks for
 * it before writing.
 */
package app.cache.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class IntValues extends lite.protobuf.GeneratedMessageLite {
    private List<Integer> values;
    /**
     * -1 marks the size as not yet computed; getSerializedSize fills it on the first call and
     * returns it from then on.
     */
    private int sizeMemo = -1;
    /**
     * The shared empty message; Builder.absorb compares against it by identity and returns at once
     * when given it.
     */
    private static final IntValues DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new IntValues();
        DEFAULT_INSTANCE.values = Collections.emptyList();
    }

    // Used by the builder to create a message.
    IntValues(IntValues.Builder builder, byte unused) {
        this(builder);
    }

    private IntValues(IntValues.Builder builder) {
        super(builder);
    }

    private IntValues() {
    }

    public static IntValues getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static IntValues.Builder newBuilder() {
        return new IntValues.Builder();
    }

    @Override
    public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
        // Called only so that sizeMemo is filled before any bytes go out.
        this.getSerializedSize();

        // Each value gets its own field-1 tag rather than one packed block, and that is what the
        // one-byte-per-element term in getSerializedSize counts.
        for(int i = 0; i < this.values.size(); ++i) {
            output.writeInt32(1, ((Integer)this.values.get(i)).intValue());
        }

    }

    @Override
    public final int getSerializedSize() {
        int size = this.sizeMemo;
        if(size != -1) {
            return size;
        } else {
            size = 0;

            int index;
            for(index = 0; index < this.values.size(); ++index) {
                size += lite.protobuf.CodedOutputStream.computeInt32SizeNoTag(((Integer)this.values.get(index)).intValue());
            }

            // Payload bytes plus one tag byte per value, since the field-1 tag fits in one byte;
            // for the values 1 and 300 this gives 1 + 2 + 2 = 5.
            this.sizeMemo = size + 0 + this.values.size() * 1;
            return this.sizeMemo;
        }
    }

    public static IntValues.Builder toBuilder(IntValues prototype) {
        IntValues.Builder builder = new IntValues.Builder();
        builder.absorb(prototype);
        return builder;
    }

    public final int getValuesCount() {
        return this.values.size();
    }

    public final int getFirstValue() {
        // Throws IndexOutOfBoundsException when the message holds no values, as List.get(0) does
        // on an empty list.
        return ((Integer)this.values.get(0)).intValue();
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    public static final class Builder extends lite.protobuf.GeneratedMessageLite.Builder {
        /**
         * Bit 1 set means values is an ArrayList this Builder owns and may change. Clear means the
         * list may be shared with a built message and must be copied before any change.
         */
        private int bits;
        private List<Integer> values;

        private Builder() {
            this.values = Collections.emptyList();
        }

        private IntValues.Builder mergeFromStream(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite registry) {
            int offset;
            label41:
            while(true) {
                do {
                    // Tag 0 means end of input. Tag 8 is field 1 as a single varint and tag 10 is
                    // field 1 as a length-prefixed packed run. An unknown tag that
                    // parseUnknownField rejects also ends the loop.
                    offset = input.readTag();
                    switch(offset) {
                    case 0:
                        break label41;
                    case 8:
                        this.ensureValuesMutable();
                        this.values.add(Integer.valueOf(input.readInt32()));
                        break;
                    case 10:
                        // packed repeated values
                        offset = input.pushLimit(input.readRawVarint32());

                        // pushLimit returned the previous limit into offset, and popLimit restores
                        // it after the run, so the outer loop goes on reading the rest of the
                        // message.
                        while(input.getBytesUntilLimit() > 0) {
                            int value = input.readInt32();
                            this.ensureValuesMutable();
                            this.values.add(Integer.valueOf(value));
                        }

                        input.popLimit(offset);
                        break;
                    default:
                        if(parseUnknownField(input, registry, offset)) {
                            continue;
                        }
                        break label41;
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
         * Builds a snapshot and absorbs it into a fresh Builder, so the clone starts out sharing
         * the frozen list. This Builder's own list is frozen too, so whichever side writes first
         * makes a copy.
         */
        private IntValues.Builder copyBuilder() {
            IntValues.Builder another = new IntValues.Builder();
            IntValues built = this.buildUnchecked();
            another.absorb(built);
            return another;
        }

        private void ensureValuesMutable() {
            if((this.bits & 1) != 1) {
                this.values = new ArrayList<>(this.values);
                this.bits |= 1;
            }

        }

        public final IntValues.Builder absorb(IntValues other) {
            if(other == IntValues.getDefaultInstance()) {
                return this;
            } else {
                if(!other.values.isEmpty()) {
                    // An empty Builder takes other's list without copying and clears bit 1, so the
                    // next add copies it instead of changing other's list. Otherwise it makes its
                    // list mutable and appends, e.g. 1, 2 plus 3 gives 1, 2, 3.
                    if(this.values.isEmpty()) {
                        this.values = other.values;
                        this.bits &= -2;
                    } else {
                        this.ensureValuesMutable();
                        this.values.addAll(other.values);
                    }
                }

                return this;
            }
        }

        public final IntValues buildUnchecked() {
            IntValues result = new IntValues(this, (byte)0);
            // Freezing the list and clearing bit 1 here makes a later add on this Builder copy
            // first, so the returned message keeps the values it was built with.
            if((this.bits & 1) == 1) {
                this.values = Collections.unmodifiableList(this.values);
                this.bits &= -2;
            }

            result.values = this.values;
            return result;
        }
    }
}
