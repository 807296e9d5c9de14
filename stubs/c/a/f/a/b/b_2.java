// Stands in for c.a.f.a.b.b_2 (obfuscated protobuf-lite ByteString), wrapping protobuf-java's ByteString.
package c.a.f.a.b;

import com.google.protobuf.ByteString;

public final class b_2 {
    /** EMPTY */
    public static final b_2 c = new b_2(ByteString.EMPTY);

    final ByteString bytes;

    b_2(ByteString bytes) {
        this.bytes = bytes;
    }

    public static b_2 copyFromUtf8(String text) {
        return new b_2(ByteString.copyFromUtf8(text));
    }

    /** toStringUtf8 */
    public String g() {
        return bytes.toStringUtf8();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof b_2 && bytes.equals(((b_2) o).bytes);
    }

    @Override
    public int hashCode() {
        return bytes.hashCode();
    }
}
