/*
 * Holds one optional 64-bit value in field 1, with a presence bit, and converts it to and from the
 * protocol buffer wire format. A HeartbeatBuilder gathers the value through setValue, mergeFrom or
 * readFrom. Its buildPartial copies the value and its presence bit into a new message. The message
 * caches its wire size and its initialization check in fields that start at -1, meaning not yet
 * computed. writeTo computes the size first, so the cache is filled before any bytes are written.
 */
package app.cache.proto;

public final class Heartbeat extends lite.protobuf.GeneratedMessageLite {
  private static final Heartbeat defaultInstance;

  /**
   * Bit 1 records whether field 1 was set. A set field that holds 0 still counts as present and is
   * still written.
   */
  private int bits;
  private long value_;
  private int memoizedIsInitialized;
  private int memoizedSerializedSize;

  public static Heartbeat getDefaultInstance() {
    return defaultInstance;
  }

  public final boolean hasValue() {
    return ((bits & 1) == 1);
  }
  public final long getValue() {
    return value_;
  }

  private void initFields() {
    value_ = 0L;
  }
  public final boolean isInitialized() {
    int isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public final void writeTo(lite.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    getSerializedSize();
    if (((bits & 1) == 1)) {
      output.writeInt64(1, value_);
    }
  }

  @Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // Presence decides the output, not the value. With value_ 300 this adds computeInt64Size(1,
    // 300) = 1 tag byte + 2 varint bytes = 3. With the bit clear the message is 0 bytes.
    if (((bits & 1) == 1)) {
      size += lite.protobuf.CodedOutputStream
        .computeInt64Size(1, value_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  protected final Object writeReplace() {
    return super.writeReplace();
  }

  public static HeartbeatBuilder newBuilder() { return new HeartbeatBuilder(); }
  public static HeartbeatBuilder newBuilderFrom(final Heartbeat m) { return new HeartbeatBuilder().mergeFrom(m); }

  public static final class HeartbeatBuilder extends lite.protobuf.GeneratedMessageLite.Builder {
    private int bits;
    private long value_ ;

    private HeartbeatBuilder() {
    }

    private HeartbeatBuilder cloneBuilder() {
      HeartbeatBuilder builder = new HeartbeatBuilder();
      builder.mergeFrom(buildPartial());
      return builder;
    }

    public final Heartbeat build() {
      Heartbeat result = buildPartial();
      if (!result.isInitialized()) {
        throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result);
      }
      return result;
    }

    public final Heartbeat buildPartial() {
      Heartbeat result = new Heartbeat(this);
      int bits = this.bits ;
      int bitsTo = 0;
      if (((bits & 1) == 1)) {
        bitsTo |= 1;
      }
      result.value_ = value_;
      result.bits = bitsTo;
      return result;
    }

    public final HeartbeatBuilder mergeFrom(final Heartbeat m) {
      // The default instance has no presence bit, so returning early leaves the builder exactly as
      // a full merge would.
      if (m == Heartbeat.getDefaultInstance()) return this;

      if (m.hasValue()) {
        setValue (m.getValue());
      }
      return this;
    }

  // reads tagged fields until end of input or an unparseable unknown field
  private HeartbeatBuilder readFrom(final lite.protobuf.CodedInputStream input, final lite.protobuf.ExtensionRegistryLite extensionRegistry) {

    for (;;) {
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

        // Tag 8 is field 1 with varint wire type (1 << 3 | 0). Java matches switch cases by value,
        // so placing this case after default does not change which branch runs. If field 1 appears
        // again, the later value overwrites the earlier one.
        case 8: {
          bits |= 1;
          value_ = input.readInt64();
          break;
        }
      }
    }
  }

  @Override
  public final lite.protobuf.AbstractMessageLite.Builder mergeFrom(final lite.protobuf.CodedInputStream input, final lite.protobuf.ExtensionRegistryLite extensionRegistry) {
    readFrom(input, extensionRegistry);
    return this;
  }
    @Override
    public final Object clone() {
      return cloneBuilder();
    }

    public final HeartbeatBuilder setValue(long value) {
      bits |= 1;
      value_ = value;
      return this;
    }
  }

  static {
    defaultInstance = new Heartbeat();
    // Only the default instance runs initFields; built messages take value_ from the builder
    // instead.
    defaultInstance.initFields();
  }

  private Heartbeat() {
    memoizedIsInitialized = -1;
    memoizedSerializedSize = -1;
  }

  private Heartbeat(final HeartbeatBuilder builder) {
    super(builder);
    memoizedIsInitialized = -1;
    memoizedSerializedSize = -1;
  }
}
