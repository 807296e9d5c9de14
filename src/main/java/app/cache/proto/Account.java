/*
 * Defines an immutable protobuf-lite message with eight optional fields and its mutable builder:
 * three byte strings, three int32 values, a signed 64-bit timeout and an unsigned 64-bit revision.
 * Each field's presence is one bit in bitField0_, with bits 0x1 through 0x80 matching field
 * numbers 1 through 8, and the has* methods, writeTo, the size count and mergeMessage all test
 * those same bits. Values enter the builder through setters, mergeMessage or readFrom.
 * buildPartial copies them into a new Account, and writeTo emits only the present fields. The
 * message caches its encoded size and its validity answer in fields that start at -1.
 */
package app.cache.proto;

import lite.protobuf.ByteString;
import lite.protobuf.CodedInputStream;
import lite.protobuf.CodedOutputStream;
import lite.protobuf.ExtensionRegistryLite;
import lite.protobuf.GeneratedMessageLite;
import lite.protobuf.MessageLite;
import java.io.IOException;

public final class Account extends GeneratedMessageLite {
    /**
     * Shared empty message built once in the static block. Its bitField0_ stays 0, so every has*
     * returns false, and mergeMessage compares against it by identity to return early.
     */
    private static final Account DEFAULT_INSTANCE;
    private ByteString title;
    private long revision;
    private ByteString icon;
    private long timeout;
    /**
     * Starts at -1, meaning not yet checked; the first isValid call replaces it with 1.
     */
    private int memoizedIsInitialized;
    /**
     * Starts at -1; after the first getSerializedSize call it holds the total, and later calls
     * return it without recomputing.
     */
    private int memoizedSize;
    private int priority;
    private int count;
    private int limit;
    private ByteString summary;
    /**
     * Presence bits: 0x1 title, 0x2 summary, 0x4 count, 0x8 limit, 0x10 timeout, 0x20 priority,
     * 0x40 icon, 0x80 revision. A field whose bit is clear is neither written nor counted, even
     * when its value is nonzero.
     */
    private int bitField0_;

    /**
     * Private and called only from the static block to create the default instance.
     */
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

    /**
     * Merges message into an empty builder, so each present field is copied. Passing the default
     * instance yields an empty builder, because mergeMessage returns at once.
     */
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

    public final ByteString getIcon() {
        return icon;
    }

    public final boolean hasRevision() {
        return (bitField0_ & 0x80) == 128;
    }

    public final long getRevision() {
        return revision;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // The return value is discarded; the call only makes sure memoizedSize is filled before
        // any bytes go out.
        getSerializedSize();
        // Fields are emitted in field-number order 1 to 8, and each is emitted only when its
        // presence bit is set.
        if ((bitField0_ & 0x1) == 1) {
            output.writeBytes(1, title);
        }
        if ((bitField0_ & 0x2) == 2) {
            output.writeBytes(2, summary);
        }
        if ((bitField0_ & 0x4) == 4) {
            output.writeInt32(3, count);
        }
        if ((bitField0_ & 0x8) == 8) {
            output.writeInt32(4, limit);
        }
        if ((0x10 & bitField0_) == 16) {
            output.writeInt64(5, timeout);
        }
        if ((0x20 & bitField0_) == 32) {
            output.writeInt32(6, priority);
        }
        if ((0x40 & bitField0_) == 64) {
            output.writeBytes(7, icon);
        }
        if ((0x80 & bitField0_) == 128) {
            // For a negative long, writeUInt64 produces the same ten-byte varint that writeInt64
            // would.
            output.writeUInt64(8, revision);
        }
    }

