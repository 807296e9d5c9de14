// Stands in for c.a.f.a.b.c_2 (obfuscated protobuf-lite CodedInputStream), reading through protobuf-java's; errors come unchecked.
package c.a.f.a.b;

import com.google.protobuf.CodedInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public final class c_2 {
    private interface Read<T> {
        T get() throws IOException;
    }

    private final CodedInputStream in;

    private c_2(CodedInputStream in) {
        this.in = in;
    }

    static c_2 a(byte[] data) {
        return new c_2(CodedInputStream.newInstance(data));
    }

    private static <T> T x(Read<T> read) {
        try {
            return read.get();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** checkLastTagWas */
    void a(int tag) {
        x(() -> { in.checkLastTagWas(tag); return null; });
    }

    /** skipField */
    boolean b(int tag) {
        return x(() -> in.skipField(tag));
    }

    /** readTag */
    public int r() {
        return x(in::readTag);
    }

    /** readUInt64 */
    public long t() {
        return x(in::readUInt64);
    }

    /** readInt64 */
    public long j() {
        return x(in::readInt64);
    }

    /** readInt32 */
    public int i() {
        return x(in::readInt32);
    }

    /** readUInt32 */
    public int s() {
        return x(in::readUInt32);
    }

    /** readBool */
    public boolean g() {
        return x(in::readBool);
    }

    /** readBytes */
    public b_2 h() {
        return new b_2(x(in::readBytes));
    }

    /** readMessage */
    public void k(h_2.a_2 builder, e_2 registry) {
        int oldLimit = f(p());
        builder.i(this, registry);
        a(0);
        e(oldLimit);
    }

    /** readRawVarint32 */
    public int p() {
        return x(in::readRawVarint32);
    }

    /** pushLimit */
    public int f(int byteLimit) {
        return x(() -> in.pushLimit(byteLimit));
    }

    /** popLimit */
    public void e(int oldLimit) {
        in.popLimit(oldLimit);
    }

    /** getBytesUntilLimit */
    public int b() {
        return in.getBytesUntilLimit();
    }
}
