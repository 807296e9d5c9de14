/*
 * Holds an immutable protobuf-lite message with an optional byte-string token (field 1), a
 * repeated TimeRange2 list (field 2) and a repeated unsigned 64-bit id list (field 3), plus a
 * Builder that fills these from a stream or from another Bundle2. buildPartial passes the
 * builder's values and lists to a new message, freezing owned lists so message and builder share
 * them copy-on-write. Ids are read in both unpacked and packed form but always written unpacked,
 * one tag per element.
 */
package app.cache.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public  final class Bundle2 extends lite.protobuf.GeneratedMessageLite  {
  private Bundle2() {
  }

  private Bundle2(Builder builder) {
    super(builder);
  }

  private lite.protobuf.ByteString token;
  public boolean hasToken() {
    // Bit 0x1 is the only message presence bit; the lists carry no presence and are simply empty
    // when absent.
    return ((bits & 0x00000001) == 0x00000001);
  }
  public lite.protobuf.ByteString getToken() {
    return token;
  }

  private List<TimeRange2> labels;
  public List<TimeRange2> getLabelsList() {
    return labels;
  }

  private List<Long> ids;

  private int bits;

  private void initFields() {
    token = lite.protobuf.ByteString.EMPTY;
    labels = Collections.emptyList();
    ids = Collections.emptyList();
  }

  @Override
  public final void writeTo(lite.protobuf.CodedOutputStream output)
                      throws IOException {
    // Computes and memoizes the total size before writing.
    getSerializedSize();
    if (((bits & 0x00000001) == 0x00000001)) {
      output.writeBytes(1, token);
    }
    for (int i = 0; i < labels.size(); i++) {
      output.writeMessage(2, labels.get(i));
    }
    for (int i = 0; i < ids.size(); i++) {
      output.writeUInt64(3, ids.get(i));
    }
  }

  private int memoizedSerializedSize = -1;
  @Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bits & 0x00000001) == 0x00000001)) {
      size += lite.protobuf.CodedOutputStream
        .computeBytesSize(1, token);
    }
    for (int i = 0; i < labels.size(); i++) {
      size += lite.protobuf.CodedOutputStream
        .computeMessageSize(2, labels.get(i));
    }
    {
      int dataSize = 0;
      for (int i = 0; i < ids.size(); i++) {
        dataSize += lite.protobuf.CodedOutputStream
          .computeUInt64SizeNoTag(ids.get(i));
      }
      size += dataSize;
      // Each unpacked id costs one tag byte on top of its varint; ids 1 and 300 give a data size
      // of 1 + 2 = 3 plus 2 tag bytes, 5 in all.
      size += 1 * ids.size();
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
     * Bit 0x1 marks token as set, 0x2 that labels is a private mutable list, 0x4 the same for ids.
     */
    private int bits;

    private lite.protobuf.ByteString token = lite.protobuf.ByteString.EMPTY;
    private List<TimeRange2> labels = Collections.emptyList();
    private List<Long> ids = Collections.emptyList();

    private Builder() {
    }

    private Builder(Builder that) {
      this();
      mergeFromBundle(that.buildPartial());
    }

    @Override
    public final Object clone() {
      return new Builder(this);
    }

    private void ensureLabelsIsMutable() {
      if (!((bits & 0x00000002) == 0x00000002)) {
        labels = new ArrayList<TimeRange2>(labels);
        bits |= 0x00000002;
      }
    }

    private void ensureIdsIsMutable() {
      if (!((bits & 0x00000004) == 0x00000004)) {
        ids = new ArrayList<Long>(ids);
        bits |= 0x00000004;
      }
    }

    private Builder readFrom(lite.protobuf.CodedInputStream input,
                             lite.protobuf.ExtensionRegistryLite extensionRegistry) {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tag 10 is field 1 as length-delimited bytes; a later occurrence replaces an earlier
          // token.
          case 10: {
            bits |= 0x00000001;
            token = input.readBytes();
            break;
          }
          case 18: {
            TimeRange2.TimeRangeBuilder b = TimeRange2.newBuilder();
            input.readMessage(b, extensionRegistry);
            TimeRange2 label = b.buildMessage();
            ensureLabelsIsMutable();
            labels.add(label);
            break;
          }
          // Tag 24 is a single unpacked id, appended in stream order.
          case 24: {
            ensureIdsIsMutable();
            ids.add(input.readUInt64());
            break;
          }
          // Tag 26 is the packed form: a length prefix followed by back-to-back varints.
          case 26: {
            int length = input.readRawVarint32();
            // The limit stops the loop at the end of this field's bytes; popLimit restores the
            // outer limit saved here.
            int limit = input.pushLimit(length);
            while (input.getBytesUntilLimit() > 0) {
              ensureIdsIsMutable();
              ids.add(input.readUInt64());
            }
            input.popLimit(limit);
            break;
          }
          default: {
            // Unknown fields are skipped; a false result ends parsing with the builder as filled
            // so far.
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

    public final Builder mergeFromBundle(Bundle2 other) {
      if (other == Bundle2.getDefaultInstance()) return this;
      if (other.hasToken()) {
        lite.protobuf.ByteString value = other.getToken();
        // A null token from other is rejected before its bit or value is recorded.
        if (value == null) {
          throw new NullPointerException();
        }
        bits |= 0x00000001;
        token = value;
      }
      if (!other.labels.isEmpty()) {
        if (labels.isEmpty()) {
          // An empty builder list adopts the other message's list without copying and clears its
          // mutable bit, so the next add copies it first.
          labels = other.labels;
          bits = (bits & ~0x00000002);
        } else {
          ensureLabelsIsMutable();
          labels.addAll(other.labels);
        }

      }
      // Ids merge like labels, appending after any ids already held.
      if (!other.ids.isEmpty()) {
        if (ids.isEmpty()) {
          ids = other.ids;
          bits = (bits & ~0x00000004);
        } else {
          ensureIdsIsMutable();
          ids.addAll(other.ids);
        }

      }
      return this;
    }

    public final Bundle2 buildPartial() {
      Bundle2 result = new Bundle2(this);
      int from_bits = bits;
      int to_bits = 0;
      // Only the token bit carries over to the message; the list bits describe builder ownership
      // and are cleared below when the lists are frozen.
      if (((from_bits & 0x00000001) == 0x00000001)) {
        to_bits |= 0x00000001;
      }
      result.token = token;
      if (((bits & 0x00000002) == 0x00000002)) {
        // Wrapping read-only and clearing the bit makes a later add on this builder copy instead
        // of changing the list the message now holds.
        labels = Collections.unmodifiableList(labels);
        bits = (bits & ~0x00000002);
      }
      result.labels = labels;
      if (((bits & 0x00000004) == 0x00000004)) {
        ids = Collections.unmodifiableList(ids);
        bits = (bits & ~0x00000004);
      }
      result.ids = ids;
      result.bits = to_bits;
      return result;
    }
  }

  static {
    defaultInstance = new Bundle2();
    Bundle2.defaultInstance.initFields();
  }

  private static final Bundle2 defaultInstance;
  public static Bundle2 getDefaultInstance() {
    return defaultInstance;
  }

  public static Builder newBuilder() {
    return new Builder();
  }
}
