// Stands in for protobuf-lite's InvalidProtocolBufferException (obfuscated in the app as c.a.f.a.b.g_2).
package lite.protobuf;

public class InvalidProtocolBufferException extends com.google.protobuf.InvalidProtocolBufferException {
    public InvalidProtocolBufferException(String description) {
        super(description);
    }
}
