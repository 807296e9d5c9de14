/*
 * Holds nine optional fields, numbered 1 to 9 on the wire: three int64 millis fields, kind,
 * priority, retries, sequence, and nested Envelope3 and BoolFlags messages. Each field has a
 * presence bit in bits. RequestBuilder gathers fields through its setters, mergeFrom or readFrom,
 * and buildPartial copies every value and the presence bits into a new message. build adds the
 * isInitialized check, which is memoized and always passes here. writeTo and getSerializedSize
 * walk the fields in the same order with a matching encoder for each, and the size is cached after
 * the first call.
 */
package app.cache.proto;

public final class Request2 extends lite.protobuf.GeneratedMessageLite {
  private static final Request2 defaultInstance;

  /**
   * Field k is present when bit 1 << (k - 1) is set; header_ in field 5, for example, uses 16.
   * Getters return the stored value either way, so callers check has* to tell an unset field from
   * one set to 0.
   */
  private int bits;
  private long startMillis_;
  private long endMillis_;
  private long durationMillis_;
  private int kind_;
  private Envelope3 header_;
  private int priority_;
  private int retries_;
  private long sequence_;
  private BoolFlags trace_;
  private int memoizedIsInitialized;
  private int memoizedSerializedSize;

  public static Request2 getDefaultInstance() {
    return defaultInstance;
  }

  public final boolean hasStartMillis() {
    return ((bits & 1) == 1);
  }
  public final long getStartMillis() {
    return startMillis_;
  }

  public final boolean hasEndMillis() {
    return ((bits & 2) == 2);
  }
  public final long getEndMillis() {
    return endMillis_;
  }

  public final boolean hasDurationMillis() {
    return ((bits & 4) == 4);
  }
  public final long getDurationMillis() {
    return durationMillis_;
  }

  public final boolean hasKind() {
    return ((bits & 8) == 8);
  }
  public final int getKind() {
    return kind_;
  }

  public final boolean hasHeader() {
    return ((bits & 16) == 16);
  }
  public final Envelope3 getHeader() {
    return header_;
  }

  public final boolean hasPriority() {
    return ((bits & 32) == 32);
  }
  public final int getPriority() {
    return priority_;
  }

  public final boolean hasRetries() {
    return ((bits & 64) == 64);
  }
  public final int getRetries() {
    return retries_;
  }

  public final boolean hasSequence() {
    return ((bits & 128) == 128);
  }
  public final long getSequence() {
    return sequence_;
  }

  public final boolean hasTrace() {
    return ((bits & 256) == 256);
  }
  public final BoolFlags getTrace() {
    return trace_;
  }

