package app.cache.proto;

import java.io.IOException;

/**
 * Message with an optional timestamp (bit 1), an optional count (bit 2) and an optional nested
 * Group payload (bit 4). The builder and the record use the same bit numbers, so they are copied
 * without shifting.
 */
public final class Envelope2 extends c.a.f.a.b.f_2 {

    private static final Envelope2 DEFAULT_INSTANCE = new Envelope2();
    private int bitField0;
    private int count;
    private Group payload;
    /**
     * Only the size is memoized, with -1 meaning "not computed". This relies on the record not
     * changing after it is built.
     */
    private int memoizedSerializedSize = -1;
    private long timestamp;

    static {
        DEFAULT_INSTANCE.timestamp = 0L;
        DEFAULT_INSTANCE.count = 0;
        DEFAULT_INSTANCE.payload = Group.getDefaultInstance();
    }

    private Envelope2() {
    }

    private Envelope2(Builder builder) {
        super(builder);
    }

    public static Envelope2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder newBuilder(Envelope2 envelope2) {
        return new Builder().mergeFromRecord(envelope2);
    }

    public boolean hasTimestamp() {
        return (this.bitField0 & 1) == 1;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public boolean hasCount() {
        return (this.bitField0 & 2) == 2;
    }

    public int getCount() {
        return this.count;
    }

    public boolean hasPayload() {
        return (this.bitField0 & 4) == 4;
    }

    public Group getPayload() {
        return this.payload;
    }

    @Override
    public final void a(c.a.f.a.b.d_2 output) throws IOException {
        // Computes the size first so the nested payload's length prefix is known before it is
        // written.
        b();
        if ((this.bitField0 & 1) == 1) {
            output.P(1, this.timestamp);
        }
        if ((this.bitField0 & 2) == 2) {
            output.A(2, this.count);
        }
        if ((this.bitField0 & 4) == 4) {
            output.E(3, this.payload);
        }
    }

    @Override
    public final int b() {
        int cached = this.memoizedSerializedSize;
        if (cached != -1) {
            return cached;
        }
        int size = (this.bitField0 & 1) == 1 ? 0 + c.a.f.a.b.d_2.q(1, this.timestamp) : 0;
        if ((this.bitField0 & 2) == 2) {
            size += c.a.f.a.b.d_2.f(2, this.count);
        }
        if ((this.bitField0 & 4) == 4) {
            size += c.a.f.a.b.d_2.j(3, this.payload);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    public static final class Builder extends c.a.f.a.b.f_2.a_2 {
        private int bitField0;
        private int count;
        private Group payload;
        private long timestamp;

        private Builder() {
            this.payload = Group.getDefaultInstance();
        }

        private Builder mergeFields(c.a.f.a.b.c_2 input, c.a.f.a.b.e_2 extensionRegistry) {
            while (true) {
                int tag = input.r();
                if (tag != 0) {
                    if (tag == 8) {
                        this.bitField0 |= 1;
                        this.timestamp = input.t();
                    } else if (tag == 16) {
                        this.bitField0 |= 2;
                        this.count = input.i();
                    } else if (tag == 26) {
                        // Merge into the payload already set, if any.
                        Group.Builder payloadBuilder = Group.newBuilder();
                        if ((this.bitField0 & 4) == 4) {
                            payloadBuilder.mergeFrom(this.payload);
                        }
                        input.k(payloadBuilder, extensionRegistry);
                        this.payload = payloadBuilder.build();
                        this.bitField0 |= 4;
                    } else if (!h(input, extensionRegistry, tag)) {
                        break;
                    }
                } else {
                    break;
                }
            }
            return this;
        }

        @Override
        public final Object clone() {
            return copyBuilder();
        }

        public final Builder mergeFromRecord(Envelope2 envelope2) {
            if (envelope2 == Envelope2.getDefaultInstance()) {
                return this;
            }
            if (envelope2.hasTimestamp()) {
                long timestamp = envelope2.getTimestamp();
                this.bitField0 |= 1;
                this.timestamp = timestamp;
            }
            if (envelope2.hasCount()) {
                int count = envelope2.getCount();
                this.bitField0 |= 2;
                this.count = count;
            }
            if (envelope2.hasPayload()) {
                Group payload = envelope2.getPayload();
                // Skips the merge when nothing was set or the current value is the default Group,
                // which has nothing to keep. In that case the incoming payload is used as is.
                if ((this.bitField0 & 4) == 4 && this.payload != Group.getDefaultInstance()) {
                    payload = Group.newBuilder(this.payload).mergeFrom(payload).build();
                }
                this.payload = payload;
                this.bitField0 |= 4;
            }
            return this;
        }

        private Builder copyBuilder() {
            return new Builder().mergeFromRecord(buildPartialRecord());
        }

        /**
         * Builds without a required-field check; this is the only build path shown for this type.
         */
        public final Envelope2 buildPartialRecord() {
            Envelope2 envelope2 = new Envelope2(this);
            int builderBits = this.bitField0;
            int recordBits = (builderBits & 1) != 1 ? 0 : 1;
            envelope2.timestamp = this.timestamp;
            if ((builderBits & 2) == 2) {
                recordBits |= 2;
            }
            envelope2.count = this.count;
            if ((builderBits & 4) == 4) {
                recordBits |= 4;
            }
            envelope2.payload = this.payload;
            envelope2.bitField0 = recordBits;
            return envelope2;
        }

        @Override
        public final c.a.f.a.b.a_2.a_3 d(c.a.f.a.b.c_2 input, c.a.f.a.b.e_2 extensionRegistry) {
            mergeFields(input, extensionRegistry);
            return this;
        }

        @Override
        public final c.a.f.a.b.h_2.a_2 i(c.a.f.a.b.c_2 input, c.a.f.a.b.e_2 extensionRegistry) {
            mergeFields(input, extensionRegistry);
            return this;
        }

        @Override
        public final c.a.f.a.b.h_2 M() {
            return buildPartialRecord();
        }
    }
}
