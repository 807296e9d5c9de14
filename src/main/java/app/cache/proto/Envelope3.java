/*
 * Defines a protobuf-lite message with three byte-string fields (header, body and footer, fields 1
 * to 3) and one nested Record field (meta, field 4), plus its builder. Presence is tracked by bits
 * 0x1 to 0x8 of bitField0_. Values reach the builder through setters, mergeMessage or readFrom,
 * are copied into a new Envelope3 by buildPartial, and are emitted by writeTo. The byte fields are
 * simply replaced, but an incoming meta is combined with one the builder already holds, through
 * Record's builder.
 */
package app.cache.proto;

import lite.protobuf.ByteString;
import lite.protobuf.CodedInputStream;
import lite.protobuf.CodedOutputStream;
import lite.protobuf.ExtensionRegistryLite;
import lite.protobuf.GeneratedMessageLite;
import lite.protobuf.MessageLite;
import java.io.IOException;

public final class Envelope3 extends GeneratedMessageLite {
    /**
     * Shared empty message whose meta points at Record's default and whose presence bits are all
     * clear. mergeMessage tests for it by identity.
     */
    private static final Envelope3 DEFAULT_INSTANCE;
    private ByteString body;
    private Record meta;
    private ByteString header;
    private int memoizedIsInitialized;
    /**
     * Starts at -1 and holds the encoded size once getSerializedSize has run.
     */
    private int memoizedSize;
    private ByteString footer;
    /**
     * Presence bits: 0x1 header, 0x2 body, 0x4 footer, 0x8 meta.
     */
    private int bitField0_;

    private Envelope3() {
        this.memoizedIsInitialized = -1;
        this.memoizedSize = -1;
    }

    private Envelope3(EnvelopeBuilder builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSize = -1;
    }

    /**
     * Merges message into an empty builder; passing the default instance returns the builder
     * empty.
     */
    public static EnvelopeBuilder builderFrom(Envelope3 message) {
        EnvelopeBuilder Builder = EnvelopeBuilder.create();
        Builder.mergeMessage(message);
        return Builder;
    }

    public static Envelope3 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static EnvelopeBuilder newBuilder() {
        return EnvelopeBuilder.create();
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Calls getSerializedSize() before writing so that memoizedSize is filled before any output is emitted.
        // Fields are written in field-number order 1 to 4, and only those whose presence bit is
        // set.
        getSerializedSize();
        if((bitField0_ & 0x1) == 1) {
            output.writeBytes(1, header);
        }
        if((bitField0_ & 0x2) == 2) {
            output.writeBytes(2, body);
        }
        if((bitField0_ & 0x4) == 4) {
            output.writeBytes(3, footer);
        }
        if((0x8 & bitField0_) == 8) {
            output.writeMessage(4, meta);
        }
    }

    @Override
    public final int getSerializedSize() {
        if(memoizedSize != -1) {
            return memoizedSize;
        }
        int n = 0;
        if((bitField0_ & 0x1) == 1) {
            // n is 0 here, so this is a plain assignment; a 2-byte header costs 1 tag byte, 1
            // length byte and 2 data bytes, 4 in all.
            n = 0 + CodedOutputStream.computeBytesSize(1, header);
        }
        if((bitField0_ & 0x2) == 2) {
            n += CodedOutputStream.computeBytesSize(2, body);
        }
        if((0x4 & bitField0_) == 4) {
            n += CodedOutputStream.computeBytesSize(3, footer);
        }
        if((0x8 & bitField0_) == 8) {
            // The message size covers the tag, the length varint and meta's own encoded size, so
            // this also makes meta compute its size.
            n += CodedOutputStream.computeMessageSize(4, meta);
        }
        memoizedSize = n;
        return n;
    }

    public final boolean hasHeader() {
        return (bitField0_ & 0x1) == 1;
    }

    public final ByteString getHeader() {
        return header;
    }

    public final boolean hasBody() {
        return (bitField0_ & 0x2) == 2;
    }

    public final ByteString getBody() {
        return body;
    }

    public final boolean hasFooter() {
        return (bitField0_ & 0x4) == 4;
    }

    public final ByteString getFooter() {
        return footer;
    }

    public final boolean hasMeta() {
        return (bitField0_ & 0x8) == 8;
    }

    public final Record getMeta() {
        return meta;
    }

    /**
     * The first call stores 1 and returns true, and later calls return the stored answer, so
     * build() never rejects an Envelope3.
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
     * Package-private path to the private builder constructor; the byte argument is never read.
     */
    Envelope3(EnvelopeBuilder envelope, byte unused) {
        this(envelope);
    }

    static {
        // Field values are set to empty or default values but no bits are set, so the default
        // writes nothing.
        DEFAULT_INSTANCE = new Envelope3();
        ByteString Empty = ByteString.EMPTY;
        DEFAULT_INSTANCE.header = Empty;
        DEFAULT_INSTANCE.body = Empty;
        DEFAULT_INSTANCE.footer = Empty;
        DEFAULT_INSTANCE.meta = Record.getDefaultInstance();
    }

    public static final class EnvelopeBuilder extends GeneratedMessageLite.Builder {
        private ByteString body;
        private int bitField0_;
        private ByteString header;
        private ByteString footer;
        private Record meta;

