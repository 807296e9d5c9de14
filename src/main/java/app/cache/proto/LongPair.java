package app.cache.proto;

import c.a.f.a.b.a_2.a_3;
import c.a.f.a.b.c_2;
import c.a.f.a.b.d_2;
import c.a.f.a.b.e_2;
import c.a.f.a.b.f_2;
import c.a.f.a.b.h_2;
import java.io.IOException;

/**
 * Message with two optional longs, first in field 1 and second in field 2, with presence marked by
 * bits 0x1 and 0x2 of flags.
 */
public final class LongPair extends f_2 {
    private static final LongPair defaultInstance = new LongPair();
    private int flags;
    private long first;
    private long second;
    private int memoizedInitState = -1;
    private int memoizedSize = -1;

    static {
        LongPair.defaultInstance.first = 0L;
        LongPair.defaultInstance.second = 0L;
    }

    private LongPair() {
        super();
    }

    private LongPair(final Builder builder) {
        super(builder);
    }

    /**
     * The byte parameter exists only so that the Builder can reach this constructor, and it is
     * ignored.
     */
    LongPair(final Builder Builder, final byte b) {
        this(Builder);
    }

    public static Builder toBuilder(final LongPair longPair) {
        return newBuilder().mergeFrom(longPair);
    }

    public static LongPair getDefaultInstance() {
        return LongPair.defaultInstance;
    }

    public static Builder newBuilder() {
        return Builder.create();
    }

    @Override
    public final void a(final d_2 codedOutputStream) throws IOException {
        // The size is computed before writing so that memoizedSize is already cached.
        b();
        if ((this.flags & 0x1) == 0x1) {
            codedOutputStream.C(1, this.first);
        }
        if ((this.flags & 0x2) == 0x2) {
            codedOutputStream.C(2, this.second);
        }
    }

    @Override
    public final int b() {
        final int memoizedSize = this.memoizedSize;
        if (memoizedSize != -1) {
            return memoizedSize;
        }
        // Each field adds its tagged size only when its presence bit is set, so an unset field
        // costs nothing even when its value is not zero.
        int h = 0;
        if ((this.flags & 0x1) == 0x1) {
            h = (0 + d_2.h(1, this.first));
        }
        int n2 = h;
        if ((this.flags & 0x2) == 0x2) {
            n2 = h + d_2.h(2, this.second);
        }
        this.memoizedSize = n2;
        return n2;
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
        // Neither field is required, so the check always passes and the result is cached as 1.
        this.memoizedInitState = 1;
        return true;
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    public static final class Builder extends f_2.a_2 {
        private int flags;
        private long first;
        private long second;

        private Builder() {
            super();
        }

        static Builder create() {
            return new Builder();
        }

        private Builder mergeFromStream(final c_2 codedInputStream, final e_2 extensionRegistryLite) {
            while (true) {
                // Tag 8 is field 1 as a varint, 16 is field 2 as a varint, and 0 ends the input; a
                // repeated tag overwrites the earlier value.
                final int r = codedInputStream.r();
                if (r == 0) {
                    return this;
                }
                if (r != 8) {
                    if (r != 16) {
                        if (h(codedInputStream, extensionRegistryLite, r)) {
                            continue;
                        }
                        // The base class returned false for the unknown tag, so parsing stops here
                        // and keeps the fields already read.
                        return this;
                    }
                    else {
                        this.flags |= 0x2;
                        this.second = codedInputStream.j();
                    }
                }
                else {
                    this.flags |= 0x1;
                    this.first = codedInputStream.j();
                }
            }
        }

        private Builder cloneBuilder() {
            return newBuilder().mergeFrom(this.buildPartial());
        }

        @Override
        public h_2 M() {
            return this.buildPartial();
        }

        @Override
        public a_3 d(final c_2 codedInputStream, final e_2 extensionRegistryLite) {
            return this.mergeFromStream(codedInputStream, extensionRegistryLite);
        }

        @Override
        public h_2.a_2 i(final c_2 codedInputStream, final e_2 extensionRegistryLite) {
            return this.mergeFromStream(codedInputStream, extensionRegistryLite);
        }

        public Builder setFirst(final long first) {
            this.flags |= 0x1;
            this.first = first;
            return this;
        }

        public Builder mergeFrom(final LongPair longPair) {
            if (longPair == getDefaultInstance()) {
                return this;
            }
            if (longPair.hasFirst()) {
                this.setFirst(longPair.getFirst());
            }
            // The second field is set inline because this builder has no setter for it; both bit
            // 0x2 and the value must be set together.
            if (longPair.hasSecond()) {
                final long second = longPair.getSecond();
                this.flags |= 0x2;
                this.second = second;
            }
            return this;
        }

        public LongPair build() {
            final LongPair buildPartial = this.buildPartial();
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw g(buildPartial);
        }

        public LongPair buildPartial() {
            final LongPair longPair = new LongPair(this, (byte)0);
            final int flags = this.flags;
            // Builder bits 0x1 and 0x2 map one to one onto the message presence bits.
            final int n = ((flags & 0x1) == 0x1) ? 1 : 0;
            longPair.first = this.first;
            int n2 = n;
            if ((flags & 0x2) == 0x2) {
                n2 = (n | 0x2);
            }
            longPair.second = this.second;
            longPair.flags = n2;
            return longPair;
        }

        @Override
        public Object clone() {
            return this.cloneBuilder();
        }
    }
}
