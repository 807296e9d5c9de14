/*
 * Lite protobuf message that carries no fields. Parsing goes through the builder's readFrom, which
 * hands every tag to parseUnknownField until the loop ends. writeTo emits nothing and
 * getSerializedSize reports 0 to match. Builders come from newBuilder: merging from another
 * instance leaves the builder unchanged, cloning yields a fresh builder, and buildPartial wraps
 * the builder in a new message.
 */
package app.cache.proto;

import java.io.IOException;

/**
 * Body message of SendRequest (field 2). No field of it is read or written here, so it keeps
 * none: every tag is skipped when parsing and nothing is written.
 */
public final class ConfigMessage extends lite.protobuf.GeneratedMessageLite {
    private static final ConfigMessage DEFAULT_INSTANCE = new ConfigMessage();

    private ConfigMessage() {
    }

    private ConfigMessage(Builder builder) {
        super(builder);
    }

    public static ConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder newBuilder(ConfigMessage prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    @Override
    public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
    }

    @Override
    public final int getSerializedSize() {
        // Must stay 0 while writeTo writes no bytes, because the reported size and the written
        // bytes have to agree.
        return 0;
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    public static final class Builder extends lite.protobuf.GeneratedMessageLite.Builder {
        private Builder() {
        }

        private Builder readFrom(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite registry) {
            while (true) {
                int tag = input.readTag();
                // A tag of 0 marks the end of input, and a false return from parseUnknownField
                // also ends the loop; either way the builder is returned as it stands.
                if (tag == 0 || !parseUnknownField(input, registry, tag)) {
                    return this;
                }
            }
        }

        @Override
        public final lite.protobuf.AbstractMessageLite.Builder mergeFrom(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite registry) {
            return readFrom(input, registry);
        }

        @Override
        public final Object clone() {
            // There is no state to copy, so a new builder is a complete clone.
            return new Builder();
        }

        public final Builder mergeFrom(ConfigMessage other) {
            return this;
        }

        public final ConfigMessage buildPartial() {
            return new ConfigMessage(this);
        }
    }
}
