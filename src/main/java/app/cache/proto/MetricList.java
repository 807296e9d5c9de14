package app.cache.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Message holding only a repeated list of BatchRequest items, written as field 1.
 */
public final class MetricList
		extends c.a.f.a.b.f_2 {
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
	public void a(final c.a.f.a.b.d_2 output)
			throws IOException {
		// Fills the size cache before any nested message is written.
		b();
		{
			for (int i = 0; i < items_.size(); i++) {
				output.E(1, items_.get(i));
			}
		}
	}

	@Override
	public int b() {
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
					dataSize += c.a.f.a.b.d_2.j(1, items_.get(i));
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

	/**
	 * Parses a full message from bytes; buildParsed turns an uninitialized result into the checked
	 * parse exception.
	 */
	public static MetricList parseFrom(final byte[] data)
			throws c.a.f.a.b.g_2 {
		final Builder builder = new Builder();
		builder.e(data);
		return builder.buildParsed();
	}

	static {
		defaultInstance = new MetricList();
		defaultInstance.items_ = Collections.emptyList();
	}

	public static final class Builder
			extends c.a.f.a.b.f_2.a_2 {
		private int bitField0_;
		private List<BatchRequest> items_ = Collections.emptyList();

		private Builder() {
		}

		@Override
		public c.a.f.a.b.a_2.a_3 d(final c.a.f.a.b.c_2 input, final c.a.f.a.b.e_2 extensionRegistry) {
			this.parseFields(input, extensionRegistry);
			return this;
		}

		@Override
		public c.a.f.a.b.h_2.a_2 i(final c.a.f.a.b.c_2 input, final c.a.f.a.b.e_2 extensionRegistry) {
			this.parseFields(input, extensionRegistry);
			return this;
		}

		private Builder parseFields(final c.a.f.a.b.c_2 input, final c.a.f.a.b.e_2 extensionRegistry) {
			while (true) {
				final int tag = input.r();
				switch (tag) {
				case 0:
					return this;
				default: {
					if (!h(input, extensionRegistry, tag)) {
						return this;
					}
					break;
				}
				case 10: {
					// Each tag 10 record parses into a fresh sub-builder and is appended, so
					// repeated items keep their wire order.
					final BatchRequest.BatchRequestBuilder subBuilder = BatchRequest
							.newBuilder();
					input.k(subBuilder, extensionRegistry);
					final BatchRequest value = subBuilder.buildMessage();
					ensureItemsIsMutable();
					items_.add(value);
					break;
				}
				}
			}
		}

		/**
		 * Bit 1 marks items_ as this builder's own mutable copy; a shared or empty list is copied
		 * before the first add.
		 */
		private void ensureItemsIsMutable() {
			if ((bitField0_ & 0x00000001) != 0x00000001) {
				items_ = new ArrayList<>(items_);
				bitField0_ |= 0x00000001;
			}
		}

		@Override
		public c.a.f.a.b.h_2 M() {
			return this.buildPartial();
		}

		@Override
		public Builder clone() {
			return new Builder().combineWith(this.buildPartial());
		}

		private MetricList buildParsed()
				throws c.a.f.a.b.g_2 {
			final MetricList result = this.buildPartial();
			if (!result.isInitialized()) {
				throw c.a.f.a.b.a_2.a_3.g(result)
						.a();
			}
			return result;
		}

		private MetricList buildPartial() {
			final MetricList result = new MetricList(this);
			// Freezes the list handed to the result and clears bit 1 so further builder edits copy
			// instead of altering it.
			if ((bitField0_ & 0x00000001) == 0x00000001) {
				items_ = Collections.unmodifiableList(items_);
				bitField0_ &= ~0x00000001;
			}
			result.items_ = items_;
			return result;
		}

		public Builder combineWith(final MetricList other) {
			if (other == MetricList.getDefaultInstance()) {
				return this;
			}
			if (!other.items_.isEmpty()) {
				// Adopts the other list without copying when this one is empty; bit 1 is cleared
				// so it is never changed in place.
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
