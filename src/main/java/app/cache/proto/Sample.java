/*
 * Holds an immutable protobuf-lite message with two optional unsigned 64-bit values (fields 1 and
 * 2) and an optional byte payload (field 3), and a Builder that fills them from setters, a stream
 * or another Sample. Builder and message share bit positions, so buildPartial copies presence bits
 * and values straight across. build runs the initialization check first, which always passes
 * because no field is required. Only present fields are sized and written, in field-number order.
 */
package app.cache.proto;

import java.io.IOException;

public  final class Sample extends lite.protobuf.GeneratedMessageLite  {

  private Sample() {
  }

  private Sample(Builder builder) {
    super(builder);
  }
  /**
   * Creates a new builder.
   */
  public static Builder newBuilderFrom(Sample prototype) {
    // Starts from an empty builder, so the result carries exactly the prototype's present fields.
    Builder builder = new Builder();
    builder.mergeFromSample(prototype);
    return builder;
  }

  private long startMillis;
  public boolean hasStartMillis() {
    // Presence follows the bit, so a startMillis explicitly set to 0 still reports true and is
    // serialized.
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

  private lite.protobuf.ByteString payload;
  public boolean hasPayload() {
    return ((bits & 0x00000004) == 0x00000004);
  }
  public lite.protobuf.ByteString getPayload() {
    return payload;
  }

  private int bits;

  private void initFields() {
    startMillis = 0L;
    endMillis = 0L;
    payload = lite.protobuf.ByteString.EMPTY;

  }
  private int memoizedIsInitialized = -1;
  public final boolean isInitialized() {
    int isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;

    // No required fields, so the first call caches 1 and every call returns true.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public final void writeTo(lite.protobuf.CodedOutputStream output)
                      throws IOException {
    // Computes and memoizes the size before writing.
    getSerializedSize();
    if (((bits & 0x00000001) == 0x00000001)) {
      output.writeUInt64(1, startMillis);
    }
    if (((bits & 0x00000002) == 0x00000002)) {
      output.writeUInt64(2, endMillis);
    }
    if (((bits & 0x00000004) == 0x00000004)) {
      output.writeBytes(3, payload);
    }

  }

  private int memoizedSerializedSize = -1;
  @Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bits & 0x00000001) == 0x00000001)) {
      size += lite.protobuf.CodedOutputStream
        .computeUInt64Size(1, startMillis);
    }
    if (((bits & 0x00000002) == 0x00000002)) {
      // An endMillis of 1000 costs three bytes: one tag byte and a two-byte varint.
      size += lite.protobuf.CodedOutputStream
        .computeUInt64Size(2, endMillis);
    }
    if (((bits & 0x00000004) == 0x00000004)) {
      // A five-byte payload costs seven bytes: one tag byte, one length byte and the five data
      // bytes.
      size += lite.protobuf.CodedOutputStream
        .computeBytesSize(3, payload);
    }
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  protected final Object writeReplace() {
    return super.writeReplace();
  }

  public static final class Builder extends lite.protobuf.GeneratedMessageLite.Builder {

    /**
     * Bits 0x1, 0x2 and 0x4 mark startMillis, endMillis and payload as set, matching the message
     * layout.
     */
    private int bits;

    private long startMillis;

    private long endMillis;

    private lite.protobuf.ByteString payload = lite.protobuf.ByteString.EMPTY;

    // Construct using Sample.newBuilder()
    private Builder() {
    }

    private Builder(Builder that) {
      this();
      // Snapshots the source builder through buildPartial and merges it, so the clone carries the
      // same values and bits.
      mergeFromSample(that.buildPartial());
    }

    @Override
    public final Object clone() {
      return new Builder(this);
    }

    private Builder readFrom(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            bits |= 0x00000001;
            startMillis = input.readUInt64();
            break;
          }
          case 16: {
            bits |= 0x00000002;
            endMillis = input.readUInt64();
            break;
          }
          // Tag 26 is field 3 as length-delimited bytes; a later occurrence replaces the earlier
          // payload.
          case 26: {
            bits |= 0x00000004;
            payload = input.readBytes();
            break;
          }
          default: {
            // Unknown fields are skipped; a false result stops parsing with what was read so far.
            if (!parseUnknownField(input, extensionRegistry, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    @Override
    public final lite.protobuf.AbstractMessageLite.Builder mergeFrom(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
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

    public final Builder setPayload(lite.protobuf.ByteString value) {
      // A null payload is rejected before the bit is set, so the builder is left unchanged.
      if (value == null) {
    throw new NullPointerException();
  }
  bits |= 0x00000004;
      payload = value;
      return this;
    }

    public final Builder mergeFromSample(Sample other) {
      // Merging the default instance changes nothing; otherwise present fields go through the
      // setters and overwrite, while absent ones are kept.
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
      // isInitialized always returns true, so this exception is not reached for Sample.
      if (!result.isInitialized()) {
        throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result);
      }
      return result;
    }

    public final Sample buildPartial() {
      Sample result = new Sample(this);
      int from_bits = bits;
      int to_bits = 0;
      // Each present builder bit is copied to the same message bit; values are copied whether
      // present or not.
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
