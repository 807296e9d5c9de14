package app.cache.proto;

import c.a.f.a.b.a_2.a_3;
import c.a.f.a.b.b_2;
import c.a.f.a.b.c_2;
import c.a.f.a.b.d_2;
import c.a.f.a.b.e_2;
import c.a.f.a.b.f_2;
import c.a.f.a.b.h_2;
import java.io.IOException;

/**
 * A message with timestamp (1), name (2), label (4), count (8) and payload (16); the three byte
 * fields share the same null checks.
 */
public final class Record2 extends f_2 {
    private static final Record2 defaultInstance = new Record2();
    // One bit per field that has been set.
    private int presentBits;
    private long timestamp;
    private b_2 name;
    private b_2 label;
    private int count;
    private b_2 payload;
    private int memoizedInitialized;
    private int memoizedSize;

    public final boolean hasTimestamp() {
        return (this.presentBits & 1) == 1;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final boolean hasName() {
        return (this.presentBits & 2) == 2;
    }

    public final b_2 getName() {
        return this.name;
    }

    public final boolean hasLabel() {
        return (this.presentBits & 4) == 4;
    }

    public final b_2 getLabel() {
        return this.label;
    }

    public final boolean hasCount() {
        return (this.presentBits & 8) == 8;
    }

    public final int getCount() {
        return this.count;
    }

    /**
     * No field is required, so the first check always stores 1 and every later call returns true.
     */
    public final boolean isInitialized() {
        int initialized = this.memoizedInitialized;
        if (initialized != -1) {
            return initialized == 1;
        }
        this.memoizedInitialized = 1;
        return true;
    }

    public final boolean hasPayload() {
        return (this.presentBits & 16) == 16;
    }

    public final b_2 getPayload() {
        return this.payload;
    }

    private Record2() {
        this.memoizedInitialized = -1;
        this.memoizedSize = -1;
    }

    private Record2(RecordBuilder builder) {
        super(builder);
        this.memoizedInitialized = -1;
        this.memoizedSize = -1;
    }

    static {
        Record2 record = defaultInstance;
        record.timestamp = 0;
        // The name, label and payload fields all start as the same empty instance b_2.c, so the
        // default instance holds no null fields.
        b_2 empty = b_2.c;
        record.name = empty;
        record.label = empty;
        record.count = 0;
        record.payload = empty;
    }

    @Override
    public final void a(d_2 output) throws IOException {
        b();
        if ((this.presentBits & 1) == 1) {
            output.C(1, this.timestamp);
        }
        if ((this.presentBits & 2) == 2) {
            output.y(2, this.name);
        }
        if ((this.presentBits & 4) == 4) {
            output.y(3, this.label);
        }
        if ((this.presentBits & 8) == 8) {
            output.A(4, this.count);
        }
        if ((this.presentBits & 16) == 16) {
            output.y(5, this.payload);
        }
    }

    @Override
    public final int b() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        // Each guarded term is the full encoded length of one field, tag included; unset fields
        // add nothing.
        if ((this.presentBits & 1) == 1) {
            size2 = 0 + d_2.h(1, this.timestamp);
        }
        if ((this.presentBits & 2) == 2) {
            size2 += d_2.d(2, this.name);
        }
        if ((this.presentBits & 4) == 4) {
            size2 += d_2.d(3, this.label);
        }
        if ((this.presentBits & 8) == 8) {
            size2 += d_2.f(4, this.count);
        }
        if ((this.presentBits & 16) == 16) {
            size2 += d_2.d(5, this.payload);
        }
        this.memoizedSize = size2;
        return size2;
    }

    public static RecordBuilder newBuilder() {
        return new RecordBuilder();
    }

