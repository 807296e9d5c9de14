package app.cache.proto;

import c.a.f.a.b.b_2;
import c.a.f.a.b.c_2;
import c.a.f.a.b.d_2;
import c.a.f.a.b.e_2;
import c.a.f.a.b.f_2;
import c.a.f.a.b.h_2;
import java.io.IOException;

/**
 * Presence bits by field number: title 0x1, summary 0x2, count 0x4, limit 0x8, timeout 0x10,
 * priority 0x20, icon 0x40, revision 0x80. Getters return the stored value, 0 or empty, even when
 * the bit is clear.
 */
public final class Account extends f_2 {
    private static final Account DEFAULT_INSTANCE;
    private b_2 title;
    private long revision;
    private b_2 icon;
    private long timeout;
    private int memoizedIsInitialized;
    private int memoizedSize;
    private int priority;
    private int count;
    private int limit;
    private b_2 summary;
    private int bitField0_;

    private Account() {
        this.memoizedIsInitialized = -1;
        this.memoizedSize = -1;
    }

    private Account(AccountBuilder builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSize = -1;
    }

    public static AccountBuilder newBuilder() {
        return AccountBuilder.create();
    }

    public static AccountBuilder builderFrom(Account message) {
        AccountBuilder Builder = AccountBuilder.create();
        Builder.mergeMessage(message);
        return Builder;
    }

    public static Account getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final boolean hasPriority() {
        return (bitField0_ & 0x20) == 32;
    }

    public final int getPriority() {
        return priority;
    }

    public final boolean hasIcon() {
        return (bitField0_ & 0x40) == 64;
    }

    public final b_2 getIcon() {
        return icon;
    }

    public final boolean hasRevision() {
        return (bitField0_ & 0x80) == 128;
    }

    public final long getRevision() {
        return revision;
    }

    @Override
    public final void a(d_2 output) throws IOException {
        // Fills the size cache first, then writes each present field in order 1 to 8. timeout (5)
        // and revision (8) are written through different methods, matching the different readers
        // used for them in readFrom.
        b();
        if ((bitField0_ & 0x1) == 1) {
            output.y(1, title);
        }
        if ((bitField0_ & 0x2) == 2) {
            output.y(2, summary);
        }
        if ((bitField0_ & 0x4) == 4) {
            output.A(3, count);
        }
        if ((bitField0_ & 0x8) == 8) {
            output.A(4, limit);
        }
        if ((0x10 & bitField0_) == 16) {
            output.C(5, timeout);
        }
        if ((0x20 & bitField0_) == 32) {
            output.A(6, priority);
        }
        if ((0x40 & bitField0_) == 64) {
            output.y(7, icon);
        }
        if ((0x80 & bitField0_) == 128) {
            output.P(8, revision);
        }
    }

    @Override
    public final int b() {
        if (memoizedSize != -1) {
            return memoizedSize;
        }
        // The size is cached after the first call and never recomputed. Each term must use the
        // same method family as the matching write in a(...), or the cached size will disagree
        // with the bytes written.
        int n = 0;
        if ((bitField0_ & 0x1) == 1) {
            n = 0 + d_2.d(1, title);
        }
        if ((bitField0_ & 0x2) == 2) {
            n += d_2.d(2, summary);
        }
        if ((bitField0_ & 0x4) == 4) {
            n += d_2.f(3, count);
        }
        if ((bitField0_ & 0x8) == 8) {
            n += d_2.f(4, limit);
        }
        if ((0x10 & bitField0_) == 16) {
            n += d_2.h(5, timeout);
        }
        if ((0x20 & bitField0_) == 32) {
            n += d_2.f(6, priority);
        }
        if ((0x40 & bitField0_) == 64) {
            n += d_2.d(7, icon);
        }
        if ((0x80 & bitField0_) == 128) {
            n += d_2.q(8, revision);
        }
        memoizedSize = n;
        return n;
    }

    public final boolean hasTitle() {
        return (bitField0_ & 0x1) == 1;
    }

    public final b_2 getTitle() {
        return title;
    }

    public final boolean hasSummary() {
        return (bitField0_ & 0x2) == 2;
    }

    public final b_2 getSummary() {
        return summary;
    }

    public final boolean hasCount() {
        return (bitField0_ & 0x4) == 4;
    }

    public final int getCount() {
        return count;
    }

    public final boolean hasLimit() {
        return (bitField0_ & 0x8) == 8;
    }

    public final int getLimit() {
        return limit;
    }

    public final boolean hasTimeout() {
        return (bitField0_ & 0x10) == 16;
    }

    public final long getTimeout() {
        return timeout;
    }

