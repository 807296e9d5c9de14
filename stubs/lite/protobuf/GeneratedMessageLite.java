// Stands in for protobuf-lite's GeneratedMessageLite and its Builder (obfuscated in the app as c.a.f.a.b.f_2).
package lite.protobuf;

import java.io.Serializable;

public abstract class GeneratedMessageLite extends AbstractMessageLite implements Serializable {
    private static final long serialVersionUID = 1L;

    protected GeneratedMessageLite() {
    }

    protected GeneratedMessageLite(Builder builder) {
    }

    /** Serialized as the class name and the message bytes, read back through newBuilder(). */
    protected Object writeReplace() {
        return new SerializedForm(this);
    }

    public abstract static class Builder extends AbstractMessageLite.Builder {
        /** Skips the field; false on an end-group tag. */
        protected boolean parseUnknownField(CodedInputStream input, ExtensionRegistryLite registry, int tag) {
            return input.skipField(tag);
        }
    }

    static final class SerializedForm implements Serializable {
        private static final long serialVersionUID = 0L;
        private final String messageClassName;
        private final byte[] asBytes;

        SerializedForm(GeneratedMessageLite message) {
            messageClassName = message.getClass().getName();
            asBytes = message.toByteArray();
        }

        protected Object readResolve() throws java.io.ObjectStreamException {
            try {
                Object builder = Class.forName(messageClassName).getMethod("newBuilder").invoke(null);
                ((AbstractMessageLite.Builder) builder).mergeFrom(asBytes);
                return ((MessageLite.Builder) builder).buildPartial();
            } catch (Exception e) {
                throw new java.io.InvalidObjectException("Unable to understand proto buffer: " + e);
            }
        }
    }
}
