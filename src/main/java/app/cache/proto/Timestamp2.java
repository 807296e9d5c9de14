/*
 * Encodes one optional unsigned 64-bit timestamp as field 1 of a protocol buffer message. Its
 * Builder takes the value from setTimestamp, from combineWith or by decoding tag 8. buildPartial
 * copies the value and its presence bit into an immutable Timestamp2, whose writeTo emits the
 * field only when hasTimestamp is true. The size is computed once and kept in
 * memoizedSerializedSize, and writeTo triggers that computation before writing.
 */
package app.cache.proto;

import java.io.IOException;

public final class Timestamp2
		extends lite.protobuf.GeneratedMessageLite {
	private static final Timestamp2 defaultInstance;
	/**
	 * Bit 0x1 is the presence flag for timestamp_; the default instance leaves it clear, so
	 * hasTimestamp is false there even though getTimestamp returns 0.
	 */
	private int bitField0_;
	private long timestamp_;
	private int memoizedIsInitialized = -1;
	private int memoizedSerializedSize = -1;

	private Timestamp2(final Builder builder) {
		super(builder);
	}

	private Timestamp2() {
	}

	public static Timestamp2 getDefaultInstance() {
		return defaultInstance;
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public static Builder newBuilder(final Timestamp2 prototype) {
		return Timestamp2.newBuilder().combineWith(prototype);
	}

	public boolean hasTimestamp() {
		return (bitField0_ & 0x00000001) == 0x00000001;
	}

	public long getTimestamp() {
		return timestamp_;
	}

	/**
	 * Always true, because the only value ever stored in memoizedIsInitialized is 1, so build
	 * never throws for this type.
	 */
	public final boolean isInitialized() {
		final int isInitialized = memoizedIsInitialized;
		if (isInitialized != -1) {
			return isInitialized == 1;
		}

		memoizedIsInitialized = 1;
		return true;
	}

	@Override
	public void writeTo(final lite.protobuf.CodedOutputStream output)
			throws IOException {
		getSerializedSize();
		{
			{
				if ((bitField0_ & 0x00000001) == 0x00000001) {
					output.writeUInt64(1, timestamp_);
				}
			}
		}
	}

	@Override
	public int getSerializedSize() {
		final int size = memoizedSerializedSize;
		if (size != -1) {
			return size;
		}

		int serializedSize = 0;
		{
			{
				if ((bitField0_ & 0x00000001) == 0x00000001) {
					// A small timestamp such as 1 costs 1 + 1 = 2 bytes; since the long is encoded
					// as unsigned, any negative value costs the full 1 + 10 = 11.
					serializedSize += lite.protobuf.CodedOutputStream.computeUInt64Size(1, timestamp_);
				}
			}
		}
		memoizedSerializedSize = serializedSize;
		return serializedSize;
	}

	@Override
	protected Object writeReplace() {
		return super.writeReplace();
	}

	static {
		defaultInstance = new Timestamp2();
		defaultInstance.timestamp_ = 0L;
	}

	public static final class Builder
			extends lite.protobuf.GeneratedMessageLite.Builder {
		private int bitField0_;
		private long timestamp_;

		private Builder() {
		}

		@Override
		public lite.protobuf.AbstractMessageLite.Builder mergeFrom(final lite.protobuf.CodedInputStream input, final lite.protobuf.ExtensionRegistryLite extensionRegistry) {
			this.parseFields(input, extensionRegistry);
			return this;
		}

		private Builder parseFields(final lite.protobuf.CodedInputStream input, final lite.protobuf.ExtensionRegistryLite extensionRegistry) {
			while (true) {
				final int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				default: {
					// Unknown tags go to parseUnknownField; a false result ends parsing early.
					if (!parseUnknownField(input, extensionRegistry, tag)) {
						return this;
					}
					break;
				}
				// A later tag 8 overwrites an earlier one, so the last value on the wire wins.
				case 8: {
					bitField0_ |= 0x00000001;
					timestamp_ = input.readUInt64();
					break;
				}
				}
			}
		}

		@Override
		public Builder clone() {
			return newBuilder().combineWith(this.buildPartial());
		}

		public Timestamp2 build() {
			final Timestamp2 result = this.buildPartial();
			if (!result.isInitialized()) {
				throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result);
			}
			return result;
		}

		public Timestamp2 buildPartial() {
			// Copying into a new message each time lets this builder keep changing without
			// affecting results it already returned.
			final Timestamp2 result = new Timestamp2(this);
			int from_bitField0_ = bitField0_;
			int to_bitField0_ = 0x00000000;
			{
				int from_bitField = from_bitField0_;
				int to_bitField = to_bitField0_;
				if ((from_bitField & 0x00000001) == 0x00000001) {
					to_bitField |= 0x00000001;
				}
				result.timestamp_ = timestamp_;
				to_bitField0_ |= to_bitField;
			}
			result.bitField0_ = to_bitField0_;
			return result;
		}

		public Builder combineWith(final Timestamp2 other) {
			// Reference check for the shared default, whose presence bit is clear anyway.
			if (other == Timestamp2.getDefaultInstance()) {
				return this;
			}
			if (other.hasTimestamp()) {
				this.setTimestamp(other.getTimestamp());
			}
			return this;
		}

		public Builder setTimestamp(final long value) {
			bitField0_ |= 0x00000001;
			timestamp_ = value;
			return this;
		}
	}
}
