/*
 * Holds one optional byte-string field numbered 1 and moves it between a builder and the wire
 * format. A Builder collects the value from setValue, from another message in mergeFrom or from a
 * stream in mergeFromStream. buildPartial then copies the value and its presence bit into a new
 * message. The message reports presence through bit 0x1 of bitField0_, writes the field only when
 * that bit is set, and caches its encoded size in memoizedSerializedSize.
 */
package app.cache.proto;

public final class BytesField extends lite.protobuf.GeneratedMessageLite {
  // Use BytesField.newBuilder() to construct.
  private BytesField(Builder builder) {
    super(builder);
  }
  /**
   * The byte argument is ignored; this package-visible overload only lets the Builder reach the
   * private constructor.
   */
  BytesField(Builder builder, byte unused) {
    this(builder);
  }
  /**
   * Only the shared default instance is made this way, with no presence bit set, so getValue
   * returns ByteString.EMPTY and writeTo emits nothing.
   */
  private BytesField() {
    value_ = lite.protobuf.ByteString.EMPTY;
  }

  private static final BytesField defaultInstance;
  public static BytesField getDefaultInstance() {
    return defaultInstance;
  }

  private int bitField0_;
  // optional bytes value = 1;
  private lite.protobuf.ByteString value_;
  public final boolean hasValue() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public final lite.protobuf.ByteString getValue() {
    return value_;
  }

  private int memoizedIsInitialized = -1;
  public final boolean isInitialized() {
    int isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;

    // With no required fields the check always passes; -1 means not yet computed, and the first
    // call caches 1.
    memoizedIsInitialized = 1;
    return true;
  }

  @java.lang.Override
  public final void writeTo(lite.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Filling the size cache first lets later size queries reuse it instead of recounting.
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeBytes(1, value_);
    }
  }

  private int memoizedSerializedSize = -1;
  @java.lang.Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    // Size is tag byte plus length varint plus payload, so a 3-byte value gives 1 + 1 + 3 = 5 and
    // an unset field gives 0; the -1 sentinel never equals a real size.
    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += lite.protobuf.CodedOutputStream
        .computeBytesSize(1, value_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  @java.lang.Override
  protected final java.lang.Object writeReplace() {
    return super.writeReplace();
  }

  public static Builder newBuilder() { return Builder.create(); }
  public static Builder newBuilder(BytesField prototype) {
    return Builder.create().mergeFrom(prototype);
  }

  public static final class Builder extends
      lite.protobuf.GeneratedMessageLite.Builder {

    private int bitField0_;

    // optional bytes value = 1;
    private lite.protobuf.ByteString value_ = lite.protobuf.ByteString.EMPTY;

    // Construct using app.cache.proto.BytesField.newBuilder()
    private Builder() {
    }

    private Builder mergeFromStream(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // A tag this message does not know is skipped by parseUnknownField; a false result stops
          // reading and returns what was read so far, and tag 0 marks end of input.
          default:
            if (!parseUnknownField(input, extensionRegistry, tag)) {
              return this;
            }
            break;
          // Tag 10 is field 1 with wire type 2 (length-delimited), the only shape read as the
          // value; a repeated occurrence overwrites the earlier one.
          case 10:
            bitField0_ |= 0x00000001;
            value_ = input.readBytes();
            break;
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

    @java.lang.Override
    public final java.lang.Object clone() {
      return cloneBuilder();
    }

    @java.lang.Override
    public final lite.protobuf.AbstractMessageLite.Builder mergeFrom(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
      mergeFromStream(input, extensionRegistry);
      return this;
    }

    public final Builder mergeFrom(BytesField other) {
      // Only the identical default object is skipped; any other message without a value also
      // changes nothing because hasValue is false.
      if (other == BytesField.getDefaultInstance()) return this;

      if (other.hasValue()) {
        setValue(other.getValue());
      }
      return this;
    }

    public final Builder setValue(lite.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000001;
      value_ = value;

      return this;
    }

    public final BytesField build() {
      BytesField result = buildPartial();
      if (!result.isInitialized()) {
        throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result);
      }
      return result;
    }

    public final BytesField buildPartial() {
      BytesField result = new BytesField(this, (byte) 0);
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
        to_bitField0_ |= 0x00000001;
      }
      // The ByteString reference is shared with the result, and the result gets only bit 0x1,
      // copied from the builder.
      result.value_ = value_;
      result.bitField0_ = to_bitField0_;
      return result;
    }
  }

  static {
    defaultInstance = new BytesField();
  }
}
