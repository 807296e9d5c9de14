/*
 * Records four optional fields and converts them to and from the protobuf wire format: startMillis
 * (field 1, uint64), statusCode (2, uint32), success (3, bool) and elapsedNanos (4, uint64). A
 * ProbeResultBuilder gathers values through its three setters, through mergeFrom of another
 * result, or through mergeFromStream. build or buildPartial copies those values, with presence
 * bits 1, 2, 4 and 8, into a fresh instance. Only fields whose bit is set are sized and written,
 * so a success explicitly set to false is encoded while an unset one is not.
 */
package app.cache.proto;

import java.io.IOException;

public final class ProbeResult extends lite.protobuf.GeneratedMessageLite {
    private static final ProbeResult DEFAULT_INSTANCE;
    /**
     * Presence mask: 1 startMillis, 2 statusCode, 4 success, 8 elapsedNanos; the default instance
     * keeps it at 0.
     */
    private int bits;
    private long startMillis;
    private int statusCode;
    private boolean success;
    private long elapsedNanos;
    private int memoizedIsInitialized = -1;
    /**
     * Holds -1 until getSerializedSize runs once; after that the stored total is returned without
     * recomputing.
     */
    private int memoizedSerializedSize = -1;

    private ProbeResult() {
    }

    private ProbeResult(ProbeResultBuilder builder) {
        super(builder);
    }

    public static ProbeResultBuilder newBuilder() {
        return new ProbeResultBuilder();
    }

    public static ProbeResultBuilder toBuilder(ProbeResult prototype) {
        ProbeResultBuilder builder = new ProbeResultBuilder();
        builder.mergeFrom(prototype);
        return builder;
    }

