// Stands in for d.n.a.b_2 (obfuscated PermissionsManager of the Grant permission library).
package d.n.a;

import android.app.Activity;

import lib.permission.core.PermissionHelper;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    /** getInstance. */
    public static b_2 c() {
        return INSTANCE;
    }

    /** requestPermissionsIfNecessaryForResult: b() at once when all are held, else asks the system. */
    public void h(Activity activity, String[] permissions, c_2 action) {
        if (PermissionHelper.ask(activity, permissions)) action.b();
    }
}
