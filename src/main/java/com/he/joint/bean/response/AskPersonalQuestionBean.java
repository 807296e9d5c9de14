/*
 * Holds one person's profile for asking a question: location, level, fans, value, money and
 * points. expert_tag_list is untyped, so its elements need a type check.
 */
package com.he.joint.bean.response;

import java.util.List;

public class AskPersonalQuestionBean {
    public int id;
    public String describe;
    public String personal_cover;
    public String city;
    public String province;
    public String username;
    public String level_name;
    public int personal_level;
    public int fans_number;
    public String personal_time;
    public int personal_value;
    public String personal_money;
    public int integral;
    public List<?> expert_tag_list;
}
