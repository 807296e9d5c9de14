// Stands in for c.a.f.a.b.a_2 (obfuscated protobuf-lite AbstractMessageLite), writing through protobuf-java.
package c.a.f.a.b;

import com.google.protobuf.CodedOutputStream;
import java.io.IOException;
import java.util.Collection;

public abstract class a_2 implements h_2 {

    public byte[] toByteArray() {
        byte[] bytes = new byte[b()];
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        try {
            a(new d_2(out));
            out.checkNoSpaceLeft();
        } catch (IOException e) {
            throw new RuntimeException("Serializing to a byte array threw an IOException (should never happen).", e);
        }
        return bytes;
    }

    public abstract static class a_3 implements h_2.a_2 {

        /** mergeFrom(CodedInputStream, ExtensionRegistryLite) */
        public abstract a_3 d(c_2 input, e_2 registry);

        /** mergeFrom(byte[]) */
        public a_3 e(byte[] data) throws g_2 {
            c_2 input = c_2.a(data);
            try {
                d(input, e_2.EMPTY);
                input.a(0);
            } catch (java.io.UncheckedIOException e) {
                throw new g_2(e.getCause().getMessage());
            }
            return this;
        }

        /** newUninitializedMessageException */
        public static i_2 g(h_2 message) {
            return new i_2();
        }

        /** addAll */
        protected static <T> void a(Iterable<T> values, Collection<? super T> list) {
            for (T value : values) {
                if (value == null) {
                    throw new NullPointerException();
                }
                list.add(value);
            }
        }
    }
}