  private void initFields() {
    startMillis_ = 0L;
    endMillis_ = 0L;
    durationMillis_ = 0L;
    kind_ = 0;
    // Message fields start as their default instances rather than null, so an unset header or
    // trace reads as an empty message.
    header_ = Envelope3.getDefaultInstance();
    priority_ = 0;
    retries_ = 0;
    sequence_ = 0L;
    trace_ = BoolFlags.getDefaultInstance();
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
      output.writeInt64(1, startMillis_);
    }
    if (((bits & 2) == 2)) {
      output.writeInt64(2, endMillis_);
    }
    if (((bits & 4) == 4)) {
      output.writeInt64(3, durationMillis_);
    }
    if (((bits & 8) == 8)) {
      // kind_ and retries_ share one writer, writeInt32, and one size function, computeInt32Size; priority_ uses writeUInt32/computeUInt32Size and
      // sequence_ uses writeUInt64/computeUInt64Size, so the wire encodings differ even between int fields.
      output.writeInt32(4, kind_);
    }
    if (((bits & 16) == 16)) {
      output.writeMessage(5, header_);
    }
    if (((bits & 32) == 32)) {
      output.writeUInt32(6, priority_);
    }
    if (((bits & 64) == 64)) {
      output.writeInt32(7, retries_);
    }
    if (((bits & 128) == 128)) {
      output.writeUInt64(8, sequence_);
    }
    if (((bits & 256) == 256)) {
      output.writeMessage(9, trace_);
    }
  }

  @Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bits & 1) == 1)) {
      // A present field counts even when it is zero. startMillis_ 0 with bit 1 set adds
      // computeInt64Size(1, 0) = 1 tag byte + 1 varint byte = 2.
      size += lite.protobuf.CodedOutputStream
        .computeInt64Size(1, startMillis_);
    }
    if (((bits & 2) == 2)) {
      size += lite.protobuf.CodedOutputStream
        .computeInt64Size(2, endMillis_);
    }
    if (((bits & 4) == 4)) {
      size += lite.protobuf.CodedOutputStream
        .computeInt64Size(3, durationMillis_);
    }
    if (((bits & 8) == 8)) {
      // With kind_ = -1, computeInt32Size sign-extends to a 64-bit varint: 1 tag byte + 10 bytes =
      // 11. The same -1 as priority_ goes through computeUInt32Size, is read as 4294967295, and
      // costs 1 + 5 = 6.
      size += lite.protobuf.CodedOutputStream
        .computeInt32Size(4, kind_);
    }
    if (((bits & 16) == 16)) {
      // A nested message costs a tag byte, a length varint and its own size, so a header_ of size
      // 20 adds 1 + 1 + 20 = 22.
      size += lite.protobuf.CodedOutputStream
        .computeMessageSize(5, header_);
    }
    // This must pair with writeUInt32 in writeTo(): whatever size function is chosen has to match the bytes that
    // writer emits, or the cached size is wrong.
    if (((bits & 32) == 32)) {
      size += lite.protobuf.CodedOutputStream
        .computeUInt32Size(6, priority_);
    }
    if (((bits & 64) == 64)) {
      size += lite.protobuf.CodedOutputStream
        .computeInt32Size(7, retries_);
    }
    if (((bits & 128) == 128)) {
      size += lite.protobuf.CodedOutputStream
        .computeUInt64Size(8, sequence_);
    }
    if (((bits & 256) == 256)) {
      size += lite.protobuf.CodedOutputStream
        .computeMessageSize(9, trace_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  protected final Object writeReplace() {
    return super.writeReplace();
  }

  public static RequestBuilder newBuilder() { return new RequestBuilder(); }

  public static final class RequestBuilder extends lite.protobuf.GeneratedMessageLite.Builder {
    private int bits;
    private long startMillis_ ;
    private long endMillis_ ;
    private long durationMillis_ ;
    private int kind_ ;
    private Envelope3 header_ = Envelope3.getDefaultInstance();
    private int priority_ ;
    private int retries_ ;
    private long sequence_ ;
    private BoolFlags trace_ = BoolFlags.getDefaultInstance();

    private RequestBuilder() {
    }

    private RequestBuilder cloneBuilder() {
      RequestBuilder builder = new RequestBuilder();
      builder.mergeFrom(buildPartial());
      return builder;
    }

    public final Request2 build() {
      Request2 result = buildPartial();
      if (!result.isInitialized()) {
        throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result);
      }
      return result;
    }

    public final Request2 buildPartial() {
      Request2 result = new Request2(this);
      // The presence bits map one to one, so bitsTo ends equal to this.bits. Values are copied
      // whether or not their bit is set, and nested messages are assigned by reference.
      int bits = this.bits ;
      int bitsTo = 0;
      if (((bits & 1) == 1)) {
        bitsTo |= 1;
      }
      result.startMillis_ = startMillis_;
      if (((bits & 2) == 2)) {
        bitsTo |= 2;
      }
      result.endMillis_ = endMillis_;
      if (((bits & 4) == 4)) {
        bitsTo |= 4;
      }
      result.durationMillis_ = durationMillis_;
      if (((bits & 8) == 8)) {
        bitsTo |= 8;
      }
      result.kind_ = kind_;
      if (((bits & 16) == 16)) {
        bitsTo |= 16;
      }
      result.header_ = header_;
      if (((bits & 32) == 32)) {
        bitsTo |= 32;
      }
      result.priority_ = priority_;
      if (((bits & 64) == 64)) {
        bitsTo |= 64;
      }
      result.retries_ = retries_;
      if (((bits & 128) == 128)) {
        bitsTo |= 128;
      }
      result.sequence_ = sequence_;
      if (((bits & 256) == 256)) {
        bitsTo |= 256;
      }
      result.trace_ = trace_;
      result.bits = bitsTo;
      return result;
    }

    public final RequestBuilder mergeFrom(final Request2 m) {
      // The default instance has no presence bits set, so skipping it changes nothing and saves
      // the nine checks.
      if (m == Request2.getDefaultInstance()) return this;

      if (m.hasStartMillis()) {
        setStartMillis (m.getStartMillis());
      }
      if (m.hasEndMillis()) {
        setEndMillis (m.getEndMillis());
      }
      if (m.hasDurationMillis()) {
        setDurationMillis (m.getDurationMillis());
      }
      if (m.hasKind()) {
        setKind (m.getKind());
      }
      if (m.hasHeader()) {
        // A header that is already set to a non-default message is merged field by field with m's
        // header through Envelope3.builderFrom and mergeMessage. Otherwise m's header replaces it
        // by reference.
        if (((bits & 16) == 16) &&
            header_ != Envelope3.getDefaultInstance()) {
          header_ =
            Envelope3.builderFrom(header_).mergeMessage(m.getHeader()).buildPartial();
        } else {
          header_ = m.getHeader();
        }
        bits |= 16;
      }
      if (m.hasPriority()) {
        // These fields are assigned directly and set the same presence bit a setter would; a value
        // from m overwrites any earlier one.
        bits |= 32;
        priority_ = m.getPriority();
      }
      if (m.hasRetries()) {
        bits |= 64;
        retries_ = m.getRetries();
      }
      if (m.hasSequence()) {
        bits |= 128;
        sequence_ = m.getSequence();
      }
      if (m.hasTrace()) {
        // Same merge rule as header_, using BoolFlags.toBuilder and mergeFrom. The bit is set
        // after the merge in both branches.
        if (((bits & 256) == 256) &&
            trace_ != BoolFlags.getDefaultInstance()) {
          trace_ =
            BoolFlags.toBuilder(trace_).mergeFrom(m.getTrace()).buildPartial();
        } else {
          trace_ = m.getTrace();
        }
        bits |= 256;
      }
      return this;
    }

  // reads tagged fields until end of input or an unparseable unknown field
  private RequestBuilder readFrom(final lite.protobuf.CodedInputStream input, final lite.protobuf.ExtensionRegistryLite extensionRegistry) {

    for (;;) {
      final int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // An unknown tag is skipped by parseUnknownField; when parseUnknownField returns false, parsing stops and the fields
          // read so far are kept.
          if (!parseUnknownField(input, extensionRegistry, tag)) {
            return this;
          }
          break;
        }

        // Case labels are wire tags, field << 3 | wire type. Tags 8, 16, 24 and 32 are fields 1 to
        // 4 as varints, and 42 is field 5 length-delimited. Tags 48, 56 and 64 are fields 6 to 8,
        // and 74 is field 9. A repeated scalar tag overwrites the earlier value.
        case 8: {
          bits |= 1;
          startMillis_ = input.readInt64();
          break;
        }
        case 16: {
          bits |= 2;
          endMillis_ = input.readInt64();
          break;
        }
        case 24: {
          bits |= 4;
          durationMillis_ = input.readInt64();
          break;
        }
        case 32: {
          bits |= 8;
          kind_ = input.readInt32();
          break;
        }
        case 42: {
          final Envelope3.EnvelopeBuilder subBuilder = Envelope3.newBuilder();
          // If field 5 has already arrived, the new bytes are merged into the earlier header
          // instead of replacing it. So a header split across two occurrences of tag 42 ends up
          // combined.
          if (((bits & 16) == 16)) {
            subBuilder.mergeMessage(header_);
          }
          input.readMessage(subBuilder, extensionRegistry);
          header_ = subBuilder.buildPartial();
          bits |= 16;
          break;
        }
        case 48: {
          bits |= 32;
          // Priority is read with readUInt32() and sequence with readUInt64(), while retries and kind use readInt32(); each
          // reader must match the writer used in writeTo().
          priority_ = input.readUInt32();
          break;
        }
        case 56: {
          bits |= 64;
          retries_ = input.readInt32();
          break;
        }
        case 64: {
          bits |= 128;
          sequence_ = input.readUInt64();
          break;
        }
        case 74: {
          final BoolFlags.BoolFlagsBuilder subBuilder = BoolFlags.newBuilder();
          if (((bits & 256) == 256)) {
            subBuilder.mergeFrom(trace_);
          }
          input.readMessage(subBuilder, extensionRegistry);
          trace_ = subBuilder.buildPartial();
          bits |= 256;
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

    /**
     * Each setter marks its field present and returns this so calls can be chained. Setting 0
     * still makes the field present, and it is still written.
     */
    public final RequestBuilder setStartMillis(long value) {
      bits |= 1;
      startMillis_ = value;
      return this;
    }

    public final RequestBuilder setEndMillis(long value) {
      bits |= 2;
      endMillis_ = value;
      return this;
    }

    public final RequestBuilder setDurationMillis(long value) {
      bits |= 4;
      durationMillis_ = value;
      return this;
    }

    public final RequestBuilder setKind(int value) {
      bits |= 8;
      kind_ = value;
      return this;
    }
  }

  static {
    // The default instance has all presence bits clear, so it serializes to 0 bytes.
    defaultInstance = new Request2();
    defaultInstance.initFields();
  }

  private Request2() {
    memoizedIsInitialized = -1;
    memoizedSerializedSize = -1;
  }

  private Request2(final RequestBuilder builder) {
    super(builder);
    // Both caches start at -1, meaning not computed. The first isInitialized or getSerializedSize
    // call fills its cache, and later calls reuse it.
    memoizedIsInitialized = -1;
    memoizedSerializedSize = -1;
  }
}
