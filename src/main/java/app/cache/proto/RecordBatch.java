package app.cache.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import c.a.f.a.b.c_2;
import c.a.f.a.b.d_2;
import c.a.f.a.b.e_2;
import c.a.f.a.b.f_2;

public final class RecordBatch extends f_2 {
    private static final RecordBatch DEFAULT_INSTANCE = new RecordBatch();
    private int bitField;
    private int count;
    private List<Long> ids;
    private int initializedState = -1;
    private int serializedSize = -1;
    private long timestamp;

    static {
        DEFAULT_INSTANCE.timestamp = 0;
        DEFAULT_INSTANCE.count = 0;
        DEFAULT_INSTANCE.ids = Collections.emptyList();
    }

    private RecordBatch() {
    }

    private RecordBatch(Builder builder) {
        super(builder);
    }

    /* synthetic */ RecordBatch(Builder builder, byte b) {
        this(builder);
    }

    public static RecordBatch getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder toBuilder(RecordBatch prototype) {
        Builder builder = new Builder();
        builder.mergeFrom(prototype);
        return builder;
    }

    @Override
    public final void a(d_2 output) throws IOException {
        b();
        if ((this.bitField & 1) == 1) {
            output.C(1, this.timestamp);
        }
        if ((this.bitField & 2) == 2) {
            output.A(2, this.count);
        }
        for (int i = 0; i < this.ids.size(); i++) {
            output.C(3, this.ids.get(i).longValue());
        }
    }

    @Override
    public final int b() {
        int i = this.serializedSize;
        if (i != -1) {
            return i;
        }
        int size;
        int dataSize = 0;
        if ((this.bitField & 1) == 1) {
            size = 0 + d_2.h(1, this.timestamp);
        } else {
            size = 0;
        }
        if ((this.bitField & 2) == 2) {
            size += d_2.f(2, this.count);
        }
        for (int i2 = 0; i2 < this.ids.size(); i2++) {
            dataSize += d_2.i(this.ids.get(i2).longValue());
        }
        size = (size + dataSize) + (this.ids.size() * 1);
        this.serializedSize = size;
        return size;
    }

    public final boolean hasTimestamp() {
        return (this.bitField & 1) == 1;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final boolean hasCount() {
        return (this.bitField & 2) == 2;
    }

    public final int getCount() {
        return this.count;
    }

    public final boolean isInitialized() {
        int state = this.initializedState;
        if (state != -1) {
            return state == 1;
        } else {
            this.initializedState = 1;
            return true;
        }
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    public static final class Builder extends f_2.a_2 {
        private int bitField;
        private int count;
        private List<Long> ids = Collections.emptyList();
        private long timestamp;

        private Builder() {
        }

        private Builder mergeFromStream(c_2 input, e_2 extensionRegistry) {
            while (true) {
                int lastTag = input.r();
                if (lastTag == 0) {
                    return this;
                }
                boolean keepGoing;
                switch (lastTag) {
                    case 8:
                        this.bitField |= 1;
                        this.timestamp = input.j();
                        keepGoing = true;
                        break;
                    case 16:
                        this.bitField |= 2;
                        this.count = input.i();
                        keepGoing = true;
                        break;
                    case 24:
                        ensureIdsMutable();
                        this.ids.add(Long.valueOf(input.j()));
                        keepGoing = true;
                        break;
                    case 26:
                        int oldLimit = input.f(input.p());
                        while (input.b() > 0) {
                            long value = input.j();
                            ensureIdsMutable();
                            this.ids.add(Long.valueOf(value));
                        }
                        input.e(oldLimit);
                        keepGoing = true;
                        break;
                    default:
                        keepGoing = h(input, extensionRegistry, lastTag);
                        break;
                }
                if (!keepGoing) {
                    return this;
                }
            }
        }

        private Builder copy() {
            Builder builder = new Builder();
            builder.mergeFrom(buildPartial());
            return builder;
        }

        private void ensureIdsMutable() {
            if ((this.bitField & 4) != 4) {
                this.ids = new ArrayList<>(this.ids);
                this.bitField |= 4;
            }
        }

        @Override
        public final Object clone() {
            return copy();
        }

        @Override
        public final Builder d(c_2 input, e_2 extensionRegistry) {
            mergeFromStream(input, extensionRegistry);
            return this;
        }

        @Override
        public final Builder i(c_2 input, e_2 extensionRegistry) {
            mergeFromStream(input, extensionRegistry);
            return this;
        }

        @Override
        public final c.a.f.a.b.h_2 M() {
            return buildPartial();
        }

        public final Builder setCount(int value) {
            this.bitField |= 2;
            this.count = value;
            return this;
        }

        public final Builder setTimestamp(long value) {
            this.bitField |= 1;
            this.timestamp = value;
            return this;
        }

        public final Builder mergeFrom(RecordBatch other) {
            if (other == RecordBatch.getDefaultInstance()) {
                return this;
            }
            if (other.hasTimestamp()) {
                setTimestamp(other.getTimestamp());
            }
            if (other.hasCount()) {
                setCount(other.getCount());
            }
            if (!other.ids.isEmpty()) {
                if (this.ids.isEmpty()) {
                    this.ids = other.ids;
                    this.bitField &= -5;
                    return this;
                }
                ensureIdsMutable();
                this.ids.addAll(other.ids);
                return this;
            }
            return this;
        }

        public final Builder addAllIds(Iterable<? extends Long> values) {
            ensureIdsMutable();
            c.a.f.a.b.a_2.a_3.a(values, this.ids);
            return this;
        }

        public final RecordBatch build() {
            RecordBatch result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw c.a.f.a.b.a_2.a_3.g(result);
        }

        public final RecordBatch buildPartial() {
            int from_bitField = 1;
            RecordBatch result = new RecordBatch(this, (byte) 0);
            if ((this.bitField & 1) != 1) {
                from_bitField = 0;
            }
            result.timestamp = this.timestamp;
            if ((this.bitField & 2) == 2) {
                from_bitField |= 2;
            }
            result.count = this.count;
            if ((this.bitField & 4) == 4) {
                this.ids = Collections.unmodifiableList(this.ids);
                this.bitField &= -5;
            }
            result.ids = this.ids;
            result.bitField = from_bitField;
            return result;
        }
    }
}
