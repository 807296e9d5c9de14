/*
 * One row of the user's answer list: the answer, its question's id, title and reads, and flags.
 */
package com.he.joint.bean;

/**
 * 我的回答列表
 */
public class OwnanswerlistBean extends BaseBean {

    private static final long serialVersionUID = -4313159290261966971L;

    public String a_id;
    public String q_id;
    public String q_title;
    public String answer_create_at;
    public String q_reads;
    public String a_content;
    public String likes;//0取消点赞 1点赞
    /**
     * Starts as "0" until assigned, and stays a string like likes.
     */
    public String red = "0";
}
