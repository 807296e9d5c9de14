// Stands in for c.a.f.a.b.f_2 (obfuscated protobuf-lite GeneratedMessageLite and its Builder).
package c.a.f.a.b;

import java.io.Serializable;

public abstract class f_2 extends a_2 implements Serializable {
    private static final long serialVersionUID = 1L;

    protected f_2() {
    }

    protected f_2(a_2 builder) {
    }

    /** Serialized as the class name and the message bytes, read back through newBuilder(). */
    protected Object writeReplace() {
        return new SerializedForm(this);
    }

    public abstract static class a_2 extends c.a.f.a.b.a_2.a_3 {
        /** parseUnknownField: skips the field; false on an end-group tag */
        protected boolean h(c_2 input, e_2 registry, int tag) {
            return input.b(tag);
        }
    }

    static final class SerializedForm implements Serializable {
        private static final long serialVersionUID = 0L;
        private final String messageClassName;
        private final byte[] asBytes;

        SerializedForm(f_2 message) {
            messageClassName = message.getClass().getName();
            asBytes = message.toByteArray();
        }

        protected Object readResolve() throws java.io.ObjectStreamException {
            try {
                Object builder = Class.forName(messageClassName).getMethod("newBuilder").invoke(null);
                ((c.a.f.a.b.a_2.a_3) builder).e(asBytes);
                return ((h_2.a_2) builder).M();
            } catch (Exception e) {
                throw new java.io.InvalidObjectException("Unable to understand proto buffer: " + e);
            }
        }
    }
}