    public final boolean isValid() {
        int isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        }
        // No field is required, so validity is always true and is memoised as 1.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    Account(AccountBuilder builder, byte b) {
        this(builder);
    }

    static {
        // The default instance leaves every presence bit clear. All numbers are 0 and all bytes
        // fields are empty.
        DEFAULT_INSTANCE = new Account();
        b_2 empty = b_2.c;
        DEFAULT_INSTANCE.title = empty;
        DEFAULT_INSTANCE.summary = empty;
        DEFAULT_INSTANCE.count = 0;
        DEFAULT_INSTANCE.limit = 0;
        DEFAULT_INSTANCE.timeout = 0L;
        DEFAULT_INSTANCE.priority = 0;
        DEFAULT_INSTANCE.icon = empty;
        DEFAULT_INSTANCE.revision = 0L;
    }

    public static final class AccountBuilder extends f_2.a_2 {
        private b_2 title;
        private int priority;
        private int limit;
        private b_2 icon;
        private b_2 summary;
        private long timeout;
        private int bitField0_;
        private int count;
        private long revision;

        private AccountBuilder() {
            title = b_2.c;
            summary = b_2.c;
            icon = b_2.c;
        }

        /**
         * Each tag is the field number shifted left by three, plus the wire type. For example, 24
         * is field 3 with type 0, 58 is field 7 with type 2, and 64 is field 8 with type 0. A
         * repeated field overwrites the earlier value. revision is read with t() while timeout is
         * read with j(), so the two long fields are not interchangeable.
         */
        private AccountBuilder readFrom(c_2 input, e_2 registry) {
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
                    case 10:
                        bitField0_ |= 0x1;
                        title = input.h();
                        break;
                    case 18:
                        bitField0_ |= 0x2;
                        summary = input.h();
                        break;
                    case 24:
                        bitField0_ |= 0x4;
                        count = input.i();
                        break;
                    case 32:
                        bitField0_ |= 0x8;
                        limit = input.i();
                        break;
                    case 40:
                        bitField0_ |= 0x10;
                        timeout = input.j();
                        break;
                    case 48:
                        bitField0_ |= 0x20;
                        priority = input.i();
                        break;
                    case 58:
                        bitField0_ |= 0x40;
                        icon = input.h();
                        break;
                    case 64:
                        bitField0_ |= 0x80;
                        revision = input.t();
                }
            }
        }

        static AccountBuilder create() {
            return new AccountBuilder();
        }

        private AccountBuilder copy() {
            AccountBuilder AccountBuilderObject = new AccountBuilder();
            AccountBuilderObject.mergeMessage(buildPartial());
            return AccountBuilderObject;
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
         * Integer setters take any value, including 0 or a negative number, and always mark the
         * field present.
         */
        public final AccountBuilder setCount(int value) {
            bitField0_ |= 0x4;
            count = value;
            return this;
        }

        public final AccountBuilder mergeMessage(Account message) {
            // Merging the shared default instance returns immediately. Otherwise each field
            // present in the message overwrites the builder's value.
            if (message == Account.getDefaultInstance()) {
                return this;
            }
            if (message.hasTitle()) {
                setTitle(message.getTitle());
            }
            if (message.hasSummary()) {
                setSummary(message.getSummary());
            }
            if (message.hasCount()) {
                setCount(message.getCount());
            }
            if (message.hasLimit()) {
                setLimit(message.getLimit());
            }
            if (message.hasTimeout()) {
                // timeout and revision are set inline because this builder has no setters for
                // them. Each mirrors a setter: set the presence bit, then store the value.
                long timeoutValue = message.getTimeout();
                bitField0_ |= 0x10;
                timeout = timeoutValue;
            }
            if (message.hasPriority()) {
                setPriority(message.getPriority());
            }
            if (message.hasIcon()) {
                setIcon(message.getIcon());
            }
            if (message.hasRevision()) {
                long revisionValue = message.getRevision();
                bitField0_ |= 0x80;
                revision = revisionValue;
            }
            return this;
        }

        public final AccountBuilder setTitle(b_2 value) {
            // A null value throws a NullPointerException, leaving both the bit and the previous
            // value untouched.
            if (value == null) {
                throw null;
            }
            bitField0_ |= 0x1;
            title = value;
            return this;
        }


        public final Account build() {
            Account AccountObject = buildPartial();
            if (!AccountObject.isValid()) {
                throw c.a.f.a.b.a_2.a_3.g(AccountObject);
            }
            return AccountObject;
        }

        public final AccountBuilder setLimit(int value) {
            bitField0_ |= 0x8;
            limit = value;
            return this;
        }

        public final AccountBuilder setSummary(b_2 value) {
            if (value == null) {
                throw null;
            }
            bitField0_ |= 0x2;
            summary = value;
            return this;
        }


        public final Account buildPartial() {
            int toBitField = 0;
            int fromBitField = bitField0_;
            // Only the bits that were set are copied into the message. Values are copied for all
            // eight fields, so unset ones carry the builder's defaults.
            Account AccountObject = new Account(this, (byte) 0);
            if ((fromBitField & 0x1) == 1) {
                toBitField = 1;
            }
            AccountObject.title = title;
            if ((fromBitField & 0x2) == 2) {
                toBitField |= 0x2;
            }
            AccountObject.summary = summary;
            if ((fromBitField & 0x4) == 4) {
                toBitField |= 0x4;
            }
            AccountObject.count = count;
            if ((fromBitField & 0x8) == 8) {
                toBitField |= 0x8;
            }
            AccountObject.limit = limit;
            if ((fromBitField & 0x10) == 16) {
                toBitField |= 0x10;
            }
            AccountObject.timeout = timeout;
            if ((fromBitField & 0x20) == 32) {
                toBitField |= 0x20;
            }
            AccountObject.priority = priority;
            if ((fromBitField & 0x40) == 64) {
                toBitField |= 0x40;
            }
            AccountObject.icon = icon;
            if ((fromBitField & 0x80) == 128) {
                toBitField |= 0x80;
            }
            AccountObject.revision = revision;
            AccountObject.bitField0_ = toBitField;
            return AccountObject;
        }

        public final AccountBuilder setPriority(int value) {
            bitField0_ |= 0x20;
            priority = value;
            return this;
        }

        public final AccountBuilder setIcon(b_2 value) {
            if (value == null) {
                throw null;
            }
            bitField0_ |= 0x40;
            icon = value;
            return this;
        }

    }
}
