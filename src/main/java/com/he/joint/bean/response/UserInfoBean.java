/*
 * Holds a user's account, profile and counters, plus an ExpertiseBean with a list of expertise
 * entries. UserInfoBean and ExpertiseListBean implement Serializable, but ExpertiseBean does not.
 * Java serialization of a user therefore only works while expertise is null.
 */
package com.he.joint.bean.response;

import java.io.Serializable;
import java.util.List;

public class UserInfoBean implements Serializable {

    public String nickname;
    public int uid;
    public String pos_province;
    public String describe;
    public int fans;
    public int coin;
    public String password;
    public int is_expertSetInformation;
    public String reply_time;
    public int score_max;
    public int last_login_time;
    public String mobile;
    public int personal_level;
    public String signature;
    public int score;
    public String personal_value;
    public int my_income;
    public String withdraw_pwd;
    public int status;
    public String user_token;
    public int expire_time;
    public int type;
    public String personal_cover;
    public int integral;
    public String pos_city;
    public String pos_district;
    public int issubmit;
    public String openid;
    public String level_name;
    public int debug;
    /**
     * expertise keeps the free text oneself_expertise apart from the structured expertise_list.
     */
    public ExpertiseBean expertise;
    public int my_publish;
    public String personal_money;
    public int my_favorite;
    public int my_focus;
    public int focus_me;
    public String usersig;




    public static class ExpertiseBean {

        public String oneself_expertise;
        public List<ExpertiseListBean> expertise_list;

        public static class ExpertiseListBean implements Serializable{

            public int pid;
            public String title;
            public int id;
            public int choose;
        }
    }
}
