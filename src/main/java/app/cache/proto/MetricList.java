/*
 * Wraps a repeated list of BatchRequest messages in field 1. Bytes enter through parseFrom, which
 * feeds a new Builder. Its parseFields decodes each length-delimited item with a BatchRequest
 * builder and appends it. buildParsed then freezes the list into an immutable MetricList, read
 * through getItemsList. writeTo encodes every item back as a nested message under field 1, and the
 * builder shares item lists copy-on-write, as combineWith and clone rely on.
 */
package app.cache.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MetricList
		extends lite.protobuf.GeneratedMessageLite {
	private static final MetricList defaultInstance;
	private List<BatchRequest> items_;
	private int memoizedIsInitialized = -1;
	private int memoizedSerializedSize = -1;

	private MetricList(final Builder builder) {
		super(builder);
	}

	private MetricList() {
	}

	public static MetricList getDefaultInstance() {
		return defaultInstance;
	}

	/**
	 * Returns the message's own list, which buildPartialMessage wraps as unmodifiable when the
	 * builder owned it; the default instance's list is empty.
	 */
	public List<BatchRequest> getItemsList() {
		return items_;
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
		// Fills the size cache first; each writeMessage needs the item's size for its length
		// prefix.
		getSerializedSize();
		{
			for (int i = 0; i < items_.size(); i++) {
				output.writeMessage(1, items_.get(i));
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
				for (int i = 0; i < items_.size(); i++) {
					// Each item costs a tag byte, a varint length and its body, e.g. a 5-byte item
					// adds 1 + 1 + 5 = 7.
					dataSize += lite.protobuf.CodedOutputStream.computeMessageSize(1, items_.get(i));
				}
				serializedSize += dataSize;
			}
		}
		memoizedSerializedSize = serializedSize;
		return serializedSize;
	}

	@Override
	protected Object writeReplace() {
		return super.writeReplace();
	}

	public static MetricList parseFrom(final byte[] data)
			throws lite.protobuf.InvalidProtocolBufferException {
		final Builder builder = new Builder();
		builder.mergeFrom(data);
		return builder.buildParsed();
	}

	static {
		defaultInstance = new MetricList();
		defaultInstance.items_ = Collections.emptyList();
	}

	public static final class Builder
			extends lite.protobuf.GeneratedMessageLite.Builder {
		private int bitField0_;
		private List<BatchRequest> items_ = Collections.emptyList();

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
				// readMessage limits the sub-builder to the item's length prefix, so one item's
				// bytes cannot spill into the next.
				case 10: {
					final BatchRequest.BatchRequestBuilder subBuilder = BatchRequest
							.newBuilder();
					input.readMessage(subBuilder, extensionRegistry);
					final BatchRequest value = subBuilder.buildMessage();
					ensureItemsIsMutable();
					items_.add(value);
					break;
				}
				}
			}
		}

		/**
		 * Bit 0x1 means items_ is this builder's own ArrayList; otherwise it is copied before the
		 * first add, so shared or unmodifiable lists are left untouched.
		 */
		private void ensureItemsIsMutable() {
			if ((bitField0_ & 0x00000001) != 0x00000001) {
				items_ = new ArrayList<>(items_);
				bitField0_ |= 0x00000001;
			}
		}

		/**
		 * The public buildPartial only widens buildPartialMessage to the interface type.
		 */
		@Override
		public lite.protobuf.MessageLite buildPartial() {
			return this.buildPartialMessage();
		}

		@Override
		public Builder clone() {
			return new Builder().combineWith(this.buildPartialMessage());
		}

		/**
		 * An uninitialized result is reported as InvalidProtocolBufferException, the checked type
		 * parseFrom declares.
		 */
		private MetricList buildParsed()
				throws lite.protobuf.InvalidProtocolBufferException {
			final MetricList result = this.buildPartialMessage();
			if (!result.isInitialized()) {
				throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result)
						.asInvalidProtocolBufferException();
			}
			return result;
		}

		private MetricList buildPartialMessage() {
			final MetricList result = new MetricList(this);
			if ((bitField0_ & 0x00000001) == 0x00000001) {
				// Freezing the list and clearing the bit hand the list to the result; the next add
				// on this builder copies it first.
				items_ = Collections.unmodifiableList(items_);
				bitField0_ &= ~0x00000001;
			}
			result.items_ = items_;
			return result;
		}

		/**
		 * Items of other are appended after this builder's own, and an empty builder borrows
		 * other's list until its next change.
		 */
		public Builder combineWith(final MetricList other) {
			if (other == MetricList.getDefaultInstance()) {
				return this;
			}
			if (!other.items_.isEmpty()) {
				if (items_.isEmpty()) {
					items_ = other.items_;
					bitField0_ &= ~0x00000001;
				} else {
					ensureItemsIsMutable();
					items_.addAll(other.items_);
				}
			}
			return this;
		}
	}
}
