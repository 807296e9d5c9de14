// Stand-in for JMessage's JMessageClient: there is no IM server here, so no event is ever delivered.
package cn.jpush.im.android.api;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public final class JMessageClient {
    private static final Set<Object> RECEIVERS = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

    public static synchronized void registerEventReceiver(Object receiver) {
        RECEIVERS.add(receiver);
    }

    public static synchronized void unRegisterEventReceiver(Object receiver) {
        RECEIVERS.remove(receiver);
    }

    /** Nobody is signed in to an IM server here. */
    public static void logout() {
    }
}
