/*
 * Holds one user's profile and settings, plus a list of expert tags that each carry a checked
 * flag, an id and a name.
 */
package com.he.joint.bean.response;

import java.util.List;

public class MySettingBean {

    public String tags;
    public int uid;
    public String personal_cover;
    public String pos_province;
    public String describe;
    public String reply_time;
    public String nickname;
    public int personal_level;
    public String signature;
    public String personal_value;
    public String pos_city;
    public List<ExpertTagListBean> expert_tag_list;
    /**
     * money_max and money_min are plain ints, and nothing here keeps money_min at or below
     * money_max.
     */
    public int money_max;
    public int money_min;

    public static class ExpertTagListBean {

        public int checked;
        public int id;
        public String name;
    }
}