    public static ProbeResult getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
        // Fills the size cache; the returned number is not needed to write these scalar fields.
        this.getSerializedSize();
        if ((bits & 1) == 1) {
            output.writeUInt64(1, startMillis);
        }
        if ((bits & 2) == 2) {
            output.writeUInt32(2, statusCode);
        }
        if ((bits & 4) == 4) {
            output.writeBool(3, success);
        }
        if ((bits & 8) == 8) {
            output.writeUInt64(4, elapsedNanos);
        }
    }

    @Override
    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if ((bits & 1) == 1) {
            size += lite.protobuf.CodedOutputStream.computeUInt64Size(1, startMillis);
        }
        if ((bits & 2) == 2) {
            size += lite.protobuf.CodedOutputStream.computeUInt32Size(2, statusCode);
        }
        if ((bits & 4) == 4) {
            // A bool always encodes as one tag byte plus one value byte, so this adds 2 whether
            // success is true or false.
            size += lite.protobuf.CodedOutputStream.computeBoolSize(3, success);
        }
        if ((bits & 8) == 8) {
            size += lite.protobuf.CodedOutputStream.computeUInt64Size(4, elapsedNanos);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public final boolean hasStartMillis() {
        return (bits & 1) == 1;
    }

    public final long getStartMillis() {
        return startMillis;
    }

    public final boolean hasStatusCode() {
        return (bits & 2) == 2;
    }

    public final int getStatusCode() {
        return statusCode;
    }

    public final boolean hasSuccess() {
        return (bits & 4) == 4;
    }

    public final boolean getSuccess() {
        return success;
    }

    public final boolean hasElapsedNanos() {
        return (bits & 8) == 8;
    }

    public final long getElapsedNanos() {
        return elapsedNanos;
    }

    /**
     * With no required fields the result is always true; the -1 check only skips the store on
     * later calls.
     */
    public final boolean isInitialized() {
        int isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        }

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    static {
        ProbeResult defaultInstance = new ProbeResult();
        DEFAULT_INSTANCE = defaultInstance;

        defaultInstance.startMillis = 0L;
        defaultInstance.statusCode = 0;
        // The fields hold zero values but bits stays 0, so every has method on the default
        // instance returns false.
        defaultInstance.success = false;
        defaultInstance.elapsedNanos = 0L;
    }

    public static final class ProbeResultBuilder extends lite.protobuf.GeneratedMessageLite.Builder {
        private int bits;
        private long startMillis;
        private int statusCode;
        private boolean success;
        private long elapsedNanos;

        private ProbeResultBuilder() {
        }

        /**
         * Each setter raises its presence bit along with storing the value, so even a zero or
         * false value is written out later.
         */
        public final ProbeResultBuilder setStartMillis(long value) {
            bits |= 1;
            this.startMillis = value;
            return this;
        }

        public final ProbeResultBuilder setStatusCode(int value) {
            bits |= 2;
            this.statusCode = value;
            return this;
        }

        public final ProbeResultBuilder mergeFrom(ProbeResult prototype) {
            // Identity check; the default instance has no bits set, so merging it would change
            // nothing and the method returns at once.
            if (prototype == ProbeResult.getDefaultInstance()) {
                return this;
            }

            if (prototype.hasStartMillis()) {
                setStartMillis(prototype.getStartMillis());
            }

            if (prototype.hasStatusCode()) {
                setStatusCode(prototype.getStatusCode());
            }

            // A success that is set to false in the prototype still overwrites a true already held
            // by the builder.
            if (prototype.hasSuccess()) {
                setSuccess(prototype.getSuccess());
            }

            if (prototype.hasElapsedNanos()) {
                // elapsedNanos has no setter, so the value and bit 8 are assigned here directly.
                this.elapsedNanos = prototype.getElapsedNanos();
                bits |= 8;
            }
            return this;
        }

        public final ProbeResult build() {
            ProbeResult buildPartial = buildPartial();
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }

            throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(buildPartial);
        }

        public final ProbeResult buildPartial() {
            ProbeResult result = new ProbeResult(this);
            // from_bits snapshots the builder's mask, and to_bits collects the bits the result
            // will carry.
            int from_bits = bits, to_bits = 0;

            if ((from_bits & 1) == 1) {
                to_bits |= 1;
            }
            result.startMillis = startMillis;

            if ((from_bits & 2) == 2) {
                to_bits |= 2;
            }
            result.statusCode = statusCode;

            if ((from_bits & 4) == 4) {
                to_bits |= 4;
            }
            result.success = success;

            if ((from_bits & 8) == 8) {
                to_bits |= 8;
            }
            result.elapsedNanos = elapsedNanos;
            result.bits = to_bits;
            return result;
        }

        @Override
        public final Object clone() {
            ProbeResultBuilder builder = new ProbeResultBuilder();
            // Round-trips through buildPartial, so the copy has the same values and bits but no
            // link back to this builder.
            builder.mergeFrom(buildPartial());
            return builder;
        }

        public final ProbeResultBuilder setSuccess(boolean value) {
            bits |= 4;
            this.success = value;
            return this;
        }

        private ProbeResultBuilder mergeFromStream(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensions) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                        case 0: {
                            return this;
                        }
                        // 0x8, 0x10, 0x18 and 0x20 are fields 1 to 4 in varint form: the field
                        // number shifted left by 3, with wire type 0.
                        case 0x8: {
                            bits |= 1;
                            startMillis = input.readUInt64();
                            continue;
                        }
                        case 0x10: {
                            bits |= 2;
                            // Read as uint32 to match the writeUInt32 call in writeTo.
                            statusCode = input.readUInt32();
                            continue;
                        }
                        case 0x18: {
                            bits |= 4;
                            success = input.readBool();
                            continue;
                        }
                        case 0x20: {
                            bits |= 8;
                            elapsedNanos = input.readUInt64();
                            continue;
                        }
                        default: {
                            // An unrecognized tag that parseUnknownField rejects ends parsing,
                            // keeping every field read before it.
                            if (!parseUnknownField(input, extensions, tag)) {
                                return this;
                            }
                            continue;
                        }
                }
            }
        }

        @Override
        public final lite.protobuf.AbstractMessageLite.Builder mergeFrom(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensions) {
            return this.mergeFromStream(input, extensions);
        }

    }
}
