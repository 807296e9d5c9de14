/*
 * Profile page data for a user: the same identity fields as OwnfansBean plus counts of answers,
 * likes, questions and attentions, all held as strings.
 */
package com.he.joint.bean;

public class OwnpageBean extends BaseBean {

    private static final long serialVersionUID = 6871506882497178108L;

    public String uid;
    public String nickname;
    public String avatar_url;
    public String follow;
    public String describe;
    public String answer_num;
    public String likes_num;
    public String question_num;
    public String attention_num;
    public String is_attention;
    public String type;
}
