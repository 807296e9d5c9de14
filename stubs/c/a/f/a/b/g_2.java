// Stands in for c.a.f.a.b.g_2 (obfuscated protobuf-lite InvalidProtocolBufferException).
package c.a.f.a.b;

import com.google.protobuf.InvalidProtocolBufferException;

public class g_2 extends InvalidProtocolBufferException {
    public g_2(String description) {
        super(description);
    }
}