    @Override
    public final int getSerializedSize() {
        if (memoizedSize != -1) {
            return memoizedSize;
        }
        // The size is cached after the first call and never recomputed. Each term must use the
        // same method family as the matching write in writeTo(...), or the cached size will disagree
        // with the bytes written.
        int n = 0;
        if ((bitField0_ & 0x1) == 1) {
            // n is still 0 here, so this is a plain assignment. For example, a 3-byte title costs
            // one tag byte, one length byte and 3 data bytes, 5 in all.
            n = 0 + CodedOutputStream.computeBytesSize(1, title);
        }
        if ((bitField0_ & 0x2) == 2) {
            n += CodedOutputStream.computeBytesSize(2, summary);
        }
        if ((bitField0_ & 0x4) == 4) {
            // Negative int32 values are sign-extended to ten varint bytes. So count = -1 costs 1
            // tag byte plus 10, 11 in all, while count = 5 costs 2.
            n += CodedOutputStream.computeInt32Size(3, count);
        }
        if ((bitField0_ & 0x8) == 8) {
            n += CodedOutputStream.computeInt32Size(4, limit);
        }
        if ((0x10 & bitField0_) == 16) {
            n += CodedOutputStream.computeInt64Size(5, timeout);
        }
        if ((0x20 & bitField0_) == 32) {
            n += CodedOutputStream.computeInt32Size(6, priority);
        }
        if ((0x40 & bitField0_) == 64) {
            n += CodedOutputStream.computeBytesSize(7, icon);
        }
        if ((0x80 & bitField0_) == 128) {
            n += CodedOutputStream.computeUInt64Size(8, revision);
        }
        memoizedSize = n;
        return n;
    }

    public final boolean hasTitle() {
        return (bitField0_ & 0x1) == 1;
    }

    public final ByteString getTitle() {
        return title;
    }

    public final boolean hasSummary() {
        return (bitField0_ & 0x2) == 2;
    }

    public final ByteString getSummary() {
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

    /**
     * No field is required, so the first call stores 1 and returns true, and later calls return
     * the stored answer. build() depends on this check.
     */
    public final boolean isValid() {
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

    /**
     * Package-private path to the private builder constructor, used by buildPartial; the byte
     * argument is never read.
     */
    Account(AccountBuilder builder, byte b) {
        this(builder);
    }

    static {
        // The default gets empty byte strings and zero numbers but no presence bits, so writeTo
        // emits nothing for it and its size is 0.
        DEFAULT_INSTANCE = new Account();
        ByteString empty = ByteString.EMPTY;
        DEFAULT_INSTANCE.title = empty;
        DEFAULT_INSTANCE.summary = empty;
        DEFAULT_INSTANCE.count = 0;
        DEFAULT_INSTANCE.limit = 0;
        DEFAULT_INSTANCE.timeout = 0L;
        DEFAULT_INSTANCE.priority = 0;
        DEFAULT_INSTANCE.icon = empty;
        DEFAULT_INSTANCE.revision = 0L;
    }

    /**
     * Mutable staging area with its own presence bits, laid out the same way as Account's.
     * buildPartial does not reset it, so the builder can keep changing after a message has been
     * built from it.
     */
    public static final class AccountBuilder extends GeneratedMessageLite.Builder {
        private ByteString title;
        private int priority;
        private int limit;
        private ByteString icon;
        private ByteString summary;
        private long timeout;
        private int bitField0_;
        private int count;
        private long revision;

        /**
         * Byte fields start as ByteString.EMPTY rather than null, so buildPartial never gives the
         * message a null value; numeric fields start at 0.
         */
        private AccountBuilder() {
            title = ByteString.EMPTY;
            summary = ByteString.EMPTY;
            icon = ByteString.EMPTY;
        }

        /**
         * Each tag is the field number shifted left by three, plus the wire type. For example, 24
         * is field 3 with type 0, 58 is field 7 with type 2, and 64 is field 8 with type 0. A
         * repeated field overwrites the earlier value. revision is read with readUInt64() while timeout is
         * read with readInt64(), so the two long fields are not interchangeable.
         */
        private AccountBuilder readFrom(CodedInputStream input, ExtensionRegistryLite registry) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    default:
                        // parseUnknownField skips tags this message does not define. When it
                        // returns false, reading stops and the fields read so far are kept.
                        if (!parseUnknownField(input, registry, tag)) {
                            return this;
                        }
                        break;
                    // Tag 0 marks the end of the input.
                    case 0:
                        return this;
                    // 10 is field 1 with wire type 2, length-delimited.
                    case 10:
                        bitField0_ |= 0x1;
                        title = input.readBytes();
                        break;
                    // 18 is field 2 with wire type 2.
                    case 18:
                        bitField0_ |= 0x2;
                        summary = input.readBytes();
                        break;
                    case 24:
                        bitField0_ |= 0x4;
                        count = input.readInt32();
                        break;
                    // 32 is field 4 with wire type 0, a varint.
                    case 32:
                        bitField0_ |= 0x8;
                        limit = input.readInt32();
                        break;
                    // 40 is field 5 with wire type 0.
                    case 40:
                        bitField0_ |= 0x10;
                        timeout = input.readInt64();
                        break;
                    // 48 is field 6 with wire type 0.
                    case 48:
                        bitField0_ |= 0x20;
                        priority = input.readInt32();
                        break;
                    case 58:
                        bitField0_ |= 0x40;
                        icon = input.readBytes();
                        break;
                    case 64:
                        bitField0_ |= 0x80;
                        revision = input.readUInt64();
                }
            }
        }

