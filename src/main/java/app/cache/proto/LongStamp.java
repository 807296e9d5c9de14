package app.cache.proto;

import java.io.IOException;

public final class LongStamp extends c.a.f.a.b.f_2
{
    private static final LongStamp DEFAULT_INSTANCE;
    private int presenceBits;
    private long value;
    private int memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    
    @Override
    public final void a(final c.a.f.a.b.d_2 output) throws IOException {
        this.b();
        if ((this.presenceBits & 0x1) == 0x1) {
            output.P(1, this.value);
        }
    }
    
    @Override
    public final int b() {
        final int n = this.memoizedSerializedSize;
        if (n != -1) {
            return n;
        }
        int i = 0;
        if ((this.presenceBits & 0x1) == 0x1) {
            i = (0x0 + c.a.f.a.b.d_2.q(1, this.value));
        }
        this.memoizedSerializedSize = i;
        return i;
    }
    
    public final boolean hasValue() {
        return (this.presenceBits & 0x1) == 0x1;
    }
    
    public final long getValue() {
        return this.value;
    }
    
    private LongStamp(final Builder builder) {
        super(builder);
    }
    
    private LongStamp() {
    }
    
    public final boolean isInitialized() {
        final int memoizedIsInitialized = this.memoizedIsInitialized;
        if (memoizedIsInitialized != -1) {
            return memoizedIsInitialized == 1;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }
    
    public static Builder toBuilder(final LongStamp longStamp) {
        final Builder builder = new Builder();
        builder.mergeFrom(longStamp);
        return builder;
    }
    
    public static LongStamp getDefaultInstance() {
        return LongStamp.DEFAULT_INSTANCE;
    }
    
    public static Builder newBuilder() {
        return new Builder();
    }
    
    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }
    
    static {
        DEFAULT_INSTANCE = new LongStamp();
        LongStamp.DEFAULT_INSTANCE.value = 0L;
    }
    
    public static final class Builder extends c.a.f.a.b.f_2.a_2
    {
        private int presenceBits;
        private long value;
        
        public final Builder setValue(final long value) {
            this.presenceBits |= 0x1;
            this.value = value;
            return this;
        }
        
        public final Builder mergeFrom(final LongStamp longStamp) {
            if (longStamp == LongStamp.getDefaultInstance()) {
                return this;
            }
            if (longStamp.hasValue()) {
                this.setValue(longStamp.getValue());
            }
            return this;
        }
        
        private Builder mergeFrom(final c.a.f.a.b.c_2 input, final c.a.f.a.b.e_2 extensionRegistry) {
            while (true) {
                final int r = input.r();
                if (r == 0) {
                    break;
                }
                if (r == 8) {
                    this.presenceBits |= 0x1;
                    this.value = input.t();
                }
                else {
                    if (this.h(input, extensionRegistry, r)) {
                        continue;
                    }
                    break;
                }
            }
            return this;
        }
        
        public final LongStamp build() {
            final LongStamp partial = this.buildPartial();
            if (partial.isInitialized()) {
                return partial;
            }
            throw c.a.f.a.b.a_2.a_3.g(partial);
        }
        
        public final LongStamp buildPartial() {
            final LongStamp longStamp = new LongStamp(this);
            final int presenceBits = this.presenceBits;
            int n = 0;
            if ((presenceBits & 0x1) == 0x1) {
                n = 1;
            }
            longStamp.value = this.value;
            longStamp.presenceBits = n;
            return longStamp;
        }
        
        private Builder() {
        }
        
        private Builder cloneBuilder() {
            final Builder builder = new Builder();
            builder.mergeFrom(this.buildPartial());
            return builder;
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
        public final c.a.f.a.b.a_2.a_3 d(final c.a.f.a.b.c_2 input, final c.a.f.a.b.e_2 extensionRegistry) {
            return this.mergeFrom(input, extensionRegistry);
        }
        
        @Override
        public final c.a.f.a.b.h_2.a_2 i(final c.a.f.a.b.c_2 input, final c.a.f.a.b.e_2 extensionRegistry) {
            return this.mergeFrom(input, extensionRegistry);
        }
    }
}
