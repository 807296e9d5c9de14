// Stands in for protobuf-lite's MessageLite and its Builder (obfuscated in the app as c.a.f.a.b.h_2).
package lite.protobuf;

import java.io.IOException;

public interface MessageLite {
    void writeTo(CodedOutputStream output) throws IOException;

    int getSerializedSize();

    interface Builder {
        MessageLite buildPartial();

        Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry);
    }
}
