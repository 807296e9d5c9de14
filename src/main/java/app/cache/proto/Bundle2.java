package app.cache.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public  final class Bundle2 extends c.a.f.a.b.f_2  {
  private Bundle2() {
  }

  private Bundle2(Builder builder) {
    super(builder);
  }

  private c.a.f.a.b.b_2 token;
  public boolean hasToken() {
    return ((bits & 0x00000001) == 0x00000001);
  }
  public c.a.f.a.b.b_2 getToken() {
    return token;
  }

  private List<TimeRange2> labels;
  public List<TimeRange2> getLabelsList() {
    return labels;
  }

  private List<Long> ids;

  private int bits;

  private void initFields() {
    token = c.a.f.a.b.b_2.c;
    labels = Collections.emptyList();
    // The message holds three lists or values: token is presence-tracked by bit 0x1, while labels
    // and ids are repeated and have no presence bits.
    ids = Collections.emptyList();
  }

  @Override
  public final void a(c.a.f.a.b.d_2 output)
                      throws IOException {
    b();
    if (((bits & 0x00000001) == 0x00000001)) {
      output.y(1, token);
    }
    for (int i = 0; i < labels.size(); i++) {
      output.E(2, labels.get(i));
    }
    for (int i = 0; i < ids.size(); i++) {
      // Ids are written one tag per element, not as a single packed block.
      output.P(3, ids.get(i));
    }
  }

  private int memoizedSerializedSize = -1;
  @Override
  public final int b() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bits & 0x00000001) == 0x00000001)) {
      size += c.a.f.a.b.d_2
        .d(1, token);
    }
    for (int i = 0; i < labels.size(); i++) {
      size += c.a.f.a.b.d_2
        .j(2, labels.get(i));
    }
    {
      int dataSize = 0;
      for (int i = 0; i < ids.size(); i++) {
        dataSize += c.a.f.a.b.d_2
          .r(ids.get(i));
      }
      size += dataSize;
      // One tag byte per id: tag 24 (field 3 varint) fits in a single byte. For example, 3 ids
      // each encoding to 2 bytes give 6 + 3 = 9 bytes.
      size += 1 * ids.size();
    }
    memoizedSerializedSize = size;
    return size;
  }


  @Override
  protected final Object writeReplace() {
    return super.writeReplace();
  }

  public static final class Builder extends c.a.f.a.b.f_2.a_2  {

    /**
     * Bit 0x1 means token is set. Bits 0x2 and 0x4 mean the labels or ids list is a private
     * mutable copy.
     */
    private int bits;

    private c.a.f.a.b.b_2 token = c.a.f.a.b.b_2.c;
    private List<TimeRange2> labels = Collections.emptyList();
    private List<Long> ids = Collections.emptyList();

    private Builder() {
    }

    private Builder(Builder that) {
      this();
      mergeFromBundle(that.buildPartial());
    }

    @Override
    public final c.a.f.a.b.h_2 M() {
      return buildPartial();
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

    private Builder readFrom(c.a.f.a.b.c_2 input,
                             c.a.f.a.b.e_2 extensionRegistry) {
      while (true) {
        int tag = input.r();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            bits |= 0x00000001;
            token = input.h();
            break;
          }
          case 18: {
            TimeRange2.TimeRangeBuilder b = TimeRange2.newBuilder();
            input.k(b, extensionRegistry);
            // The label is built as a full message rather than a partial one before being
            // appended.
            TimeRange2 label = b.buildMessage();
            ensureLabelsIsMutable();
            labels.add(label);
            break;
          }
          // Tag 24 is a single unpacked id, while 26 is the packed form of the same field. Both
          // append to ids, so either encoding parses.
          case 24: {
            ensureIdsIsMutable();
            ids.add(input.t());
            break;
          }
          case 26: {
            int length = input.p();
            // Limits reading to the packed block. The previous limit is restored afterwards, so
            // the fields that follow are read normally.
            int limit = input.f(length);
            while (input.b() > 0) {
              ensureIdsIsMutable();
              ids.add(input.t());
            }
            input.e(limit);
            break;
          }
          default: {
            if (!h(input, extensionRegistry, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    @Override
    public final c.a.f.a.b.a_2.a_3 d(c.a.f.a.b.c_2 input, c.a.f.a.b.e_2 extensionRegistry) {
      return readFrom(input, extensionRegistry);
    }

    @Override
    public final c.a.f.a.b.h_2.a_2 i(c.a.f.a.b.c_2 input,
        c.a.f.a.b.e_2 extensionRegistry) {
      return readFrom(input, extensionRegistry);
    }

    public final Builder mergeFromBundle(Bundle2 other) {
      if (other == Bundle2.getDefaultInstance()) return this;
      if (other.hasToken()) {
        c.a.f.a.b.b_2 value = other.getToken();
        if (value == null) {
          throw new NullPointerException();
        }
        bits |= 0x00000001;
        token = value;
      }
      // An empty builder list takes the other list by reference. A non-empty one gets a mutable
      // copy with the other list appended.
      if (!other.labels.isEmpty()) {
        if (labels.isEmpty()) {
          labels = other.labels;
          bits = (bits & ~0x00000002);
        } else {
          ensureLabelsIsMutable();
          labels.addAll(other.labels);
        }

      }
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
      if (((from_bits & 0x00000001) == 0x00000001)) {
        to_bits |= 0x00000001;
      }
      result.token = token;
      // Freezes a list only if it was mutated, and clears its bit. Afterwards the builder copies
      // again before its next change.
      if (((bits & 0x00000002) == 0x00000002)) {
        labels = Collections.unmodifiableList(labels);
        bits = (bits & ~0x00000002);
      }
      result.labels = labels;
      if (((bits & 0x00000004) == 0x00000004)) {
        ids = Collections.unmodifiableList(ids);
        bits = (bits & ~0x00000004);
      }
      result.ids = ids;
      // Only the token bit carries over; the list bits never reach the message.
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
