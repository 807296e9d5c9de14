package app.cache.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Message with an optional base offset (field 1) and repeated offsets (field 2). Only bit 1 of the
 * message's bits is used.
 */
public final class Offsets extends c.a.f.a.b.f_2 {
    private int bits;
    private long baseOffset;
    private List<Long> offsets;
    private int initState = -1;
    /**
     * -1 means the encoded size has not been computed yet.
     */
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
    public final void a(c.a.f.a.b.d_2 output) throws IOException {
        // Fills the size cache before writing.
        this.b();
        if((this.bits & 1) == 1) {
            output.P(1, this.baseOffset);
        }

        // Offsets are written one unpacked field-2 entry each, which matches the one tag byte per
        // element counted in b().
        for(int i = 0; i < this.offsets.size(); ++i) {
            output.P(2, ((Long)this.offsets.get(i)).longValue());
        }

    }

    @Override
    public final int b() {
        int count = this.sizeMemo;
        if(count != -1) {
            return count;
        } else {
            int total = 0;
            if((this.bits & 1) == 1) {
                int fieldSize = c.a.f.a.b.d_2.q(1, this.baseOffset);
                total = 0 + fieldSize;
            }

            // The loop reuses count, so after it finishes count equals offsets.size().
            for(count = 0; count < this.offsets.size(); ++count) {
                total += c.a.f.a.b.d_2.r(((Long)this.offsets.get(count)).longValue());
            }

            // Adds one tag byte per element. For example, 4 offsets add 4 bytes on top of their
            // varint data.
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

    public final boolean isValid() {
        int memo = this.initState;
        if(memo != -1) {
            return memo == 1;
        } else {
            // No required fields, so this is always true.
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

    /**
     * Bit 1 means baseOffset is set. Bit 2 means offsets is a private, mutable ArrayList owned by
     * this builder.
     */
    public static final class Builder extends c.a.f.a.b.f_2.a_2 {
        private int bits;
        private long baseOffset;
        private List<Long> offsets;

        private Builder() {
            this.offsets = Collections.emptyList();
        }

        private Offsets.Builder mergeFromStream(c.a.f.a.b.c_2 input, c.a.f.a.b.e_2 registry) {
            int offset;
            label42:
            while(true) {
                do {
                    offset = input.r();
                    switch(offset) {
                    case 0:
                        break label42;
                    case 8:
                        this.bits |= 1;
                        this.baseOffset = input.t();
                        break;
                    default:
                        if(h(input, registry, offset)) {
                            continue;
                        }
                        break label42;
                    // Tag 16 is a single unpacked offset and tag 18 is the packed form. Both
                    // append to the same list in the order read.
                    case 16:
                        this.ensureOffsetsMutable();
                        this.offsets.add(Long.valueOf(input.t()));
                        break;
                    case 18:
                        // packed repeated values
                        offset = input.f(input.p());

                        while(input.b() > 0) {
                            long offsetVal = input.t();
                            this.ensureOffsetsMutable();
                            this.offsets.add(Long.valueOf(offsetVal));
                        }

                        // Restores the outer limit after the packed region.
                        input.e(offset);
                    }
                } while(true);
            }

            return this;
        }

        @Override
        public final c.a.f.a.b.h_2 M() {
            return this.buildUnchecked();
        }

        @Override
        public final Object clone() {
            return this.copyBuilder();
        }

        @Override
        public final c.a.f.a.b.a_2.a_3 d(c.a.f.a.b.c_2 input, c.a.f.a.b.e_2 registry) {
            return this.mergeFromStream(input, registry);
        }

        @Override
        public final c.a.f.a.b.h_2.a_2 i(c.a.f.a.b.c_2 input, c.a.f.a.b.e_2 registry) {
            return this.mergeFromStream(input, registry);
        }

        /**
         * Building first freezes the list, so the returned builder and this one never share a
         * mutable list.
         */
        private Offsets.Builder copyBuilder() {
            Offsets.Builder another = new Offsets.Builder();
            Offsets built = this.buildUnchecked();
            another.absorb(built);
            return another;
        }

        public final Offsets.Builder setBaseOffset(long baseOffset) {
            this.bits |= 1;
            this.baseOffset = baseOffset;
            return this;
        }

        /**
         * Copy-on-write: the list may be shared with a built message or another builder until this
         * copy is made.
         */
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
                    this.setBaseOffset(other.getBaseOffset());
                }

                if(!other.offsets.isEmpty()) {
                    // Shares other's list when this one is empty. Clearing bit 2 makes the next
                    // change copy it first.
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
            this.ensureOffsetsMutable();
            c.a.f.a.b.a_2.a_3.a(values, this.offsets);
            return this;
        }

        public final Offsets buildChecked() {
            Offsets result = this.buildUnchecked();
            if(result.isValid()) {
                return result;
            } else {
                throw c.a.f.a.b.a_2.a_3.g(result);
            }
        }

        public final Offsets buildUnchecked() {
            Offsets result = new Offsets(this, (byte)0);
            int localBits = 0;
            if((this.bits & 1) == 1) {
                localBits = 1;
            }

            result.baseOffset = this.baseOffset;
            // Freezes the list and gives up ownership, so the built message is unaffected by later
            // changes to the builder.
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