    public static RecordBuilder toBuilder(Record2 prototype) {
        RecordBuilder builder = new RecordBuilder();
        builder.mergeFrom(prototype);
        return builder;
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    public static final class RecordBuilder extends f_2.a_2 {
        private int presentBits;
        private long timestamp;
        private b_2 name = b_2.c;
        private b_2 label = b_2.c;
        private int count;
        private b_2 payload = b_2.c;

        private RecordBuilder() {
        }

        public final RecordBuilder mergeFrom(Record2 prototype) {
            if (prototype == Record2.getDefaultInstance()) {
                return this;
            }
            if (prototype.hasTimestamp()) {
                long value = prototype.getTimestamp();
                this.presentBits |= 1;
                this.timestamp = value;
            }
            if (prototype.hasName()) {
                b_2 value2 = prototype.getName();
                // The null check comes before the present bit is set, so a failed merge leaves
                // name and its bit unchanged.
                if (value2 != null) {
                    this.presentBits |= 2;
                    this.name = value2;
                } else {
                    throw new NullPointerException();
                }
            }
            if (prototype.hasLabel()) {
                b_2 value3 = prototype.getLabel();
                if (value3 != null) {
                    this.presentBits |= 4;
                    this.label = value3;
                } else {
                    throw new NullPointerException();
                }
            }
            if (prototype.hasCount()) {
                int value4 = prototype.getCount();
                this.presentBits |= 8;
                this.count = value4;
            }
            if (prototype.hasPayload()) {
                b_2 value5 = prototype.getPayload();
                if (value5 == null) {
                    throw new NullPointerException();
                }
                this.presentBits |= 16;
                this.payload = value5;
            }
            return this;
        }

        public final Record2 buildPartial() {
            Record2 result = new Record2(this);
            // Only the present bits are copied, so the built message serializes exactly the fields
            // that were set.
            int from_bitField0_ = this.presentBits;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 1) == 1) {
                to_bitField0_ = 0 | 1;
            }
            result.timestamp = this.timestamp;
            if ((from_bitField0_ & 2) == 2) {
                to_bitField0_ |= 2;
            }
            result.name = this.name;
            if ((from_bitField0_ & 4) == 4) {
                to_bitField0_ |= 4;
            }
            result.label = this.label;
            if ((from_bitField0_ & 8) == 8) {
                to_bitField0_ |= 8;
            }
            result.count = this.count;
            if ((from_bitField0_ & 16) == 16) {
                to_bitField0_ |= 16;
            }
            result.payload = this.payload;
            result.presentBits = to_bitField0_;
            return result;
        }

        // Reads tagged fields until the end of the input or a field that ends the message.
        private RecordBuilder mergeFromStream(c_2 input, e_2 extensionRegistry) {
            while (true) {
                int tag = input.r();
                if (tag != 0) {
                    if (tag != 8) {
                        // Tags 18 and 26 are fields 2 and 3, length-delimited; their bytes replace
                        // earlier values instead of being appended.
                        if (tag != 18) {
                            if (tag != 26) {
                                if (tag != 32) {
                                    if (tag == 42) {
                                        this.presentBits |= 16;
                                        this.payload = input.h();
                                    } else if (!h(input, extensionRegistry, tag)) {
                                        return this;
                                    }
                                } else {
                                    this.presentBits |= 8;
                                    this.count = input.i();
                                }
                            } else {
                                this.presentBits |= 4;
                                this.label = input.h();
                            }
                        } else {
                            this.presentBits |= 2;
                            this.name = input.h();
                        }
                    } else {
                        this.presentBits |= 1;
                        this.timestamp = input.j();
                    }
                } else {
                    return this;
                }
            }
        }

        /**
         * Sets the value and marks it present; any integer value is accepted, including 0, which
         * is still serialized because the bit is set.
         */
        public final RecordBuilder setCount(int value) {
            this.presentBits |= 8;
            this.count = value;
            return this;
        }

        public final RecordBuilder setTimestamp(long value) {
            this.presentBits |= 1;
            this.timestamp = value;
            return this;
        }

        /**
         * Setters reject null rather than clearing the field, so a present byte field never holds
         * null.
         */
        public final RecordBuilder setName(b_2 value) {
            if (value != null) {
                this.presentBits |= 2;
                this.name = value;
                return this;
            }
            throw new NullPointerException();
        }

        @Override
        public final h_2 M() {
            return buildPartial();
        }

        public final RecordBuilder setLabel(b_2 value) {
            if (value != null) {
                this.presentBits |= 4;
                this.label = value;
                return this;
            }
            throw new NullPointerException();
        }

        /**
         * The clone is made through a built message, so it keeps the set fields and their present
         * bits.
         */
        private RecordBuilder copyBuilder() {
            RecordBuilder builder = new RecordBuilder();
            builder.mergeFrom(buildPartial());
            return builder;
        }

        public final Record2 build() {
            Record2 result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            // Kept in the same form as builders with required fields; because isInitialized()
            // always returns true here, build() never throws.
            throw a_3.g(result);
        }

        @Override
        public final Object clone() {
            return copyBuilder();
        }

        public final RecordBuilder setPayload(b_2 value) {
            if (value != null) {
                this.presentBits |= 16;
                this.payload = value;
                return this;
            }
            throw new NullPointerException();
        }

        @Override
        public final a_3 d(c_2 input, e_2 extensionRegistry) {
            mergeFromStream(input, extensionRegistry);
            return this;
        }

        @Override
        public final h_2.a_2 i(c_2 input, e_2 extensionRegistry) {
            mergeFromStream(input, extensionRegistry);
            return this;
        }
    }

    public static Record2 getDefaultInstance() {
        return defaultInstance;
    }
}
