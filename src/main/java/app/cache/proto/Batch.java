/*
 * Holds an immutable protobuf-lite message with a repeated Request2 list (field 1) and an optional
 * unsigned revision (field 2), plus a Builder that fills it by parsing, merging another Batch or
 * setters. buildPartial hands the builder's list and values to a new Batch and turns builder
 * presence bits into message presence bits. The list is shared copy-on-write between builders and
 * built messages, so a builder copies it before its first add after sharing.
 */
package app.cache.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public  final class Batch extends lite.protobuf.GeneratedMessageLite  {


  private Batch() {
  }

  private Batch(Builder builder) {
    super(builder);
  }

  /**
   * Starts from an empty builder, so the result holds exactly the prototype's items and present
   * revision.
   */
  public static Builder newBuilderFrom(Batch prototype) {
    Builder builder = new Builder();
    builder.mergeFromBatch(prototype);
    return builder;
  }

  private List<Request2> items;
  public List<Request2> getItemsList() {
    return items;
  }

  private int revision;

  public boolean hasRevision() {
    // Presence comes from message bit 0x1, not the value, so a revision explicitly set to 0 still
    // reports true and is written.
    return ((bits & 0x00000001) == 0x00000001);
  }
  public int getRevision() {
    return revision;
  }

  private int bits;

  private void initFields() {
    items = Collections.emptyList();
    revision = 0;

  }
  private int memoizedIsInitialized = -1;
  /**
   * With no required fields the check always ends at true; the first call caches 1 so later calls
   * return at once.
   */
  public final boolean isInitialized() {
    int isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public final void writeTo(lite.protobuf.CodedOutputStream output)
                      throws IOException {
    // Computes and memoizes the total size before any field is written.
    getSerializedSize();
    for (int i = 0; i < items.size(); i++) {
      output.writeMessage(1, items.get(i));
    }
    if (((bits & 0x00000001) == 0x00000001)) {
      // Written only when present; revision 300 costs one tag byte plus a two-byte varint, three
      // bytes, matching what getSerializedSize adds.
      output.writeUInt32(2, revision);
    }

  }

  private int memoizedSerializedSize = -1;
  @Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    for (int i = 0; i < items.size(); i++) {
      size += lite.protobuf.CodedOutputStream
        .computeMessageSize(1, items.get(i));
    }
    if (((bits & 0x00000001) == 0x00000001)) {
      size += lite.protobuf.CodedOutputStream
        .computeUInt32Size(2, revision);
    }
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  protected final Object writeReplace() {
    return super.writeReplace();
  }

  public static final class Builder extends lite.protobuf.GeneratedMessageLite.Builder  {

    /**
     * Bit 0x1 means items is a private ArrayList this builder may change; bit 0x2 means revision
     * was set.
     */
    private int bits;

    private List<Request2> items = Collections.emptyList();

    private int revision;

    // Construct using Batch.newBuilder()
    private Builder() {
    }

    private Builder(Builder that) {
      this();
      // buildPartial freezes the source builder's list, so both builders share it until either
      // copies on its next add.
      mergeFromBatch(that.buildPartial());
    }

    @Override
    public final Object clone() {
      return new Builder(this);
    }

    private void ensureItemsIsMutable() {
      if (!((bits & 0x00000001) == 0x00000001)) {
        items = new ArrayList<Request2>(items);
        bits |= 0x00000001;
      }
    }

    private Builder readFrom(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            Request2.RequestBuilder b = Request2.newBuilder();
            input.readMessage(b, extensionRegistry);
            addItems(b.buildPartial());
            break;
          }
          case 16: {
            bits |= 0x00000002;
            revision = input.readUInt32();
            break;
          }
          default: {
            // Unknown fields are skipped; a false result ends parsing and returns the builder as
            // filled so far.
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

    public final Builder setRevision(int value) {
      bits |= 0x00000002;
      revision = value;
      return this;
    }

    public final Builder addItems(Request2 value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureItemsIsMutable();
      items.add(value);
      return this;
    }

    public final Builder mergeFromBatch(Batch other) {
      if (other == Batch.getDefaultInstance()) return this;
      if (!other.items.isEmpty()) {
        if (items.isEmpty()) {
          // An empty builder adopts the other message's list without copying and clears the
          // mutable bit, so a later addItems copies it first.
          items = other.items;
          bits = (bits & ~0x00000001);
        } else {
          ensureItemsIsMutable();
          items.addAll(other.items);
        }

      }
      if (other.hasRevision()) {
        setRevision(other.getRevision());
      }

      return this;
    }

    public final Batch build() {
      Batch result = buildPartial();
      if (!result.isInitialized()) {
        throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result);
      }
      return result;
    }

    public final Batch buildPartial() {
      Batch result = new Batch(this);
      int from_bits = bits;
      int to_bits = 0;
      // A builder-owned list is wrapped read-only and its bit cleared, so the built message never
      // shares a list the builder can still change.
      if (((bits & 0x00000001) == 0x00000001)) {
        items = Collections.unmodifiableList(items);
        bits = (bits & ~0x00000001);
      }
      result.items = items;
      if (((from_bits & 0x00000002) == 0x00000002)) {
        // Builder bit 0x2 becomes message bit 0x1, since the message has no list-ownership bit.
        to_bits |= 0x00000001;
      }
      result.revision = revision;
      result.bits = to_bits;
      return result;
    }
  }

  static {
    defaultInstance = new Batch();
    Batch.defaultInstance.initFields();
  }


  private static final Batch defaultInstance;
  public static Batch getDefaultInstance() {
    return defaultInstance;
  }

  public static Builder newBuilder() {
    return new Builder();
  }
}
