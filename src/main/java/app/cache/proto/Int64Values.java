/*
 * Carries an optional 64-bit value (field 1) and a repeated list of 64-bit values (field 2),
 * encoded as varints. The Builder fills them from setValue, addAllValues, mergeFrom of another
 * message or mergeFromStream, which accepts list entries both one per tag and packed into a single
 * length-delimited run. In the builder, bit 0x1 of bitField0_ marks the single value as present
 * and bit 0x2 marks values_ as a private mutable ArrayList. buildPartial freezes that list and
 * hands it to the message, whose writeTo emits each entry under its own tag.
 */
package app.cache.proto;

public final class Int64Values extends lite.protobuf.GeneratedMessageLite {
  // Use Int64Values.newBuilder() to construct.
  private Int64Values(Builder builder) {
    super(builder);
  }
  Int64Values(Builder builder, byte unused) {
    this(builder);
  }
  private Int64Values() {
    value_ = 0L;
    // The default instance starts with an immutable empty list, so the repeated field is never
    // null.
    values_ = java.util.Collections.emptyList();
  }

  private static final Int64Values defaultInstance;
  public static Int64Values getDefaultInstance() {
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

  // repeated int64 values = 2;
  private java.util.List<java.lang.Long> values_;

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
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeUInt64(1, value_);
    }
    // Entries are written one tag each, not packed, which matches the one-byte-per-entry tag count
    // in getSerializedSize.
    for (int i = 0; i < values_.size(); i++) {
      output.writeUInt64(2, values_.get(i).longValue());
    }
  }

  private int memoizedSerializedSize = -1;
  @java.lang.Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += lite.protobuf.CodedOutputStream
        .computeUInt64Size(1, value_);
    }
    {
      // Example: value 5 and values [1, 300] give 2 bytes for field 1, then 1 + 2 = 3 data bytes
      // plus one tag byte per entry, 7 in total; a negative long takes 10 varint bytes.
      int dataSize = 0;
      for (int i = 0; i < values_.size(); i++) {
        dataSize += lite.protobuf.CodedOutputStream
          .computeUInt64SizeNoTag(values_.get(i).longValue());
      }
      size += dataSize;
      size += (1 * values_.size());
    }
    memoizedSerializedSize = size;
    return size;
  }

  @java.lang.Override
  protected final java.lang.Object writeReplace() {
    return super.writeReplace();
  }

  public static Builder newBuilder() { return Builder.create(); }
  public static Builder newBuilder(Int64Values prototype) {
    return Builder.create().mergeFrom(prototype);
  }

  public static final class Builder extends
      lite.protobuf.GeneratedMessageLite.Builder {

    private int bitField0_;

    // optional int64 value = 1;
    private long value_ ;

    // repeated int64 values = 2;
    private java.util.List<java.lang.Long> values_ = java.util.Collections.emptyList();

    // Construct using app.cache.proto.Int64Values.newBuilder()
    private Builder() {
    }

    private Builder mergeFromStream(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!parseUnknownField(input, extensionRegistry, tag)) {
              return this;
            }
            break;
          // Tag 8 is field 1 as a varint; tag 16 is one unpacked entry of field 2.
          case 8:
            bitField0_ |= 0x00000001;
            value_ = input.readUInt64();
            break;
          case 16:
            ensureValuesMutable();
            values_.add(java.lang.Long.valueOf(input.readUInt64()));
            break;
          // Example: bytes 18, 3, 1, 172, 2 read length 3, then 1 and 300 until the limit is used
          // up; popLimit restores the outer limit so later tags are read normally.
          case 18:
            {
              // packed form of field 2
              int length = input.readRawVarint32();
              int limit;
              limit = input.pushLimit(length);
              while(input.getBytesUntilLimit() > 0) {
                long lv = input.readUInt64();
                ensureValuesMutable();
                values_.add(java.lang.Long.valueOf(lv));
              }
              input.popLimit(limit);
              break;
            }
        }
      }
    }

    static Builder create() {
      return new Builder();
    }

    private Builder cloneBuilder() {
      Builder builder = new Builder();
      builder.mergeFrom(buildPartial());
      return builder;
    }

    private void ensureValuesMutable() {
      // Copies the list only when bit 0x2 is clear, that is when values_ may be the empty list or
      // a list shared with a built or merged message, so adds never touch those.
      if (!(((bitField0_ & 0x00000002) == 0x00000002))) {
        values_ = new java.util.ArrayList<java.lang.Long>(values_);
        bitField0_ |= 0x00000002;
       }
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

    public final Builder setValue(long value) {
      bitField0_ |= 0x00000001;
      value_ = value;

      return this;
    }

    public final Builder mergeFrom(Int64Values prototype) {
      Int64Values defaultInstance = Int64Values.getDefaultInstance();
      if (prototype == defaultInstance) return this;

      if (prototype.hasValue()) {
        this.setValue(prototype.getValue());
      }
      if (!prototype.values_.isEmpty()) {
        if (values_.isEmpty()) {
          // Adopting the other message's list without copying works because clearing bit 0x2
          // forces a copy before any later add.
          values_ = prototype.values_;
          bitField0_ = (bitField0_ & ~0x00000002);
        } else {
          ensureValuesMutable();
          values_.addAll(prototype.values_);
        }

      }
      return this;
    }

    public final Builder addAllValues(
        Iterable<? extends java.lang.Long> values) {
      ensureValuesMutable();
      lite.protobuf.AbstractMessageLite.Builder.addAll(
          values, values_);

      return this;
    }

    public final Int64Values build() {
      Int64Values result = buildPartial();
      if (!result.isInitialized()) {
        throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result);
      }
      return result;
    }

    public final Int64Values buildPartial() {
      Int64Values result = new Int64Values(this, (byte) 0);
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
        to_bitField0_ |= 0x00000001;
      }
      result.value_ = value_;
      // Freezing the list and clearing bit 0x2 means the message keeps this list while further
      // builder changes go to a fresh copy.
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        values_ = java.util.Collections.unmodifiableList(values_);
        bitField0_ = (bitField0_ & ~0x00000002);
      }
      result.values_ = values_;
      // Only the presence bit 0x1 reaches the message; the mutable marker stays with the builder.
      result.bitField0_ = to_bitField0_;
      return result;
    }
  }

  static {
    defaultInstance = new Int64Values();
  }
}
