// Stands in for protobuf-lite's UninitializedMessageException (obfuscated in the app as c.a.f.a.b.i_2).
package lite.protobuf;

import java.util.Collections;

public class UninitializedMessageException extends com.google.protobuf.UninitializedMessageException {
    UninitializedMessageException() {
        super(Collections.<String>emptyList());
    }

    public InvalidProtocolBufferException asInvalidProtocolBufferException() {
        return new InvalidProtocolBufferException(getMessage());
    }
}
