/*
 * One row of a question list, with its counts kept as strings.
 */
package com.he.joint.bean;

/**
 * 我的提问列表
 */
public class OwnquestionlistBean extends BaseBean {
    private static final long serialVersionUID = 5971840070195472782L;

    public String id;
    public String title;
    public String create_time_format;
    public String reads;
    public String answer_num;
    /**
     * Starts as "0" so an unset flag still reads as zero.
     */
    public String red = "0";
}
