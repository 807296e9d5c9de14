/*
 * Holds a repeated list of Bundle2 messages under field 1 and parses it from bytes through
 * parseFrom. ItemListBuilder gathers items from another ItemList or from the wire, and
 * buildPartialMessage hands its list to a new message. The builder and the messages it builds
 * share list objects copy-on-write. Bit 1 of the builder's bits says the builder owns a private
 * ArrayList it may change; ensureItemsIsMutable copies any shared or frozen list before the next
 * add. The wire size is cached in memoizedSerializedSize, where -1 means not yet computed.
 */
package app.cache.proto;

public final class ItemList extends lite.protobuf.GeneratedMessageLite {
  private static final ItemList defaultInstance;

  /**
   * This is either the empty list from initFields or a list handed over by the builder. No code in
   * this class changes it after construction.
   */
  private java.util.List<Bundle2> items_;
  private int memoizedIsInitialized;
  private int memoizedSerializedSize;

  public static ItemList getDefaultInstance() {
    return defaultInstance;
  }

  public final java.util.List<Bundle2>
      getItemsList() {
    return items_;
  }

  private void initFields() {
    items_ = java.util.Collections.emptyList();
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
    for (int i = 0; i < items_.size(); i++) {
      output.writeMessage(1, items_.get(i));
    }
  }

  @Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    for (int i = 0; i < items_.size(); i++) {
      // Each item costs a tag byte, a length varint and its own size. An item whose
      // getSerializedSize is 3 adds 1 + 1 + 3 = 5 bytes.
      size += lite.protobuf.CodedOutputStream
        .computeMessageSize(1, items_.get(i));
    }
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Parses the bytes into a fresh builder; buildParsed throws InvalidProtocolBufferException if the result fails
   * isInitialized.
   */
  public static ItemList parseFrom(final byte[] data)
      throws lite.protobuf.InvalidProtocolBufferException {
    return ((ItemListBuilder) new ItemListBuilder().mergeFrom(data)).buildParsed();
  }

  @Override
  protected final Object writeReplace() {
    return super.writeReplace();
  }

  public static final class ItemListBuilder extends lite.protobuf.GeneratedMessageLite.Builder {
    /**
     * When bit 1 is set, items_ is a private ArrayList this builder may add to. When it is clear,
     * the list may be shared with a message or be the immutable empty list.
     */
    private int bits;
    private java.util.List<Bundle2> items_ =
      java.util.Collections.emptyList();

    private ItemListBuilder() {
    }

    private ItemListBuilder cloneBuilder() {
      ItemListBuilder builder = new ItemListBuilder();
      builder.mergeFrom(buildPartialMessage());
      return builder;
    }

    /**
     * This converts the failed-check exception through asInvalidProtocolBufferException() into the checked parse exception that
     * callers of parseFrom declare.
     */
    private ItemList buildParsed()
        throws lite.protobuf.InvalidProtocolBufferException {
      ItemList result = buildPartialMessage();
      if (!result.isInitialized()) {
        throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(
          result).asInvalidProtocolBufferException();
      }
      return result;
    }

    private ItemList buildPartialMessage() {
      ItemList result = new ItemList(this);
      int bits = this.bits ;
      // freeze the list; the builder copies it again before the next change
      if ((bits & 1) == 1) {items_ = java.util.Collections.unmodifiableList(items_); this.bits = (this.bits & ~1); }
      result.items_  = items_ ;
      return result;
    }

    public final ItemListBuilder mergeFrom(final ItemList m) {
      if (m == ItemList.getDefaultInstance()) return this;

      if (!m.items_.isEmpty()) {
        if (items_.isEmpty()) {
          // Sharing the other message's list avoids a copy. Clearing bit 1 makes the next add copy
          // the list first, so m's list is left untouched.
          items_ = m.items_;
          bits = (bits & ~1);
        } else {
          ensureItemsIsMutable();
          items_.addAll(m.items_);
        }
      }
      return this;
    }

  // reads tagged fields until end of input or an unparseable unknown field
  private ItemListBuilder readFrom(final lite.protobuf.CodedInputStream input, final lite.protobuf.ExtensionRegistryLite extensionRegistry) {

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

        case 10: {
          // Tag 10 is field 1 with length-delimited wire type (1 << 3 | 2). Each occurrence
          // appends one item, built with buildPartial, so no initialization check runs on it.
          final Bundle2.Builder subBuilder = Bundle2.newBuilder();
          input.readMessage(subBuilder, extensionRegistry);
          final Bundle2 value = subBuilder.buildPartial();
          ensureItemsIsMutable();
          items_.add(value);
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
      return buildPartialMessage();
    }
    @Override
    public final Object clone() {
      return cloneBuilder();
    }

    private void ensureItemsIsMutable() {
      // This copies at most once per period of ownership: after the copy, bit 1 stays set until
      // buildPartialMessage freezes the list again.
      if (!((bits & 1) == 1)) {
        items_ = new java.util.ArrayList<Bundle2>(items_);
        bits |= 1;
      }
    }
  }

  static {
    defaultInstance = new ItemList();
    defaultInstance.initFields();
  }

  private ItemList() {
    memoizedIsInitialized = -1;
    memoizedSerializedSize = -1;
  }

  private ItemList(final ItemListBuilder builder) {
    super(builder);
    memoizedIsInitialized = -1;
    memoizedSerializedSize = -1;
  }
}
