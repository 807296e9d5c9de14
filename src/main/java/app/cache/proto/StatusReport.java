/*
 * Holds an immutable protocol-buffer message with an optional int32 status (field 1) and an
 * optional int64 timestamp (field 2), together with its Builder. A Builder gathers values from a
 * coded stream or from another message. buildPartial copies them into a new message whose bitField
 * records which fields were set. The message computes its encoded size once, caches it, and writes
 * only the set fields in field-number order.
 */
package app.cache.proto;

import java.io.IOException;

import lite.protobuf.CodedInputStream;
import lite.protobuf.CodedOutputStream;
import lite.protobuf.ExtensionRegistryLite;
import lite.protobuf.GeneratedMessageLite;

public final class StatusReport extends GeneratedMessageLite {
    private static final StatusReport DEFAULT_INSTANCE = new StatusReport();
    /**
     * Bit 1 marks status as set and bit 2 marks timestamp as set.
     */
    private int bitField;
    /**
     * Only -1 or 1 is ever stored, so isInitialized reports true; no field is required.
     */
    private int initializedState = -1;
    /**
     * Stays -1 until the size is first computed; after that the cached value is returned
     * unchanged.
     */
    private int serializedSize = -1;
    private int status;
    private long timestamp;

    static {
        DEFAULT_INSTANCE.status = 0;
        DEFAULT_INSTANCE.timestamp = 0;
    }

    private StatusReport() {
    }

    private StatusReport(Builder builder) {
        super(builder);
    }

    /* synthetic */ StatusReport(Builder builder, byte b) {
        this(builder);
    }

    public static StatusReport getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder toBuilder(StatusReport prototype) {
        Builder builder = new Builder();
        builder.mergeFrom(prototype);
        return builder;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Primes the cached size before writing, as the lite runtime expects.
        getSerializedSize();
        if ((this.bitField & 1) == 1) {
            // An int32 is encoded as a sign-extended varint, so a negative status takes 10 bytes.
            output.writeInt32(1, this.status);
        }
        if ((this.bitField & 2) == 2) {
            output.writeInt64(2, this.timestamp);
        }
    }

    @Override
    public final int getSerializedSize() {
        int i = this.serializedSize;
        if (i != -1) {
            return i;
        }
        int computeInt32Size;
        int computeInt64Size;
        int i2 = 0;
        if ((this.bitField & 1) == 1) {
            computeInt32Size = 0 + CodedOutputStream.computeInt32Size(1, this.status);
        } else {
            computeInt32Size = 0;
        }
        if ((this.bitField & 2) == 2) {
            // Example: status 2 and timestamp 1000 give 2 bytes for field 1 plus 1 tag byte and 2
            // varint bytes for field 2, 5 in total; with neither field set the size is 0.
            computeInt64Size = CodedOutputStream.computeInt64Size(2, this.timestamp) + computeInt32Size;
        } else {
            computeInt64Size = i2 + computeInt32Size;
        }
        this.serializedSize = computeInt64Size;
        return computeInt64Size;
    }

    public final boolean hasStatus() {
        return (this.bitField & 1) == 1;
    }

    public final int getStatus() {
        return this.status;
    }

    public final boolean hasTimestamp() {
        return (this.bitField & 2) == 2;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final boolean isInitialized() {
        int state = this.initializedState;
        if (state != -1) {
            return state == 1;
        } else {
            this.initializedState = 1;
            return true;
        }
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    public static final class Builder extends GeneratedMessageLite.Builder {
        private int bitField;
        private int status;
        private long timestamp;

        private Builder() {
        }

        private Builder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            while (true) {
                // A zero tag marks the end of input and ends the merge.
                int lastTag = input.readTag();
                if (lastTag == 0) {
                    return this;
                }
                boolean keepGoing;
                switch (lastTag) {
                    // Tag 8 is field 1 as a varint and tag 16 is field 2 as a varint; a later
                    // occurrence of a field overwrites an earlier one.
                    case 8:
                        this.bitField |= 1;
                        this.status = input.readInt32();
                        keepGoing = true;
                        break;
                    case 16:
                        this.bitField |= 2;
                        this.timestamp = input.readInt64();
                        keepGoing = true;
                        break;
                    default:
                        // Other tags are skipped by the base class; a false result stops reading.
                        keepGoing = parseUnknownField(input, extensionRegistry, lastTag);
                        break;
                }
                if (!keepGoing) {
                    return this;
                }
            }
        }

        private Builder copy() {
            Builder builder = new Builder();
            // Copies by building a partial message and merging it into a fresh builder, which
            // leaves this builder's values unchanged.
            builder.mergeFrom(buildPartial());
            return builder;
        }

        @Override
        public final Object clone() {
            return copy();
        }

        @Override
        public final Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            mergeFromStream(input, extensionRegistry);
            return this;
        }

        public final Builder mergeFrom(StatusReport other) {
            // The default instance has no set fields, so merging it is skipped by identity.
            if (other == StatusReport.getDefaultInstance()) {
                return this;
            }
            // Only fields set on other overwrite this builder; unset fields keep their current
            // values.
            if (other.hasStatus()) {
                int value = other.getStatus();
                this.bitField |= 1;
                this.status = value;
            }
            if (other.hasTimestamp()) {
                long value2 = other.getTimestamp();
                this.bitField |= 2;
                this.timestamp = value2;
            }
            return this;
        }

        public final StatusReport build() {
            StatusReport result = buildPartial();
            // isInitialized always reports true here, so build returns the partial result.
            if (result.isInitialized()) {
                return result;
            }
            throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result);
        }

        public final StatusReport buildPartial() {
            // from_bitField starts at 1, drops to 0 if status is unset, then gains bit 2 if
            // timestamp is set. Example: builder bitField 3 yields 3, and bitField 2 yields 2.
            // Both values are copied either way.
            int from_bitField = 1;
            StatusReport result = new StatusReport(this, (byte) 0);
            if ((this.bitField & 1) != 1) {
                from_bitField = 0;
            }
            result.status = this.status;
            if ((this.bitField & 2) == 2) {
                from_bitField |= 2;
            }
            result.timestamp = this.timestamp;
            result.bitField = from_bitField;
            return result;
        }
    }
}
