// Stands in for cn.sharesdk.framework.Platform (share/login SDK: one platform, whose client is never installed here).
package cn.sharesdk.framework;

public class Platform {
    /** Action code of showUser. */
    public static final int ACTION_USER_INFOR = 8;
    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The platform's app is not installed here. */
    public boolean isClientValid() {
        return false;
    }

    public void setPlatformActionListener(PlatformActionListener l) {
        listener = l;
    }

    /** No authorization can happen: the listener hears onCancel. */
    public void showUser(String account) {
        if (listener != null) listener.onCancel(this, ACTION_USER_INFOR);
    }

    public void removeAccount(boolean removeCookie) {
    }

    public PlatformDb getDb() {
        return new PlatformDb();
    }
}
