/*
 * Holds a user's account and profile data, including user_token, expire_time and usersig, all as
 * plain public fields.
 */
package com.he.joint.bean.response;

import java.util.List;

public class RegisterBean {

    public String tags;
    public int uid;
    public String nickname;

    public String pos_province;
    public String describe;
    /**
     * reply_time and withdraw_pwd are typed Object, so their shape is decided at run time;
     * personal_level is a String here but an int in UserInfoBean.
     */
    public Object reply_time;
    public String mobile;
    public boolean ishiddenfunction;
    public String personal_level;
    public String signature;
    public int score;


    public int status;
    public String user_token;
    public int expire_time;
    public int type;
    public int fans;
    public String personal_cover;
    public int integral;
    public Object withdraw_pwd;
    public String pos_district;
    public String pos_city;
    public int issubmit;
    public String openid;
    public int last_login_time;
    public List<?> tags_text;
    public String personal_money;
    public String usersig;

}
