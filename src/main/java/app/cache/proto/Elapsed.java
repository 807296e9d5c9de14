package app.cache.proto;

import java.io.IOException;

/**
 * Message with one optional long value as field 1, tracked by bit 1 of bitField0_.
 */
public final class Elapsed
		extends c.a.f.a.b.f_2 {
	private static final Elapsed defaultInstance;
	private int bitField0_;
	private long value_;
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
	public void a(final c.a.f.a.b.d_2 output)
			throws IOException {
		// Size is cached before writing.
		b();
		{
			{
				if ((bitField0_ & 0x00000001) == 0x00000001) {
					// Only written when set; an unset value is omitted, not written as 0.
					output.P(1, value_);
				}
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
				if ((bitField0_ & 0x00000001) == 0x00000001) {
					serializedSize += c.a.f.a.b.d_2.q(1, value_);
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
		defaultInstance = new Elapsed();
		defaultInstance.value_ = 0L;
	}

	public static final class Builder
			extends c.a.f.a.b.f_2.a_2 {
		private int bitField0_;
		private long value_;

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
					// Unknown tags are passed to h; false stops parsing with what was read.
					if (!h(input, extensionRegistry, tag)) {
						return this;
					}
					break;
				}
				// A repeated field 1 tag overwrites the earlier value.
				case 8: {
					bitField0_ |= 0x00000001;
					value_ = input.t();
					break;
				}
				}
			}
		}

		@Override
		public c.a.f.a.b.h_2 M() {
			return this.buildPartial();
		}

		@Override
		public Builder clone() {
			return newBuilder().combineWith(this.buildPartial());
		}

		public Elapsed build() {
			final Elapsed result = this.buildPartial();
			if (!result.isInitialized()) {
				throw c.a.f.a.b.a_2.a_3.g(result);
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
				// Presence is copied by bit; the value is copied either way.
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
			// Merging the default instance returns at once, by identity.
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
