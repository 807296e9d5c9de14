// Stands in for cn.sharesdk.framework.PlatformDb (share/login SDK: stored account, always empty here).
package cn.sharesdk.framework;

public class PlatformDb {
    public String getToken() { return null; }

    public String getUserGender() { return null; }

    public String getUserIcon() { return null; }

    public String getUserId() { return null; }

    public String getUserName() { return null; }
}
