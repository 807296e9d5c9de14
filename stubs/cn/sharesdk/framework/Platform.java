// Stands in for cn.sharesdk.framework.Platform (share/login SDK: one platform, whose client is never installed here).
package cn.sharesdk.framework;

public class Platform {
    /** Action code of showUser. */
    public static final int ACTION_USER_INFOR = 8;
    private final String name;
    private PlatformActionListener listener;
    /** The signed-in client user a test gives (openid, unionid, province, city); null: no client. */
    public static java.util.HashMap<String, Object> client;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The platform's app is not installed here unless a test gives a client. */
    public boolean isClientValid() {
        return client != null;
    }

    public void setPlatformActionListener(PlatformActionListener l) {
        listener = l;
    }

    /** Without a given client no authorization can happen: the listener hears onCancel. */
    public void showUser(String account) {
        if (listener != null && client != null) listener.onComplete(this, ACTION_USER_INFOR, client);
        else if (listener != null) listener.onCancel(this, ACTION_USER_INFOR);
    }

    public void removeAccount(boolean removeCookie) {
    }

    public PlatformDb getDb() {
        return new PlatformDb();
    }
}
