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
 * A message with a timestamp (bit 1) and a byte field data (bit 2); it has no required fields.
 */
public final class Header extends f_2 {
    private static final Header defaultInstance = new Header();
    // One bit per field that has been set.
    private int presentBits;
    private long timestamp;
    private b_2 data;
    private int memoizedInitialized;
    private int memoizedSize;

    public final boolean hasTimestamp() {
        return (this.presentBits & 1) == 1;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final boolean hasData() {
        return (this.presentBits & 2) == 2;
    }

    public final b_2 getData() {
        return this.data;
    }

    /**
     * There are no required fields, so the cached result is always 1 and build() never throws.
     */
    public final boolean isInitialized() {
        int initialized = this.memoizedInitialized;
        if (initialized != -1) {
            return initialized == 1;
        }
        this.memoizedInitialized = 1;
        return true;
    }

    private Header() {
        this.memoizedInitialized = -1;
        this.memoizedSize = -1;
    }

    private Header(HeaderBuilder builder) {
        super(builder);
        this.memoizedInitialized = -1;
        this.memoizedSize = -1;
    }

    static {
        Header header = defaultInstance;
        header.timestamp = 0;
        header.data = b_2.c;
    }

    @Override
    public final void a(d_2 output) throws IOException {
        b();
        if ((this.presentBits & 1) == 1) {
            output.P(1, this.timestamp);
        }
        if ((this.presentBits & 2) == 2) {
            output.y(2, this.data);
        }
    }

    @Override
    public final int b() {
        // -1 marks the size as not yet computed; the cached value is never reset, so the fields
        // are fixed once built.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if ((this.presentBits & 1) == 1) {
            size2 = 0 + d_2.q(1, this.timestamp);
        }
        if ((this.presentBits & 2) == 2) {
            size2 += d_2.d(2, this.data);
        }
        this.memoizedSize = size2;
        return size2;
    }

    public static HeaderBuilder newBuilder() {
        return new HeaderBuilder();
    }

    public static HeaderBuilder toBuilder(Header prototype) {
        HeaderBuilder builder = new HeaderBuilder();
        builder.mergeFrom(prototype);
        return builder;
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    public static final class HeaderBuilder extends f_2.a_2 {
        private int presentBits;
        private long timestamp;
        private b_2 data = b_2.c;

        private HeaderBuilder() {
        }

        public final HeaderBuilder setTimestamp(long value) {
            this.presentBits |= 1;
            this.timestamp = value;
            return this;
        }

        @Override
        public final h_2 M() {
            return buildPartial();
        }

        public final HeaderBuilder mergeFrom(Header prototype) {
            if (prototype == Header.getDefaultInstance()) {
                return this;
            }
            if (prototype.hasTimestamp()) {
                // Going through the setters applies the same null check to data as a direct call
                // to setData.
                setTimestamp(prototype.getTimestamp());
            }
            if (prototype.hasData()) {
                setData(prototype.getData());
            }
            return this;
        }

        public final HeaderBuilder setData(b_2 value) {
            if (value != null) {
                this.presentBits |= 2;
                this.data = value;
                return this;
            }
            throw new NullPointerException();
        }

        // Reads tagged fields until the end of the input or a field that ends the message.
        private HeaderBuilder mergeFromStream(c_2 input, e_2 extensionRegistry) {
            while (true) {
                int tag = input.r();
                if (tag != 0) {
                    if (tag != 8) {
                        if (tag != 18) {
                            // An unknown tag that h does not accept ends the message early, and
                            // the fields already read are kept.
                            if (!h(input, extensionRegistry, tag)) {
                                return this;
                            }
                        } else {
                            this.presentBits |= 2;
                            this.data = input.h();
                        }
                    } else {
                        this.presentBits |= 1;
                        // Field 1 is read with t(), matching P() on write and q() in the size;
                        // mixing it with j(), C() or h() would change the byte layout.
                        this.timestamp = input.t();
                    }
                } else {
                    return this;
                }
            }
        }

        private HeaderBuilder copyBuilder() {
            HeaderBuilder builder = new HeaderBuilder();
            builder.mergeFrom(buildPartial());
            return builder;
        }

        public final Header build() {
            Header result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw a_3.g(result);
        }

        /**
         * Copies both values but only the bits that were set, so an unset data remains b_2.c and
         * hasData() reports false.
         */
        public final Header buildPartial() {
            Header result = new Header(this);
            int from_bitField0_ = this.presentBits;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 1) == 1) {
                to_bitField0_ = 0 | 1;
            }
            result.timestamp = this.timestamp;
            if ((from_bitField0_ & 2) == 2) {
                to_bitField0_ |= 2;
            }
            result.data = this.data;
            result.presentBits = to_bitField0_;
            return result;
        }

        @Override
        public final Object clone() {
            return copyBuilder();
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

    public static Header getDefaultInstance() {
        return defaultInstance;
    }
}
