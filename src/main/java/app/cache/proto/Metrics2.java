/*
 * Models a record of an unsigned count, a byte-string label, an active flag and a repeated
 * unsigned 64-bit sample list as fields 1 to 4 of a protocol buffer message. The Builder gathers
 * them from setters, combineWith or parseFields. buildPartial moves them, along with the presence
 * bits, into an immutable Metrics2. writeTo emits each scalar only when its bit is set, and each
 * sample under its own tag. Bits 0x1, 0x2 and 0x4 mark presence in both classes, while bit 0x8
 * exists only in the builder and marks that samples_ is its own mutable copy.
 */
package app.cache.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Metrics2
		extends lite.protobuf.GeneratedMessageLite {
	private static final Metrics2 defaultInstance;
	/**
	 * Only bits 0x1 to 0x4 are ever set here, because buildPartial copies the presence bits and
	 * not the builder's 0x8.
	 */
	private int bitField0_;
	private int count_;
	private lite.protobuf.ByteString label_;
	private boolean active_;
	private List<Long> samples_;
	/**
	 * Caches for isInitialized and getSerializedSize(); -1 means not yet computed.
	 */
	private int memoizedIsInitialized = -1;
	private int memoizedSerializedSize = -1;

	private Metrics2(final Builder builder) {
		super(builder);
	}

	private Metrics2() {
	}

	public static Metrics2 getDefaultInstance() {
		return defaultInstance;
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public static Builder newBuilder(final Metrics2 prototype) {
		return Metrics2.newBuilder().combineWith(prototype);
	}

	public boolean hasCount() {
		return (bitField0_ & 0x00000001) == 0x00000001;
	}

	public int getCount() {
		return count_;
	}

	public boolean hasLabel() {
		return (bitField0_ & 0x00000002) == 0x00000002;
	}

	public lite.protobuf.ByteString getLabel() {
		return label_;
	}

	public boolean hasActive() {
		return (bitField0_ & 0x00000004) == 0x00000004;
	}

	public boolean getActive() {
		return active_;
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
		// Fills memoizedSerializedSize before encoding; the value itself is not needed here.
		getSerializedSize();
		{
			{
				if ((bitField0_ & 0x00000001) == 0x00000001) {
					output.writeUInt32(1, count_);
				}
			}
			{
				if ((bitField0_ & 0x00000002) == 0x00000002) {
					output.writeBytes(2, label_);
				}
			}
			{
				if ((bitField0_ & 0x00000004) == 0x00000004) {
					output.writeBool(3, active_);
				}
			}
			for (int i = 0; i < samples_.size(); i++) {
				output.writeUInt64(4, samples_.get(i));
			}
		}
	}

	@Override
	public int getSerializedSize() {
		final int size = memoizedSerializedSize;
		if (size != -1) {
			return size;
		}

		// For example, count 5 costs 2 bytes, a 3-byte label costs 1 + 1 + 3 = 5, and active costs
		// 2. Samples [1, 200] add 1 + 2 = 3 data bytes plus 2 tag bytes, for 14 in total.
		int serializedSize = 0;
		{
			{
				if ((bitField0_ & 0x00000001) == 0x00000001) {
					serializedSize += lite.protobuf.CodedOutputStream.computeUInt32Size(1, count_);
				}
			}
			{
				if ((bitField0_ & 0x00000002) == 0x00000002) {
					serializedSize += lite.protobuf.CodedOutputStream.computeBytesSize(2, label_);
				}
			}
			{
				if ((bitField0_ & 0x00000004) == 0x00000004) {
					serializedSize += lite.protobuf.CodedOutputStream.computeBoolSize(3, active_);
				}
			}
			{
				int dataSize;
				{
					dataSize = 0;
					for (int i = 0; i < samples_.size(); i++) {
						dataSize += lite.protobuf.CodedOutputStream.computeUInt64SizeNoTag(samples_.get(i));
					}
				}
				serializedSize += dataSize;
				// one tag byte per sample
				serializedSize += 1 * samples_.size();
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
		defaultInstance = new Metrics2();
		defaultInstance.count_ = 0;
		defaultInstance.label_ = lite.protobuf.ByteString.EMPTY;
		defaultInstance.active_ = false;
		defaultInstance.samples_ = Collections.emptyList();
	}

	public static final class Builder
			extends lite.protobuf.GeneratedMessageLite.Builder {
		private int bitField0_;
		private int count_;
		private lite.protobuf.ByteString label_ = lite.protobuf.ByteString.EMPTY;
		private boolean active_;
		private List<Long> samples_ = Collections.emptyList();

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
				// A tag is the field number shifted left three plus the wire type, so 8, 18, 24
				// and 32 are fields 1 to 4, and 34 is field 4 length-delimited.
				switch (tag) {
				case 0:
					return this;
				default: {
					// Unknown tags go to parseUnknownField; a false result stops parsing, leaving fields read so
					// far in place.
					if (!parseUnknownField(input, extensionRegistry, tag)) {
						return this;
					}
					break;
				}
				case 8: {
					bitField0_ |= 0x00000001;
					count_ = input.readUInt32();
					break;
				}
				case 18: {
					bitField0_ |= 0x00000002;
					label_ = input.readBytes();
					break;
				}
				case 24: {
					bitField0_ |= 0x00000004;
					active_ = input.readBool();
					break;
				}
				case 32: {
					ensureSamplesIsMutable();
					samples_.add(input.readUInt64());
					break;
				}
				case 34: {
					// packed samples
					final int length = input.readRawVarint32();
					// pushLimit confines readUInt64 to the block's length; popLimit must follow so
					// later tags are read against the outer limit.
					final int limit = input.pushLimit(length);
					while (input.getBytesUntilLimit() > 0) {
						final long t = input.readUInt64();
						ensureSamplesIsMutable();
						samples_.add(t);
					}
					input.popLimit(limit);
					break;
				}
				}
			}
		}

		/**
		 * The 0x8 bit means this builder owns samples_. Without the copy, an add would write into
		 * a list shared with a built message or another Metrics2, or throw on an unmodifiable one.
		 */
		private void ensureSamplesIsMutable() {
			if ((bitField0_ & 0x00000008) != 0x00000008) {
				samples_ = new ArrayList<>(samples_);
				bitField0_ |= 0x00000008;
			}
		}

		@Override
		public Builder clone() {
			// buildPartial freezes samples_ here as well, so after a clone the next sample added
			// to this builder triggers a fresh copy.
			return newBuilder().combineWith(this.buildPartial());
		}

		public Metrics2 build() {
			final Metrics2 result = this.buildPartial();
			if (!result.isInitialized()) {
				throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result);
			}
			return result;
		}

		public Metrics2 buildPartial() {
			final Metrics2 result = new Metrics2(this);
			int from_bitField0_ = bitField0_;
			int to_bitField0_ = 0x00000000;
			{
				int from_bitField = from_bitField0_;
				int to_bitField = to_bitField0_;
				// Presence bits are copied one by one while values are copied regardless, so an
				// unset field carries the builder's default into the message.
				if ((from_bitField & 0x00000001) == 0x00000001) {
					to_bitField |= 0x00000001;
				}
				result.count_ = count_;
				if ((from_bitField & 0x00000002) == 0x00000002) {
					to_bitField |= 0x00000002;
				}
				result.label_ = label_;
				if ((from_bitField & 0x00000004) == 0x00000004) {
					to_bitField |= 0x00000004;
				}
				result.active_ = active_;
				// This reads the live bitField0_ rather than the from_bitField snapshot, because
				// it must also clear 0x8 to hand the frozen list to the result.
				if ((bitField0_ & 0x00000008) == 0x00000008) {
					samples_ = Collections.unmodifiableList(samples_);
					bitField0_ &= ~0x00000008;
				}
				result.samples_ = samples_;
				to_bitField0_ |= to_bitField;
			}
			result.bitField0_ = to_bitField0_;
			return result;
		}

		public Builder combineWith(final Metrics2 other) {
			if (other == Metrics2.getDefaultInstance()) {
				return this;
			}
			// Scalars from other replace this builder's values only where other has them set;
			// samples are appended after any already held.
			if (other.hasCount()) {
				this.setCount(other.getCount());
			}
			if (other.hasLabel()) {
				this.setLabel(other.getLabel());
			}
			if (other.hasActive()) {
				this.setActive(other.getActive());
			}
			if (!other.samples_.isEmpty()) {
				// Borrowing other's list is safe for later edits, because clearing 0x8 forces a
				// copy before the next change.
				if (samples_.isEmpty()) {
					samples_ = other.samples_;
					bitField0_ &= ~0x00000008;
				} else {
					ensureSamplesIsMutable();
					samples_.addAll(other.samples_);
				}
			}
			return this;
		}

		public Builder setCount(final int value) {
			bitField0_ |= 0x00000001;
			count_ = value;
			return this;
		}

		public Builder setLabel(final lite.protobuf.ByteString value) {
			// Null labels are rejected; a null would break getSerializedSize() and writeTo().
			if (value == null) {
				throw new NullPointerException();
			}
			bitField0_ |= 0x00000002;
			label_ = value;
			return this;
		}

		public Builder setActive(final boolean value) {
			bitField0_ |= 0x00000004;
			active_ = value;
			return this;
		}

		/**
		 * addAll is given the builder's own copy, so the new values land after the existing
		 * samples.
		 */
		public Builder addAllSamples(final Iterable<? extends Long> values) {
			ensureSamplesIsMutable();
			lite.protobuf.AbstractMessageLite.Builder.addAll(values, samples_);
			return this;
		}
	}
}
