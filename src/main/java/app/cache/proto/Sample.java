package app.cache.proto;

import java.io.IOException;

public  final class Sample extends c.a.f.a.b.f_2  {

  private Sample() {
  }

  private Sample(Builder builder) {
    super(builder);
  }
  /**
   * Creates a new builder.
   */
  public static Builder newBuilderFrom(Sample prototype) {
    Builder builder = new Builder();
    builder.mergeFromSample(prototype);
    return builder;
  }

  private long startMillis;
  public boolean hasStartMillis() {
    // Presence is tracked in the bit mask, not by comparing against zero, so an explicit 0 stays
    // distinct from unset.
    return ((bits & 0x00000001) == 0x00000001);
  }
  public long getStartMillis() {
    return startMillis;
  }

  private long endMillis;
  public boolean hasEndMillis() {
    return ((bits & 0x00000002) == 0x00000002);
  }
  public long getEndMillis() {
    return endMillis;
  }

  private c.a.f.a.b.b_2 payload;
  public boolean hasPayload() {
    return ((bits & 0x00000004) == 0x00000004);
  }
  public c.a.f.a.b.b_2 getPayload() {
    return payload;
  }

  private int bits;

  /**
   * Only the default instance runs this; built instances get every field copied from the builder
   * instead.
   */
  private void initFields() {
    startMillis = 0L;
    endMillis = 0L;
    payload = c.a.f.a.b.b_2.c;

  }
  /**
   * -1 means not yet computed; 1 means initialized. This message has no required fields, so the
   * answer is always true.
   */
  private int memoizedIsInitialized = -1;
  public final boolean isInitialized() {
    int isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public final void a(c.a.f.a.b.d_2 output)
                      throws IOException {
    // Computes and caches the size first, so nested length prefixes written later can reuse the
    // memoized value.
    b();
    // Only fields whose presence bit is set are written, in field-number order 1, 2, 3.
    if (((bits & 0x00000001) == 0x00000001)) {
      output.P(1, startMillis);
    }
    if (((bits & 0x00000002) == 0x00000002)) {
      output.P(2, endMillis);
    }
    if (((bits & 0x00000004) == 0x00000004)) {
      output.y(3, payload);
    }

  }

  /**
   * -1 marks the size as not yet computed. The cache is never cleared, which holds because fields
   * are only assigned inside this file before the instance is handed out.
   */
  private int memoizedSerializedSize = -1;
  @Override
  public final int b() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bits & 0x00000001) == 0x00000001)) {
      size += c.a.f.a.b.d_2
        .q(1, startMillis);
    }
    if (((bits & 0x00000002) == 0x00000002)) {
      size += c.a.f.a.b.d_2
        .q(2, endMillis);
    }
    if (((bits & 0x00000004) == 0x00000004)) {
      size += c.a.f.a.b.d_2
        .d(3, payload);
    }
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  protected final Object writeReplace() {
    return super.writeReplace();
  }

  public static final class Builder extends c.a.f.a.b.f_2.a_2 {

    private int bits;

    private long startMillis;

    private long endMillis;

    private c.a.f.a.b.b_2 payload = c.a.f.a.b.b_2.c;

    // Construct using Sample.newBuilder()
    private Builder() {
    }

    /**
     * Copies by building a snapshot and merging it, so the clone shares no mutable state with the
     * original.
     */
    private Builder(Builder that) {
      this();
      mergeFromSample(that.buildPartial());
    }

    @Override
    public final c.a.f.a.b.h_2 M() {
      return buildPartial();
    }

    @Override
    public final Object clone() {
      return new Builder(this);
    }

    private Builder readFrom(c.a.f.a.b.c_2 input, c.a.f.a.b.e_2 extensionRegistry) {
      while (true) {
        // Tags combine field number and wire type as (field << 3) | type. For example, 8 = field 1
        // varint, 16 = field 2 varint, and 26 = field 3 length-delimited. A tag of 0 means the
        // input is exhausted.
        int tag = input.r();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            bits |= 0x00000001;
            startMillis = input.t();
            break;
          }
          case 16: {
            bits |= 0x00000002;
            endMillis = input.t();
            break;
          }
          case 26: {
            bits |= 0x00000004;
            payload = input.h();
            break;
          }
          // Unknown tags are handed to the base class. A false result stops parsing and returns
          // what has been read so far.
          default: {
            if (!h(input, extensionRegistry, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    @Override
    public final c.a.f.a.b.a_2.a_3 d(c.a.f.a.b.c_2 input, c.a.f.a.b.e_2 extensionRegistry) {
      return readFrom(input, extensionRegistry);
    }

    @Override
    public final c.a.f.a.b.h_2.a_2 i(c.a.f.a.b.c_2 input,
        c.a.f.a.b.e_2 extensionRegistry) {
      return readFrom(input, extensionRegistry);
    }

    public final Builder setStartMillis(long value) {
      bits |= 0x00000001;
      startMillis = value;
      return this;
    }

    public final Builder setEndMillis(long value) {
      bits |= 0x00000002;
      endMillis = value;
      return this;
    }

    public final Builder setPayload(c.a.f.a.b.b_2 value) {
      // Payload may never be null; mergeFromSample relies on this check as well.
      if (value == null) {
    throw new NullPointerException();
  }
  bits |= 0x00000004;
      payload = value;
      return this;
    }

    public final Builder mergeFromSample(Sample other) {
      // Merging the shared default instance is a no-op. That instance has no presence bits set, so
      // the result would be the same either way.
      if (other == Sample.getDefaultInstance()) return this;
      if (other.hasStartMillis()) {
        setStartMillis(other.getStartMillis());
      }
      if (other.hasEndMillis()) {
        setEndMillis(other.getEndMillis());
      }
      if (other.hasPayload()) {
        setPayload(other.getPayload());
      }

      return this;
    }

    public final Sample build() {
      Sample result = buildPartial();
      if (!result.isInitialized()) {
        throw c.a.f.a.b.a_2.a_3.g(result);
      }
      return result;
    }

    public final Sample buildPartial() {
      // The builder's bit positions match the message's one-for-one, so each presence bit is
      // copied unchanged. Values are copied even when unset and are then just the defaults.
      Sample result = new Sample(this);
      int from_bits = bits;
      int to_bits = 0;
      if (((from_bits & 0x00000001) == 0x00000001)) {
        to_bits |= 0x00000001;
      }
      result.startMillis = startMillis;
      if (((from_bits & 0x00000002) == 0x00000002)) {
        to_bits |= 0x00000002;
      }
      result.endMillis = endMillis;
      if (((from_bits & 0x00000004) == 0x00000004)) {
        to_bits |= 0x00000004;
      }
      result.payload = payload;
      result.bits = to_bits;
      return result;
    }
  }

  static {
    // The default instance is built with the private no-arg constructor and then given default
    // field values. It is the sentinel compared by identity in mergeFromSample.
    defaultInstance = new Sample();
    Sample.defaultInstance.initFields();
  }

  private static final Sample defaultInstance;
  public static Sample getDefaultInstance() {
    return defaultInstance;
  }

  public static Builder newBuilder() {
    return new Builder();
  }
}
