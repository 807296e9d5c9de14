/*
 * Pairs an optional 64-bit value (field 1) with an optional 32-bit count (field 2), each tracked
 * by its own presence bit, 0x1 for value and 0x2 for count in bitField0_. The Builder sets them
 * through setValue and setCount, through mergeFrom of another pair or through mergeFromStream, and
 * buildPartial copies both fields and their bits into a new message. writeTo and getSerializedSize
 * test the same bits in the same order, so the cached size matches the bytes written.
 */
package app.cache.proto;

public final class LongIntPair extends lite.protobuf.GeneratedMessageLite {
  // Use LongIntPair.newBuilder() to construct.
  private LongIntPair(Builder builder) {
    super(builder);
  }
  LongIntPair(Builder builder, byte unused) {
    this(builder);
  }
  /**
   * Used only for the default instance; both bits stay clear, so it encodes to zero bytes.
   */
  private LongIntPair() {
    value_ = 0L;
    count_ = 0;
  }

  private static final LongIntPair defaultInstance;
  public static LongIntPair getDefaultInstance() {
    return defaultInstance;
  }

  private int bitField0_;
  // optional int64 value = 1;
  private long value_;
  public final boolean hasValue() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public final long getValue() {
    return value_;
  }

  // optional int32 count = 2;
  private int count_;
  public final boolean hasCount() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  public final int getCount() {
    return count_;
  }

  private int memoizedIsInitialized = -1;
  public final boolean isInitialized() {
    int isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;

    // No required fields exist, so the answer is always true; the cache starts at -1, meaning
    // unknown.
    memoizedIsInitialized = 1;
    return true;
  }

  @java.lang.Override
  public final void writeTo(lite.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeUInt64(1, value_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeUInt32(2, count_);
    }
  }

  private int memoizedSerializedSize = -1;
  @java.lang.Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    // Example: value 1 and count 150 take 1 tag + 1 varint byte plus 1 tag + 2 varint bytes, 5 in
    // total; with neither set the size is 0.
    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += lite.protobuf.CodedOutputStream
        .computeUInt64Size(1, value_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += lite.protobuf.CodedOutputStream
        .computeUInt32Size(2, count_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  @java.lang.Override
  protected final java.lang.Object writeReplace() {
    return super.writeReplace();
  }

  public static Builder newBuilder() { return Builder.create(); }
  public static Builder newBuilder(LongIntPair prototype) {
    return Builder.create().mergeFrom(prototype);
  }

  public static final class Builder extends
      lite.protobuf.GeneratedMessageLite.Builder {

    private int bitField0_;

    // optional int64 value = 1;
    private long value_ ;

    // optional int32 count = 2;
    private int count_ ;

    // Construct using app.cache.proto.LongIntPair.newBuilder()
    private Builder() {
    }

    private Builder mergeFromStream(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Unknown tags are skipped; if parseUnknownField returns false, parsing stops with the
          // fields read so far.
          default:
            if (!parseUnknownField(input, extensionRegistry, tag)) {
              return this;
            }
            break;
          // Tags 8 and 16 are fields 1 and 2 as varints; a field seen twice keeps the last value.
          case 8:
            bitField0_ |= 0x00000001;
            value_ = input.readUInt64();
            break;
          case 16:
            bitField0_ |= 0x00000002;
            count_ = input.readUInt32();
            break;
        }
      }
    }

    static Builder create() {
      return new Builder();
    }

    /**
     * Cloning goes through buildPartial and mergeFrom, so the copy gets the same values and
     * presence bits without sharing any state.
     */
    private Builder cloneBuilder() {
      Builder builder = new Builder();
      builder.mergeFrom(buildPartial());
      return builder;
    }

    @java.lang.Override
    public final java.lang.Object clone() {
      return cloneBuilder();
    }

    @java.lang.Override
    public final lite.protobuf.AbstractMessageLite.Builder mergeFrom(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
      mergeFromStream(input, extensionRegistry);
      return this;
    }

    public final Builder setCount(int value) {
      bitField0_ |= 0x00000002;
      count_ = value;

      return this;
    }

    public final Builder setValue(long value) {
      bitField0_ |= 0x00000001;
      value_ = value;

      return this;
    }

    public final Builder mergeFrom(LongIntPair prototype) {
      LongIntPair defaultInstance = LongIntPair.getDefaultInstance();
      // Comparison is by identity; a different empty pair passes through but copies nothing
      // because both has-checks fail.
      if (prototype == defaultInstance) return this;

      // Only fields present in the other pair overwrite this builder; absent ones keep whatever
      // was set here.
      if (prototype.hasValue()) {
        this.setValue(prototype.getValue());
      }
      if (prototype.hasCount()) {
        this.setCount(prototype.getCount());
      }
      return this;
    }

    public final LongIntPair build() {
      LongIntPair result = buildPartial();
      if (!result.isInitialized()) {
        throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result);
      }
      return result;
    }

    public final LongIntPair buildPartial() {
      LongIntPair result = new LongIntPair(this, (byte) 0);
      int from_bitField0_ = bitField0_;
      // Result bits are rebuilt from the builder's bits, so a field never set here stays absent in
      // the message even though its slot holds 0.
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
        to_bitField0_ |= 0x00000001;
      }
      result.value_ = value_;
      if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
        to_bitField0_ |= 0x00000002;
      }
      result.count_ = count_;
      result.bitField0_ = to_bitField0_;
      return result;
    }
  }

  static {
    defaultInstance = new LongIntPair();
  }
}
