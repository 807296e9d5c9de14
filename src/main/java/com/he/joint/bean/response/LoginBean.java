/*
 * Holds the logged-in user's profile and tokens. It implements Serializable and declares only
 * String and int fields, so Java serialization can write every field.
 */
package com.he.joint.bean.response;

import java.io.Serializable;

public class LoginBean implements Serializable {
    public String describe;
    public String personal_cover;
    public String pos_city;
    public String pos_province;
    public String nickname;
    public String personal_level;
    public int score;
    public String withdraw_pwd;
    public int fans;
    public String user_token;
    public String signature;
    public int uid;
    public String mobile;
    public int type;
    public String personal_money;
    public int integral;
    public int last_login_time;
    public String pos_district;
    public String openid;
    public String usersig;
}
