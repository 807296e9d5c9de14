// Stands in for d.n.a.c_2 (obfuscated PermissionsResultAction of the Grant permission library).
package d.n.a;

public interface c_2 {
    /** onDenied. */
    void a(String permission);

    /** onGranted. */
    void b();
}
