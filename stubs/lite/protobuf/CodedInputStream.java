// Stands in for protobuf-lite's CodedInputStream (obfuscated in the app as c.a.f.a.b.c_2), reading through protobuf-java's; errors come unchecked.
package lite.protobuf;

import java.io.IOException;
import java.io.UncheckedIOException;

public final class CodedInputStream {
    private interface Read<T> {
        T get() throws IOException;
    }

    private final com.google.protobuf.CodedInputStream in;

    private CodedInputStream(com.google.protobuf.CodedInputStream in) {
        this.in = in;
    }

    static CodedInputStream newInstance(byte[] data) {
        return new CodedInputStream(com.google.protobuf.CodedInputStream.newInstance(data));
    }

    private static <T> T x(Read<T> read) {
        try {
            return read.get();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    void checkLastTagWas(int tag) {
        x(() -> { in.checkLastTagWas(tag); return null; });
    }

    boolean skipField(int tag) {
        return x(() -> in.skipField(tag));
    }

    public int readTag() {
        return x(in::readTag);
    }

    public long readUInt64() {
        return x(in::readUInt64);
    }

    public long readInt64() {
        return x(in::readInt64);
    }

    public int readInt32() {
        return x(in::readInt32);
    }

    public int readUInt32() {
        return x(in::readUInt32);
    }

    public boolean readBool() {
        return x(in::readBool);
    }

    public ByteString readBytes() {
        return new ByteString(x(in::readBytes));
    }

    public void readMessage(MessageLite.Builder builder, ExtensionRegistryLite registry) {
        // No nesting depth is counted here, unlike protobuf-lite, which throws once nested
        // messages pass its recursion limit.
        int oldLimit = pushLimit(readRawVarint32());
        builder.mergeFrom(this, registry);
        checkLastTagWas(0);
        popLimit(oldLimit);
    }

    public int readRawVarint32() {
        return x(in::readRawVarint32);
    }

    public int pushLimit(int byteLimit) {
        return x(() -> in.pushLimit(byteLimit));
    }

    public void popLimit(int oldLimit) {
        in.popLimit(oldLimit);
    }

    public int getBytesUntilLimit() {
        return in.getBytesUntilLimit();
    }
}
