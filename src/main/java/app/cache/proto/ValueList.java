package app.cache.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Same layout and wire format as IdList: an optional 64-bit value as field 1 and repeated 64-bit
 * ids as field 2.
 */
public final class ValueList extends c.a.f.a.b.f_2 {
    private static final ValueList DEFAULT_INSTANCE;
    private int bits;
    private List<Long> ids;
    private int memoizedIsInitialized;
    private int memoizedSerializedSize;
    private long value;

    private ValueList() {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    private ValueList(Builder builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    ValueList(Builder builder, byte b) {
        this(builder);
    }

    public static Builder toBuilder(ValueList valueList) {
        Builder builder = new Builder();
        builder.mergeFrom(valueList);
        return builder;
    }

    public static ValueList getDefaultInstance() {
        return ValueList.DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public final void a(c.a.f.a.b.d_2 output) throws IOException {
        // Fills the memoized size before the fields are written.
        this.b();
        if((this.bits & 1) == 1) {
            output.P(1, this.value);
        }

        int i = 0;
        // Ids are written unpacked, one tag per element, which matches the one-byte-per-id term
        // counted in b().
        while(i < this.ids.size()) {
            output.P(2, this.ids.get(i).longValue());
            ++i;
        }
    }

    @Override
    public final int b() {
        int size;
        int memoized = this.memoizedSerializedSize;
        if(memoized == -1) {
            int valueSize = 0;
            if((this.bits & 1) == 1) {
                valueSize = 0 + c.a.f.a.b.d_2.q(1, this.value);
            }

            int idsSize = 0;
            for(int i = 0; i < this.ids.size(); ++i) {
                // Only the varint length of each id is summed here; its tag byte is added below.
                // For example, ids {1, 300} give 1 + 2 varint bytes plus 2 tag bytes, 5 in all.
                idsSize += c.a.f.a.b.d_2.r(this.ids.get(i).longValue());
            }

            // one tag byte per id
            size = valueSize + idsSize + this.ids.size() * 1;
            this.memoizedSerializedSize = size;
        }
        else {
            size = memoized;
        }

        return size;
    }

    public final boolean hasValue() {
        boolean has = (this.bits & 1) == 1 ? true : false;
        return has;
    }

    public final long getValue() {
        return this.value;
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

        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    static {
        DEFAULT_INSTANCE = new ValueList();
        ValueList.DEFAULT_INSTANCE.value = 0;
        ValueList.DEFAULT_INSTANCE.ids = Collections.emptyList();
    }

    public static final class Builder extends c.a.f.a.b.f_2.a_2 {
        private int bits;
        private List<Long> ids;
        private long value;

        private Builder() {
            super();
            this.ids = Collections.emptyList();
        }

        private Builder mergeFromStream(c.a.f.a.b.c_2 input, c.a.f.a.b.e_2 extensionRegistry) {
            while(true) {
                int tag = input.r();
                if(tag == 0) {
                    return this;
                }
                else if(tag == 8) {
                    this.bits |= 1;
                    this.value = input.t();
                }
                else if(tag == 16) {
                    // The list may be shared or immutable until it is copied here on the first
                    // write.
                    this.ensureIdsMutable();
                    this.ids.add(Long.valueOf(input.t()));
                }
                else if(tag == 18) {
                    // packed form of field 2
                    int limit = input.f(input.p());
                    while(input.b() > 0) {
                        long id = input.t();
                        this.ensureIdsMutable();
                        this.ids.add(Long.valueOf(id));
                    }

                    input.e(limit);
                }
                else if(!this.h(input, extensionRegistry, tag)) {
                    return this;
                }
            }
        }

        private Builder cloneBuilder() {
            Builder builder = new Builder();
            builder.mergeFrom(this.buildPartial());
            return builder;
        }

        private void ensureIdsMutable() {
            // Bit 2 means this builder owns a mutable copy of ids. When it is clear, the list may
            // be shared with a built message.
            if((this.bits & 2) != 2) {
                this.ids = new ArrayList<>(this.ids);
                this.bits |= 2;
            }
        }

        @Override
        public final c.a.f.a.b.h_2 M() {
            return this.buildPartial();
        }

        @Override
        public final Object clone() {
            return this.cloneBuilder();
        }

        @Override
        public final c.a.f.a.b.a_2.a_3 d(c.a.f.a.b.c_2 input, c.a.f.a.b.e_2 extensionRegistry) {
            return this.mergeFromStream(input, extensionRegistry);
        }

        @Override
        public final c.a.f.a.b.h_2.a_2 i(c.a.f.a.b.c_2 input, c.a.f.a.b.e_2 extensionRegistry) {
            return this.mergeFromStream(input, extensionRegistry);
        }

        public final Builder setValue(long value) {
            this.bits |= 1;
            this.value = value;
            return this;
        }

        public final Builder mergeFrom(ValueList valueList) {
            if(valueList == ValueList.getDefaultInstance()) {
                return this;
            }

            if(valueList.hasValue()) {
                this.setValue(valueList.getValue());
            }

            if(!valueList.ids.isEmpty()) {
                // Adopts the source's list by reference and clears ownership, so the next change
                // copies it instead of touching the source's list.
                if(this.ids.isEmpty()) {
                    this.ids = valueList.ids;
                    this.bits &= -3;
                }
                else {
                    this.ensureIdsMutable();
                    this.ids.addAll(valueList.ids);
                }
            }

            return this;
        }

        public final Builder addAllIds(Iterable<? extends Long> iterable) {
            this.ensureIdsMutable();
            // Copies the list first so that added ids never reach a list that a built message
            // still holds.
            c.a.f.a.b.a_2.a_3.a(iterable, this.ids);
            return this;
        }

        public final ValueList build() {
            ValueList result = this.buildPartial();
            if(result.isInitialized()) {
                return result;
            }

            throw c.a.f.a.b.a_2.a_3.g(result);
        }

        public final ValueList buildPartial() {
            // The result keeps only the value presence bit. List ownership (bit 2) stays a
            // builder-only concept.
            int resultBits = 1;
            ValueList result = new ValueList(this, (byte) 0);
            if((this.bits & 1) != 1) {
                resultBits = 0;
            }

            result.value = this.value;
            if((this.bits & 2) == 2) {
                // Freezes the list before sharing it with the result. A later add on this builder
                // copies it, so the built message is left as it was.
                this.ids = Collections.unmodifiableList(this.ids);
                this.bits &= 0xFFFFFFFD;
            }

            result.ids = this.ids;
            result.bits = resultBits;
            return result;
        }
    }

}
