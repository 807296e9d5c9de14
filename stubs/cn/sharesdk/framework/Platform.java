// Stands in for cn.sharesdk.framework.Platform (share/login SDK: the client counts as installed only for a user a test gives it).
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    /** Action code of showUser. */
    public static final int ACTION_USER_INFOR = 8;
    private final String name;
    private PlatformActionListener listener;
    private static HashMap<String, Object> user;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** For tests: the signed-in user showUser answers (openid, unionid, nickname, gender, icon ...); null: no client. */
    public static void setUser(HashMap<String, Object> signedIn) {
        user = signedIn;
    }

    public boolean isClientValid() {
        return user != null;
    }

    public void setPlatformActionListener(PlatformActionListener l) {
        listener = l;
    }

    /** Without a user the listener hears onCancel, else onComplete with the user. */
    public void showUser(String account) {
        // Calls back at once and ignores account; ShareSDK answers asynchronously.
        if (listener == null) return;
        if (user == null) listener.onCancel(this, ACTION_USER_INFOR);
        else listener.onComplete(this, ACTION_USER_INFOR, user);
    }

    public void removeAccount(boolean removeCookie) {
    }

    public PlatformDb getDb() {
        return new PlatformDb(user == null ? new HashMap<String, Object>() : user);
    }
}
