package app.cache.proto;

import c.a.f.a.b.b_2;
import c.a.f.a.b.c_2;
import c.a.f.a.b.d_2;
import c.a.f.a.b.e_2;
import c.a.f.a.b.f_2;
import c.a.f.a.b.h_2;
import java.io.IOException;

/**
 * A single optional field, value, whose presence is tracked by bit 0x1 of bitField0_.
 */
public final class Token extends f_2 {
    private static final Token DEFAULT_INSTANCE;
    private b_2 value;
    private int memoizedIsInitialized;
    private int memoizedSize;
    private int bitField0_;

    private Token() {
        this.memoizedIsInitialized = -1;
        this.memoizedSize = -1;
    }

    private Token(TokenBuilder builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSize = -1;
    }

    public static TokenBuilder builderFrom(Token message) {
        TokenBuilder Builder = TokenBuilder.create();
        Builder.mergeMessage(message);
        return Builder;
    }

    public static Token getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static TokenBuilder newBuilder() {
        return TokenBuilder.create();
    }

    @Override
    public final void a(d_2 output) throws IOException {
        // Fills the size cache before writing. Field 1 is emitted only when its presence bit is
        // set.
        b();
        if((bitField0_ & 0x1) == 1) {
            output.y(1, value);
        }
    }

    @Override
    public final int b() {
        if(memoizedSize != -1) {
            return memoizedSize;
        }
        int n = 0;
        if((bitField0_ & 0x1) == 1) {
            // The cached size is computed once and never invalidated, which relies on the instance
            // not changing after it is built.
            n = 0 + d_2.d(1, value);
        }
        memoizedSize = n;
        return n;
    }

    public final boolean hasValue() {
        return (bitField0_ & 0x1) == 1;
    }

    public final b_2 getValue() {
        return value;
    }

    public final boolean isValid() {
        int isInitialized = memoizedIsInitialized;
        if(isInitialized != -1) {
            return isInitialized == 1;
        }
        // There are no required fields, so validity is always true and build() never rejects a
        // Token.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    Token(TokenBuilder token, byte unused) {
        this(token);
    }

    static {
        DEFAULT_INSTANCE = new Token();
        Token.DEFAULT_INSTANCE.value = b_2.c;
    }

    public static final class TokenBuilder extends f_2.a_2 {
        private b_2 value;
        private int bitField0_;

        private TokenBuilder() {
            value = b_2.c;
        }

        /**
         * Loops until tag 0 or until h(...) returns false. Tag 10 is field 1 shifted left by
         * three, plus wire type 2. A repeated field 1 overwrites the earlier value.
         */
        private TokenBuilder readFrom(c_2 input, e_2 registry) {
            while(true) {
                int tag = input.r();
                switch(tag) {
                default:
                    if(!h(input, registry, tag)) {
                        return this;
                    }
                    break;
                case 0:
                    return this;
                case 10:
                    bitField0_ |= 0x1;
                    value = input.h();
                }
            }
        }

        static TokenBuilder create() {
            return new TokenBuilder();
        }

        private TokenBuilder copy() {
            TokenBuilder Builder = new TokenBuilder();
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

        public final TokenBuilder mergeMessage(Token message) {
            // Merging the shared default instance is a no-op, detected by identity.
            if(message == Token.getDefaultInstance()) {
                return this;
            }
            if(message.hasValue()) {
                setValue(message.getValue());
            }
            return this;
        }

        public final TokenBuilder setValue(b_2 newValue) {
            // Rejects null by throwing a NullPointerException before the presence bit is set, so
            // the builder is never left marked present with a null value.
            if(newValue == null) {
                throw null;
            }
            bitField0_ |= 0x1;
            value = newValue;
            return this;
        }


        public final Token build() {
            Token TokenObject = buildPartial();
            if(!TokenObject.isValid()) {
                throw c.a.f.a.b.a_2.a_3.g(TokenObject);
            }
            return TokenObject;
        }


        public final Token buildPartial() {
            int toBitField = 0;
            int fromBitField = bitField0_;
            Token TokenObject = new Token(this, (byte) 0);
            if((fromBitField & 0x1) == 1) {
                toBitField = 1;
            }
            TokenObject.value = value;
            TokenObject.bitField0_ = toBitField;
            return TokenObject;
        }

    }
}
