// Stands in for c.a.f.a.b.e_2 (obfuscated protobuf-lite ExtensionRegistryLite); the messages pass it through only.
package c.a.f.a.b;

public final class e_2 {
    static final e_2 EMPTY = new e_2();
}
