/*
 * Keeps the logged-in user's LoginBean in memory and stores it with Java serialization in
 * UserInfo.data in the app's data directory. loadUserInfo must run first, which AppManager.setup
 * does, because it sets userInfoPath, the file that saveUserInfo writes and clearUserInfo deletes.
 * The accessors derive the login state, uid, token and user type from the bean and return fallback
 * values when no user is loaded.
 */
package com.he.joint.session;

import android.content.Context;

import com.he.joint.bean.response.LoginBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class UserInfoCache {
    private static UserInfoCache instance;
    /**
     * Null means logged out; it is set by loading or saving and cleared by clearUserInfo.
     */
    private LoginBean loginBean;
    private String userInfoPath;

    public static UserInfoCache getInstance() {
        if (instance == null) {
            instance = new UserInfoCache();
        }
        return instance;
    }

    public boolean isLoggedIn() {
        return loginBean != null;
    }

    /**
     * Gives "0" when no user is loaded.
     */
    public String getUid() {
        if (loginBean != null)
            return String.valueOf(loginBean.uid);
        return "0";
    }

    /**
     * 获取用户信息 LoginBean
     */
    public LoginBean getLoginBean() {
        return loginBean;
    }

    /**
     * 获取用户token
     */
    public String getUserToken() {
        if (loginBean != null)
            return loginBean.user_token;
        return "";
    }

    /**
     * 获取用户身份
     */
    public String getUserType() {
        if (loginBean != null) {
            // Comparing String.valueOf(type) with "1" maps 1 to "expert" and any other value to
            // "ordinary"; with no user the result is "".
            if (String.valueOf(loginBean.type).equals("1")) {
                return "expert";
            } else {
                return "ordinary";
            }
        }
        return "";
    }

    public void loadUserInfo(Context context) {
        userInfoPath = context.getFilesDir().getParent() + "/UserInfo.data";
        File userInfoFile = new File(userInfoPath);
        if (userInfoFile.exists()) {
            FileInputStream is = null;
            try {
                is = new FileInputStream(userInfoPath);
                // Deserializes only when the file has bytes, so an empty file leaves loginBean
                // unchanged. Read or cast errors are printed and skipped.
                if (is.available() > 0)
                    loginBean = (LoginBean) new ObjectInputStream(new FileInputStream(userInfoPath)).readObject();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void clearUserInfo() {
        // Memory is cleared before the file, so isLoggedIn reports false even if the delete fails.
        loginBean = null;
        File userInfoFile = new File(userInfoPath);
        if (userInfoFile.exists()) {
            try {
                userInfoFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void saveUserInfo(LoginBean bean) {
        // Memory is updated first. The file is then overwritten (append false); on a write error
        // it is printed and the new bean stays in memory only.
        this.loginBean = bean;
        File userInfoFile = new File(userInfoPath);
        if (!userInfoFile.exists()) {
            try {
                userInfoFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(userInfoPath, false));
            oos.writeObject(bean);
            oos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
