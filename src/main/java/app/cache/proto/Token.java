/*
 * Defines a protobuf-lite message holding one optional byte string, value (field 1), and its
 * builder. Bit 0x1 of bitField0_ records whether value is present, and writeTo and
 * getSerializedSize include the field only when it is. The builder takes the value from setValue,
 * mergeMessage or readFrom and hands it to a new Token in buildPartial. The message caches its
 * size and validity answer in fields that start at -1.
 */
package app.cache.proto;

import lite.protobuf.ByteString;
import lite.protobuf.CodedInputStream;
import lite.protobuf.CodedOutputStream;
import lite.protobuf.ExtensionRegistryLite;
import lite.protobuf.GeneratedMessageLite;
import lite.protobuf.MessageLite;
import java.io.IOException;

public final class Token extends GeneratedMessageLite {
    /**
     * Shared empty Token with bit 0x1 clear, so hasValue is false; mergeMessage compares against
     * it by identity.
     */
    private static final Token DEFAULT_INSTANCE;
    private ByteString value;
    private int memoizedIsInitialized;
    private int memoizedSize;
    /**
     * Only bit 0x1 is used; it is set when value is present.
     */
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
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Fills memoizedSize before writing; the return value is unused.
        getSerializedSize();
        if((bitField0_ & 0x1) == 1) {
            output.writeBytes(1, value);
        }
    }

    @Override
    public final int getSerializedSize() {
        if(memoizedSize != -1) {
            return memoizedSize;
        }
        int n = 0;
        if((bitField0_ & 0x1) == 1) {
            // For example, a 4-byte value costs 1 tag byte, 1 length byte and 4 data bytes, 6 in
            // all. A present but empty value costs 2, and an absent one costs 0.
            n = 0 + CodedOutputStream.computeBytesSize(1, value);
        }
        memoizedSize = n;
        return n;
    }

    public final boolean hasValue() {
        return (bitField0_ & 0x1) == 1;
    }

    public final ByteString getValue() {
        return value;
    }

    /**
     * The first call stores 1 and returns true, and every later call returns the stored answer.
     */
    public final boolean isValid() {
        int isInitialized = memoizedIsInitialized;
        if(isInitialized != -1) {
            return isInitialized == 1;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    /**
     * Package-private path to the private builder constructor; the byte argument is not read.
     */
    Token(TokenBuilder token, byte unused) {
        this(token);
    }

    static {
        DEFAULT_INSTANCE = new Token();
        // Only the value is set, not the presence bit, so the default's serialized size is 0.
        Token.DEFAULT_INSTANCE.value = ByteString.EMPTY;
    }

    public static final class TokenBuilder extends GeneratedMessageLite.Builder {
        private ByteString value;
        private int bitField0_;

        /**
         * value starts as ByteString.EMPTY, so buildPartial never stores null even when no value
         * was set.
         */
        private TokenBuilder() {
            value = ByteString.EMPTY;
        }

        /**
         * Loops until tag 0 or until parseUnknownField(...) returns false. Tag 10 is field 1 shifted left by
         * three, plus wire type 2. A repeated field 1 overwrites the earlier value.
         */
        private TokenBuilder readFrom(CodedInputStream input, ExtensionRegistryLite registry) {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                default:
                    // Unknown tags are skipped; a false return ends reading with whatever value
                    // was read so far.
                    if(!parseUnknownField(input, registry, tag)) {
                        return this;
                    }
                    break;
                case 0:
                    return this;
                case 10:
                    bitField0_ |= 0x1;
                    value = input.readBytes();
                }
            }
        }

        static TokenBuilder create() {
            return new TokenBuilder();
        }

        /**
         * Snapshots the builder through buildPartial and merges it into a new one, giving an
         * independent copy with the same bit.
         */
        private TokenBuilder copy() {
            TokenBuilder Builder = new TokenBuilder();
            Builder.mergeMessage(buildPartial());
            return Builder;
        }


        @Override
        public final Object clone() {
            return copy();
        }


        @Override
        public final lite.protobuf.AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) {
            readFrom(input, registry);
            return this;
        }


        /**
         * A message without value, including the default instance, leaves this builder unchanged.
         */
        public final TokenBuilder mergeMessage(Token message) {
            if(message == Token.getDefaultInstance()) {
                return this;
            }
            if(message.hasValue()) {
                setValue(message.getValue());
            }
            return this;
        }

        /**
         * throw null raises a NullPointerException, leaving the bit and the current value as they
         * were.
         */
        public final TokenBuilder setValue(ByteString newValue) {
            if(newValue == null) {
                throw null;
            }
            bitField0_ |= 0x1;
            value = newValue;
            return this;
        }


        /**
         * Runs buildPartial and then the isValid check, which always passes for Token.
         */
        public final Token build() {
            Token TokenObject = buildPartial();
            if(!TokenObject.isValid()) {
                throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(TokenObject);
            }
            return TokenObject;
        }


        /**
         * value is copied whether or not it was set, but bit 0x1 is carried over only when set, so
         * an unset value is written as nothing.
         */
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
