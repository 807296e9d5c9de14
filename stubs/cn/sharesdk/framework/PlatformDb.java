// Stands in for cn.sharesdk.framework.PlatformDb (share/login SDK: stored account, the platform's signed-in user if any).
package cn.sharesdk.framework;

import java.util.Map;

public class PlatformDb {
    private final Map<String, Object> user;

    PlatformDb(Map<String, Object> user) {
        this.user = user;
    }

    private String get(String key) {
        Object v = user.get(key);
        return v == null ? null : String.valueOf(v);
    }

    public String getToken() { return get("token"); }

    public String getUserGender() { return get("gender"); }

    public String getUserIcon() { return get("icon"); }

    public String getUserId() { return get("openid"); }

    public String getUserName() { return get("nickname"); }
}