        static AccountBuilder create() {
            return new AccountBuilder();
        }

        /**
         * Snapshots the current state through buildPartial and merges it into a fresh builder. The
         * clone gets the same values and presence bits, and later sets on either builder do not
         * touch the other.
         */
        private AccountBuilder copy() {
            AccountBuilder AccountBuilderObject = new AccountBuilder();
            AccountBuilderObject.mergeMessage(buildPartial());
            return AccountBuilderObject;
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


        public final AccountBuilder setCount(int value) {
            bitField0_ |= 0x4;
            count = value;
            return this;
        }

        /**
         * Overwrites only the fields present in message; fields absent there keep this builder's
         * values. For example, a builder with count 4 merged with a message holding only limit 9
         * ends with count 4 and limit 9.
         */
        public final AccountBuilder mergeMessage(Account message) {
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
                // timeout and revision are copied inline, setting the bit and the value directly
                // instead of going through a setter.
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

        public final AccountBuilder setTitle(ByteString value) {
            // throw null raises a NullPointerException before anything is assigned, so the bit and
            // the field stay unchanged.
            if (value == null) {
                throw null;
            }
            bitField0_ |= 0x1;
            title = value;
            return this;
        }


        /**
         * Same as buildPartial plus the isValid check, which for this message always returns true.
         */
        public final Account build() {
            Account AccountObject = buildPartial();
            if (!AccountObject.isValid()) {
                throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(AccountObject);
            }
            return AccountObject;
        }

        public final AccountBuilder setLimit(int value) {
            bitField0_ |= 0x8;
            limit = value;
            return this;
        }

        public final AccountBuilder setSummary(ByteString value) {
            if (value == null) {
                throw null;
            }
            bitField0_ |= 0x2;
            summary = value;
            return this;
        }


        /**
         * Copies every value into the new Account whether or not its bit is set, but carries over
         * only the bits that are set. The values are shared by reference, which is harmless for
         * ByteString because it is immutable.
         */
        public final Account buildPartial() {
            int toBitField = 0;
            int fromBitField = bitField0_;
            Account AccountObject = new Account(this, (byte) 0);
            if ((fromBitField & 0x1) == 1) {
                // toBitField is still 0 here, so assigning 1 is the same as or-ing in 0x1.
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

        public final AccountBuilder setIcon(ByteString value) {
            if (value == null) {
                throw null;
            }
            bitField0_ |= 0x40;
            icon = value;
            return this;
        }

    }
}
