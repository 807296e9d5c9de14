/*
 * Holds an immutable protobuf-lite message of three optional unsigned 64-bit values, fields 1 to
 * 3, each with its own presence bit, and a Builder that fills them by parsing a stream or merging
 * another Counter. Builder and message use the same bit positions, so buildPartial copies each
 * present bit and every value straight across. Only fields whose bit is set are sized and written,
 * in field-number order.
 */
package app.cache.proto;

import java.io.IOException;

public  final class Counter extends lite.protobuf.GeneratedMessageLite  {

  private Counter() {
  }

  private Counter(Builder builder) {
    super(builder);
  }

  public static Builder newBuilder() {
    return Builder.create();
  }

  private long primary;
  public boolean hasPrimary() {
    // Presence comes from the bit, not the value, so a primary explicitly set to 0 reports true
    // and is written.
    return ((bits & 0x00000001) == 0x00000001);
  }
  public long getPrimary() {
    return primary;
  }

  private long secondary;
  public boolean hasSecondary() {
    return ((bits & 0x00000002) == 0x00000002);
  }
  public long getSecondary() {
    return secondary;
  }

  private long tertiary;
  public boolean hasTertiary() {
    return ((bits & 0x00000004) == 0x00000004);
  }
  public long getTertiary() {
    return tertiary;
  }

  private int bits;

  /**
   * Run only on the default instance, whose bits stay 0, so all three fields read as absent with
   * value 0.
   */
  private void initFields() {
    primary = 0L;
    secondary = 0L;
    tertiary = 0L;
  }

  @Override
  public final void writeTo(lite.protobuf.CodedOutputStream output)
                      throws IOException {
    // Computes and memoizes the size before writing.
    getSerializedSize();
    if (((bits & 0x00000001) == 0x00000001)) {
      output.writeUInt64(1, primary);
    }
    if (((bits & 0x00000002) == 0x00000002)) {
      output.writeUInt64(2, secondary);
    }
    if (((bits & 0x00000004) == 0x00000004)) {
      output.writeUInt64(3, tertiary);
    }
  }

  private int memoizedSerializedSize = -1;
  @Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    // The cached size is never recomputed; fields are assigned only in buildPartial, before the
    // message is returned.
    if (size != -1) return size;

    size = 0;
    if (((bits & 0x00000001) == 0x00000001)) {
      // A present primary of 0 costs two bytes, one tag byte and a one-byte varint; a value of 300
      // costs three.
      size += lite.protobuf.CodedOutputStream
        .computeUInt64Size(1, primary);
    }
    if (((bits & 0x00000002) == 0x00000002)) {
      size += lite.protobuf.CodedOutputStream
        .computeUInt64Size(2, secondary);
    }
    if (((bits & 0x00000004) == 0x00000004)) {
      size += lite.protobuf.CodedOutputStream
        .computeUInt64Size(3, tertiary);
    }
    memoizedSerializedSize = size;
    return size;
  }


  @Override
  protected final Object writeReplace() {
    return super.writeReplace();
  }

  public static final class Builder extends lite.protobuf.GeneratedMessageLite.Builder {

    /**
     * Bits 0x1, 0x2 and 0x4 mark primary, secondary and tertiary as set, the same layout the
     * message uses.
     */
    private int bits;

    private long primary;

    private long secondary;

    private long tertiary;

    // Construct using Counter.newBuilder()
    private Builder() {
    }
    
    private static Builder create() {
      return new Builder();
    }

    private Builder(Builder that) {
      this();
      // Builds a snapshot of the source builder and merges it, so the clone holds the same values
      // and presence bits.
      mergeFromCounter(that.buildPartial());
    }

    @Override
    public final Object clone() {
      return new Builder(this);
    }



    private Builder readFrom(lite.protobuf.CodedInputStream input,
                             lite.protobuf.ExtensionRegistryLite extensionRegistry) {
      while (true) {
        // Tags 8, 16 and 24 are fields 1, 2 and 3 in varint form; a repeated occurrence overwrites
        // the earlier value.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            bits |= 0x00000001;
            primary = input.readUInt64();
            break;
          }
          case 16: {
            bits |= 0x00000002;
            secondary = input.readUInt64();
            break;
          }
          case 24: {
            bits |= 0x00000004;
            tertiary = input.readUInt64();
            break;
          }
          default: {
            // Unknown fields are skipped; a false result stops parsing and returns what was read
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


    public final Builder mergeFromCounter(Counter other) {
      // Merging the default instance changes nothing; otherwise each field present in other
      // overwrites this builder's value and absent ones are kept.
      if (other == Counter.getDefaultInstance()) return this;
      if (other.hasPrimary()) {
        bits |= 0x00000001;
        primary = other.getPrimary();
      }
      if (other.hasSecondary()) {
        bits |= 0x00000002;
        secondary = other.getSecondary();
      }
      if (other.hasTertiary()) {
        bits |= 0x00000004;
        tertiary = other.getTertiary();
      }
      return this;
    }

    public final Counter buildPartial() {
      Counter result = new Counter(this);
      int from_bits = bits;
      int to_bits = 0;
      // Each present bit is carried to the same message bit, while values are copied whether
      // present or not.
      if (((from_bits & 0x00000001) == 0x00000001)) {
        to_bits |= 0x00000001;
      }
      result.primary = primary;
      if (((from_bits & 0x00000002) == 0x00000002)) {
        to_bits |= 0x00000002;
      }
      result.secondary = secondary;
      if (((from_bits & 0x00000004) == 0x00000004)) {
        to_bits |= 0x00000004;
      }
      result.tertiary = tertiary;
      result.bits = to_bits;
      return result;
    }
  }

  static {
    defaultInstance = new Counter();
    Counter.defaultInstance.initFields();
  }


  private static final Counter defaultInstance;
  public static Counter getDefaultInstance() {
    return defaultInstance;
  }

}
