// Stand-in for JMessage's model.UserInfo: an IM user.
package cn.jpush.im.android.api.model;

import java.io.File;

public class UserInfo {
    private final String userName;
    private final File avatarFile;

    public UserInfo(String userName, File avatarFile) {
        this.userName = userName;
        this.avatarFile = avatarFile;
    }

    public String getUserName() {
        return userName;
    }

    public File getAvatarFile() {
        return avatarFile;
    }
}
