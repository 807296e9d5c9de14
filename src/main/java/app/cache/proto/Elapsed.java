/*
 * Holds one optional unsigned 64-bit value as a protocol buffer message. The Builder gets the
 * value from setValue, from combineWith or by decoding field 1 off a CodedInputStream.
 * buildPartial then copies the value and its presence bit into an immutable Elapsed, whose writeTo
 * encodes the field only when that bit is set. newBuilder(prototype) and clone both fill their new
 * builder through combineWith.
 */
package app.cache.proto;

import java.io.IOException;

public final class Elapsed
		extends lite.protobuf.GeneratedMessageLite {
	private static final Elapsed defaultInstance;
	/**
	 * Bit 0x1 records whether value_ was set, and it decides hasValue, sizing and writing. A value
	 * explicitly set to zero still goes on the wire, while an unset one does not.
	 */
	private int bitField0_;
	private long value_;
	/**
	 * -1 means not yet computed; isInitialized only ever stores 1, so it always reports true for
	 * this message.
	 */
	private int memoizedIsInitialized = -1;
	private int memoizedSerializedSize = -1;

	private Elapsed(final Builder builder) {
		super(builder);
	}

	private Elapsed() {
	}

	public static Elapsed getDefaultInstance() {
		return defaultInstance;
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public static Builder newBuilder(final Elapsed prototype) {
		return Elapsed.newBuilder().combineWith(prototype);
	}

	public boolean hasValue() {
		return (bitField0_ & 0x00000001) == 0x00000001;
	}

	public long getValue() {
		return value_;
	}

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
		// Called for its side effect of filling memoizedSerializedSize; the returned size is not
		// used here.
		getSerializedSize();
		{
			{
				if ((bitField0_ & 0x00000001) == 0x00000001) {
					output.writeUInt64(1, value_);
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
					// Cost is a tag byte plus a varint, e.g. value 300 gives 1 + 2 = 3 bytes; a
					// value with its top bit set takes 1 + 10 = 11.
					serializedSize += lite.protobuf.CodedOutputStream.computeUInt64Size(1, value_);
				}
			}
		}
		// The size is cached for good, which holds because nothing changes a message's fields once
		// buildPartial has returned it.
		memoizedSerializedSize = serializedSize;
		return serializedSize;
	}

	@Override
	protected Object writeReplace() {
		return super.writeReplace();
	}

	static {
		defaultInstance = new Elapsed();
		defaultInstance.value_ = 0L;
	}

	public static final class Builder
			extends lite.protobuf.GeneratedMessageLite.Builder {
		private int bitField0_;
		private long value_;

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
					// Unknown tags are passed to parseUnknownField; false stops parsing with what was read.
					if (!parseUnknownField(input, extensionRegistry, tag)) {
						return this;
					}
					break;
				}
				// Tag 8 is field 1 with varint wire type; if field 1 appears more than once, the
				// last value read is kept.
				case 8: {
					bitField0_ |= 0x00000001;
					value_ = input.readUInt64();
					break;
				}
				}
			}
		}

		@Override
		public Builder clone() {
			// Snapshots the current state through buildPartial and merges that snapshot into a
			// fresh builder.
			return newBuilder().combineWith(this.buildPartial());
		}

		public Elapsed build() {
			final Elapsed result = this.buildPartial();
			if (!result.isInitialized()) {
				throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result);
			}
			return result;
		}

		public Elapsed buildPartial() {
			final Elapsed result = new Elapsed(this);
			int from_bitField0_ = bitField0_;
			int to_bitField0_ = 0x00000000;
			{
				int from_bitField = from_bitField0_;
				int to_bitField = to_bitField0_;
				if ((from_bitField & 0x00000001) == 0x00000001) {
					to_bitField |= 0x00000001;
				}
				result.value_ = value_;
				to_bitField0_ |= to_bitField;
			}
			result.bitField0_ = to_bitField0_;
			return result;
		}

		public Builder combineWith(final Elapsed other) {
			// The shared default has no presence bit set, so merging it would change nothing.
			if (other == Elapsed.getDefaultInstance()) {
				return this;
			}
			if (other.hasValue()) {
				this.setValue(other.getValue());
			}
			return this;
		}

		public Builder setValue(final long value) {
			bitField0_ |= 0x00000001;
			value_ = value;
			return this;
		}
	}
}
