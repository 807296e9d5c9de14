/*
 * Holds one immutable message of three optional sub-messages, a TimedCountMessage, a LongHolder
 * and a LongStamp, as fields 1 to 3. It comes with the builder that sets, merges, parses and
 * builds it. Values reach a builder through the setters, mergeSource or parseFields. mergeSource
 * and parseFields merge into a sub-message already present instead of replacing it, while the
 * setters replace it outright. buildUnchecked copies the three references and their set bits into
 * a new message, and buildChecked adds the isInitialized test. writeTo and getSerializedSize
 * encode each set sub-message as a length-delimited field, with the size cached after the first
 * computation.
 */
package app.cache.proto;

import java.io.IOException;

public final class SessionConfig extends lite.protobuf.GeneratedMessageLite {
    private static final SessionConfig DEFAULT_INSTANCE;
    private TimedCountMessage config;
    private LongHolder limits;
    private LongStamp options;
    /**
     * Bits 0x1, 0x2 and 0x4 mark config, limits and options as set; an unset field holds its
     * type's default instance.
     */
    private int bitField;
    /**
     * Is -1 until isInitialized runs, then 1; no other value is ever stored.
     */
    private int memoizedIsInitialized;
    /**
     * Byte count cached by getSerializedSize; -1 until computed.
     */
    private int memoizedSize;

    public boolean hasConfig() {
        return (this.bitField & 1) == 1;
    }

    public TimedCountMessage getConfig() {
        return this.config;
    }

    public boolean hasLimits() {
        return (this.bitField & 2) == 2;
    }

    public LongHolder getLimits() {
        return this.limits;
    }

    public boolean hasOptions() {
        return (this.bitField & 4) == 4;
    }

    public LongStamp getOptions() {
        return this.options;
    }

    private SessionConfig() {
        this.memoizedIsInitialized = -1;
        this.memoizedSize = -1;
    }

    private SessionConfig(SessionConfigBuilder builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSize = -1;
    }

    SessionConfig(SessionConfigBuilder builder, byte ignored) {
        this(builder);
    }

    public static SessionConfigBuilder newBuilder() {
        return SessionConfigBuilder.create();
    }

