/*
 * Holds two optional 64-bit numbers, first (field 1) and second (field 2), each encoded as a
 * varint and marked present by bit 0x1 or 0x2 of bitField0_. The Builder has a setter only for
 * first; second reaches a builder only by parsing in mergeFromStream or by mergeFrom of another
 * message, which writes its field and bit directly. buildPartial copies fields and bits into a new
 * message, whose writeTo emits only the fields marked present and whose getSerializedSize caches
 * that count.
 */
package app.cache.proto;

public final class LongPair3 extends lite.protobuf.GeneratedMessageLite {
  // Use LongPair3.newBuilder() to construct.
  private LongPair3(Builder builder) {
    super(builder);
  }
  LongPair3(Builder builder, byte unused) {
    this(builder);
  }
  /**
   * Default instance: both numbers zero and unmarked, so it serializes to nothing.
   */
  private LongPair3() {
    first_ = 0L;
    second_ = 0L;
  }

  private static final LongPair3 defaultInstance;
  public static LongPair3 getDefaultInstance() {
    return defaultInstance;
  }

  private int bitField0_;
  // optional int64 first = 1;
  private long first_;
  public final boolean hasFirst() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public final long getFirst() {
    return first_;
  }

  // optional int64 second = 2;
  private long second_;
  public final boolean hasSecond() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  public final long getSecond() {
    return second_;
  }

  private int memoizedIsInitialized = -1;
  public final boolean isInitialized() {
    int isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;

    memoizedIsInitialized = 1;
    return true;
  }

  @java.lang.Override
  public final void writeTo(lite.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Precomputes and caches the size before writing; the fields then go out in field-number
    // order.
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeUInt64(1, first_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeUInt64(2, second_);
    }
  }

  private int memoizedSerializedSize = -1;
  @java.lang.Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    // Example: first 300 and second 0, both present, give 1 + 2 and 1 + 1 bytes, 5 in total; a
    // field holding 0 still costs 2 bytes when its bit is set.
    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += lite.protobuf.CodedOutputStream
        .computeUInt64Size(1, first_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += lite.protobuf.CodedOutputStream
        .computeUInt64Size(2, second_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  @java.lang.Override
  protected final java.lang.Object writeReplace() {
    return super.writeReplace();
  }

  public static Builder newBuilder() { return Builder.create(); }
  public static Builder newBuilder(LongPair3 prototype) {
    return Builder.create().mergeFrom(prototype);
  }

  public static final class Builder extends
      lite.protobuf.GeneratedMessageLite.Builder {

    private int bitField0_;

    // optional int64 first = 1;
    private long first_ ;

    // optional int64 second = 2;
    private long second_ ;

    // Construct using app.cache.proto.LongPair3.newBuilder()
    private Builder() {
    }

    private Builder mergeFromStream(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Unknown tags are skipped via parseUnknownField; a false return ends the loop early.
          default:
            if (!parseUnknownField(input, extensionRegistry, tag)) {
              return this;
            }
            break;
          // Tags 8 and 16 are fields 1 and 2 in varint form.
          case 8:
            bitField0_ |= 0x00000001;
            first_ = input.readUInt64();
            break;
          case 16:
            bitField0_ |= 0x00000002;
            second_ = input.readUInt64();
            break;
        }
      }
    }

    static Builder create() {
      return new Builder();
    }

    /**
     * The clone is built from a snapshot of this builder, so later changes to either one leave the
     * other unchanged.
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

    public final Builder setFirst(long value) {
      bitField0_ |= 0x00000001;
      first_ = value;

      return this;
    }

    public final Builder mergeFrom(LongPair3 prototype) {
      LongPair3 defaultInstance = LongPair3.getDefaultInstance();
      // Identity check only; any other message is merged field by field according to its presence
      // bits.
      if (prototype == defaultInstance) return this;

      if (prototype.hasFirst()) {
        this.setFirst(prototype.getFirst());
      }
      if (prototype.hasSecond()) {
        // There is no setSecond, so the value and its bit are written here inline, with the same
        // effect a setter would have.
        long second = prototype.getSecond();
        bitField0_ |= 0x00000002;
        second_ = second;
      }
      return this;
    }

    public final LongPair3 build() {
      LongPair3 result = buildPartial();
      if (!result.isInitialized()) {
        throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result);
      }
      return result;
    }

    public final LongPair3 buildPartial() {
      LongPair3 result = new LongPair3(this, (byte) 0);
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
        to_bitField0_ |= 0x00000001;
      }
      result.first_ = first_;
      if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
        to_bitField0_ |= 0x00000002;
      }
      // The slot is copied even when unset; the has-bit decides whether it counts.
      result.second_ = second_;
      result.bitField0_ = to_bitField0_;
      return result;
    }
  }

  static {
    defaultInstance = new LongPair3();
  }
}
