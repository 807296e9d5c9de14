// Stands in for c.a.f.a.b.i_2 (obfuscated protobuf-lite UninitializedMessageException).
package c.a.f.a.b;

import com.google.protobuf.UninitializedMessageException;
import java.util.Collections;

public class i_2 extends UninitializedMessageException {
    i_2() {
        super(Collections.<String>emptyList());
    }

    /** asInvalidProtocolBufferException */
    public g_2 a() {
        return new g_2(getMessage());
    }
}