    /**
     * Unlike newBuilder, the builder starts from the given message's set fields. Passing the
     * default instance yields an empty builder, because mergeSource skips it.
     */
    public static SessionConfigBuilder toBuilder(final SessionConfig sessionConfig) {
        final SessionConfigBuilder builder = SessionConfigBuilder.create();
        builder.mergeSource(sessionConfig);
        return builder;
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    /**
     * No field is checked, so the first call stores 1 and every call returns true; buildChecked
     * therefore always returns its message.
     */
    public final boolean isInitialized() {
        final int memoizedIsInitialized = this.memoizedIsInitialized;
        if (memoizedIsInitialized != -1) {
            return memoizedIsInitialized == 1;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Each set sub-message is written as a length-delimited field numbered 1 to 3. getSerializedSize() runs first
     * so the sizes are cached before writing.
     */
    @Override
    public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
        this.getSerializedSize();
        // n is a 0/1 flag for bit 0x1 and is reused below for bit 0x4; only a set field is
        // written.
        int n;
        if ((this.bitField & 1) == 1) {
            n = 1;
        } else {
            n = 0;
        }
        if (n != 0) {
            output.writeMessage(1, this.config);
        }
        int n2;
        if ((this.bitField & 2) == 2) {
            n2 = 1;
        }
        else {
            n2 = 0;
        }
        if (n2 != 0) {
            output.writeMessage(2, this.limits);
        }
        if ((this.bitField & 4) == 4) {
            n = 1;
        }
        else {
            n = 0;
        }
        if (n != 0) {
            output.writeMessage(3, this.options);
        }
    }

    @Override
    public final int getSerializedSize() {
        final int memoizedSize = this.memoizedSize;
        if (memoizedSize != -1) {
            return memoizedSize;
        }
        final int n = 0;
        int n2;
        if ((this.bitField & 0x1) == 0x1) {
            n2 = 1;
        }
        else {
            n2 = 0;
        }
        int j;
        if (n2 != 0) {
            // computeMessageSize counts the tag byte, the varint length and the sub-message's own
            // size, so a 5-byte sub-message adds 1 + 1 + 5 = 7.
            j = lite.protobuf.CodedOutputStream.computeMessageSize(1, this.config) + 0;
        }
        else {
            j = 0;
        }
        int j2;
        if ((this.bitField & 0x2) == 0x2) {
            j2 = 1;
        }
        else {
            j2 = 0;
        }
        int n3 = j;
        if (j2 != 0) {
            n3 = j + lite.protobuf.CodedOutputStream.computeMessageSize(2, this.limits);
        }
        int n4;
        if ((this.bitField & 0x4) == 0x4) {
            n4 = 1;
        }
        else {
            n4 = 0;
        }
        // Field 3 is sized on its own starting from 0 and added in the return, so the total is
        // field 1 plus field 2 plus field 3.
        int n5 = n;
        if (n4 != 0) {
            n5 = lite.protobuf.CodedOutputStream.computeMessageSize(3, this.options);
        }
        return this.memoizedSize = n3 + n5;
    }

    public static SessionConfig getDefaultInstance() {
        return SessionConfig.DEFAULT_INSTANCE;
    }

    static {
        (DEFAULT_INSTANCE = new SessionConfig()).config = TimedCountMessage.getDefaultInstance();
        // The default instance points at each sub-type's default with bitField 0, so it has no
        // fields set and encodes to zero bytes.
        SessionConfig.DEFAULT_INSTANCE.limits = LongHolder.getDefaultInstance();
        SessionConfig.DEFAULT_INSTANCE.options = LongStamp.getDefaultInstance();
    }

    public static final class SessionConfigBuilder extends lite.protobuf.GeneratedMessageLite.Builder
    {
        private TimedCountMessage config;
        private LongHolder limits;
        private LongStamp options;
        /**
         * Has the same bit meaning as the message. A bit is set only when its field was assigned
         * by a setter, mergeSource or parseFields.
         */
        private int bitField;

        private SessionConfigBuilder() {
            // Starting from default instances lets mergeSource recognise an unassigned sub-message
            // by identity with its default.
            this.config = TimedCountMessage.getDefaultInstance();
            this.limits = LongHolder.getDefaultInstance();
            this.options = LongStamp.getDefaultInstance();
        }

        /**
         * Copies by building an unchecked message and merging it into a new builder. Since that
         * builder has no bits set, the sub-messages are shared by reference, not copied.
         */
        private SessionConfigBuilder cloneBuilder() {
            final SessionConfigBuilder sessionConfigBuilder = new SessionConfigBuilder();
            sessionConfigBuilder.mergeSource(this.buildUnchecked());
            return sessionConfigBuilder;
        }

        @Override
        public final Object clone() {
            return this.cloneBuilder();
        }

        public final SessionConfigBuilder mergeSource(final SessionConfig sessionConfig) {
            // The shared default is skipped by identity; its bitField is 0, so merging it would
            // change nothing anyway.
            if (sessionConfig == SessionConfig.getDefaultInstance()) {
                return this;
            }
            if (sessionConfig.hasConfig()) {
                final TimedCountMessage config = sessionConfig.getConfig();
                // If the builder's value is unset or is the default instance, the source's
                // sub-message is taken by reference. Only a set, non-default value is rebuilt,
                // with the source merged on top of it and the partial result stored.
                TimedCountMessage buildPartial = config;
                // an already set sub-message is merged instead of replaced
                if ((this.bitField & 0x1) == 0x1 && this.config != TimedCountMessage.getDefaultInstance()) {
                    final TimedCountMessage.Builder builder = TimedCountMessage.newBuilder(this.config);
                    builder.mergeFrom(config);
                    buildPartial = builder.buildPartial();
                }
                this.config = buildPartial;
                this.bitField |= 0x1;
            }
            if (sessionConfig.hasLimits()) {
                final LongHolder limits = sessionConfig.getLimits();
                LongHolder buildPartial2 = limits;
                // Same rule for limits, with the existing value loaded through
                // LongHolder.toBuilder.
                if ((this.bitField & 0x2) == 0x2 && this.limits != LongHolder.getDefaultInstance()) {
                    final LongHolder.Builder builder2 = LongHolder.toBuilder(this.limits);
                    builder2.mergeFrom(limits);
                    buildPartial2 = builder2.buildPartial();
                }
                this.limits = buildPartial2;
                this.bitField |= 0x2;
            }
            if (sessionConfig.hasOptions()) {
                final LongStamp longStamp = sessionConfig.getOptions();
                LongStamp buildPartial3 = longStamp;
                // Same rule for options, with the existing value loaded through
                // LongStamp.toBuilder.
                if ((this.bitField & 0x4) == 0x4 && this.options != LongStamp.getDefaultInstance()) {
                    final LongStamp.Builder builder3 = LongStamp.toBuilder(this.options);
                    builder3.mergeFrom(longStamp);
                    buildPartial3 = builder3.buildPartial();
                }
                this.options = buildPartial3;
                this.bitField |= 0x4;
            }
            return this;
        }

        public final SessionConfigBuilder setConfig(final TimedCountMessage.Builder builder) {
            // Setters build from the given builder and replace any earlier value without merging.
            // Each sets its bit even if the built value equals the default instance.
            this.config = builder.build();
            this.bitField |= 0x1;
            return this;
        }

        public final SessionConfigBuilder setLimits(final LongHolder.Builder builder) {
            this.limits = builder.build();
            this.bitField |= 0x2;
            return this;
        }

        public final SessionConfigBuilder setOptions(final LongStamp.Builder builder) {
            this.options = builder.build();
            this.bitField |= 0x4;
            return this;
        }

        /**
         * Throws via AbstractMessageLite.Builder.g when the built message reports it is not initialized;
         * buildUnchecked never checks.
         */
        public final SessionConfig buildChecked() {
            final SessionConfig unchecked = this.buildUnchecked();
            if (unchecked.isInitialized()) {
                return unchecked;
            }
            throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(unchecked);
        }

        public final SessionConfig buildUnchecked() {
            final SessionConfig sessionConfig = new SessionConfig(this, (byte)0);
            // Sub-messages are passed by reference and the set bits copied one by one. A builder
            // with limits and options set gives the message 0x2 | 0x4 = 0x6, and the builder keeps
            // its values for later merges or builds.
            final int bitField = this.bitField;
            int bitField2;
            if ((bitField & 0x1) == 0x1) {
                bitField2 = 1;
            }
            else {
                bitField2 = 0;
            }
            sessionConfig.config = this.config;
            int n = bitField2;
            if ((bitField & 0x2) == 0x2) {
                n = (bitField2 | 0x2);
            }
            sessionConfig.limits = this.limits;
            int bitField3 = n;
            if ((bitField & 0x4) == 0x4) {
                bitField3 = (n | 0x4);
            }
            sessionConfig.options = this.options;
            sessionConfig.bitField = bitField3;
            return sessionConfig;
        }

        @Override
        public final lite.protobuf.MessageLite buildPartial() {
            // Skips the isInitialized test and returns the same result as buildUnchecked.
            return this.buildUnchecked();
        }

        @Override
        public final lite.protobuf.AbstractMessageLite.Builder mergeFrom(final lite.protobuf.CodedInputStream input, final lite.protobuf.ExtensionRegistryLite registry) {
            return this.parseFields(input, registry);
        }

        private SessionConfigBuilder parseFields(final lite.protobuf.CodedInputStream input, final lite.protobuf.ExtensionRegistryLite registry) {
            boolean b;
            do {
                final int r = input.readTag();
                // tag 0 marks the end of the input
                if (r == 0) {
                    b = false;
                    continue;
                }
                // Tags 10, 18 and 26 are fields 1, 2 and 3 with wire type 2, i.e. field number
                // times 8 plus 2.
                switch (r) {
                    case 10: {
                        final TimedCountMessage.Builder builder = TimedCountMessage.newBuilder();
                        int n;
                        // When field 1 is already set, its value is loaded first so the bytes read
                        // next merge into it; a repeated field 1 therefore merges rather than
                        // overwrites.
                        if ((this.bitField & 0x1) == 0x1) {
                            n = 1;
                        }
                        else {
                            n = 0;
                        }
                        if (n != 0) {
                            builder.mergeFrom(this.config);
                        }
                        input.readMessage(builder, registry);
                        // The merged result is stored through buildPartial, and the bit is set
                        // only once readMessage has returned.
                        this.config = builder.buildPartial();
                        this.bitField |= 0x1;
                        b = true;
                        continue;
                    }
                    case 18: {
                        final LongHolder.Builder builder2 = LongHolder.newBuilder();
                        int n2;
                        if ((this.bitField & 0x2) == 0x2) {
                            n2 = 1;
                        }
                        else {
                            n2 = 0;
                        }
                        if (n2 != 0) {
                            builder2.mergeFrom(this.limits);
                        }
                        input.readMessage(builder2, registry);
                        // Same merge-then-store order for limits as for config above.
                        this.limits = builder2.buildPartial();
                        this.bitField |= 0x2;
                        b = true;
                        continue;
                    }
                    case 26: {
                        final LongStamp.Builder builder3 = LongStamp.newBuilder();
                        int n3;
                        if ((this.bitField & 0x4) == 0x4) {
                            n3 = 1;
                        }
                        else {
                            n3 = 0;
                        }
                        if (n3 != 0) {
                            builder3.mergeFrom(this.options);
                        }
                        input.readMessage(builder3, registry);
                        // Same merge-then-store order for options as for config above.
                        this.options = builder3.buildPartial();
                        this.bitField |= 0x4;
                        b = true;
                        continue;
                    }
                    default: {
                        b = this.parseUnknownField(input, registry, r);
                        continue;
                    }
                }
            } while (b);
            return this;
        }

        static SessionConfigBuilder create() {
            return new SessionConfigBuilder();
        }
    }
}
