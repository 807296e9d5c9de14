/*
 * Carries a repeated signed 64-bit list in field 1 as a protocol buffer message. The Builder fills
 * values_ from addAllValues, combineWith or parsing. Parsing accepts both the one-value-per-tag
 * and the packed encodings of field 1 and appends in wire order. buildPartial hands the list to an
 * immutable LongList2, whose writeTo writes it back unpacked. The builder shares lists
 * copy-on-write, with bit 0x1 of its bitField0_ marking that values_ is its own ArrayList.
 */
package app.cache.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LongList2
		extends lite.protobuf.GeneratedMessageLite {
	private static final LongList2 defaultInstance;
	private List<Long> values_;
	private int memoizedIsInitialized = -1;
	private int memoizedSerializedSize = -1;

	private LongList2(final Builder builder) {
		super(builder);
	}

	private LongList2() {
	}

	public static LongList2 getDefaultInstance() {
		return defaultInstance;
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public static Builder newBuilder(final LongList2 prototype) {
		return LongList2.newBuilder().combineWith(prototype);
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
		getSerializedSize();
		{
			for (int i = 0; i < values_.size(); i++) {
				// Each element gets its own tag 8, matching the one byte per value counted in
				// getSerializedSize.
				output.writeInt64(1, values_.get(i));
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
				int dataSize;
				dataSize = 0;
				for (int i = 0; i < values_.size(); i++) {
					// For example, values [1, -1] give 1 + 10 = 11 data bytes, since a negative
					// int64 takes ten bytes, plus 2 tag bytes for 13 in all.
					dataSize += lite.protobuf.CodedOutputStream.computeInt64SizeNoTag(values_.get(i));
				}
				serializedSize += dataSize;
				// one tag byte per value
				serializedSize += 1 * values_.size();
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
		defaultInstance = new LongList2();
		// An empty list, so the default instance writes nothing and sizes to 0.
		defaultInstance.values_ = Collections.emptyList();
	}

	public static final class Builder
			extends lite.protobuf.GeneratedMessageLite.Builder {
		private int bitField0_;
		private List<Long> values_ = Collections.emptyList();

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
					if (!parseUnknownField(input, extensionRegistry, tag)) {
						return this;
					}
					break;
				}
				case 8: {
					ensureValuesIsMutable();
					values_.add(input.readInt64());
					break;
				}
				// Tag 10 is field 1 as a length-delimited block; pushLimit bounds the reads to
				// that length and popLimit restores the outer limit afterwards.
				case 10: {
					// packed values
					final int length = input.readRawVarint32();
					final int limit = input.pushLimit(length);
					while (input.getBytesUntilLimit() > 0) {
						final long j = input.readInt64();
						ensureValuesIsMutable();
						values_.add(j);
					}
					input.popLimit(limit);
					break;
				}
				}
			}
		}

		/**
		 * Copies the list before the first change whenever the builder does not own it, so a list
		 * shared with a built message or another LongList2 is never modified.
		 */
		private void ensureValuesIsMutable() {
			if ((bitField0_ & 0x00000001) != 0x00000001) {
				values_ = new ArrayList<>(values_);
				bitField0_ |= 0x00000001;
			}
		}

		@Override
		public Builder clone() {
			return newBuilder().combineWith(this.buildPartial());
		}

		public LongList2 build() {
			final LongList2 result = this.buildPartial();
			if (!result.isInitialized()) {
				throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result);
			}
			return result;
		}

		public LongList2 buildPartial() {
			final LongList2 result = new LongList2(this);
			// Freezing the list and clearing the bit pass ownership to the result, so a later add
			// on this builder copies first.
			if ((bitField0_ & 0x00000001) == 0x00000001) {
				values_ = Collections.unmodifiableList(values_);
				bitField0_ &= ~0x00000001;
			}
			result.values_ = values_;
			return result;
		}

		public Builder combineWith(final LongList2 other) {
			if (other == LongList2.getDefaultInstance()) {
				return this;
			}
			if (!other.values_.isEmpty()) {
				// With nothing of its own, the builder borrows the other list and clears the bit,
				// so the next change copies it.
				if (values_.isEmpty()) {
					values_ = other.values_;
					bitField0_ &= ~0x00000001;
				} else {
					ensureValuesIsMutable();
					values_.addAll(other.values_);
				}
			}
			return this;
		}

		/**
		 * Ownership is secured first, since values_ may still be the shared empty list or a
		 * borrowed one.
		 */
		public Builder addAllValues(final Iterable<? extends Long> values) {
			ensureValuesIsMutable();
			lite.protobuf.AbstractMessageLite.Builder.addAll(values, values_);
			return this;
		}
	}
}
