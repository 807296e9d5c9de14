// Stands in for c.a.f.a.b.h_2 (obfuscated protobuf-lite MessageLite and its Builder).
package c.a.f.a.b;

import java.io.IOException;

public interface h_2 {
    /** writeTo */
    void a(d_2 output) throws IOException;

    /** getSerializedSize */
    int b();

    interface a_2 {
        /** buildPartial */
        h_2 M();

        /** mergeFrom(CodedInputStream, ExtensionRegistryLite) */
        a_2 i(c_2 input, e_2 registry);
    }
}
