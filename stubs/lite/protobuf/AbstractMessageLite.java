// Stands in for protobuf-lite's AbstractMessageLite (obfuscated in the app as c.a.f.a.b.a_2), writing through protobuf-java.
package lite.protobuf;

import java.io.IOException;
import java.util.Collection;

public abstract class AbstractMessageLite implements MessageLite {

    public byte[] toByteArray() {
        byte[] bytes = new byte[getSerializedSize()];
        com.google.protobuf.CodedOutputStream out = com.google.protobuf.CodedOutputStream.newInstance(bytes);
        try {
            writeTo(new CodedOutputStream(out));
            out.checkNoSpaceLeft();
        } catch (IOException e) {
            throw new RuntimeException("Serializing to a byte array threw an IOException (should never happen).", e);
        }
        return bytes;
    }

    public abstract static class Builder implements MessageLite.Builder {

        public abstract AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry);

        public AbstractMessageLite.Builder mergeFrom(byte[] data) throws InvalidProtocolBufferException {
            CodedInputStream input = CodedInputStream.newInstance(data);
            try {
                mergeFrom(input, ExtensionRegistryLite.EMPTY);
                input.checkLastTagWas(0);
            } catch (java.io.UncheckedIOException e) {
                throw new InvalidProtocolBufferException(e.getCause().getMessage());
            }
            return this;
        }

        public static UninitializedMessageException newUninitializedMessageException(MessageLite message) {
            // The message argument is ignored and the exception lists no fields, unlike
            // protobuf-lite, which names the message's missing required fields.
            return new UninitializedMessageException();
        }

        protected static <T> void addAll(Iterable<T> values, Collection<? super T> list) {
            for (T value : values) {
                if (value == null) {
                    throw new NullPointerException();
                }
                list.add(value);
            }
        }
    }
}