        /**
         * meta starts as Record's shared default rather than null, so buildPartial and
         * mergeMessage always have a Record to work with.
         */
        private EnvelopeBuilder() {
            header = ByteString.EMPTY;
            body = ByteString.EMPTY;
            footer = ByteString.EMPTY;
            meta = Record.getDefaultInstance();
        }

        /**
         * Reads tags until tag 0 or until parseUnknownField(...) returns false. Each tag is the field number
         * shifted left by three, plus a wire type. For example, 10 is field 1 with type 2, and 34
         * is field 4 with type 2. When a field is repeated, the last bytes value read wins.
         */
        private EnvelopeBuilder readFrom(CodedInputStream input, ExtensionRegistryLite registry) {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                default:
                    // Unknown tags are skipped by parseUnknownField; a false return ends reading
                    // and keeps what has been read.
                    if(!parseUnknownField(input, registry, tag)) {
                        return this;
                    }
                    break;
                case 0:
                    return this;
                case 10:
                    bitField0_ |= 0x1;
                    header = input.readBytes();
                    break;
                // 18 is field 2 with wire type 2.
                case 18:
                    bitField0_ |= 0x2;
                    body = input.readBytes();
                    break;
                // 26 is field 3 with wire type 2.
                case 26:
                    bitField0_ |= 0x4;
                    footer = input.readBytes();
                    break;
                case 34:
                    // A fresh Record builder first takes in the meta already held, but only when
                    // its bit is set. The nested bytes are then read into that builder, so a
                    // second field 4 is combined with the first instead of replacing it.
                    Record.Builder metaBuilder = Record.newBuilder();
                    if((0x8 & bitField0_) == 8) {
                        metaBuilder.mergeFrom(meta);
                    }
                    input.readMessage(metaBuilder, registry);
                    // setMeta stores the result and sets bit 0x8.
                    setMeta(metaBuilder.buildPartial());
                }
            }
        }

        static EnvelopeBuilder create() {
            return new EnvelopeBuilder();
        }

        /**
         * Rebuilds the state through buildPartial and merges it into a new builder, giving an
         * independent copy with the same presence bits.
         */
        private EnvelopeBuilder copy() {
            EnvelopeBuilder Builder = new EnvelopeBuilder();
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
         * Fields absent from message leave this builder's values alone, and present byte fields
         * overwrite them.
         */
        public final EnvelopeBuilder mergeMessage(Envelope3 message) {
            if(message == Envelope3.getDefaultInstance()) {
                return this;
            }
            if(message.hasHeader()) {
                setHeader(message.getHeader());
            }
            if(message.hasBody()) {
                // body and footer are copied inline, each with its own null check and bit update.
                ByteString bodyBytes = message.getBody();
                if(bodyBytes == null) {
                    throw null;
                }
                bitField0_ |= 0x2;
                body = bodyBytes;
            }
            if(message.hasFooter()) {
                ByteString footerBytes = message.getFooter();
                if(footerBytes == null) {
                    throw null;
                }
                bitField0_ |= 0x4;
                footer = footerBytes;
            }
            if(message.hasMeta()) {
                Record recordValue = message.getMeta();
                // A merge happens only when this builder already holds a meta that is not Record's
                // shared default. Otherwise the incoming Record is taken as it is.
                if((0x8 & bitField0_) == 8 && meta != Record.getDefaultInstance()) {
                    Record.Builder recordBuilder = Record.toBuilder(meta);
                    recordBuilder.mergeFrom(recordValue);
                    recordValue = recordBuilder.buildPartial();
                }
                meta = recordValue;
                bitField0_ |= 0x8;
            }
            return this;
        }

        public final EnvelopeBuilder setMeta(Record value) {
            if(value == null) {
                throw null;
            }
            meta = value;
            bitField0_ |= 0x8;
            return this;
        }

        public final EnvelopeBuilder setHeader(ByteString value) {
            if(value == null) {
                throw null;
            }
            bitField0_ |= 0x1;
            header = value;
            return this;
        }


        /**
         * Runs buildPartial and then the isValid check, which always passes for this message.
         */
        public final Envelope3 build() {
            Envelope3 EnvelopeObject = buildPartial();
            if(!EnvelopeObject.isValid()) {
                throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(EnvelopeObject);
            }
            return EnvelopeObject;
        }


        /**
         * Every value is copied, but only the set bits are carried over, so an unset meta is still
         * the Record default and hasMeta returns false.
         */
        public final Envelope3 buildPartial() {
            int toBitField = 0;
            int fromBitField = bitField0_;
            Envelope3 EnvelopeObject = new Envelope3(this, (byte) 0);
            if((fromBitField & 0x1) == 1) {
                toBitField = 1;
            }
            EnvelopeObject.header = header;
            if((fromBitField & 0x2) == 2) {
                toBitField |= 0x2;
            }
            EnvelopeObject.body = body;
            if((fromBitField & 0x4) == 4) {
                toBitField |= 0x4;
            }
            EnvelopeObject.footer = footer;
            if((fromBitField & 0x8) == 8) {
                toBitField |= 0x8;
            }
            EnvelopeObject.meta = meta;
            EnvelopeObject.bitField0_ = toBitField;
            return EnvelopeObject;
        }

    }
}
