/*
 * Holds an optional byte string in field 1 and two repeated lists of Counter messages in fields 2
 * and 3, with merging, wire parsing and size computation. PayloadBuilder uses three bits: 1 for
 * data presence, and 2 and 4 for ownership of the items and extras lists. A list that was shared
 * or frozen is copied by ensureItemsIsMutable or ensureExtrasIsMutable before its first change.
 * build creates the message directly with no initialization check, and buildPartial and
 * cloneBuilder both go through it. The serialized size is cached in memoizedSerializedSize, where
 * -1 means not yet computed.
 */
package app.cache.proto;

public final class Payload extends lite.protobuf.GeneratedMessageLite {
  private static final Payload defaultInstance;

  /**
   * Only bit 1, data presence, is used on the message; the list ownership bits stay in the
   * builder.
   */
  private int bits;
  private lite.protobuf.ByteString data_;
  private java.util.List<Counter> items_;
  private java.util.List<Counter> extras_;
  private int memoizedSerializedSize;

  public static Payload getDefaultInstance() {
    return defaultInstance;
  }

  public final boolean hasData() {
    return ((bits & 1) == 1);
  }
  public final lite.protobuf.ByteString getData() {
    return data_;
  }

  public final java.util.List<Counter>
      getItemsList() {
    return items_;
  }

  public final java.util.List<Counter>
      getExtrasList() {
    return extras_;
  }

  private void initFields() {
    data_ = lite.protobuf.ByteString.EMPTY;
    items_ = java.util.Collections.emptyList();
    extras_ = java.util.Collections.emptyList();
  }

  @Override
  public final void writeTo(lite.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    getSerializedSize();
    if (((bits & 1) == 1)) {
      output.writeBytes(1, data_);
    }
    for (int i = 0; i < items_.size(); i++) {
      output.writeMessage(2, items_.get(i));
    }
    for (int i = 0; i < extras_.size(); i++) {
      output.writeMessage(3, extras_.get(i));
    }
  }

  @Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // The size sums field 1, then every items entry, then every extras entry, in the same order
    // writeTo writes them. Five data bytes cost 1 tag + 1 length + 5 = 7, and each Counter of size
    // 4 adds 1 + 1 + 4 = 6.
    if (((bits & 1) == 1)) {
      size += lite.protobuf.CodedOutputStream
        .computeBytesSize(1, data_);
    }
    for (int i = 0; i < items_.size(); i++) {
      size += lite.protobuf.CodedOutputStream
        .computeMessageSize(2, items_.get(i));
    }
    for (int i = 0; i < extras_.size(); i++) {
      size += lite.protobuf.CodedOutputStream
        .computeMessageSize(3, extras_.get(i));
    }
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  protected final Object writeReplace() {
    return super.writeReplace();
  }

  public static PayloadBuilder newBuilder() { return new PayloadBuilder(); }

  public static final class PayloadBuilder extends lite.protobuf.GeneratedMessageLite.Builder {
    private int bits;
    private lite.protobuf.ByteString data_  = lite.protobuf.ByteString.EMPTY;
    private java.util.List<Counter> items_ =
      java.util.Collections.emptyList();
    private java.util.List<Counter> extras_ =
      java.util.Collections.emptyList();

    private PayloadBuilder() {
    }

    private PayloadBuilder cloneBuilder() {
      PayloadBuilder builder = new PayloadBuilder();
      // Building freezes the lists and clears bits 2 and 4 here. The clone and this builder then
      // share lists until one of them adds to a list and copies it.
      builder.mergeFrom(build());
      return builder;
    }

    public final Payload build() {
      Payload result = new Payload(this);
      // The local copy keeps the ownership bits as they were for the checks below, because
      // freezing clears bits 2 and 4 in this.bits.
      int bits = this.bits ;
      int bitsTo = 0;
      if (((bits & 1) == 1)) {
        bitsTo |= 1;
      }
      result.data_ = data_;
      // freeze the lists; the builder copies them again before the next change
      if ((bits & 2) == 2) {items_ = java.util.Collections.unmodifiableList(items_); this.bits = (this.bits & ~2); }
      result.items_  = items_ ;
      if ((bits & 4) == 4) {
         extras_ = java.util.Collections.unmodifiableList(extras_); this.bits = (this.bits & ~4);
      }
      result.extras_ = extras_;
      result.bits = bitsTo;
      return result;
    }

    public final PayloadBuilder mergeFrom(final Payload m) {
      if (m == Payload.getDefaultInstance()) return this;

      if (m.hasData()) {
        final lite.protobuf.ByteString value = m.getData();
        // throw null raises a NullPointerException, so a null data value stops the merge before
        // bit 1 or data_ change.
        if (value == null) {throw null;}
        bits |= 1;
        data_ = value;
      }
      if (!m.items_.isEmpty()) {
        if (items_.isEmpty()) {
          items_ = m.items_;
          // Clearing bit 2 marks the list as borrowed from m, so ensureItemsIsMutable copies it
          // before any add or addAll touches it.
          bits = (bits & ~2);
        } else {
          ensureItemsIsMutable();
          items_.addAll(m.items_);
        }
      }
      if (!m.extras_.isEmpty()) {
        if (extras_.isEmpty()) {
          extras_ = m.extras_;
          bits = (bits & ~4);
        } else {
          ensureExtrasIsMutable();
          extras_.addAll(m.extras_);
        }
      }
      return this;
    }

  // reads tagged fields until end of input or an unparseable unknown field
  private PayloadBuilder readFrom(final lite.protobuf.CodedInputStream input, final lite.protobuf.ExtensionRegistryLite extensionRegistry) {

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

        // Tags follow field << 3 | wire type. Tag 10 is field 1 as bytes; 18 and 26 are fields 2
        // and 3 as length-delimited messages. A repeated tag 10 replaces data_.
        case 10: {
          bits |= 1;
          data_ = input.readBytes();
          break;
        }
        case 18: {
          final Counter.Builder subBuilder = Counter.newBuilder();
          input.readMessage(subBuilder, extensionRegistry);
          final Counter value = subBuilder.buildPartial();
          ensureItemsIsMutable();
          items_.add(value);
          break;
        }
        case 26: {
          final Counter.Builder subBuilder = Counter.newBuilder();
          input.readMessage(subBuilder, extensionRegistry);
          final Counter value = subBuilder.buildPartial();
          ensureExtrasIsMutable();
          extras_.add(value);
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
    public final lite.protobuf.MessageLite buildPartial() {
      // buildPartial delegates to build, so partial and full builds give the same result and both
      // freeze the lists.
      return build();
    }
    @Override
    public final Object clone() {
      return cloneBuilder();
    }

    private void ensureItemsIsMutable() {
      if (!((bits & 2) == 2)) {
        items_ = new java.util.ArrayList<Counter>(items_);
        bits |= 2;
      }
    }

    private void ensureExtrasIsMutable() {
      if (!((bits & 4) == 4)) {
        extras_ = new java.util.ArrayList<Counter>(extras_);
        bits |= 4;
      }
    }
  }

  static {
    defaultInstance = new Payload();
    defaultInstance.initFields();
  }

  private Payload() {
    memoizedSerializedSize = -1;
  }

  private Payload(final PayloadBuilder builder) {
    super(builder);
    memoizedSerializedSize = -1;
  }
}
