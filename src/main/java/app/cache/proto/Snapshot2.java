package app.cache.proto;

import c.a.f.a.b.b_2;
import c.a.f.a.b.c_2;
import c.a.f.a.b.d_2;
import c.a.f.a.b.e_2;
import c.a.f.a.b.f_2;
import c.a.f.a.b.h_2;
import java.io.IOException;

/**
 * Presence bits: timestamp 0x1, key 0x2, data 0x4. Note that the bit order does not follow the
 * field declaration order.
 */
public final class Snapshot2 extends f_2 {
    private static final Snapshot2 DEFAULT_INSTANCE;
    private b_2 key;
    private b_2 data;
    private long timestamp;
    private int memoizedIsInitialized;
    private int memoizedSize;
    private int bitField0_;

    private Snapshot2() {
        this.memoizedIsInitialized = -1;
        this.memoizedSize = -1;
    }

    private Snapshot2(SnapshotBuilder builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSize = -1;
    }

    public static SnapshotBuilder builderFrom(Snapshot2 message) {
        SnapshotBuilder Builder = SnapshotBuilder.create();
        Builder.mergeMessage(message);
        return Builder;
    }

    public static Snapshot2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static SnapshotBuilder newBuilder() {
        return SnapshotBuilder.create();
    }

    @Override
    public final void a(d_2 output) throws IOException {
        // Primes the size cache, then writes in field-number order: timestamp as field 1, key as
        // field 2, data as field 3.
        b();
        if ((bitField0_ & 0x1) == 1) {
            output.C(1, timestamp);
        }
        if ((bitField0_ & 0x2) == 2) {
            output.y(2, key);
        }
        if ((bitField0_ & 0x4) == 4) {
            output.y(3, data);
        }
    }

    @Override
    public final int b() {
        if (memoizedSize != -1) {
            return memoizedSize;
        }
        int n = 0;
        if ((bitField0_ & 0x1) == 1) {
            // The first present field assigns instead of adding, because n is still 0.
            n = 0 + d_2.h(1, timestamp);
        }
        if ((bitField0_ & 0x2) == 2) {
            n += d_2.d(2, key);
        }
        if ((bitField0_ & 0x4) == 4) {
            n += d_2.d(3, data);
        }
        memoizedSize = n;
        return n;
    }

    public final boolean hasTimestamp() {
        return (bitField0_ & 0x1) == 1;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final boolean hasKey() {
        return (bitField0_ & 0x2) == 2;
    }

    public final b_2 getKey() {
        return key;
    }

    public final boolean hasData() {
        return (bitField0_ & 0x4) == 4;
    }

    public final b_2 getData() {
        return data;
    }

    public final boolean isValid() {
        int isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        }
        // With no required fields this is always true, so build() behaves the same as
        // buildPartial().
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    Snapshot2(SnapshotBuilder Snapshot, byte unused) {
        this(Snapshot);
    }

    static {
        // The default instance has no presence bits set. It holds timestamp 0 and empty key and
        // data values.
        DEFAULT_INSTANCE = new Snapshot2();
        DEFAULT_INSTANCE.timestamp = 0L;
        b_2 empty = b_2.c;
        DEFAULT_INSTANCE.key = empty;
        DEFAULT_INSTANCE.data = empty;
    }

    public static final class SnapshotBuilder extends f_2.a_2 {
        private b_2 key = b_2.c;
        /**
         * data is initialised from key, so both start as the same empty value. This relies on
         * field initialisers running in declaration order.
         */
        private b_2 data = key;
        private int bitField0_;
        private long timestamp;

        private SnapshotBuilder() {
        }

        /**
         * Tags are the field number shifted left by three, plus the wire type. 8 is field 1 with
         * type 0 (the timestamp), while 18 and 26 are fields 2 and 3 with type 2. A later
         * occurrence of a field replaces the earlier one.
         */
        private SnapshotBuilder readFrom(c_2 input, e_2 registry) {
            while (true) {
                int tag = input.r();
                switch (tag) {
                    default:
                        if (!h(input, registry, tag)) {
                            return this;
                        }
                        break;
                    case 0:
                        return this;
                    case 8:
                        bitField0_ |= 0x1;
                        timestamp = input.j();
                        break;
                    case 18:
                        bitField0_ |= 0x2;
                        key = input.h();
                        break;
                    case 26:
                        bitField0_ |= 0x4;
                        data = input.h();
                }
            }
        }

        static SnapshotBuilder create() {
            return new SnapshotBuilder();
        }

        private SnapshotBuilder copy() {
            SnapshotBuilder Builder = new SnapshotBuilder();
            Builder.mergeMessage(buildPartial());
            return Builder;
        }


        @Override
        public final h_2 M() {
            return buildPartial();
        }

        @Override
        public final Object clone() {
            return copy();
        }


        @Override
        public final c.a.f.a.b.a_2.a_3 d(c_2 input, e_2 registry) {
            readFrom(input, registry);
            return this;
        }


        @Override
        public final h_2.a_2 i(c_2 input, e_2 registry) {
            readFrom(input, registry);
            return this;
        }

        /**
         * setTimestamp has no null check because a long cannot be null. Any value, including 0,
         * sets bit 0x1, so an explicit 0 is still recorded as present.
         */
        public final SnapshotBuilder setTimestamp(long value) {
            bitField0_ |= 0x1;
            timestamp = value;
            return this;
        }

        public final SnapshotBuilder mergeMessage(Snapshot2 message) {
            // An identity check makes merging the shared default instance a no-op. Any other
            // message copies only the fields it has marked present.
            if (message == Snapshot2.getDefaultInstance()) {
                return this;
            }
            if (message.hasTimestamp()) {
                setTimestamp(message.getTimestamp());
            }
            if (message.hasKey()) {
                setKey(message.getKey());
            }
            if (message.hasData()) {
                setData(message.getData());
            }
            return this;
        }

        public final SnapshotBuilder setKey(b_2 value) {
            if (value == null) {
                throw null;
            }
            bitField0_ |= 0x2;
            key = value;
            return this;
        }


        public final Snapshot2 build() {
            Snapshot2 Snapshot = buildPartial();
            if (!Snapshot.isValid()) {
                throw c.a.f.a.b.a_2.a_3.g(Snapshot);
            }
            return Snapshot;
        }

        public final SnapshotBuilder setData(b_2 value) {
            if (value == null) {
                throw null;
            }
            bitField0_ |= 0x4;
            data = value;
            return this;
        }

        public final Snapshot2 buildPartial() {
            int toBitField = 0;
            int fromBitField = bitField0_;
            Snapshot2 Snapshot = new Snapshot2(this, (byte) 0);
            // Field values are copied unconditionally. Only the presence bits decide which fields
            // are treated as set.
            if ((fromBitField & 0x1) == 1) {
                toBitField = 1;
            }
            Snapshot.timestamp = timestamp;
            if ((fromBitField & 0x2) == 2) {
                toBitField |= 0x2;
            }
            Snapshot.key = key;
            if ((fromBitField & 0x4) == 4) {
                toBitField |= 0x4;
            }
            Snapshot.data = data;
            Snapshot.bitField0_ = toBitField;
            return Snapshot;
        }

    }
}
