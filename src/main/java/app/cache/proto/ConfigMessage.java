package app.cache.proto;

import java.io.IOException;

/**
 * Body message of SendRequest (field 2). No field of it is read or written here, so it keeps
 * none: every tag is skipped when parsing and nothing is written.
 */
public final class ConfigMessage extends c.a.f.a.b.f_2 {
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
    public final void a(c.a.f.a.b.d_2 output) throws IOException {
    }

    @Override
    public final int b() {
        return 0;
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    public static final class Builder extends c.a.f.a.b.f_2.a_2 {
        private Builder() {
        }

        private Builder readFrom(c.a.f.a.b.c_2 input, c.a.f.a.b.e_2 registry) {
            while (true) {
                int tag = input.r();
                if (tag == 0 || !h(input, registry, tag)) {
                    return this;
                }
            }
        }

        @Override
        public final c.a.f.a.b.a_2.a_3 d(c.a.f.a.b.c_2 input, c.a.f.a.b.e_2 registry) {
            return readFrom(input, registry);
        }

        @Override
        public final c.a.f.a.b.h_2.a_2 i(c.a.f.a.b.c_2 input, c.a.f.a.b.e_2 registry) {
            return readFrom(input, registry);
        }

        @Override
        public final c.a.f.a.b.h_2 M() {
            return buildPartial();
        }

        @Override
        public final Object clone() {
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
