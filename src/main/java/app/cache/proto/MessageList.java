/*
 * Holds a repeated list of MultiListMessage items under field 1 and parses it from a byte array.
 * parseFrom runs the inherited byte-array mergeFrom, which feeds mergeFromStream; each
 * length-delimited item is read into its own MultiListMessage builder and appended, and
 * buildParsed then freezes the list into a message. In the builder, bit 0x1 of bitField0_ only
 * marks items_ as a private mutable copy; there is no presence bit. writeTo and getSerializedSize
 * walk the same list, and the size is cached after the first count.
 */
package app.cache.proto;

public final class MessageList extends lite.protobuf.GeneratedMessageLite {
  private MessageList(Builder builder) {
    super(builder);
  }
  MessageList(Builder builder, byte unused) {
    this(builder);
  }
  private MessageList() {
    items_ = java.util.Collections.emptyList();
  }

  private static final MessageList defaultInstance;
  public static MessageList getDefaultInstance() {
    return defaultInstance;
  }

  public static MessageList parseFrom(byte[] data)
      throws lite.protobuf.InvalidProtocolBufferException {
    lite.protobuf.AbstractMessageLite.Builder builder = Builder.create();
    builder.mergeFrom(data);
    // buildParsed turns an initialization failure into InvalidProtocolBufferException, so callers
    // handle one exception type.
    return Builder.buildParsed((Builder) builder);
  }

  // repeated MultiListMessage items = 1;
  private java.util.List<MultiListMessage> items_;
  /**
   * Returns the internal list itself; after a build it is unmodifiable, the empty list or a list
   * taken from another message.
   */
  public final java.util.List<MultiListMessage> getItemsList() {
    return items_;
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
    // computeMessageSize asks each item for its size, filling that item's cache before
    // writeMessage needs the same length prefix.
    getSerializedSize();
    for (int i = 0; i < items_.size(); i++) {
      output.writeMessage(1, items_.get(i));
    }
  }

  private int memoizedSerializedSize = -1;
  @java.lang.Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // Each item adds 1 tag byte, a varint of its length and its bytes, so an item of 10 bytes
    // costs 12.
    for (int i = 0; i < items_.size(); i++) {
      size += lite.protobuf.CodedOutputStream
        .computeMessageSize(1, items_.get(i));
    }
    memoizedSerializedSize = size;
    return size;
  }

  @java.lang.Override
  protected final java.lang.Object writeReplace() {
    return super.writeReplace();
  }

  public static final class Builder extends
      lite.protobuf.GeneratedMessageLite.Builder {

    private int bitField0_;

    // repeated MultiListMessage items = 1;
    private java.util.List<MultiListMessage> items_ =
      java.util.Collections.emptyList();

    private Builder() {
    }

    static Builder create() {
      return new Builder();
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
          // Tag 10 is field 1, length-delimited; buildPartial keeps an incomplete item instead of
          // failing the parse.
          case 10:
            MultiListMessage.Builder subBuilder = MultiListMessage.newBuilder();
            input.readMessage(subBuilder, extensionRegistry);
            MultiListMessage msg = subBuilder.buildPartial();
            ensureItemsMutable();
            this.items_.add(msg);
            break;
        }
      }
    }

    static MessageList buildParsed(Builder builder)
        throws lite.protobuf.InvalidProtocolBufferException {
      MessageList result = builder.buildPartialMessage();
      if (!result.isInitialized()) {
        throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result).asInvalidProtocolBufferException();
      }
      return result;
    }

    private Builder cloneBuilder() {
      Builder builder = new Builder();
      builder.mergeFrom(buildPartialMessage());
      return builder;
    }

    private MessageList buildPartialMessage() {
      MessageList result = new MessageList(this, (byte) 0);
      // Freezing the list and clearing bit 0x1 lets the message keep this list while any later add
      // copies it first.
      if ((((bitField0_ & 0x00000001) == 0x00000001))) {
        items_ = java.util.Collections.unmodifiableList(items_);
        bitField0_ = (bitField0_ & ~0x00000001);
      }
      result.items_ = items_;
      return result;
    }

    private void ensureItemsMutable() {
      if (!((bitField0_ & 0x00000001) == 0x00000001)) {
        items_ = new java.util.ArrayList<MultiListMessage>(items_);
        bitField0_ |= 0x00000001;
      }
    }

    @java.lang.Override
    public final lite.protobuf.MessageLite buildPartial() {
      return buildPartialMessage();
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

    public final Builder mergeFrom(MessageList other) {
      if (other == MessageList.getDefaultInstance()) return this;

      if (!other.items_.isEmpty()) {
        if (items_.isEmpty()) {
          // Sharing the other message's list works because bit 0x1 is cleared, so the next add
          // copies it.
          items_ = other.items_;
          bitField0_ = (bitField0_ & ~0x00000001);
        } else {
          ensureItemsMutable();
          items_.addAll(other.items_);
        }
      }
      return this;
    }
  }

  static {
    defaultInstance = new MessageList();
  }
}
