// Stands in for protobuf-lite's ExtensionRegistryLite (obfuscated in the app as c.a.f.a.b.e_2); the messages pass it through only.
package lite.protobuf;

public final class ExtensionRegistryLite {
    static final ExtensionRegistryLite EMPTY = new ExtensionRegistryLite();
}
